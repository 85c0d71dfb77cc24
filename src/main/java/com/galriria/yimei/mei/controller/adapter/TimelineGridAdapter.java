package com.galriria.yimei.mei.controller.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.remote.model.VMTimeline;

import java.util.List;

/**
 * Grid of timeline items (dates or times). Only available items take a tap; the tapped one becomes
 * the selected cell and its position goes to the listener.
 */
public class TimelineGridAdapter extends BaseAdapter {

    private List<VMTimeline.Item> items;
    private ItemSelectListener listener;
    /**
     * -1 means no cell is selected.
     */
    private int selectedPosition = -1;

    public TimelineGridAdapter(List<VMTimeline.Item> items, ItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns this, so it can be chained into setAdapter.
     */
    public TimelineGridAdapter setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : DisplayUtils.inflateDetached(R.layout._timelines__grid_item, parent);
        VMTimeline.Item item = items.get(position);
        TextView titleView = (TextView) view.findViewById(R.id.timelines_grid_item_title);
        TextView statusView = (TextView) view.findViewById(R.id.timelines_grid_item_status);
        titleView.setText(item.title());
        // The status line carries the month label of padding cells or the unavailable mark.
        statusView.setText(item.statusResId());

        boolean available = item.available();
        view.setEnabled(available);
        view.setSelected(available && position == selectedPosition);
        // Unavailable and padding cells are shown dimmed and take no tap.
        view.setAlpha(available ? 1f : 0.4f);
        view.setOnClickListener(available ? new CellClickListener(position) : null);
        view.setClickable(available);
        return view;
    }

    /**
     * Told the grid position of the tapped cell.
     */
    public interface ItemSelectListener {
        void back(int position);
    }

    private class CellClickListener implements View.OnClickListener {
        private final int position;

        CellClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            // The new selection is drawn before the listener runs, since it may close the grid.
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.back(position);
            }
        }
    }

}
