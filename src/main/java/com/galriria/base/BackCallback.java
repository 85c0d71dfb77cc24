package com.galriria.base;

/**
 * A callback without arguments: retry, done or dismiss hooks.
 */
public interface BackCallback {
	void back();
}
