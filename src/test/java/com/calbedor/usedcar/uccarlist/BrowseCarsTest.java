package com.calbedor.usedcar.uccarlist;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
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
import static org.robolectric.Shadows.shadowOf;

/** The browsed-cars screen shows the stored history, then the list again with each car's sale status. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCarsTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void listRebuiltWithTheStatusKeepsOneLevel() throws Exception {
        StandIn.start();
        AppCalls.Answer<CarInfoListBean> answer = new AppCalls.Answer<>();
        CarListApi.searchCars(RuntimeEnvironment.getApplication(), new HashMap<String, String>(), 24, 1, 0, answer);
        List<CarInfoBean> cars = answer.result().getCarlist();
        CarDetailHistoryStore.clearHistory();
        CarDetailHistoryStore.recordCarInfo(cars.get(0));

        Activity from = StandIn.open(Activity.class, null);
        BrowseCarsFragment.start(from, CarListViewFragment.SourceEnum.BROWSECARS, "", false);
        FragmentRootActivity screen = StandIn.open(FragmentRootActivity.class, StandIn.delivered(shadowOf(from).getNextStartedActivity()));
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        MutableListView list = (MutableListView) fragment.getView().findViewById(R.id.browse_listsview);
        StandIn.await("the sale status", new StandIn.Condition() {
            public boolean holds() {
                // The recorded requests are turned into one string, so this matches the name
                // anywhere in any request.
                return String.valueOf(StandInServer.data().requests).contains("getcarsalestatus");
            }
        });
        // Gives the status answer time to be handled, since the request being seen does not mean
        // the list has been rebuilt yet.
        StandIn.settle(500);

        // A count of 1 means only the root level, as popTo and clearStack leave it in the brand
        // picker test.
        assertEquals(1, list.getChildCount());
    }
}
