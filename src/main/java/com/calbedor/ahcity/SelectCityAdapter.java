/*
 * Shows SelectCityBean items in a RecyclerView capped at three rows. setCities copies the list in
 * and refreshes, and rows reuse the hot-area item layout. bindCityItem sets each title from the
 * display name and forwards clicks to OnCityClickListener. No row is marked selected here.
 */
package com.calbedor.ahcity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SelectCityViewHolder vh = (SelectCityViewHolder) holder;

        bindCityItem(vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public interface OnCityClickListener {
        public void onCityClicked(final SelectCityBean cityBean);
    }

    /**
     * Read at click time, so it can be set after rows are bound; null makes clicks do nothing.
     */
    private OnCityClickListener listener;

    public void setListener(final OnCityClickListener listener) {
        this.listener = listener;
    }

    public List<SelectCityBean> cities = new ArrayList<SelectCityBean>();

    public void setCities(final List<SelectCityBean> cities){
        // A null list is ignored and the current cities stay displayed.
        if (cities != null){
            this.cities.clear();
            this.cities.addAll(cities);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
		// At most three rows are shown, whatever the list size. With five cities the count is 3
		// and only positions 0 to 2 are bound, while the rest stay in the list unshown.
		return cities.size()>3?3:cities.size();
    }

    public SelectCityBean getCity(final int position) {
        return cities.get(position);
    }

    public SelectCityViewHolder createCityViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with a null parent, like the hot area rows, so the root's layout_ attributes
        // are not applied from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ahcity_cityselect_hotarean_item, null);

        return new SelectCityViewHolder(view);
    }

    public void bindCityItem(final SelectCityViewHolder holder, final int position) {
        final SelectCityBean city = getCity(position);
        if (city != null) {
            holder.titleView.setText(city.getDisplayName());
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCityClicked(city);
                    }
                }
            });
        }
    }

    class SelectCityViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private TextView titleView;

        public SelectCityViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
            titleView = (TextView) itemView.findViewById(R.id.text_item_title);
        }
    }
}
