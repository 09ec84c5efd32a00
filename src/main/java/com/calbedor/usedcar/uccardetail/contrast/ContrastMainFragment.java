/*
 * Hosts the car-comparison picker. It reads the current car and source values from the activity's
 * Intent and shows a ContrastSlotView with two tabs backed by child fragments, browsing history
 * and collected cars. Listeners wired in bindCallbacks keep both lists and the slot view in step.
 * Selected cars live in the static selectedCars array, which is cleared each time the view is
 * created; with at least two selected, onContrastClick opens ContrastWebFragment in
 * FragmentRootActivity. initIntentData must run first in onViewCreated because it creates the
 * child fragments that the later calls use.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.HashSet;
import java.util.Set;

/**
 * 基本功能：对比详情页的 Fragment（Base Fragment）
 */
public class ContrastMainFragment extends BaseFragment implements ContrastSlotView.ContrastActionListener {

    /**
     * Extra keys read from the activity's Intent in initIntentData.
     */
    public static final String KEY_DATA = "key_data";    // 当前车的数据
    public static final String KEY_SOURCE = "key_source";// 源页面的来源
    public static final String KEY_C_SOURCE = "key_c_source";// 对比页面的打开源

    /**
     * Static, so it outlives any one fragment instance; keyed by an int index, and onContrastClick
     * looks only at keys 0 through 4.
     */
    public static final SparseArray<CarInfoBean> selectedCars = new SparseArray<>();

    private ContrastSlotView contrastView;

    private BrowsedCarsFragment browsedFragment; // 浏览历史 fragment

    private CollectedCarFragment collectedFragment; // 收藏历史 fragment

    /**
     * Records which children have already been added to the child FragmentManager, so each is
     * added once and afterwards only hidden or shown.
     */
    private Set<Fragment> childFragments = new HashSet<Fragment>();

    private CarInfoBean carInfo;

    /**
     * Last counts reported by the children; both start at 0, so a tab's action button stays hidden
     * until its child reports items.
     */
    private int browsedCount;

    private int collectedCount;

    private String title;

    private Source source;

