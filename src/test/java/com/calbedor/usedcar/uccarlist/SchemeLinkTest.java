package com.calbedor.usedcar.uccarlist;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucarticle.CommentListActivity;
import com.calbedor.usedcar.ucarticle.StrategyListActivity;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.funcmodule.carlistview.CarListAdapter;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** usedcar:// links resolve to SchemeActivity: a filter link opens the filtered car list, article pushes their screens. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void articlePushesOpenTheArticleListAndTheComments() throws Exception {
        StandIn.start();
        StandIn.open(MainTabActivity.class, null); // the app is running
        // type 6 with several articles: the article list
        assertEquals(StrategyListActivity.class.getName(), openPushed(4, "{\"t\":6,\"args\":{\"ext\":"
                + "\"url:https://m.usedcar.example/article/70001.html,articleids:70001-70002\"},\"aps\":{\"alert\":\"两篇攻略\"}}")
                .getComponent().getClassName());
        // type 16: the comments of the article
        Intent comments = openPushed(8, "{\"t\":16,\"args\":{\"ext\":\"articleid:70001\"},\"aps\":{\"alert\":\"新评论\"}}");
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("70001", comments.getStringExtra("articleids"));
    }

    /** Hands in the push, taps its notification (SchemeActivity) and returns the screen it starts. */
    private static Intent openPushed(int notificationId, String payload) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        PushManager.deliver(context, extras);
        StandIn.settle(100);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(manager).getNotification(notificationId).contentIntent).getSavedIntent();
        tapped.setClassName(context, context.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        SchemeActivity scheme = StandIn.open(SchemeActivity.class, tapped);
        assertTrue(scheme.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void filterLinkOpensTheFilteredList() throws Exception {
        StandIn.start();
        Uri link = Uri.parse("usedcar://scheme.app.example/filter?param="
                + URLEncoder.encode("{\"brandid\":\"15\",\"title\":\"宝马\"}", "UTF-8"));
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeActivity.class.getName(), handler.activityInfo.name);

        view.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        SchemeActivity scheme = StandIn.open(SchemeActivity.class, view);
        Intent opened = shadowOf(scheme).getNextStartedActivity();
        assertTrue(scheme.isFinishing());
        assertEquals(FragmentRootActivity.LoadFragment.FITER_CARLIST_SCHEME, opened.getSerializableExtra("fragment"));

        FragmentRootActivity list = StandIn.open(FragmentRootActivity.class, StandIn.delivered(opened));
        Fragment fragment = list.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertTrue(fragment instanceof SchemeCarListFragment);
        final CarListAdapter adapter = (CarListAdapter) StandIn.find(fragment.getView(), CarRecyclerView.class)
                .getRecyclerView().getAdapter();
        StandIn.await("the linked list", new StandIn.Condition() {
            public boolean holds() {
                if (adapter.getCarList().isEmpty()) {
                    return false;
                }
                for (CarInfoBean car : adapter.getCarList()) {
                    if (car.getBrandid() != 15) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
