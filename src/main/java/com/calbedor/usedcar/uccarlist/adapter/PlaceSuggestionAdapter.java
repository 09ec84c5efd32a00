/*
 * Shows BaiduPoi suggestions as rows of a name plus "city district". When the list holds exactly
 * one entry whose name is null, it shows a single no-results view instead. The constructor and
 * setPlaces insert a new BaiduPoi with no name set when they receive null. getView sizes the
 * no-results text to the ListView's current height.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uclocationhelper.BaiduPoi;

import java.util.ArrayList;
import java.util.List;

public class PlaceSuggestionAdapter extends BaseAdapter {

	private final Context context;// 上下文
	private final ListView listView;
	/**
	 * A new list is created when the constructor gets null; otherwise the caller's list is cleared
	 * and refilled in place.
	 */
	private List<BaiduPoi> places;// 地点数据源

	public PlaceSuggestionAdapter(Context context, List<BaiduPoi> places, ListView listView) {
        this.context = context;
        this.places = places;
        this.listView = listView;
        
        if (this.places == null) {
        	this.places = new ArrayList<BaiduPoi>();
        	BaiduPoi baiduPoi = new BaiduPoi(); 
        	this.places.add(baiduPoi);
		}
    }

	/**
	 * Leaves the list empty with no marker entry, so the ListView shows neither rows nor the
	 * no-results text.
	 */
	public void clearPlaces() {
		if (places != null) {
			places.clear();
			notifyDataSetChanged();
		}
	}

	public void setPlaces(List<BaiduPoi> places) {
		this.places.clear();
		if (places != null) {
			this.places.addAll(places);
		} else {
			BaiduPoi baiduPoi = new BaiduPoi(); 
			this.places.add(baiduPoi);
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
		View view = null;// 要返回的view

		// The no-results view carries no tag, which is why the recycling check below also requires
		// a tag before reusing a view.
		if (places.size() == 1 && places.get(0).getName() == null) {
			view = LayoutInflater.from(context).inflate(R.layout.nodata, null);
			TextView nodata = (TextView) view.findViewById(R.id.txt_nodata);
			// Height is read at bind time; a ListView that has not been laid out yet reports 0.
			nodata.setHeight(listView.getHeight());
			nodata.setText("没有搜到位置，请修改关键字");
		} else {
			PlaceSuggestionViewHolder viewHolder;// view的容器

			if (convertView == null || convertView.getTag() == null) {
				// 创建新view
				view = LayoutInflater.from(context).inflate(R.layout.salecar_search_suggestion_place_item, null);
				viewHolder = new PlaceSuggestionViewHolder();// view已创建，创建容器
				viewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
				viewHolder.addressView = (TextView) view.findViewById(R.id.txt_address);
				view.setTag(viewHolder);// 将容器存到view中
			} else {
				// 使用旧view
				viewHolder = (PlaceSuggestionViewHolder) convertView.getTag();// 从view中得到容器
				view = convertView;
			}

			BaiduPoi place = places.get(position);
			viewHolder.nameView.setText(place.getName());
			// City and district are joined with one space into the second line.
			viewHolder.addressView.setText(place.getCity() + " " + place.getDistrict());
		}

		return view;
	}

	private class PlaceSuggestionViewHolder {
		TextView nameView;
		TextView addressView;
	}
}
