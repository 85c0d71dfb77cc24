package com.galriria.yimei.mei.external.upyun;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a picture file to the app's own server: the bytes are posted to serverUrl + "upload",
 * and the server answers with the URL it serves them under.
 */
public final class Uploader {
	private static final int CHUNK = 8192;

	/** Bytes sent so far and the file's size, reported after each chunk. */
	public interface UploadProgressListener {
		void onProgress(long current, long max);
	}

	private Uploader() {
	}

	/**
	 * Posts the file and returns the picture's URL; null when the server refuses it or answers
	 * without one. A connection failure throws.
	 */
	public static String upload(String serverUrl, File file, UploadProgressListener listener) throws IOException {
		long size = file.length();
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "upload").openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "image/jpeg");
			connection.setFixedLengthStreamingMode(size);
			try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
				byte[] buffer = new byte[CHUNK];
				long sent = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					sent += n;
					if (listener != null) listener.onProgress(sent, size);
				}
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			JsonElement answer;
			try (InputStream in = connection.getInputStream()) {
				answer = JsonParser.parseString(read(in));
			}
			if (!answer.isJsonObject()) return null;
			JsonObject object = answer.getAsJsonObject();
			if (!object.has("status") || object.get("status").getAsInt() != 0 || !object.has("url")) return null;
			return object.get("url").getAsString();
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[CHUNK];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
