/*
 * Sets the loaded bitmap as the top compound drawable of the first share label and clears the
 * other sides. The BitmapDrawable is built with the activity's resources so that it gets the
 * screen density.
 */
package com.galriria.yimei.mei.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galriria.yimei.mei.model.callback.BaseCallback;
import com.galriria.yimei.mei.model.callback.BitmapCallback;

class YanzhiShareIconOneCallback extends BitmapCallback {

    final YanzhiActivity activity;

    YanzhiShareIconOneCallback(final YanzhiActivity activity, final BaseCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override public void onBitmap(final Bitmap bitmap) { activity.shareTitle1.setCompoundDrawablesWithIntrinsicBounds(
            null, new BitmapDrawable(activity.getResources(), bitmap), null, null);
    }
}
