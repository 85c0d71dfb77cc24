/*
 * Stand-in for the Tingyun/NetworkBench APM class NBSAsyncTaskInstrumentation (not the SDK):
 * execute hands on to AsyncTask.execute, without tracing it.
 */
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public final class NBSAsyncTaskInstrumentation {
	private NBSAsyncTaskInstrumentation() {
	}

	@SafeVarargs
	public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(AsyncTask<Params, Progress, Result> task, Params... params) {
		return task.execute(params);
	}
}
