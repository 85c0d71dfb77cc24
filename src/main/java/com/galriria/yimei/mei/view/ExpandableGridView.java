/*
 * GridView that, while expanded (the default), measures itself tall enough to show all its rows at
 * once rather than scrolling them. When expanded is false it measures like a plain GridView.
 * setExpanded returns the view for chaining and does not request layout, so a change only applies
 * on the next measure pass.
 */
package com.galriria.yimei.mei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
    private boolean expanded = true;

    public ExpandableGridView(Context context) {
        this(context, null);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public ExpandableGridView setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Measure with the largest possible height so every row shows, then fix the layout height.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
                    MeasureSpec.AT_MOST);
            // MEASURED_SIZE_MASK is the largest size a measure spec can carry, and AT_MOST lets
            // the grid take only the height its rows need.
            super.onMeasure(widthMeasureSpec, expandSpec);
            // Storing the measured height in the layout params makes the parent lay the grid out
            // at its full content height.
            this.getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
