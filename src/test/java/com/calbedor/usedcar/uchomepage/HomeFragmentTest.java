/*
 * Robolectric tests of the home tab of MainTabActivity. The tests save a city with CitySelectUtil
 * and load the card config, as the launch screen does. They then check the banner and its pager,
 * the car count shown in the pull-to-refresh header, and the personalized card. The second test
 * checks that the banner indicator counts more items and grows wider after a refresh for a
 * province with an extra banner.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.stubserver.AppCalls;
import com.tmall.ultraviewpager.UltraViewPager;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.CardDownloader;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.ucview.AHSquareFlowIndicator;
import com.calbedor.usedcar.util.CitySelectUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void loadsTheBannerTheCarCountAndThePersonalizedCardOfTheCity() throws Exception {
        Context context = AppCalls.start();
        CardDownloader.initCardConfig(); // as the launch screen does
        SelectCityBean guangzhou = new SelectCityBean();
        guangzhou.setProvinceId(440000);
        guangzhou.setCityId(440100);
        guangzhou.setCityName("广州");
        // The city is saved before the search, and carCount is read from CarSearchApi only after
        // that. The refresh header must show this same number.
        CitySelectUtil.fillAndSaveSelectedCity(context, guangzhou);
        AppCalls.Answer<CarInfoListBean> expected = new AppCalls.Answer<>();
        CarSearchApi.searchCars(context, expected);
        final int carCount = expected.result().getRowcount();

        MainTabActivity activity = Screens.launch(MainTabActivity.class, null);
        final View home = activity.findViewById(R.id.home_scroll);
        final BannerView banner = StandIn.find(home, BannerView.class);
        // The banner must be visible and its inner pager's adapter must hold at least one page.
        Screens.until("banner shown", () -> banner.getVisibility() == View.VISIBLE
                && StandIn.find(banner, UltraViewPager.class).getViewPager().getAdapter().getCount() > 0);

        // onPullRefresh is called directly instead of a pull gesture. The header belongs to the
        // PtrFrameLayout that is the parent of home_scroll.
        HomeFragment.getInstance().onPullRefresh();
        final View refreshHeader = ((PtrFrameLayout) home.getParent()).getHeaderView();
        final TextView count = (TextView) refreshHeader.findViewById(R.id.layout_head_refresh_text_num);
        Screens.until("car count shown", () -> String.valueOf(carCount).equals(count.getText().toString()));
        assertEquals("当前城市共找到", ((TextView) refreshHeader.findViewById(R.id.layout_head_refresh_text_address)).getText().toString());
        // the personalized card, with nothing browsed yet: the city's certified cars
        Screens.until("personalized card", () -> activity.findViewById(R.id.uc_personalized_subtitle1) instanceof TextView
                && "1辆在售".equals(((TextView) activity.findViewById(R.id.uc_personalized_subtitle1)).getText().toString()));
        Screens.until("personalized card's title image", () -> ((ImageView) activity.findViewById(R.id.uc_personalized_title1)).getDrawable() != null);
    }

    @Test
    public void widensTheBannerIndicatorWhenARefreshBringsMoreBanners() throws Exception {
        Context context = AppCalls.start();
        CardDownloader.initCardConfig(); // as the launch screen does
        MainTabActivity activity = Screens.launch(MainTabActivity.class, null);
        final AHSquareFlowIndicator indicator = (AHSquareFlowIndicator) activity.findViewById(R.id.home_indicator_banner);
        // The width must also be above 0, so the baseline width is taken from an indicator that
        // has been laid out with three items.
        Screens.until("nationwide banners", () -> indicator.getCount() == 3 && indicator.getWidth() > 0);
        int threeWide = indicator.getWidth();

        // Guangdong has one banner more
        SelectCityBean guangzhou = new SelectCityBean();
        guangzhou.setProvinceId(440000);
        guangzhou.setCityId(440100);
        guangzhou.setCityName("广州");
        CitySelectUtil.fillAndSaveSelectedCity(context, guangzhou);
        // After Guangzhou is saved, a direct refresh must raise the count to 4. settle(300) lets
        // layout run before the widths are compared.
        HomeFragment.getInstance().onPullRefresh();
        Screens.until("Guangdong's banners", () -> indicator.getCount() == 4);
        Screens.settle(300);
        assertTrue(indicator.getWidth() > threeWide);
    }
}
