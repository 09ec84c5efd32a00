/*
 * Provides the two data sources of the browsed-car tab: the locally stored detail history, and a
 * signed POST that asks the server for the sale status of several cars at once. The response is
 * parsed as a ResponseBean wrapping a list of CarSaleStatus and handed to the caller's callback.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Context;

import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.CarDetailHistoryStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CarSaleStatusApi extends RequestHelper {
    private static final String saleStatusUrl = "https://appapi.carmarket.example/phone/v48/Car/GetCarSaleStatus.ashx";

    public static ArrayList<CarDetailHistory> getBrowsedCars() {
        return CarDetailHistoryStore.getHistory();
    }

    /**
     * infoIds is sent as a single string under the infoids key. The TreeMap keeps parameters
     * ordered by key when AppSigner signs them.
     */
    public static void requestSaleStatus(Context context, String infoIds,
                                         RequestHelper.ResponseCallback<List<CarSaleStatus>> callback) {
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("infoids", infoIds);

        request(context, "POST", saleStatusUrl, AppSigner.signWithDefaults(context, parameters),
                new TypeToken<ResponseBean<List<CarSaleStatus>>>() {
                }, callback);
    }
}
