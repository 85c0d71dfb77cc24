/*
 * Stand-in for the xUtils 2 class com.lidroid.xutils.exception.HttpException (not the library):
 * why a download failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
