/*
 * Subscribes to a car filter with ConcernCarsApi and reads the list back as raw JSON through
 * UsedCarApi.getConcernCars. It then has the same filter refused a second time and unsubscribes.
 * subscriptions parses result.productlist from the text answer, so it checks the server's JSON
 * shape directly rather than a bean. The duplicate check and the delete both rely on the
 * subscription made first.
 */
package com.calbedor.stubserver;

import android.content.Context;

import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.uccarlist.bean.SubscribeResultBean;
import com.calbedor.usedcar.ucfilter.ConcernCarsApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Subscribe to a filter, list, refuse a duplicate, unsubscribe: ConcernCarsApi and UsedCarApi.getConcernCars. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStandInTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = AppCalls.start();
    }

    private JSONArray subscriptions() throws Exception {
        // AppCalls.Text collects the raw response text instead of a parsed bean.
        AppCalls.Text text = new AppCalls.Text();
        UsedCarApi.getConcernCars(context, null, text);
        // The path result, then productlist, has to match the response shape or the parse throws.
        return new JSONObject(text.get()).getJSONObject("result").getJSONArray("productlist");
    }

    @Test
    public void subscribeListDuplicateAndUnsubscribe() throws Exception {
        Map<String, String> filter = new HashMap<>();
        filter.put("brandid", "15");
        filter.put("cid", "440100");
        filter.put("ispic", "1");
        AppCalls.Answer<SubscribeResultBean> first = new AppCalls.Answer<>();
        ConcernCarsApi.subscribeCars(context, filter, first);
        SubscribeResultBean sub = first.result();
        assertEquals("cars matching BMW in Guangzhou", 2, sub.count);

        JSONArray list = subscriptions();
        // Exactly one subscription is listed, the one just made.
        assertEquals(1, list.length());
        assertEquals("15", list.getJSONObject(0).getString("brandid"));

        AppCalls.Answer<SubscribeResultBean> duplicate = new AppCalls.Answer<>();
        ConcernCarsApi.subscribeCars(context, filter, duplicate);
        // The same filter again is refused with 2049526 rather than adding a second entry.
        assertEquals(2049526, duplicate.get().returncode);

        AppCalls.Answer<SubscribeResultBean> delete = new AppCalls.Answer<>();
        // sub.id from the first answer names the subscription to remove; afterwards the list must
        // be empty.
        ConcernCarsApi.unsubscribeCar(context, sub.id, delete);
        delete.result();
        assertEquals(0, subscriptions().length());
    }
}
