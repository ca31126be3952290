package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for Baidu's location SDK (a device): one fix, taken from Android's own Location.
 */
public class BDLocation {
	private final Location location;

	BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}
}
