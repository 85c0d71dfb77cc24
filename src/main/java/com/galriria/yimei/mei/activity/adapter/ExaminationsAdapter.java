package com.galriria.yimei.mei.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.Beautician;

import java.util.List;

/**
 * List adapter over a beautician's exam scores, one row per examination. The list is shared with the caller, which fills it and calls
 * notifyDataSetChanged.
 */
public class ExaminationsAdapter extends BaseAdapter {
	private final List<Beautician.Examination> examinations;

	public ExaminationsAdapter(List<Beautician.Examination> examinations) {
		this.examinations = examinations;
	}

	@Override
	public int getCount() {
		return examinations == null ? 0 : examinations.size();
	}

	@Override
	public Beautician.Examination getItem(int position) {
		return examinations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// a recycled row carries its holder in its tag
		ExaminationHolder holder = convertView == null
				? new ExaminationHolder(parent, R.layout.beautician_examinations_item) : (ExaminationHolder) convertView.getTag();
		return holder.bindData(getItem(position));
	}
}
