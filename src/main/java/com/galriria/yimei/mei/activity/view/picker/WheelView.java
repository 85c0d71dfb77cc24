package com.galriria.yimei.mei.activity.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮视图：竖直滚动的条目列表，中间一行为选中项。
 * Dragging moves the items; on release (or after a fling) the wheel settles on the nearest item.
 * Changing listeners hear each change of the current item, scrolling listeners the start and end
 * of each scroll.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;

    // 条目相对静止位置的偏移，向下为正
    private int scrollingOffset;
    private boolean scrolling;
    private boolean justifying;
    private float lastTouchY;
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private final int minFlingVelocity;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The current item stays inside the new items.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes are ignored. Animated, the items roll from the old position to the new.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // The items roll past one by one, so the listeners hear each item on the way.
            startScrolling();
            removeCallbacks(animationStep);
            lastScrollY = 0;
            justifying = true;
            scroller.forceFinished(true);
            scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight - scrollingOffset, SCROLL_DURATION);
            post(animationStep);
        } else {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            canvas.drawText(text, x, y + baseline, textPaint);
        }
        // 选中行的上下分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                removeCallbacks(animationStep);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startScrolling();
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startScrolling();
                    lastScrollY = 0;
                    justifying = false;
                    scroller.fling(0, 0, 0, velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                    post(animationStep);
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels; every whole item passed changes the current item. At either
     * end the rest stays in the offset and justify brings it back.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= getItemsCount()) {
            count = currentItem - getItemsCount() + 1;
            pos = getItemsCount() - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, pos);
        }
        scrollingOffset = offset - count * itemHeight;
        // Past the ends the items never leave the view.
        if (Math.abs(scrollingOffset) > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight();
        }
        invalidate();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Settles on the nearest item: an offset of more than half an item rolls on to the neighbour.
     */
    private void justify() {
        int distance = -scrollingOffset;
        if (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && currentItem < getItemsCount() - 1) {
            distance = -itemHeight - scrollingOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        post(animationStep);
    }

    private void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling stops once it reaches either end of the items.
            boolean atEnd = !justifying && ((currentItem == 0 && scrollingOffset > 0)
                    || (currentItem == getItemsCount() - 1 && scrollingOffset < 0));
            if (more && !atEnd && !scroller.isFinished()) {
                post(this);
            } else {
                scroller.forceFinished(true);
                if (justifying) {
                    finishScrolling();
                } else {
                    justify();
                }
            }
        }
    };
}
