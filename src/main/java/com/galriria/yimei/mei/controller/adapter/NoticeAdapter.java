/*
 * Lists notices, one NoticeViewHolder per row, and hands each holder the activity so that its link
 * can open a page from it.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.Notice;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private List<Notice> notices;
    private Activity activity;

    public NoticeAdapter(Activity activity, List<Notice> notices) {
        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        // The list must not be null; getCount, getItem and getView use it directly.
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        // A recycled view's tag is cast to NoticeViewHolder without a check.
        if (convertView == null) {
            holder = new NoticeViewHolder(parent, R.layout.notices_index__item);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Set on every bind so the URL listener always has an activity to open the page from.
        holder.activity = activity;
        Notice notice = notices.get(position);
        View convertBefore = holder.bindData(notice);

        return convertBefore;
    }

    protected Activity getActivity() {
        return activity;
    }

}
