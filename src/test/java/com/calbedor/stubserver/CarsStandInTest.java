package com.calbedor.stubserver;

import android.content.Context;

import com.calbedor.usedcar.uccarlist.CarListApi;
import com.calbedor.usedcar.uccarlist.bean.AroundCitiesBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.CarInfoListBean;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Car list, around cities and car detail, through the app's CarListApi and CarManagerApi. */
@RunWith(RobolectricTestRunner.class)
public class CarsStandInTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Every API call below needs this context, so each test takes it from AppCalls.start
        // before doing anything else.
        context = AppCalls.start();
    }

    private CarInfoListBean search(Map<String, String> condition, int page) {
        AppCalls.Answer<CarInfoListBean> answer = new AppCalls.Answer<>();
        // 10 is the page size, which is why a first page with enough matches must hold exactly 10
        // cars.
        CarListApi.searchCars(context, condition, 10, page, 0, answer);
        return answer.result();
    }

    @Test
    public void searchPagesFiltersAndSorts() {
        CarInfoListBean first = search(new HashMap<String, String>(), 1);
        CarInfoListBean second = search(new HashMap<String, String>(), 2);
        assertEquals(10, first.getCarlist().size());
        Set<Long> ids = new HashSet<>();
        for (CarInfoBean c : first.getCarlist()) ids.add(c.getCarid());
        // No car id on page 2 may repeat an id from page 1, which shows the pages don't overlap.
        for (CarInfoBean c : second.getCarlist()) assertFalse(ids.contains(c.getCarid()));

        Map<String, String> bmw = new HashMap<>();
        bmw.put("brandid", "15");
        bmw.put("orderby", "2");
        CarInfoListBean narrowed = search(bmw, 1);
        // Rowcount is the total number of matches, not the page length: the filtered total must be
        // above zero and below the unfiltered total.
        assertTrue(narrowed.getRowcount() > 0 && narrowed.getRowcount() < first.getRowcount());
        List<CarInfoBean> cars = narrowed.getCarlist();
        for (int i = 0; i < cars.size(); i++) {
            assertEquals(15, cars.get(i).getBrandid());
            // With orderby 2, prices must never fall from one car to the next. Prices are strings,
            // so they are parsed first: "9.8" before "12.5" is out of order as text but in order
            // as numbers.
            if (i > 0) assertTrue(Double.parseDouble(cars.get(i - 1).getPrice()) <= Double.parseDouble(cars.get(i).getPrice()));
        }
    }

    @Test
    public void aroundCitiesLeaveOutTheChosenCity() {
        Map<String, String> condition = new HashMap<>();
        condition.put("cid", "110100");
        condition.put("brandid", "1");
        AppCalls.Answer<AroundCitiesBean> answer = new AppCalls.Answer<>();
        CarListApi.getAroundCities(context, condition, answer);
        List<AroundCitiesBean.City> cities = answer.result().getList();
        assertTrue(cities.size() > 1);
        // The city named in cid must not appear among its own around cities.
        for (AroundCitiesBean.City c : cities) assertNotEquals("110100", c.getCityId());
    }

    @Test
    public void carDetailByIdAndUnknownIdRefused() {
        AppCalls.Answer<CarInfoBean> known = new AppCalls.Answer<>();
        CarManagerApi.loadCarInfoDetail(context, "50002", known);
        assertEquals(50002L, known.result().getCarid());
        AppCalls.Answer<CarInfoBean> unknown = new AppCalls.Answer<>();
        CarManagerApi.loadCarInfoDetail(context, "1", unknown);
        // An unknown id gives no car, so the returncode is read from the raw answer, and it must
        // be 2049001.
        assertEquals(2049001, unknown.get().returncode);
    }
}
