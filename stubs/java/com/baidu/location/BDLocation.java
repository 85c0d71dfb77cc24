/*
 * Stand-in for the Baidu location result com.baidu.location.BDLocation (not the SDK): a position with
 * its city. locType 161 is the SDK's "network fix" success code.
 */
package com.baidu.location;

public class BDLocation {
	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String cityCode;

	BDLocation(int locType, double latitude, double longitude, String city, String cityCode) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.cityCode = cityCode;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
