/*
 * Starts ServiceActivity for a new order, using the remote id of the tapped service.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.activity.ServiceActivity;
import com.galriria.yimei.mei.model.Service;

class ServicesItemClickListener implements AdapterView.OnItemClickListener {
    final ServicesFragment fragment;

    ServicesItemClickListener(ServicesFragment servicesFragment) {
        this.fragment = servicesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView.getItemAtPosition counts header views, so the position maps to the right item.
        // Rows that are not a Service, such as the footer text view, are ignored.
        Object itemAtPosition = fragment.listView.getItemAtPosition(position);
        if (itemAtPosition instanceof Service) {
            Service service = (Service) itemAtPosition;
            ServiceActivity.startForNewOrder(fragment.getActivity(), service.getRemoteId());
        }
    }
}
