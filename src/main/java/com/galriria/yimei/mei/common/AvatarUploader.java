package com.galriria.yimei.mei.common;

import android.os.AsyncTask;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.external.upyun.Uploader;

import java.io.File;
import java.io.IOException;

/**
 * Uploads one picture file (execute(path)) to the server in the background and tells the
 * listener: onUploadStart before, onProgress while the bytes go out, then onUploaded with the
 * picture's URL or onFailure. An AsyncTask, so each instance runs once.
 */
public class AvatarUploader extends AsyncTask<String, Long, String> {

	/** Events of one upload; progress arrives on the upload thread. */
	public interface UploadListener {
		default void onUploadStart() {
		}

		void onProgress(long current, long total);

		void onUploaded(String url);

		default void onFailure() {
		}
	}

	final UploadListener progressListener;

	public AvatarUploader(UploadListener listener) {
		this.progressListener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (progressListener != null) progressListener.onUploadStart();
	}

	@Override
	protected String doInBackground(String... paths) {
		if (paths == null || paths.length == 0 || paths[0] == null) return null;
		File file = new File(paths[0]);
		if (!file.isFile()) return null;
		try {
			return Uploader.upload(App.settings.serverUrl, file, progressListener == null ? null : new UploadProgressForwarder(this));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String url) {
		if (progressListener == null) return;
		if (url != null) {
			progressListener.onUploaded(url);
		} else {
			progressListener.onFailure();
		}
	}
}
