/*
 * Robolectric tests of the settings screen and the screens it opens. Each test launches activities
 * through Screens, drives views by id, and checks the outcome in views, toasts, dialogs, files on
 * disk or the request log that StandInServer.data() keeps. Most tests call AppCalls.start() first.
 * Several then put server-side state in place through UsedCarApi or MyCenterRequests (a mobile
 * code sent, an invite recorded) before the screen reads it. The @After hook closes every launched
 * screen and sets FeedbackAPI.deliver back to 0, the value one test raises to 1.
 */
package com.calbedor.usedcar.uccontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.calbedor.ahview.TitleBar;
import com.calbedor.ahsnshelper.ShareDialog;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInData;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.ConcernCarListNewActivity;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccarlist.UsedCarApi;
import com.calbedor.usedcar.uclogin.UserStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
        FeedbackAPI.deliver(0);
    }

    @Test
    public void introductionFromTheSettingsShowsItsPagesAndClosesOnStart() {
        // The host is launched with the action set_introduce. The final assertion expects a click
        // on the visible start button to finish this host.
        FragmentActivity host = Screens.launch(FragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).setAction("set_introduce"));
        // commitNow attaches the fragment synchronously, so its pager can be looked up on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IntroduceFragment()).commitNow();
        ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages. Passing false jumps there without smooth
        // scrolling, so only the short settle below is needed before the buttons are checked.
        pager.setCurrentItem(2, false);
        Screens.settle(50);
        // Buttons are not looked up by id. Every Button in the pager is found, and only the
        // visible ones are clicked, so buttons on pages that are not showing are skipped.
        for (Button start : StandIn.findAll(pager, Button.class)) {
            if (start.getVisibility() == View.VISIBLE) {
                start.performClick();
            }
        }
        assertTrue(host.isFinishing());
    }

    @Test
    public void feedbackReplyShowsTheDialogAndTheBadge() throws Exception {
        AppCalls.start();
        FeedbackAPI.deliver(1); // a reply to the user's feedback arrives
        Screens.launch(MainTabActivity.class, null);
        // The null check runs first, so shadowOf is never handed a missing dialog. The message
        // must then equal the expected text exactly.
        Screens.until("reply dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "您的反馈有新的回复".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        SettingActivity settings = Screens.launch(SettingActivity.class, null);
        // isShown is true only when the badge and all of its parents are visible, so a badge
        // inside a hidden layout does not pass.
        Screens.until("unread badge", () -> settings.findViewById(R.id.set_iv_feedback_tip).isShown());
    }

    @Test
    public void clearsTheCacheAndSignsOut() throws Exception {
        final Context context = AppCalls.start();
        Screens.signIn(context, "13800000001");
        // A 2048-byte file in Glide's photo cache directory. The clear-cache row must delete it,
        // which the check after the click tests with !photo.exists().
        final File photo = new File(Glide.getPhotoCacheDir(context), "cached-photo");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        // my subscriptions, open behind: its title greets the signed-in user
        Intent mine = new Intent(context, ConcernCarListNewActivity.class).setAction(ConcernCarListNewActivity.ACTION_MY_SUBSCRIBE);
        // The subscriptions screen stays open behind settings. entry is the second right-hand text
        // of its title bar; the same view is read again after sign-out to see it change.
        final TextView entry = ((TitleBar) Screens.launch(ConcernCarListNewActivity.class, mine).findViewById(R.id.titlebar)).getRight2();
        assertTrue(entry.getText().toString().startsWith("你好"));
        SettingActivity activity = Screens.launch(SettingActivity.class, null);

        activity.findViewById(R.id.set_rela_clear).performClick();
        // One condition needs both the file to be gone and the completion toast to have been
        // shown.
        Screens.until("cache cleared", () -> !photo.exists() && ShadowToast.showedToast("清除完成"));

        activity.findViewById(R.id.exit).performClick();
        // The exit row opens a confirm dialog. Its positive button signs the user out, and the
        // settings activity must be finishing afterwards.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until("signed out", () -> !UserStore.isLoggedIn(context));
        assertTrue(activity.isFinishing());
        // the sign-out is heard: the subscriptions' title offers the login again
        Screens.until("login entry back", () -> "登录".equals(entry.getText().toString()));
    }

    @Test
    public void inviteSharedToWeixinRecordsTheInvitedFriend() throws Exception {
        Context context = AppCalls.start();
        String phone = "13912345678";
        AppCalls.Answer<Object> sent = new AppCalls.Answer<>();
        // A code is requested for the phone, and sent.result() is read before the screen opens.
        // The invite message later carries StandInData.codeFor(phone), which must match that code.
        new UsedCarApi().requestMobileCode(context, phone, sent);
        sent.result();
        // a new invite activity: the friends row opens the invite page
        SettingActivity settings = Screens.launch(SettingActivity.class, null);
        // What the friends row does depends on the hasnewactivity answer. The test therefore waits
        // until that request shows in the server's request log, then settles a further 300 ms
        // before clicking.
        Screens.until("invite activity asked", () -> StandInServer.data().requests.toString().contains("hasnewactivity"));
        Screens.settle(300);
        settings.findViewById(R.id.set_rela_friends).performClick();
        // Robolectric only records the intent the click started. The test takes it from the shadow
        // and launches FragmentRootActivity itself.
        FragmentRootActivity page = Screens.launch(FragmentRootActivity.class, shadowOf(settings).getNextStartedActivity());
        Screens.until("invite page", () -> Screens.findWebView(page.getWindow().getDecorView()) != null);

        // the page hands the friend and the share text to the app, the user shares to WeChat
        Object bridge = shadowOf(Screens.findWebView(page.getWindow().getDecorView())).getJavascriptInterface("AHJsBridgeNative");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible(true) lets the reflective call go through even when the bridge's class is
        // not public.
        post.setAccessible(true);
        // One JSON string with method inviteShare. Its args hold the phone, its invite code, and a
        // default block with the title, content, image URL and share URL.
        post.invoke(bridge, new JSONObject().put("method", "inviteShare").put("args", new JSONObject()
                .put("mobile", phone).put("invitecode", StandInData.codeFor(phone)).put("default", new JSONObject()
                        .put("title", "邀请有礼").put("content", "来看好车").put("imageurl", "https://app.example/img/logo.png")
                        .put("url", "https://m.usedcar.example/invite/index.html"))).toString());
        Screens.until("share panel", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The WeChat entry's id comes from the ahsnshelper library's R, not from the app's R.
        ShadowDialog.getLatestDialog().findViewById(com.calbedor.ahsnshelper.R.id.share_layout_weixin).performClick();

        // Both the success toast and an add request to invitefriend in the server log are
        // required.
        Screens.until("shared and the invite recorded", () -> ShadowToast.showedToast("分享成功")
                && StandInServer.data().requests.toString().contains("/invitefriend/add.ashx"));
        AppCalls.Answer<Integer> again = new AppCalls.Answer<>();
        MyCenterRequests.fetchHasNewActivity(context, again);
        // Once the invite is recorded, hasnewactivity must answer 0 for the same context.
        assertEquals(Integer.valueOf(0), again.result());
    }

    @Test
    public void recommendToFriendsSharesTheBundledTextOnceInvited() throws Exception {
        Context context = AppCalls.start();
        // an invite already used: hasnewactivity answers 0, so the row opens the share panel (invitefriendshare.cnf)
        String phone = "13912345678";
        AppCalls.Answer<Object> sent = new AppCalls.Answer<>();
        new UsedCarApi().requestMobileCode(context, phone, sent);
        sent.result();
        Map<String, String> invite = new HashMap<>();
        invite.put("phone", phone);
        invite.put("code", StandInData.codeFor(phone));
        AppCalls.Answer<Integer> added = new AppCalls.Answer<>();
        // The invite is recorded directly, using the phone and the code matching the one sent
        // above, before the settings screen is opened.
        MyCenterRequests.addInviteFriend(invite, added);
        added.result();

        SettingActivity activity = Screens.launch(SettingActivity.class, null);
        Screens.settle(300);
        activity.findViewById(R.id.set_rela_friends).performClick();
        // The assertion follows the click without waiting, so the ShareDialog must already be the
        // latest dialog when the click returns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
