/*
 * Shows a list of BargainRecommendBen items in a RecyclerView, where tapping a row toggles that
 * item as selected. setBeans replaces the whole list and refreshes. Each bind reads the bean at
 * its position, fills the row through CarViewHolder's static helpers, and wires a click that flips
 * the bean's selected flag and redraws the list. The selection is kept on the beans themselves, so
 * callers read it back through getBeans.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccontent.bean.BargainRecommendBen;

import java.util.ArrayList;
import java.util.List;

/**
 * 砍价推荐
 */
public class BargainRecommendAdapter extends RecyclerView.Adapter<BargainRecommendAdapter.BargainViewHolder> {


    private Context context;
    /**
     * The adapter's own list, only cleared and refilled and never reassigned, so getBeans always
     * hands out this same live list.
     */
    private List<BargainRecommendBen> beans = new ArrayList<>();

    public BargainRecommendAdapter(Context context) {
        this.context = context;
    }

    public List<BargainRecommendBen> getBeans() {
        return beans;
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list;
     * passing null just empties the adapter.
     */
    public void setBeans(List<BargainRecommendBen> beans) {
        this.beans.clear();
        appendBeans(beans);
    }

    private void appendBeans(List<BargainRecommendBen> beans) {
        if (beans != null) {
            this.beans.addAll(beans);
        }
        // Runs even when beans is null, so a cleared list still redraws.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public BargainRecommendBen getBean(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so after setBeans ids follow rows rather than beans.
        return position;
    }

    public BargainViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bargain_recommend, null);
        return new BargainViewHolder(view);
    }

    public void bindHolder(BargainViewHolder holder, int position) {
        bindItem(position, holder);
    }

    @Override
    public BargainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BargainViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Finds the row's child views once per inflated row, so binding only sets values.
     */
    final class BargainViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout contrastRoot;
        private ImageView selectImage;
        private ImageView carImage;
        private TextView brandText;
        private TextView mileYearText;
        private TextView priceText;
        private View dividerLine;


        public BargainViewHolder(View itemView) {
            super(itemView);

            contrastRoot = (RelativeLayout) itemView.findViewById(R.id.layout_contrast_root);
            selectImage = (ImageView) itemView.findViewById(R.id.image_select);
            carImage = (ImageView) itemView.findViewById(R.id.iv_car);
            brandText = (TextView) itemView.findViewById(R.id.txt_brand);
            mileYearText = (TextView) itemView.findViewById(R.id.txt_mile_year);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
            dividerLine=itemView .findViewById(R.id.item_bargain_recommend_line);
        }
    }


    private void bindItem(int position, BargainViewHolder holder) {
        final BargainRecommendBen bean = getBean(position);
        if (bean != null) {
            CarViewHolder.loadCarImage(context, holder.carImage, bean);
            CarViewHolder.setCarNameText(holder.brandText, bean);
            CarViewHolder.setPriceWithUnit(holder.priceText, bean);
            CarViewHolder.setInfoText(holder.mileYearText, bean);
            holder.selectImage.setSelected(bean.isSelected());
            // Set on every bind because recycled holders carry state from the rows they showed
            // before.
            holder.contrastRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // The listener captures this bind's bean, so a recycled holder toggles whatever item
            // it was last bound to.
            holder.contrastRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(bean);
                }
            });
            // Example: with 4 items only position 3 hides the divider; VISIBLE is set explicitly
            // for the other rows because the holder may have been a last row before.
            if (position == beans.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }
    }


    private void toggleSelection(BargainRecommendBen bean) {
        bean.setSelected(!bean.isSelected());
        // A full refresh, so every row's select image is rebound from its bean.
        notifyDataSetChanged();
    }

}
