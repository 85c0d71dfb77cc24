/*
 * Inflates an item layout and tags the view with its holder, so the holder can be recovered from
 * the view.
 */
package com.galriria.yimei.mei.activity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemViewHolder<T> {
  private View itemView;

  public ItemViewHolder(ViewGroup parent, int layoutId) {
    // Inflated with the parent's layout params but not attached; the caller adds the view itself.
    itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    itemView.setTag(this);
    initViews();
  }

  public View findViewById(int id) {
    return itemView.findViewById(id);
  }

  public View getItemView() {
    return itemView;
  }

  public abstract View bindData(T data);

  protected abstract void initViews();
}
