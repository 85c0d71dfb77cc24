/*
 * Shows an APK download as a notification. d() sets the icon, the image and the file name text,
 * the long/long/boolean a() pushes the percent onto the progress bar and its tip, and the response
 * a() cancels notification 0 before installing the file through CommonHelper. The HttpException
 * a() shows a retry-later toast instead.
 */
package com.galriria.yimei.mei.activity.helper;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.NotificationHelper;

import java.io.File;

class ApkDownloadCallback extends com.lidroid.xutils.http.a.d<File> {

    private final Context context;
    private final NotificationHelper progressView;

    ApkDownloadCallback(NotificationHelper helper, Context context) {
        this.progressView = helper;
        this.context = context;
    }

    @Override
    public void d() {
        progressView.setIcon(R.drawable.ic_launcher).setImageResource(R.id.image, R.drawable.ic_launcher).setText(R.id.filename, "xmdj.apk");
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        // Multiplies before dividing so integer math keeps the percent: 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        final int progress = (int) (current * 100 / total);
        progressView.setProgress(R.id.progress, 100, progress, false).setText(R.id.progress_tip, CommonHelper.formatPercent(progress)).show(0);
    }

    @Override
    public void a(com.lidroid.xutils.http.d<File> responseInfo) {
        progressView.cancel(0);
        // Installs with the context given at construction, while the failure toast below uses the
        // application instance.
        CommonHelper.installApk(responseInfo.a.getAbsolutePath(), context);
    }

    @Override
    public void a(HttpException e, String message) {
        ToastUtils.showShort(App.getInstance(), R.string.download_failed_and_try_again_later);
    }
}
