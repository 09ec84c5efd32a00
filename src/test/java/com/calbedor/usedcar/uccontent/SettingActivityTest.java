package com.calbedor.usedcar.uccontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bumptech.glide.Glide;
import com.calbedor.ahsnshelper.ShareDialog;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInData;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.UsedCarApi;
import com.calbedor.usedcar.uclogin.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void clearsTheCacheAndSignsOut() throws Exception {
        final Context context = AppCalls.start();
        Screens.signIn(context, "13800000001");
        final File photo = new File(Glide.getPhotoCacheDir(context), "cached-photo");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Screens.launch(SettingActivity.class, null);

        activity.findViewById(R.id.set_rela_clear).performClick();
        Screens.until("cache cleared", () -> !photo.exists() && ShadowToast.showedToast("清除完成"));

        activity.findViewById(R.id.exit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until("signed out", () -> !UserStore.isLoggedIn(context));
        assertTrue(activity.isFinishing());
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
        MyCenterRequests.addInviteFriend(invite, added);
        added.result();

        SettingActivity activity = Screens.launch(SettingActivity.class, null);
        Screens.settle(300);
        activity.findViewById(R.id.set_rela_friends).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
