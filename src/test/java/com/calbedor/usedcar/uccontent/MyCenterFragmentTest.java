/*
 * Opens MainTabActivity on the "/usercenter" path while signed out and checks the header: login
 * shown, name invisible, two children in rl_my_dynamic_layout. It then signs a user in through
 * Screens. A pause and resume of the controller makes the screen pick up the new user, and the
 * header must then show that user's name and hide the login.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void showsSignedOutThenSignedInState() throws Exception {
        Context context = AppCalls.start();
        // Any user stored by an earlier test is cleared, so the screen starts signed out.
        UserStore.clearUser(context);
        // The "MainTab_Path" extra "/usercenter" opens the my-centre tab.
        Intent intent = new Intent(context, MainTabActivity.class).putExtra("MainTab_Path", "/usercenter");
        // A controller rather than a launched activity is kept so the test can later pause and
        // resume it.
        ActivityController<MainTabActivity> controller = Screens.controller(MainTabActivity.class, intent);
        MainTabActivity activity = controller.get();
        Screens.settle(100);
        final TextView login = (TextView) activity.findViewById(R.id.tv_my_user_login);
        final TextView name = (TextView) activity.findViewById(R.id.tv_my_user_name);

        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.INVISIBLE, name.getVisibility());
        // The signed-out state expects exactly two children in the dynamic layout.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.rl_my_dynamic_layout)).getChildCount());

        User user = Screens.signIn(context, "13800000001");
        // The header only changes after the pause and resume, so this step is needed.
        controller.pause().resume();
        Screens.until("signed-in header", () -> name.getVisibility() == View.VISIBLE);
        assertEquals(user.getUsername(), name.getText().toString());
        assertEquals(View.INVISIBLE, login.getVisibility());
    }
}
