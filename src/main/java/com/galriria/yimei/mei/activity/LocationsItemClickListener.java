/*
 * Handles a tap on a point-of-interest search result. It copies the POI name into presetKeyword.
 * If the POI has coordinates, it builds and updates a Location for the session user and the
 * current city. The search box then shows the name, and the activity finishes with RESULT_OK,
 * returning that Location or null under LocationsNewActivity's simple class name.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.activity.helper.LocationUtils;

class LocationsItemClickListener implements AdapterView.OnItemClickListener {
    final LocationsNewActivity activity;

    LocationsItemClickListener(LocationsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        com.galriria.yimei.mei.model.Location remembered = null;
        if (activity.poiList != null) {
            String address = activity.poiList.get(position).address;

            activity.presetKeyword = activity.poiList.get(position).name;

            LatLng poiLocation = activity.poiList.get(position).location;

            // Without coordinates no Location is built, so the returned extra is null.
            if (poiLocation != null) {
                remembered = new com.galriria.yimei.mei.model.Location()
                        .setLongitude(poiLocation.longitude)
                        .setLatitude(poiLocation.latitude)
                        .setAddress(LocationUtils.joinWithPlus(address, activity.presetKeyword))
                        .setUserRemoteId(App.getSession().getUserRemoteId())
                        .setCityRemoteId(App.settings.cityRemoteId)
                        .update();
            }
        }
        // Setting an empty string first fires the search watcher with empty text, which clears the
        // results and loads recents; the next setText then searches for the chosen name.
        activity.searchInput.setText("");
        activity.searchInput.setText(activity.presetKeyword);

        // If poiList is null, presetKeyword keeps its earlier value and the result carries null.
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra(LocationsNewActivity.class.getSimpleName(), remembered));
        activity.finish();
    }
}
