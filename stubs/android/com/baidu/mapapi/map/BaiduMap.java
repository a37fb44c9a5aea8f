// Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not available outside its own
// repository, and it needs native libraries). It draws no map: it records what the app adds so a
// caller or a test can read it back. Only the members the project calls.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus mapStatus;
	private OnMarkerClickListener markerClickListener;
	private final List<OverlayOptions> addedOptions = new ArrayList<OverlayOptions>();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	BaiduMap() {
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public final Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.getOverlay();
		addedOptions.add(options);
		overlays.add(overlay);
		return overlay;
	}

	/**
	 * Only stored: no tap ever reaches a marker here, whereas Baidu's map calls this listener when
	 * a marker is tapped.
	 */
	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	/**
	 * Takes the new status at once, with no animation, unlike Baidu's map, which moves there over
	 * time.
	 */
	public final void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public final MapStatus getMapStatus() {
		return mapStatus;
	}

	/** Stand-in only: the options passed to addOverlay, in order. */
	public List<OverlayOptions> getAddedOverlayOptions() {
		return addedOptions;
	}

	/** Stand-in only: the overlays addOverlay returned, in order. */
	public List<Overlay> getOverlays() {
		return overlays;
	}
}
