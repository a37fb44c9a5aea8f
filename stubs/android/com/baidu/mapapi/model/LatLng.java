// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not available outside its own
// repository, and it needs native libraries). It draws no map: it records what the app adds so a
// caller or a test can read it back. Only the members the project calls.
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "latitude: " + latitude + ", longitude: " + longitude;
	}
}
