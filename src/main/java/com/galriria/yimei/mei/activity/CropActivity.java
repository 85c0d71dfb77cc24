/*
 * Lets the user position a picked photo under a face template with pinch and drag, then captures
 * the square screen area under the template as the result. initViews resolves the intent's content
 * URI to a file path, decodes it and installs the touch listener. onTouch feeds both gesture
 * detectors, whose listeners update scale and translation, and rebuilds the image matrix from
 * them. save grabs that screen region, scales it to 640 by 640, writes it to external storage and
 * leaves the bitmap and path in static fields for the caller to read after RESULT_OK.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.BitmapUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.FileCache;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.gesture.MoveGestureDetector;

public class CropActivity extends BaseActivity implements View.OnTouchListener {

    private static final String FOLDER_NAME = "yanzhi";
    private static final String FILE_NAME = "yanzhi_image.jpg";


    private Matrix matrix = new Matrix();
    private ImageView photoView, templateView;
    private Bitmap sourceBitmap;
    private float scale = 1f;
    private float translateX = 0f;
    private float translateY = 0f;
    private ScaleGestureDetector scaleDetector;
    private MoveGestureDetector moveDetector;

    /**
     * Size of the decoded source bitmap in pixels, used to find its scaled center in onTouch.
     */
    private int imageHeight, imageWidth;

    /**
     * 裁剪后的图片
     */
    public static Bitmap croppedBitmap;

    /**
     * 图片路径
     */
    public static String croppedPath;

    @Override
    public void initViews() {
        // requestWindowFeature has to come before setContentView; the platform rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop);
        photoView = (ImageView) findViewById(R.id.cp_img);
        Uri selectedImageUri = getIntent().getData();
        sourceBitmap = NBSBitmapFactoryInstrumentation.decodeFile(getPathFromUri(selectedImageUri));
        // A null bitmap covers both a URI that resolves to no path and an undecodable file; the
        // screen shows a toast and closes without wiring any touch handling.
        if (sourceBitmap == null) {
            ToastUtils.showShort(this, R.string.yanzhi_photo_not_exists);
            finish();
        } else {
            photoView.setImageBitmap(sourceBitmap);
            imageHeight = sourceBitmap.getHeight();
            imageWidth = sourceBitmap.getWidth();

            templateView = (ImageView) findViewById(R.id.cp_face_template);
            photoView.setOnTouchListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The template picture is read from YanzhiActivity's static bitmap, so that field must
            // be set before this screen opens.
            templateView.setImageBitmap(YanzhiActivity.bitmap);
            int screenWidth = DisplayUtils.getScreenWidth(this);
            templateView.setMinimumWidth(screenWidth);
            templateView.setMinimumHeight(screenWidth);
            photoView.setImageMatrix(matrix);

            scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
            moveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        }
    }

    @Override
    public void initData() {

    }

    public void back(View view) {
        finish();
    }

    public void save(View view) {
        // The template width is passed for both width and height, so the captured region is a
        // square whose top-left corner is the template's left and top.
        croppedBitmap = captureRegion(this, templateView.getLeft(),
                templateView.getTop(), templateView.getWidth(), templateView.getWidth());
        croppedBitmap = BitmapUtils.scale(croppedBitmap, 640, 640);
        byte[] data = BitmapUtils.toBytes(croppedBitmap);
        croppedPath = FileCache.create(this).saveExternalFile(data, FILE_NAME, FOLDER_NAME);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NBSEventTrace.onTouchEvent(v, event);
        scaleDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);

        float scaledImageCenterX = (imageWidth * scale) / 2;
        float scaledImageCenterY = (imageHeight * scale) / 2;

        matrix.reset();
        matrix.postScale(scale, scale);
        // The matrix is rebuilt from scratch each time: scale first, then shift so the scaled
        // image's center lands on (translateX, translateY). Example: a 1000 by 800 image at scale
        // 0.5 has scaled center (250, 200); with translation (300, 400) it is shifted by (50,
        // 200), putting its center at (300, 400).
        matrix.postTranslate(translateX - scaledImageCenterX, translateY - scaledImageCenterY);
        ImageView view = (ImageView) v;
        view.setImageMatrix(matrix);
        return true;
    }

    public static Bitmap captureRegion(Activity activity, int offsetX, int offsetY, int width, int height) {
        // get the current view
        View v = activity.getWindow().getDecorView();
        // set to true, to enable content cache
        v.setDrawingCacheEnabled(true);
        // re-create the cache
        v.buildDrawingCache();
        // get the visible display frame
        Rect viewX = new Rect();
        // The visible frame's top is added to offsetY when cutting from the decor view cache;
        // Bitmap.createBitmap throws if the region runs past the cached bitmap.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(viewX);
        // create bitmap
        Bitmap snapshot = Bitmap.createBitmap(
                v.getDrawingCache(),
                offsetX,
                offsetY + viewX.top,
                width, height);
        // destroy the cache
        v.destroyDrawingCache();
        return snapshot;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            // Clamped to 0.1 through 10; example: scale 8 times factor 1.5 gives 12, stored as 10.
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF delta = detector.getFocusDelta();
            translateX += delta.x;
            translateY += delta.y;
            return true;
        }
    }

    /**
     * Looks up the MediaStore DATA column for the URI and returns null when the query yields no
     * cursor, no row or no such column; once a cursor exists, the finally block closes it on every
     * path.
     */
    private static String getPathFromUri(final Uri uri) {
        final String[] projection = {MediaStore.Images.Media.DATA};
        final Cursor cursor = App.getInstance().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (idx < 0) {
                return null;
            }
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

}
