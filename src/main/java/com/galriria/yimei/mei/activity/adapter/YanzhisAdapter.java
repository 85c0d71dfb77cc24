package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.Yanzhi;

import java.util.List;

/**
 * List adapter over my shared yanzhi photos, one row each. The list is shared with the caller, which fills it and calls
 * notifyDataSetChanged.
 */
public class YanzhisAdapter extends BaseAdapter {
	private final List<Yanzhi> yanzhis;

	public YanzhisAdapter(List<Yanzhi> yanzhis) {
		this.yanzhis = yanzhis;
	}

	@Override
	public int getCount() {
		return yanzhis == null ? 0 : yanzhis.size();
	}

	@Override
	public Yanzhi getItem(int position) {
		return yanzhis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// a recycled row carries its holder in its tag
		YanzhiViewHolder holder = convertView == null
				? new YanzhiViewHolder(parent, R.layout.yanzhis_item) : (YanzhiViewHolder) convertView.getTag();
		return holder.bindData(getItem(position));
	}
}
