/*
 * Handles taps on rows of the beauticians list. The fragment's needsRefresh flag decides whether
 * the row opens at once or a two-button dialog asks the user first.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;

class BeauticiansItemClickListener implements AdapterView.OnItemClickListener {
    final MainBeauticiansFragment fragment;

    BeauticiansItemClickListener(MainBeauticiansFragment mainBeauticiansFragment) {
        this.fragment = mainBeauticiansFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.needsRefresh) {
            fragment.openBeautician(position);
        } else {
            // When needsRefresh is false, the positive button leads to openNeedAppointment and the
            // negative button opens the tapped position, through the two dialog listeners.
            new Dialog(R.string.beauticians_dialog_appionted).setDialogType(Dialog.TYPE_DOUBLE).setTitleResId(R.string.beauticians_dialog_look).setButtonTextResId(R.string.beauticians_dialog_fill_in).setPositiveListener(new BeauticianAppointDialogLookListener(this)).setNegativeListener(new BeauticianAppointDialogFillListener(this, position)).show(fragment.getFragmentManager(), "MY_DIALOG");
        }
    }
}
