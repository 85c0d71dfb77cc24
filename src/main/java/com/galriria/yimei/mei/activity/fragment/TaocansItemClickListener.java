/*
 * Opens the Taocans Show page for the tapped taocan, passing its remote id as the page arguments.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.model.Taocan;

class TaocansItemClickListener implements AdapterView.OnItemClickListener {
    final TaocansFragment fragment;

    TaocansItemClickListener(TaocansFragment taocansFragment) {
        this.fragment = taocansFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView.getItemAtPosition counts header views, so the position maps to the right item.
        Object itemAtPosition = fragment.listView.getItemAtPosition(position);
        // Rows that are not a Taocan, such as a footer added by TaocansLoadCallback, open nothing.
        if (itemAtPosition instanceof Taocan) {
            Taocan taocan = (Taocan) itemAtPosition;
            if (taocan != null) {
                Taocans.start(fragment.getActivity(), Taocans.class, Taocans.Show.class, Taocans.Show.createArguments(taocan.getRemoteId()));
            }
        }
    }
}
