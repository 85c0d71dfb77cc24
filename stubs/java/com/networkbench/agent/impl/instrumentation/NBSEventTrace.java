/*
 * Stand-in for the Tingyun/NetworkBench APM class com.networkbench.agent.impl.instrumentation.NBSEventTrace
 * (not the SDK). The APM is not part of this build, so the traces the agent put in record nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

public final class NBSEventTrace {
	private NBSEventTrace() {
	}

	/** Click trace: no APM here, nothing is recorded. */
	public static void onClickEvent(View view) {
	}

	/** Touch trace: no APM here, nothing is recorded. */
	public static void onTouchEvent(View view, MotionEvent event) {
	}
}
