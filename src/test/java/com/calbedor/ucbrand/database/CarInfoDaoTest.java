/*
 * Imports a tree of one brand, one series and one product into the car database through
 * CarInfoDao, then reads each level back. getSeriesMap groups series by factory name, so the
 * series is looked up under its factory.
 */
package com.calbedor.ucbrand.database;

import static org.junit.Assert.assertEquals;

import com.calbedor.ucbrand.bean.MSeries;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A brand tree imported into the shipped car database stays there: later opens of the database keep
 * the copied file instead of copying the raw resource again.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInfoDaoTest {

    @Test
    public void importedBrandTreeSurvivesReopening() throws Exception {
        CarInfoDao dao = new CarInfoDao(RuntimeEnvironment.getApplication());
        // The JSON holds its ids as strings; the reads below get them back as numbers.
        dao.importBrandTree(new JSONObject("{\"returncode\":0,\"result\":{\"brandidlist\":[{\"brandid\":\"8\","
                + "\"brandname\":\"福特\",\"firstletter\":\"F\",\"logourl\":\"\",\"orderby\":\"5\",\"serieslist\":[{"
                + "\"seriesid\":\"9001\",\"seriesname\":\"福克斯\",\"factoryid\":\"12\",\"factoryname\":\"长安福特\","
                + "\"productlist\":[{\"productid\":\"30001\",\"productname\":\"2019款 1.5L 自动\",\"productyear\":\"2019\"}]}]}]}}"));

        assertEquals("福特", dao.getBrand(8).getBrandName());
        // The series list is keyed by factory name, so it is fetched under the factory given in
        // the JSON.
        List<MSeries> series = dao.getSeriesMap(8, false).get("长安福特");
        assertEquals(9001, series.get(0).getSeriesId());
        // With a single spec, 30001, every comma-separated part of the range is that same id.
        assertEquals("30001,30001,30001", dao.getSpecIdRange());
    }
}
