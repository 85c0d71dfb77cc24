package com.galriria.yimei.mei.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout whose last child (the surface) can be swiped from one edge to reveal the other children
 * (the bottom views) beneath or beside it. Dragging is done by a ViewDragHelper with
 * SwipeDragCallback; a release opens or closes the surface.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    /**
     * LayDown: the bottom view stays in place under the surface. PullOut: it moves in with the
     * surface.
     */
    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    DragEdge dragEdge = DragEdge.Right;
    ShowMode showMode = ShowMode.PullOut;
    int dragDistance;
    final List<SwipeListener> swipeListeners = new ArrayList<>();

    private final ViewDragHelper dragHelper;
    // Swipe events since the last open or close.
    private int eventCounter;
    private View boundSurface;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public List<View> getBottomViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount() - 1; i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return Status.Close;
        }
        int left = surface.getLeft();
        int top = surface.getTop();
        if (left == getPaddingLeft() && top == getPaddingTop()) {
            return Status.Close;
        }
        if (left == getPaddingLeft() - dragDistance || left == getPaddingLeft() + dragDistance
                || top == getPaddingTop() - dragDistance || top == getPaddingTop() + dragDistance) {
            return Status.Open;
        }
        return Status.Middle;
    }

    private Rect computeSurfaceLayoutArea(boolean open) {
        int l = getPaddingLeft();
        int t = getPaddingTop();
        if (open) {
            switch (dragEdge) {
                case Left:
                    l += dragDistance;
                    break;
                case Right:
                    l -= dragDistance;
                    break;
                case Top:
                    t += dragDistance;
                    break;
                case Bottom:
                    t -= dragDistance;
                    break;
            }
        }
        return new Rect(l, t, l + getContentWidth(), t + getContentHeight());
    }

    /**
     * Where the bottom view lies for the given edge: in LayDown mode fixed at that edge, in
     * PullOut mode just outside the surface, wherever the surface now is.
     */
    Rect computeBottomLayout(DragEdge edge) {
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int w = getContentWidth();
        int h = getContentHeight();
        if (showMode == ShowMode.PullOut) {
            View surface = getSurfaceView();
            if (surface != null) {
                l = surface.getLeft();
                t = surface.getTop();
            }
            switch (edge) {
                case Left:
                    return new Rect(l - dragDistance, t, l, t + h);
                case Right:
                    return new Rect(l + w, t, l + w + dragDistance, t + h);
                case Top:
                    return new Rect(l, t - dragDistance, l + w, t);
                default:
                    return new Rect(l, t + h, l + w, t + h + dragDistance);
            }
        }
        switch (edge) {
            case Left:
                return new Rect(l, t, l + dragDistance, t + h);
            case Right:
                return new Rect(l + w - dragDistance, t, l + w, t + h);
            case Top:
                return new Rect(l, t, l + w, t + dragDistance);
            default:
                return new Rect(l, t + h - dragDistance, l + w, t + h);
        }
    }

    private int getContentWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        boolean open = getOpenStatus() == Status.Open;
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            // The drag distance is the bottom view's size along the drag axis.
            dragDistance = (dragEdge == DragEdge.Left || dragEdge == DragEdge.Right)
                    ? bottomView.getMeasuredWidth() : bottomView.getMeasuredHeight();
        }
        Rect s = computeSurfaceLayoutArea(open);
        surface.layout(s.left, s.top, s.right, s.bottom);
        Rect b = computeBottomLayout(dragEdge);
        for (View view : getBottomViews()) {
            view.layout(b.left, b.top, b.right, b.bottom);
        }
        if (surface != boundSurface) {
            surface.setOnClickListener(new SurfaceClickListener(this));
            surface.setOnLongClickListener(new SurfaceLongClickListener(this));
            boundSurface = surface;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
            // A list around this layout must not scroll while the surface is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void open() {
        slideSurfaceTo(computeSurfaceLayoutArea(true));
    }

    public void close() {
        slideSurfaceTo(computeSurfaceLayoutArea(false));
    }

    private void slideSurfaceTo(Rect rect) {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, rect.left, rect.top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * A fast enough fling decides; otherwise the surface opens once it is past a quarter of the
     * way (from closed) or three quarters (from open).
     */
    void processHandRelease(float xvel, float yvel, boolean isCloseBeforeDragged) {
        View surface = getSurfaceView();
        if (surface == null || dragDistance == 0) {
            return;
        }
        float minVelocity = dragHelper.getMinVelocity();
        float willOpenPercent = isCloseBeforeDragged ? .25f : .75f;
        float velocity;
        float openPercent;
        switch (dragEdge) {
            case Left:
                velocity = xvel;
                openPercent = (float) (surface.getLeft() - getPaddingLeft()) / dragDistance;
                break;
            case Right:
                velocity = -xvel;
                openPercent = (float) (getPaddingLeft() - surface.getLeft()) / dragDistance;
                break;
            case Top:
                velocity = yvel;
                openPercent = (float) (surface.getTop() - getPaddingTop()) / dragDistance;
                break;
            default:
                velocity = -yvel;
                openPercent = (float) (getPaddingTop() - surface.getTop()) / dragDistance;
                break;
        }
        if (velocity > minVelocity) {
            open();
        } else if (velocity < -minVelocity) {
            close();
        } else if (openPercent > willOpenPercent) {
            open();
        } else {
            close();
        }
    }

    void dispatchSurfaceBounds(int surfaceLeft, int surfaceTop, int surfaceRight, int surfaceBottom) {
        for (SwipeListener listener : swipeListeners) {
            listener.onUpdate(this, surfaceLeft - getPaddingLeft(), surfaceTop - getPaddingTop());
        }
    }

    /**
     * The first event after an open or close tells whether the surface starts to open or to close;
     * reaching either end tells that it is open or closed.
     */
    void dispatchSwipe(int surfaceLeft, int surfaceTop, int dx, int dy) {
        boolean opening;
        switch (dragEdge) {
            case Left:
                opening = dx > 0;
                break;
            case Right:
                opening = dx < 0;
                break;
            case Top:
                opening = dy > 0;
                break;
            default:
                opening = dy < 0;
                break;
        }
        Status status = getOpenStatus();
        eventCounter++;
        for (SwipeListener listener : swipeListeners) {
            if (eventCounter == 1) {
                if (opening) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            }
            if (status == Status.Open) {
                listener.onOpen(this);
            } else if (status == Status.Close) {
                listener.onClose(this);
            }
        }
        if (status != Status.Middle) {
            eventCounter = 0;
        }
    }

    /**
     * A click on an open surface closes it; on a closed one it is this layout's click.
     */
    void onSurfaceClick() {
        if (getOpenStatus() != Status.Close) {
            close();
        } else {
            performClick();
        }
    }

    void onSurfaceLongClick() {
        performLongClick();
    }
}
