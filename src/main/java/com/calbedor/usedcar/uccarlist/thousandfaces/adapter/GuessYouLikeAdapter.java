/*
 * Renders car rows for a recommendation list by reusing CarListAdapter's row binding and replacing
 * only how rows and section headers are built. Each row is inflated from the buycar_list_item_two
 * layout once, then recycled through a ViewHolder kept in the view's tag, and the parent's
 * bindCarItem fills it. Each section header is a new empty View, so groups show no visible header.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;

public class GuessYouLikeAdapter extends CarListAdapter {

    private Context context;
    public enum SourceFrom {GUESS_NOE, GUESS_HOME, GUESS_MORE, NEW_CARS, AUTH_CARS, AUTH_CARS_MORE}

    public GuessYouLikeAdapter(Context context, CarListViewNew.CarListBuilder listConfig) {
        super(context, listConfig);
        this.context = context;
    }

    @Override
    public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag is also inflated again, because the branch below casts the
        // tag to a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.buycar_list_item_two, null);
            holder = new ViewHolder();
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindCarItem(groupPosition, childPosition, holder);
        return convertView;
    }

    @Override
    public void bindCarItem(int groupPosition, int childPosition, ViewHolder holder) {
        super.bindCarItem(groupPosition, childPosition, holder);
    }

    @Override
    public View getSectionView(int groupPosition, View convertView, ViewGroup parent) {
        return new View(context);
    }
}
