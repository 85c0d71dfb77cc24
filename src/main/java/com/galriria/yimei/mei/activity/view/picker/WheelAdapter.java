package com.galriria.yimei.mei.activity.view.picker;

/**
 * 为滚轮视图提供数据的接口
 */
public interface WheelAdapter {
    /**
     * 获取条目的总数
     */
    int getItemsCount();

    /**
     * 获取条目
     *
     * @param index 条目索引
     * @return 文本
     */
    String getItem(int index);

    /**
     * 获取选中的索引
     *
     * @return 默认选中的索引
     */
    int getSelectedIndex();
}
