/*
 * Click handler for one city row. Picking a city other than the one in App.settings saves it, sets
 * MainActivity's welcome and skip-city-check flags, closes the screen and sends the switch to
 * RemoteCity. Picking the current city only closes the screen.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.remote.RemoteCity;

class CitySelectListener implements View.OnClickListener {
    final CitiesActivity activity;
    private final City city;

    CitySelectListener(CitiesActivity activity, City city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (!city.getRemoteId().equals(App.settings.cityRemoteId)) {
            App.settings.setCity(city);

            MainActivity.welcomeRequired = true;
            MainActivity.skipCityCheck = true;

            activity.finish();
            RemoteCity.switchTo(city.getRemoteId(),null);
        } else {
            activity.finish();
        }
    }
}
