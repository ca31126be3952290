package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK (a renderer): makes marker icons.
 */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
