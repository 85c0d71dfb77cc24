/*
 * ViewDragHelper callback that drives a SwipeLayout: it decides which children can be dragged,
 * clamps their positions to the drag edge and dragDistance, moves the partner view as one of them
 * moves, and hands releases to the layout. In PullOut mode the surface and the current bottom view
 * move together; otherwise dragging a bottom view snaps it back to computeBottomLayout's rectangle
 * and moves the surface instead. wasClosed is set in tryCaptureView and read in onViewReleased,
 * relying on the helper capturing a view before releasing it. Each position change reports the
 * surface bounds and swipe to the layout and invalidates it.
 */
package com.galriria.yimei.mei.view;

import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SwipeDragCallback extends ViewDragHelper.Callback {
    final SwipeLayout swipeLayout;
    /**
     * Whether the layout was fully closed when the current drag was captured; passed to
     * processHandRelease.
     */
    boolean wasClosed = true;

    SwipeDragCallback(SwipeLayout layout) {
        this.swipeLayout = layout;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == swipeLayout.getSurfaceView()) {
            switch (swipeLayout.dragEdge) {
                case Left:
                    if (left < swipeLayout.getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    } else if (left > swipeLayout.getPaddingLeft()
                            + swipeLayout.dragDistance) {
                        left = swipeLayout.getPaddingLeft()
                                + swipeLayout.dragDistance;
                    }
                    break;
                case Right:
                    if (left > swipeLayout.getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    } else if (left < swipeLayout.getPaddingLeft()
                            - swipeLayout.dragDistance) {
                        left = swipeLayout.getPaddingLeft()
                                - swipeLayout.dragDistance;
                    }
                    break;
                case Top:
                case Bottom:
                    left = swipeLayout.getPaddingLeft();
                    break;
            }
        } else if (swipeLayout.getCurrentBottomView() == child) {
            // Outside PullOut mode a Left or Right edge leaves the bottom view's proposed left
            // unchanged.
            switch (swipeLayout.dragEdge) {
                case Left:
                    // The pulled-out bottom view's left may not move right of paddingLeft.
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut
                            && left > swipeLayout
                            .getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    }
                    break;
                case Right:
                    // The pulled-out bottom view's left may not go below measuredWidth minus
                    // dragDistance; with width 1000 and distance 200 it stops at 800.
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut
                            && left < swipeLayout.getMeasuredWidth()
                            - swipeLayout.dragDistance) {
                        left = swipeLayout.getMeasuredWidth()
                                - swipeLayout.dragDistance;
                    }
                    break;
                case Top:
                case Bottom:
                    left = swipeLayout.getPaddingLeft();
                    break;
            }
        }
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        if (child == swipeLayout.getSurfaceView()) {
            switch (swipeLayout.dragEdge) {
                case Top:
                    if (top < swipeLayout.getPaddingTop()) {
                        top = swipeLayout.getPaddingTop();
                    } else if (top > swipeLayout.getPaddingTop()
                            + swipeLayout.dragDistance) {
                        top = swipeLayout.getPaddingTop()
                                + swipeLayout.dragDistance;
                    }
                    break;
                case Bottom:
                    if (top < swipeLayout.getPaddingTop()
                            - swipeLayout.dragDistance) {
                        top = swipeLayout.getPaddingTop()
                                - swipeLayout.dragDistance;
                    } else if (top > swipeLayout.getPaddingTop()) {
                        top = swipeLayout.getPaddingTop();
                    }
                    break;
                case Left:
                case Right:
                    top = swipeLayout.getPaddingTop();
                    break;
            }
        } else {
            // tryCaptureView captures only the surface and bottom views, so this branch handles a
            // bottom view.
            View surfaceView = swipeLayout.getSurfaceView();
            int surfaceViewTop = surfaceView == null ? 0 : surfaceView
                    .getTop();

            switch (swipeLayout.dragEdge) {
                case Top:
                    // The pulled-out bottom view's top may not move below paddingTop.
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        if (top > swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        }
                    } else {
                        // Tests where the surface would land, since onViewPositionChanged moves it
                        // by dy; if that leaves the range the bottom view's top is pinned to the
                        // matching end, otherwise the proposed top is kept.
                        if (surfaceViewTop + dy < swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        } else if (surfaceViewTop + dy > swipeLayout
                                .getPaddingTop() + swipeLayout.dragDistance) {
                            top = swipeLayout.getPaddingTop()
                                    + swipeLayout.dragDistance;
                        }
                    }
                    break;
                case Bottom:
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        // The pulled-out bottom view's top may not rise above measuredHeight minus
                        // dragDistance.
                        if (top < swipeLayout.getMeasuredHeight()
                                - swipeLayout.dragDistance) {
                            top = swipeLayout.getMeasuredHeight()
                                    - swipeLayout.dragDistance;
                        }
                    } else {
                        // Same surface-based test for a Bottom edge, using the range paddingTop
                        // minus dragDistance to paddingTop with inclusive bounds.
                        if (surfaceViewTop + dy >= swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        } else if (surfaceViewTop + dy <= swipeLayout
                                .getPaddingTop()
                                - swipeLayout.dragDistance) {
                            top = swipeLayout.getPaddingTop()
                                    - swipeLayout.dragDistance;
                        }
                    }

                    break;
                case Left:
                case Right:
                    top = swipeLayout.getPaddingTop();
                    break;
            }
        }
        return top;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the surface or a bottom view can be captured, and wasClosed is read at capture so
        // release logic sees the state from before the drag moved anything.
        boolean result = child == swipeLayout.getSurfaceView()
                || swipeLayout.getBottomViews().contains(child);
        if (result) {
            wasClosed = swipeLayout.getOpenStatus() == SwipeLayout.Status.Close;
        }

        return result;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // Both ranges return dragDistance for every child; a positive range lets ViewDragHelper
        // start drags on that axis.
        return swipeLayout.dragDistance;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return swipeLayout.dragDistance;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);

        // The layout picks how to settle from the release velocities and the closed state at
        // capture, before listeners are told of the release.
        swipeLayout.processHandRelease(xvel, yvel, wasClosed);

        for (SwipeLayout.SwipeListener listener : swipeLayout.swipeListeners) {
            listener.onHandRelease(swipeLayout, xvel, yvel);
        }
        swipeLayout.invalidate();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top,
                                      int dx, int dy) {
        // Without a surface the method returns before dispatching or invalidating anything.
        View surfaceView = swipeLayout.getSurfaceView();
        if (surfaceView == null)
            return;
        View currentBottomView = swipeLayout.getCurrentBottomView();
        // view is the recently dragged view. the left is the recently left so
        // that we need get its current left from surfaceView.
        int surfaceViewLeft = surfaceView.getLeft();
        int surfaceViewRight = surfaceView.getRight();
        int surfaceViewTop = surfaceView.getTop();
        int surfaceViewBottom = surfaceView.getBottom();
        if (changedView == surfaceView) {
            // In PullOut mode the bottom view follows the surface by the same delta along the drag
            // axis; in other modes it stays put.
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut && currentBottomView != null) {
                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left
                        || swipeLayout.dragEdge == SwipeLayout.DragEdge.Right) {
                    currentBottomView.offsetLeftAndRight(dx);
                } else {
                    currentBottomView.offsetTopAndBottom(dy);
                }
            }
        } else if (swipeLayout.getBottomViews().contains(changedView)) {

            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                surfaceView.offsetLeftAndRight(dx);
                surfaceView.offsetTopAndBottom(dy);
            } else {
                // Re-laying the bottom view at its computed rectangle undoes the helper's move, so
                // it stays fixed while the surface takes the drag delta.
                Rect rect = swipeLayout.computeBottomLayout(swipeLayout.dragEdge);
                if (currentBottomView != null) {
                    currentBottomView.layout(rect.left, rect.top, rect.right,
                            rect.bottom);
                }
                int newLeft = surfaceView.getLeft() + dx;
                int newTop = surfaceView.getTop() + dy;

                // keep the surface from moving past its closed position
                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left
                        && newLeft < swipeLayout.getPaddingLeft()) {
                    newLeft = swipeLayout.getPaddingLeft();
                } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Right
                        && newLeft > swipeLayout.getPaddingLeft()) {
                    newLeft = swipeLayout.getPaddingLeft();
                } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Top
                        && newTop < swipeLayout.getPaddingTop()) {
                    newTop = swipeLayout.getPaddingTop();
                } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Bottom
                        && newTop > swipeLayout.getPaddingTop()) {
                    newTop = swipeLayout.getPaddingTop();
                }

                // The surface is laid out at the layout's measured size; for a Left edge with
                // paddingLeft 0, surface left 0 and dx -15, newLeft -15 is raised to 0 and the
                // surface stays closed.
                surfaceView.layout(newLeft, newTop, newLeft
                                + swipeLayout.getMeasuredWidth(),
                        newTop + swipeLayout.getMeasuredHeight()
                );
            }
        }

        // Both dispatches get the surface values read at the start of this call.
        swipeLayout.dispatchSurfaceBounds(surfaceViewLeft, surfaceViewTop,
                surfaceViewRight, surfaceViewBottom);

        swipeLayout.dispatchSwipe(surfaceViewLeft, surfaceViewTop, dx, dy);

        swipeLayout.invalidate();
    }

}
