/*
 * Reacts to phone-state broadcasts. An outgoing-call broadcast has its number read and nothing
 * more. For any other action the receiver checks the current call state. While the phone is
 * ringing with a non-empty incoming number, it starts PhoneCallService with that number.
 */
package com.calbedor.usedcar.funcmodule.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * Description 电话状态监听广播接收器  区分是呼出还是呼入
 */
public class PhoneStatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //如果是去电
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        } else {//如果是来电
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only CALL_STATE_RINGING is handled; idle and off-hook states do nothing, so at most
            // one service start happens per ringing broadcast.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!TextUtils.isEmpty(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER))) {
                        try {
                            String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                            Intent callServiceIntent = new Intent(context, PhoneCallService.class);
                            callServiceIntent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phoneNumber);
                            // If starting the service throws, the exception is swallowed and no
                            // lookup happens for that call.
                            context.startService(callServiceIntent);
                            Log.d("sssaaa", "来电号码 = " + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    }

}
