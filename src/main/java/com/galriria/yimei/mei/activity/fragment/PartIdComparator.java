/*
 * Orders service parts by ascending id for sorting. The raw Comparator casts both arguments to
 * Service.Part, so a list holding anything else throws ClassCastException.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.annotation.SuppressLint;

import com.galriria.yimei.mei.model.Service;

import java.util.Comparator;

class PartIdComparator implements Comparator {
	final MainServicesFragment fragment;

	PartIdComparator(MainServicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return comparePartIds((Service.Part) object1, (Service.Part) object2);
	}

	/**
	 * The lint suppression covers Long.compare. For ids 3 and 7 it returns a negative value, so
	 * part 3 sorts first.
	 */
	@SuppressLint("NewApi")
	public int comparePartIds(Service.Part part1, Service.Part part2) {
		return Long.compare(part1.getId(), part2.getId());
	}
}
