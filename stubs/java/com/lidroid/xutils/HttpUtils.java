/*
 * Stand-in for the xUtils 2 class com.lidroid.xutils.HttpUtils (not the library): a small working
 * replacement of download(). It fetches the URL with HttpURLConnection on a background thread and writes
 * it to the target file, calling the callback on the main thread: d() at start, a(total, current, false)
 * as the bytes come (when the length is known), a(ResponseInfo with the file) at the end, or
 * a(HttpException, message) on failure. The file is always fetched whole under the target name
 * (autoResume and autoRename are not supported).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	public void download(final String url, final String target, boolean autoResume, boolean autoRename, final d<File> callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.d();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = fetch(url, new File(target), callback);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.a(new com.lidroid.xutils.http.d<File>(file));
						}
					});
				} catch (final IOException e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.a(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				}
			}
		}, "HttpUtils-download").start();
	}

	private File fetch(String url, File file, final d<File> callback) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
			}
			final long total = connection.getContentLengthLong();
			File dir = file.getParentFile();
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			long current = 0;
			int lastPercent = -1;
			byte[] buffer = new byte[8192];
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					// one progress call per percent
					int percent = total > 0 ? (int) (current * 100 / total) : -1;
					if (total > 0 && percent != lastPercent) {
						lastPercent = percent;
						final long done = current;
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.a(total, done, false);
							}
						});
					}
				}
			}
			return file;
		} finally {
			connection.disconnect();
		}
	}
}
