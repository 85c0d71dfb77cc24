/*
 * Dialog builder callback that gives the dialog its default positive button and sets the message
 * from the string resource id passed in.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.view.Dialog;

class SetMessageDialogCallback implements Dialog.BuilderCallback {
    final OrdersNew owner;
    private final int messageId;

    SetMessageDialogCallback(OrdersNew owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void back(Dialog.DialogBuilder builder) {
        builder.positiveDefault().setMessage(messageId);
    }
}
