package com.galriria.yimei.mei.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galriria.base.controller.BaseFragment;
import com.galriria.base.util.ActionBarController;
import com.galriria.base.util.LoadingOverlay;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.callback.ResultCallback;

/**
 * Page of a SuperActivity. Its view is inflated from getLayoutId(); the view with getContainerId()
 * (or the root view) holds the loading overlay.
 */
public abstract class SuperFragment extends BaseFragment {

    /**
     * Fallback of the pages' requests: reports API and network errors.
     */
    protected static final ResultCallback rootCallback = ActivityHost.EMPTY_CALLBACK;

    /**
     * View of a child of parent.
     */
    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    LoadingOverlay loadingView;

    public abstract int getLayoutId();

    public int getContainerId() {
        return 0;
    }

    /**
     * Binds the views; runs once the view is made.
     */
    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    /**
     * Loads the page's data again.
     */
    public void refresh() {
        onReload();
    }

    public void onReload() {
    }

    /**
     * The signed-in user changed: the data is loaded again.
     */
    public void onUserChanged() {
        refresh();
    }

    public void onDataChanged() {
    }

    /**
     * The page came on top again (a page above left, or the activity resumed).
     */
    protected void onPageResume() {
    }

    @Override
    public void onShow() {
        super.onShow();
        onPageResume();
    }

    /**
     * A page above left with a result: onResult gets it.
     */
    @Override
    public void onRequest(int requestCode) {
        super.onRequest(requestCode);
        onResult(requestCode);
    }

    /**
     * By default a result from above is the sign-in result.
     */
    public void onResult(int resultCode) {
        onLoginResult(resultCode);
    }

    public void onLoginResult(int result) {
    }

    /**
     * The request of the page above: complete() leaves this page too, with the same result.
     */
    public Request forRequest(int requestCode) {
        return new Request(this, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View overlayParent = getContainerId() == 0 ? null : view.findViewById(getContainerId());
        if (!(overlayParent instanceof ViewGroup)) {
            overlayParent = view;
        }
        if (overlayParent instanceof ViewGroup) {
            loadingView = LoadingOverlay.create(getActivity(), (ViewGroup) overlayParent);
        }
        initViews();
        initListeners();
        initData();
        // the data handed to the page before it was pushed (e.g. the user) is shown
        onDataChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getNavigator().currentFragment() == this) {
            onShow();
        }
    }

    public ActionBarController getTitleBar() {
        return actionBar == null ? initTitleBar(true) : actionBar;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    /**
     * Leaves this page; the page below gets the result set by setResult.
     */
    public void goBack() {
        getNavigator().back(this);
    }

    public void loadImage(String url, ImageView view) {
        ImageLoader.load(this, url).into(view);
    }

    public void loadImage(String url, ImageView view, int placeholderResId) {
        ImageLoader.load(this, url).placeholder(placeholderResId).error(placeholderResId).into(view);
    }

    /**
     * A result from the page above, to pass on down.
     */
    public static final class Request {
        private final SuperFragment fragment;
        private final int requestCode;

        Request(SuperFragment fragment, int requestCode) {
            this.fragment = fragment;
            this.requestCode = requestCode;
        }

        public void complete() {
            fragment.setResult(requestCode);
            fragment.goBack();
        }
    }
}
