/*
 * Feeds a RecyclerView of recommended apps, each row showing an icon and a name from a
 * RecommendAppBean.Recommend. onCreateViewHolder and onBindViewHolder delegate to createItemHolder
 * and bindRecommend, which attach one shared click listener and bind the Recommend to the holder.
 * On a click that listener reads the Recommend from the clicked view's tag and passes it to the
 * MyCenterListener.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.MyCenterView;
import com.calbedor.usedcar.uccontent.bean.RecommendAppBean;
import com.calbedor.usedcar.widget.modularrecycler.ModularViewHolder;
import com.calbedor.usedcar.widget.modularrecycler.OnItemClickListener;

import java.util.List;

public class RecommendAppAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RecommendAppBean.Recommend> recommends;
    private MyCenterView.MyCenterListener listener;

    /**
     * Shared by every row; a click is forwarded only when the tag is a Recommend with a non-empty
     * url and a listener was supplied, otherwise it does nothing.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int viewType, int position) {
            if(v.getTag() != null && v.getTag() instanceof RecommendAppBean.Recommend){
                RecommendAppBean.Recommend recommend = (RecommendAppBean.Recommend) v.getTag();
                if (recommend != null && !TextUtils.isEmpty(recommend.url) && listener != null) {
                    listener.onRecommendClick(recommend);
                }
            }
        }

        @Override
        public boolean onItemLongClick(View v, int viewType, int position) {
            // Returning false leaves long clicks unhandled.
            return false;
        }
    };

    public RecommendAppAdapter(Context context, List<RecommendAppBean.Recommend> recommends, MyCenterView.MyCenterListener listener) {
        this.context = context;
        this.recommends = recommends;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return recommends != null ? recommends.size() : 0;
    }

    public RecommendAppBean.Recommend getRecommend(int position) {
        // Positions past the end give null, which bindRecommend treats as nothing to bind.
        return position < recommends.size() ? recommends.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecommend((ModularViewHolder) holder, position);
    }

    public ModularViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.setting_recommend_item, parent, false);
        return new ModularViewHolder(view);
    }

    public void bindRecommend(ModularViewHolder helper, int position) {
        RecommendAppBean.Recommend recommend = getRecommend(position);

        if (recommend != null) {
            // The icon is loaded only when an icon url is present.
            if (!TextUtils.isEmpty(recommend.icon)) {
                ImageView ivIcon = (ImageView) helper.viewHelper.getView(R.id.iv_icon);
                ImageLoader.loadImage(getContext(), recommend.icon, ivIcon);
            }

            helper.viewHelper.setText(R.id.tv_name, (CharSequence) recommend.name);

            helper.setOnItemClickListener(itemClickListener);
            // The click listener above acts only when the clicked view's tag is a Recommend.
            helper.bindData(recommend);
        }
    }
}
