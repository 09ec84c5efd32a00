package com.calbedor.usedcar.uccarlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.carlistview.CarListAdapter;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.ucfilter.FilterActivity;
import com.calbedor.usedcar.ucfilter.FilterBuilder;
import com.calbedor.usedcar.ucfilter.view.FilterIconView;
import com.calbedor.usedcar.ucfilter.view.FilterView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buy-car tab: first and next page, the sort tab, and the filter screen's builder coming back. */
@RunWith(RobolectricTestRunner.class)
public class BuyCarListTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    /** Opens the main screen on its buy-car tab and waits for the tab's view. */
    private static Activity openBuyCarTab() throws Exception {
        Context context = StandIn.start();
        // The MainTab_Path extra selects the tab the screen opens on.
        final Activity main = StandIn.open(MainTabActivity.class, new Intent(context, MainTabActivity.class).putExtra("MainTab_Path", "/buycar"));
        StandIn.await("the buy-car tab", new StandIn.Condition() {
            public boolean holds() {
                // The fragment must belong to this main screen and have a view. This keeps an
                // instance left over from an earlier test from passing the wait.
                return BuyCarFragment.sInstance != null && BuyCarFragment.sInstance.get() != null
                        && BuyCarFragment.sInstance.get().getActivity() == main && BuyCarFragment.sInstance.get().getView() != null;
            }
        });
        return main;
    }

    @Test
    public void pagesSortsAndFiltersTheBuyCarList() throws Exception {
        final Activity main = openBuyCarTab();
        final BuyCarFragment buy = BuyCarFragment.sInstance.get();
        final CarListAdapter adapter = (CarListAdapter) StandIn.find(buy.getView(), CarRecyclerView.class)
                .getRecyclerView().getAdapter();

        // first page, then the next one: 34 cars on sale, 24 a page
        StandIn.await("the first page", new StandIn.Condition() {
            public boolean holds() {
                // A first page of 24 out of the 34 cars.
                return adapter.getCarList().size() == 24;
            }
        });
        assertEquals(34, buy.loadedCount);
        // The quick_get_car list is expected to show 12 items.
        assertEquals(12, ((RecyclerView) buy.getView().findViewById(R.id.quick_get_car_recycler)).getAdapter().getItemCount());
        // Ids of the first page, so the next page can be checked for repeats.
        Set<Long> firstPage = new HashSet<>();
        for (CarInfoBean car : adapter.getCarList()) {
            firstPage.add(car.getCarid());
        }
        buy.onLoadMore();
        StandIn.await("the next page", new StandIn.Condition() {
            public boolean holds() {
                return adapter.getCarList().size() == 34;
            }
        });
        // The 10 cars loaded by onLoadMore, positions 24 to 33.
        for (CarInfoBean car : adapter.getCarList().subList(24, 34)) {
            assertFalse(firstPage.contains(car.getCarid()));
        }

        // sort tab -> "价格最低"
        LinearLayout tabs = (LinearLayout) buy.getView().findViewById(R.id.filterbar_ll_items);
        tabs.getChildAt(0).performClick();
        final ListView orders = (ListView) buy.getView().findViewById(R.id.filter_orderby_lv);
        assertNotNull(orders);
        // Item 1 is taken as the lowest-price order; its view, position and id are all passed.
        orders.performItemClick(orders.getAdapter().getView(1, null, orders), 1, 1);
        StandIn.await("the list sorted by price", new StandIn.Condition() {
            public boolean holds() {
                // A new sort loads page one again: 24 cars in rising price.
                return adapter.getCarList().size() == 24
                        && isSortedByPrice(adapter.getCarList());
            }
        });

        // filter button -> FilterActivity, pick 变速箱 手动, "查看" returns the builder
        buy.openFilter();
        // openFilter must start FilterActivity for a result. The same intent is needed later to
        // deliver that result.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), started.intent.getComponent().getClassName());
        FilterActivity filter = StandIn.open(FilterActivity.class, StandIn.delivered(started.intent));
        FilterView gearbox = null;
        // Scans every FilterView for the one titled 变速箱. The last match is kept.
        for (FilterView view : StandIn.findAll(filter.getWindow().getDecorView(), FilterView.class)) {
            TextView title = (TextView) view.findViewById(R.id.item_filter_tv_title);
            if ("变速箱".equals(title.getText().toString())) {
                gearbox = view;
            }
        }
        assertNotNull(gearbox);
        GridView grid = (GridView) gearbox.findViewById(R.id.item_filter_grid);
        final TextView find = (TextView) filter.findViewById(R.id.filter_tv_find);
        // The "查看" text before any choice is kept as a baseline, so the next wait can see it
        // change once the count for the pick arrives.
        StandIn.await("the count before filtering", new StandIn.Condition() {
            public boolean holds() {
                return find.getText().toString().startsWith("查看");
            }
        });
        final String allCars = find.getText().toString();
        // Item 1 of the gearbox grid is the 手动 choice, which the builder must return as gearboxid
        // "1".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        StandIn.await("the count of the chosen filter", new StandIn.Condition() {
            public boolean holds() {
                return find.getText().toString().startsWith("查看") && !find.getText().toString().equals(allCars);
            }
        });
        find.performClick();
        assertTrue(filter.isFinishing());
        Intent result = StandIn.delivered(shadowOf(filter).getResultIntent());
        FilterBuilder returned = (FilterBuilder) result.getSerializableExtra(FilterActivity.EXTRA_BUILDER);
        assertEquals("1", returned.buildSelMap().get("gearboxid"));

        // Hands the result to the main screen under the same request intent, as if FilterActivity
        // had just returned.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        StandIn.await("the filtered list", new StandIn.Condition() {
            public boolean holds() {
                List<CarInfoBean> cars = adapter.getCarList();
                // An empty list is not loaded yet, and 24 is taken as the unfiltered first page.
                // Only a different, non-empty list in which every car is 手动 counts as filtered.
                if (cars.isEmpty() || cars.size() == 24) {
                    return false;
                }
                for (CarInfoBean car : cars) {
                    if (!"手动".equals(car.getGearbox())) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Applying a filter switches the list's source to SCREEN.
        assertEquals(CarListViewFragment.SourceEnum.SCREEN, buy.getSource());
    }

    @Test
    public void cityPickedFromTheTitleReloadsTheList() throws Exception {
        final Activity main = openBuyCarTab();
        final BuyCarFragment buy = BuyCarFragment.sInstance.get();
        final TextView title = (TextView) buy.getView().findViewById(R.id.tv_top_left);
        assertEquals("全国", title.getText().toString()); // a fresh install: no city saved

        // the title opens the city picker; searching "shenz" and taking 深圳 closes it
        title.performClick();
        // Pauses let the picker and its search box come up before the next tap.
        StandIn.settle(300);
        main.findViewById(R.id.layout_search).performClick();
        StandIn.settle(100);
        ((EditText) main.findViewById(R.id.et_search)).setText("shenz");
        ListView results = (ListView) main.findViewById(R.id.listview);
        // Takes the first search result, which the wait below expects to be 深圳.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        final CarListAdapter adapter = (CarListAdapter) StandIn.find(buy.getView(), CarRecyclerView.class)
                .getRecyclerView().getAdapter();
        StandIn.await("深圳 in the title and its cars listed", new StandIn.Condition() {
            public boolean holds() {
                if (!"深圳".equals(title.getText().toString()) || adapter.getCarList().isEmpty()) {
                    return false;
                }
                for (CarInfoBean car : adapter.getCarList()) {
                    // Every listed car must carry the city id the test expects for 深圳, so a list
                    // still showing other cities keeps the wait going.
                    if (car.getCid() != 440300) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void levelDialogOpenWhileTheFilterScreenIsRecreatedCloses() throws Exception {
        final Activity main = openBuyCarTab();
        BuyCarFragment.sInstance.get().openFilter();
        Intent started = StandIn.delivered(shadowOf(main).getNextStartedActivityForResult().intent);
        // Built through Robolectric rather than StandIn.open so the controller can recreate it.
        // The finally block closes it even when an assertion fails.
        ActivityController<FilterActivity> filter = Robolectric.buildActivity(FilterActivity.class, started).setup();
        try {
            // 级别 -> 轿车 opens the dialog of its sizes; then the screen is rotated
            GridView levels = (GridView) StandIn.find(filter.get().getWindow().getDecorView(), FilterIconView.class)
                    .findViewById(R.id.item_filter_grid);
            // Level item 0 is expected to open a dialog fragment tagged "childView".
            levels.performItemClick(levels.getAdapter().getView(0, null, levels), 0, 0);
            StandIn.settle(100);
            assertNotNull(filter.get().getSupportFragmentManager().findFragmentByTag("childView"));
            // Recreating the activity, as a rotation does, must leave no "childView" fragment
            // behind.
            filter.recreate();
            StandIn.settle(100);
            assertNull(filter.get().getSupportFragmentManager().findFragmentByTag("childView"));
        } finally {
            filter.close();
        }
    }

    /**
     * True when prices never go down. An empty or one-car list counts as sorted. Prices are
     * strings parsed as doubles, so a non-numeric price throws.
     */
    private static boolean isSortedByPrice(List<CarInfoBean> cars) {
        for (int i = 1; i < cars.size(); i++) {
            if (Double.parseDouble(cars.get(i - 1).getPrice()) > Double.parseDouble(cars.get(i).getPrice())) {
                return false;
            }
        }
        return true;
    }
}
