/*
 * Shows one of two local notifications depending on the broadcast action. The first-start action
 * gets one that opens an article page through ZoneRouter, and the app-start action gets one that
 * relaunches LaunchActivity. A null intent or any other action shows nothing.
 */
package com.calbedor.usedcar.funcmodule.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.usedcar.funcmodule.launch.LaunchActivity;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.util.NotificationHelper;
import com.calbedor.usedcar.uccontent.bean.ZoneEntity;

public class TimerReceiver extends BroadcastReceiver {

    /**
     * Both values are compared with equals against the incoming action, so senders must use these
     * exact strings.
     */
    public static final String ACTION_APP_FIRST_START = "com.calbedor.usedca.action.appfirststart";
    public static final String ACTION_APP_START       = "com.calbedor.usedca.action.appstart";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();
        if (ACTION_APP_FIRST_START.equals(action)) {
            showAdNotification(context);
        } else if (ACTION_APP_START.equals(action)) {
            showReturnNotification(context);
        }
    }

    private void showAdNotification(Context context) {
        ZoneEntity entity = new ZoneEntity();
        entity.setUrl("https://m.carsite.example/list/852669.html");
        entity.setTitle("购买二手车后遇到这些状况该怎么办？！");
        // Only entity.toString() reaches buildZoneIntent, so the URL and title set above travel in
        // that string form.
        Intent intent = ZoneRouter.buildZoneIntent(
                "source_home_ad_push",
                entity.toString(),
                null,
                "nofication_concerncarlist",
                true,
                false);
        NotificationHelper.showNotification(context,
                intent,
                36,
                "购买二手车后遇到这些状况该怎么办？！");
    }

    private void showReturnNotification(Context context) {
        // ACTION_MAIN with an explicit LaunchActivity class starts the app from its launch screen,
        // carrying source_push set to true.
        Intent intentReturn = new Intent(Intent.ACTION_MAIN);
        intentReturn.setClass(context, LaunchActivity.class);
        intentReturn.putExtra("source_push", true);
        NotificationHelper.showNotification(context,
                intentReturn,
                10,
                "你不在的时候，我又有了好多车！");
    }
}
