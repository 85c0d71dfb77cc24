/*
 * Tracks a drag by the centroid of all pointers. A DOWN stores a baseline event, and the first
 * MOVE asks the listener whether to start. Later MOVEs measure the centroid shift from the
 * baseline, add it to a running total and report it when the pressure has not dropped sharply. The
 * baseline only advances when onMove returns true, and UP or CANCEL ends the gesture and recycles
 * both events.
 */
package com.galriria.yimei.mei.activity.view.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 移动探测器，检测屏幕触摸移动手势
 */
public class MoveGestureDetector extends BaseGestureDetector {
    /**
     * Shared zero delta, returned when the pointer count differs between the two events.
     */
    private static final PointF ZERO_POINT = new PointF();

    private final OnMoveGestureListener listener;
    private PointF currFocus;
    private PointF prevFocus;

    /**
     * 总的滑动距离
     */
    private PointF totalDelta = new PointF();

    /**
     * 当前焦点的位移
     */
    private PointF focusDelta = new PointF();

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleStartEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                resetState();
                // Starts from a clean state with the DOWN event as the baseline; updating with
                // that same event makes the current and previous events equal, so the first deltas
                // are zero.
                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                updateStateByEvent(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The listener decides whether the gesture starts; if it returns false, later
                // MOVEs land here again and ask again.
                inProgress = listener.onMoveBegin(this);
                break;
            }
        }
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is told before resetState recycles the events it may still read.
                listener.onMoveEnd(this);
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // 只有当压力不至于相差太大才判定为手势
                if (currPressure / prevPressure > PRESSURE_THRESHOLD) {
                    // Reached only when the pressure ratio passed: previous 0.6 and current 0.3
                    // give 0.5, which is ignored, while current 0.5 gives about 0.83 and is
                    // reported.
                    if (listener.onMove(this)) {
                        // Only an accepted move becomes the new baseline; after a false return the
                        // next delta is measured from the older event.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
    }

    @Override
    protected void updateStateByEvent(MotionEvent event) {
        super.updateStateByEvent(event);

        final MotionEvent prev = prevEvent;

        currFocus = getFocusPoint(event);
        prevFocus = getFocusPoint(prev);

        // 触点数量必须相等
        final boolean mSkipNextMoveEvent =
                prev.getPointerCount() != event.getPointerCount();
        // When a finger was added or lifted the centroid jumps, so the delta is zeroed instead of
        // reported.
        focusDelta = mSkipNextMoveEvent ? ZERO_POINT :
                new PointF(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);

        // Running sum of each computed delta; resetState leaves it untouched.
        totalDelta.x += focusDelta.x;
        totalDelta.y += focusDelta.y;
    }

    /**
     * 获取触摸点的中心
     *
     * @param event 触摸事件
     * @return 中心点
     */
    private PointF getFocusPoint(MotionEvent event) {
        final int count = event.getPointerCount();
        float x = 0, y = 0;

        for (int i = 0; i < count; ++i) {
            x += event.getX(i);
            y += event.getY(i);
        }

        // Averages all pointer coordinates: pointers at (100, 200) and (300, 400) give (200, 300).
        x /= count;
        y /= count;

        return new PointF(x, y);
    }

    /**
     * 获取总的X轴滑动距离
     *
     * @return X轴滑动距离
     */
    public float getTotalDeltaX() {
        return totalDelta.x;
    }

    /**
     * 获取总的Y轴滑动距离
     *
     * @return Y轴滑动距离
     */
    public float getTotalDeltaY() {
        return totalDelta.y;
    }

    /**
     * Returns the live object, which may be the shared ZERO_POINT.
     */
    public PointF getFocusDelta() {
        return focusDelta;
    }

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    /**
     * Default listener: it starts every gesture but accepts no move, so the baseline stays at the
     * DOWN event.
     */
    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
            // Do nothing
        }
    }
}
