/*
 * Shows the loaded background bitmap in the add-photo view, makes that view visible, and hides the
 * progress view if one exists.
 */
package com.galriria.yimei.mei.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.galriria.yimei.mei.model.callback.BaseCallback;
import com.galriria.yimei.mei.model.callback.BitmapCallback;

class YanzhiBackgroundCallback extends BitmapCallback {

    final YanzhiActivity activity;

    YanzhiBackgroundCallback(final YanzhiActivity activity, final BaseCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override public void onBitmap(final Bitmap bitmap) {
        activity.addPhotoIcon.setVisibility(View.VISIBLE);
        activity.addPhotoIcon.setImageBitmap(bitmap);
        // progressView is assigned only in the available-2 branch of YanzhiConfigCallback, so it
        // can be null with the other layouts.
        if (null != activity.progressView) activity.progressView.setVisibility(View.GONE);
    }
}
