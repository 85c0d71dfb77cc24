package com.galriria.yimei.mei.activity.puller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galriria.yimei.mei.R;

/**
 * Header shown above the list for pull-down refresh; the arrow turns when a release would
 * refresh, and the progress bar replaces it while refreshing.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    private View contentView;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView lastUpdatedView;

    public HeaderLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = findViewById(R.id.pull_to_refresh_header_content);
        arrowView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        hintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        lastUpdatedView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    @Override
    public int getContentSize() {
        // Same 40dp fallback as the footer when the content view is missing.
        return (contentView != null) ? contentView.getHeight() : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // An empty label hides the time line.
        lastUpdatedView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        lastUpdatedView.setText(label);
    }

    @Override
    protected void setLoadingDrawable(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        arrowView.setRotation(0);
        hintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        arrowView.setRotation(0);
        hintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        // The arrow points up once a release would start the refresh.
        arrowView.setRotation(180);
        hintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        arrowView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }
}
