/*
 * Shares the Share data carried by this callback from a BrowserActivity, using ShareLauncher.
 */
package com.galriria.yimei.mei.model.callback;

import android.app.Activity;

import com.galriria.yimei.mei.activity.BrowserActivity;
import com.galriria.yimei.mei.external.share.ShareLauncher;
import com.galriria.yimei.mei.model.Share;
import com.galriria.yimei.mei.util.Checks;

public class BrowserShareCallback extends ActivityCallback
{
    private static final long serialVersionUID = 288904102820559398L;

    @Override
    public void execute(Activity activity)
    {
        // The cast expects a BrowserActivity; any other activity type throws ClassCastException.
        BrowserActivity browserActivity = (BrowserActivity) activity;
        Share share = getDataAs(Share.class);

        if (!Checks.isNull(browserActivity) && !Checks.isNull(share))
            new ShareLauncher(share).launch(browserActivity);
    }
}
