package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for Baidu's map SDK (a renderer): a plain view that draws no map. A tap on it gives its
 * BaiduMap's click listener the point tapped, reckoned from the map's centre at a fixed scale.
 */
public class MapView extends View {
	/** degrees a pixel */
	static final double SCALE = 0.0001;
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xdd, 0xe8, 0xd0));
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.click((event.getX() - getWidth() / 2f) * SCALE, (getHeight() / 2f - event.getY()) * SCALE);
		}
		return true;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
