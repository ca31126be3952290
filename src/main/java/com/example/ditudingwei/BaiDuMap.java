/*
 * Shows one merchant as a marker on a Baidu map, centred on it, and keeps the device's own
 * position drawn on the same map. onCreate reads the merchant's coordinates from the intent
 * extras, places the marker, then starts a LocationClient. Its MyLocationListener feeds each
 * reported position into the map's my-location data. Pause, resume and destroy are passed on to
 * the MapView, and the location client is stopped on destroy.
 */
package com.example.ditudingwei;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 商家在地图上的位置，及我的位置
 *
 */
public class BaiDuMap extends Activity {
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	LocationClient mLocClient;
	public MyLocationListener myListener = new MyLocationListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, which inflates the MapView from the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.maplayot);
		Bundle bundle = this.getIntent().getExtras();
		// A missing extras bundle makes getExtras return null and onCreate fail here, while an
		// absent key reads as 0.0; LatLng takes latitude first.
		LatLng ll = new LatLng(bundle.getDouble("latitudeend"), bundle.getDouble("longitudeend"));
		mMapView = (MapView) findViewById(R.id.map);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.addOverlay(new MarkerOptions().position(ll)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for Baidu latitude/longitude coordinates, GPS is allowed, and a new position
		// is requested every 1000 ms in high-accuracy mode.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setLocationMode(LocationMode.Hight_Accuracy);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map is torn down, so no further position is handed to
		// it.
		mLocClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null) {
				return;
			}
			// Direction is fixed at 0; only position and accuracy radius come from the reported
			// location.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(0)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
		}
	}
}
