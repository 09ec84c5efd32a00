/*
 * Walks the code login: type a mobile, request a code, try no code and then a wrong code, then the
 * code StandInData.codeFor gives, and check the user UserStore keeps. Progress is seen through
 * requests recorded by StandInServer and through toasts.
 */
package com.calbedor.usedcar.uclogin.login.quick;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInData;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.uclogin.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginFragmentTest {

    /**
     * True if any recorded request path ends with pathEnd, both lowercased, so the casing of the
     * path doesn't matter.
     */
    private static boolean requested(String pathEnd) {
        for (Map<String, Object> r : StandInServer.data().requests) {
            if (String.valueOf(r.get("path")).toLowerCase().endsWith(pathEnd.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void sendsCodeRejectsEmptyAndWrongCodesAndSignsInWithTheRightOne() throws Exception {
        Context context = AppCalls.start();
        // Starts signed out, so the final isLoggedIn wait can only pass through this login.
        UserStore.clearUser(context);
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.QUICK_LOGIN);
        FragmentRootActivity activity = Screens.launch(FragmentRootActivity.class, intent);
        EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        EditText code = (EditText) activity.findViewById(R.id.et_verification_code);
        String mobile = "13800000001";

        phone.setText(mobile);
        activity.findViewById(R.id.text_verification_code).performClick();
        // Waits for both the recorded request and a toast, so the toast text checked next is the
        // answer to that request.
        Screens.until("code sent", () -> requested("CreateRegLoginMobileCode.ashx") && ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送,请查收短信", ShadowToast.getTextOfLatestToast());

        // Only the phone is filled in, so the button stays disabled.
        assertFalse("no sign-in without a code", activity.findViewById(R.id.button_login).isEnabled());

        code.setText("000000");
        activity.findViewById(R.id.button_login).performClick();
        // showedToast searches every toast shown so far, not just the latest.
        Screens.until("wrong code refused", () -> ShadowToast.showedToast("验证码错误，请重新尝试"));
        // A wrong code must leave the user signed out.
        assertFalse(UserStore.isLoggedIn(context));

        code.setText(StandInData.codeFor(mobile));
        activity.findViewById(R.id.button_login).performClick();
        Screens.until("signed in", () -> UserStore.isLoggedIn(context));
        assertEquals(mobile, UserStore.getMobile(context));
        Screens.until("screen closed", activity::isFinishing);
        // A non-empty user key shows the stored user came from the sign-in answer.
        assertTrue(UserStore.getUser(context).getUserkey().length() > 0);
    }
}
