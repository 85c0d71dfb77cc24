/*
 * Binds one Yanzhi record into its row. initViews looks up the avatar and four text views once,
 * and bindData loads the photo as an avatar and renders the title, time and two content fields as
 * HTML.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.activity.view.ItemViewHolder;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Yanzhi;

class YanzhiViewHolder extends ItemViewHolder<Yanzhi> {
    private CircleImageView avatar;
    private TextView statusText;
    private TextView dateText;
    private TextView content0Text;
    private TextView content1Text;

    public YanzhiViewHolder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    protected void initViews() {
        avatar = (CircleImageView) findViewById(R.id.yanzhi_item_avatar);
        statusText = (TextView) findViewById(R.id.yanzhi_status);
        dateText = (TextView) findViewById(R.id.yanzhi_date);
        content0Text = (TextView) findViewById(R.id.yanzhi_content0);
        content1Text = (TextView) findViewById(R.id.yanzhi_content1);
    }

    /**
     * Every view is overwritten on each call, so a holder bound again shows nothing from the
     * previous record.
     */
    @Override
    public View bindData(Yanzhi yanzhi) {
        ImageLoader.loadAvatar(getItemView().getContext(), yanzhi.getPhoto()).into(avatar);
        // Each text goes through Html.fromHtml, so markup in the title, time or contents is shown
        // as styled text rather than as literal tags.
        statusText.setText(Html.fromHtml(yanzhi.getTitle()));
        dateText.setText(Html.fromHtml(yanzhi.getTime()));
        content0Text.setText(Html.fromHtml(yanzhi.getContent0()));
        content1Text.setText(Html.fromHtml(yanzhi.getContent1()));

        return getItemView();
    }
}
