/*
 * Opens CarDetailActivity for the first car CarListApi.searchCars returns for a source id ("1" and
 * "2" here). It then calls the page's JavaScript bridge directly with an intentToAskPriceView
 * message to raise the price dialog, a DialogFragment tagged CarDetailFragment. Helpers fill the
 * phone number and, for dealer cars, the code from StandInData.codeFor, then submit. An offer
 * counts as sent when the next activity the detail screen started carries the BARGAINRESULT
 * fragment.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInData;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccardetail.CarDetailActivity;
import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uclogin.UserStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The car detail page's price inquiry, signed out: a personal car's owner-price form, a dealer car's code form. */
@RunWith(RobolectricTestRunner.class)
public class BargainDialogTest {
    /**
     * Set by openDialog and read by resultShown, so openDialog must run before either helper.
     */
    private CarDetailActivity detail;

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    /** Opens the detail of the first listed car of that source; its page asks for the price dialog. */
    private View openDialog(Context context, String sourceId) throws Exception {
        Map<String, String> filter = new HashMap<>();
        filter.put("sourceid", sourceId);
        AppCalls.Answer<CarInfoListBean> cars = new AppCalls.Answer<>();
        // result() is read right after the call, and get(0) throws if no car of that source is
        // listed.
        CarListApi.searchCars(context, filter, 24, 1, 0, cars);
        CarInfoBean car = cars.result().getCarlist().get(0);
        // The car's toString text serves as the KRouterMainModel extra and, parsed by JSONObject
        // below, as the carinfo argument, so it must be valid JSON.
        detail = StandIn.open(CarDetailActivity.class, new Intent(context, CarDetailActivity.class).putExtra("KRouterMainModel", car.toString()));
        // Robolectric's shadow WebView keeps the objects added with addJavascriptInterface by
        // name; this fetches the one registered as AHJsBridgeNative.
        Object bridge = shadowOf(StandIn.find(detail.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("AHJsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets invoke reach postMessage even when the bridge class itself is not
        // public.
        post.setAccessible(true);
        post.invoke(bridge, new JSONObject().put("method", "intentToAskPriceView")
                .put("args", new JSONObject().put("carinfo", new JSONObject(car.toString()))).toString());
        // The wait gives the bridge call time to show the dialog before the fragment is looked up.
        StandIn.settle(200);
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CarDetailFragment")).getView();
    }

    private boolean resultShown() {
        Intent next = shadowOf(detail).peekNextStartedActivity();
        // peek leaves the recorded intent in place, so the check can be repeated while waiting;
        // the enum is compared with ==.
        return next != null && next.getSerializableExtra("fragment") == FragmentRootActivity.LoadFragment.BARGAINRESULT;
    }

    /** A person's car: with a phone number the owner's price is taken and the offer sent. */
    private void sendOwnerPriceOffer(final View dialog) {
        ((EditText) dialog.findViewById(R.id.edt_phone_number)).setText("13912345678");
        // The submit button becomes enabled once the owner price is set.
        StandIn.await("the owner price set", () -> dialog.findViewById(R.id.btn_submit).isEnabled());
        dialog.findViewById(R.id.btn_submit).performClick();
        StandIn.await("the offer sent", this::resultShown);
    }

    /** A dealer's car: the number gets its code from the stand-in, and the code is accepted. */
    private static void confirmCode(final View dialog, String mobile) {
        ((EditText) dialog.findViewById(R.id.edt_phone_number)).setText(mobile);
        dialog.findViewById(R.id.bargain_tv_getverificationcode).performClick();
        // Waits for the code request before the code is typed.
        StandIn.settle(300);
        ((EditText) dialog.findViewById(R.id.edt_verificationcode)).setText(StandInData.codeFor(mobile));
        // The code counts as accepted once bargain_tv_phone_number becomes visible.
        StandIn.await("the code accepted", () -> dialog.findViewById(R.id.bargain_tv_phone_number).getVisibility() == View.VISIBLE);
    }

    @Test
    public void personalCarOpensTheOwnerPriceFormAndSendsTheOffer() throws Exception {
        final View dialog = openDialog(StandIn.start(), "1");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bargain_person).getVisibility());
        sendOwnerPriceOffer(dialog);
    }

    @Test
    public void personalCarOfferStillGoesOutAfterTheScreenIsRecreated() throws Exception {
        openDialog(StandIn.start(), "1");
        // After recreate, the old dialog view belongs to the destroyed instance, so the restored
        // dialog is found through ShadowDialog.
        detail.recreate();
        StandIn.settle(200);
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bargain_person).getVisibility());
        sendOwnerPriceOffer(dialog);
    }

    @Test
    public void dealerCarOfferGoesOutWithTheSixDigitCodeAndSignsIn() throws Exception {
        final Context context = StandIn.start();
        final View dialog = openDialog(context, "2");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bargain_business).getVisibility());
        String mobile = "13912345678";
        confirmCode(dialog, mobile);
        dialog.findViewById(R.id.btn_submit).performClick();
        // A dealer offer must both open the result and sign the user in with that number.
        StandIn.await("the offer sent, signed in", () -> resultShown() && UserStore.isLoggedIn(context));
        assertEquals(mobile, UserStore.getMobile(context));
    }

    @Test
    public void dealerCarOfferForAChangedNumberWaitsForThatNumbersCode() throws Exception {
        final View dialog = openDialog(StandIn.start(), "2");
        confirmCode(dialog, "13912345678");
        // After the number is changed, "1234" was never issued for the new number, so within the
        // 500 ms wait no result screen may start.
        dialog.findViewById(R.id.bargain_tv_modify_phone).performClick();
        ((EditText) dialog.findViewById(R.id.edt_phone_number)).setText("13912345679");
        ((EditText) dialog.findViewById(R.id.edt_verificationcode)).setText("1234");
        dialog.findViewById(R.id.btn_submit).performClick();
        StandIn.settle(500);
        assertFalse(resultShown());
    }
}
