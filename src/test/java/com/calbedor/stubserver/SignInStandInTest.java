package com.calbedor.stubserver;

import android.content.Context;

import com.calbedor.ahkit.device.HashUtil;
import com.calbedor.usedcar.uclogin.bean.User;
import com.calbedor.usedcar.uclogin.bean.VerifyMobileBean;
import com.calbedor.usedcar.uclogin.login.LoginApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Verification codes and sign-in, through the app's LoginApi. */
@RunWith(RobolectricTestRunner.class)
public class SignInStandInTest {
    private Context context;
    /**
     * One LoginApi instance serves both tests, since its calls are instance methods, unlike the
     * static APIs in the other tests.
     */
    private final LoginApi api = new LoginApi();

    @Before
    public void setUp() throws Exception {
        context = AppCalls.start();
    }

    @Test
    public void codeIsCheckedAndSignsIn() {
        String mobile = "13912345678";
        AppCalls.Answer<String> early = new AppCalls.Answer<>();
        // The right code, sent before sendMobileCode has run, is still refused.
        api.checkValidCode(context, mobile, StandInData.codeFor(mobile), early);
        assertEquals("no code sent yet", 2010500, early.get().returncode);

        AppCalls.Answer<String> sent = new AppCalls.Answer<>();
        api.sendMobileCode(context, mobile, sent);
        sent.result();
        AppCalls.Answer<String> wrong = new AppCalls.Answer<>();
        // After sending, a wrong code gets the same 2010500 as having no code at all, so the
        // returncode doesn't tell the two cases apart.
        api.checkValidCode(context, mobile, "000000", wrong);
        assertEquals(2010500, wrong.get().returncode);
        AppCalls.Answer<String> right = new AppCalls.Answer<>();
        api.checkValidCode(context, mobile, StandInData.codeFor(mobile), right);
        right.result();

        AppCalls.Answer<User> login = new AppCalls.Answer<>();
        // Signing in uses the same code that checkValidCode accepted just before.
        api.loginByMobileCode(context, mobile, StandInData.codeFor(mobile), login);
        User user = login.result();
        assertEquals(mobile, user.getMobile());
        // The signed-in user must carry a nonempty userkey.
        assertFalse(user.getUserkey().isEmpty());

        AppCalls.Answer<VerifyMobileBean> registered = new AppCalls.Answer<>();
        api.verifyMobile(context, mobile, registered);
        // verifyMobile on the mobile that just signed in must answer 2010600.
        assertEquals(2010600, registered.get().returncode);
    }

    @Test
    public void passwordSignsInAndCaptchaAskedAfterThreeFailures() {
        AppCalls.Answer<User> signedIn = new AppCalls.Answer<>();
        // The password goes through HashUtil.digest and then HashUtil.encode before it is sent,
        // and the same steps are used for every attempt below.
        api.loginByPassword(context, "13800000001", HashUtil.encode(HashUtil.digest("123456")), null, signedIn);
        assertEquals(90001L, signedIn.result().getUserid());
        // Three wrong passwords for a second account each fail with a nonzero returncode.
        for (int i = 0; i < 3; i++) {
            AppCalls.Answer<User> bad = new AppCalls.Answer<>();
            api.loginByPassword(context, "13800000002", HashUtil.encode(HashUtil.digest("wrong")), null, bad);
            assertTrue(bad.get().returncode != 0);
        }
        AppCalls.Answer<User> right = new AppCalls.Answer<>();
        // After those failures even the right password is refused, so the failure count outlasts a
        // correct attempt.
        api.loginByPassword(context, "13800000002", HashUtil.encode(HashUtil.digest("123456")), null, right);
        assertEquals("captcha required after three failures", 2010202, right.get().returncode);
    }
}
