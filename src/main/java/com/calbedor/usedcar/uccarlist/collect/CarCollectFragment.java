/*
 * Shows a screen with a title bar and two swipeable tabs, each a CollectFragment, and offers a
 * static helper that opens a car's detail page. onCreateView inflates the layout through data
 * binding. onViewCreated then sets up the title bar, builds the tab list, attaches it to the view
 * pager through MyViewPagerAdapter, binds the tab strip to the pager and widens the strip's side
 * margins.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbedor.ahview.TitleBar;
import com.calbedor.ahview.util.DensityUtils;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.FragmentCollectCarBinding;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.ArrayList;

public class CarCollectFragment extends BaseFragment {

    public static final String EXTRA_CAR_ID = "carId";
    public static final String EXTRA_CID = "cid";

    private TitleBar titleBar;

    private FragmentCollectCarBinding binding;
    private MyViewPagerAdapter pagerAdapter;


    /**
     * Returns without doing anything when context or bean is null. Otherwise it starts
     * FragmentRootActivity with the car id, the city id and a fragment selector that tells the
     * activity which screen to load.
     */
    public static void startCarDetail(Context context, CarInfoBean bean) {
        if (context == null || bean == null) {
            return;
        }
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra(CarCollectFragment.EXTRA_CAR_ID, bean.getCarid());
        intent.putExtra(CarCollectFragment.EXTRA_CID, bean.getCid());

        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.COLLECTLIST_CARDETAIL);
        context.startActivity(intent);
    }

    /**
     * args is stored as this fragment's arguments and later handed on to the second tab; it may be
     * null.
     */
    public static CarCollectFragment newInstance(Bundle args) {
        CarCollectFragment carCollectFragment = new CarCollectFragment();
        carCollectFragment.setArguments(args);
        return carCollectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_collect_car, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        titleBar.setBackOnClickListener(onBackListener);
        titleBar.setTitleText("收藏的车");

        ArrayList<MyViewPagerData> datas = new ArrayList<>();
        // The first tab gets no arguments, while the second receives this fragment's own
        // arguments, so only the second tab sees values passed to newInstance.
        datas.add(new MyViewPagerData("我的收藏", CollectFragment.newInstance(null)));
        datas.add(new MyViewPagerData("为您推荐", CollectFragment.newInstance(getArguments())));

        // The child fragment manager is used because the tab pages live inside this fragment.
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), datas);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabIndex.setViewPager(binding.viewPager);
        binding.tabIndex.setTextColorResource(R.color.aColorGray3);
        binding.tabIndex.setSelectedTextColorResource(R.color.aColorOriange);

        // This cast requires the tab strip's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.tabIndex.getLayoutParams();
        int margin = DensityUtils.dipToPx(mContext, 80); // 两边各宽80 dp
        layoutParams.setMargins(margin, 0, margin, 0);
        binding.tabIndex.setLayoutParams(layoutParams);
    }

}
