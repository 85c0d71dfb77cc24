/*
 * Searches for addresses within one city using a map POI searcher and lists the hits, with clear,
 * cancel and hotline actions around the search box. The searcher is built in preCreate, driven by
 * the search text watcher and by a preset keyword passed in the intent, and released in onDestroy.
 * Search results and stored recent locations share poiList, which the adapter displays;
 * clearResults empties it and loadRecents appends to it.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.LocationHelper;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.LocationAdapter;
import com.galriria.yimei.mei.activity.helper.LocationUtils;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationsNewActivity extends BaseActivity implements View.OnClickListener {

    EditText searchInput;
    ImageView clearButton;
    private TextView cancelButton;
    ListView resultList;
    RelativeLayout emptyView;
    private TextView hotlineView;

    ArrayList<PoiInfo> poiList;
    String presetKeyword;
    String cityName;
    LocationAdapter resultAdapter;
    /**
     * geoSearcher is created in preCreate. initView calls it directly, so it must already
     * exist by then.
     */
    LocationHelper.BaiduLocator.PoiSearcher geoSearcher;
    /**
     * Stays null when the intent's city name matches no stored City.
     */
    List<String> limitAreas;

    public static void start(final Activity activity, String cityName, String presetKeyword) {
        // Request code 0; the city name travels under City's class name and the preset keyword
        // under this class's name, the keys initViews reads back.
        activity.startActivityForResult(new Intent(activity, LocationsNewActivity.class)
                .putExtra(City.class.getName(), cityName)
                .putExtra(LocationsNewActivity.class.getName(), presetKeyword), 0);
    }

    @Override
    public void preCreate() {
        geoSearcher = LocationHelper.createPoiSearcher(
                new LocationsSearchCallback(LocationsNewActivity.this));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.appointment_search_address);
        presetKeyword = getIntent().getStringExtra(
                LocationsNewActivity.class.getName());
        cityName = getIntent().getStringExtra(City.class.getName());
        City city = City.findByName(cityName);
        if (null != city) {
            limitAreas = city.getLimitAreas();
        }
        searchInput = (EditText) findViewById(R.id.appointment_search_address_input);
        clearButton = (ImageView) findViewById(R.id.appointment_search_address_clear);
        cancelButton = (TextView) findViewById(R.id.appointment_search_address_cancel);
        resultList = (ListView) findViewById(R.id.appointment_search_address_listview);
        emptyView = (RelativeLayout) findViewById(R.id.appointment_search_address_none);
        hotlineView = (TextView) findViewById(R.id.order_hot_line);
        // The hotline number comes from the remembered Application settings and is formatted into
        // the footer text.
        hotlineView.setText(String.format(getResources().getString(
                R.string.order_hot_line), new Application().remembered()
                .getHotline()));
        emptyView.setVisibility(View.GONE);

        // A non-blank preset keyword is shown with the cursor at its end and searched at once in
        // the given city, without waiting for typing.
        if (StringUtils.isNotBlank(presetKeyword)) {
            searchInput.setText(presetKeyword);
            searchInput.setSelection(presetKeyword.length());
            clearButton.setVisibility(View.VISIBLE);
            geoSearcher.searchInCity(cityName, presetKeyword);
        }

        poiList = new ArrayList<PoiInfo>();
        resultAdapter = new LocationAdapter(poiList);
        resultList.setAdapter(resultAdapter);

        clearButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        hotlineView.setOnClickListener(new LocationsHotlineClickListener(
                LocationsNewActivity.this));
        searchInput.addTextChangedListener(new LocationsSearchTextWatcher(
                LocationsNewActivity.this));
        resultList.setOnItemClickListener(new LocationsItemClickListener(LocationsNewActivity.this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.appointment_search_address_clear:
                searchInput.setText("");
                break;
            case R.id.appointment_search_address_cancel:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        geoSearcher.release();
    }

    boolean matchesPoi(PoiInfo poiInfo, String city) {
        // city must be non-null because equals is called on it; a POI matches only when its city
        // equals that name exactly and its type is a plain point.
        return city.equals(poiInfo.city) && PoiInfo.POITYPE.POINT == poiInfo.type;
    }

    final void loadRecents() {
        List<Location> recents = Location
                .findRecents(App.getSession()
                        .getUserId());
        // Recents for the current user id are appended to whatever poiList already holds; this
        // method does not clear it first.
        if (!CollectionUtils.isEmpty(recents)) {
            for (Location location : recents) {
                poiList.add(toPoiInfo(location));
            }
        }
        // notifyDataSetInvalidated tells the list to drop its current view of the data and rebuild
        // from the adapter.
        resultAdapter.notifyDataSetInvalidated();
    }

    private PoiInfo toPoiInfo(Location location) {
        PoiInfo info = new PoiInfo();
        // The stored address packs two parts; index 0 becomes the address and index 1 the name, so
        // a split with fewer than two parts throws ArrayIndexOutOfBoundsException.
        String[] splits = LocationUtils.splitOnPlus(location.getAddress());
        info.address = splits[0];
        info.name = splits[1];
        info.location = new LatLng(Double.valueOf(location.getLatitude()),
                Double.valueOf(location.getLongitude()));
        return info;
    }

    final void clearResults() {
        // Only empties the list; the adapter is not notified here, so a caller must refresh it.
        if (poiList != null) {
            poiList.clear();
        }
    }

}
