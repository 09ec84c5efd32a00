/*
 * Builds the contrast screen's header: a title bar, two tabs for browsed and collected cars, a
 * card for the current car, and a contrast button, forwarding user actions to a
 * ContrastActionListener. Selection state is shared through the static
 * ContrastMainFragment.selectedCars map, where key 0 is the car on this card and keys 1 to 4 hold
 * cars chosen elsewhere. bindCar fills slot 0 and starts an asynchronous sale-status lookup for
 * the sold marker. After each selection change the owner is notified through onSlotChanged;
 * refreshState then reads the selection count to set the button text and which views are enabled.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.TextViewTabLinearLayout;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the click listener for the card, its select image and the contrast button, which
 * share one onClick.
 */
public class ContrastSlotView extends BaseViewHolder {
    public interface ContrastActionListener {
        void onBack();
        void onBrowsedSelected();
        void onCollectedSelected();
        void onContrastClick();
        /**
         * Fired after slot 0 of the shared selection has been added or removed.
         */
        void onSlotChanged();
    }

    private ContrastActionListener listener;
    private FrameLayout contrastLayout;
    private ImageView selectImage;
    private FrameLayout maskLayout;
    private ImageView carImage;
    private TextView brandText;
    private TextView mileYearText;
    private TextViewTabLinearLayout tabLayout;
    private Button contrastButton;
    private TextView priceText;
    private FrameLayout flagLayout;
    private TextView stateText;
    private TitleBar titleBar;
    private TextView browsedTab;
    private TextView collectedTab;
    /**
     * String resource ids double as keys into the tab layout's TextView map read in initView.
     */
    private final int[] tabTitles = {R.string.contrast_browsed_car, R.string.contrast_collected_car};
    /**
     * 0 is the browsed tab and 1 the collected tab; tab clicks and setButtonVisible compare
     * against it.
     */
    private int selectedTab = 0;

