package com.calbedor.usedcar.uccarlist;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;
import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.brandfilter.BrandFilterAdapter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucarticle.CommentListActivity;
import com.calbedor.usedcar.ucarticle.StrategyListActivity;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.funcmodule.carlistview.CarListAdapter;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.TabLayout;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** usedcar:// links resolve to SchemeActivity: a filter link opens the filtered car list, article pushes their screens. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void articlePushesOpenTheArticleListAndTheComments() throws Exception {
        // StandIn.start comes before any screen is opened, as in every test here.
        StandIn.start();
        StandIn.open(MainTabActivity.class, null); // the app is running
        // type 6 with several articles: the article list
        assertEquals(StrategyListActivity.class.getName(), openPushed(4, "{\"t\":6,\"args\":{\"ext\":"
                + "\"url:https://m.usedcar.example/article/70001.html,articleids:70001-70002\"},\"aps\":{\"alert\":\"两篇攻略\"}}")
                .getComponent().getClassName());
        // type 16: the comments of the article
        Intent comments = openPushed(8, "{\"t\":16,\"args\":{\"ext\":\"articleid:70001\"},\"aps\":{\"alert\":\"新评论\"}}");
        // The comments push resolves to CommentListActivity, and the id from its ext string
        // reaches the articleids extra: "articleid:70001" yields "70001".
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("70001", comments.getStringExtra("articleids"));
    }

    /** Hands in the push, taps its notification (SchemeActivity) and returns the screen it starts. */
    private static Intent openPushed(int notificationId, String payload) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // The payload JSON is encoded as UTF-8 bytes so that the Chinese alert text reaches the
        // push handling intact.
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        PushManager.deliver(context, extras);
        // The wait lets the push handling post its notification before the NotificationManager is
        // queried.
        StandIn.settle(100);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must match the one the push was posted under (4 and 8 in the test above); the
        // shadow PendingIntent then yields the intent it wraps.
        Intent tapped = shadowOf(shadowOf(manager).getNotification(notificationId).contentIntent).getSavedIntent();
        // The saved intent is resolved through the package manager and given the handling
        // activity's class, as the system does when the notification is tapped.
        tapped.setClassName(context, context.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        SchemeActivity scheme = StandIn.open(SchemeActivity.class, tapped);
        assertTrue(scheme.isFinishing());
        // The started screen is read from the application's shadow, not from the SchemeActivity's
        // own shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Follows the link as the system does; returns the screen it opened. */
    private static Fragment open(String path, String param, FragmentRootActivity.LoadFragment screen) throws Exception {
        // The param JSON is URL-encoded into the query; for example {"brandid":"15"} becomes
        // %7B%22brandid%22%3A%2215%22%7D.
        Uri link = Uri.parse("usedcar://scheme.app.example" + path + "?param=" + URLEncoder.encode(param, "UTF-8"));
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // Resolving first proves that the manifest maps the link to SchemeActivity before it is
        // opened.
        assertEquals(SchemeActivity.class.getName(), handler.activityInfo.name);

        // Making the intent explicit mirrors what the system delivers to the resolved activity.
        view.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        SchemeActivity scheme = StandIn.open(SchemeActivity.class, view);
        Intent opened = shadowOf(scheme).getNextStartedActivity();
        assertTrue(scheme.isFinishing());
        // The fragment extra names the LoadFragment that FragmentRootActivity will host; each
        // caller passes the one it expects.
        assertEquals(screen, opened.getSerializableExtra("fragment"));
        // The started intent, passed through StandIn.delivered, opens FragmentRootActivity, and
        // the fragment placed in R.id.layout_root is returned.
        FragmentRootActivity list = StandIn.open(FragmentRootActivity.class, StandIn.delivered(opened));
        return list.getSupportFragmentManager().findFragmentById(R.id.layout_root);
    }

    @Test
    public void filterLinkOpensTheFilteredListWithItsBrandAdAndAroundCities() throws Exception {
        Context context = StandIn.start();
        SelectCityBean beijing = new SelectCityBean();
        beijing.setProvinceId(110000);
        beijing.setCityId(110100);
        beijing.setCityName("北京");
        // 北京 is saved as the selected city before the link opens, so the linked list is expected
        // to hold only city 110100.
        CitySelectUtil.fillAndSaveSelectedCity(context, beijing);
        // The link carries brand 15 and a title but no city; the city comes from the saved
        // selection.
        Fragment fragment = open("/filter", "{\"brandid\":\"15\",\"title\":\"宝马\"}", FragmentRootActivity.LoadFragment.FITER_CARLIST_SCHEME);
        assertTrue(fragment instanceof SchemeCarListFragment);
        final RecyclerView recycler = StandIn.find(fragment.getView(), CarRecyclerView.class).getRecyclerView();
        final CarListAdapter adapter = (CarListAdapter) recycler.getAdapter();
        // few 宝马 in 北京: the brand's ad row shows, and the cars of other cities follow, under a tab per city
        StandIn.await("the linked list, its ad and the around-city tabs", () -> {
            // The view types are gathered on each poll because the adapter fills as loads finish.
            List<Integer> types = new java.util.ArrayList<>();
            for (CarInfoBean item : adapter.getDisplayItems()) {
                types.add(item.getViewType());
            }
            // Scrolls to the first row of view type 50 (position 0 when none exists, through
            // Math.max) so that row is laid out and StandIn.find can reach the tabs.
            recycler.scrollToPosition(Math.max(0, types.indexOf(50)));
            TabLayout tabs = StandIn.find(recycler, TabLayout.class);
            // Holds once a type 15 row exists, the TabLayout has more than one tab and the
            // around-city cars have loaded.
            return types.contains(15) && tabs != null && tabs.getTabCount() > 1 && !adapter.getAroundCars().isEmpty();
        });
        for (CarInfoBean car : adapter.getCarList()) {
            // Every main-list car must be brand 15 in city 110100; an empty list passes this loop.
            assertTrue(car.getBrandid() == 15 && car.getCid() == 110100);
        }
        TabLayout tabs = StandIn.find(recycler, TabLayout.class);
        // Tab 1, the first one after 北京's own, is expected to be 上海.
        assertEquals("上海", tabs.getTabAt(1).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // After the 上海 tab is clicked, the around cars must be non-empty and every one of them
        // brand 15 in city 310100; any other car keeps the wait going.
        StandIn.await("the 宝马 of 上海 only", () -> {
            for (CarInfoBean car : adapter.getAroundCars()) {
                if (car.getBrandid() != 15 || car.getCid() != 310100) {
                    return false;
                }
            }
            return !adapter.getAroundCars().isEmpty();
        });
    }

    @Test
    public void sameSeriesLinkListsThatSeriesOfTheCity() throws Exception {
        StandIn.start();
        // The sameseries link carries its own city and province ids, so no city is saved before it
        // opens.
        Fragment fragment = open("/sameseries", "{\"seriesid\":66,\"brandid\":15,\"cid\":440100,\"pid\":440000}",
                FragmentRootActivity.LoadFragment.SAME);
        final RecyclerView recycler = StandIn.find(fragment.getView(), RecyclerView.class);
        StandIn.await("the series' cars of the city", () -> {
            // This is the stickyheader CarListAdapter, a different class from the one imported for
            // the filter list.
            List<CarInfoBean> data = ((com.calbedor.usedcar.funcmodule.stickyheader.carlist.CarListAdapter) recycler.getAdapter()).getDataList();
            int cars = 0;
            // A null list counts as no cars and the wait continues; null rows and rows with carid
            // 0 or less are skipped.
            for (CarInfoBean car : data == null ? new java.util.ArrayList<CarInfoBean>() : data) {
                if (car != null && car.getCarid() > 0) {
                    // A car of another series or city fails the assertion inside the wait instead
                    // of being waited out.
                    assertTrue(car.getSeriesid() == 66 && car.getCid() == 440100);
                    cars++;
                }
            }
            return cars > 0;
        });
    }

    @Test
    public void filterLinkWithoutParamStillOpensTheList() throws Exception {
        StandIn.start();
        // A link with no query at all: SchemeActivity must still finish and dispatch
        // FITER_CARLIST_SCHEME.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("usedcar://scheme.app.example/filter"));
        view.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SchemeActivity scheme = StandIn.open(SchemeActivity.class, view);
        assertTrue(scheme.isFinishing());
        assertEquals(FragmentRootActivity.LoadFragment.FITER_CARLIST_SCHEME,
                shadowOf(scheme).getNextStartedActivity().getSerializableExtra("fragment"));
    }

    @Test
    public void brandPreviewedInThePickerAndBackedOutOfIsNotApplied() throws Exception {
        StandIn.start();
        // The param has only a title, so the list starts with cars of every brand.
        Fragment fragment = open("/filter", "{\"title\":\"好车\"}", FragmentRootActivity.LoadFragment.FITER_CARLIST_SCHEME);
        FragmentRootActivity activity = (FragmentRootActivity) fragment.getActivity();
        final CarListAdapter adapter = (CarListAdapter) StandIn.find(fragment.getView(), CarRecyclerView.class).getRecyclerView().getAdapter();
        StandIn.await("the linked list", () -> !adapter.getCarList().isEmpty());

        // the brand tab opens the picker; 大众 速腾's models are opened (its count previewed), then back without confirming
        LinearLayout tabs = (LinearLayout) fragment.getView().findViewById(R.id.filterbar_ll_items);
        // Child 1 of the filter bar opens the brand picker; child 0, clicked later, opens the sort
        // list.
        tabs.getChildAt(1).performClick();
        StandIn.settle(300);
        MutableListView picker = StandIn.find(activity.getWindow().getDecorView(), MutableListView.class);
        BrandFilterAdapter brands = (BrandFilterAdapter) picker.getMutableListAdapter();
        // pickerRow returns {section, index within section}, which the click position below is
        // built from.
        int[] brand = pickerRow(brands, 0, "大众");
        MutableListChildView column = picker.getChildView(0);
        ListView brandList = column.getListView();
        // Position = header views + the section's list position + 1 + child index; for example, 0
        // headers, a section at 10 and child 2 give 13.
        brandList.performItemClick(null, brandList.getHeaderViewsCount() + column.getListAdapter().getPositionForSection(brand[0]) + 1 + brand[1], 0);
        StandIn.settle(100);
        int[] series = pickerRow(brands, 1, "速腾");
        // The series row is built straight from the adapter, and its tv_more is clicked to open
        // that series' models.
        brands.getChildView(1, series[0], series[1], null, picker).findViewById(R.id.tv_more).performClick();
        StandIn.settle(500);
        // Back goes to the activity without any confirmation, closing the picker.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StandIn.settle(1000);

        // a new sort reloads the list: still cars of every brand, not only the previewed series
        tabs.getChildAt(0).performClick();
        ListView orders = (ListView) fragment.getView().findViewById(R.id.filter_orderby_lv);
        // Row 1 of the sort list is clicked; the wait below expects prices in ascending order.
        orders.performItemClick(orders.getAdapter().getView(1, null, orders), 1, 1);
        StandIn.await("the list sorted by price", () -> {
            List<CarInfoBean> cars = adapter.getCarList();
            for (int i = 1; i < cars.size(); i++) {
                // Any pair out of order keeps the wait going; it holds only with more than one
                // car, all in nondecreasing price.
                if (Double.parseDouble(cars.get(i - 1).getPrice()) > Double.parseDouble(cars.get(i).getPrice())) {
                    return false;
                }
            }
            return cars.size() > 1;
        });
        boolean otherSeries = false;
        for (CarInfoBean car : adapter.getCarList()) {
            // At least one car outside series 614 shows the reload was not limited to the
            // backed-out series.
            otherSeries |= car.getSeriesid() != 614;
        }
        assertTrue(otherSeries);
    }

    /** {group, child} of the picker's row (column 0 brands, 1 series) showing the name. */
    private static int[] pickerRow(BrandFilterAdapter adapter, int column, String name) {
        // Scans the column's groups, then their children, and returns the first match; column 0
        // items are MBrands and others MSeries, and an AssertionError is thrown when none matches.
        for (int group = 0; group < adapter.getGroupChildCount(column); group++) {
            for (int child = 0; child < adapter.getChildCount(column, group); child++) {
                Object item = adapter.getChild(column, group, child);
                if (name.equals(item instanceof MBrands ? ((MBrands) item).getBrandName() : ((MSeries) item).getSeriesName())) {
                    return new int[]{group, child};
                }
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
