/*
 * Turns a stream of touch events into a two-phase gesture. While inProgress is false each event
 * goes to handleStartEvent, and after that to handleInProgressEvent; subclasses set inProgress to
 * move between the two phases. It keeps its own copies of the previous and current events, plus
 * the time and pressure between them, which updateStateByEvent refreshes and resetState recycles.
 */
package com.galriria.yimei.mei.activity.view.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 手势探测器基类
 */
public abstract class BaseGestureDetector {
    protected static final float PRESSURE_THRESHOLD = 0.67f;

    protected final Context context;
    protected boolean inProgress;

    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;

    protected float prevPressure;
    protected float currPressure;

    /**
     * 时间间隔
     */
    protected long timeDelta;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * 处理触摸事件
     *
     * @param event 触摸事件
     * @return true
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with ACTION_MASK strips the pointer index bits, so a second finger's
        // ACTION_POINTER_DOWN compares equal to the plain constant.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (!inProgress) {
            handleStartEvent(action, event);
        } else {
            handleInProgressEvent(action, event);
        }

        // Returning true claims the event, so the rest of the same touch stream keeps arriving
        // here.
        return true;
    }

    /**
     * 根据触摸事件更新状态
     *
     * @param event 触摸事件
     */
    protected void updateStateByEvent(MotionEvent event) {
        // 记录的上一个事件
        final MotionEvent prev = prevEvent;

        // prevEvent must already be set, because its time and pressure are read below; the old
        // current copy is recycled before it is replaced.
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }

        currEvent = MotionEvent.obtain(event);

        // 计算并记录时间间隔
        timeDelta = event.getEventTime() - prev.getEventTime();

        // Pressure is read at the pointer that caused each event, which is index 0 for plain
        // moves.
        final int index = event.getActionIndex();
        final int prevIndex = prev.getActionIndex();

        currPressure = event.getPressure(index);
        prevPressure = prev.getPressure(prevIndex);
    }

    /**
     * 重置状态
     */
    protected void resetState() {
        // Recycles both copies and clears inProgress, so the next event goes back to
        // handleStartEvent.
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }

        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }

        inProgress = false;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public long getTimeDelta() {
        return timeDelta;
    }

    /**
     * Reads the current copy, so it only works between updateStateByEvent and the next resetState.
     */
    public long getEventTime() {
        return currEvent.getEventTime();
    }

    /**
     * 处理开始事件
     *
     * @param action 触发的动作
     * @param event  触发的事件
     */
    protected abstract void handleStartEvent(int action, MotionEvent event);

    /**
     * 处理进行事件
     *
     * @param action 触发的动作
     * @param event  触发的事件
     */
    protected abstract void handleInProgressEvent(int action, MotionEvent event);
}
