/*
 * Download listener that installs the finished APK from its file name using the stored context and
 * shows a retry-later toast on failure; progress updates are ignored.
 */
package com.galriria.yimei.mei.activity.helper;

import android.content.Context;

import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.network.DownloadManagerHelper;

class DownloadResultListener implements DownloadManagerHelper.DownloadListener {

    private final Context context;

    DownloadResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onSuccess(long downloadId, String fileName) {
        // Installs from fileName alone; downloadId is not used.
        CommonHelper.installApk(fileName, context);
    }

    @Override
    public void onFailure(String reason) {
        // The toast uses the application instance, not the stored context.
        ToastUtils.showShort(App.getInstance(), R.string.download_failed_and_try_again_later);
    }


}
