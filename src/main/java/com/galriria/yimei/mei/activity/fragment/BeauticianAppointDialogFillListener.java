/*
 * Negative-button action of the dialog built in BeauticiansItemClickListener: it opens the
 * beautician at the list position captured when the dialog was built.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.activity.view.Dialog;

class BeauticianAppointDialogFillListener implements Dialog.Callback {
    final BeauticiansItemClickListener owner;
    private final int position;

    BeauticianAppointDialogFillListener(BeauticiansItemClickListener beauticiansItemClickListener, int position) {
        this.owner = beauticiansItemClickListener;
        this.position = position;
    }

    @Override
    public void onAction() {
        this.owner.fragment.openBeautician(this.position);
    }
}
