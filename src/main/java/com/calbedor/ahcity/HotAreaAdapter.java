/*
 * Shows hot areas in a RecyclerView. setHotAreas copies the list in and refreshes,
 * onCreateViewHolder inflates each row, and onBindViewHolder hands off to bindHotArea. bindHotArea
 * sets the title, routes clicks to the listener and marks the row selected when it matches
 * selectedCity. The listener and the selected city are plain fields read at bind or click time, so
 * a new value takes effect on the next bind or click. setSelectedCity does not refresh rows by
 * itself.
 */
package com.calbedor.ahcity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.List;

public class HotAreaAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HotAreaViewHolder vh = (HotAreaViewHolder) holder;

        bindHotArea(vh, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHotAreaViewHolder(parent, viewType);
    }

    public interface OnHotAreaClickListener {
        public void onHotAreaClicked(final HotAreaBean hotAreaBean);
    }

    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still gets
     * clicks; null makes clicks do nothing.
     */
    private OnHotAreaClickListener listener;

    public void setListener(final OnHotAreaClickListener listener) {
        this.listener = listener;
    }

    private SelectCityBean selectedCity;

    public void setSelectedCity(final SelectCityBean selectedCity){
        this.selectedCity = selectedCity;
    }

    public List<HotAreaBean> hotAreas = new ArrayList<HotAreaBean>();

    /**
     * A null list is ignored and the current items stay. Otherwise the items are copied into this
     * adapter's own list, so later changes to the caller's list are not seen.
     */
    public void setHotAreas(final List<HotAreaBean> hotAreas){
        if (hotAreas != null){
            this.hotAreas.clear();
            this.hotAreas.addAll(hotAreas);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return hotAreas.size();
    }

    public HotAreaBean getHotArea(final int position) {
        return hotAreas.get(position);
    }

    public HotAreaViewHolder createHotAreaViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with a null parent, so the item root's layout_ attributes are not applied from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ahcity_cityselect_hotarean_item, null);

        return new HotAreaViewHolder(view);
    }

    public void bindHotArea(final HotAreaViewHolder holder, final int position) {
        final HotAreaBean hotAreaBean = getHotArea(position);
        if (hotAreaBean != null) {
            holder.titleView.setText(hotAreaBean.getAreaName());
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHotAreaClicked(hotAreaBean);
                    }
                }
            });
        }

        // A missing selection is replaced by a new empty bean, which stays in the field for later
        // binds.
        if (selectedCity == null){
            selectedCity = new SelectCityBean();
        }
        // The highlight is set only when the selection names a hot area alone, with a non-zero
        // hot area id and zero province and city ids. For any other selection the title is
        // cleared.
        if (selectedCity != null && selectedCity.getHotAreaId() != 0 && (selectedCity.getProvinceId() == 0) && (selectedCity.getCityId() == 0)) {
            // Example: a selected hot area id of 5 highlights only the row whose area id is 5.
            // Every other row is set unselected, which matters because recycled views keep their
            // old selected state.
            if ( selectedCity.getHotAreaId() == hotAreaBean.getAreaId()){
                holder.titleView.setSelected(true);
            }else {
                holder.titleView.setSelected(false);
            }
        } else {
            holder.titleView.setSelected(false);
        }
    }

    class HotAreaViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private TextView titleView;

        public HotAreaViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
            titleView = (TextView) itemView.findViewById(R.id.text_item_title);
        }
    }
}
