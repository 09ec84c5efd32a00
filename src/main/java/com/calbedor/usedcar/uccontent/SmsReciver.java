/*
 * Handles incoming SMS broadcasts. When READ_SMS is granted, it decodes each message part, looks
 * for the verification-code keyword, and takes the six characters that follow it. Each code found
 * is sent as an in-app broadcast with the extra "Code".
 */
package com.calbedor.usedcar.uccontent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahkit.device.PermissionUtils;

/**
 * 短信广播接收者
 */
public class SmsReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("SmsReciver", "收到一条新的消息");
        // Returns without doing anything when READ_SMS is denied.
        if (PermissionUtils.isPermissionDenied(context, "android.permission.READ_SMS")) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Each raw PDU is decoded and searched on its own, so a keyword and code split across two
        // parts are not matched.
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null || pdus.length == 0) {
            return;
        }
        for (Object pdu : pdus) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String message = smsMessage.getDisplayMessageBody();
            if (TextUtils.isEmpty(message)) {
                continue;
            }
            // 验证码紧跟在4个字符的关键字之后，共6位
            int pos = message.indexOf("验证码：");
            // The message length must be at least pos + 10. For a keyword at index 3, the code is the
            // characters at indices 7 to 12, and the message needs at least 13 characters.
            if (pos >= 0 && message.length() >= pos + 10) {
                String code = message.substring(pos + 4, pos + 10);
                if (code == null || code.length() != 6) {
                    continue;
                }

                Intent codeIntent = new Intent("com.calbedor.usedcar.ACTION_SMS_CODE");
                // Setting the package limits delivery to receivers in this app.
                codeIntent.setPackage(context.getPackageName());
                codeIntent.putExtra("Code", code);
                // Every matching part sends its own broadcast, so one SMS can produce more than
                // one code event.
                context.sendBroadcast(codeIntent);
            }
        }
    }

}
