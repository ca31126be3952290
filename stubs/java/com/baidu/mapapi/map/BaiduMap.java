package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's map SDK (a renderer): keeps the overlays, the centre and my location that
 * it is given, and draws nothing.
 */
public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private OnMapClickListener listener;
	private final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
	private LatLng center = new LatLng(39.915, 116.404);
	private MyLocationData myLocationData;

	/**
	 * The map type is ignored here, whereas Baidu's BaiduMap switches the displayed map, for
	 * example to satellite, on this call.
	 */
	public void setMapType(int mapType) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.listener = listener;
	}

	public void clear() {
		overlays.clear();
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.target;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public List<MarkerOptions> getOverlays() {
		return overlays;
	}

	public LatLng getCenter() {
		return center;
	}

	public MyLocationData getMyLocationData() {
		return myLocationData;
	}

	void click(double east, double north) {
		if (listener != null) {
			listener.onMapClick(new LatLng(center.latitude + north, center.longitude + east));
		}
	}
}
