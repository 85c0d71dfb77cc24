/*
 * Receives location fixes for BaiduLocator. It ends single-fix requests, records each non-null
 * position in DeviceInfo, and then reports success or failure to the caller's LocationCallback
 * using the owner's isSuccess codes.
 */
package com.galriria.base.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.galriria.base.config.DeviceInfo;
import com.galriria.base.util.LocationHelper.BaiduLocator;
import com.galriria.base.util.LocationHelper.BaiduLocator.LocationCallback;

class LocationListenerImpl implements BDLocationListener {
    final BaiduLocator owner;
    private final LocationCallback callback;
    private final int scanSpan;

    LocationListenerImpl(BaiduLocator owner, int scanSpan, LocationCallback callback) {
        this.owner = owner;
        this.scanSpan = scanSpan;
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Spans under 1000 ms, including the 0 passed by start(callback), are treated as one-shot,
        // so the owner's client is stopped on the first result.
        if (this.scanSpan < 1000) {
            this.owner.client.stop();
        }
        if (location != null) {
            // Recorded before the success check and before the null-callback return, so
            // coordinates from failed fixes are stored too.
            DeviceInfo.setLocation(location.getLongitude(), location.getLatitude());
        }
        if (this.callback == null) {
            return;
        }
        if (this.owner.isSuccess(location)) {
            this.callback.onLocationSuccess(location);
        } else {
            this.callback.onLocationFailure(location);
        }
    }
}
