/*
 * Signs a user in, opens the sell-car screen in FragmentRootActivity and checks both tabs against
 * counts from CarManagerApi and requests recorded by StandInServer. The delete test goes through a
 * confirm dialog, then DeleteCarReasonDialog, and waits for the reason request and for the list to
 * shrink from 6 to 5. The auction test waits for the single appraisal row with its trend and three
 * channels, picks the second channel and publishes.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;
import com.calbedor.usedcar.widget.DeleteCarReasonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * "我卖的车": the auction tab lists the user's appraisals and resubmits one to a sell channel; the released tab lists
 * the user's cars, and deleting one asks for the reason and sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MySaleCarFragmentTest {

    /**
     * Loads page 1 with 20 rows and returns only getRowcount, which the delete test compares with
     * the list after the refresh.
     */
    private static int myCarCount(Context context) {
        AppCalls.Answer<CarInfoListBean> list = new AppCalls.Answer<>();
        CarManagerApi.loadCarInfoList(context, 0, 1, 20, list);
        return list.result().getRowcount();
    }

    /**
     * Finds a row action by its label among the children of ll_function; every child is cast to
     * TextView, and a label that isn't there fails the test with an AssertionError naming it.
     */
    private static TextView action(View row, String label) {
        ViewGroup actions = (ViewGroup) row.findViewById(R.id.ll_function);
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView action = (TextView) actions.getChildAt(i);
            if (label.equals(action.getText().toString())) {
                return action;
            }
        }
        throw new AssertionError("no action " + label);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void listsTheUsersCarsAndDeletesOneWithAReason() throws Exception {
        final Context context = AppCalls.start();
        Screens.signIn(context, "13800000001");
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.MYSELLCAR);
        FragmentRootActivity activity = Screens.launch(FragmentRootActivity.class, intent);

        // The auction test reads its list without a tab click, so the released tab needs this
        // click before its list fills.
        activity.findViewById(R.id.tv_tab_released).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.mysalecars_lists);
        // Six rows are expected; getChildCount above zero also waits for layout, because the
        // action lookup below reads child 0.
        Screens.until("my cars listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6 && list.getChildCount() > 0);
        // The first car is kept before deleting so its id can be matched against the recorded
        // request.
        CarInfoBean first = (CarInfoBean) list.getAdapter().getItem(0);

        // Delete first asks for confirmation in an AlertDialog; pressing its positive button is
        // what opens the reason dialog.
        action(list.getChildAt(0), "删除").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until("reason asked", () -> ShadowDialog.getLatestDialog() instanceof DeleteCarReasonDialog);
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The reason list is found by its type within the dialog's decor view.
        ListView reasonList = StandIn.find(reasons.getWindow().getDecorView(), ListView.class);
        // Choosing the item at position 1 is what reasonSent later expects to see sent as type
        // "2".
        reasonList.performItemClick(reasonList.getChildAt(1), 1, 1);

        // Waits on the recorded request rather than the screen, so the reason is known to have
        // left the app.
        Screens.until("reason sent", () -> reasonSent(first.getCarid()));
        Screens.until("list refreshed", () -> list.getAdapter().getCount() == 5);
        // The server's count has to agree with the refreshed list.
        assertEquals(5, myCarCount(context));
    }

    @Test
    public void auctionListShowsTheAppraisalsPriceTrendAndSubmitsAChannel() throws Exception {
        final Context context = AppCalls.start();
        Screens.signIn(context, "13800000001");
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.MYSELLCAR);
        FragmentRootActivity activity = Screens.launch(FragmentRootActivity.class, intent);
        // No tab is clicked here, so this list is the one the screen shows on launch.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.auction_cars_lists);
        // nobody bid on the user's appraisal: its price trend and the sell channels show
        Screens.until("the appraisal with its price trend and channels", () -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.auction_item_histogram).getVisibility() == View.VISIBLE
                && ((ViewGroup) list.getChildAt(0).findViewById(R.id.auction_item_released_channel)).getChildCount() == 3);
        ViewGroup channels = (ViewGroup) list.getChildAt(0).findViewById(R.id.auction_item_released_channel);
        // Child 1 is the second of the three channels; its label is checked first so the test
        // knows which channel it submits.
        assertEquals("4S店报价", ((TextView) channels.getChildAt(1)).getText().toString());
        assertEquals("发布", ((TextView) list.getChildAt(0).findViewById(R.id.auction_item_released)).getText().toString());
        channels.getChildAt(1).performClick();
        // Publishing with the chosen channel adds an appraisal, so the adapter grows from 1 to 2.
        list.getChildAt(0).findViewById(R.id.auction_item_released).performClick();
        Screens.until("the new appraisal listed", () -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Scans every recorded request for the delete-reason path carrying this car's id; both ids go
     * through String.valueOf, so a numeric and a text carid still match. On a match it asserts the
     * reason type too, so a wrong type fails at once instead of letting the poll time out.
     */
    private static boolean reasonSent(long carId) {
        for (Map<String, Object> r : StandInServer.data().requests) {
            Map<?, ?> params = (Map<?, ?>) r.get("params");
            if (String.valueOf(r.get("path")).endsWith("submitdeletecarreason.ashx")
                    && String.valueOf(carId).equals(String.valueOf(params.get("carid")))) {
                assertEquals("2", String.valueOf(params.get("type")));
                return true;
            }
        }
        return false;
    }
}
