/*
 * Adapts a list of HuiHua rows to a list view by inflating the liaotian layout and filling its
 * three text views for each row.
 */
package com.example.ditudingwei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 商家列表适配器
 *
 */
public class HuihuaAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HuiHua> arr;

	public HuihuaAdapter(Context context, ArrayList<HuiHua> arr) {
		this.context = context;
		// The list is kept by reference, so rows added to it later appear once the adapter is told
		// its data changed.
		this.arr = arr;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id is only stable while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and all three texts are overwritten below, so no stale
		// text survives.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.liaotian, parent, false);
		}
		HuiHua h = arr.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(h.getName1());
		((TextView) convertView.findViewById(R.id.lastmsg)).setText(h.getLastContent());
		((TextView) convertView.findViewById(R.id.time)).setText(h.getLastTime());
		return convertView;
	}
}
