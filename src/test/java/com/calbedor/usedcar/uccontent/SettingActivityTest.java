package com.calbedor.usedcar.uccontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bumptech.glide.Glide;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uclogin.UserStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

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
}
