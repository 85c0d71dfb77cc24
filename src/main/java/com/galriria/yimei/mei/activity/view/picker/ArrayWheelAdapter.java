/*
 * Wheel adapter over a fixed array; it shows each element through toString and reports a fixed
 * selected index.
 */
package com.galriria.yimei.mei.activity.view.picker;

/**
 * 提供数组类型数据的滚轮视图适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    public static final int DEFAULT_INDEX = -1;

    private T[] items;
    private int selectedIndex;

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_INDEX);
    }

    public ArrayWheelAdapter(T[] items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public String getItem(int index) {
        // Any index out of range, including -1, returns null instead of throwing.
        return (index >= 0 && index < items.length)
                ? items[index].toString() : null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
