/*
 * Applies the yanzhi configuration to the activity. It stores the config, updates the history
 * button, picks one of three layouts by config.available and binds that layout's views, then sizes
 * the add-photo view and loads the background.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.remote.RemoteYanzhi;

class YanzhiConfigCallback extends ResultCallback<RemoteYanzhi.YanzhiConfig> {

    final YanzhiActivity activity;

    YanzhiConfigCallback(final YanzhiActivity activity, final ResultCallback<RemoteYanzhi.YanzhiConfig> resultCallback) {
        super(resultCallback);
        this.activity = activity;
    }

    @Override public void onSuccess(final RemoteYanzhi.YanzhiConfig config) { showConfig(config); }

    public void showConfig(final RemoteYanzhi.YanzhiConfig config) {
        activity.config = config;
        activity.showHistoryButton(config);
        // Value 2 inflates the full layout, wires the share, add-photo and tip clicks to the
        // activity, and shows content. Value 1 inflates the after-15-minutes layout with only the
        // add-photo view. Any other value shows the no-activity layout with an appointment link.
        switch (config.available) {
            case 2:
                // setContentView has to come first because the findViewById calls search the
                // layout just set.
                activity.setContentView(R.layout.yanzhi_activity);
                activity.descText = (TextView) activity.findViewById(R.id.yanzhi_amount_tip);
                activity.shareTitle1 = (TextView) activity.findViewById(R.id.share_icon_1);
                activity.shareTitle2 = (TextView) activity.findViewById(R.id.share_icon_2);
                activity.photoView = (ImageView) activity.findViewById(R.id.photo_frame);
                activity.addPhotoIcon = (ImageView) activity.findViewById(R.id.yanzhi_bg_has_activity);
                activity.addPhotoIcon.setOnClickListener(activity);
                activity.progressView = activity.findViewById(R.id.yanzhi_loading);
                activity.shareTitle1.setOnClickListener(activity);
                activity.shareTitle2.setOnClickListener(activity);
                activity.findViewById(R.id.yanzhi_tip).setOnClickListener(activity);
                activity.showContent(config);
                break;
            case 1:
                activity.setContentView(R.layout.yanzhi_after_15_min);
                activity.addPhotoIcon = (ImageView) activity.findViewById(R.id.yanzhi_bg_after_15_min);
                break;
            // descText, both share titles, photoView and progressView are bound only in case 2;
            // the other layouts leave them as they were.
            default:
                activity.setContentView(R.layout.yanzhi_no_activity);
                activity.addPhotoIcon = (ImageView) activity.findViewById(R.id.yanzhi_bg_no_activity);
                activity.findViewById(R.id.click_to_appointment).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.click_to_appointment).setOnClickListener(activity);
                break;
        }

        // Every branch assigns addPhotoIcon, so it can be sized here. The screen width is used for
        // both minimums, making the view at least a full-width square.
        int pixels = DisplayUtils.getScreenWidth(activity);
        activity.addPhotoIcon.setMinimumWidth(pixels);
        activity.addPhotoIcon.setMinimumHeight(pixels);
        activity.loadBackground(config);
    }
}
