/*
 * Home-page "guess you like" card, built as a fragment. It requests recommended cars using the car
 * ids from CarIdHistory and the city params, shows them through a GuessLikeView, and resizes the
 * parent container to fit the list. The host drives it through setPageScrollState, setPageIndex,
 * onRefresh, setCityRefresh and setSwitchRefresh. Results are rendered only while the scroll state
 * is 2, and the container is resized only while the page index is 0. Each response is serialised
 * to JSON and compared with the last one rendered, so identical results skip re-rendering.
 * onCreateView must run before any other call, since it creates the view that every method uses.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.SectionListView;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdTracker;
import com.calbedor.usedcar.uccarlist.CarIdHistory;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.adapter.CarListAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccarlist.bean.CpcCarInfoBean;
import com.calbedor.usedcar.uccarlist.thousandfaces.CityAreaParams;
import com.calbedor.usedcar.uccarlist.thousandfaces.adapter.GuessYouLikeAdapter;
import com.calbedor.usedcar.uccarlist.thousandfaces.model.GuessYouLikeModel;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.ucview.LoadingStateLayout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 首页猜你喜欢组件
 */
public class GuessLikeComponent extends BaseFragment implements GuessLikeView.GuessLikeViewInterface {

    /**
     * Created in onCreateView and dereferenced without checks almost everywhere, so refresh and
     * callback methods must not run before onCreateView.
     */
    private GuessLikeView myView;
    private GuessAndNewCardView.GuessAndNewCardViewListener mListener;
    /**
     * Holds at most one group, always under the same key. A missing group means nothing has loaded
     * yet, which onRefresh and onFailure use to choose between showing loading, keeping the list,
     * or showing the error state.
     */
    private LinkedHashMap<String, List<CarInfoBean>> mCarListMap = new LinkedHashMap<>();
    /**
     * Start time of the last request; setSwitchRefresh refetches only once CityAreaParams reports
     * this time as expired.
     */
    private long mLatestUpdateTime;
    /**
     * Set by the host. A fetch result is rendered, a delayed refresh fires, and onRefresh restores
     * the measured height only while this equals 2, the value setCityRefresh forces.
     */
    private int mScrollState = 0;//页面滑行状态
    //猜你喜欢卡片默认高度
    private final int mDefaultHeight = 1200;
    //当前卡片展示高度
    private int mCurHeight;
    //当前猜你喜欢卡片位置
    private int mCurIndex = 0;
    //页面容器
    private ViewGroup mContainer;
    /**
     * JSON of the last response that was rendered; each new response is compared against it to
     * skip identical results.
     */
    private String mCacheData;
    /**
     * Has-more flag from the last rendered response. A value of 1 shows the "more" entry and adds
     * its height in adaptHeight.
     */
    private int isHasMore;
    /**
     * Source of the last no-data state shown; onNoDataClick uses it to decide between retrying and
     * navigating away.
     */
    private LoadingStateLayout.PageSource pageSource;

    public GuessLikeComponent() {
    }

