package com.calbedor.usedcar.uccarlist;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.carlistview.CarListAdapter;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A usedcar:// filter link resolves to SchemeActivity, which opens the filtered car list. */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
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
