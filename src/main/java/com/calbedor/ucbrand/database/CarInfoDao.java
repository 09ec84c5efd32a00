/*
 * Stores a car catalogue of brands, series and specs in the SQLite tables CarBrand, CarSeries and
 * CarSpec, and reads it back as lists, single entities and grouped maps. importBrandTree walks a
 * JSON tree of brand, series and product entries and inserts rows in one transaction. The query
 * methods look rows up by parent id: CarSeries.FatherId holds a brand id and CarSpec.FatherId
 * holds a series id. Most public methods get a database from DatabaseManager's holder, then in
 * finally close the cursor and database and call release on the holder, so each call opens and
 * closes its own connection. The query methods keep that connection and cursor in the shared
 * database and cursor fields, and every public method except getSpecIdRange and the constructor is
 * synchronized.
 */
package com.calbedor.ucbrand.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.bean.MSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarInfoDao {
	/**
	 * Sentinel id for the synthetic "any brand" entry added by the brand map methods; the series
	 * and spec sentinels below have the same value -1000, so the three can't be told apart by
	 * value alone.
	 */
	public static int ANY_BRAND_ID = -1000;
	public static int ANY_SPEC_ID = -1000;
	public static int ANY_SERIES_ID = -1000;
	/**
	 * Used both as a map key and as the placeholder item's name in getBrandMapWithSpecial, so
	 * callers find the history group by this exact string.
	 */
	public static final String HISTORY_BRAND_LABEL = "历史浏览品牌";
	public static final String HOT_BRAND_LABEL = "热门品牌";
	public static final String ALL_SERIES_LABEL = "全部车系";
	public static final String ALL_MODELS_LABEL = "全部车型";
	/**
	 * Map key for the group that holds the single "any"/"all" placeholder entry in the grouped-map
	 * methods.
	 */
	public static final String WILDCARD = "*";

	/**
	 * Shared cursor that many query methods reassign on each call; every finally block closes
	 * whatever it currently holds.
	 */
	protected Cursor cursor;
	protected final Context context;
	/**
	 * Shared connection that each query method overwrites from the holder; overlapping calls would
	 * replace each other's connection, and the method-level synchronized keeps them one at a time.
	 */
	protected SQLiteDatabase database;
	protected static CarInfoDao instance;

	public final static String ALL_LABEL = "全部";
	public final static String OTHER_LABEL = "其它";

	/**
	 * Lazy singleton guarded by the class lock so only one instance is made; the context of the
	 * first caller is kept for all later calls.
	 */
	public synchronized static CarInfoDao getInstance(Context ctx) {
		if (instance == null) {
			instance = new CarInfoDao(ctx);
		}
		return instance;
	}

	public CarInfoDao(Context context) {
		this.context = context;
	}

	/**
	 * Returns the largest SpecId below 100000, the largest below 1000000 and the overall largest,
	 * joined by commas; e.g. ids 500, 120000 and 2000000 give "500,120000,2000000". The result
	 * stays empty when there is no database, no row or an error.
	 */
	public String getSpecIdRange() {
		String result = "";

		try {
			SQLiteDatabase connection = DatabaseManager.getHolder(context)
					.getHelper();
			if (connection != null) {
				Cursor cursor = connection
						.rawQuery(
								"select (select max(SpecId) as SpecId from CarSpec where specid < 100000) as a,(select max(SpecId) as SpecId from CarSpec where specid < 1000000 ) as b,(select max(SpecId) as SpecId from CarSpec) as c",
								null);
				if (cursor != null) {
					if (cursor.moveToNext()) {
						result = cursor.getString(0) + "," + cursor.getString(1)
								+ "," + cursor.getString(2);
						// The cursor and connection are closed only after a row has been read;
						// release in finally runs on every path.
						if (cursor != null)
							cursor.close();
						if (connection != null)
							connection.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getHolder(context).release();
		}
		return result;
	}

	/**
	 * 将车型树导入到数据库中
	 * 
	 * @param obj
	 *            车型树的JSON对象
	 */
	public synchronized void importBrandTree(JSONObject obj) {
		// Every insert runs in one transaction. An exception that reaches the outer catch, such as
		// a NumberFormatException from a non-numeric id, skips setTransactionSuccessful, so
		// endTransaction rolls back the whole import; SQLExceptions from single inserts are caught
		// locally and do not stop it.
		SQLiteDatabase database = DatabaseManager.getHolder(context).getHelper();

		if (database != null) {
			database.beginTransaction();
			try {
				// With a null "result", nothing is inserted but the empty transaction is still
				// marked successful.
				if (!obj.isNull("result")) {
					JSONArray brandList = obj.optJSONObject("result")
							.optJSONArray("brandidlist");
					for (int i = 0; i < brandList.length(); i++) {
						JSONObject brand = brandList.optJSONObject(i);
						String strBrandId = brand.optString("brandid");
						String strBrandName = brand.optString("brandname");
						String strFirstLetter = brand.optString("firstletter");
						String strLogoUrl = brand.optString("logourl");
						String strOrderby = brand.optString("orderby");

						// brandid stays -1 for a blank id, which makes the next check skip the
						// brand.
						int brandid = -1;
						if (!TextUtils.isEmpty(strBrandId.trim())) {
							brandid = Integer.parseInt(strBrandId);
						}

						// Brands without a serieslist, with a non-positive id, or with an empty
						// name or first letter are skipped together with all their series and
						// products.
						if (brand.isNull("serieslist") || brandid <= 0
								|| strBrandName.length() <= 0
								|| strFirstLetter.length() <= 0) {
							continue;
						}

						JSONArray seriesList = brand
								.optJSONArray("serieslist");

						for (int j = 0; j < seriesList.length(); j++) {
							JSONObject series = seriesList.optJSONObject(j);
							String strSeriesId = series.optString("seriesid");
							String strSeriesName = series
									.optString("seriesname");
							String strFactoryId = series
									.optString("factoryid");
							String strFactoryName = series
									.optString("factoryname");
							// Series with a blank id are skipped; any other non-numeric id throws
							// out of the loops and rolls back the import.
							if (TextUtils.isEmpty(strSeriesId.trim())) {
								continue;
							}
							int seriesid = Integer.parseInt(strSeriesId);

							// Products are stored only for a series with a productlist, a positive
							// id and a name; the series row itself is still considered below even
							// when this fails.
							if (!series.isNull("productlist") && seriesid > 0
									&& strSeriesName.length() > 0) {
								// 插入车型信息
								JSONArray productList = series
										.optJSONArray("productlist");
								for (int k = 0; k < productList.length(); k++) {
									JSONObject spec = productList.optJSONObject(k);

									String productid = spec.optString("productid");
									String productName = spec
											.optString("productname");

									// year stays -1 when productyear is empty and is stored as -1.
									int year = -1;
									if (!TextUtils
											.isEmpty(spec.optString("productyear"))) {
										year = Integer.parseInt(spec
												.optString("productyear"));
									}
									int specId = -1;

									// Spec rows have no existence check, unlike series and brands;
									// SQLiteDatabase.insert reports a failed row by returning -1
									// instead of throwing, and that value is not checked.
									if (!TextUtils.isEmpty(productid.trim())) {
										specId = Integer.parseInt(productid);
										if (specId <= 0 || productName.length() <= 0) {
											continue;
										}
										try {
											ContentValues values = new ContentValues();
											values.put("SpecId", specId);
											values.put("Name", productName);
											values.put("Year", year);
											values.put("FatherId", seriesid);
											database.insert("CarSpec", null, values);
										} catch (SQLException e) {
											e.printStackTrace();
										}
									}
								}
							}

							// The series row is written after its products, and only if no row
							// with that SeriesId exists yet. Its Orderby comes from the brand's
							// orderby field, so every series of one brand gets the same order
							// value.
							try {
								if (!TextUtils.isEmpty(strSeriesId)
										&& !TextUtils.isEmpty(strSeriesName)
										&& !TextUtils.isEmpty(strBrandId)) {
									if (!hasSeries(database, strSeriesId)) {
										database.execSQL(
												"insert into CarSeries(SeriesId, Name, FatherId,FactoryId,FactoryName,Orderby) values(?, ?, ?,?,?,? )",
												new Object[] { strSeriesId,
														strSeriesName,
														strBrandId,
														strFactoryId,
														strFactoryName,
														strOrderby });
									}
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}

						// The brand row is written after its series loop, only when the serieslist
						// is non-empty and the BrandId isn't already stored.
						if (brandid > 0 && seriesList.length() > 0
								&& strBrandName.length() > 0) {
							try {
								if (!hasBrand(database, strBrandId)) {
									database.execSQL(
											"insert into CarBrand(BrandId, Name,FirstLetter,LogoUrl) "
													+ "values(?, ?, ? ,?)",
											new Object[] { strBrandId,
													strBrandName,
													strFirstLetter, strLogoUrl });
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// endTransaction commits or rolls back depending on whether
				// setTransactionSuccessful was reached; the connection is then closed and the
				// holder released.
				database.endTransaction();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
		}
	}

	/**
	 * Counts rows with the bound SeriesId and is true for one or more. It runs on the import's own
	 * connection, so it sees rows inserted earlier in the same transaction, and a series repeated
	 * in the JSON is stored once.
	 */
	private boolean hasSeries(SQLiteDatabase db, String seriesID) {
		Cursor result = db.rawQuery(
				"select count(*) from CarSeries where SeriesId=? ",
				new String[] { seriesID });
		boolean b = result.moveToFirst() && result.getInt(0) > 0;
		result.close();
		return b;
	}

	/**
	 * Same check as hasSeries for CarBrand.BrandId, letting a brand that appears twice in the JSON
	 * be inserted once.
	 */
	private boolean hasBrand(SQLiteDatabase db, String brandID) {
		Cursor result = db
				.rawQuery(
						"select count(*) from CarBrand where BrandId=? ",
						new String[] { brandID });
		boolean b = result.moveToFirst() && result.getInt(0) > 0;
		result.close();
		return b;
	}

	/**
	 * Turns each result row into a map from column name to string value, in query order. The
	 * caller owns db; only the cursor is closed here.
	 */
	private List<HashMap<String, String>> queryRows(SQLiteDatabase db,
			String sqlQuery) {
		List<HashMap<String, String>> rowList = new ArrayList<HashMap<String, String>>();
		Cursor cursor = db.rawQuery(sqlQuery, null);
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			String[] colNames = cursor.getColumnNames();
			for (String colName : colNames) {
				String value = cursor.getString(cursor
						.getColumnIndex(colName));
				row.put(colName, value);
			}
			if (row.size() > 0) {
				rowList.add(row);
			}
		}
		cursor.close();
		return rowList;
	}

	/**
	 * 通过品牌或车系名称查找记录
	 * 
	 * @param key_word
	 *            品牌车系名称
	 * @return 匹配的品牌或车系记录
	 */
	public synchronized HashMap<String, String> findByName(String key_word) {
		// An exact brand-name match wins, taking the lowest BrandId; only if none matches are
		// series searched, taking the first by Orderby. A blank or whitespace-only key returns
		// null. The map keys are the table's column names, so a brand hit has BrandId and a series
		// hit has SeriesId.
		HashMap<String, String> item = null;
		if (!TextUtils.isEmpty(key_word)) {
			SQLiteDatabase connection = DatabaseManager.getHolder(context)
					.getHelper();
			if (connection != null) {
				try {
					if (key_word.trim().length() > 0) {
						// Single quotes are removed before the name is put into the SQL literal,
						// so "A'B" is searched as "AB".
						if (key_word.indexOf("'") >= 0) {
							key_word = key_word.replace("'", "");
						}
						List<HashMap<String, String>> arrBrand = queryRows(
								connection,
								"SELECT * FROM CarBrand WHERE Name = '"
										+ key_word + "' order by BrandId");
						if (arrBrand.size() > 0) {
							item = arrBrand.get(0);
						} else {
							List<HashMap<String, String>> arrSeries = queryRows(
									connection,
									"SELECT * FROM CarSeries WHERE Name = '"
											+ key_word + "' order by Orderby");
							if (arrSeries.size() > 0) {
								item = arrSeries.get(0);
							}
						}
					}
				} catch (NumberFormatException e) {
					return null;
				} finally {
					if (connection != null)
						connection.close();
				}
			}
		}
		return item;
	}

	/**
	 * 获取品牌列表，用“A-Z”作为品牌分组依据
	 * 
	 * @param includeAny
	 *            是否包括“不限品牌”项，若为true，则新分组“*”
	 *  
	 */
	public synchronized Map<String, ArrayList<MBrands>> getBrandMap(
			boolean includeAny) {
		Map<String, ArrayList<MBrands>> brands = null;
		Object synKey = new Object();
		synchronized (synKey) {
			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return null;
				// LinkedHashMap keeps insertion order, so the wildcard group comes first when
				// requested, followed by first-letter groups in the query's ascending order, e.g.
				// "*", "A", "B".
				brands = new LinkedHashMap<String, ArrayList<MBrands>>();
				ArrayList<MBrands> allList = new ArrayList<MBrands>();
				if (includeAny) {
					allList.add(new MBrands(ANY_BRAND_ID,
							"不限品牌", ""));
					brands.put(CarInfoDao.WILDCARD, allList);
				}
				cursor = database
						.rawQuery(
								"select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc",
								null);
				// Rows are grouped by FirstLetter (column 2); each MBrands keeps the id, name and
				// logo url.
				while (cursor.moveToNext()) {
					String strKey = cursor.getString(2);
					if (!brands.containsKey(strKey)) {
						ArrayList<MBrands> list = new ArrayList<MBrands>();
						list.add(new MBrands(cursor.getInt(0), cursor
								.getString(1), cursor.getString(3)));
						brands.put(strKey, list);
					} else {
						brands.get(strKey).add(
								new MBrands(cursor.getInt(0), cursor
										.getString(1), cursor.getString(3)));
					}
				}
				// Returning inside try still runs finally, so the connection is closed and
				// released before the caller gets the map; on an exception the method returns
				// null.
				return brands;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return null;
		}

	}

	/**
	 * 获取品牌列表，用“A-Z”作为品牌分组依据
	 * @param includeAny
	 *            是否包括“不限品牌”项
	 * @param includeHot
	 *            是否包括“热门品牌”项
	 * @param includeHistory
	 *            是否包括“历史浏览品牌”项
	 */
	public synchronized Map<String, ArrayList<MBrands>> getBrandMapWithSpecial(
			boolean includeAny, boolean includeHot, boolean includeHistory) {
		Map<String, ArrayList<MBrands>> brands = null;
		Object synKey = new Object();
		synchronized (synKey) {
			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return null;
				// Group order is history, hot, wildcard, then the first-letter groups. Each
				// special group holds one placeholder with ANY_BRAND_ID and the label as its name,
				// so callers tell the special groups apart by key.
				brands = new LinkedHashMap<String, ArrayList<MBrands>>();
				ArrayList<MBrands> allList = new ArrayList<MBrands>();
				if (includeHistory) {
					allList = new ArrayList<MBrands>();
					allList.add(new MBrands(ANY_BRAND_ID,
							CarInfoDao.HISTORY_BRAND_LABEL, ""));
					brands.put(CarInfoDao.HISTORY_BRAND_LABEL, allList);
				}
				if (includeHot) {
					allList = new ArrayList<MBrands>();
					allList.add(new MBrands(ANY_BRAND_ID,
							CarInfoDao.HOT_BRAND_LABEL, ""));
					brands.put(CarInfoDao.HOT_BRAND_LABEL, allList);
				}
				if (includeAny) {
					allList = new ArrayList<MBrands>();
					allList.add(new MBrands(ANY_BRAND_ID, "不限品牌",
							""));
					brands.put(CarInfoDao.WILDCARD, allList);
				}
				cursor = database
						.rawQuery(
								"select BrandId,Name,FirstLetter,LogoUrl from CarBrand order by FirstLetter asc",
								null);
				while (cursor.moveToNext()) {
					String strKey = cursor.getString(2);
					if (!brands.containsKey(strKey)) {
						ArrayList<MBrands> list = new ArrayList<MBrands>();
						list.add(new MBrands(cursor.getInt(0), cursor
								.getString(1), cursor.getString(3)));
						brands.put(strKey, list);
					} else {
						brands.get(strKey).add(
								new MBrands(cursor.getInt(0), cursor
										.getString(1), cursor.getString(3)));
					}
				}
				return brands;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return null;
		}

	}

	/**
	 * 获取品牌的车系列表
	 * 
	 * 
	 * @param fatherId
	 *            品牌id
	 * @return 以制造商分组的车系列表
	 */
	public synchronized Map<String, ArrayList<MSeries>> getSeriesMap(
			int fatherId, boolean includeAll) {

		Object synKey = new Object();
		synchronized (synKey) {

			// The database is obtained before the try, so a null connection returns null without
			// reaching the finally block.
			database = DatabaseManager.getHolder(context).getHelper();
			if (database == null)
				return null;
			// Series are grouped by FactoryName in Orderby order; an empty or null factory name
			// goes to the OTHER_LABEL group.
			Map<String, ArrayList<MSeries>> mapSeries = new LinkedHashMap<String, ArrayList<MSeries>>();
			ArrayList<MSeries> list = new ArrayList<MSeries>();
			if (includeAll) {
				list.add(new MSeries(ANY_SERIES_ID, ALL_SERIES_LABEL));
				mapSeries.put(CarInfoDao.WILDCARD, list);
			}
			try {
				cursor = database.rawQuery(
						"select SeriesId,Name,FactoryName,FatherId from CarSeries where FatherId=? order by Orderby",
						new String[] { fatherId + "" });
				while (cursor.moveToNext()) {
					String strKey = cursor.getString(2);
					if (TextUtils.isEmpty(strKey))
						strKey = OTHER_LABEL;
					if (!mapSeries.containsKey(strKey)) {
						ArrayList<MSeries> listTemp = new ArrayList<MSeries>();
						listTemp.add(new MSeries(cursor.getInt(0), cursor
								.getString(1)));
						mapSeries.put(strKey, listTemp);
					} else {
						mapSeries.get(strKey).add(
								new MSeries(cursor.getInt(0), cursor
										.getString(1)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}

			// After a query error this still returns the groups collected so far rather than null.
			return mapSeries;
		}
	}

	/**
	 * 获取品牌的车系列表
	 * 
	 * 
	 * @param fatherId
	 *            品牌id
	 * @return 车系列表
	 */
	public synchronized ArrayList<MSeries> getSeriesList(int fatherId,
			boolean includeAll) {
		// Locks the context as well as the instance, so it also waits for other methods that lock
		// the same context.
		synchronized (context) {

			database = DatabaseManager.getHolder(context).getHelper();
			if (database == null)
				return null;

			ArrayList<MSeries> seriesList = new ArrayList<MSeries>();
			// The "unlimited series" placeholder with ANY_SERIES_ID sits at index 0, ahead of the
			// series in Orderby order.
			if (includeAll)
				seriesList.add(new MSeries(ANY_SERIES_ID, "不限车系"));

			try {
				cursor = database
						.rawQuery(
								"select SeriesId,Name,FatherId from CarSeries where FatherId=? order by Orderby",
								new String[] { fatherId + "" });
				while (cursor.moveToNext()) {
					MSeries series = new MSeries();
					series.setSeriesId(cursor.getInt(0));
					series.setSeriesName(cursor.getString(1));
					seriesList.add(series);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}

			return seriesList;
		}
	}

	/**
	 * 通过车系ID获得所属品牌实体
	 * 
	 * 
	 * @param seriesId
	 *            车系id
	 * @return 品牌实体
	 */
	public synchronized MBrands getBrandBySeriesId(int seriesId) {
		synchronized (context) {

			// Two lookups: the series' FatherId gives the brand id, which then selects the
			// CarBrand row.
			MBrands brand = null;
			int brandId = -1;
			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return brand;
				cursor = database
						.rawQuery(
								"select FatherId from CarSeries where SeriesId=?  ORDER BY Orderby",
								new String[] { seriesId + "" });
				// If several rows match, the last one's FatherId wins; if none matches, brandId
				// stays -1 and the brand query finds nothing.
				while (cursor.moveToNext()) {
					brandId = cursor.getInt(0);
				}
				if (cursor != null)
					cursor.close();
				cursor = database
						.rawQuery(
								"select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?",
								new String[] { brandId + "" });
				// An MBrands is returned even when no brand row exists, holding only its default
				// fields; null comes back only on a missing database or an exception.
				brand = new MBrands();
				while (cursor.moveToNext()) {
					brand.setBrandId(cursor.getInt(0));
					brand.setBrandName(cursor.getString(1));
					brand.setFirstLetter(cursor.getString(2));
					brand.setBrandLogo(cursor.getString(3));
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return brand;
		}
	}

	/**
	 * 通过车型ID获取该车型所属车系的基本信息
	 * 
	 * @param specId
	 *            车型id
	 * @return 车系实体
	 */
	public synchronized MSeries getSeriesBySpecId(int specId) {
		synchronized (context) {
			MSeries series = null;
			// Same two-step lookup as getBrandBySeriesId: the spec's FatherId selects the series,
			// seriesId stays -1 when the spec is missing, and an empty MSeries is returned in that
			// case.
			int seriesId = -1;
			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return series;
				Cursor specCursor = database.rawQuery(
						"select FatherId from CarSpec where SpecId=?",
						new String[] {specId + "" });
				while (specCursor.moveToNext()) {
					seriesId = specCursor.getInt(0);
				}
				if (specCursor != null)
					specCursor.close();
				Cursor seriesCursor = database
						.rawQuery(
								"select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby",
								new String[] { seriesId + "" });

				series = new MSeries();
				while (seriesCursor.moveToNext()) {
					series.setSeriesId(seriesCursor.getInt(0));
					series.setSeriesName(seriesCursor.getString(1));
					series.setFatherId(seriesCursor.getInt(2));
					series.setFactoryId(seriesCursor.getInt(3));
					series.setFactoryName(seriesCursor.getString(4));
				}
				if (seriesCursor != null)
					seriesCursor.close();

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return series;
		}
	}

	/**
	 * 
	 * 获取车型列表
	 * 
	 * 
	 * @param fatherId
	 *            车系id
	 * @param includeAll
	 *            是否包括“不限车型”项
	 * @return 车型列表
	 */
	public synchronized ArrayList<MSpec> getSpecList(int fatherId,
			boolean includeAll) {
		synchronized (context) {

			ArrayList<MSpec> specList = null;

			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return null;
				specList = new ArrayList<MSpec>();
				// The "unlimited spec" placeholder uses ANY_SPEC_ID both as its id and as its
				// third constructor argument.
				if (includeAll)
					specList.add((new MSpec(ANY_SPEC_ID, "不限车型",
							ANY_SPEC_ID)));
				cursor = database
						.rawQuery(
								"select SpecId,Name,Year,FatherId,YearId,LogoUrl from CarSpec where FatherId = ? order by Year desc",
								new String[] { fatherId + "" });
				// Specs come newest Year first; the third MSpec argument is column 4, YearId, not
				// Year.
				while (cursor.moveToNext()) {
					specList.add(new MSpec(cursor.getInt(0), cursor
							.getString(1), cursor.getInt(4)));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}

			return specList;
		}
	}
	/**
	 * 获得车系实体
	 * 
	 * 
	 * @param seriesId
	 *            车系id
	 * @return 车系实体
	 */
	public synchronized MSeries getSeries(int seriesId) {
		synchronized (context) {

			MSeries series = null;
			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return series;
				// Builds an MSeries even when no row matches, so a missing id gives an MSeries
				// with default fields rather than null.
				Cursor seriesCursor = database
						.rawQuery(
								"select SeriesId,Name,FatherId,FactoryId,FactoryName from CarSeries where SeriesId=? ORDER BY Orderby",
								new String[] { String.valueOf(seriesId) });
				series = new MSeries();
				while (seriesCursor.moveToNext()) {
					series.setSeriesId(seriesCursor.getInt(0));
					series.setSeriesName(seriesCursor.getString(1));
					series.setFatherId(seriesCursor.getInt(2));
					series.setFactoryId(seriesCursor.getInt(3));
					series.setFactoryName(seriesCursor.getString(4));
				}
				if (seriesCursor != null)
					seriesCursor.close();

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return series;
		}
	}

	/**
	 * 获得品牌实体
	 * 
	 * 
	 * @param brandId
	 *            品牌id
	 * @return 品牌实体
	 */
	public synchronized MBrands getBrand(int brandId) {
		// A null context returns early, because synchronized(context) on null would throw
		// NullPointerException.
		if (context == null)
			return null;
		synchronized (context) {

			MBrands brand = null;
			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return brand;
				Cursor brandCursor = database
						.rawQuery(
								"select BrandId,Name,FirstLetter,LogoUrl from CarBrand where BrandId=?",
								new String[] { String.valueOf(brandId) });
				brand = new MBrands();
				while (brandCursor.moveToNext()) {
					brand.setBrandId(brandCursor.getInt(0));
					brand.setBrandName(brandCursor.getString(1));
					brand.setFirstLetter(brandCursor.getString(2));
					brand.setBrandLogo(brandCursor.getString(3));
				}
				brandCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return brand;
		}
	}

	/**
	 * 获得车型实体
	 * 
	 * 
	 * @param specId
	 *            车型id
	 * @return 车型实体
	 */
	public synchronized MSpec getSpec(int specId) {
		synchronized (context) {
			MSpec spec = null;

			try {
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return spec;
				Cursor specCursor = database
						.rawQuery(
								"select SpecId,Name,Year,FatherId from CarSpec where SpecId = ? ",
								new String[] { String.valueOf(specId) });
				spec = new MSpec();
				while (specCursor.moveToNext()) {
					spec.setSpecId(specCursor.getInt(0));
					spec.setSpecName(specCursor.getString(1));
					// Year is copied as a string through getString, unlike the int year passed to
					// the MSpec constructor elsewhere.
					spec.setYear(specCursor.getString(2));
					spec.setFatherId(specCursor.getInt(3));
				}
				if (specCursor != null)
					specCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}

			return spec;
		}
	}

	/**
	 * 根据车型ID数组获取车型
	 * 
	 * @param specId
	 *            车型ID数组
	 * @return 车型列表
	 */
	public synchronized List<MSpec> getSpecsByIds(int[] specId) {
		synchronized (context) {
			List<MSpec> specList = null;
			try {
				specList = new ArrayList<MSpec>();
				// Builds an IN list such as "(3,7,9)" from {3, 7, 9}. An empty array leaves just
				// "(", so the query fails and the method returns null. Row order is up to the
				// database, not the array.
				StringBuffer sb = new StringBuffer();
				sb.append("(");
				for (int i = 0; i < specId.length; i++) {
					if (i == specId.length - 1) {
						sb.append(specId[i] + ")");
					} else {
						sb.append(specId[i] + ",");
					}
				}
				String querySql = "select SpecId,Name,Year,FatherId from CarSpec where SpecId in "
						+ sb.toString();
				database = DatabaseManager.getHolder(context).getHelper();
				if (database == null)
					return null;
				Cursor specCursor = database.rawQuery(querySql, null);
				while (specCursor.moveToNext()) {
					MSpec spec = new MSpec();
					spec.setSpecId(specCursor.getInt(0));
					spec.setSpecName(specCursor.getString(1));
					spec.setYear(specCursor.getString(2));
					spec.setFatherId(specCursor.getInt(3));
					specList.add(spec);
				}
				if (specCursor != null)
					specCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return specList;
		}
	}

	/**
	 * 
	 * 获取车型列表
	 * 
	 * 
	 * @param fatherId
	 *            车系id
	 * @param includeAll
	 *            是否包括全部车型
	 * @param matchSpecList
	 *            与之匹配的车型列表，可以是null
	 * @return 以年款作为分组的车型列表
	 */
	public synchronized Map<String, ArrayList<MSpec>> getSpecMapByGroup(
			int fatherId, boolean includeAll, List<MSpec> matchSpecList) {

		Object synKey = new Object();
		synchronized (synKey) {

			database = DatabaseManager.getHolder(context).getHelper();
			if (database == null)
				return null;
			Map<String, ArrayList<MSpec>> mapSpec = new LinkedHashMap<String, ArrayList<MSpec>>();
			ArrayList<MSpec> list = new ArrayList<MSpec>();
			if (includeAll) {
				list.add(new MSpec(ANY_SPEC_ID, ALL_MODELS_LABEL, ANY_SPEC_ID));
				mapSpec.put(CarInfoDao.WILDCARD, list);
			}
			try {
				cursor = database
						.rawQuery(
								"select SpecId,Name,Year,FatherId from CarSpec where FatherId = ? order by Year desc",
								new String[] { fatherId + "" });
				while (cursor.moveToNext()) {
					// 按年款分组
					 String strKey = cursor.getString(2) + "款";
					if (TextUtils.isEmpty(strKey))
						strKey = OTHER_LABEL;
					if (!mapSpec.containsKey(strKey)) {
						ArrayList<MSpec> listTemp = new ArrayList<MSpec>();
						// With includeAll, each new year group starts with a synthetic MSpec of id
						// 0 named "<key> 全部" carrying the numeric year.
						if (includeAll) {
							MSpec specAll = (new MSpec(0, strKey + " 全部",
									Integer.parseInt(cursor.getString(2))));
							specAll.setYear(strKey);
							// Both synthetic and real entries take the check flag from the
							// matching-year entry of matchSpecList, if there is one.
							inheritFromMatch(specAll, matchSpecList);
							listTemp.add(specAll);
						}
						MSpec spec = new MSpec(cursor.getInt(0),
								cursor.getString(1),
								Integer.parseInt(cursor.getString(2)));

						spec.setYear(strKey);
						inheritFromMatch(spec, matchSpecList);
						listTemp.add(spec);
						mapSpec.put(strKey, listTemp);
					} else {
						ArrayList<MSpec> listTemp = mapSpec.get(strKey);
						// 当前车型所具备的属性
						MSpec spec = new MSpec(cursor.getInt(0),
								cursor.getString(1),
								Integer.parseInt(cursor.getString(2)));
						spec.setYear(strKey);
						inheritFromMatch(spec, matchSpecList);
						listTemp.add(spec);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
				DatabaseManager.getHolder(context).release();
			}
			return mapSpec;
		}
	}

	/**
	 * 获取车型列表，用年款作为分组依据
	 * 
	 * 
	 * @param fatherId
	 *            车系id
	 * @param includeAll
	 *            是否包括全部车型
	 * @return 以年款分组的车型列表
	 */
	public synchronized Map<String, ArrayList<MSpec>> getSpecMap(int fatherId,
			boolean includeAll) {
		// Same grouping with no match list, so every entry keeps its default check flag.
		return getSpecMapByGroup(fatherId, includeAll, null);
	}

	// 从年款相同的匹配车型中继承属性
	protected void inheritFromMatch(MSpec spec, List<MSpec> matchSpecList) {
		// Copies isCheck from the first match-list entry whose year string equals this spec's,
		// e.g. "2015款"; a null list or null year leaves the spec unchanged.
		if (matchSpecList == null || spec.getYear() == null) {
			return;
		}
		for (int i = 0; i < matchSpecList.size(); i++) {
			if (spec.getYear().equals(matchSpecList.get(i).getYear())) {
				spec.setCheck(matchSpecList.get(i).isCheck());
				return;
			}
		}
	}
}
