/*
 * Builds the province list from the Province table, each province carrying its cities taken from
 * CityDatabaseLoader.loadAllCities. Provinces come ordered by first letter, with three province
 * ids excluded. For every row, the matching cities are collected from the preloaded city list, the
 * last collected city is moved to the front, and the result is stored as the province's city
 * array.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.ahcity.bean.CityBean;
import com.calbedor.ahcity.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceLoader {

    public static List<ProvinceBean> loadProvinces(final Context context) {
        ProvinceBean province;

        List<ProvinceBean> provinces = new ArrayList<ProvinceBean>();

        // Reused for every province: it is cleared per row and copied out with toArray, so each
        // province gets its own array.
        List<CityBean> cities = new ArrayList<CityBean>();

        List<CityBean> allCity = CityDatabaseLoader.loadAllCities(context);

        DatabaseManager.init(context);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(DatabaseManager.DB_NAME);
        Cursor c;
        if (db != null) {
            StringBuilder sql = new StringBuilder();
            sql.append("select ");
            sql.append("ProvinceId as PI, ");
            sql.append("ProvinceName as PN, ");
            sql.append("FirstCharacter as FL, ");
            sql.append("lat, ");
            sql.append("lng, ");
            sql.append("ProvinceSample as PS, ");
            sql.append("Pinyin, ");
            sql.append("IsMunicipalities ");
            sql.append("from Province ");
            sql.append("where Provinceid not in (820000, 710000, 810000) ");
            sql.append("order by FL");
            sql.append(";");
            c = db.rawQuery(sql.toString(), null);
            while (c.moveToNext()) {
                province = new ProvinceBean();
                province.setProvinceId(c.getLong(c.getColumnIndex("PI")));
                province.setProvinceName(c.getString(c.getColumnIndex("PN")));
                province.setProvinceShortName(c.getString(c.getColumnIndex("PS")));
                province.setFirstLetter(c.getString(c.getColumnIndex("FL")));
                province.setLat(c.getDouble(c.getColumnIndex("lat")));
                province.setLng(c.getDouble(c.getColumnIndex("lng")));
                province.setPinYin(c.getString(c.getColumnIndex("Pinyin")));
                province.setIsMunicipalities(c.getInt(c.getColumnIndex("IsMunicipalities")));
                provinces.add(province);

                cities.clear();

                //重新组装城市数据
                for (int i = 0; i < allCity.size(); i++) {
                    // Relies on allCity keeping each province's cities next to each other, because
                    // collection stops at the first match whose successor has another province id.
                    // Example with province ids [1,1,2,2,3] and province 2: indexes 2 and 3 are
                    // added, then index 4 has id 3, so the loop breaks.
                    if (province.getProvinceId() == allCity.get(i).getProvinceId()) {
                        cities.add(allCity.get(i));
                        if (i + 1 < allCity.size() && allCity.get(i + 1) != null
                                && province.getProvinceId() != allCity.get(i + 1).getProvinceId()) {
                            break;
                        }

                    }
                }
                //把最后一个城市移到第一个
                cities.add(0, cities.get(cities.size() - 1));
                // Needs at least one matched city, since the element at size - 1 is read first.
                // With cities a, b, c the result is c, a, b.
                cities.remove(cities.size() - 1);

                province.setCities(cities.toArray(new CityBean[cities.size()]));

            }

            c.close();
        }

        return provinces;
    }
}
