/*
 * Stand-in for the Baidu location interface com.baidu.location.BDLocationListener (not the SDK):
 * receives each location LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
