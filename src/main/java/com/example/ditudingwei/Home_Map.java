/*
 * Lets the user pick a place elsewhere, either by typing an address or by tapping the map, and
 * hands its coordinates back to the caller as the activity result. The search button sends the
 * address to a GeoCoder, whose answer arrives asynchronously in onGetGeoCodeResult. Both paths end
 * in fanhui, which puts longitude and latitude extras in a RESULT_OK intent and finishes. A failed
 * search shows a toast and keeps the screen open.
 */
package com.example.ditudingwei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 异地搜索：按地址或在地图上点选一个地点，返回其经纬度
 *
 */
public class Home_Map extends Activity implements OnGetGeoCoderResultListener {
	EditText textdizhi;
	Button bntDizhi;
	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	GeoCoder mSearch = null;
	OnClickListener bntDizhiListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The city is left empty, so the lookup relies on the address text alone; the answer
			// comes back through the listener set in onCreate.
			mSearch.geocode(new GeoCodeOption().city("").address(textdizhi.getText().toString()));
		}
	};
	BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
		public void onMapClick(LatLng point) {
			fanhui(point);
		}
		// A tap on a point of interest is not returned to the caller; only plain map taps reach
		// fanhui.
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.home_map);
		textdizhi = (EditText) findViewById(R.id.dizhi);
		bntDizhi = (Button) findViewById(R.id.buttonDizhi);
		bntDizhi.setOnClickListener(bntDizhiListener);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapClickListener(listener);
		// mSearch must exist before the first button press, since the click listener calls it
		// directly.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	//返回选中地点的经纬度
	private void fanhui(LatLng ll) {
		Intent data = new Intent();
		data.putExtra("longitude", ll.longitude);
		data.putExtra("latitude", ll.latitude);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result and any error code are both treated as not found.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			fanhui(result.getLocation());
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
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
		mMapView.onDestroy();
		super.onDestroy();
	}
}
