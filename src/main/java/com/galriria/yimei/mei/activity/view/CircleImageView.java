/*
 * Draws the image drawable as a circle filled through a bitmap shader, on top of a border circle
 * painted by a second Paint that may also carry a shadow. The constructor reads the border and
 * shadow settings from styled attributes. onDraw converts the drawable to a bitmap, scales it to a
 * square the size of the smaller canvas side and records that size in viewSize. Measurement falls
 * back to viewSize when the parent sets no limit.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galriria.yimei.mei.R;

public class CircleImageView extends ImageView {
    private Paint fillPaint;
    private Paint borderPaint;
    private Bitmap bitmap;
    /**
     * 0 until the first draw with a drawable, so an unconstrained measure before then yields width
     * 0 and height 2.
     */
    private int viewSize;
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circleImageViewStyle);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.CircleImageView, defStyle, 0);
        // These indices must follow the attribute order in R.styleable.CircleImageView: border
        // shown, border width, border color, shadow.
        boolean showBorder = array.getBoolean(0, true);
        // Without the border, borderWidth stays 0 and the border circle gets the same radius as
        // the fill, so only a shadow around it can show.
        if (showBorder) {
            int borderSizePx = array.getDimensionPixelOffset(1, 0);
            this.setBorderWidth(borderSizePx);
            int color = array.getColor(2, 0xFFFFFFFF);
            this.setBorderColor(color);
        }
        boolean shadowEnabled = array.getBoolean(3, false);
        if (shadowEnabled) {
            addShadow();
        }
        array.recycle();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.requestLayout();
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (this.borderPaint != null) {
            this.borderPaint.setColor(borderColor);
        }
        this.invalidate();
    }

    public void addShadow() {
        // The shadow is set on the border paint alone, and the view is moved to a software layer
        // first.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bitmap and shader are rebuilt on every draw, and ImageView's own drawing is
        // replaced, since super.onDraw is not called.
        this.bitmap = drawableToBitmap(this.getDrawable());
        if (bitmap != null) {
            int w = canvas.getWidth();
            int h = canvas.getHeight();
            if (h < w) {
                w = h;
            }
            this.viewSize = w;
            // The image is stretched to a w-by-w square whatever its aspect ratio.
            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, w, w, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.fillPaint.setShader(shader);
            // Example: a 200 by 150 canvas with borderWidth 10 gives w = 150 and center (75, 75);
            // the border radius is 10 + 65 - 4 = 71 and the fill radius 65 - 4 = 61, so in a wider
            // view the circle sits toward the left.
            int x = borderWidth + (viewSize - 2 * borderWidth) / 2;
            int y = borderWidth + (viewSize - 2 * borderWidth) / 2;
            canvas.drawCircle(x, y, borderWidth + (viewSize - 2 * borderWidth) / 2 - 4.0f, borderPaint);
            canvas.drawCircle(x, y, (viewSize - 2 * borderWidth) / 2 - 4.0f, fillPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = viewSize;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else {
            result = viewSize;
        }
        // Two pixels are added to whatever height was chosen, e.g. an AT_MOST spec of 300 yields
        // 302.
        return result + 2;
    }


    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered at their intrinsic size, or 1 px where they have none.
        // createBitmap rejects a width or height of 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


}
