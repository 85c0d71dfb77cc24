/*
 * Footer indicator for loading more list items: it inflates pull_to_load_footer, finds its
 * progress bar and hint text, and changes them per state. On each state change it first activates
 * the layout and hides the progress bar, then hands the change to the superclass; onRefreshing is
 * the only handler here that shows the progress bar again. onReset and onNoMoreData deactivate the
 * layout, and the last-updated label and loading drawable hooks do nothing.
 */
package com.galriria.yimei.mei.activity.puller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galriria.yimei.mei.R;

public class FooterLoadingLayout extends LoadingLayout {

    private TextView hintView;
    private ProgressBar progressBar;

    public FooterLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        progressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
        hintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // Comes after both lookups so that state handling can reach progressBar and hintView.
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so layout parameters on the XML root are not applied.
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    @Override
    public int getContentSize() {
        View view = findViewById(R.id.pull_to_load_footer_content);
        // Falls back to 40dp in pixels when the content view is missing, for example 80 px at
        // density 2.0; a view found before layout reports a height of 0.
        return (view != null) ? view.getHeight() : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        setActive(true);
        progressBar.setVisibility(GONE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        // onReset and onNoMoreData change only the text, leaving hintView shown or hidden as the
        // previous state left it.
        setActive(false);
        hintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected void onPullToRefresh() {
        setActive(true);
        hintView.setVisibility(VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_normal2);
    }

    @Override
    protected void onReleaseToRefresh() {
        setActive(true);
        hintView.setVisibility(VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        setActive(true);
        progressBar.setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    protected void onNoMoreData() {
        setActive(false);
        hintView.setText(R.string.pushmsg_center_no_more_msg);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    @Override
    protected void setLoadingDrawable(Drawable drawable) {

    }
}
