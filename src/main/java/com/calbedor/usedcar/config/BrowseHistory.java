/*
 * Keeps in-memory, static records of viewed cars, viewed articles, favourited car ids and search
 * history, and saves them to preferences. Viewed ids live in LinkedHashSets, so iteration keeps
 * the order in which ids were first added. When saved, they are written with toString in the form
 * "[1, 2]", and only the newest 150 cars or 100 articles are kept in storage. Search history is a
 * list of string maps with the newest first, saved as JSON. The loader also reads the older
 * bracketed keyword list. All state is static and unsynchronized and is shared by every caller.
 */
package com.calbedor.usedcar.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calbedor.ahkit.device.SpHelper;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 车源浏览记录，文章浏览记录，买车搜索历史
 */

public class BrowseHistory {

    //添加收藏车源id
    public static HashSet<Long> concernCarSet;

    // 浏览过的车源
    public static HashSet<Long> glancedCarSet;

    // 浏览过的文章
    public static HashSet<Long> glancedArticleSet;

    // 搜索历史
    public static List<Map<String,String>> searchHistory;
    /**
     * Plain int constants with no other code in this class.
     */
    public static final int SORT_TYPE_6 = 6;
    public static final int SORT_TYPE_7 = 7;
    public static final int SORT_TYPE_8 = 8;
    public static final String KEYWORD_KEY="keywork";
    public static final String SERIES_ID_KEY="seriesId";
    public static final String BRAND_ID_KEY="brandid";
    public static final String LAST_DATE_KEY="lastdate";
    public static final String IS_GOLD_KEY="isGold";
    public static final String DEALER_ID_KEY="dealerid";
    public static final String DEALER_NAME_KEY="dealername";
    /**
     * Default values; DEFAULT_STRING_VALUE is the string form of the same -1000.
     */
    public static int DEFAULT_MIN_VALUE = -1000;
    public static int DEFAULT_MAX_VALUE = -1000;
    public static String DEFAULT_STRING_VALUE = "-1000";
    /**
     * Set to true at declaration and again in resetBrowseState; the code here never reads them.
     */
    public static boolean carSetDirty=true;
    public static boolean articleSetDirty=true;
    public static boolean searchHistoryDirty=true;

    public static int searchCount=0;
    public static int resultCount=0;
    public static boolean isSearching=false;

    /**
     * Parses the stored text by removing the first and last characters, splitting on commas and
     * trimming each part. For example, "[12, 34]" adds 12 and 34. Ids are added to any existing
     * set without clearing it, and a part that is not a number throws NumberFormatException.
     */
    public static void loadGlancedCars(SharedPreferences usedcar_pre){
        if(glancedCarSet == null) {
            glancedCarSet = new LinkedHashSet<>();
        }
        String concerns = usedcar_pre.getString("glancedset", "");

        // A missing key ("" default) and an empty saved set ("[]") both leave the set as it is.
        if(concerns.equals("") || concerns.equals("[]")){
            return;
        }

        concerns = concerns.substring(1, concerns.length() - 1);
        String[] strings = concerns.split(",");
        for(int i = 0; i < strings.length; i++){
            glancedCarSet.add(Long.parseLong(strings[i].trim()));
        }
    }

    /**
     * Re-adding an id already present does not move it within the LinkedHashSet. The set is saved
     * only when preferences are given, but the in-memory set is always updated and returned.
     */
    public static HashSet<Long> addGlancedCar(Long id, SharedPreferences usedcar_pre){
        if(glancedCarSet == null){
            glancedCarSet = new LinkedHashSet<>();
        }
        glancedCarSet.add(id);
        if (usedcar_pre != null)
            saveGlancedCars(usedcar_pre);

        return glancedCarSet;
    }

