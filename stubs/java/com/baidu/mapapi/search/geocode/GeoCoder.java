package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Baidu's geocoding server: a small working replacement over the named places of
 * places.txt (name,latitude,longitude a line; # starts a comment). An address finds the first place whose name holds
 * it; a point is named after the nearest place and gets the places within 500 m as POIs, nearest
 * first. The listener is called on the main thread.
 */
public class GeoCoder {
	static final double NEAR = 500;
	private static final List<PoiInfo> PLACES = load();
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers from places.txt by substring, whereas Baidu's GeoCoder sends the address to its
	 * server; here an empty address never matches.
	 */
	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		for (PoiInfo place : PLACES) {
			if (!option.address.isEmpty() && place.address.contains(option.address)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.location = place.location;
				result.address = place.address;
				break;
			}
		}
		main.post(new Runnable() {
			public void run() {
				listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		final LatLng point = option.location;
		List<PoiInfo> places = new ArrayList<PoiInfo>(PLACES);
		Collections.sort(places, new Comparator<PoiInfo>() {
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(distance(point, a.location), distance(point, b.location));
			}
		});
		if (!places.isEmpty()) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.location = point;
			// The address is the nearest listed place's name at any distance, whereas Baidu's
			// server gives an address for the point itself.
			result.address = places.get(0).address;
			for (PoiInfo place : places) {
				if (distance(point, place.location) <= NEAR) {
					result.poiList.add(place);
				}
			}
		}
		main.post(new Runnable() {
			public void run() {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	/** 两点间的大圆距离（米） */
	static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h));
	}

	private static List<PoiInfo> load() {
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				GeoCoder.class.getResourceAsStream("/places.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split(",");
				if (f.length == 3 && !line.startsWith("#")) {
					PoiInfo place = new PoiInfo();
					place.address = f[0];
					place.location = new LatLng(Double.parseDouble(f[1]), Double.parseDouble(f[2]));
					places.add(place);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return places;
	}
}
