/*
 * Receives the loaded beautician list for the picking screen, merges it into the screen's items as
 * tips and refreshes the adapter, then hides the loading view and inflates a footer text row.
 */
package com.galriria.yimei.mei.controller;

import android.widget.TextView;

import com.galriria.base.CollectionUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.callback.ResultCallback;

import java.util.List;

class BeauticiansListCallback extends ResultCallback {
    final BeauticiansIndexPickA beauticiansPick;

    BeauticiansListCallback(BeauticiansIndexPickA beauticiansPick, ResultCallback resultCallback) {
        super(resultCallback);
        this.beauticiansPick = beauticiansPick;
    }

    @Override
    public void onSuccess(Object data) {onBeauticiansLoaded((List<Beautician>) data);}

    public void onBeauticiansLoaded(List<Beautician> beauticians) {
        // A null or empty list skips the merge and adapter refresh, but the loading view is still
        // hidden and the footer still created.
        if (CollectionUtils.isNotEmpty(beauticians)) {
            BeauticiansHelper.BeauticianTip.attachTips(beauticiansPick.items, beauticians);
            beauticiansPick.adapter.notifyDataSetChanged();
        }
        beauticiansPick.loadingView.hide();
        // footerText is reassigned to the newly inflated view on every call.
        beauticiansPick.footerText = (TextView) DisplayUtils.inflateFooter(R.layout._list_text_footer, beauticiansPick.listView);
        beauticiansPick.footerText.setText(R.string.more_beauticians);
    }
}
