/*
 * Fetches the concern-cars list with a GET request whose only parameters are those that
 * AppSigner.signWithDefaults adds to an empty sorted map. The inherited request helper parses the
 * reply as a ResponseBean and passes it to the caller's callback.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

public class ConcernCarsRequest extends RequestHelper {
    public static final String CONCERN_CARS_URL = "https://appapi.carmarket.example/phone/v56/Push/GetConcernCars.ashx";
    public static void requestConcernCars(Context context, ResponseCallback responseCallback){
        request(context, "GET", CONCERN_CARS_URL,
                AppSigner.signWithDefaults(context, new TreeMap<String, String>()),
                new TypeToken<ResponseBean>(){}, responseCallback);
    }
}
