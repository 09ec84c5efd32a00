/*
 * Adapts CarListAdapter to a recommended-car list that mixes ordinary car rows with a subscribe
 * card. Each item's type comes from its CarInfoBean's view type. Type 0 reuses the parent's holder
 * and bindCarItem, and any other type inflates the subscribe card and wires its button to the
 * listener set through setSubscribeClickListener. Section headers are replaced by empty views.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

public class RecommendCarsAdapter extends CarListAdapter {
	private Context context;
	/**
	 * Read each time a subscribe card is built, so a listener set later reaches only cards built
	 * after that.
	 */
	private View.OnClickListener subscribeClickListener;
	
    public RecommendCarsAdapter(Context context, CarListViewNew.CarListBuilder builder) {
        super(context, builder);
        this.context = context;
    }

    public void setSubscribeClickListener(View.OnClickListener subscribeClickListener) {
		this.subscribeClickListener = subscribeClickListener;
	}
    
    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
    	// A new empty View for each section removes visible section headers.
    	return new View(context);
    }

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		View view = null;
		if (getItemType(section, position) == 0) {
			ViewHolder viewHolder;
            // Subscribe cards carry no tag, so requiring one keeps them from being reused as car
            // rows.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            } else {
            	view = LayoutInflater.from(context).inflate(R.layout.buycar_list_item, null);
                viewHolder = new ViewHolder();
                bindViews(viewHolder, view);
                view.setTag(viewHolder);
            }

            bindCarItem(section, position, viewHolder);
		} else {
			// The subscribe card is inflated fresh on every call rather than recycled.
			view = LayoutInflater.from(context).inflate(R.layout.item_recommend_cars_subscibe, null);
			view.findViewById(R.id.btn_subscibe).setOnClickListener(subscribeClickListener);
		}
		
		return view;
	}
	
	@Override
	public int getItemType(int section, int position) {
		CarInfoBean carInfoBean = getCarInfo(section, position);
        // A missing bean is treated as an ordinary car row.
        return carInfoBean != null ? carInfoBean.getViewType() : 0;
	}
	
	@Override
	public int getSectionViewTypeCount() {
		// One type for ordinary car rows and one for every other item type.
		return 2;
	}
}
