// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not available outside its own
// repository, and it needs native libraries). It draws no map: it records what the app adds so a
// caller or a test can read it back. Only the members the project calls.
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public final class PolylineOptions extends OverlayOptions {

	private List<LatLng> points;

	/**
	 * Width and colour are dropped, unlike Baidu's, which draws the line with them; only the
	 * points are kept.
	 */
	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	@Override
	Overlay getOverlay() {
		return new Overlay() {
		};
	}
}
