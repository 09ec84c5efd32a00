/*
 * Drives the home certified-car list in a RecyclerView. setRefreshData replaces the items and,
 * when there is no more data, appends a placeholder item of view type 104 that renders as a "see
 * more" row; other items render as car rows. Tapping a car reports the click and opens its detail
 * page. Tapping the "see more" row builds a filter scheme with an encoded JSON parameter, adds the
 * selected city and starts a view intent.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.more.MoreViewHolder;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页认证车
 */
public class AuthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CarInfoBean> mListData;
    private CarRecyclerView mRecycler;
	/**
	 * Pixel height for the "see more" row, computed once from 61dp and applied on every bind.
	 */
	public int moreViewHeight = 0;

    public AuthAdapter(Context context, CarRecyclerView recycler) {
        mListData = new ArrayList<>();
        this.mContext = context;
        this.mRecycler = recycler;
		// Depends on mContext, so it must run after the context is assigned above.
		moreViewHeight = DeviceUtil.dipToPx(mContext, 61);
    }

    /**
     * Forwards the refresh state to the recycler and does nothing when no recycler was given.
     */
    public void refreshComplete(boolean isNoMoreData) {
        if (mRecycler != null) {
            mRecycler.finishRefresh(isNoMoreData);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View types come from each item's getViewType; 104 is the placeholder added by
        // setRefreshData, and unlisted types fall to the car row.
        switch (viewType) {
            case 102:
                break;
            case 104://更多点击
				viewHolder = MoreViewHolder.create(mContext,parent);
                break;
            default://车源
                viewHolder = CarItemHolder.create(mContext, parent,new CarItemClickListener() {
					@Override
					public void onCarViewItemClick(CarViewHolder holder, CarInfoBean item, int position) {
						// Reports the click first, then routes to the detail page with the list
						// source, the item's string form, its current position and its car, user
						// and source ids as strings.
						EventReporter.reportCertificationCarItemClick(mContext,AuthAdapter.class.getSimpleName(),item,position);
						CarDetailRouter.openCarDetailAt(
								CarListViewFragment.SourceEnum.HOME_AUTH_CARS.toString(),
								item.toString(),
								item.getCurPosition(),
								String.valueOf(item.getCarid()),
								String.valueOf(item.getUserid()),
								String.valueOf(item.getCarSourceId()));
					}
				});
                break;
        }
        return viewHolder;
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case 102:
				break;
			case 104:
				// The cast holds because only the 104 branch of onCreateViewHolder creates a
				// MoreViewHolder.
				MoreViewHolder holder = (MoreViewHolder)viewHolder;
				ViewGroup.LayoutParams layoutParams = holder.binding.getRoot().getLayoutParams();
				// Height is set on every bind because recycled holders keep whatever layout params
				// they had before.
				layoutParams.height = moreViewHeight;
				holder.binding.getRoot().setLayoutParams(layoutParams);
				holder.binding.contentView.setTextColor(ContextCompat.getColor(mContext, R.color.aColorOriange));
				// The progress bar is hidden since this row acts as a link, not a loading
				// indicator.
				holder.binding.progressBar.setVisibility(View.GONE);
				holder.binding.rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.aColorWhite));
				holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						moreAuthCarList();
					}
				});
				MoreViewHolder.setText(holder,"查看更多车源",position);
				break;
			default:
				// Indexes the list directly, so position must be below getItemCount.
				CarInfoBean infoBean = mListData.get(position);
				CarItemHolder.bind((CarItemHolder)viewHolder,infoBean,false,true,position);
				break;
		}
	}

    @Override
    public int getItemViewType(int position) {
        CarInfoBean entity = getItem(position);
        // A null item falls back to type 0, which onCreateViewHolder treats as a car row.
        return entity != null ? entity.getViewType():0;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * mListData is created in the constructor and never reassigned, so an out-of-range position is
     * what makes this throw.
     */
    public CarInfoBean getItem(int position) {
        return mListData != null ? mListData.get(position) : null;
    }

    public void setRefreshData(List<CarInfoBean> data, boolean isNoMoreData) {
        // Without a recycler the new data is ignored and the old items stay in place.
        if (mRecycler == null) {
            return;
        }
        // Clearing first means null or empty data leaves the list empty with no placeholder, even
        // when isNoMoreData is true.
        mListData.clear();
        if (data != null && !data.isEmpty()) {
			mListData.addAll(data);
			// The placeholder is added only after real items; e.g. 5 cars with isNoMoreData true
			// gives 6 items, the last of type 104.
			if(isNoMoreData){
				CarInfoBean entity = new CarInfoBean();
				entity.setViewType(104);
				mListData.add(entity);
			}
		}
        notifyDataSetChanged();
        // Every refresh scrolls back to the top so the new first item is visible.
        mRecycler.scrollToTop();
    }

	private void moreAuthCarList() {
		// An empty value here at the check below means building failed, and no activity is
		// started.
		String param="";
		try {
			// 输入请求参数的Json
			JSONObject reqJson = new JSONObject();
			reqJson.put("title", "家认证");
			reqJson.put("fromtype", "51");
			param = reqJson.toString();
			//URLEncoder.encode用于对特殊字符进行转义，否则JSON里的特殊字符会出错
			param = URLEncoder.encode(param, "utf-8");
		}catch (UnsupportedEncodingException e) {
			// Resetting to empty makes the check below skip navigation.
			param = "";
			e.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(param)){
			String schemeStr = "usedcar://scheme.app.example/filter?param=" + param;
			SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(mContext);
			if(selectCityBean != null){
				// City parameters are added only when a city is selected.
				schemeStr = CityParamEncoder.appendCityParams(schemeStr, selectCityBean);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeStr));
			// Passes a source marker to the receiving screen as an intent extra.
			intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.NEW_CARS_MORE);
			mContext.startActivity(intent);
		}
	}
}
