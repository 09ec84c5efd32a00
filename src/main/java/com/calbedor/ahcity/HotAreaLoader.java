/*
 * Reads hot areas from the SQLite database and attaches to each one the provinces or cities it
 * groups. loadHotAreas selects the top-level rows (HotItemId 0), ordered by HotId, and calls
 * attachProvinces for each. attachProvinces queries the rows sharing that HotId and resolves every
 * row name through CityDataManager. The parent's hot type decides what is attached: type 0 maps
 * names to provinces, and any other type maps names to cities wrapped in ProvinceBean objects.
 * DatabaseManager is initialised with the context before every open.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.HotAreaBean;
import com.calbedor.ahcity.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class HotAreaLoader {

    public static List<HotAreaBean> loadHotAreas(final Context context) {
        List<HotAreaBean> hotAreas = new ArrayList<HotAreaBean>();

        DatabaseManager.init(context);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(DatabaseManager.DB_NAME);
        Cursor c;
        // When no database is returned, the method yields an empty list rather than failing.
        if (db != null) {
            StringBuilder sql = new StringBuilder();
            sql.append("select ");
            sql.append("HotId as HI, ");
            sql.append("HotItemName, ");
            sql.append("HotName as HN, ");
            sql.append("HotType ");
            sql.append("from HotArea ");
            sql.append("where HotItemId = 0 ");
            sql.append("order by HotId ASC");
            sql.append(";");
            // The outer cursor stays open while attachProvinces runs its own query for every row.
            c = db.rawQuery(sql.toString(), null);

            while (c.moveToNext()) {
                HotAreaBean hotAreaBean = new HotAreaBean();
                hotAreaBean.setAreaId(c.getLong(c.getColumnIndex("HI")));
                hotAreaBean.setAreaName(c.getString(c.getColumnIndex("HN")));
                hotAreaBean.setHotType(c.getInt(c.getColumnIndex("HotType")));
                hotAreaBean.setHotItemName(c.getString(c.getColumnIndex("HotItemName")));

                attachProvinces(context, hotAreaBean);

                hotAreas.add(hotAreaBean);
            }

            c.close();
        }

        return hotAreas;
    }

    private static void attachProvinces(final Context context,final HotAreaBean hotAreaBean) {
        List<HotAreaBean> hotAreaBeans = new ArrayList<HotAreaBean>();

        DatabaseManager.init(context);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(DatabaseManager.DB_NAME);
        Cursor c;
        if (db != null) {
            StringBuilder sql = new StringBuilder();
            sql.append("select ");
            sql.append("HotId as HI, ");
            sql.append("HotItemName, ");
            sql.append("HotName as HN, ");
            sql.append("HotType ");
            sql.append("from HotArea ");
            // The area id is a long, so formatting it straight into the SQL gives a plain number,
            // e.g. where HotId = 12.
            sql.append(String.format("where HotId = %s ", String.valueOf(hotAreaBean.getAreaId())));
            sql.append("order by HotId ASC");
            sql.append(";");
            c = db.rawQuery(sql.toString(), null);

            // HotType is not read for these rows; only the parent hotAreaBean's type is used
            // below.
            while (c.moveToNext()) {
                HotAreaBean hotAreaBeanTemp = new HotAreaBean();
                hotAreaBeanTemp.setAreaId(c.getLong(c.getColumnIndex("HI")));
                hotAreaBeanTemp.setAreaName(c.getString(c.getColumnIndex("HN")));
                hotAreaBeanTemp.setHotItemName(c.getString(c.getColumnIndex("HotItemName")));

                hotAreaBeans.add(hotAreaBeanTemp);
            }

            c.close();
        }

        if (hotAreaBean.getHotType() == 0) {

            List<ProvinceBean> provinces = new ArrayList<>();

            ProvinceBean selectProvince;

            for (HotAreaBean bean : hotAreaBeans) {

                String name = bean.getAreaName();

                // A "全部" row becomes a synthetic province carrying just that name and the row's
                // hot area id.
                if ("全部".equals(name)) {
                    selectProvince = new ProvinceBean();
                    selectProvince.setProvinceName(name);
                    selectProvince.setHotAreaId(bean.getAreaId());
                    provinces.add(selectProvince);
                }

                // Names with no matching province are dropped, so the array can be shorter than
                // the row count. Example: rows A, 全部, X, where only A is a known province, give
                // two entries.
                if ((selectProvince = CityDataManager.getInstance(context).findProvinceByName(name)) != null) {
                    provinces.add(selectProvince);
                }

            }

            // toArray copies into a new array, so the local list is not kept by the bean.
            hotAreaBean.setProvinces(provinces.toArray(new ProvinceBean[provinces.size()]));
        } else {
            // Other types look each name up as a city. A match is copied into a ProvinceBean that
            // holds city fields (name, id, first letter, coordinates), a null cities array and the
            // row's hot area id.
            List<ProvinceBean> provinces = new ArrayList<>();

            for (HotAreaBean bean : hotAreaBeans) {
                String name = bean.getAreaName();

                if ("全部".equals(name)) {
                    ProvinceBean selectProvince = new ProvinceBean();
                    selectProvince.setCityName(name);
                    selectProvince.setCities((CityBean[]) null);
                    selectProvince.setHotAreaId(bean.getAreaId());
                    provinces.add(selectProvince);
                }

                CityBean city = CityDataManager.getInstance(context).findCityByName(name);
                if (city != null) {
                    // A looked-up city named "全部" is not added here; the synthetic entry above
                    // stands for a row with that name.
                    if ("全部".equals(city.getCityName()) == false) {
                        ProvinceBean selectProvince = new ProvinceBean();
                        selectProvince.setCityName(name);
                        selectProvince.setFirstLetter(city.getFirstLetter());
                        selectProvince.setCityId(city.getCityId());
                        selectProvince.setLat(city.getLat());
                        selectProvince.setLng(city.getLng());
                        selectProvince.setCities((CityBean[]) null);
                        selectProvince.setHotAreaId(bean.getAreaId());
                        provinces.add(selectProvince);
                    }
                }
            }

            hotAreaBean.setProvinces(provinces.toArray(new ProvinceBean[provinces.size()]));
        }
    }
}
