/*
 * Holds the title, time and link views of one notice row; bindData fills them and remembers the
 * notice, which NoticeUrlClickListener reads when the link is tapped.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.ItemViewHolder;
import com.galriria.yimei.mei.model.Notice;

class NoticeViewHolder extends ItemViewHolder<Notice> {

    TextView titleView;
    TextView timeView;
    TextView urlView;
    View urlBorder;

    Notice notice;

    /**
     * Set by NoticeAdapter before each bind; the link listener needs it.
     */
    Activity activity;

    public NoticeViewHolder(ViewGroup parent, int itemResId) {
        super(parent, itemResId);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        timeView = (TextView) findViewById(R.id.time);
        urlView = (TextView) findViewById(R.id.url);
        // A single listener per holder, created once here, reads the notice at tap time rather
        // than capturing one.
        urlView.setOnClickListener(new NoticeUrlClickListener(this));
        urlBorder = findViewById(R.id.url_border_top);
    }

    @Override
    public View bindData(Notice data) {
        // A null notice leaves the row as it was.
        if (data != null) {
            titleView.setText(data.getTitle());
            timeView.setText(data.getTime());
            notice = data;
            // A null URL hides both the link and the border above it.
            if (data.getUrl() == null) {
                urlView.setVisibility(View.GONE);
                urlBorder.setVisibility(View.GONE);
            } else {
                urlView.setVisibility(View.VISIBLE);
                urlBorder.setVisibility(View.VISIBLE);
            }
        }

        return getItemView();
    }

}
