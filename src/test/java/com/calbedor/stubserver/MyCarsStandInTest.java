/*
 * Signs in by code, publishes a car and deletes it, checking that the count of my cars follows
 * each step. myCarCount reads the rowcount from page 1 of CarManagerApi.loadCarInfoList, so the
 * count stays right even past the page size of 20. The signed-out call comes before Screens.signIn
 * to show that the list needs a signed-in user.
 */
package com.calbedor.stubserver;

import android.content.Context;

import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;
import com.calbedor.usedcar.uccontent.Screens;
import com.calbedor.usedcar.uclogin.UserStore;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Signed in by code (as Screens.signIn does), publish and delete a car, list my cars: UserStore, CarManagerApi. */
@RunWith(RobolectricTestRunner.class)
public class MyCarsStandInTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = AppCalls.start();
    }

    private int myCarCount() {
        AppCalls.Answer<CarInfoListBean> list = new AppCalls.Answer<>();
        CarManagerApi.loadCarInfoList(context, 0, 1, 20, list);
        return list.result().getRowcount();
    }

    @Test
    public void publishListAndDelete() throws Exception {
        // Clearing the stored user makes the first list call run signed out, whatever an earlier
        // test left behind.
        UserStore.clearUser(context);
        AppCalls.Answer<CarInfoListBean> signedOut = new AppCalls.Answer<>();
        CarManagerApi.loadCarInfoList(context, 0, 1, 20, signedOut);
        assertEquals(2049005, signedOut.get().returncode);

        Screens.signIn(context, "13800000001");
        // The signed-in user starts with 6 cars.
        assertEquals(6, myCarCount());

        // carid is 0 in the bean sent; the id the car actually gets is read from the answer below.
        CarInfoBean car = new Gson().fromJson("{\"carid\":0,\"brandid\":1,\"seriesid\":614,\"specid\":20001,"
                + "\"pid\":110000,\"cid\":110100,\"price\":\"9.8\",\"mileage\":\"4.2\",\"firstregtime\":\"2019-06\"}", CarInfoBean.class);
        AppCalls.Answer<String> published = new AppCalls.Answer<>();
        CarManagerApi.editCar(context, car, published);
        // The answer is JSON text, and its carid is the new car's id, which the delete needs.
        long newId = new JSONObject(published.result()).getLong("carid");
        assertEquals(7, myCarCount());

        AppCalls.Answer<Object> deleted = new AppCalls.Answer<>();
        CarManagerApi.deleteCar(context, newId, deleted);
        // Waiting for the delete's answer before recounting takes the count from 7 back to 6.
        deleted.result();
        assertEquals(6, myCarCount());
    }
}
