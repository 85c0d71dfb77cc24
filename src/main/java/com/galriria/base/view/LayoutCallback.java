/*
 * BuilderCallback that gives the dialog builder a layout resource, so Dialog.setLayoutRes can fill
 * the dialog's content view with that layout inside onCreateDialog.
 */
package com.galriria.base.view;

class LayoutCallback implements Dialog.BuilderCallback {

    final Dialog dialog;
    private final int layoutRes;

    LayoutCallback(Dialog dialog, int layoutRes) {
        this.dialog = dialog;
        this.layoutRes = layoutRes;
    }

    @Override
    public void back(Dialog.DialogBuilder builder) {
        builder.setLayout(layoutRes);
    }
}
