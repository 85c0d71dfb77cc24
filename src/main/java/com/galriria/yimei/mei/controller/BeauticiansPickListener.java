package com.galriria.yimei.mei.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.activity.BeauticianActivity;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.constant.Extras;

class BeauticiansPickListener implements AdapterView.OnItemClickListener {
    final BeauticiansIndexPickA pickFragment;

    BeauticiansPickListener(BeauticiansIndexPickA pickFragment) {
        this.pickFragment = pickFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes pickFragment.beauticians, whose entries must be
        // BeauticiansHelper.Item. The result returns to pickFragment with request code 1.
        pickFragment.startActivityForResult(new Intent(pickFragment.context(),
            BeauticianActivity.class)
            .putExtra(Extras.BeauticianKeys.remoteIdKey,
                ((BeauticiansHelper.Item) pickFragment.beauticians.get(position)).beautician.getRemoteId())
            .putExtra("FROM_ORDERS_NEW",true),
            1);
    }
}
