/*
 * Opens FragmentRootActivity once for each LoadFragment constant under Robolectric and checks that
 * each one ends on the expected fragment class in R.id.layout_root without finishing. screens
 * builds the table. The test turns each row into an Intent: the constant goes in the "fragment"
 * extra and the remaining cells become key/value extras. It then drives the activity through
 * setup, lets the main looper run for a short wall-clock window, asserts, and closes the
 * controller. The constants reached are gathered in an EnumSet, so the final check fails when the
 * enum gains a constant that has no row.
 */
package com.calbedor.usedcar;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.FragmentRootActivity.LoadFragment;
import com.calbedor.usedcar.uccardetail.CarDetailFragment2;
import com.calbedor.usedcar.uccardetail.CarDetailWebEvaluationDetailFragment;
import com.calbedor.usedcar.uccardetail.CarDetailWebStoreFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastMainFragment;
import com.calbedor.usedcar.uccardetail.contrast.ContrastWebFragment;
import com.calbedor.usedcar.uccarlist.AppointmentRecordFragment;
import com.calbedor.usedcar.uccarlist.BrowseCarsFragment;
import com.calbedor.usedcar.uccarlist.CollectContainerFragment;
import com.calbedor.usedcar.uccarlist.ConcernCarListDetailFragment;
import com.calbedor.usedcar.uccarlist.SchemeCarListFragment;
import com.calbedor.usedcar.uccarlist.SearchFragment;
import com.calbedor.usedcar.uccarlist.SimilarCarListFragment;
import com.calbedor.usedcar.uccarlist.WebBaseFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.collect.CarCollectFragment;
import com.calbedor.usedcar.uccarlist.thousandfaces.GuessYouLikeFragment;
import com.calbedor.usedcar.uccontent.ActivityPrefectrueFragment;
import com.calbedor.usedcar.uccontent.BargainResultFragment;
import com.calbedor.usedcar.uccontent.DebugToolFragment;
import com.calbedor.usedcar.uccontent.InviteFriendsFragment;
import com.calbedor.usedcar.uccontent.carmanager.CarManageFragment;
import com.calbedor.usedcar.uccontent.messagecenter.PushRecordFragment;
import com.calbedor.usedcar.uccontent.mysalecar.MySaleCarFragment;
import com.calbedor.usedcar.uccontent.pushsetting.PushSettingFragment;
import com.calbedor.usedcar.uchomepage.MyAttentionFragment;
import com.calbedor.usedcar.uclogin.login.bind.BindAccountActivity;
import com.calbedor.usedcar.uclogin.login.bind.BindPhoneFragment;
import com.calbedor.usedcar.uclogin.login.ordinary.OrdinaryLoginPresenter;
import com.calbedor.usedcar.uclogin.login.quick.QuickLoginFragment;
import com.calbedor.usedcar.uclogin.perfectinfo.PerfectInfoFragment;
import com.calbedor.usedcar.ucpublishcar.DescribeCarFragment;
import com.calbedor.usedcar.ucpublishcar.PhotoConfigFragment;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.ucservicepage.EvaluteFragement;
import com.calbedor.usedcar.ucservicepage.LimitMoveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.time.Duration;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Every LoadFragment constant, with the extras its callers pass, opens its screen and keeps it open. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRootActivityConstantsTest {

    /**
     * The same URL is given to every web-based screen. Only the key it is stored under matters to
     * these rows.
     */
    private static final String URL = "https://m.usedcar.example/html/declaration.html";
    /**
     * Used once in the comma-joined "imageList" of CARDETAIL_IMAGES and once inside the JSON
     * "Config" of SELLCARIMAGEMANAGE.
     */
    private static final String IMAGE = "https://img.usedcar.example/1.jpg";

    /** constant, screen, then the extras (key, value) its callers put where the screen needs them to stay open */
    private static Object[][] screens(CarInfoBean car, HashMap<String, String> searchMap) {
        // Each row is {constant, expected class, key1, value1, key2, value2, ...}. Rows must have
        // an even length, or the pair loop in the test reads past the end. Every value must be a
        // String or Serializable so the cast there succeeds. Several constants share one class;
        // for example, three constants map to SchemeCarListFragment, and SAME and SUBSCRIBE differ
        // only by the "SOURCE" value and extras.
        return new Object[][]{
                {LoadFragment.WEB, WebBaseFragment.class, "url", URL},
                {LoadFragment.CARDETAIL_QUAALITY, WebBaseFragment.class, "url", URL},
                {LoadFragment.CARDETAIL_STORE, CarDetailWebStoreFragment.class, "url", URL, "data", car},
                {LoadFragment.CARDETAIL_EVALUATION_DETAIL, CarDetailWebEvaluationDetailFragment.class, "url", URL},
                {LoadFragment.CARDETAIL_IMAGES, CarDetailFragment2.class, "imageList", IMAGE + "," + IMAGE, "car_info", car},
                {LoadFragment.CAR_CONTRAST, ContrastMainFragment.class, "key_data", car},
                {LoadFragment.CAR_CONTRASTWEB, ContrastWebFragment.class},
                {LoadFragment.CAR_MANAGE, CarManageFragment.class, "carinfo", car, "source", CarManageFragment.Source.MY},
                {LoadFragment.SELLCAR, SellCarFragment.class},
                {LoadFragment.SELLCARIMAGEMANAGE, PhotoConfigFragment.class, "Config",
                        "{\"mark\":\"1\",\"title\":\"左前45°\",\"imageurl\":\"" + IMAGE + "\"}"},
                {LoadFragment.SELL_CAR_DESCRIBE, DescribeCarFragment.class},
                {LoadFragment.SAME, ConcernCarListDetailFragment.class, "SOURCE", ConcernCarListDetailFragment.Source.ASSESS,
                        "searchMap", searchMap, "place", "北京", "seriesname", "宝马3系"},
                {LoadFragment.SUBSCRIBE, ConcernCarListDetailFragment.class, "SOURCE", ConcernCarListDetailFragment.Source.SUBSCRIBE,
                        "searchMap", searchMap, "seriesname", "宝马3系"},
                {LoadFragment.SEARCH, SearchFragment.class},
                {LoadFragment.SEARCH_CARLIST_SCHEME, SchemeCarListFragment.class},
                {LoadFragment.FITER_CARLIST_SCHEME, SchemeCarListFragment.class},
                {LoadFragment.BUYCAR_SIMPLE, SchemeCarListFragment.class},
                {LoadFragment.Evalute, EvaluteFragement.class},
                {LoadFragment.LIMITMOVE, LimitMoveFragment.class},
                {LoadFragment.COLLECT, CollectContainerFragment.class},
                {LoadFragment.COLLECTLIST_CARDETAIL, CarCollectFragment.class},
                {LoadFragment.BROWSE_CARS, BrowseCarsFragment.class},
                {LoadFragment.SIMILAR_CARS_SOURCE, SimilarCarListFragment.class},
                {LoadFragment.GUESS_YOU_LIKE, GuessYouLikeFragment.class},
                {LoadFragment.MY_SUBCRIBE, MyAttentionFragment.class},
                {LoadFragment.APPOINTMENT_RECORD, AppointmentRecordFragment.class},
                {LoadFragment.MESSAGE_CENTER, PushRecordFragment.class},
                {LoadFragment.MYSELLCAR, MySaleCarFragment.class},
                {LoadFragment.ACTIVITY_PREFECTURE, ActivityPrefectrueFragment.class},
                {LoadFragment.SETTING_PUSH, PushSettingFragment.class},
                {LoadFragment.INVITEFRIENDS, InviteFriendsFragment.class},
                {LoadFragment.BARGAINRESULT, BargainResultFragment.class},
                {LoadFragment.ABOUT_US_SYS, DebugToolFragment.class},
                {LoadFragment.QUICK_LOGIN, QuickLoginFragment.class},
                {LoadFragment.ORDINARY_LOGIN, OrdinaryLoginPresenter.class},
                {LoadFragment.ACCOUNT_BIND, BindAccountActivity.class},
                {LoadFragment.PHONE_BIND, BindPhoneFragment.class},
                {LoadFragment.PERFECT_INFORMATION, PerfectInfoFragment.class},
        };
    }

    @Test
    public void everyConstantOpensItsScreen() throws Exception {
        // The returned Context serves both as the Intent's package context and, through AppCalls,
        // as the point where app requests are wired before any screen starts.
        Context context = AppCalls.start();
        // A single car (id 1001) and a single searchMap are shared by every row that needs them.
        // They go into Intents as Serializable extras, which HashMap already is.
        CarInfoBean car = new CarInfoBean();
        car.setCarid(1001);
        HashMap<String, String> searchMap = new HashMap<>();
        searchMap.put("cid", "110100");
        searchMap.put("seriesid", "65");
        // Starts empty and collects only rows that passed both asserts, because a failing row
        // throws before the add.
        Set<LoadFragment> opened = EnumSet.noneOf(LoadFragment.class);
        for (Object[] row : screens(car, searchMap)) {
            // The enum is cast so that it goes in as a Serializable extra under "fragment", the
            // key the activity uses to pick its screen.
            Intent intent = new Intent(context, FragmentRootActivity.class).putExtra("fragment", (LoadFragment) row[0]);
            // Walks the pairs from index 2 in steps of two. For the CARDETAIL_STORE row of length
            // 6, that is (2,3) "url" and (4,5) "data"; rows of length 2 add nothing.
            for (int i = 2; i < row.length; i += 2) {
                // The key is always a String. The value must be a String or Serializable, or the
                // cast throws ClassCastException before the activity is built.
                intent.putExtra((String) row[i], row[i + 1] instanceof String ? (String) row[i + 1] : (Serializable) row[i + 1]);
            }
            ActivityController<FragmentRootActivity> controller = Robolectric.buildActivity(FragmentRootActivity.class, intent);
            try {
                // setup runs create, start, resume and the following lifecycle steps, so the
                // fragment transaction has been issued once it returns.
                controller.setup();
                // Waits 300 ms of wall-clock time, not looper time, because responses come back on
                // other threads and must have a chance to post to the main thread.
                long end = System.currentTimeMillis() + 300; // the screen's first answers arrive
                while (System.currentTimeMillis() < end) {
                    // Each pass advances the main looper's clock by 10 ms and runs what is due.
                    // The 5 ms sleep yields to worker threads, giving a few dozen passes in the
                    // window.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    Thread.sleep(5);
                }
                // If nothing sits in layout_root, shown is null and getClass throws a
                // NullPointerException, so the row fails with an error instead of an assert
                // message.
                Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_root);
                // An exact class comparison: a subclass of the expected class fails too. The
                // message names the constant.
                assertEquals(row[0].toString(), row[1], shown.getClass());
                // Catches screens that finish() themselves, for example when an extra they require
                // is absent or when one of their early responses makes them close.
                assertFalse(row[0] + " closed itself", controller.get().isFinishing());
            } finally {
                // Runs even when an assert fails, so the activity is torn down before the next row
                // or test.
                controller.close();
            }
            opened.add((LoadFragment) row[0]);
        }
        // Comparing against every constant means a LoadFragment value added without a row fails
        // here, even though each row before it passed.
        assertEquals(EnumSet.allOf(LoadFragment.class), opened);
    }
}
