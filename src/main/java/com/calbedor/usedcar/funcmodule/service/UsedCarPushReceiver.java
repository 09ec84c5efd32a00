/*
 * Passes every received broadcast and its context unchanged to PushDispatcher.handleIntent, which
 * does all the handling.
 */
package com.calbedor.usedcar.funcmodule.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.usedcar.funcmodule.push.PushDispatcher;

public class UsedCarPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushDispatcher.handleIntent(context, intent);
    }
}
