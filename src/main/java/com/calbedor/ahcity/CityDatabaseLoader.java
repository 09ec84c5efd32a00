/*
 * Reads every row of the City table, through the database opened by DatabaseManager, into CityBean
 * objects and returns them ordered by ProvinceId. A null database gives an empty list.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.ahcity.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * load data from db 
 *
 */
public class CityDatabaseLoader {

	/**
	 * 从数据库中读取数据
	 */
	public static List<CityBean> loadAllCities(Context context) {
		List<CityBean> allCities=new ArrayList<CityBean>();
		DatabaseManager.init(context);
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase(DatabaseManager.DB_NAME);
		if (db != null) {

			// Columns are aliased to short names and read back by those aliases, so an alias must
			// change in both places. Ordering by ProvinceId keeps each province's cities next to
			// each other.
			String sql = "select CityId as CI, CityName as CN, ProvinceId as PI, FirstCharacter as FL, "
					          + "lat, lng, Pinyin, IsMunicipalities from City "
					          + " order by ProvinceId;";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				CityBean cityBean = new CityBean();
				cityBean.setCityId(cursor.getLong(cursor.getColumnIndex("CI")));
				cityBean.setCityName(cursor.getString(cursor.getColumnIndex("CN")));
				cityBean.setProvinceId(cursor.getLong(cursor.getColumnIndex("PI")));
				cityBean.setFirstLetter(cursor.getString(cursor.getColumnIndex("FL")));
				cityBean.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
				cityBean.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
				cityBean.setPinYin(cursor.getString(cursor.getColumnIndex("Pinyin")));
				cityBean.setIsMunicipalities(cursor.getInt(cursor.getColumnIndex("IsMunicipalities")));
				allCities.add(cityBean);
			}
			// The cursor is closed only after every row has been copied.
			cursor.close();
		}
		return allCities;
	}
}
