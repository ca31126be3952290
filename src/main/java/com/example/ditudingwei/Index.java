/*
 * Home screen that shows the trade categories as a grid and opens Home for the tapped one. Each
 * cell gets the drawable named i_btn plus its number and the label 分类 plus its number. A tap
 * passes that same number as fl_id. An action-bar item opens Login for merchants.
 */
package com.example.ditudingwei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页：行业分类
 *
 */
public class Index extends Activity {
	//行业分类数
	private int flCount=35;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		GridView gridview=(GridView)findViewById(R.id.gridview);
		ArrayList<HashMap<String, Object>> lstImageItem=new ArrayList<HashMap<String, Object>>();
		for(int i=1;i<=flCount;i++)
		{
			HashMap<String, Object> map=new HashMap<String, Object>();
			// The image is looked up by name at run time, and getIdentifier returns 0 when no such
			// drawable exists.
			map.put("ItemImage", getResources().getIdentifier("i_btn"+i, "drawable", getPackageName()));
			map.put("ItemText", "分类"+i);
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems=new SimpleAdapter(this, lstImageItem, R.layout.night_item,
				new String[]{"ItemImage","ItemText"}, new int[]{R.id.itemImage,R.id.itemText});
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle b=new Bundle();
				// Cells are numbered from 1 while positions start at 0, so position 0 sends fl_id
				// 1, matching the label 分类1.
				b.putInt("fl_id", arg2+1);
				Intent intent=new Intent();
				intent.setClass(Index.this, Home.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 0 is the one onOptionsItemSelected matches to open Login.
		MenuItem mnu1 = menu.add(0, 0, 0, "商家入住");
		{
			mnu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			startActivity(new Intent(Index.this, Login.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
