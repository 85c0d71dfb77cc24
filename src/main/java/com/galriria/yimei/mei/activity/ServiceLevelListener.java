/*
 * Handles a level choice from one service's action sheet on the new-order screen. The action id is
 * the drawable of the chosen row and maps to the manual, base or pro level. The row is then marked
 * chosen, the saved service is added to the selection, and the total and service list are
 * refreshed.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.ActionSheet;
import com.galriria.yimei.mei.model.Service;

class ServiceLevelListener implements ActionSheet.ActionSheetListener {
    final OrdersNewActivity activity;
    private final View view;
    private final Service service;

    ServiceLevelListener(OrdersNewActivity activity, Service service, View view) {
        this.activity = activity;
        this.service = service;
        this.view = view;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSelected(int actionId) {
        // An unmatched id selects no level, but the service is still marked and added.
        switch (actionId) {
            case R.drawable.level_manual:
                service.selectLevel(service.getManualLevel());
                break;
            case R.drawable.level_base:
                service.selectLevel(service.getBaseLevel());
                break;
            case R.drawable.level_pro:
                service.selectLevel(service.getProLevel());
                break;
        }
        // Marks the chosen row, found inside the view passed in for this service.
        view.findViewById(R.id.chosen).setBackgroundResource(R.drawable.chosen);
        activity.selectedServices.add(service.update());
        activity.updateTotal();
        activity.servicesAdapter.notifyDataSetChanged();
    }

}
