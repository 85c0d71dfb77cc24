/*
 * Dismisses an advert in the services fragment. It removes the advert, tells MainActivity the
 * advert was handled and saves the advert's remote id under the "advertId" preference. The
 * activity is cast to MainActivity, so the fragment must be hosted by it.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.model.Advert;

class ServiceAdvertClickListener implements View.OnClickListener {
    final ServicesFragment fragment;
    private final Advert advert;

    ServiceAdvertClickListener(ServicesFragment servicesFragment, Advert advert) {
        this.fragment = servicesFragment;
        this.advert = advert;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        fragment.removeAdvert();
        ((MainActivity) fragment.getActivity()).markHandled();
        // apply() writes the preference asynchronously, so the click does not wait on disk.
        Preferences.getEditor().putString("advertId", this.advert.getRemoteId()).apply();
    }
}
