package com.galriria.yimei.mei.controller.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over items whose rows are ViewHolders. A recycled row is bound through the holder in
 * its tag, so subclasses only create holders.
 */
public abstract class HolderListAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public HolderListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder sets itself as its view's tag, so a tagged view is reused.
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = createHolder(parent);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder.bindView(position);
    }

    /**
     * A new holder for one row, inflated into parent.
     */
    abstract ViewHolder createHolder(ViewGroup parent);

}
