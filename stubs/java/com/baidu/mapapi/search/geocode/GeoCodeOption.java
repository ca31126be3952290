package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's geocoding server: what to look up by address; the places have no city.
 */
public class GeoCodeOption {
	String address = "";

	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
