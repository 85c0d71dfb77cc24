/*
 * Wraps the Baidu location and POI search SDKs. BaiduLocator builds a fresh LocationClient on each
 * start call, configured for high accuracy, bd09ll coordinates, addresses and GPS, and registers a
 * LocationListenerImpl for its fixes. That listener stops the client after one fix when the scan
 * span is under 1000 ms and routes each fix to a LocationCallback. PoiSearcher runs paged city
 * keyword searches, and PoiResultListener forwards their results to a PoiCallback.
 */
package com.galriria.base.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

public class LocationHelper {

    public static BaiduLocator createLocator(Context context) {
        return new BaiduLocator(context);
    }

    public static BaiduLocator.PoiSearcher createPoiSearcher(BaiduLocator.PoiSearcher.PoiCallback callback) {
        return new BaiduLocator.PoiSearcher(callback);
    }

    private LocationHelper() {
    }

    public static final class BaiduLocator {
        private static final int ONE_SHOT_SPAN = 1000;
        private static final String COORD_TYPE = "bd09ll";
        private Context context;
        /**
         * Package-private so LocationListenerImpl can stop it. It holds only the most recent
         * client.
         */
        LocationClient client;

        private BaiduLocator(Context context) {
            this.context = context;
        }

        public void start(LocationCallback callback) {
            // A scan span of 0 makes LocationListenerImpl stop the client after the first fix, so
            // this is a single request.
            start(0, callback);
        }

        public void start(int scanSpan, LocationCallback callback) {
            LocationClient client = createClient(scanSpan, callback);
            client.start();
        }

        public void stop() {
            if (client != null) {
                client.stop();
            }
        }

        private LocationClient createClient(int scanSpan, LocationCallback callback) {
            // Stops the previous client first so that a second start call does not leave an older
            // one running. After this, stop() only reaches the new client.
            if (client != null) {
                client.stop();
            }
            client = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType(COORD_TYPE);
            // LocationListenerImpl reads the same scanSpan value to decide between one-shot and
            // continuous updates.
            option.setScanSpan(scanSpan);
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            client.setLocOption(option);
            client.registerLocationListener(new LocationListenerImpl(this, scanSpan, callback));
            return client;
        }

        boolean isSuccess(BDLocation location) {
            // A null location counts as failure, and only the listed location type codes count as
            // success. Any other code is sent to onLocationFailure.
            if (location != null) {
                switch (location.getLocType()) {
                    case 61:
                    case 65:
                    case 66:
                    case 68:
                    case 161:
                        return true;
                }
            }
            return false;
        }

        public static abstract class LocationCallback {
            public abstract void onLocationSuccess(BDLocation location);

            /**
             * Empty by default, so subclasses override it only when they handle failures.
             */
            public void onLocationFailure(BDLocation location) {
            }
        }

        public static class PoiSearcher {
            private static final int DEFAULT_PAGE_CAPACITY = 20; // Search limit
            private PoiSearch search;
            private int pageCapacity;
            private int pageNum;
            private PoiCallback callback;

            public PoiSearcher searchInCity(String city, String name) {
                // Does nothing when city, name or callback is null. A searcher built with a null
                // callback never created its PoiSearch, so this check also keeps the null search
                // from being used. Results arrive asynchronously through PoiResultListener.
                if (city != null && name != null && callback != null) {
                    PoiCitySearchOption option = new PoiCitySearchOption();
                    option.city(city);
                    option.keyword(name);
                    option.pageCapacity(pageCapacity); // Search limit
                    option.pageNum(pageNum); // Search page number
                    search.searchInCity(option);
                }
                return this;
            }

            public void release() {
                if (search != null) {
                    search.destroy();
                }
            }

            /**
             * Both setters only affect the next searchInCity call. Pages start at 0 with
             * DEFAULT_PAGE_CAPACITY results each.
             */
            public void setPageCapacity(int pageCapacity) {
                this.pageCapacity = pageCapacity;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            private PoiSearcher(PoiCallback callback) {
                // With a null callback nothing is set up and search stays null. release and
                // searchInCity both skip their work in that case.
                if (callback != null) {
                    this.search = PoiSearch.newInstance();
                    this.callback = callback;
                    this.pageCapacity = DEFAULT_PAGE_CAPACITY;
                    this.pageNum = 0;
                    this.search.setOnGetPoiSearchResultListener(new PoiResultListener(this, callback));
                }
            }

            public static abstract class PoiCallback {
                public abstract void back(PoiResult poiResult);

                public void onDetailResult(PoiDetailResult result) {
                }
            }
        }
    }
}
