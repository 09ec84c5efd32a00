/*
 * Drives the brand picker under Robolectric. Rows are found by their names through the adapter,
 * and brand, series and spec are picked in that order. The test then checks the activity finishes
 * and exactly one BrandBean with the expected ids arrives on the default EventBus. A second test
 * pushes levels onto the picker's MutableListView and checks that popTo and clearStack bring it
 * back to its root.
 */
package com.calbedor.ucbrand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.ucbrand.bean.BrandBean;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;
import com.calbedor.ucbrand.brandfilter.BrandFilterAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The brand picker walks brand -> series -> spec from the shipped car database and posts the pick.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandSelectActivityTest {

    /**
     * Filled by onSelectBrand while this test object is registered on the default EventBus.
     * tearDown unregisters it so the shared bus keeps no subscriber from a finished test.
     */
    private final List<BrandBean> posted = new ArrayList<>();

    @Subscribe
    public void onSelectBrand(BrandBean brand) {
        posted.add(brand);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** {group, child} of the row of a column (0 brands, 1 series, 2 specs) showing the name. */
    private static int[] find(BrandFilterAdapter adapter, int column, String name) {
        // Walks every group and child of the column. The row text comes from the item type, and
        // any item that is neither MBrands nor MSeries is cast to MSpec. A name that is not found
        // throws AssertionError, so the test fails naming that row.
        for (int group = 0; group < adapter.getGroupChildCount(column); group++) {
            for (int child = 0; child < adapter.getChildCount(column, group); child++) {
                Object item = adapter.getChild(column, group, child);
                String text = item instanceof MBrands ? ((MBrands) item).getBrandName()
                        : item instanceof MSeries ? ((MSeries) item).getSeriesName() : ((MSpec) item).getSpecName();
                if (name.equals(text)) {
                    return new int[]{group, child};
                }
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void listsBrandsSeriesAndSpecsAndPostsTheChoice() {
        EventBus.getDefault().register(this);
        ActivityController<BrandSelectActivity> controller = Robolectric.buildActivity(BrandSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandSelectActivity.class)).setup();
        BrandSelectActivity activity = controller.get();
        // Lets work posted to the main looper during setup finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The picker's list is taken as the first child of layout_root.
        MutableListView list = (MutableListView) ((android.view.ViewGroup) activity.findViewById(R.id.layout_root)).getChildAt(0);
        BrandFilterAdapter adapter = (BrandFilterAdapter) list.getMutableListAdapter();

        // brand: a row of the first column, clicked through the list
        int[] brand = find(adapter, 0, "大众");
        MutableListChildView brands = list.getChildView(0);
        ListView brandList = brands.getListView();
        // Flat ListView position of the brand: header views, then the start of the section, then 1
        // to step past the row that opens the section, then the child index. For example, 1 header
        // view, a section starting at 10 and child 2 give 1 + 10 + 1 + 2 = 14.
        int position = brandList.getHeaderViewsCount() + brands.getListAdapter().getPositionForSection(brand[0]) + 1 + brand[1];
        brandList.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // series: the 速腾 row of the second column
        int[] series = find(adapter, 1, "速腾");
        // Series and spec rows are clicked on views the adapter builds directly, with the list as
        // parent, instead of through a ListView position.
        adapter.getChildView(1, series[0], series[1], null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // spec: the 2018 trim of the third column
        int[] spec = find(adapter, 2, "2018款 2.0T 自动 豪华型");
        adapter.getChildView(2, spec[0], spec[1], null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // posted is checked only after pause, stop and destroy, so an event posted at any point up
        // to destroy still counts.
        controller.pause().stop().destroy();
        assertEquals(1, posted.size());
        BrandBean chosen = posted.get(0);
        // Ids from the shipped database. The spec list must hold just the one spec that was
        // tapped.
        assertEquals(1, chosen.mBrands.getBrandId());
        assertEquals(614, chosen.mSeries.getSeriesId());
        assertNotNull(chosen.mSpecList);
        assertEquals(1, chosen.mSpecList.size());
        assertEquals(20002, chosen.mSpecList.get(0).getSpecId());
    }

    @Test
    public void popToALevelAndClearStackRemoveEveryLevelAboveTheRoot() {
        BrandSelectActivity activity = Robolectric.buildActivity(BrandSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandSelectActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MutableListView list = (MutableListView) ((android.view.ViewGroup) activity.findViewById(R.id.layout_root)).getChildAt(0);
        for (int level = 0; level < 3; level++) {
            list.pushChild(level, false, false);
        }
        // Three pushes on top of the root give 4 levels.
        assertEquals(4, list.getChildCount());

        // From 4 levels down to 1: level 1 and everything above it go, so getChildView(1) becomes
        // null.
        list.popTo(1, false);

        assertEquals(1, list.getChildCount());
        assertNull(list.getChildView(1));

        for (int level = 0; level < 3; level++) {
            list.pushChild(level, false, false);
        }
        // Same end state as popTo(1): only the root is left.
        list.clearStack();

        assertEquals(1, list.getChildCount());
    }
}
