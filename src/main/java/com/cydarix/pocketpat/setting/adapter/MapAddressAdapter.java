/*
 * Backs a list of map search results, one two-line row per PoiInfo with the name above the
 * address. The whole list is replaced through setServiceaddress or clear. Each replacement calls
 * notifyDataSetChanged so the attached list view redraws.
 */
package com.cydarix.pocketpat.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点列表适配器：每行显示地点名称和地址
 */
public class MapAddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 before any results arrive. clear swaps in a new empty list
	 * rather than emptying the list a caller passed in.
	 */
	private List<PoiInfo> serviceaddress = new ArrayList<PoiInfo>();

	public MapAddressAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setServiceaddress(List<PoiInfo> serviceaddress) {
		// The caller's list object is kept as is, so position lookups read straight from it.
		this.serviceaddress = serviceaddress;
		notifyDataSetChanged();
	}

	public void clear() {
		serviceaddress = new ArrayList<PoiInfo>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return serviceaddress.size();
	}

	@Override
	public PoiInfo getItem(int position) {
		return serviceaddress.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row from the platform two-line layout is inflated only when no recycled row is
			// handed back.
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PoiInfo poiInfo = serviceaddress.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(poiInfo.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(poiInfo.address);
		return convertView;
	}
}
