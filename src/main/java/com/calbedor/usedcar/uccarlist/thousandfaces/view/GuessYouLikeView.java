/*
 * Builds the guess-you-like screen from a title bar, a load-state panel, a container holding a
 * CarListViewNew, and a loading animation appended to the inflated root. The constructor fills the
 * list options before initView, which hands them to both the list and the GuessYouLikeAdapter.
 * Callers then switch states with showLoading, hideLoading, showCars and showPageSource. Each of
 * these toggles the container, the state panel and the animation. Car data comes in through
 * showCarData. Back taps, retry taps and list callbacks all go to the GuessYouLikeListener.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.thousandfaces.adapter.GuessYouLikeAdapter;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.LoadingAnimation;
import com.calbedor.usedcar.ucview.LoadingStateLayout;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GuessYouLikeView extends BaseViewHolder {
    private LoadingStateLayout loadingStateLayout;
    private LoadingAnimation loadingAnimation;
    private TitleBar titleBar;
    private CarListViewNew.CarListBuilder listConfig;
    private Context context;
    private CarListViewNew carListView;
    private GuessYouLikeAdapter adapter;
    private GuessYouLikeListener listener;
    private FrameLayout carsContainer;

    public GuessYouLikeView(Context context, GuessYouLikeListener listener) {
        this.context = context;
        this.listener = listener;
        // Pull-down refresh is turned on, and pull-up loading and long-press are turned off. This
        // config must be complete before initView runs, because the list and the adapter receive
        // it there.
        listConfig = new CarListViewNew.CarListBuilder();
        listConfig.enableUpPull         = false;
        listConfig.enableItemLongClick  = false;
        listConfig.showUpButton         = false;
        listConfig.enableDownPull       = true;
        listConfig.source               = CarListViewFragment.SourceEnum.GUESS_LIKE_MORE;
        initView();
        LinearLayout.LayoutParams childViewLayoutParms = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The animation is created after initView so that rootView already exists. It is added as
        // the root's last child, and the cast requires the inflated root to be a ViewGroup.
        loadingAnimation = new LoadingAnimation(this.context);
        ((ViewGroup) rootView).addView(loadingAnimation, childViewLayoutParms);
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
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_guess_you_like, null);
        titleBar = (TitleBar) findView(R.id.titlebar);
        titleBar.setTitleText("猜你喜欢");
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        loadingStateLayout = (LoadingStateLayout) findView(R.id.lsl_data_load_fail);
        loadingStateLayout.setOnNoDataClickListener(new LoadingStateLayout.OnNoDataClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoDataRetry();
                }
            }
        });
        carsContainer = (FrameLayout) findView(R.id.fl_guess_you_like_cars);
        // The same listener is passed to the list as its CarListListener, so list events reach the
        // screen's listener too.
        carListView = new CarListViewNew(context, listConfig, listener, null);
        carListView.setBackgroundResource(R.color.transparent);
        carListView.getLoadMoreView().setOnClickListener(this);
        if (carsContainer != null) {
            carsContainer.addView(carListView);
        }
        adapter = new GuessYouLikeAdapter(context, listConfig);
        carListView.setMyAdapter(adapter);
    }

    /**
     * Hides the car container and shows the state panel's no-data view for the given page source.
     * Tapping that view calls listener.onNoDataRetry.
     */
    public void showPageSource(LoadingStateLayout.PageSource pageSource) {
        carsContainer.setVisibility(View.GONE);
        loadingStateLayout.setPageSource(pageSource);
        loadingStateLayout.showNoData();
    }

    public void showCars() {
        carsContainer.setVisibility(View.VISIBLE);
        loadingStateLayout.hide();
    }

    /**
     * Hides the state panel and the car container, then shows and starts the animation.
     * hideLoading brings back the container and stops the animation but leaves the state panel
     * hidden.
     */
    public void showLoading() {
        if (loadingAnimation != null) {
            loadingStateLayout.hide();
            carsContainer.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
            carsContainer.setVisibility(View.VISIBLE);
            loadingAnimation.stop();
        }
    }

    /**
     * Works out the city parameters for the adapter, then replaces the list's groups with carData.
     * When the selected city is named "全国", the geo city stored in AppPreferences is used instead.
     */
    public void showCarData(LinkedHashMap<String, List<CarInfoBean>> carData, GuessYouLikeAdapter.SourceFrom sourceFrom) {
        SelectCityBean area = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
        if (area != null) {
            if ("全国".equals(area.getCityName())) {
                area = AppPreferences.getGeoCity();
            }
        }
        Map<String, String> params = null;
        // Params stays null when the city has no province name and its hot-area id is neither
        // 400000 nor 500000. Otherwise params holds the city id under "cid"; for example, city id
        // 12 gives {cid=12}. When there is no city at all, params is an empty map.
        if (area != null) {
            if (area.getProvinceName() == null && area.getHotAreaId() != 400000 && area.getHotAreaId() != 500000) {
            } else {
                if (params == null) params = new HashMap<String, String>();
                params.put("cid", area.getCityId() + "");
            }
        } else {
            params = new HashMap<String, String>();
        }
        if (sourceFrom != GuessYouLikeAdapter.SourceFrom.GUESS_NOE) { // GUESS_NOE 时不给适配器传参数
            // For every other source, setParams may receive null when the city check above left
            // params unset.
            adapter.setParams(params);
        }
        // The groups are replaced for every source, whether or not the adapter got params.
        carListView.setGroups(carData);
    }

    @Override
    public void onClick(View v) {

    }

    public interface GuessYouLikeListener extends CarListViewNew.CarListListener {
        void onBackClick();
        void onNoDataRetry();
    }


}
