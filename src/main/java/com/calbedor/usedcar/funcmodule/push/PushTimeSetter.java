/*
 * Sends push time-window settings to the server. setPushTime puts its six string arguments into a
 * sorted map, signs the map, and POSTs the result to PUSH_TIME_URL. The response is parsed as a
 * ResponseBean and handed to the caller's callback.
 */
package com.calbedor.usedcar.funcmodule.push;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public class PushTimeSetter extends RequestHelper {
    public static final String PUSH_TIME_URL = "https://appapi.carmarket.example/phone/v41/Push/setpushtime.ashx";

    public static void setPushTime(Context context, String state, String starttime, String endtime,
                                      String allowperson, String allowsystem, String type, ResponseCallback callback) {
        // A TreeMap keeps the keys in alphabetical order, so any code that iterates the parameters
        // sees them in that order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("state", state);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        params.put("allowperson", allowperson);
        params.put("allowsystem", allowsystem);
        params.put("type", type);

        // The signed map returned by AppSigner is what gets sent, not the raw one.
        request(context, "POST", PUSH_TIME_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean>(){}, callback);
    }
}
