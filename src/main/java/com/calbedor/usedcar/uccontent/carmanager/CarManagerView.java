/*
 * Builds the car-management screen: a title bar and a RecyclerView of ask-price entries, topped by
 * a CarManageViewHeader that shows the car, its price and its sell state. The owner pushes data in
 * through the setters and receives taps through CarManagerListener. The constructor inflates the
 * layout and creates the header, while initView looks up the views and creates the adapters. Until
 * initView has run, the adapter-backed setters do nothing and refreshList cannot be called.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BaseViewHolder;

import java.util.ArrayList;

public class CarManagerView extends BaseViewHolder {
    private TitleBar titleBar;
    private RecyclerView priceList = null;
    private AskPriceAdapter priceAdapter = null;
    private HeaderFooterAdapter headerAdapter = null;
    private CarManageViewHeader header;
    private CarManagerView.CarManagerListener listener;

    /**
     * Sends a footer retry tap to the owner as listener.onHeaderClick, by way of onHeaderAction.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onHeaderAction();
        }
    };

    /**
     * The header is created here, before initView, so the header setters work as soon as the
     * object exists. The layout is inflated without a parent view.
     */
    public CarManagerView(Context mContext, CarManagerView.CarManagerListener listener, CarManageViewHeader.Listener headerListener) {
        this.mContext = mContext;
        this.listener = listener;
        header = new CarManageViewHeader(mContext);
        header.setCarManagerViewHeaderListener(headerListener);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_manager, null);
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findView(R.id.titlebar);
        titleBar.setTitleText("车源管理");
        priceList = (RecyclerView) findView(R.id.recyclerview_price_info);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        priceList.setLayoutManager(layoutManager);

        priceAdapter = new AskPriceAdapter(mContext);
        // headerAdapter wraps priceAdapter and is the adapter the RecyclerView actually holds; the
        // header view is then registered on the list through HeaderFooterHelper.
        headerAdapter = new HeaderFooterAdapter(priceAdapter);
        priceList.setAdapter(headerAdapter);

        HeaderFooterHelper.addHeaderView(priceList, header);

        bindListeners();
    }

    private void bindListeners() {
        titleBar.setRight1Icon(R.drawable.navbar_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });

        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        // Each of the three view events is forwarded only when a listener was supplied; with a
        // null listener, taps are ignored.
        priceAdapter.setItemClickListener(new AskPriceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(AskPriceInfo info) {
                if (listener != null) {
                    listener.onAskPriceClick(info);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void setAskPriceList(ArrayList<AskPriceInfo> items) {
        if (priceAdapter != null) {
            priceAdapter.addAskPrices(items);
        }
    }

    public void setPriceInfo(AssessPrice priceInfo) {
        if (header != null) {
            header.setPriceInfo(priceInfo);
        }
    }

    public void setPriceText(String price) {
        if (header != null) {
            header.setTxtCarInfoPrice(price);
        }
    }

    public void setPriceCount(int priceCount) {
        if (header != null) {
            header.setPriceCount(priceCount);
        }
    }

    /**
     * Counts only priceAdapter's items, so the header is not included; it returns 0 before
     * initView.
     */
    public int getPriceItemCount() {
        return priceAdapter != null ? priceAdapter.getItemCount() : 0;
    }

    public void bindCarInfo(Context context, CarInfoBean carInfoBean) {
        if (header != null) {
            header.setCarInfo(context, carInfoBean);
        }
    }

    /**
     * With retry true the footer gets retryClickListener attached; with retry false it gets null,
     * so tapping the footer does nothing.
     */
    public void setFooterState(Activity activity, int state, LoadingFooter.State footerState, boolean retry) {
        if (priceList != null) {
            FooterStateHelper.showFooter(activity, priceList, state, footerState, retry ? retryClickListener : null);
        }
    }

    /**
     * Notifies the wrapping headerAdapter rather than priceAdapter. Calling this before initView
     * throws a NullPointerException, because headerAdapter is still null then.
     */
    public void refreshList() {
        headerAdapter.notifyDataSetChanged();
    }

    private void onHeaderAction() {
        if (listener != null) {
            listener.onHeaderClick();
        }
    }

    public void setSellState(boolean isOnSell) {
        if (header != null) {
            header.setCarSellState(isOnSell);
        }
    }


    /**
     * Implemented by the screen's owner to receive header or retry taps, ask-price item taps,
     * share taps and back taps.
     */
    interface CarManagerListener {
        void onHeaderClick();

        void onAskPriceClick(AskPriceInfo info);

        void onShareClick();

        void onBackClick();
    }
}
