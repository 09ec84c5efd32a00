/*
 * Drives SelectCityActivity from start to finish under Robolectric. It builds and sets up the
 * activity, then idles the main looper so the city list is filled. It walks the adapter's sections
 * to find the 广东 province and check its cities. Then it opens search, types a pinyin prefix,
 * clicks the only result and checks that the activity finishes. The test registers itself on the
 * default EventBus so onSelectCity collects every SelectCityBean posted, and tearDown unregisters
 * it so a finished test instance stops receiving events.
 */
package com.calbedor.ahcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.ProvinceBean;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahview.mutablelist.MutableListView;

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
 * The city picker lists the shipped city database, finds a city by pinyin and posts the pick.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    /**
     * Filled by onSelectCity as events are posted; the test reads it only after the activity has
     * been destroyed.
     */
    private final List<SelectCityBean> posted = new ArrayList<>();

    @Subscribe
    public void onSelectCity(SelectCityBean city) {
        posted.add(city);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void listsCitiesSearchesByPinyinAndPostsTheChoice() {
        EventBus.getDefault().register(this);
        ActivityController<SelectCityActivity> controller = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)).setup();
        SelectCityActivity activity = controller.get();
        // Runs work posted to the main looper during setup, so the list and its adapter are filled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        MutableListView list = (MutableListView) activity.findViewById(R.id.listview_cityselect);
        CityListAdapter adapter = (CityListAdapter) list.getMutableListAdapter();
        ProvinceBean guangdong = null;
        // Each section maps to a list of mixed items; only ProvinceBean items are inspected, and
        // if 广东 appeared twice the last match would win.
        for (List<Object> items : adapter.getSectionItems().values()) {
            for (Object item : items) {
                if (item instanceof ProvinceBean && "广东".equals(((ProvinceBean) item).getProvinceName())) {
                    guangdong = (ProvinceBean) item;
                }
            }
        }
        assertNotNull("广东 is listed", guangdong);
        List<String> cities = new ArrayList<>();
        for (CityBean city : guangdong.getCities()) {
            cities.add(city.getCityName());
        }
        // The first entry of the province's cities must be the "全部" item, ahead of any real city.
        assertEquals("全部", cities.get(0));
        assertTrue(cities.contains("广州") && cities.contains("深圳"));

        activity.findViewById(R.id.layout_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_search)).setText("shenz");
        // Typing "shenz" into et_search must narrow this result list to exactly one entry, which
        // is then clicked.
        ListView results = (ListView) activity.findViewById(R.id.listview);
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // The activity is taken through pause, stop and destroy before posted is checked, so the
        // count of one covers anything posted during teardown as well.
        controller.pause().stop().destroy();
        assertEquals(1, posted.size());
        SelectCityBean chosen = posted.get(0);
        assertEquals("深圳", chosen.getCityName());
        assertEquals(440300, chosen.getCityId());
        assertEquals(440000, chosen.getProvinceId());
        assertEquals("广东", chosen.getProvinceName());
    }
}
