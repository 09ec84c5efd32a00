/*
 * Base for search panel entries: Type holds one of the three TYPE_ constants, and Gson fills
 * keyword from a "keyword" or a "seriesname" JSON field.
 */
package com.calbedor.usedcar.uccarlist.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseSearchBean implements Serializable {
    public static final int TYPE_HOT_KEYWORD = 1;
    public static final int TYPE_SHOP_RECOMMEND = 2;
    public static final int TYPE_DEALER_COUNT = 3;
    public int Type;
    @SerializedName(
            value = "keyword",
            alternate = {"seriesname"}
    )
    public String keyword;
}
