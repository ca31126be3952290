package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's geocoding server: what to look up by address.
 */
public class GeoCodeOption {
	String city = "";
	String address = "";

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
