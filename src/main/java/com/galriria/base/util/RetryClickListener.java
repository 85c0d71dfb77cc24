/*
 * Handles a tap on the loading overlay's reload view. It switches the overlay back to its loading
 * state, detaches itself so further taps do nothing, and then runs the caller's retry callback.
 */
package com.galriria.base.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.BackCallback;

class RetryClickListener implements View.OnClickListener {
    private final BackCallback callback;
    final LoadingOverlay overlay;

    RetryClickListener(LoadingOverlay overlay, BackCallback callback) {
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the NBSEventTrace instrumentation before handling it.
        NBSEventTrace.onClickEvent(v);
        this.overlay.state.showLoading();
        // Removing the listener stops repeated taps from starting more retries. A later
        // setOnReloadListener call installs a new listener.
        this.overlay.state.getView().setOnClickListener(null);
        if (this.callback != null) {
            this.callback.back();
        }
    }
}
