/*
 * Positive-button handler of the remove dialog. It walks back through the dialog callback and the
 * long-click listener to OrdersNew, then removes the row view that was long-pressed.
 */
package com.galriria.yimei.mei.controller;

import android.content.DialogInterface;
import android.view.View;

class RemoveItemConfirmListener implements DialogInterface.OnClickListener {
    final RemoveItemDialogCallback owner;
    private final View itemView;

    RemoveItemConfirmListener(RemoveItemDialogCallback owner, View view) {
        this.owner = owner;
        this.itemView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.owner.removeServiceView(itemView);
    }
}
