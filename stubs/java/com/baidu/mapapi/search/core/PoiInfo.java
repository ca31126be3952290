package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's geocoding server: a named place near a point.
 */
public class PoiInfo {
	public LatLng location;
	public String address;
}
