/*
 * Looks up car information on the server for an incoming caller's number and shows it in a
 * floating window when the lookup finds a result. PhoneStatReceiver starts this service with the
 * number in the EXTRA_INCOMING_NUMBER extra. onStartCommand stores the number and sends the query,
 * and the success callback shows FloatWindow and stops the service.
 */
package com.calbedor.usedcar.funcmodule.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calbedor.ahanalytics.storage.DeviceUtils;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.uccardetail.bean.CalledCarBean;
import com.calbedor.usedcar.widget.floatwindow.FloatWindow;

public class PhoneCallService extends Service {

    private String phoneNumber;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for the request and the floating window, both of which run after onStartCommand has
        // returned.
        context = getBaseContext();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        if (intent != null) {
            // Each start overwrites the field, but sendCallQuery passes the value into the request
            // at once, so a query already in flight keeps its own number.
            phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            Log.d("sssaaa", "onStartCommand() mPhone = " + phoneNumber);
            sendCallQuery();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendCallQuery() {
        String advertisingId =  DeviceUtils.getDeviceId(context);
        UsedCarApi.getCarInfo(context, phoneNumber, advertisingId, null,
                new RequestHelper.StringCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, String response) {
                        Log.d("sssaaa", "onSuccess() response = " + response);

                        CalledCarBean calledCarInfo = JsonUtil.fromJson(response, CalledCarBean.class);
                        // Only a parsed response with returncode 0 and a result shows the window
                        // and stops the service; other responses and failures leave it running.
                        if (calledCarInfo != null && calledCarInfo.returncode == 0 && calledCarInfo.getResult() != null) {
                            FloatWindow.show(context, calledCarInfo);
                            stopSelf();
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        Log.d("sssaaa", "onError()");
                    }
                });
    }
}
