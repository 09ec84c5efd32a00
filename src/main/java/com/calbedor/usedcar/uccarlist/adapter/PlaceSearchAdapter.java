/*
 * Backs a place-picking list of BaiduPoi results whose first row is a fixed entry named by
 * R.string.not_view and placed at the current location's coordinates. The constructor inserts that
 * row into the caller's list and snapshots the result. restoreDefaultPlaces returns to the
 * snapshot, and setPlaces replaces the contents with new results plus a fresh first row. getView
 * recognises that row by position and name and draws it without icon or address.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uclocationhelper.BaiduPoi;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchAdapter extends BaseAdapter {
	private final Context context;// 上下文
	/**
	 * The caller's list, changed in place by the constructor and both setters.
	 */
	private final List<BaiduPoi> places;// 地点数据源
	/**
	 * Snapshot taken after the first row is inserted; it stays null when the constructor gets a
	 * null list, and restoreDefaultPlaces then does nothing.
	 */
	private List<BaiduPoi> defaultPlaces;
	private final BaiduPoi currentLocation;
	
	public PlaceSearchAdapter(Context context, List<BaiduPoi> places, BaiduPoi currentLocation) {
        this.context = context;
        this.places = places;
        this.currentLocation = currentLocation;
        
        if (places != null) {
        	BaiduPoi baiduPoi = new BaiduPoi();
        	baiduPoi.setName(context.getResources().getString(R.string.not_view));
        	if (currentLocation != null) {
        		baiduPoi.setLat(currentLocation.getLat());
        		baiduPoi.setLng(currentLocation.getLng());
			}
        	// Inserting at index 0 shifts the caller's results down by one in the list they passed
        	// in.
        	this.places.add(0, baiduPoi);
        	defaultPlaces = new ArrayList<BaiduPoi>();
        	defaultPlaces.addAll(this.places);
		}
    }
	
	public void restoreDefaultPlaces() {
		if (places != null) {
			places.clear();
			places.addAll(defaultPlaces);
        	notifyDataSetChanged();
        }
	}
	
	public void setPlaces(List<BaiduPoi> places) {
		// The list is cleared before the null check, so a null argument leaves it empty with no
		// first row.
		this.places.clear();
		
		if (places != null) {
			this.places.addAll(places);
        	BaiduPoi baiduPoi = new BaiduPoi();
        	baiduPoi.setName(context.getResources().getString(R.string.not_view));
        	if (currentLocation != null) {
        		baiduPoi.setLat(currentLocation.getLat());
        		baiduPoi.setLng(currentLocation.getLng());
			}
        	this.places.add(0, baiduPoi);
        }
		
		this.notifyDataSetChanged();
	}
 
	@Override
	public int getCount() {// 返回数目
		return places.size();
	}
 
	@Override
	public Object getItem(int position) {// 返回指定对象
		return places.get(position);
	}
 
	@Override
	public long getItemId(int position) {// 返回条目的ID
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;//要返回的view
		PlaceSearchViewHolder viewHolder;//view的容器

		if (convertView == null) {// 创建新view
			view = LayoutInflater.from(context).inflate(R.layout.salecar_search_place_item,null);

			viewHolder = new PlaceSearchViewHolder();// view已创建，创建容器
			viewHolder.iconView = (ImageView) view.findViewById(R.id.img_location);
			viewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
			viewHolder.addressView = (TextView) view.findViewById(R.id.txt_address);
			view.setTag(viewHolder);//将容器存到view中
		} else {// 使用旧view
			viewHolder = (PlaceSearchViewHolder) convertView.getTag();//从view中得到容器
			view = convertView;
		}
 
		BaiduPoi place = places.get(position);
		// Both position and name must match, so a result with the same name at another position is
		// drawn as a normal place.
		if (position == 0 && context.getResources().getString(R.string.not_view).equals(place.getName())) {
			viewHolder.iconView.setVisibility(View.GONE);
			viewHolder.nameView.setText(place.getName());
			viewHolder.addressView.setVisibility(View.GONE);
		} else {
			viewHolder.iconView.setVisibility(View.VISIBLE);
			viewHolder.nameView.setText(place.getName());
			// Visibility is set in both branches because recycled views keep the previous row's
			// state; null or empty addresses are hidden.
			if (place.getAddress() != null && !place.getAddress().equals("")) {
				viewHolder.addressView.setText(place.getAddress());
				viewHolder.addressView.setVisibility(View.VISIBLE);//显示文字
			} else {
				viewHolder.addressView.setVisibility(View.GONE);//不显示文字
			}
		}
		
		return view;
	}
	
	private class PlaceSearchViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView addressView;
	}
}
