package com.calbedor.usedcar.uccardetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastNavigator;
import com.calbedor.usedcar.uccardetail.contrast.ContrastWebFragment;
import com.calbedor.usedcar.uccarlist.CarDetailHistoryStore;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From a car's detail, the compare screen takes a browsed car as the second one and opens the compare page with both. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void picksTwoCarsAndOpensTheComparePage() throws Exception {
        StandIn.start();
        AppCalls.Answer<CarInfoListBean> answer = new AppCalls.Answer<>();
        CarListApi.searchCars(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), 24, 1, 0, answer);
        List<CarInfoBean> cars = answer.result().getCarlist();
        CarInfoBean current = cars.get(0);
        CarInfoBean browsed = cars.get(1);
        // History is cleared first, so the browsed tab lists exactly one car and row 0 is that
        // car.
        CarDetailHistoryStore.clearHistory();
        CarDetailHistoryStore.recordCarInfo(browsed);

        Activity detail = StandIn.open(Activity.class, null);
        ContrastNavigator.startContrast("CarDetailFragment", detail, current, ContrastMainFragment.Source.CAR_DETAIL_CONTRAST,
                CarListViewFragment.SourceEnum.MAIN, "对比");
        // startContrast starts the compare screen for a result. The intent is taken from the
        // shadow, since Robolectric does not launch it.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        FragmentRootActivity compare = StandIn.open(FragmentRootActivity.class, StandIn.delivered(started));
        Fragment main = compare.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertTrue(main instanceof ContrastMainFragment);
        // selectedCars is static, and its first entry must be the car compare was started for.
        assertEquals(current.getCarid(), ContrastMainFragment.selectedCars.get(0).getCarid());

        // the browsed-cars tab lists the browsed car; a tap picks it
        final View root = main.getView();
        // Waits until rows are laid out, as the list fills only after the browsed cars load.
        StandIn.await("the browsed cars", new StandIn.Condition() {
            public boolean holds() {
                RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerview);
                return list != null && list.getChildCount() > 0;
            }
        });
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recyclerview);
        list.getChildAt(0).findViewById(R.id.layout_contrast_root).performClick();
        // Tapping the row's layout_contrast_root adds the browsed car, giving two picks.
        assertEquals(2, ContrastMainFragment.selectedCars.size());

        root.findViewById(R.id.button_contrast).performClick();
        // The web page is started without expecting a result, unlike the compare screen.
        Intent page = shadowOf(compare).getNextStartedActivity();
        assertEquals(FragmentRootActivity.LoadFragment.CAR_CONTRASTWEB, page.getSerializableExtra("fragment"));
        FragmentRootActivity web = StandIn.open(FragmentRootActivity.class, StandIn.delivered(page));
        Fragment contrastWeb = web.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertTrue(contrastWeb instanceof ContrastWebFragment);
        long[] ids = {((CarInfoBean) page.getSerializableExtra(ContrastWebFragment.KEY_CAR1)).getCarid(),
                ((CarInfoBean) page.getSerializableExtra(ContrastWebFragment.KEY_CAR2)).getCarid()};
        // The ids must differ and each must be one of the two picked cars, so either order passes.
        assertTrue(ids[0] != ids[1]);
        for (long id : ids) {
            assertTrue(id == current.getCarid() || id == browsed.getCarid());
        }
        WebView webView = StandIn.find(contrastWeb.getView(), WebView.class);
        // Passes once any URL was loaded into the WebView.
        assertNotNull(shadowOf(webView).getLastLoadedUrl());
    }
}
