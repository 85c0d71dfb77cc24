/*
 * Positive-button action of the beauticians dialog: instead of opening the tapped beautician, it
 * calls openNeedAppointment on the fragment.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.activity.view.Dialog;

class BeauticianAppointDialogLookListener implements Dialog.Callback {
    final BeauticiansItemClickListener owner;

    BeauticianAppointDialogLookListener(BeauticiansItemClickListener beauticiansItemClickListener) {
        this.owner = beauticiansItemClickListener;
    }

    @Override
    public void onAction() {
        this.owner.fragment.openNeedAppointment();
    }
}
