package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.stubserver.AppCalls;
import com.tmall.ultraviewpager.UltraViewPager;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.util.CitySelectUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheBannerAndTheCarCountOfTheCity() throws Exception {
        Context context = AppCalls.start();
        Screens.deviceWithId(context);
        SelectCityBean guangzhou = new SelectCityBean();
        guangzhou.setProvinceId(440000);
        guangzhou.setCityId(440100);
        guangzhou.setCityName("广州");
        CitySelectUtil.fillAndSaveSelectedCity(context, guangzhou);
        AppCalls.Answer<CarInfoListBean> expected = new AppCalls.Answer<>();
        CarSearchApi.searchCars(context, expected);
        final int carCount = expected.result().getRowcount();

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final View home = activity.findViewById(R.id.home_scroll);
        final BannerView banner = find(home, BannerView.class);
        Screens.until("banner shown", () -> banner.getVisibility() == View.VISIBLE
                && find(banner, UltraViewPager.class).getViewPager().getAdapter().getCount() > 0);

        HomeFragment.getInstance().onPullRefresh();
        final View homeFrame = (View) home.getParent();
        final TextView count = (TextView) homeFrame.findViewById(R.id.layout_head_refresh_text_num);
        Screens.settle(3000);
        System.out.println("DBG count=" + count.getText() + " addr=" + ((TextView) homeFrame.findViewById(R.id.layout_head_refresh_text_address)).getText() + " exp=" + carCount + " req=" + com.calbedor.stubserver.StandInServer.data().requests.size() + " city=" + CitySelectUtil.getSelectedCity(context));
        Screens.until("car count shown", () -> String.valueOf(carCount).equals(count.getText().toString()));
        assertEquals("当前城市共找到", ((TextView) homeFrame.findViewById(R.id.layout_head_refresh_text_address)).getText().toString());
    }
}
