/*
 * Holder for the single empty-result row of type 102, shown when setData receives no cars. It only
 * inflates its layout; the adapter binds nothing to it, so its content is fixed by that layout.
 */
package com.calbedor.usedcar.funcmodule.carlistview.rightdrawer;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.RightDrawerCarNodataBinding;

public class NoDataViewHolder extends RecyclerView.ViewHolder {
    private RightDrawerCarNodataBinding binding;

    private Context context;

    public NoDataViewHolder(Context context, RightDrawerCarNodataBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
    }

    public static NoDataViewHolder create(Context context, ViewGroup parent) {
        // Inflated without attaching to the parent, as RecyclerView requires for its item views.
        RightDrawerCarNodataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_right_drawer_car_nodata, parent, false);
        return new NoDataViewHolder(context, binding);
    }
}
