/*
 * Stand-in for the xUtils 2 class ResponseInfo, under the obfuscated name com.lidroid.xutils.http.d the
 * app spells (not the library): field a = result (for a download, the written file).
 */
package com.lidroid.xutils.http;

public final class d<T> {
	public final T a;

	public d(T result) {
		this.a = result;
	}
}
