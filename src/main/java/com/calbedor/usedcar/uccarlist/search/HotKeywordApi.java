/*
 * Fetches and caches search suggestions for the used-car list search box: a rotating "guess your
 * search" hint, a hot-keyword list, and keyword suggestions for typed text. refreshGuessYourSearch
 * sends recent dealer and car-viewing history to the server and stores the returned list as JSON
 * in AppPreferences. getCachedKeywords parses that JSON back into beans, and getCurrentBean and
 * advanceIndex step through them using the static currentIndex. loadKeywords, loadSuggestions and
 * loadSearchWithCarCount each chain two or three requests inside anonymous callbacks, so each
 * caller callback receives one merged list. In that list, Type 1 marks keywords, Type 2 marks
 * dealers and Type 3 marks the dealer car-count entry.
 */
package com.calbedor.usedcar.uccarlist.search;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.AppSigner;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.bean.event.EventBean;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccardetail.ShopHistoryStore;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.CarDetailHistoryStore;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.HotKeyworkBean;
import com.calbedor.usedcar.uclibrary.ApiUrls;
import com.calbedor.usedcar.uchomepage.HomeShopRecommendModel;
import com.calbedor.usedcar.uchomepage.bean.ShopRecommendBean;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class HotKeywordApi extends RequestHelper {
    public static final String HOT_SERIES_URL = "https://appsapi.carsite.example/phone/v59/cars/GetHotSeriesList.ashx";
    public static final String SEARCH_PERCEPTION_URL = "https://appapi.carsite.example/phone/v48/Car/SearchPerception.ashx";
    public static final String SELL_DEALER_CAR_COUNT_URL = ApiUrls.buildAppApiUrl("/phone/v48", "/Car/SearchSellDealerCarCount.ashx");

    public static final String SEARCH_DEALER_URL = ApiUrls.buildAppApiUrl("/phone/v57", "/dealer/SearchPerception.ashx");
    public static final String GUESS_YOUR_SEARCH_URL = "https://appapi.carsite.example/phone/v56/ucenter/GuessYourSearch.ashx";
    /**
     * Preferences key under which the last successful guess-your-search response list is stored as
     * a JSON array.
     */
    private static final String GUESS_YOUR_SEARCH_KEY = "key_guess_your_search";
    /**
     * Upper bound on the combined keyword and dealer rows in loadSuggestions; dealers only fill
     * the slots left after keywords.
     */
    private static final int MAX_KEYWORD_COUNT = 10;
    /**
     * Position of the hint shown from the cached list, shared by all callers. saveCachedKeywords
     * and refreshGuessYourSearch reset it, advanceIndex moves it, and getCurrentBean wraps it back
     * to 0.
     */
    private static int currentIndex = 0;

    /**
     * Returns the text of the current hint, or null when there is no cache or the current bean is
     * neither a keyword nor a dealer.
     */
    public static String getCurrentKeyword() {
        String keyword = null;
        BaseSearchBean bean = getCurrentBean();
        if (bean != null) {
            if (bean instanceof HotKeyworkBean) {
                keyword = bean.keyword;
            } else if (bean instanceof ShopRecommendBean) {
                // Dealers show their dealer name. The bean keyword is only a fallback, which
                // convertToSearchBeans sets to the same title.
                keyword = ((ShopRecommendBean) bean).getDealername();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = bean.keyword;
                }
            }
        }
        return keyword;
    }

    /**
     * Re-reads and re-parses the cache on every call, so an update written by saveCachedKeywords
     * is picked up on the next call.
     */
    public static BaseSearchBean getCurrentBean() {
        List<BaseSearchBean> beans = getCachedKeywords();
        if (beans != null && !beans.isEmpty()) {
            int size = beans.size();
            // Wraps to the start rather than taking a modulo. With 3 cached beans and currentIndex
            // at 3, this returns beans.get(0) and stores 0. An index far past the end also lands
            // on 0.
            if (currentIndex > size - 1) {
                currentIndex = 0;
            }
            if (beans.get(currentIndex) != null) {
                return beans.get(currentIndex);
            }
        }
        return null;
    }

    /**
     * Only increments; the bound check happens lazily in getCurrentBean, so callers should advance
     * and then read.
     */
    public static void advanceIndex() {
        currentIndex++;
    }

    /**
     * Returns null when nothing is stored, when the JSON fails to parse (the exception is printed
     * and swallowed), or when no entry survives conversion.
     */
    public static List<BaseSearchBean> getCachedKeywords() {
        String raw = AppPreferences.getString(GUESS_YOUR_SEARCH_KEY);
        if (!TextUtils.isEmpty(raw)) {
            try {
                Gson gson = new Gson();
                // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // GuessYourSearchBean objects instead of raw maps.
                ArrayList<GuessYourSearchBean> cachedGuessBeans = gson.fromJson(raw, new TypeToken<ArrayList<GuessYourSearchBean>>() {
                }.getType());
                return convertToSearchBeans(cachedGuessBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Maps server entries to display beans. eventtype 1 becomes a keyword, eventtype 2 becomes a
     * dealer, and any other eventtype or a null entry is dropped.
     */
    private static List<BaseSearchBean> convertToSearchBeans(List<GuessYourSearchBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        List<BaseSearchBean> searchBeans = new ArrayList<>();
        for (GuessYourSearchBean bean : beans) {
            if (bean == null) {
                continue;
            }
            if (bean.eventtype == 1) {
                HotKeyworkBean hotKeyword = new HotKeyworkBean();
                hotKeyword.Type = 1;
                hotKeyword.keyword = bean.title;
                searchBeans.add(hotKeyword);
            } else if (bean.eventtype == 2) {
                if (TextUtils.isEmpty(bean.extstr))
                    continue;
                // extstr holds two ids separated by '^'
                String[] split = bean.extstr.split("\\^");
                if (split == null || split.length != 2)
                    continue;
                // dealerId starts at 0 so that a failed first parse leaves it 0 and the entry is
                // skipped below.
                int dealerId = 0;
                int cityId;
                try {
                    // "123^45" gives dealer 123 in city 45, and "123^x" keeps dealer 123 with city
                    // 0. "x^45" leaves dealerId 0, so that entry is discarded.
                    dealerId = Integer.parseInt(split[0]);
                    cityId = Integer.parseInt(split[1]);
                } catch (Exception e) {
                    cityId = 0;
                }
                if (dealerId == 0)
                    continue;

                ShopRecommendBean shop = new ShopRecommendBean();
                shop.Type = 2;
                shop.keyword = bean.title;
                // Title fills both the dealer name and the keyword, so getCurrentKeyword returns
                // the same text either way.
                shop.setDealername(bean.title);
                shop.setDealerid(dealerId);
                shop.setCid(cityId);
                searchBeans.add(shop);
            }
        }

        // An all-filtered list is reported as null, like an empty cache, so callers have only one
        // "nothing" case to test.
        if (searchBeans == null || searchBeans.isEmpty()) {
            return null;
        }
        return searchBeans;
    }

    /**
     * Empty lists are ignored, so a blank response never overwrites the previous hints.
     * Serialization errors are also dropped silently.
     */
    private static void saveCachedKeywords(List<GuessYourSearchBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        try {
            // The rotation restarts at the first entry of the new list, because the old position
            // may not fit it.
            currentIndex = 0;
            Gson gson = new Gson();
            String raw = gson.toJson(beans);
            AppPreferences.setString(GUESS_YOUR_SEARCH_KEY, raw);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the history parameters and asynchronously replaces the hint cache. On failure or an
     * empty result the old cache stays in use.
     */
    public static void refreshGuessYourSearch(Context context) {
        currentIndex = 0;
        // The event is posted before the request is sent, so subscribers are notified even when
        // the request later fails.
        EventBus.getDefault().post(new EventBean("猜你想搜的关键字", null));
        // TreeMap keeps the parameters ordered by key before AppSigner signs them.
        TreeMap<String, String> params = new TreeMap<>();

        StringBuilder dealersBuilder = new StringBuilder();
        ArrayList<ShopRecommendBean> dealers = ShopHistoryStore.getHistory();
        if (dealers != null && !dealers.isEmpty()) {
            int size = dealers.size();
            for (int i = 0; i < size; i++) {
                // Only history positions 0 to 3 are examined. Invalid entries still use up one of
                // those four positions.
                if (i > 3) {
                    break;
                }
                ShopRecommendBean dealer = dealers.get(i);
                if (dealer == null || TextUtils.isEmpty(dealer.getDealername()) || dealer.getDealerid() == 0)
                    continue;
                if (dealersBuilder.length() > 0) {
                    dealersBuilder.append(",");
                }
                // Each dealer is encoded as name^id^city and dealers are joined by commas. Dealer
                // A (id 5, city 10) and dealer B (id 7, city 0) give "A^5^10,B^7^0".
                dealersBuilder.append(dealer.getDealername()).append("^").append(dealer.getDealerid()).append("^").append(dealer.getCid());
            }
        }
        String dealerIdsQuery = dealersBuilder.toString();
        if (!TextUtils.isEmpty(dealerIdsQuery)) {
            params.put("dealers", dealerIdsQuery);
        }

        List<String> seriesList = new ArrayList<>();
        List<String> brandList = new ArrayList<>();
        ArrayList<CarDetailHistory> histories = CarDetailHistoryStore.getHistory();
        if (histories != null) {
            // Collects up to 12 distinct series ids and 4 distinct brand ids from cars viewed in
            // the last seven days.
            Date today = new Date(System.currentTimeMillis());
            int size = histories.size();
            for (int i = 0; i < size; i++) {
                if (seriesList.size() > 12 && brandList.size() > 4) {
                    break;
                }
                CarDetailHistory history = histories.get(i);
                String seriesId = null;
                String brandId = null;

                // only cars viewed within the last seven days
                Date time = history.getDatetime();
                // The cutoff is recomputed for each entry from the same today value. An entry with
                // no timestamp is treated as too old.
                Date sevenDaysAgo = DateUtils.subtractDays(today, 7);
                if (time == null || time.getTime() < sevenDaysAgo.getTime()) {
                    continue;
                }

                if (history != null && !TextUtils.isEmpty(history.getCarItemJson())) {
                    try {
                        // Ids come from the car JSON stored with each history entry. A parse
                        // failure leaves both ids null, so that entry adds nothing.
                        CarInfoBean carInfoBean = new Gson().fromJson(history.getCarItemJson(), CarInfoBean.class);
                        if (carInfoBean != null) {
                            brandId = String.valueOf(carInfoBean.getBrandid());
                        }
                        if (carInfoBean != null) {
                            seriesId = String.valueOf(carInfoBean.getSeriesid());
                        }
                    } catch (Exception e) {
                    }
                }
                // contains() keeps the lists free of duplicates. Several views of the same series
                // therefore use only one of the 12 slots.
                if (seriesList.size() < 12 && !TextUtils.isEmpty(seriesId) && !seriesList.contains(seriesId)) {
                    seriesList.add(seriesId);
                }
                if (brandList.size() < 4 && !TextUtils.isEmpty(brandId) && !brandList.contains(brandId)) {
                    brandList.add(brandId);
                }
            }
        }
        // Series ids and brand ids are sent comma-joined, for example "101,202", and each
        // parameter is omitted when its list is empty.
        if (seriesList != null && !seriesList.isEmpty()) {
            StringBuilder seriesBuilder = new StringBuilder();
            for (int i = 0; i < seriesList.size(); i++) {
                if (i != 0) {
                    seriesBuilder.append(",");
                }
                seriesBuilder.append(seriesList.get(i));
            }
            params.put("series", seriesBuilder.toString());
        }
        if (brandList != null && !brandList.isEmpty()) {
            StringBuilder brandsBuilder = new StringBuilder();
            for (int i = 0; i < brandList.size(); i++) {
                if (i != 0) {
                    brandsBuilder.append(",");
                }
                brandsBuilder.append(brandList.get(i));
            }
            params.put("brands", brandsBuilder.toString());
        }

        // Only a successful response with a non-empty list replaces the cache. Failures are
        // ignored.
        request("GET", GUESS_YOUR_SEARCH_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<GuessYourSearchListBean>>() {
                },
                new ResponseCallback<GuessYourSearchListBean>() {

                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<GuessYourSearchListBean> body) {
                        if (body != null && body.isSuccess() && body.result != null) {
                            if (body.result.list != null && !body.result.list.isEmpty()) {
                                saveCachedKeywords(body.result.list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    }
                });
    }

    /**
     * Loads hot keywords and then recommended dealers, and calls back once with keywords first and
     * dealers after them. A failed step contributes nothing but does not stop the chain.
     */
    public static void loadKeywords(Context context, KeywordListCallback callback) {
        if (callback == null) {
            return;
        }

        requestHotSeriesList(context, new ResponseCallback<KeyworkBean>() {

            // Per-request accumulator owned by this callback instance. The nested dealer callback
            // appends to it before it is passed on.
            private List<BaseSearchBean> results = new ArrayList<>();


            @Override
            public void onSuccess(HttpRequest request, ResponseBean<KeyworkBean> body) {
                results.clear();

                if (body != null && body.isSuccess() && body.result != null) {
                    List<HotKeyworkBean> list = body.result.list;
                    if (list != null && !list.isEmpty()) {
                        for (HotKeyworkBean bean : list) {
                            bean.Type = 1;
                        }
                        results.addAll(list);
                    }
                }
                // Called on both success and failure, so the dealer request and the final callback
                // always run.
                finish();
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                finish();
            }

            private void finish() {
                HomeShopRecommendModel.loadRecommend(context, new ResponseCallback<List<ShopRecommendBean>>() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean<List<ShopRecommendBean>> body) {
                        if (body != null && body.isSuccess() && body.result != null) {
                            List<ShopRecommendBean> list = body.result;
                            if (list != null && !list.isEmpty()) {
                                for (ShopRecommendBean bean : list) {
                                    // Recommended dealers have no keyword from the server, so
                                    // their dealer name is used as the displayed text.
                                    bean.keyword = bean.getDealername();
                                    bean.Type = 2;
                                }
                                results.addAll(list);
                            }
                        }
                        // The caller receives the same list instance that this callback builds,
                        // whether the dealer step succeeds or fails.
                        callback.onKeywordsLoaded(results);
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        callback.onKeywordsLoaded(results);
                    }
                });

            }
        });
    }


    /**
     * Sends pid and cid of the selected city when one is set, and otherwise only the default
     * signed parameters.
     */
    public static void requestHotSeriesList(Context context, ResponseCallback<KeyworkBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        SelectCityBean city = CitySelectUtil.getSelectedCity(context);
        if (city != null) {
            params.put("pid", String.valueOf(city.getProvinceId()));
            params.put("cid", String.valueOf(city.getCityId()));
        }

        request("GET", HOT_SERIES_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<KeyworkBean>>() {
                }, callback);
    }

    /**
     * Combines keyword suggestions for the typed text with matching dealers, capped at
     * MAX_KEYWORD_COUNT when the dealer step runs. onDealerIdsLoaded fires before onResultsLoaded.
     * onDealersFound is never called from here.
     */
    public static void loadSuggestions(final Context context, final String keyword, SearchCallback callback) {
        if (callback == null) {
            return;
        }

        requestSearchPerception(context, keyword, new ResponseCallback<KeyworkBean>() {

            // Holds the keyword suggestions first. Dealer rows are appended after them in
            // finish().
            private List<BaseSearchBean> results = new ArrayList<>();


            @Override
            public void onSuccess(HttpRequest request, ResponseBean<KeyworkBean> body) {
                results.clear();

                if (body != null && body.isSuccess() && body.result != null) {
                    List<HotKeyworkBean> list = body.result.list;
                    if (list != null && !list.isEmpty()) {
                        for (HotKeyworkBean bean : list) {
                            bean.Type = 1;
                        }
                        results.addAll(list);
                    }
                }
                finish();
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                finish();
            }

            private void finish() {
                // Size after the keyword step, which decides whether dealers are needed and how
                // many.
                int size = results.size();

                // fill up to MAX_KEYWORD_COUNT entries with matching dealers
                if (size < MAX_KEYWORD_COUNT) {
                    // Asks only for the free slots: 7 keyword suggestions lead to num=3. With 10
                    // or more, no dealer request is made and the keyword list is returned as is.
                    requestDealerSearch(context, keyword, MAX_KEYWORD_COUNT - size, new ResponseCallback<StoreBean>() {
                        @Override
                        public void onSuccess(HttpRequest request, ResponseBean<StoreBean> body) {
                            if (body != null && body.isSuccess() && body.result != null) {
                                if (body.result.list != null) {
                                    List<ShopRecommendBean> list = body.result.list;
                                    if (list != null && !list.isEmpty()) {
                                        int size = list.size();
                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < size; i++) {
                                            list.get(i).Type = 2;
                                            // Dealer rows carry the server's kw echo as their
                                            // keyword, not the text the user typed.
                                            list.get(i).keyword = body.result.kw;
                                            if (i != 0) {
                                                sb.append(",");
                                            }
                                            sb.append(list.get(i).getDealerid());
                                        }
                                        // The ids are reported comma-joined, for example "12,34",
                                        // and only when at least one dealer came back.
                                        if (!TextUtils.isEmpty(sb)) {
                                            callback.onDealerIdsLoaded(sb.toString());
                                        }
                                        results.addAll(list);
                                    }
                                }
                            }
                            callback.onResultsLoaded(results);
                        }

                        @Override
                        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                            callback.onResultsLoaded(results);
                        }
                    });
                } else {
                    // Enough keywords already exist, so the result is delivered without a dealer
                    // request.
                    callback.onResultsLoaded(results);
                }

            }
        });
    }

    /**
     * Puts a car-count entry ahead of the loadSuggestions results for the same keyword. Nothing
     * happens when the callback or the context is null.
     */
    public static void loadSearchWithCarCount(Context context, final String keyword, final SearchCallback callback) {
        if (callback == null || context == null) {
            return;
        }

        requestSellDealerCarCount(context, keyword, new ResponseCallback<SearchSellDealerCarCountBean>() {

            // Holds at most the single Type 3 count entry before the suggestions are appended.
            private List<BaseSearchBean> results = new ArrayList<>();

            @Override
            public void onSuccess(HttpRequest request, ResponseBean<SearchSellDealerCarCountBean> body) {
                results.clear();

                if (ResponseBean.isValid(body)) {

                    SearchSellDealerCarCountBean result = body.result;
                    // A zero count adds no row and skips onDealersFound, so the list then holds
                    // only suggestions.
                    if (result.count > 0) {
                        result.Type = 3;
                        results.add(result);
                        if (callback != null) {
                            callback.onDealersFound(keyword);
                        }
                    }
                }
                finish();
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                finish();
            }

            // Runs after both success and failure of the count request, so suggestions are always
            // loaded.
            private void finish() {
                loadSuggestions(context, keyword, new SearchCallback() {
                    @Override
                    public void onResultsLoaded(List<BaseSearchBean> results2) {
                        if (callback != null) {
                            // Appends into this callback's own list so the count entry stays
                            // first, then delivers the combined list.
                            results.addAll(results2);
                            callback.onResultsLoaded(results);
                        }
                    }

                    @Override
                    public void onDealerIdsLoaded(String dealerIds) {
                        if (callback != null) {
                            callback.onDealerIdsLoaded(dealerIds);
                        }
                    }

                    // Left empty because loadSuggestions never calls it. onDealersFound reaches
                    // the outer callback only from the count step above.
                    @Override
                    public void onDealersFound(String kw) {

                    }
                });
            }
        });
    }


    /**
     * Sends kw only when it is non-empty. Only the province id is added here, not the city id.
     */
    private static void requestSearchPerception(Context context, String keyword, ResponseCallback<KeyworkBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();

        if (!TextUtils.isEmpty(keyword)) {
            params.put("kw", keyword);
        }

        SelectCityBean city = CitySelectUtil.getSelectedCity(context);
        if (city != null) {
            params.put("pid", String.valueOf(city.getProvinceId()));
        }

        request("GET", SEARCH_PERCEPTION_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<KeyworkBean>>() {
                }, callback);
    }

    /**
     * Adds each of areaid, pid and cid only when isValidCityId accepts it, so any one of them can
     * be missing.
     */
    public static void requestSellDealerCarCount(Context context, String keyword, ResponseCallback<SearchSellDealerCarCountBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("kw", keyword);
        }

        SelectCityBean city = CitySelectUtil.getSelectedCity(context);
        if (city != null) {
            if (CitySelectUtil.isValidCityId(city.getHotAreaId())) {
                params.put("areaid", String.valueOf(city.getHotAreaId()));
            }
            if (CitySelectUtil.isValidCityId(city.getProvinceId())) {
                params.put("pid", String.valueOf(city.getProvinceId()));
            }
            long cityId = city.getCityId();
            if (CitySelectUtil.isValidCityId(cityId)) {
                params.put("cid", String.valueOf(cityId));
            }
        }

        request("GET", SELL_DEALER_CAR_COUNT_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<SearchSellDealerCarCountBean>>() {
                }, callback);
    }

    /**
     * num is the number of dealer rows still wanted. This call uses the request overload that also
     * takes the context.
     */
    private static void requestDealerSearch(Context context, String keyword, int num, ResponseCallback<StoreBean> callback) {
        TreeMap<String, String> params = new TreeMap<>();
        // kw is added without an emptiness check, unlike the other requests in this class.
        params.put("kw", keyword);
        params.put("num", String.valueOf(num));

        SelectCityBean city = CitySelectUtil.getSelectedCity(context);
        if (city != null) {
            long cityId = city.getCityId();
            if (CitySelectUtil.isValidCityId(cityId)) {
                params.put("cid", String.valueOf(cityId));
            }
        }

        request(context, "GET", SEARCH_DEALER_URL, AppSigner.signWithDefaults(context, params),
                new TypeToken<ResponseBean<StoreBean>>() {
                }, callback);
    }

    /**
     * Receives the results of loadSuggestions and loadSearchWithCarCount. Dealer ids arrive before
     * the results list, and onDealersFound only follows a positive car count.
     */
    public interface SearchCallback {
        void onDealerIdsLoaded(String dealerIds);

        void onResultsLoaded(List<BaseSearchBean> results);

        void onDealersFound(String kw);
    }

    /**
     * Invoked exactly once per loadKeywords call with the merged keyword and dealer list, which
     * may be empty.
     */
    public interface KeywordListCallback {
        void onKeywordsLoaded(List<BaseSearchBean> results);
    }
}
