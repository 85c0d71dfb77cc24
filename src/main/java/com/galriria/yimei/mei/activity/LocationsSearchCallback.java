/*
 * Filters a Baidu POI search result into the activity's poiList. Earlier results are cleared
 * first. A POI is kept if matchesPoi accepts it for any entry of limitAreas, or for cityName when
 * limitAreas is empty. The result list shows when anything is kept; otherwise the empty view
 * shows.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.LocationHelper;

import java.util.List;

class LocationsSearchCallback extends LocationHelper.BaiduLocator.PoiSearcher.PoiCallback {
    final LocationsNewActivity activity;

    LocationsSearchCallback(LocationsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public
    @SuppressWarnings("ConstantConditions")
    void back(PoiResult result) {
        activity.clearResults();

        List<PoiInfo> pois = result.getAllPoi();

        // An empty or null POI list leaves poiList cleared, so the empty view is shown.
        if (CollectionUtils.isNotEmpty(pois)) {
            for (PoiInfo poi : pois) {
                if (CollectionUtils.isNotEmpty(activity.limitAreas)) {
                    for (String area : activity.limitAreas) {
                        if (activity.matchesPoi(poi, area)) {
                            activity.poiList.add(poi);
                            // Stopping at the first matching area adds a POI at most once, even if
                            // several areas match it.
                            break;
                        }
                    }
                } else {
                    if (activity.matchesPoi(poi, activity.cityName)) {
                        activity.poiList.add(poi);
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(activity.poiList)) {
            activity.emptyView.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            activity.resultAdapter.notifyDataSetInvalidated();
        } else {
            activity.resultList.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
