/*
 * Tests car detail browsing and its histories. The first test searches a keyword in the search
 * fragment, waits for a car row, and clicks it: that must mark the car as glanced and start
 * CarDetailActivity. The detail screen must record the car id, load a page, and, when the page
 * posts intentCarInfo over its JS bridge, store the car at the head of CarDetailHistoryStore. The
 * second test stores history in the old History format under CARINFO_HISTORY and checks
 * CarDetailHistoryStore reads it back.
 */
package com.calbedor.usedcar.uccardetail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.webkit.WebView;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.funcmodule.carlistview.CarListAdapter;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.util.FileCache;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.CarDetailHistoryStore;
import com.calbedor.usedcar.uccarlist.CarIdHistory;
import com.calbedor.usedcar.uccarlist.SearchFragment;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.History;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car of a list opens its detail page, which records the car in the browse histories. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void listItemOpensTheDetailAndRecordsTheBrowseHistory() throws Exception {
        StandIn.start();
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), FragmentRootActivity.class)
                .putExtra("fragment", FragmentRootActivity.LoadFragment.SEARCH)
                .putExtra("SOURCE", SearchFragment.DEFAULT_SOURCE);
        FragmentRootActivity list = StandIn.open(FragmentRootActivity.class, searchIntent);
        Fragment search = list.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        EditText input = (EditText) search.getView().findViewById(R.id.edt_search);
        input.setText("宝马");
        // Triggers the search the way the keyboard's search key does, rather than through a
        // button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView recycler = StandIn.find(search.getView(), CarRecyclerView.class).getRecyclerView();
        final CarListAdapter adapter = (CarListAdapter) recycler.getAdapter();
        // Waits until the adapter holds cars and a CarItemHolder row is attached; rows of other
        // holder types do not count.
        StandIn.await("the list", new StandIn.Condition() {
            public boolean holds() {
                return !adapter.getCarList().isEmpty() && carRow(recycler) != null;
            }
        });

        CarItemHolder row = carRow(recycler);
        // The item is looked up by the row's adapter position, so it is the car behind the row
        // that gets clicked.
        CarInfoBean car = adapter.getItem(row.getAdapterPosition());
        row.itemView.performClick();
        // Checked before the detail screen opens, so the click itself must add the id to
        // glancedCarSet.
        assertTrue(BrowseHistory.glancedCarSet.contains(car.getCarid()));

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), started.getComponent().getClassName());
        CarDetailActivity detail = StandIn.open(CarDetailActivity.class, StandIn.delivered(started));
        StandIn.settle(200);
        // The ids are stored as comma-ended text. For id 90001 this looks for "90001,", so an id
        // that is only the start of a longer one does not match.
        assertTrue(CarIdHistory.getCarIds().contains(car.getCarid() + ","));

        WebView page = StandIn.find(detail.getWindow().getDecorView(), WebView.class);
        assertNotNull(page);
        assertNotNull(shadowOf(page).getLastLoadedUrl());

        // the page hands the car to the app over the JS bridge
        Object bridge = shadowOf(page).getJavascriptInterface("AHJsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // The args object is parsed from car.toString(), so this relies on CarInfoBean.toString
        // producing JSON; otherwise the JSONObject constructor throws JSONException.
        JSONObject message = new JSONObject().put("method", "intentCarInfo")
                .put("args", new JSONObject(car.toString()));
        post.invoke(bridge, message.toString());
        StandIn.settle(200);

        List<CarDetailHistory> history = CarDetailHistoryStore.getHistory();
        // The car sent over the bridge must be the first entry of the history list.
        assertEquals(car.getCarid(), history.get(0).getCarId());
    }

    @Test
    public void historyOfTheOldFormatSurvivesRepeatedReads() throws Exception {
        StandIn.start();
        // Clearing first ensures the only entry is the one saved here in the old format.
        CarDetailHistoryStore.clearHistory();
        // browse history as an earlier version stored it, under the old key
        History old = new History();
        old.setCarId(90001);
        old.setSeriesName("宝马3系");
        ArrayList<History> stored = new ArrayList<>();
        stored.add(old);
        FileCache.save("CARINFO_HISTORY", stored);

        // Reads the count first and then the list, so the stored entry must survive a read by the
        // count before the list is read.
        assertEquals(1, CarDetailHistoryStore.getHistoryCount());
        assertEquals(90001, CarDetailHistoryStore.getHistory().get(0).getCarId());
    }

    /**
     * Returns the first attached child whose holder is a CarItemHolder, or null; rows not laid out
     * are not seen.
     */
    private static CarItemHolder carRow(RecyclerView recycler) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(child);
            if (holder instanceof CarItemHolder) {
                return (CarItemHolder) holder;
            }
        }
        return null;
    }
}