    private CarListViewFragment.SourceEnum sourceEnum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contrastView = new ContrastSlotView(mContext, this);
        return contrastView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
        // 默认显示浏览历史界面
        showBrowsedFragment();
        bindCallbacks();
    }

    private void initIntentData() {
        // Cleared before anything else because the array is static and would otherwise keep
        // selections from an earlier screen.
        selectedCars.clear();
        // New child fragments are made each time the view is created, replacing any earlier pair.
        browsedFragment = new BrowsedCarsFragment();
        collectedFragment = new CollectedCarFragment();

        final Intent intent = mContext.getIntent();

        if (intent != null) {
            // Each extra is read only when it has the expected type; otherwise the field keeps its
            // previous value, null on first creation.
            if (intent.getSerializableExtra(KEY_C_SOURCE) instanceof ContrastMainFragment.Source) {
                source = (ContrastMainFragment.Source) intent.getSerializableExtra(KEY_C_SOURCE);
            }
            if (intent.getSerializableExtra(KEY_DATA) instanceof CarInfoBean) {
                carInfo = (CarInfoBean) intent.getSerializableExtra(KEY_DATA);
            }
            // bindCar runs even when no car extra was present, receiving null in that case.
            contrastView.bindCar(carInfo);
            if (intent.getSerializableExtra(KEY_SOURCE) instanceof CarListViewFragment.SourceEnum){
                sourceEnum = (CarListViewFragment.SourceEnum) intent.getSerializableExtra(KEY_SOURCE);
            }
            title = intent.getStringExtra("title");
        }
        // Both children receive the current car; the browsed list uses it to hide that car from
        // its display.
        browsedFragment.setCarInfo(carInfo);
        collectedFragment.setCurrentCar(carInfo);
        EventReporter.reportCarListContrast(mContext,getClass().getSimpleName(),carInfo);
    }

    private void bindCallbacks() {
        // 浏览历史-清空
        browsedFragment.setCleanListener(new BrowsedCarsFragment.CleanListener() {
            @Override
            public void onClean() {
                Log.d("GJP", "浏览的车 onChanged()");
                // When the browsing history asks for a clean, the collected list reloads and the
                // slot view updates its state.
                collectedFragment.refresh();
                contrastView.refreshState();
            }
        });

        // 浏览历史 - item count
        browsedFragment.setCountListener(new BrowsedCarsFragment.CountListener() {
            @Override
            public void onCountChanged(int count) {
                // Button index 0 belongs to the browsed tab and 1 to the collected tab, matching
                // the indexes used in showBrowsedFragment and showCollectedFragment.
                browsedCount = count;
                contrastView.setButtonVisible(0, count > 0);
            }
        });

        // 我的收藏 - 数据改变
        collectedFragment.setCallback(new CollectedCarFragment.CollectChangeListener() {
            @Override
            public void onChanged() {
                Log.d("GJP", "收藏的车 onChanged()");
                // A change in collected cars redraws the browsed list so both tabs stay
                // consistent.
                browsedFragment.notifyDataChanged();
                contrastView.refreshState();
            }
        });

        // 我的收藏 - item count
        collectedFragment.setPageListener(new CollectedCarFragment.PageChangeListener() {
            @Override
            public void onPageChanged(int count) {
                collectedCount = count;
                contrastView.setButtonVisible(1, count > 0);
            }
        });
    }


    // ------------------- fragment 切换 -----------------------
    private void showBrowsedFragment() {
        EventReporter.reportContrastHistoryShow(mContext,
                BrowsedCarsFragment.class.getSimpleName(), source);
        // Uses the last reported count; for example, before the first history load it is 0 and the
        // button stays hidden.
        contrastView.setButtonVisible(0, browsedCount > 0);
        // Redraws existing data only; the child loads its history itself when its view is created.
        browsedFragment.notifyDataChanged();
        // Both children are hidden first, the chosen one is added on its first use, and then it is
        // shown, each step in its own transaction.
        hideFragments();
        if (!childFragments.contains(browsedFragment)) {
            childFragments.add(browsedFragment);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, browsedFragment)
                    .commit();
        }
        getChildFragmentManager().beginTransaction()
                .show(browsedFragment)
                .commit();
    }

    private void showCollectedFragment() {
        EventReporter.reportContrastCollectShow(mContext,
                CollectedCarFragment.class.getSimpleName(), source);
        contrastView.setButtonVisible(1,
                collectedCount > 0);
        // Unlike the browsed tab, the collected list is refreshed every time its tab is shown.
        collectedFragment.refresh();
        hideFragments();
        if (!childFragments.contains(collectedFragment)) {
            childFragments.add(collectedFragment);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, collectedFragment)
                    .commit();
        }
        getChildFragmentManager().beginTransaction()
                .show(collectedFragment)
                .commit();
    }

    private void hideFragments() {
        // Each child is hidden in its own commit before the chosen one is shown.
        getChildFragmentManager().beginTransaction()
                .hide(browsedFragment)
                .commit();
        getChildFragmentManager().beginTransaction()
                .hide(collectedFragment)
                .commit();
    }

    // -------------------- contrast call back --------------------------
    @Override
    public void onBack() {
        finishActivity();
    }

    @Override
    public void onBrowsedSelected() {
        EventReporter.reportContrastHistoryClick(mContext,
                BrowsedCarsFragment.class.getSimpleName(), source);
        showBrowsedFragment();
    }

    @Override
    public void onCollectedSelected() {
        EventReporter.reportContrastCollectClick(mContext,
                CollectedCarFragment.class.getSimpleName(), source);
        showCollectedFragment();
    }

    @Override
    public void onContrastClick() {
        // Does nothing unless at least two cars are selected.
        if (selectedCars.size() > 1) {
            CarInfoBean carInfo1 = null;
            CarInfoBean carInfo2 = null;
            // Scans keys 0 to 4: carInfo1 becomes the first non-null entry and carInfo2 the last
            // non-null entry after it; for example, selections at keys 1 and 3 give car1 from key
            // 1 and car2 from key 3.
            for (int i = 0; i < 5; i++) {
                if (selectedCars.get(i) != null) {
                    if (carInfo1 == null) {
                        carInfo1 = selectedCars.get(i);
                    } else {
                        carInfo2 = selectedCars.get(i);
                    }
                }
            }

            EventReporter.reportContrastButton(mContext,getClass().getSimpleName());

            // The extra keys match the ones ContrastWebFragment.initData reads, and the title is
            // passed on under "title".
            Intent intent = new Intent(getActivity(), FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.CAR_CONTRASTWEB);
            intent.putExtra(ContrastWebFragment.KEY_SOURCE, sourceEnum);
            intent.putExtra(ContrastWebFragment.KEY_CSOURCE, source);
            intent.putExtra("title",title);
            intent.putExtra(ContrastWebFragment.KEY_CAR1,carInfo1);
            intent.putExtra(ContrastWebFragment.KEY_CAR2,carInfo2);
            startActivity(intent);
        }
    }

    @Override
    public void onSlotChanged() {
        // A slot change refreshes both lists and the slot view, so selection state is redrawn
        // everywhere.
        browsedFragment.notifyDataChanged();
        collectedFragment.refresh();
        contrastView.refreshState();
    }

    /**
     * Passed as KEY_C_SOURCE and forwarded to event reporting and to the web fragment.
     */
    public enum Source {
         CAR_IMG      , CAR_DETAIL , CAR_DETAIL_CONTRAST , CAR_BROWSED,CAR_COLLECTED ,
         CAR_IMG_NO_CONTRAST, CAR_DETAIL_EVALUATION,CAR_DETAIL_OWNER_OFFER,CAR_DETAIL_IMAGE_MORE,
         CAR_BROWSED_CONTRAST  , CAR_DETAIL_ANIMATION,CAR_DETAIL_BANNER,CAR_DETAIL_PRICE,
         HOME_GUESS_LIKE,HOME_NEW_CARS,GUESS_LIKE_MORE,NEW_CARS_MORE,INQUIRY_SUCCESS_INQUIRY
    }
}
