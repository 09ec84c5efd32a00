/*
 * Builds a simple car-list screen with a title bar, a frame holding a CarListViewNew, a
 * loading-state layout for no-data pages, and a LoadingAnimation added to the root last. The
 * constructor fills a CarListBuilder. initView then inflates the layout and creates the list view
 * and its adapter from that builder, and only after that is the animation added. Callers switch
 * states with showContent, showLoading, hideLoading and showPageSource, and pass grouped cars
 * through setCarList. Back clicks, no-data clicks and the list's own events go to the
 * FilterListener.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingAnimation;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleCarListView extends BaseViewHolder {

    private TitleBar titleBar;
    private CarListViewNew carListView;
    private CarListAdapter carListAdapter;
    private Context context;
    private FilterListener listener;
    private CarListViewNew.CarListBuilder builder;
    private FrameLayout contentLayout;
    private LoadingStateLayout loadStateLayout;

    private LoadingAnimation loadingAnimation;

    public SimpleCarListView(Context context, CarListViewFragment.SourceEnum source, FilterListener listener) {
        this.context = context;
        this.listener = listener;
        builder = new CarListViewNew.CarListBuilder();
        // The builder is filled before initView, which passes it to CarListViewNew and
        // CarListAdapter.
        builder.enableItemLongClick = false;
        builder.showUpButton = false;
        builder.source = source;
        // Overrides the earlier false, so the builder ends with showUpButton true.
        builder.showUpButton = true;

        initView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Created after initView because it is added to rootView, which initView inflates.
        loadingAnimation = new LoadingAnimation(context);
        ((ViewGroup)rootView).addView(loadingAnimation, params);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public CarListViewNew getCarListView() {
        return carListView;
    }

    @Override
    protected void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_filter_simple, null);
        titleBar = (TitleBar) findView(R.id.titlebar);
        titleBar.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }

            }
        });
        loadStateLayout = (LoadingStateLayout) findView(R.id.lsl_data_load_fail);
        loadStateLayout.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoDataClick();
                }
            }
        });
        contentLayout = (FrameLayout) findView(R.id.filter_simple_fl_cars);
        // The FilterListener also serves as the list's CarListListener.
        carListView = new CarListViewNew(context, builder, listener, null);
        carListView.setBackgroundResource(R.color.transparent);
        View load = carListView.getLoadMoreView();
        load.setOnClickListener(this);
        // If the frame is missing, the list view is not attached, though its adapter is still set
        // below.
        if (null != contentLayout)
            contentLayout.addView(carListView);

        carListAdapter = new CarListAdapter(context, builder) {
            @Override
            public View getSectionView(int section, View convertView, ViewGroup parent) {
                return new View(SimpleCarListView.this.context);
            }

            @Override
            public void bindCarItem(int section, int position, ViewHolder holder) {
                // Read on every bind, so the cid parameter follows the currently selected city.
                // With no city selected, the parameters are left unchanged.
                SelectCityBean city = CitySelectUtil.getSelectedCity(SimpleCarListView.this.context);
                if (null != city) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("cid", city.getCityId()+"");
                    setParams(params);
                }

                super.bindCarItem(section, position, holder);
            }
        };
        carListView.setMyAdapter(carListAdapter);
    }

    /**
     * 根据不同数据状态显示
     * @param pageSource
     */
    public void showPageSource(LoadingStateLayout.PageSource pageSource){
        // Shows the no-data page in place of the content. The loading animation is not touched
        // here.
        contentLayout.setVisibility(View.GONE);
        loadStateLayout.setPageSource(pageSource);
        loadStateLayout.showNoData();
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadStateLayout.hide();
    }

    public void showLoading() {
        if (null != loadingAnimation) {
            // Hides the no-data page and the content, then shows and starts the animation.
            loadStateLayout.hide();
            contentLayout.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (null != loadingAnimation) {
            // Stops the animation and shows the content again, leaving the no-data page as it is.
            loadingAnimation.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            loadingAnimation.stop();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds back and no-data clicks to the list callbacks. It is the only listener this view takes.
     */
    public interface FilterListener extends CarListViewNew.CarListListener {
        void onBackClick();

        void onNoDataClick();

    }

    public void setTitleText(String text) {
        if (null != titleBar) {
            titleBar.setTitleText(text);
        }
    }

    public void setCarList(LinkedHashMap<String, List<CarInfoBean>> list){
        if (null != carListView){
            // A LinkedHashMap keeps the groups in insertion order when iterated.
            carListView.setGroups(list);
        }
    }

}
