/*
 * Row holder for one beautician examination item. initViews looks up the icon, score, name and
 * description views once. bindData loads the item's image into the icon, copies the three text
 * fields, and returns the row view. Nothing is hidden or cleared for missing values; each bind
 * overwrites all four views.
 */
package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.ItemViewHolder;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Beautician;

/**
 * 美容师考核项
 */
class ExaminationHolder extends ItemViewHolder<Beautician.Examination> {
    private ImageView iconView;
    private TextView scoreView;
    private TextView nameView;
    private TextView descriptionView;

    public ExaminationHolder(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId);
    }

    @Override
    protected void initViews() {
        iconView = (ImageView)findViewById(R.id.beautician_profession_examination_item_icon);
        scoreView = (TextView)findViewById(R.id.beautician_profession_examination_item_score);
        nameView = (TextView)findViewById(R.id.beautician_profession_examination_item_name);
        descriptionView = (TextView)findViewById(R.id.beautician_profession_examination_item_description);
    }

    @Override
    public View bindData(Beautician.Examination examination) {
        ImageLoader.load(getItemView().getContext(), examination.getImageUrl()).into(iconView);
        scoreView.setText(examination.getScore());
        nameView.setText(examination.getName());
        descriptionView.setText(examination.getDescription());
        // Returns the holder's row view so the caller can hand it straight back to a list.
        return getItemView();
    }
}
