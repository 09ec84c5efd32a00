/*
 * Each test clears the stored user, opens one sign-in fragment in FragmentRootActivity with its
 * extras, types into its fields and waits on UserStore or on the activity the form starts next.
 * Covered are password login, the captcha after repeated failures, the hand-off of a mobile-less
 * account to phone binding, account binding, moving an account to a new mobile and completing a
 * third-party sign-up. Codes come from StandInData.codeFor, and where a form needs an issued code
 * the test requests one first.
 */
package com.calbedor.usedcar.uclogin;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInData;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.login.LoginApi;
import com.calbedor.usedcar.uclogin.thirdpartylogin.PlatformInfo;
import com.calbedor.usedcar.uclogin.thirdpartylogin.PlatformUserInfo;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in forms other than quick login submit what was typed and sign the user in (or ask for a captcha or a phone). */
@RunWith(RobolectricTestRunner.class)
public class LoginFormsTest {
    /**
     * Set in setUp and shared by open and the UserStore checks.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = AppCalls.start();
        // Every test starts signed out, so an isLoggedIn wait can't pass because of an earlier
        // test.
        UserStore.clearUser(context);
    }

    /**
     * Copies the given extras first and sets "fragment" afterwards, so screen wins over any
     * "fragment" already in extras.
     */
    private FragmentRootActivity open(FragmentRootActivity.LoadFragment screen, Intent extras) {
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtras(extras);
        intent.putExtra("fragment", screen);
        return Screens.launch(FragmentRootActivity.class, intent);
    }

    /**
     * Replaces the field's text; the id must name an EditText in the activity's current layout.
     */
    private static void type(FragmentRootActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void passwordLoginSignsIn() {
        FragmentRootActivity activity = open(FragmentRootActivity.LoadFragment.ORDINARY_LOGIN, new Intent());
        // Disabled while the fields are empty; typing both is what enables the click below.
        assertFalse(activity.findViewById(R.id.button_login).isEnabled());

        type(activity, R.id.et_user_name, "13800000001");
        type(activity, R.id.et_password, "123456");
        activity.findViewById(R.id.button_login).performClick();

        Screens.until("signed in", () -> UserStore.isLoggedIn(context));
        // The signed-in user must be the account behind the typed number.
        assertEquals(90001, UserStore.getUser(context).getUserid());
        // A successful login also finishes the screen.
        Screens.until("screen closed", activity::isFinishing);
    }

    @Test
    public void threeWrongPasswordsBringTheCaptchaImage() {
        FragmentRootActivity activity = open(FragmentRootActivity.LoadFragment.ORDINARY_LOGIN, new Intent());
        type(activity, R.id.et_user_name, "13800000002");
        type(activity, R.id.et_password, "wrong");
        // Three failed attempts, each followed by a settle so its answer arrives before the next
        // click; the captcha is expected after the third.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.button_login).performClick();
            Screens.settle(500);
        }
        ImageView captcha = (ImageView) activity.findViewById(R.id.image_verification_code);
        // Both shown and holding a drawable, so the captcha image has loaded and not just its
        // view.
        Screens.until("captcha shown", () -> captcha.isShown() && captcha.getDrawable() != null);
    }

    @Test
    public void accountWithoutMobileIsHandedToPhoneBind() {
        // The typed account has no mobile, so instead of signing in, login starts the phone-bind
        // screen; the person-center source goes along in the extras.
        FragmentRootActivity activity = open(FragmentRootActivity.LoadFragment.ORDINARY_LOGIN,
                new Intent().putExtra(LoginUtil.LOGIN_SOURCE_KEY, LoginUtil.Source.PERSON_CENTER));
        type(activity, R.id.et_user_name, "车友90003");
        type(activity, R.id.et_password, "123456");
        activity.findViewById(R.id.button_login).performClick();
        Screens.until("phone bind opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next screen must be the phone-bind fragment, carrying the account's user id.
        assertEquals(FragmentRootActivity.LoadFragment.PHONE_BIND, next.getSerializableExtra("fragment"));
        assertEquals(90003, next.getLongExtra("key_user_id", 0));
    }

    @Test
    public void accountBindLinksTheVerifiedMobileToAnAccountWithoutOne() {
        String mobile = "13912345678";
        AppCalls.Answer<String> sent = new AppCalls.Answer<>();
        // Requests a code for the mobile and waits on result() so that code is issued before the
        // form uses it.
        new LoginApi().sendMobileCode(context, mobile, sent);
        sent.result();
        // The form gets the mobile and its code as extras and asks only for the account to link.
        FragmentRootActivity activity = open(FragmentRootActivity.LoadFragment.ACCOUNT_BIND, new Intent()
                .putExtra("key_mobile_phone", mobile).putExtra("key_verification_code", StandInData.codeFor(mobile)));
        type(activity, R.id.et_user_name, "车友90003");
        type(activity, R.id.et_password, "123456");
        activity.findViewById(R.id.button_login).performClick();
        // Linking shows as the stored mobile becoming the new one, while the user id stays the
        // typed account's.
        Screens.until("mobile linked", () -> mobile.equals(UserStore.getMobile(context)));
        assertEquals(90003, UserStore.getUser(context).getUserid());
    }

    @Test
    public void bindPhoneMovesTheAccountToTheNewMobile() {
        // Signed in first because PHONE_BIND takes the user id, and the test later checks the same
        // user remains.
        User user = Screens.signIn(context, "13800000002");
        FragmentRootActivity activity = open(FragmentRootActivity.LoadFragment.PHONE_BIND,
                new Intent().putExtra("key_user_id", user.getUserid()));
        String mobile = "13912345678";

        type(activity, R.id.et_phone, mobile);
        // Requests the code before typing it; the settle gives that request time to answer.
        activity.findViewById(R.id.text_verification_code).performClick();
        Screens.settle(500);
        type(activity, R.id.et_verification_code, StandInData.codeFor(mobile));
        activity.findViewById(R.id.button_ok).performClick();

        Screens.until("phone bound", () -> mobile.equals(UserStore.getMobile(context)));
        // The user id is unchanged, so the account moved to the new mobile instead of a new
        // account being made.
        assertEquals(user.getUserid(), UserStore.getUser(context).getUserid());
        Screens.until("screen closed", activity::isFinishing);
    }

    @Test
    public void perfectInfoSignsInTheNewMobileAndBindsThePlatformAccount() {
        // The third-party profile the form receives in its PlatformUserInfo extra, with openid and
        // token set on its platform info.
        PlatformUserInfo platformUser = new PlatformUserInfo();
        platformUser.username = "qq-user";
        platformUser.platformInfo = new PlatformInfo(PlatformInfo.PLATFORM_ID_QQ, "QQ");
        platformUser.platformInfo.openid = "openid-1";
        platformUser.platformInfo.token = "token-1";
        FragmentRootActivity activity = open(FragmentRootActivity.LoadFragment.PERFECT_INFORMATION,
                new Intent().putExtra("PlatformUserInfo", platformUser));
        String mobile = "13987654321";

        type(activity, R.id.et_phone, mobile);
        activity.findViewById(R.id.text_verification_code).performClick();
        Screens.settle(500);
        type(activity, R.id.et_verification_code, StandInData.codeFor(mobile));
        activity.findViewById(R.id.button_login).performClick();

        Screens.until("signed in", () -> UserStore.isLoggedIn(context));
        assertEquals(mobile, UserStore.getMobile(context));
        // The new user's id only has to be positive, since it comes from the server's answer.
        assertTrue(UserStore.getUser(context).getUserid() > 0);
        Screens.until("screen closed", activity::isFinishing);
    }
}
