package com.galriria.yimei.mei.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolder {

    protected View itemView;

    public ViewHolder(ViewGroup parent, int itemResId) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(itemResId, parent, false);
        // Adapters read this tag to reuse the holder for a recycled view.
        itemView.setTag(this);
        // This runs before subclass field initializers, so fields set in initViews must not have
        // initializers of their own.
        initViews();
    }

    /**
     * Init views, called from the constructor.
     */
    protected abstract void initViews();

    /**
     * Bind data to view.
     * 
     * @param index The position.
     */
    public abstract View bindView(int index);

    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

}