    /**
     * initView must run first, because bindListeners attaches handlers to the views it looks up.
     */
    public ContrastSlotView(Context mContext, ContrastActionListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        initView();
        bindListeners();
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_contrast_main, null);
        titleBar = rootView.findViewById(R.id.titlebar);
        contrastLayout = rootView.findViewById(R.id.layout_contrast);
        // The car item is attached before the lookups below so that ids inside it resolve through
        // rootView; refreshState later reads it back as child 0 of contrastLayout.
        View carView = LayoutInflater.from(mContext).inflate(R.layout.contrast_list_item, null);
        contrastLayout.addView(carView);
        maskLayout = rootView.findViewById(R.id.layout_mask);
        selectImage = rootView.findViewById(R.id.image_select);
        carImage = rootView.findViewById(R.id.iv_car);
        brandText = rootView.findViewById(R.id.txt_brand);
        mileYearText = rootView.findViewById(R.id.txt_mile_year);
        priceText = rootView.findViewById(R.id.txt_price);
        contrastButton = rootView.findViewById(R.id.button_contrast);
        flagLayout = rootView.findViewById(R.id.item_fl_flag);
        stateText = rootView.findViewById(R.id.txt_car_state);
        tabLayout = rootView.findViewById(R.id.title_tab);
        tabLayout.setTabTitles(tabTitles);
        titleBar.setTitleText("对比");
        HashMap<Integer, TextView> textViews = tabLayout.getTextViews();
        browsedTab = textViews.get(R.string.contrast_browsed_car);
        collectedTab = textViews.get(R.string.contrast_collected_car);
        // Starts on the browsed tab, matching the initial selectedTab of 0.
        if (browsedTab != null && collectedTab != null) {
            tabLayout.selectTab(browsedTab, collectedTab);
            browsedTab.setSelected(true);
        }
        // Stays hidden until setButtonVisible is called for the active tab.
        contrastButton.setVisibility(View.GONE);
    }

    private void bindListeners() {
        contrastLayout.setOnClickListener(this);
        selectImage.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBack();
            }
        });
        browsedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the tab already active does nothing; otherwise the index is updated and
                // the listener notified before the visual selection moves.
                if (selectedTab != 0) {
                    selectedTab = 0;
                    listener.onBrowsedSelected();
                    tabLayout.selectTab(browsedTab, collectedTab);
                    browsedTab.setSelected(true);
                }
            }
        });
        collectedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedTab != 1) {
                    selectedTab = 1;
                    listener.onCollectedSelected();
                    tabLayout.selectTab(collectedTab, browsedTab);
                    collectedTab.setSelected(true);
                }
            }
        });
    }

    // Slot 0 of the selection holds the current car shown in this view.
    public void bindCar(CarInfoBean carInfo) {
        // A null car only hides the card; the shared selection is not touched.
        if (carInfo == null) {
            contrastLayout.setVisibility(View.GONE);
        } else {
            selectImage.setSelected(true);
            selectImage.setTag(carInfo);
            contrastLayout.setTag(carInfo);
            // The car is stored before onSlotChanged so the listener already counts it.
            ContrastMainFragment.selectedCars.put(0, carInfo);
            listener.onSlotChanged();
            CarViewHolder.loadCarImage(mContext, carImage, carInfo);
            CarViewHolder.setCarNameText(brandText, carInfo);
            contrastLayout.setVisibility(View.VISIBLE);
            CarViewHolder.setPriceWithUnit(priceText, carInfo);
            CarViewHolder.setTagsLayoutAlt(flagLayout, priceText, carInfo);
            CarViewHolder.setInfoText(mileYearText, carInfo);
            loadSaleStatus(carInfo.getCarid());
        }
    }

    private void loadSaleStatus(long carId) {
        // A single car id is sent as the id list.
        String infoIds = String.valueOf(carId);
        if (!TextUtils.isEmpty(infoIds)) {
            CarSaleStatusApi.requestSaleStatus(
                    mContext.getApplicationContext(), infoIds, new ResponseCallback<List<CarSaleStatus>>() {
                        @Override
                        public void onSuccess(HttpRequest request, ResponseBean<List<CarSaleStatus>> response) {
                            if (response != null && response.isSuccess() && response.result != null) {
                                List<CarSaleStatus> carSaleStatuses = response.result;
                                if (carSaleStatuses != null && carSaleStatuses.size() > 0) {
                                    int size = carSaleStatuses.size();
                                    for (int i = 0; i < size; i++) {
                                        // Only an entry whose infoid equals this car's id changes
                                        // the marker: the literal status text shows it, any other
                                        // status makes it INVISIBLE while keeping its space. With
                                        // no matching entry the marker keeps its current state.
                                        if (carId == carSaleStatuses.get(i).infoid) {
                                            if ("已售".equals(carSaleStatuses.get(i).status)) {
                                                stateText.setVisibility(View.VISIBLE);
                                            } else {
                                                stateText.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        }
                    });
        }
    }

    /**
     * With fewer than two cars selected the card stays enabled; with two or more it is enabled
     * only if this card's car is one of them, so a third car cannot be added here.
     */
    private void updateEnabledState() {
        if (ContrastMainFragment.selectedCars.size() < 2) {
            contrastLayout.setEnabled(true);
            contrastLayout.setEnabled(true);
            maskLayout.setVisibility(View.GONE);
        } else {
            boolean isSelected = selectImage.isSelected();
            contrastLayout.setEnabled(isSelected);
            contrastLayout.setEnabled(isSelected);
            maskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The visibility change applies only when tabIndex is the active tab; refreshState runs in
     * either case. For example, setButtonVisible(1, true) while tab 0 is active leaves the button
     * as it was but still refreshes its text.
     */
    public void setButtonVisible(int tabIndex, boolean visible) {
        if (contrastButton != null) {
            if (selectedTab == tabIndex) {
                contrastButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            refreshState();
        }
    }

    /**
     * Resets the card, select image and background to their defaults first, so each call starts
     * from the same state before the count-based rules apply.
     */
    public void refreshState() {
        int selectedCount = ContrastMainFragment.selectedCars.size();
        selectImage.setEnabled(true);
        contrastLayout.setEnabled(true);
        RelativeLayout contastRl = null;
        if (contrastLayout.getChildAt(0) instanceof RelativeLayout) {
            contastRl = (RelativeLayout) contrastLayout.getChildAt(0);
        }
        if (contastRl != null) {
            contastRl.setBackgroundResource(R.color.transparent);
        }
        // Counts of 0, 1 and 2 each set their own prompt; a larger count keeps the previous text.
        if (selectedCount == 0) {
            contrastButton.setText("请选择两辆车进行对比");
        } else if (selectedCount == 1) {
            contrastButton.setText("请再选择一辆车进行对比");
        } else if (selectedCount == 2) {
            contrastButton.setText("开始对比");
            // Two cars chosen, neither in slot 0, means this card is not part of the pair, so it
            // is disabled; updateEnabledState then reaches the same result through the unselected
            // select image.
            if (ContrastMainFragment.selectedCars.get(0) == null) {
                selectImage.setEnabled(false);
                contrastLayout.setEnabled(false);
            }
        }
        // Contrast is only possible with exactly two cars.
        contrastButton.setEnabled(selectedCount == 2);
        updateEnabledState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_contrast:
            case R.id.image_select:
                // Both clickable views carry the CarInfoBean tagged in bindCar; without a tag the
                // id compared below is 0.
                CarInfoBean itemData = (CarInfoBean) v.getTag();
                long itemId = 0L;
                if (itemData != null) {
                    itemId = itemData.getCarid();
                }
                // Refuse the car if it is already chosen in one of the other slots
                for (int i = 1; i < 5; i++) {
                    CarInfoBean car = ContrastMainFragment.selectedCars.get(i);
                    if (car != null && itemId == car.getCarid()) {
                        ToastUtils.show(mContext, "不能对比同一辆车哦");
                        return;
                    }
                }
                // Toggles the select image and mirrors it into slot 0: a selected card is removed
                // from the selection, an unselected one is stored, then the listener is notified.
                boolean isSelected = selectImage.isSelected();
                selectImage.setSelected(!isSelected);
                if (isSelected) {
                    ContrastMainFragment.selectedCars.remove(0);
                } else {
                    ContrastMainFragment.selectedCars.put(0, itemData);
                }
                listener.onSlotChanged();
                break;
            case R.id.button_contrast:
                // The button is only enabled at exactly two selected cars, so this fires only
                // then.
                listener.onContrastClick();
                break;
        }
    }
}
