package com.galriria.yimei.mei.image;

import android.content.Context;

/**
 * Start hook of the NetworkBench APM. The APM is not part of this build (App.config.nbsEnabled()
 * is false), so start does nothing.
 */
public final class NbsInit {
	private NbsInit() {
	}

	public static void start(Context context) {
		// no APM in this build
	}
}
