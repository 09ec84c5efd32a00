/*
 * Turns saved used-car search subscriptions, each a flat map of filter keys to values, into rows
 * of an Android list. For every row shown, getView calls getItemInfo, which passes the raw map to
 * the static buildItemInfo. That method works out a display name (stored, or looked up through the
 * brand and series database), an update tip, a location, a price range and a comma-joined line of
 * filter labels taken from the filterParams table. bindItem then writes the result into cached
 * views. simplifyRange shortens range strings for both steps, and buildItemInfo also writes the
 * resolved name back into the source list.
 */
package com.calbedor.usedcar.uccarlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ucbrand.bean.MBrands;
import com.calbedor.ucbrand.bean.MSeries;
import com.calbedor.ucbrand.database.CarInfoDao;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.storage.FilterDbLoader;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConcernCarAdapter extends BaseAdapter {
	/**
	 * Update tip used when a subscription's count is zero or missing; bindItem compares against it
	 * to decide whether to hide the update icon.
	 */
	public static final String noUpdateText = "暂无更新";
	private static final String NAME_KEY = "name";
	private static final String UPDATE_TIPS_KEY = "updatetips";
	private static final String NAME_COUNT_KEY = "namecount";
	private static final String ADDRESS_KEY = "address";
	private static final String ITEMS_KEY = "items";
	private static final String PRICE_KEY = "price";

	private Context context;
	/**
	 * Raw subscription maps from the caller; buildItemInfo replaces the "name" entry of these maps
	 * in place.
	 */
	private List<HashMap<String, String>> items;
	/**
	 * Label table loaded once at construction; lookups use a filter key joined to one value, e.g.
	 * "levelid" and "3" give the key "levelid3".
	 */
	private Map<String, String> filterParams;

	public ConcernCarAdapter(Context context,
			List<HashMap<String, String>> items) {
		super();
		this.context = context;
		this.items = items;

		filterParams = FilterDbLoader.getInstance().loadFilterTitles();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the raw stored map, not the derived display map that getView binds; getItemInfo
		// gives the display map.
		return getItemMap(index);
	}

	public HashMap<String,String> getItemMap(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ConcernCarViewHolder holder;
		// A view is inflated and its children looked up only once; the holder stored as its tag is
		// reused for every later position that view shows.
		if (view == null) {
			view = View.inflate(context, R.layout.new_concerncar_item, null);
			holder = new ConcernCarViewHolder();

			holder.itemsView = (TextView) view.findViewById(R.id.tv_items);
			holder.nameCountView = (TextView) view
					.findViewById(R.id.tv_name_count);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.updateTipsView = (TextView) view
					.findViewById(R.id.tv_updatetips);
			holder.updateTipsIcon = (ImageView) view
					.findViewById(R.id.iv_updatetips);
			holder.priceView = (TextView) view.findViewById(R.id.tv_price);

			view.setTag(holder);
		} else {
			holder = (ConcernCarViewHolder) view.getTag();
		}

		// The display map is rebuilt on every bind, so rows without a stored name may query the
		// brand and series database again each time they scroll into view.
		bindItem(holder, getItemInfo(position));

		return view;
	}

	private void bindItem(ConcernCarViewHolder holder, HashMap<String, String> item) {
		// Fields are hidden first because a recycled view keeps the previous row's visibility;
		// only fields that have content are shown again.
		holder.nameView.setVisibility(View.GONE);
		holder.nameCountView.setVisibility(View.GONE);
		String name = item.get(NAME_KEY);
		if (!TextUtils.isEmpty(name)) {
			holder.nameView.setVisibility(View.VISIBLE);
			// A 30-character name shows its first 25 characters followed by "...".
			if (name.length() > 25) {
				name = name.substring(0, 25) + "...";
			}
			holder.nameView.setText(name);
			if (!TextUtils.isEmpty(item.get(NAME_COUNT_KEY))) {
				holder.nameCountView.setVisibility(View.VISIBLE);
				holder.nameCountView.setText(item.get(NAME_COUNT_KEY));
			}
		}

		String itemsText = item.get(ITEMS_KEY);
		holder.itemsView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.get(ITEMS_KEY))) {
			holder.itemsView.setVisibility(View.VISIBLE);
			holder.itemsView.setText(itemsText);
		}

		String price;
		// A missing price, the exact "0-65535万" range and any range ending in "-65535万" become
		// no-limit or open-ended text, e.g. "20-65535万" becomes "20万以上".
		if (TextUtils.isEmpty(item.get(PRICE_KEY))) {
			price = "不限价格";
		} else {
			price = item.get(PRICE_KEY);
		}
		if (price.equals("0-65535万")) {
			price = "不限价格";
		} else if (price.endsWith("-65535万")) {
			price = price.replace("-65535万", "万以上").trim();
		}
		holder.priceView.setText(price);

		String updateTips = item.get(UPDATE_TIPS_KEY);
		holder.updateTipsView.setText(updateTips);
		// The icon is hidden only for the exact no-update text; any other tip, including null,
		// leaves it visible.
		if (noUpdateText.equals(item.get(UPDATE_TIPS_KEY))) {
			holder.updateTipsIcon.setVisibility(View.GONE);
		} else {
			holder.updateTipsIcon.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Caches the six child views of one inflated row so getView avoids repeated findViewById
	 * calls.
	 */
	private static class ConcernCarViewHolder {
		public TextView itemsView;
		public TextView nameCountView;
		public TextView nameView;
		public TextView updateTipsView;
		public ImageView updateTipsIcon;
		public TextView priceView;
	}

	public HashMap<String, String> getItemInfo(int idx) {
		return buildItemInfo(context, filterParams, getItemMap(idx), items, idx);
    }

    /**
     * Builds the display map for row idx from its raw map itemsOfLine, using the same keys as the
     * adapter's key constants; when items is non-null it also stores the resolved name into
     * items.get(idx).
     */
    public static HashMap<String, String> buildItemInfo(Context context,
            Map<String, String> filterParams, HashMap<String, String> itemsOfLine, List<HashMap<String, String>> items,
            int idx) {
        // Entries with null or empty values are dropped first, so every later check treats such a
        // key as absent.
        HashMap<String, String> realitems = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : itemsOfLine.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if (val == null || "".equals(val))
                continue;
            realitems.put(key, val);
        }
        HashMap<String, String> hm = new HashMap<String, String>();
        // 车型nametext 计算包含车型数几个
        if (realitems.containsKey("specid") && !"".equals(realitems.get("specid")) && realitems.get("specid") != null) {
            // Comma-separated spec ids count as selected models; "101,102,103" yields namecount
            // "3", while a single id yields no count.
            String[] modarr = realitems.get("specid").split(",");
            if (modarr.length > 1) {
                String modcount = String.valueOf(modarr.length);
                hm.put("namecount", modcount);
            }
        }

        // 品牌和车系nametext
        if (TextUtils.isEmpty(realitems.get("name"))) {
            // A stored name is used as is; otherwise seriesid is tried before brandid, and if the
            // chosen lookup finds nothing no name is set, with no fallback to the brand; when
            // neither id passes the check, the all-brands text is used.
            if (CitySelectUtil.isValidCityId(realitems.get("seriesid"))) {
                MSeries mSeries = CarInfoDao.getInstance(context).getSeries(Integer.valueOf(realitems.get("seriesid")));
                if (mSeries != null && !TextUtils.isEmpty(mSeries.getSeriesName())) {
                    hm.put("name", mSeries.getSeriesName());
                }
            } else if (CitySelectUtil.isValidCityId(realitems.get("brandid"))) {
                MBrands mBrands = CarInfoDao.getInstance(context).getBrand(Integer.valueOf(realitems.get("brandid")));
                if (mBrands != null && !TextUtils.isEmpty(mBrands.getBrandName())) {
                    hm.put("name", mBrands.getBrandName());
                }
            } else {
                hm.put("name", "全部品牌");
            }
        } else {
            hm.put("name", realitems.get("name"));
        }
        // 设置品牌车系名称
        if (items != null && items.get(idx) != null) {
            // Once a non-empty name is written back, later builds for this row take the
            // stored-name branch and skip the database; a failed lookup writes null here.
            items.get(idx).put("name", hm.get("name"));
        }

        // 计算车源几辆
        int sourcecount = 0;
        if (realitems.containsKey("count") && !"".equals(realitems.get("count")) && realitems.get("count") != null) {
            // Integer.valueOf throws NumberFormatException for a non-numeric count; a count of 3
            // gives "更新3辆车", and zero or absent gives the no-update text.
            sourcecount = Integer.valueOf(realitems.get("count"));
        }
        if (sourcecount > 0) {
            hm.put("updatetips", "更新" + sourcecount + "辆车");
        } else {
            hm.put("updatetips", noUpdateText);
        }

        StringBuffer sb = new StringBuffer();
        // 城市nametext
        if (realitems.containsKey("city") && !"".equals(realitems.get("city")) && realitems.get("city") != null) {
            hm.put("address", realitems.get("city"));
        } else {
            if (realitems.containsKey("province") && !"".equals(realitems.get("province"))
                    && realitems.get("province") != null) {
                hm.put("address", realitems.get("province"));
            } else {
                if (realitems.containsKey("areaname") && !"".equals(realitems.get("areaname"))
                        && realitems.get("areaname") != null) {
                    hm.put("address", realitems.get("areaname"));
                } else {
                    hm.put("address", "全国");
                }
            }
        }
        sb.append(hm.get(ConcernCarAdapter.ADDRESS_KEY)).append(",");
        // 价格nametext
        if (realitems.containsKey("priceregion")) {
            // The 万 unit is added before simplifying, so "10-10" becomes "10万" and "30-65535"
            // becomes "30万以上".
            hm.put("price", simplifyRange(realitems.get("priceregion") + "万"));
        }
        // 其余的items text
        if (filterParams != null) {
            boolean isCertified = false;
            boolean isLoan = false;
            for (Map.Entry<String, String> entry : realitems.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
				// ispic, dealertype and priceregion never produce labels here; priceregion is
				// already shown as the price.
				if (!"ispic".equals(key) && !"dealertype".equals(key) && !"priceregion".equals(key)
                        && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    if ("setcount".equals(key)) {
                        // The group "8,9,10,11,20" has its own label under "setcount8,9,10,11,20";
                        // it is cut out first, so "8,9,10,11,20,5" leaves ",5", whose pieces are
                        // then looked up as "setcount" and "setcount5".
                        if (val.contains("8,9,10,11,20")) {
                            String model = filterParams.get(key + "8,9,10,11,20");
                            if (!TextUtils.isEmpty(model))
                                sb.append(model).append(",");
                            val = val.replace("8,9,10,11,20", "");
                        }
                        // If nothing is left after the group is removed, the key adds only the
                        // group label.
                        if (TextUtils.isEmpty(val)) {
                            continue;
                        }
                        String[] modsets = val.split(",");
                        if (modsets != null) {
                            for (String modset : modsets) {
                                String model = filterParams.get(key + modset);
                                if (!TextUtils.isEmpty(model))
                                    sb.append(model).append(",");
                            }
                        }
					} else if ("mileageregion".equals(key) && !"0".equals(val)) {
                        // Mileage "3-3" becomes "3万公里"; for these three range keys a value of "0"
                        // fails its test and falls through to the generic label lookup at the end
                        // of the chain.
                        sb.append(simplifyRange(val + "万公里")).append(",");
					} else if ("registeageregion".equals(key) && !"0".equals(val)) {
                        sb.append(simplifyRange(val + "年")).append(",");
					} else if ("displacement".equals(key) && !"0".equals(val)) {
                        // Several displacement ranges are comma-separated and each gets its own
                        // label, e.g. "1.0-1.6,2.0-2.0" gives "1.0-1.6L" and "2.0L".
                        if (val.contains(",")) {
                            String[] volumes = val.split(",");
                            if (volumes != null) {
                                for (String volume : volumes) {
                                    if (!TextUtils.isEmpty(volume)) {
                                        sb.append(simplifyRange(volume + "L")).append(",");
                                    }
                                }
                            }
                        } else {
                            sb.append(simplifyRange(val + "L")).append(",");
                        }
					} else if ("fromtype".equals(key) && "51".equals(val)) {
                        // These two flags are only recorded here and appended after the loop, so
                        // their labels come last; any other fromtype or isloan value falls through
                        // to the generic lookup below.
                        isCertified = true;
					} else if ("isloan".equals(key) && "1".equals(val)) {
                        isLoan = true;
					} else if ("fixrecord".equals(key) && "1".equals(val)) {
						sb.append("只看维保可查车源").append(",");
					} else {
						// 级别 9 展开为 16,17,18,19,20
						if ("levelid".equals(key) && val.contains("9")) {
							String[] levels = val.split(",");
							if (levels != null) {
								for (int i = 0; i < levels.length; i++) {
									if ("9".equals(levels[i])) {
										levels[i] = "16,17,18,19,20";
									}
								}
								StringBuilder newVal = new StringBuilder();
								for (String level : levels) {
									newVal.append(level).append(",");
								}
								val = newVal.toString();
								if (!TextUtils.isEmpty(val) && val.endsWith(",")) {
									val = val.substring(0, val.length() - 1);
								}
							}
						}
						// Each comma-separated value maps to the label stored under key plus
						// value; values without a label add nothing.
						if (val.contains(",")) {
                            String[] modsets = val.split(",");
                            if (modsets != null) {
                                for (String modset : modsets) {
                                    String model = filterParams.get(key + modset);
                                    if (!TextUtils.isEmpty(model))
                                        sb.append(model).append(",");
                                }
                            }
                        } else {
                            String model = filterParams.get(key + val);
                            if (!TextUtils.isEmpty(model))
                                sb.append(model).append(",");
                        }
                    }
                }
            }
            if (isCertified) {
				sb.append("家认证").append(",");
            }
            if (isLoan) {
				sb.append("可分期").append(",");
            }
        }
        String item = sb.toString();
        // Drops the final trailing comma; the address guarantees at least one label.
        if (item.length() > 1) {
            item = item.substring(0, item.length() - 1);
        }
        hm.put("items", item);
        return hm;
    }

    /**
     * Shortens a range string that carries its unit suffix: an upper bound of 65535 is removed and
     * 以上 appended, so "20-65535万" gives "20万以上"; a dashed range with equal ends keeps one end plus
     * the unit, so "2-2年" gives "2年", while "2-5年" is returned as is; null or empty input comes
     * back unchanged.
     */
    public static String simplifyRange(String range) {
		if (!TextUtils.isEmpty(range)) {
			// 65535 表示没有上限
			if (range.contains("-65535")) {
				range = range.replace("-65535", "") + "以上";
			} else if (range.contains("-")) {
				String postfix = "";
				// The unit is stripped before splitting so the equality test compares bare
				// numbers; 万公里 needs its own branch because it does not end in 万.
				if (range.endsWith("L")) {
					postfix = "L";
					range = range.substring(0, range.length() - 1);
				} else if (range.endsWith("万")) {
					postfix = "万";
					range = range.substring(0, range.length() - 1);
				} else if (range.endsWith("年")) {
					postfix = "年";
					range = range.substring(0, range.length() - 1);
				} else if (range.endsWith("万公里")) {
					postfix = "万公里";
					range = range.substring(0, range.length() - 3);
				}
				String[] ranges = range.split("-");
				// Only exactly two parts are collapsed; a string with more dashes keeps its text
				// and still gets its unit back.
				if (ranges != null && ranges.length == 2) {
					if (ranges[0].equals(ranges[1])) {
						range = ranges[0];
					}
				}
				if (!TextUtils.isEmpty(postfix)) {
					range += postfix;
				}
			}
		}
		return range;
	}
}
