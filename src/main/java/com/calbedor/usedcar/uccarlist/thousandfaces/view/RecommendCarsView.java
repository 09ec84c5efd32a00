/*
 * Builds the recommended-cars screen from a title bar and a container holding a CarListViewNew
 * backed by a RecommendCarsAdapter, using the list config the caller passes in. Back taps, the
 * adapter's subscribe taps and list callbacks all go to one RecommendCarsListener, and that
 * listener is the Context itself.
 */
package com.calbedor.usedcar.uccarlist.thousandfaces.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.CarListViewNew;
import com.calbedor.usedcar.uccarlist.adapter.RecommendCarsAdapter;
import com.calbedor.usedcar.ucview.BaseViewHolder;

public class RecommendCarsView extends BaseViewHolder {
    private TitleBar titleBar;
    private CarListViewNew.CarListBuilder listConfig;
    private Context context;
    private CarListViewNew carListView;
    private RecommendCarsListener listener;

    public RecommendCarsView(Context context, CarListViewNew.CarListBuilder listConfig) {
        this.context = context;
        this.listConfig = listConfig;
        // The Context must implement RecommendCarsListener. If it does not, this cast throws
        // ClassCastException and the constructor fails before initView runs.
        this.listener = (RecommendCarsListener) context;
        initView();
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
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_cars, null);
        titleBar = (TitleBar) findView(R.id.titlebar);
        titleBar.setTitleText("推荐车源");
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        // The container is only a local variable here. If findView returns null, the list is still
        // built and given its adapter but is never attached to the screen.
        FrameLayout carsContainer = (FrameLayout) findView(R.id.fl_recommend_cars);
        carListView = new CarListViewNew(context, listConfig, listener, null);
        carListView.setBackgroundResource(R.color.transparent);
        carListView.getLoadMoreView().setOnClickListener(this);
        if (carsContainer != null) {
            carsContainer.addView(carListView);
        }
        RecommendCarsAdapter adapter = new RecommendCarsAdapter(context, listConfig);
        // The adapter's subscribe click is routed to listener.onMoreClick.
        adapter.setSubscribeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
        carListView.setMyAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    public interface RecommendCarsListener extends CarListViewNew.CarListListener {
        void onBackClick();

        void onMoreClick();
    }
}
