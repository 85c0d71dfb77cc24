/*
 * Dialog builder callback that labels the positive button with the remove string and hands it the
 * pressed row view, so confirming removes that row from OrdersNew.
 */
package com.galriria.yimei.mei.controller;

import android.view.View;

import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.R;

class RemoveItemDialogCallback implements Dialog.BuilderCallback {
    final ItemLongClickListener owner;
    private final View itemView;

    RemoveItemDialogCallback(ItemLongClickListener owner, View view) {
        this.owner = owner;
        this.itemView = view;
    }

    @Override
    public void back(Dialog.DialogBuilder builder) {
        builder.setPositiveButton(R.string.remove, new RemoveItemConfirmListener(this,
            itemView));
    }
}
