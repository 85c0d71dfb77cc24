/*
 * Turns a POST response string into a Response with Response.parse and hands it to the ApiRequest,
 * mapping each kind of failure to an error code.
 */
package com.galriria.base.api;

import com.galriria.base.util.Logger;

class PostResponseListener implements com.android.volley.Response.Listener<String> {
	private final String url;
	private final ApiRequest callback;

	PostResponseListener(ApiRequest callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void onResponse(String responseBody) {
		if (responseBody == null) {
			// A null body is reported as NULL_RESPONSE before any parsing.
			callback.onFailure(ErrorCodes.NULL_RESPONSE);
			Logger.error("HTTP ERROR POST SERVER-NULL");
			return;
		}

		try {
			final Response response = Response.parse(responseBody, callback);
			callback.onSuccess(response);
			Logger.verbose("HTTP RESPONSE POST", url, response);

		} catch (IllegalArgumentException ex) {// base64 解析异常
			callback.onFailure(ErrorCodes.BASE64_ERROR);
			Logger.error("HTTP ERROR POST SERVER-BASE64", url, responseBody);
			ex.printStackTrace();

		} catch (Exception ex) {
			callback.onFailure(ErrorCodes.SERVER_ERROR);
			Logger.error("HTTP ERROR POST SERVER", url, responseBody);
			ex.printStackTrace();
		}
	}
}
