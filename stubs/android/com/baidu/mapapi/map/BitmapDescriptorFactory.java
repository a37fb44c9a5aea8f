// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not available outside its own
// repository, and it needs native libraries). It draws no map: it records what the app adds so a
// caller or a test can read it back. Only the members the project calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	/**
	 * resId is ignored and no image is decoded, unlike Baidu's, which loads the resource's bitmap.
	 */
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}
}
