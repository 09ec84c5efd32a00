/*
 * Feeds a list of collected shops to a SectionedAdapter as one section, so section indexes are
 * ignored and every row is found by its position in the backing list. removeShop, replaceShops and
 * addShops edit that list and each ends with a single notifyDataSetChanged call, as does
 * clearShops. getItemView reads rows back through getShop and fills a recycled row layout whose
 * child views are cached in a ViewHolder stored as the row's tag.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.ShopCollectBean;

import java.util.ArrayList;
import java.util.List;

public class ShopCollectAdapter extends SectionedAdapter {

    /**
     * Backing rows for the single section; created in the constructor and recreated by the
     * mutators if it is null.
     */
    private List<ShopCollectBean.Result.ShopData> shops;
    private Context context;

    public ShopCollectAdapter(Context context) {
        this.context = context;
        shops = new ArrayList<>();
    }

    /**
     * Removes by list index; ArrayList.remove throws IndexOutOfBoundsException when position is
     * outside 0..size-1, and then no notification is sent.
     */
    public void removeShop(int position) {
        if (shops == null) {
            shops = new ArrayList<>();
        }
        shops.remove(position);
        notifyDataSetChanged();
    }

    public void replaceShops(List<ShopCollectBean.Result.ShopData> shops) {
        if (this.shops == null) {
            this.shops = new ArrayList<>();
        }
        // Clearing first and then delegating to addShops means a replace triggers one
        // notifyDataSetChanged, not one for the clear and another for the add.
        this.shops.clear();
        addShops(shops);
    }

    public void addShops(List<ShopCollectBean.Result.ShopData> shops) {
        if (this.shops == null) {
            this.shops = new ArrayList<>();
        }
        this.shops.addAll(shops);
        notifyDataSetChanged();
    }

    public void clearShops() {
        shops.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemIdAt(int section, int position) {
        // Positions double as ids, so an id follows the slot and not the shop: after removeShop(0)
        // the shop that was at position 1 takes id 0.
        return position;
    }

    @Override
    public Object getItemAt(int section, int position) {
        return getShop(section, position);
    }

    @Override
    public int computeSectionCount() {
        // Reports one section whenever the list exists, even an empty one; computeItemCount then
        // gives that section 0 rows.
        return shops != null ? 1 : 0;
    }

    @Override
    public int computeItemCount(int section) {
        return shops != null ? shops.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a tag, such as the bare header built by getSectionView, is not reused as
        // a row; a fresh row layout is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_shop_item, null);
            holder.logoView = (TextView) convertView.findViewById(R.id.textview_shop_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_shop_name);
            holder.soldView = (TextView) convertView.findViewById(R.id.textview_shop_sold);
            holder.sellingView = (TextView) convertView.findViewById(R.id.textview_shop_selling);
            holder.placeView = (TextView) convertView.findViewById(R.id.textview_shop_place);
            holder.timeView = (TextView) convertView.findViewById(R.id.textview_shop_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCollectBean.Result.ShopData shop = getShop(section, position);
        // Labels are rewritten only when a shop is found; a null shop leaves a recycled row
        // showing its previous text.
        if (shop != null) {
            holder.logoView.setText(shop.getLogo());
            holder.nameView.setText(shop.getDealername());
            holder.soldView.setText("已售： " + shop.getSelledcount() + "辆");
            holder.sellingView.setText("在售： " + shop.getSellingcount() + "辆");
            holder.placeView.setText(shop.getCname());
            holder.timeView.setText("最近更新：   " + shop.getLastupdatetime());
        }
        return convertView;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // The section header is a bare View with no content and no tag, created anew on every
        // call.
        convertView = new View(context);
        return convertView;
    }

    public ShopCollectBean.Result.ShopData getShop(int section, int position) {
        // The section argument is not used; with one section the position indexes straight into
        // the list.
        return this.shops != null ? this.shops.get(position) : null;
    }

    private final class ViewHolder {

        private TextView logoView;
        private TextView nameView;
        private TextView soldView;
        private TextView sellingView;
        private TextView placeView;
        private TextView timeView;
    }

}
