/*
 * Drives the location search from the search box. Emptying the box hides the clear button, drops
 * the results and reloads recent locations. Any other text shows the clear button and searches for
 * the box's contents within cityName.
 */
package com.galriria.yimei.mei.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LocationsSearchTextWatcher implements TextWatcher {
    final LocationsNewActivity activity;

    LocationsSearchTextWatcher(LocationsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Length 0 covers both manual deletion and the setText("") made when a result is picked.
        if (charSequence.length() < 1) {
            activity.clearButton.setVisibility(View.GONE);
            activity.clearResults();
            activity.loadRecents();
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            String keyword = activity.searchInput.getText().toString();
            activity.geoSearcher.searchInCity(activity.cityName, keyword);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
