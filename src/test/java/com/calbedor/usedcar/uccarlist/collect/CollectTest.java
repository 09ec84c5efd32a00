/*
 * Collects a car from the detail page, checks that it appears in the favourites, then removes it
 * from my centre. The detail page is reached through CarDetailRouter from an opened caller
 * activity. Its web page's native bridge is driven by calling postMessage reflectively, as page
 * script would. The collect button's favourites list, the COLLECT container's
 * CollectCarListFragment and StandInServer's request log then confirm each stage in order. Each
 * stage depends on the server state left by the stage before.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccardetail.CarDetailActivity;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uccarlist.CollectContainerFragment;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail page collects its car through the app's signed request bridge; the collect button lists the
 * favourites; "my favourites" removes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @After
    public void closeScreens() {
        // Closes the screens after every test so none of them outlive it.
        StandIn.closeAll();
    }

    @Test
    public void collectsListsAndUncollectsACar() throws Exception {
        StandIn.start();
        CarInfoBean car = new CarInfoBean();
        car.setCarid(50002);
        car.setCid(310100);
        // CarDetailRouter.openCarDetail takes no context, so the start it makes is read from the
        // shadow of this caller activity.
        Activity caller = StandIn.open(Activity.class, null);
        CarDetailRouter.openCarDetail(CarListViewFragment.SourceEnum.MAIN.toString(), car.toString(), "50002");
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The detail activity is opened by the test from the recorded intent, since Robolectric
        // only records it.
        CarDetailActivity detail = StandIn.open(CarDetailActivity.class, StandIn.delivered(started));

        // the page's collect button: a signed request through the app, then it tells the app the count
        WebView page = StandIn.find(detail.getWindow().getDecorView(), WebView.class);
        // The page's native bridge registered as "AHJsBridgeNative" is fetched from the WebView
        // shadow. Its postMessage(String) is called reflectively because the bridge class is not
        // visible to this test.
        Object bridge = shadowOf(page).getJavascriptInterface("AHJsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // The message has the shape the bridge parses: a method name and args that carry the HTTP
        // method, the callback name, the URL and params with the carid.
        post.invoke(bridge, new JSONObject().put("method", "httpRequest").put("args", new JSONObject()
                .put("method", "GET").put("callback", "collected")
                .put("url", "https://appapi.carlisting.example/phone/v50/ucenter/personcollectadd.ashx")
                .put("params", new JSONObject().put("carid", "50002"))).toString());
        final ShadowWebView shadowPage = shadowOf(page);
        StandIn.await("the collect answer handed back to the page", new StandIn.Condition() {
            public boolean holds() {
                // The answer can reach the page through evaluateJavascript or a javascript: URL,
                // so both last values are joined and searched for "httpRequestCallback". A null
                // value joins as the text "null" and does no harm.
                return (shadowPage.getLastEvaluatedJavascript() + shadowPage.getLastLoadedUrl()).contains("httpRequestCallback");
            }
        });

        // the collect button lists the favourites
        detail.findViewById(R.id.layout_collect).performClick();
        Intent favourites = shadowOf(detail).getNextStartedActivity();
        // The collect button must open FragmentRootActivity with the COLLECTLIST_CARDETAIL page.
        assertEquals(FragmentRootActivity.LoadFragment.COLLECTLIST_CARDETAIL, favourites.getSerializableExtra("fragment"));
        FragmentRootActivity collected = StandIn.open(FragmentRootActivity.class, StandIn.delivered(favourites));
        StandIn.await("the favourites", new StandIn.Condition() {
            public boolean holds() {
                // looked up each time: while the first page loads, its list is out of the tree (loading view in its place)
                RecyclerView mine = StandIn.find(collected.getWindow().getDecorView(), RecyclerView.class);
                // Only CarViewHolder rows count, so other holders in the RecyclerView are ignored.
                // Exactly one car row with carid 50002 must be present.
                List<CarViewHolder> rows = new ArrayList<>();
                for (int i = 0; i < mine.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = mine.getChildViewHolder(mine.getChildAt(i));
                    if (holder instanceof CarViewHolder) {
                        rows.add((CarViewHolder) holder);
                    }
                }
                return rows.size() == 1 && rows.get(0).carInfo.getCarid() == 50002;
            }
        });

        // my favourites (my centre) removes it with a long press
        Intent myCollect = new Intent(caller, FragmentRootActivity.class)
                .putExtra("fragment", FragmentRootActivity.LoadFragment.COLLECT);
        FragmentRootActivity container = StandIn.open(FragmentRootActivity.class, myCollect);
        Fragment root = container.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertTrue(root instanceof CollectContainerFragment);
        // The test relies on the container's first child fragment being the
        // CollectCarListFragment.
        final CollectCarListFragment list = (CollectCarListFragment) root.getChildFragmentManager().getFragments().get(0);
        StandIn.await("my favourites", new StandIn.Condition() {
            public boolean holds() {
                return list.rowCount == 1;
            }
        });
        // The long press is called directly with position 0 and null views, so only the position
        // is used to pick the car.
        list.onItemLongClick(null, null, 0, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the confirm dialog sends the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await("the car removed", new StandIn.Condition() {
            public boolean holds() {
                // Removal is proved by the request log, not by the screen, since the list only
                // changes after a reload.
                return StandInServer.data().requests.toString().contains("personcollectdelete");
            }
        });
        // A pull-down refresh reloads the list, so rowCount reflects the server after the delete.
        list.onDownPullRefreshing();
        StandIn.await("an empty list", new StandIn.Condition() {
            public boolean holds() {
                return list.rowCount == 0;
            }
        });
    }
}
