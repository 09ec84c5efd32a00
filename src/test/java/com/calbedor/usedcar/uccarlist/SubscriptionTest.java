/*
 * Covers subscriptions end to end through screens. ConcernCarListNewActivity, opened with
 * ACTION_MY_SUBSCRIBE, starts FilterActivity for a result. The test picks a gearbox there and
 * confirms, then feeds the result back by hand with Robolectric's receiveResult, since Robolectric
 * records started activities without returning their results. The single row that appears is
 * tapped, starting FragmentRootActivity with the SUBSCRIBE fragment, and its cars are awaited
 * until all are 手动. The second test opens that fragment directly with the extras the list sends
 * and checks that tapping a car stores its id under glancedset.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.stickyheader.carlist.CarListAdapter;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.view.FilterView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My subscriptions: add one through the filter screen, see it listed, open its cars. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void addsListsAndOpensASubscription() throws Exception {
        StandIn.start();
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), ConcernCarListNewActivity.class)
                .setAction(ConcernCarListNewActivity.ACTION_MY_SUBSCRIBE);
        final ConcernCarListNewActivity list = StandIn.open(ConcernCarListNewActivity.class, mine);
        final ListView rows = (ListView) list.findViewById(R.id.concern_lv_list);
        // Lets the list screen finish its first load before the add button is clicked.
        StandIn.settle(300);

        // "添加订阅" opens the filter screen in subscribe mode; its confirm button subscribes and returns
        list.findViewById(R.id.button_subscribe).performClick();
        // The shadow records the startActivityForResult call; its intent is reused below when the
        // result is returned.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), started.intent.getComponent().getClassName());
        final FilterActivity filter = StandIn.open(FilterActivity.class, StandIn.delivered(started.intent));
        // Every FilterView section is checked, and only the one titled 变速箱 gets grid item 1
        // clicked; the car check at the end expects each car's gearbox to be 手动.
        for (FilterView view : StandIn.findAll(filter.getWindow().getDecorView(), FilterView.class)) {
            TextView title = (TextView) view.findViewById(R.id.item_filter_tv_title);
            if ("变速箱".equals(title.getText().toString())) {
                GridView grid = (GridView) view.findViewById(R.id.item_filter_grid);
                grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
            }
        }
        // The confirm button saves the subscription; the wait holds once FilterActivity is
        // finishing.
        filter.findViewById(R.id.filter_tv_find).performClick();
        StandIn.await("the subscription saved", new StandIn.Condition() {
            public boolean holds() {
                return filter.isFinishing();
            }
        });
        // The filter's result intent is returned to the list against the original request intent,
        // as the system would on finish.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, StandIn.delivered(shadowOf(filter).getResultIntent()));
        StandIn.await("the subscription listed", new StandIn.Condition() {
            public boolean holds() {
                // Exactly one row is expected, so the list must have held no subscription before
                // this one.
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
            }
        });

        // a tap opens the subscription's cars
        View row = rows.getAdapter().getView(0, null, rows);
        rows.performItemClick(row, 0, 0);
        // The row tap also starts for a result; its intent is handed on to FragmentRootActivity.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FragmentRootActivity.LoadFragment.SUBSCRIBE, open.getSerializableExtra("fragment"));
        FragmentRootActivity cars = StandIn.open(FragmentRootActivity.class, StandIn.delivered(open));
        Fragment detail = cars.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertTrue(detail instanceof ConcernCarListDetailFragment);
        final RecyclerView recycler = StandIn.find(detail.getView(), RecyclerView.class);
        StandIn.await("the subscription's cars", new StandIn.Condition() {
            public boolean holds() {
                List<CarInfoBean> data = ((CarListAdapter) recycler.getAdapter()).getDataList();
                // A null or empty list keeps the wait going.
                if (data == null || data.isEmpty()) {
                    return false;
                }
                for (CarInfoBean car : data) {
                    // Null rows and rows with carid 0 or less are ignored; any real car whose
                    // gearbox is not 手动 keeps the wait going.
                    if (car != null && car.getCarid() > 0 && !"手动".equals(car.getGearbox())) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void aCarTappedInASubscriptionIsKeptInTheBrowseHistory() throws Exception {
        Context context = StandIn.start();
        // The searchMap mirrors the subscription's filter: gearboxid 1 and ispic 0.
        HashMap<String, String> filter = new HashMap<>();
        filter.put("gearboxid", "1");
        filter.put("ispic", "0");
        // opened as the subscription list opens it
        Intent open = new Intent(context, FragmentRootActivity.class)
                .setAction(ConcernCarListNewActivity.ACTION_MY_SUBSCRIBE)
                .putExtra("SOURCE", ConcernCarListDetailFragment.Source.SUBSCRIBE)
                .putExtra("fragment", FragmentRootActivity.LoadFragment.SUBSCRIBE)
                .putExtra("id", "1").putExtra("seriesname", "").putExtra("searchMap", filter);
        FragmentRootActivity cars = StandIn.open(FragmentRootActivity.class, StandIn.delivered(open));
        final RecyclerView recycler = StandIn.find(cars.findViewById(R.id.layout_root), RecyclerView.class);
        // A one-element array lets the anonymous Condition store the holder it finds.
        final CarItemHolder[] row = new CarItemHolder[1];
        StandIn.await("a car row", new StandIn.Condition() {
            public boolean holds() {
                // Stops at the first CarItemHolder among the laid-out children.
                for (int i = 0; i < recycler.getChildCount() && row[0] == null; i++) {
                    RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(i));
                    if (holder instanceof CarItemHolder) {
                        row[0] = (CarItemHolder) holder;
                    }
                }
                return row[0] != null;
            }
        });
        row[0].itemView.performClick();
        // An empty default means a missing key fails the check, and the saved string is given as
        // the failure message.
        String saved = AppPreferences.getPreferences().getString("glancedset", "");
        assertTrue(saved, saved.contains(String.valueOf(row[0].carInfo.getCarid())));
    }
}
