/*
 * Stand-in for the xUtils 2 class RequestCallBack, under the obfuscated name com.lidroid.xutils.http.a.d
 * the app spells (not the library). HttpUtils calls each on the main thread:
 * d() = onStart, a(long,long,boolean) = onLoading (total, current, isUploading),
 * a(http.d) = onSuccess (ResponseInfo), a(HttpException,String) = onFailure.
 */
package com.lidroid.xutils.http.a;

import com.lidroid.xutils.exception.HttpException;

public abstract class d<T> {
	public abstract void d();

	public abstract void a(long total, long current, boolean isUploading);

	public abstract void a(com.lidroid.xutils.http.d<T> responseInfo);

	public abstract void a(HttpException error, String message);
}
