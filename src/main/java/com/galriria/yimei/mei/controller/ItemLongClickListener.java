/*
 * Long-click handler for a row in OrdersNew: it shows a dialog whose positive button removes the
 * pressed row.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.galriria.base.view.Dialog;

class ItemLongClickListener implements View.OnLongClickListener {
    final OrdersNew owner;

    ItemLongClickListener(OrdersNew owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        Dialog.newInstance(owner.getFragmentManager())
            .setBuilderCallback(new RemoveItemDialogCallback(this, v))
            .show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
