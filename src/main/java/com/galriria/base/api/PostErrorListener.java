/*
 * Volley error listener for POST requests that reports NETWORK_ERROR to the ApiRequest and logs
 * the URL with the stack trace.
 */
package com.galriria.base.api;

import com.android.volley.VolleyError;
import com.galriria.base.util.Logger;

class PostErrorListener implements com.android.volley.Response.ErrorListener {
	private final String url;
	private final ApiRequest callback;

	PostErrorListener(ApiRequest callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every VolleyError maps to this one code, so the caller cannot tell an HTTP status
		// failure from a timeout.
		callback.onFailure(ErrorCodes.NETWORK_ERROR);
		Logger.error("HTTP ERROR POST NETWORK", url);
		error.printStackTrace();
	}
}
