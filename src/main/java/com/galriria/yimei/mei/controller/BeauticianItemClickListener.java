/*
 * Opens the detail screen for a tapped beautician row. It uses the row position to look up the
 * remote id in the beauticians list of the BeauticiansIndexPickB host.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.activity.BeauticianActivity;

class BeauticianItemClickListener implements AdapterView.OnItemClickListener {

    final BeauticiansIndexPickB beauticiansPick;

    BeauticianItemClickListener(BeauticiansIndexPickB beauticiansPick) {
        this.beauticiansPick = beauticiansPick;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as the list index without any adjustment.
        BeauticianActivity
          .start(this.beauticiansPick.hostActivity(),
            this.beauticiansPick.beauticians.get(position).beautician.getRemoteId());
    }
}
