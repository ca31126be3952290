package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's geocoding server: gets a GeoCoder's results on the main thread.
 */
public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
