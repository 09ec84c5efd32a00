/*
 * Fetches a bound phone number for a car listing. bindCallNumber puts the listing id, source type
 * and device id into a key-sorted map, signs it with AppSigner.signWithDefaults and sends a GET.
 * It parses the raw reply itself instead of using a typed bean. The callback gets the xnumber
 * string on success, or null for a failed request, a parse error or an unexpected reply, so
 * callers handle every outcome in one method.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahnetwork.HttpRequest;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used car API
 *
 */
public class CallBindingApi extends RequestHelper {

    private static final String BINDING_NUMBER_URL =
            "https://callcenterapi.usedcars.example/CallCenterApi/v100/BindingNumber.ashx";

    public interface BindingNumberCallback {
        void onNumberReceived(String number);
    }

    public static void bindCallNumber(Context context, long infoId, String fromtype,
                                      final BindingNumberCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("infoid", String.valueOf(infoId));
        // A null or empty fromtype falls back to "2", so the fromtype parameter is always sent.
        params.put("fromtype", TextUtils.isEmpty(fromtype) ? "2" : fromtype);
        // uniqueid carries the device id from DeviceUtil.getUdid.
        params.put("uniqueid", DeviceUtil.getUdid(context));
        request(context, "GET", BINDING_NUMBER_URL,
                AppSigner.signWithDefaults(context, params), new StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest httpRequest, String s) {
                        String number = null;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // The number is kept only when returncode is present and equals 0
                                // and result holds a non-null xnumber; for example, returncode 1
                                // or a missing xnumber leaves number null.
                                if (!json.isNull("returncode") && json.optInt("returncode") == 0) {
                                    if (!json.isNull("result")
                                            && !json.optJSONObject("result").isNull("xnumber")) {
                                        number = json.optJSONObject("result").optString("xnumber");
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is printed and the callback still runs, with a
                                // null number.
                                e.printStackTrace();
                            }
                        }
                        // With a null callback the result is dropped silently.
                        if (callback != null) {
                            callback.onNumberReceived(number);
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                        // A network failure reports null, the same as an unusable reply, so
                        // callers cannot tell the two apart.
                        if (callback != null) {
                            callback.onNumberReceived(null);
                        }
                    }
                });
    }
}
