/*
 * Posts a notification that opens the given intent as an activity when tapped, identified by
 * notificationId. The builder supplies the fixed title, the icons, the content and the ticker.
 * Legacy Notification fields then add sound, vibration, a green LED and auto-cancel.
 */
package com.calbedor.usedcar.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.calbedor.usedcar.R;

public class NotificationHelper {

    public static void showNotification(Context context,Intent intent,int notificationId,String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // notificationId is both the PendingIntent request code and the notification id. Posting
        // again with the same id replaces the notification, and FLAG_UPDATE_CURRENT refreshes the
        // intent's extras. Android 12+ requires the mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle("二手车之家");
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.smallicon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher));
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(content);
        Notification notification;
        // build() is available from Jelly Bean on; older releases fall back to getNotification().
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            notification = builder.build();
        }else {
            notification = builder.getNotification();
        }
        // defaults is assigned outright, while the flags are OR-ed in so any flags the builder set
        // are kept. FLAG_AUTO_CANCEL removes the notification once it is tapped.
        notification.ledARGB = Color.GREEN;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notificationManager.notify(notificationId,notification);
    }
}