    /**
     * 保存最近浏览车源的限制为150
     */
    private static void saveGlancedCars(SharedPreferences usedcar_pre){
        // The oldest entries are at the front, so skipping the first size elements keeps the
        // newest 150. For example, with 153 entries size is 3, indexes 3 to 152 are stored, and
        // the in-memory set keeps all 153.
        if(glancedCarSet.size()> 150){
            int size = glancedCarSet.size() - 150;
            Object[] lastArray = glancedCarSet.toArray();
            List<Object> tmpList = new ArrayList<>();
            for(int i = size; i < lastArray.length; i++){
                tmpList.add(lastArray[i]);
            }
            // commit writes synchronously on the calling thread.
            usedcar_pre.edit().putString("glancedset", tmpList.toString()).commit();
        } else {
            usedcar_pre.edit().putString("glancedset", glancedCarSet.toString()).commit();
        }
    }

    /**
     * Reads storage only when the set does not exist yet; later calls do nothing, unlike
     * loadGlancedCars, which adds stored ids on every call.
     */
    public static void loadGlancedArticles(){
        if(glancedArticleSet == null) {
            glancedArticleSet = new LinkedHashSet<>();
            String concerns = AppPreferences.getString("glancedarticleset");
            if(concerns.equals("") || concerns.equals("[]")){
                return;
            }

            concerns = concerns.substring(1, concerns.length() - 1);
            String[] strings = concerns.split(",");
            for(int i = 0; i < strings.length; i++){
                glancedArticleSet.add(Long.parseLong(strings[i].trim()));
            }
        }
    }

    /**
     * 最近浏览文章列表，最多保存100条
     */
    public static HashSet<Long> addGlancedArticle(long articleId){
        if(glancedArticleSet == null){
            glancedArticleSet = new LinkedHashSet<>();
        }
        glancedArticleSet.add(articleId);
        // Same trimming as for cars, with a limit of 100. For example, 104 articles store indexes
        // 4 to 103, and the in-memory set is not trimmed.
        if(glancedArticleSet.size()> 100){
            int size = glancedArticleSet.size() - 100;
            Object[] tmp = glancedArticleSet.toArray();
            List<Object> tmpList = new ArrayList<>();
            for(int i = size; i < tmp.length; i++){
                tmpList.add(tmp[i]);
            }
            AppPreferences.setString("glancedarticleset", tmpList.toString());
        } else {
            AppPreferences.setString("glancedarticleset", glancedArticleSet.toString());
        }

        return glancedArticleSet;
    }

    private static final String SEARCH_HISTORY_PREFS_KEY = "searchHistorysetNew";
    private static Gson gson = null;
    private static Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Clears the current list first, then tries the JSON format. If that yields nothing, it falls
     * back to the older comma list.
     */
    public static void loadSearchHistory(SharedPreferences usedcar_pre){
        if(searchHistory == null) {
            searchHistory = new ArrayList<Map<String,String>>();
        }
        searchHistory.clear();
        String historyStr = usedcar_pre.getString(SEARCH_HISTORY_PREFS_KEY, "");

        if(!TextUtils.isEmpty(historyStr)){
            List<Map<String,String>> o = null;
            // JSON is tried only for text shaped like a list of objects. Parse errors are
            // swallowed and leave o null, so the old-format branch gets its turn.
            if(historyStr.startsWith("[{")&&historyStr.endsWith("}]")){
                try{
                    o =  getGson().fromJson(historyStr, new TypeToken<List<Map<String, String>>>() {}.getType());
                }catch(Exception ex){

                }

                if(o!=null){
                    // Replaces the list object itself, so references that callers held to the old
                    // list no longer see updates.
                    searchHistory	= o;
                }
            }
            // 旧格式：逗号分隔的关键字列表
            if(searchHistory.size()<1 && historyStr.startsWith("[") && historyStr.endsWith("]")){
                // Old-format entries become maps holding only the keyword. Parts are not trimmed,
                // so "[a, b]" gives "a" and " b", and empty parts are skipped.
                historyStr = historyStr.substring(1, historyStr.length() - 1);

                String[] strings = historyStr.split(",");
                for(int i = 0; i < strings.length; i++){
                    if(!TextUtils.isEmpty(strings[i])){
                        Map<String,String> map = new HashMap<String, String>();
                        map.put(KEYWORD_KEY, strings[i]);
                        searchHistory.add(map);
                    }
                }
            }
        }
    }


