/*
 * Lists the shops the user has collected and lets them open or remove one. onViewCreated installs
 * the adapter and the tap and long-press handlers, then calls loadShops. loadShops asks for the
 * first PAGE_SIZE entries, swaps them into the adapter on a good response and updates the empty
 * text. A long press confirms through a dialog and calls cancelCollect, whose success path runs
 * loadShops again, so after a removal the list is rebuilt from the server's answer rather than
 * edited locally. Each network callback first checks isAdded, since a response can land after the
 * fragment has left its activity.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.uccardetail.CarDetailWebStoreFragment;
import com.calbedor.usedcar.uccarlist.adapter.ShopCollectAdapter;
import com.calbedor.usedcar.uccarlist.bean.ShopCollectBean;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.List;

/**
 * 收藏的店铺：点击进入店铺页，长按取消收藏
 */
public class ShopCollectFragment extends BaseFragment {

    /**
     * Size of the only page requested; loadShops always asks for page 1, so at most this many
     * shops are shown.
     */
    private static final int PAGE_SIZE = 24;

    private ListView listView;
    private TextView emptyView;
    private ShopCollectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_collect_shop, container, false);
        listView = (ListView) view.findViewById(R.id.collect_shop_lv);
        emptyView = (TextView) view.findViewById(R.id.collect_tv_nocontent);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before loadShops and the listeners run, since shopAt and showEmpty read it
        // without a null check.
        adapter = new ShopCollectAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openShop(shopAt(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // shopAt yields null for header rows and non-shop items; returning false then
                // leaves the long press unconsumed and no dialog appears.
                final ShopCollectBean.Result.ShopData shop = shopAt(position);
                if (shop == null) {
                    return false;
                }
                new AlertDialog.Builder(getActivity()).setMessage(R.string.isdelete)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // shop was fixed when the long press happened, so confirming
                                // removes that dealer even if a reload has changed the rows since.
                                cancelCollect(shop);
                            }
                        }).setNegativeButton("取消", null).show();
                return true;
            }
        });
        loadShops();
    }

    private ShopCollectBean.Result.ShopData shopAt(int position) {
        // Header rows hold no shop, so a tap or long press on one resolves to null and does
        // nothing.
        if (adapter.isSectionHeader(position)) {
            return null;
        }
        Object item = adapter.getItem(position);
        return item instanceof ShopCollectBean.Result.ShopData ? (ShopCollectBean.Result.ShopData) item : null;
    }

    private void loadShops() {
        UsedCarApi.getCollectShopList(getActivity(), 1, PAGE_SIZE, new RequestHelper.StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                // A response can arrive after the fragment is detached, when getActivity is null
                // and updating the adapter serves no purpose.
                if (!isAdded()) {
                    return;
                }
                ShopCollectBean bean = JsonUtil.fromJson(response, ShopCollectBean.class);
                List<ShopCollectBean.Result.ShopData> shops = null;
                // Only returncode 0 with a result is taken as data; anything else leaves shops
                // null, so the adapter keeps its previous rows.
                if (bean != null && bean.returncode == 0 && bean.getResult() != null) {
                    shops = bean.getResult().getList();
                }
                if (shops != null) {
                    adapter.replaceShops(shops);
                }
                // Runs even when nothing was replaced, so the empty text always matches what the
                // adapter holds.
                showEmpty();
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                if (isAdded()) {
                    ToastUtils.showToast(getActivity(), getString(R.string.connect_error_toast));
                    // After a failure the old rows remain, and the empty text is refreshed from
                    // them.
                    showEmpty();
                }
            }
        });
    }

    /**
     * Shows the empty text exactly when the adapter's computeItemCount(0) is zero; called after
     * every load, whether it succeeded or failed.
     */
    private void showEmpty() {
        emptyView.setVisibility(adapter.computeItemCount(0) == 0 ? View.VISIBLE : View.GONE);
    }

    private void openShop(ShopCollectBean.Result.ShopData shop) {
        if (shop == null) {
            return;
        }
        // The shop page receives only the dealer id, name and gold flag copied from the collected
        // entry.
        ShopRecommendBean shopBean = new ShopRecommendBean();
        shopBean.setDealerid(shop.getDealerid());
        shopBean.setDealername(shop.getDealername());
        shopBean.setIsgold(shop.getIsGoldShop());
        CarDetailWebStoreFragment.startShopPage(getActivity(), shopBean, CarDetailWebStoreFragment.Source.COLLECTION);
    }

    private void cancelCollect(final ShopCollectBean.Result.ShopData shop) {
        UsedCarApi.cancelCollectShop(getActivity(), UserInfo.getUserKey(getActivity()),
                String.valueOf(shop.getDealerid()), new RequestHelper.StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, String response) {
                        BaseBean bean = JsonUtil.fromJson(response, BaseBean.class);
                        // A reply that cannot be parsed gives a null bean and ends silently, with
                        // no toast.
                        if (!isAdded() || bean == null) {
                            return;
                        }
                        if (bean.returncode == 0) {
                            ToastUtils.showToast(getActivity(), getString(R.string.collect_cancel_success));
                            // Reloading instead of removing the row keeps both the list and the
                            // empty text consistent with the server.
                            loadShops();
                        } else {
                            // A non-zero returncode shows the server's own message.
                            ToastUtils.showToast(getActivity(), bean.message);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        if (isAdded()) {
                            ToastUtils.showToast(getActivity(), getString(R.string.connect_error_toast));
                        }
                    }
                });
    }
}
