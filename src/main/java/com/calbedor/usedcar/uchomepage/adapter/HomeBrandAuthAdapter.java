/*
 * Shows AdfrontBean ads as image tiles in a RecyclerView. A tap on a tile that has a url reports a
 * brand certification click and opens that url in FragmentRootActivity's web fragment.
 * onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and bindViewHolder,
 * which inflate home_brandauth_item into a ModularViewHolder and load each bean's image.
 * setAdItems swaps the list and redraws every row, and a null list shows zero rows.
 */
package com.calbedor.usedcar.uchomepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.widget.modularrecycler.ModularViewHolder;
import com.calbedor.usedcar.widget.modularrecycler.OnItemClickListener;

import java.util.List;

public class HomeBrandAuthAdapter extends RecyclerView.Adapter {
    /**
     * Public, but only setAdItems also calls notifyDataSetChanged, so assigning the field directly
     * leaves the visible rows stale.
     */
    public List<AdfrontBean> adItems;
    private Context context;

    public HomeBrandAuthAdapter(Context context, List<AdfrontBean> adItems) {
        this.context = context;
        this.adItems = adItems;
    }

    public Context getContext() {
        return context;
    }

    public ModularViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_brandauth_item, parent, false);
        return new ModularViewHolder(view);
    }

    public void bindViewHolder(final ModularViewHolder holder, final int position) {
        // A null entry is skipped, so the holder keeps whatever it showed before.
        final AdfrontBean bean = adItems.get(position);
        if (bean != null) {
            holder.bindData(bean);
            ImageView img = (ImageView) holder.viewHelper.getView(R.id.home_brandauth_item_iv);
            ImageLoader.loadImage(getContext(), bean.imageUrl, img);
            holder.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int viewType) {
                    // The tapped bean comes from the view's tag, not from the captured bean, so a
                    // missing or non-AdfrontBean tag makes the tap do nothing.
                    if (view != null && view.getTag() != null && view.getTag() instanceof AdfrontBean) {
                        AdfrontBean data = (AdfrontBean) view.getTag();
                        // With an empty url, no click is reported and nothing opens.
                        if (!TextUtils.isEmpty(data.url)) {
                            EventReporter.reportBrandCertificationClick(view.getContext(), HomeBrandAuthAdapter.class.getSimpleName(), data.type);
                            Intent intent = new Intent(context, FragmentRootActivity.class);
                            // The fragment extra picks the WEB screen, and that screen gets its
                            // page from the url extra.
                            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
                            intent.putExtra("url", data.url);
                            context.startActivity(intent);
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, int position, int viewType) {
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (adItems != null) ? adItems.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder is a ModularViewHolder and the cast in
        // onBindViewHolder holds.
        return createItemViewHolder(parent, viewType);
    }

    public void setAdItems(List<AdfrontBean> adItems) {
        this.adItems = adItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ModularViewHolder) holder, position);
    }
}