    /**
     * 添加一条搜索历史，已存在的同名关键字会被移除，新记录放在第一位
     */
    public static void addSearchHistory(Context mContext,String historyWord,String historyWordSeriesId,String historyWordBrandid,int historyWordSortType,int historyWordDealerId,String historyWordDealerName) {
        // An empty keyword changes neither the list nor storage.
        if (TextUtils.isEmpty(historyWord)) {
            return;
        }
        if(searchHistory == null){
            searchHistory = new ArrayList<Map<String,String>>();
        }
        // Removes every entry with the same keyword. i-- revisits the index after a removal shifts
        // the later entries down.
        for(int i = 0; i<searchHistory.size(); i++){
            if(historyWord.equals(searchHistory.get(i).get(KEYWORD_KEY).toString())){
                searchHistory.remove(i);
                i--;
            }
        }

        // Each loop step removes the last entry while the size shrinks. A full list of 10 loses
        // one entry and keeps 9, so adding the new entry brings it back to 10.
        if (searchHistory.size() >= 10) {
            for(int i = 9; i<searchHistory.size(); i++){
                searchHistory.remove(searchHistory.size()-1);
            }
        }

        Map<String,String> map = new HashMap<>();
        map.put(KEYWORD_KEY,historyWord);
        if(TextUtils.isEmpty(historyWordSeriesId)){
            map.put(SERIES_ID_KEY,"");
        }else {
            map.put(SERIES_ID_KEY,historyWordSeriesId);
        }
        if(TextUtils.isEmpty(historyWordBrandid)){
            map.put(BRAND_ID_KEY,"");
        }else {
            map.put(BRAND_ID_KEY,historyWordBrandid);
        }
        // The sort type is stored under IS_GOLD_KEY as text, for example 7 becomes "7". The dealer
        // id is stored the same way under DEALER_ID_KEY.
        map.put(IS_GOLD_KEY,String.valueOf(historyWordSortType));
        map.put(DEALER_ID_KEY,String.valueOf(historyWordDealerId));
        if(TextUtils.isEmpty(historyWordDealerName)){
            map.put(DEALER_NAME_KEY,"");
        }else {
            map.put(DEALER_NAME_KEY,historyWordDealerName);
        }
        // Timestamp in local time, for example "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        map.put(LAST_DATE_KEY, sdf.format(new Date()));

        // Inserted at index 0 so the newest search comes first. The whole list is then saved as
        // JSON in the "usedcar_pre" preferences.
        searchHistory.add(0, map);

        SpHelper.putString(mContext,"usedcar_pre",SEARCH_HISTORY_PREFS_KEY,getGson().toJson(searchHistory));
    }

    /**
     * 清空最近历史车源搜索的prefs
     */
    public static void clearSearchHistory(Context mContext){
        if (mContext==null)
        {
            return;
        }
        if (searchHistory!=null)
        {
            searchHistory.clear();
        }
        // Writes "", which loadSearchHistory reads as an empty history.
        SpHelper.putString(mContext,"usedcar_pre",SEARCH_HISTORY_PREFS_KEY,"");
    }

    /**
     * Kept in memory only; this method saves nothing.
     */
    public static HashSet<Long> addConcernCarId(long id){
        if(concernCarSet == null){
            concernCarSet = new HashSet<>();
        }
        concernCarSet.add(id);
        return concernCarSet;
    }
    /**
     * Drops only the viewed-car set; article and search data stay in memory. The next
     * addGlancedCar creates a new empty set.
     */
    public static void resetBrowseState(){
        glancedCarSet = null;
        carSetDirty=true;
        articleSetDirty=true;
        searchHistoryDirty=true;
    }
}
