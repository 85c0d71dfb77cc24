package com.galriria.yimei.mei.activity.view.picker;

/**
 * 滚轮改变监听器接口
 */
public interface OnWheelChangedListener {
    /**
     * 当前选中项改变的回调
     *
     * @param wheel    滚轮视图
     * @param oldValue 上一个值
     * @param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
