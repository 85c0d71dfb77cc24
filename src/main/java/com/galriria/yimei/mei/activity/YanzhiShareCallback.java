/*
 * Stores the loaded share info on the activity. Unless its state is 1, it renders face_text as
 * HTML into the description text.
 */
package com.galriria.yimei.mei.activity;

import android.text.Html;

import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.remote.RemoteYanzhi;

class YanzhiShareCallback extends ResultCallback<RemoteYanzhi.YanzhiShare> {

    final YanzhiActivity activity;

    YanzhiShareCallback(final YanzhiActivity activity, final ResultCallback<RemoteYanzhi.YanzhiShare> resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override public void onSuccess(final RemoteYanzhi.YanzhiShare yanzhiShare) { showYanzhiShare(yanzhiShare); }

    public void showYanzhiShare(final RemoteYanzhi.YanzhiShare yanzhiShare) {
        activity.yanzhiShare = yanzhiShare;
        // descText is bound only in the available-2 layout, so this callback relies on that layout
        // being shown.
        if (1 != yanzhiShare.state)
            activity.descText.setText(Html.fromHtml(yanzhiShare.face_text));
    }
}