    public static GuessLikeComponent newInstance() {
        return new GuessLikeComponent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so adaptHeight can rewrite this parent's layout params; adaptHeight assumes
        // onCreateView received a non-null container.
        mContainer = container;
        myView = new GuessLikeView(mContext, this, GuessLikeView.SourceFrom.GUESS_HOME);
        return myView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 刷新
     */
    public void onRefresh(int pageIndex) {
        mCurIndex = pageIndex;
        EventReporter.reportRecommendTabClick(mContext, "点击-app-推荐车源tab", "猜你喜欢");
        // On a first refresh with no group yet, it reserves the default height and shows loading.
        // If a list is already shown and the state is 2, it restores the height last measured by
        // adaptHeight.
        if (mCarListMap.get("") == null) {
            adaptHeight(mDefaultHeight, 0);
            myView.showLoading();
        } else if (mCarListMap.get("").size() > 0) {
            if (mScrollState == 2) {
                adaptHeight(mCurHeight, 0);
            }
        }
        //延迟请求
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScrollState == 2) {
                    getGuessCarList();
                }
            }
        }, 500);
    }

    public void setPageIndex(int pageIndex) {
        mCurIndex = pageIndex;
    }

    public void setCityRefresh(int pageIndex) {
        mCurIndex = pageIndex;
        // Forcing state 2 makes the coming result render even if the host never reported this
        // state.
        mScrollState = 2;
        getGuessCarList();
    }

    public void setSwitchRefresh() {
        if (CityAreaParams.isTimeExpired(mLatestUpdateTime)) {
            getGuessCarList();
        }
    }

    public void setPageScrollState(int state) {
        mScrollState = state;
    }

    public void setCardViewListener(GuessAndNewCardView.GuessAndNewCardViewListener listener) {
        mListener = listener;
    }

    /**
     * 获取猜你喜欢车源列表
     */
    private void getGuessCarList() {
        // Recorded before the request is sent, so a failed request also restarts the expiry window
        // used by setSwitchRefresh.
        mLatestUpdateTime = System.currentTimeMillis();
        TreeMap<String, String> paramsMap = new TreeMap<>();
        String carIds = CarIdHistory.getCarIds();
        // Drops everything from the last comma onward; for example, "101,102," becomes "101,102".
        // An empty history is sent unchanged.
        carIds = "".equals(carIds) ? "" : carIds.substring(0, carIds.lastIndexOf(","));
        paramsMap.put("carids", carIds);
        paramsMap.putAll(CityAreaParams.getCityParams());

        GuessYouLikeModel.requestGuessLikeCars(
                mContext,
                GuessYouLikeModel.RequestType.HOME,
                12,
                1,
                paramsMap,
                new RequestHelper.ResponseCallback<CarInfoListBean>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<CarInfoListBean> response) {
                        // Loading is dismissed on every success, even when the response turns out
                        // unusable.
                        myView.dismissLoading();
                        // For an unusable response, the default state is shown only when the map
                        // is empty; otherwise the current list stays on screen.
                        if (response != null && response.isSuccess() && response.result != null && response.result.getCarlist() != null) {
                            //车源曝光
                            EventReporter.reportInterestCarReturn(mContext, response.result.getThousandfacestotal(), response.result.getUrtype(), "曝光-首页-猜你喜欢车源");
                            EventReporter.reportInterestCarShow(mContext, response.result.getCarlist(), "曝光-首页-猜你喜欢车源");

                            // Serialising the whole response, status included, means any change in
                            // content or metadata counts as new data.
                            String result = JsonUtil.toJson(response);
                            if (!result.equals(mCacheData)) {
                                mCacheData = result;//缓存数据
                                CarInfoListBean carInfoList = response.result;
                                if (carInfoList.getCarlist().size() > 0) {
                                    // In any other scroll state, nothing is rendered and the cache
                                    // is reset below, so a later identical response is not treated
                                    // as already shown.
                                    if (mScrollState == 2) {
                                        if (mCarListMap != null) {
                                            mCarListMap.clear();
                                        }
                                        // The group is cleared before the new list is stored,
                                        // keeping the map at one group.
                                        myView.setDataShow();
                                        isHasMore = response.result.getHasmore();
                                        if (isHasMore == 1) {
                                            myView.setMoreVisibility(View.VISIBLE);
                                        } else {
                                            myView.setMoreVisibility(View.GONE);
                                        }
                                        mCarListMap.put("", carInfoList.getCarlist());
                                        myView.updateList(mCarListMap, GuessYouLikeAdapter.SourceFrom.GUESS_HOME);
                                        // Height is measured from the list just bound by
                                        // updateList, so this call must follow it.
                                        adaptHeight(0, isHasMore);
                                        if (mListener != null) {
                                            mListener.onHasData();
                                            mListener.onShowGuide();
                                        }
                                    } else {
                                        mCacheData = "";
                                    }
                                } else {
                                    // The server returned zero cars: data is cleared, the empty
                                    // state is shown, and the guide is hidden.
                                    setDefaultState();
                                    if (mListener != null) {
                                        mListener.onHideGuide();
                                    }
                                }
                            } else {
                                // The response is unchanged from the last one rendered; the guide
                                // is shown again only when a non-empty list is on screen.
                                if (mCarListMap.get("") != null && mCarListMap.get("").size() > 0) {
                                    if (mListener != null) {
                                        mListener.onShowGuide();
                                    }
                                } else {
                                    //数据一样不能别是后台返回0车源，这样显示默认状态。
                                    setDefaultState();
                                }
                            }
                        } else if (mCarListMap.size() == 0) {
                            setDefaultState();
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        // A failure leaves any shown list in place. The retryable error state
                        // appears only when there is nothing to show.
                        if (mCarListMap.get("") == null || mCarListMap.get("").size() == 0) {
                            setNoDataState(LoadingStateLayout.PageSource.GUESS_YOU_LIKE_HOME_ERROR);
                        }
                    }
                });
    }

    /**
     * Clears the data, notifies the listener through onSwitchItem and onNoData(0), resets to the
     * default height, hides "more", and shows the non-error empty state, whose tap opens the
     * buy-car tab.
     */
    private void setDefaultState() {
        if (mCarListMap != null) {
            mCarListMap.clear();
        }
        if (mListener != null) {
            mListener.onSwitchItem();
            mListener.onNoData(0);
        }
        //高度设置为默认高度
        adaptHeight(mDefaultHeight, 0);
        myView.setMoreVisibility(View.GONE);
        setNoDataState(LoadingStateLayout.PageSource.GUESS_YOU_LIKE_HOME);
    }

    private void setNoDataState(LoadingStateLayout.PageSource pageSource) {
        this.pageSource = pageSource;
        myView.setNoDataStateShow(pageSource);
    }

    /**
     * 自适应高度
     *
     * @param defHeight 指定高度，为0时按列表条目计算
     * @param hasMore   是否有更多入口，0代表无 1代表有
     */
    private void adaptHeight(int defHeight, int hasMore) {
        // A non-zero defHeight is applied as is. Zero measures the list instead, and only that
        // path updates mCurHeight. The container changes only on page 0, but mCurHeight is still
        // recorded for onRefresh to restore later.
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        if (defHeight != 0) {
            if (mCurIndex == 0) {
                layoutParams.height = defHeight;
            }
        } else {
            if (myView == null) {
                return;
            }
            SectionListView listView = myView.getCarListView();
            if (listView == null) {
                return;
            }
            int itemsHeight = getItemsHeight(listView);
            // For example, items measuring 900 px with hasMore 1 at a density of 3 give 900 + 183
            // = 1083 px.
            mCurHeight = hasMore == 1 ? itemsHeight + DeviceUtil.dipToPx(mContext, 61) : itemsHeight;
            if (mCurIndex == 0) {
                layoutParams.height = mCurHeight;
            }
        }
        if (mCurIndex == 0) {
            mContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sums the measured heights of views created fresh, with no recycled view, from position 1
     * upward. Position 0 is left out, and only LinearLayout views are counted. For example, four
     * 300 px rows at positions 1 to 4 total 1200.
     */
    private int getItemsHeight(ListView listView) {
        int items_height = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            for (int i = 1; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                if (listItem != null && listItem instanceof ViewGroup && (ViewGroup) listItem instanceof LinearLayout) {
                    // Measuring unconstrained yields each row's natural height, independent of the
                    // list's current size.
                    listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    items_height += listItem.getMeasuredHeight();
                }
            }
        }
        return items_height;
    }

    /**
     * 猜你喜欢更多信息，跳转更多猜你喜欢车源入口
     */
    @Override
    public void onMore() {
        Intent intent = new Intent(mContext, FragmentRootActivity.class);
        // The "fragment" extra tells FragmentRootActivity which fragment to host.
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.GUESS_YOU_LIKE);
        mContext.startActivity(intent);
    }

    /**
     * 数据加载失败
     */
    @Override
    public void onNoDataClick() {

        // Only the error state, set by onFailure, retries, and only while the network is
        // available. The plain empty state instead opens the buy-car tab.
        if (pageSource == LoadingStateLayout.PageSource.GUESS_YOU_LIKE_HOME_ERROR) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                myView.showLoading();
                getGuessCarList();
            }
        } else {
            MainTabActivity.startBuyCar(mContext);
        }
    }

    @Override
    public void onDownPullRefreshing() {

    }

    @Override
    public void onUpPullRefreshing() {

    }

    @Override
    public void onClickBackgroundRefreshing() {

    }

    /**
     * 车源列表点击
     *
     * @param parent   父容器
     * @param view     车源条目view
     * @param gpos     组别
     * @param cpos     组内child位置
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int gpos, int cpos, long viewType) {

        CarListAdapter adapter = myView.getAdapter();
        // Taps that arrive before the list has an adapter are ignored.
        if (parent == null || adapter == null) {
            return;
        }

        CarInfoBean car = adapter.getCarInfo(gpos, cpos);
        if (car == null) {
            return;
        }

        // Stored as a 1-based position for the click report.
        car.setCurPosition(cpos + 1);
        //用户点击车源
        EventReporter.reportInterestCarClick(mContext, "点击-首页-猜你喜欢车源", car);

        CarDetailRouter.openCarDetail(CarListViewFragment.SourceEnum.HOME_GUESS_LIKE.toString(), car.toString(),
                String.valueOf(car.getCarid()), String.valueOf(car.getEffectiveSourceId()));

        //cpc打点
        if (car.getViewType() == 101
                && car instanceof CpcCarInfoBean) {
            CpcCarInfoBean cpcBean = (CpcCarInfoBean) car;
            AdTracker.requestUrls(mContext, cpcBean.thirdclickurl);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int gpos, int cpos, long viewType) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
