/*
 * Receives the generated yanzhi image and stores it in the static YanzhiActivity.bitmap. It shows
 * the image in the photo view and saves its bytes to the external file yanzhi_image.jpg, keeping
 * the returned path as imagePath.
 */
package com.galriria.yimei.mei.activity;

import android.graphics.Bitmap;

import com.galriria.base.util.FileCache;
import com.galriria.base.util.BitmapUtils;
import com.galriria.yimei.mei.model.callback.BaseCallback;
import com.galriria.yimei.mei.model.callback.BitmapCallback;

class YanzhiImageCallback extends BitmapCallback {

    final YanzhiActivity activity;

    YanzhiImageCallback(final YanzhiActivity activity, final BaseCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override public void onBitmap(final Bitmap bitmap) {
        YanzhiActivity.bitmap = bitmap;
        // photoView is bound only in the available-2 layout set by YanzhiConfigCallback.
        activity.photoView.setImageBitmap(bitmap);
        activity.imagePath = FileCache.create(activity).saveExternalFile(
                BitmapUtils.toBytes(bitmap), "yanzhi_image.jpg", "");
    }
}
