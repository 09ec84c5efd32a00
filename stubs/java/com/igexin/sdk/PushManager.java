// Stand-in for Getui push (com.igexin.sdk, not served by any registry). No push service runs here:
// nothing arrives unless handed in with deliver(), which broadcasts it to the app as the SDK does.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushManager {
    /** Action of the broadcast that carries a push to the app's receiver. */
    public static final String ACTION_PUSH = "com.igexin.sdk.action.PUSH";

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private boolean pushOn = true;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The client id handed in with action 10002; null before. */
    public String getClientid(Context context) {
        return clientId;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    /** Delivery receipt for a message: there is no push server here to take it, so none is sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /**
     * Hands in a push (tests): extras as the SDK sends them, int "action" 10001 with byte[] "payload",
     * "taskid", "messageid", or 10002 with "clientid". Broadcast with ACTION_PUSH to this app; while push
     * is turned off, messages are dropped.
     */
    public static void deliver(Context context, Bundle extras) {
        if (extras.getInt("action") == 10002) {
            INSTANCE.clientId = extras.getString("clientid");
        } else if (!INSTANCE.pushOn) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_PUSH).setPackage(context.getPackageName()).putExtras(extras));
    }
}
