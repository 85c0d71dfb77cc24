/*
 * Item-click handler for the beautician pick list. The tapped row's beautician opens in
 * BeauticianActivity with a FROM_ORDERS_NEW flag set, and that activity's result is delivered back
 * to the pick fragment.
 */
package com.galriria.yimei.mei.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.activity.BeauticianActivity;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.common.AppConstants;

class BeauticiansPickListener implements AdapterView.OnItemClickListener {
    /**
     * Fragment that owns the list items and receives the activity result.
     */
    final BeauticiansIndexPickA pickFragment;

    BeauticiansPickListener(BeauticiansIndexPickA pickFragment) {
        this.pickFragment = pickFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes pickFragment.items, whose entries must be
        // BeauticiansHelper.BeauticianTip. The result returns to pickFragment with request code 1.
        pickFragment.startActivityForResult(new Intent(pickFragment.context(),
            BeauticianActivity.class)
            .putExtra(AppConstants.BeauticianKeys.remoteIdKey,
                pickFragment.items.get(position).beautician.getRemoteId())
            .putExtra("FROM_ORDERS_NEW",true),
            1);
    }
}
