/*
 * Starts one download through the system DownloadManager and polls its status every two seconds on
 * a private single-thread scheduler, passing progress, success or failure to an optional listener.
 * enqueue stores downloadId, which the ProgressPoller task reads on each tick before calling
 * pollStatus. The scheduler is shut down after success or failure, and a shut-down executor
 * rejects new tasks, so each instance handles a single download. Listener calls run on the
 * scheduler thread, not the thread that called enqueue.
 */
package com.galriria.yimei.mei.model.network;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.common.StringUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadManagerHelper {

    private DownloadManager downloadManager;
    /**
     * Stays -1 until enqueue assigns it; package-private so ProgressPoller can read the current
     * value on every tick.
     */
    long         downloadId = -1;
    private DownloadListener listener;
    // 下载进度监控线程
    private ScheduledExecutorService                       scheduler;
    /**
     * Built in the field initializer with this helper as owner, so the same task is the one
     * scheduled by enqueue.
     */
    private Runnable                                       pollTask   = new ProgressPoller(this);
    private static String  rootFolder = "yimei";
    private String subDir;
    private String fileName;

    public DownloadManagerHelper(String subDir,String fileName) {
        this.subDir = subDir;
        this.fileName = fileName;
        downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * networkTypes is the DownloadManager.Request bit mask of allowed networks. A destination is
     * set only when both subDir and fileName are non-blank; otherwise the system chooses where the
     * file goes.
     */
    public long enqueue(String url, int networkTypes) throws Exception {
        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedNetworkTypes(networkTypes);
        if(StringUtils.isNotBlank(subDir)&& StringUtils.isNotBlank(fileName)){
            // Creates the same folder that setDestinationInExternalPublicDir points at, under the
            // external storage root, before the request is queued.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+rootFolder+File.separator+subDir);
            if(!file.exists()){
                file.mkdirs();
            }
            request.setDestinationInExternalPublicDir(rootFolder+File.separator+subDir,fileName);
        }
        downloadId = downloadManager.enqueue(request);
        // schedule task
        scheduler.scheduleAtFixedRate(pollTask, 0, 2, TimeUnit.SECONDS);
        return downloadId;
    }
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }


    /**
     * Reads the single row for id and acts on its status. Running reports bytes so far and the
     * total, which the system gives as -1 while unknown; pending and paused keep polling silently;
     * success passes the local file name; failure passes the numeric reason code as a string. If
     * the row is gone, nothing is reported and polling goes on.
     */
    void pollStatus(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);

        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            int total_size_index = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int size_index = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int file_name_index = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            long total_size = c.getLong(total_size_index);
            long size = c.getLong(size_index);
            switch (status) {
                case DownloadManager.STATUS_RUNNING:
                    if(StringUtils.isNotNull(listener)){
                        listener.onProgress(size, total_size);
                    }
                    break;
                // A pause keeps polling so a resumed download is still reported.
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    if(StringUtils.isNotNull(listener)){
                        listener.onSuccess(id, c.getString(file_name_index));
                    }
                    // Stops later ticks; without it the poller would keep querying a finished
                    // download every two seconds.
                    scheduler.shutdown();
                    break;
                case DownloadManager.STATUS_FAILED:
                    if(StringUtils.isNotNull(listener)){
                        listener.onFailure(String.valueOf(reason));
                    }
                    scheduler.shutdown();
                    break;
                default:
                    break;
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * All three callbacks are invoked from the polling thread.
     */
    public interface DownloadListener {
        public void onProgress(long size,long total_size);
        public void onSuccess(long id, String path);
        public void onFailure(String reason);

    }
}
