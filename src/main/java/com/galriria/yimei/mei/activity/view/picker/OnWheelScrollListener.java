package com.galriria.yimei.mei.activity.view.picker;

/**
 * 滚轮滚动监听器接口
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时的回调
     *
     * @param wheel 滚轮视图
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束时的回调
     *
     * @param wheel 滚轮视图
     */
    void onScrollingFinished(WheelView wheel);
}
