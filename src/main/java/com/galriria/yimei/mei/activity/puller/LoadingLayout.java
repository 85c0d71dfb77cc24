package com.galriria.yimei.mei.activity.puller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer loading views: holds the view made by createLoadingView, keeps the
 * current and previous state, and hands each state change to the matching on* hook.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View container;
    private State curState = State.NONE;
    private State preState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        container = createLoadingView(context, attrs);
        if (container == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * An inactive layout keeps its place in the parent but takes no height and is not drawn.
     */
    public void setActive(boolean active) {
        if (active == (getVisibility() == VISIBLE)) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.height = active ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            container.setLayoutParams(params);
        }
        setVisibility(active ? VISIBLE : INVISIBLE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    protected void setLoadingDrawable(Drawable drawable) {
    }

    @Override
    public void setState(State state) {
        if (curState != state) {
            preState = curState;
            curState = state;
            onStateChanged(state, preState);
        }
    }

    @Override
    public State getState() {
        return curState;
    }

    protected State getPreState() {
        return preState;
    }

    @Override
    public void onPull(float scaleOfHeight) {
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }

    @Override
    public abstract int getContentSize();

    protected abstract View createLoadingView(Context context, AttributeSet attrs);
}
