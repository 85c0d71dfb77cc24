/*
 * Shows a loading indicator view inside a given container and can switch it to a tap-to-retry
 * state. LoadingOverlay owns the container and delegates the view and its visual states to a
 * LoadingState. DefaultLoadingState inflates a layout holding a GifView and a reload view. show
 * attaches the view and starts loading, setOnReloadListener installs a RetryClickListener and
 * switches to reload, and that listener returns to loading before calling back. Each operation
 * does nothing when the container or state is null.
 */
package com.galriria.base.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galriria.base.BackCallback;
import com.galriria.base.R2;
import com.galriria.base.view.GifView;

public class LoadingOverlay {
    private ViewGroup container;
    /**
     * Package-private so RetryClickListener can switch the state back to loading.
     */
    LoadingState state;

    private LoadingOverlay() {

    }

    public static LoadingOverlay create(Activity context, ViewGroup container) {
        return create(context, container, R2.layout.xlxl__loading);
    }

    public static LoadingOverlay create(Activity context, ViewGroup container, int layoutResId) {
        return create(container, new DefaultLoadingState(context, container, layoutResId));
    }

    public static LoadingOverlay create(ViewGroup container, LoadingState state) {
        LoadingOverlay overlay = new LoadingOverlay();
        overlay.container = container;
        overlay.state = state;
        return overlay;
    }

    public LoadingOverlay show() {
        if (!isMissingState()) {
            View view = this.state.getView();
            // Only adds the view when it is detached, because ViewGroup.addView throws if the
            // child already has a parent. Calling show repeatedly is therefore allowed.
            if (view.getParent() == null) {
                this.container.addView(view);
            }
            this.state.onShow();
            this.state.showLoading();
        }
        return this;
    }

    public LoadingOverlay hide() {
        if (!isMissingState()) {
            this.state.onHide();
            this.container.removeView(this.state.getView());
        }
        return this;
    }

    public LoadingOverlay setOnReloadListener(BackCallback callback) {
        if (!isMissingState()) {
            // Reuses the root view as the retry target. This method does not attach the view, so
            // show must have been called for the reload state to be visible.
            this.state.getView().setOnClickListener(new RetryClickListener(this, callback));
            this.state.showReload();
        }
        return this;
    }

    private boolean isMissingState() {
        return this.container == null || this.state == null;
    }

    public interface LoadingState {
        void onShow();

        void onHide();

        View getView();

        void showLoading();

        void showReload();
    }

    public static class DefaultLoadingState implements LoadingState {
        private View view;
        private GifView gifView;
        private View reloadView;
        private boolean reloading;

        public DefaultLoadingState(Activity context, ViewGroup container, int layoutResId) {
            // attachToRoot is false: the container supplies layout params, but the view is added
            // later by LoadingOverlay.show.
            view = context.getLayoutInflater().inflate(layoutResId, container, false);
            gifView = (GifView) view.findViewById(R2.id.loading);
            reloadView = view.findViewById(R2.id.reload);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void onShow() {
            // Leaves an earlier reload state before the indicator is shown again.
            // LoadingOverlay.show also calls showLoading right after this.
            if (reloading) {
                showLoading();
            }
            gifView.show();
        }

        @Override
        public void onHide() {
            gifView.hide();
        }

        @Override
        public void showLoading() {
            reloading = false;
            reloadView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.play();
        }

        @Override
        public void showReload() {
            reloading = true;
            gifView.pause();
            gifView.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
        }
    }
}
