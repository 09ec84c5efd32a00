/*
 * Turns an incoming deep-link intent into a navigation action and then finishes itself, so the
 * activity is only a router. dispatchIntent records the optional push payload, then branches on
 * the URI path: some paths go straight to a router or feedback screen, and the others build an
 * Intent for a dedicated activity or for FragmentRootActivity. For FragmentRootActivity the
 * fragment comes from findLoadFragment, and putSchemeExtras fills path-specific extras, mostly
 * decoded from the JSON "param" query value. pageTitle and sourceEnum are shared state: they are
 * seeded from the intent, may be overwritten by applySourceTitle, and are then read by the default
 * branch and openCarDetail.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.CarDetailRouter;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.ZoneRouter;
import com.calbedor.usedcar.funcmodule.launch.LaunchActivity;
import com.calbedor.usedcar.funcmodule.push.PushDispatcher;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.bean.SameSeriesBean;
import com.calbedor.usedcar.uccarlist.thousandfaces.RecommendCarsActivity;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.uccontent.bean.Push;
import com.calbedor.usedcar.ucpublishcar.SellCarFragment;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.util.CityParamEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every entry point goes through onCreate, so each new launch re-runs the full dispatch.
 */
public class SchemeActivity extends BaseActivity{
    /**
     * Starts as the intent's "title" extra; applySourceTitle replaces it for known source tags,
     * and the result is forwarded to fragment pages and car detail.
     */
    private String pageTitle;
    /**
     * Stays null unless the intent carries a SourceEnum extra or applySourceTitle recognises a
     * source; null lets openCarDetail and the /filtersimple extras pick their own defaults.
     */
    private CarListViewFragment.SourceEnum sourceEnum;

    /**
     * All work happens during creation; nothing here depends on later lifecycle callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchIntent();
    }

    /**
     * Nothing is routed when the intent has no scheme, no data URI or an empty path, and an
     * unknown path in the default branch also returns early without starting anything. Paths
     * handled entirely by a router call finish and return here, while the others fall through to
     * the shared putSchemeExtras/startActivity/finish tail.
     */
    private void dispatchIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            pageTitle = mIntent.getStringExtra("title");
            //推送打点
            if(mIntent.getSerializableExtra("KRouterMainSource") instanceof CarListViewFragment.SourceEnum){
                // The instanceof check keeps a non-enum or missing extra from causing a
                // ClassCastException, leaving sourceEnum null.
                sourceEnum = (CarListViewFragment.SourceEnum) mIntent.getSerializableExtra("KRouterMainSource");
            }
            // The push is recorded before routing, so it is counted whichever path follows.
            if (mIntent.getSerializableExtra("push") != null) {
                final Push push = (Push)mIntent.getSerializableExtra("push");
                PushDispatcher.recordPush(activity, push);
            }

            if(!TextUtils.isEmpty(mIntent.getScheme())){
                Uri uri = mIntent.getData();
                if(uri != null){
                    // getPath keeps the leading slash, so the case labels all start with "/".
                    String schemePath = uri.getPath();
                    Intent intent = null;
                    if(!TextUtils.isEmpty(schemePath)){
                        switch (schemePath){
                            case "/main":
                                //返回首页
                                intent = new Intent(this, MainTabActivity.class);
                                // NEW_TASK together with a zero-duration transition lets the home
                                // screen appear without an animation from this short-lived router.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                                return;
                            case "/launch":// 启动页
                                // Looks through up to 30 running tasks; the first one whose top
                                // activity belongs to this app's package is brought to the front
                                // and no splash is shown. Only when no such task is found does
                                // LaunchActivity start fresh as ACTION_MAIN in a new task.
                                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(30);
                                for (ActivityManager.RunningTaskInfo runningTaskInfo : appTask) {
                                    String pkName = runningTaskInfo.topActivity.getPackageName();
                                    if (pkName.equals(AppInfo.getPackageName(this))) {
                                        am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                                        overridePendingTransition(0, 0);
                                        finish();
                                        return;
                                    }
                                }
                                intent = new Intent(this, LaunchActivity.class);
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                                return;
                            // This path and /personalcarlist match no case in putSchemeExtras, so
                            // their target activities start with no extras.
                            case "/concern":
                                intent = new Intent(this, ConcernCarListNewActivity.class);
                                break;
                            case "/feedback":
                                FeedbackAPI.openFeedbackActivity();
                                finish();
                                return;
                            case "/personalcarlist":
                                intent = new Intent(this, RecommendCarsActivity.class);
                                break;
                            case "/articledetail":
                                openArticle(uri,false);
                                finish();
                                return;
                            case "/pushstrategylist":
                            case "/articlelist":
                                UsedCarRouter.openStrategyList();
                                finish();
                                return;
                            case  "/articlecomments":
                                openArticle(uri,true);
                                finish();
                                return;
                            // applySourceTitle must run first because openCarDetail reads the
                            // pageTitle and sourceEnum it may set.
                            case "/cardetail":
                                applySourceTitle(uri);
                                openCarDetail(uri);
                                finish();
                                return;
                            case "/zone":
                                handleZoneScheme(uri);
                                finish();
                                return;
                            default:
                                // Paths that findLoadFragment does not know give null, and the
                                // return leaves the activity without starting anything.
                                FragmentRootActivity.LoadFragment loadFragment = findLoadFragment(schemePath);
                                if (null == loadFragment){
                                    return;
                                }
                                intent = new Intent(this, FragmentRootActivity.class);
                                intent.putExtra("fragment",loadFragment);
                                // Runs after the fragment is chosen but before the extras are
                                // copied, so a recognised source tag overrides any title or source
                                // that came in with the intent.
                                applySourceTitle(uri);// 设置专题页私有的标题和参数
                                if(!TextUtils.isEmpty(pageTitle)){
                                    intent.putExtra("title",pageTitle);
                                }
                                if(sourceEnum != null){
                                    intent.putExtra("KRouterMainSource",sourceEnum);
                                }
                                break;
                        }
                        // putSchemeExtras may read extras already placed on intent, such as
                        // KRouterMainSource for /filtersimple, so it has to come after the switch.
                        putSchemeExtras(this, uri, schemePath, intent);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Any missing param, decode failure or JSON error is swallowed, and then no zone is opened.
     */
    private void handleZoneScheme(Uri uri) {
        try {
            String paramparameter = uri.getQueryParameter("param");
            JSONObject param = new JSONObject(URLDecoder.decode(paramparameter, "UTF-8"));
            String KRouterMainSource = param.optString("KRouterMainSource");
            String KRouterMainModel = param.optString("KRouterMainModel");
            String pushjson = param.optString("pushJson");
            String from = param.optString("from");
            String sourcePush = param.optString("source_push");
            boolean fromPush = false;
            // Boolean.valueOf is true only for "true" in any letter case, so values such as "1"
            // leave fromPush false.
            if (!TextUtils.isEmpty(sourcePush)) fromPush = Boolean.valueOf(sourcePush);

            String zonesourcePush = param.optString("source_local_push");
            boolean zonefromPush = false;
            if (!TextUtils.isEmpty(zonesourcePush)) zonefromPush = Boolean.valueOf(zonesourcePush);
            // source_local_push is read the same way into a second flag passed separately to the
            // router.
            ZoneRouter.openZone(KRouterMainSource, KRouterMainModel, null, pushjson, null,from,fromPush,zonefromPush);
        } catch (Exception e){}
    }

    /**
     * The same decoded param is read twice, as a JSONObject for the frompush flag and as a
     * CarInfoBean for the car itself. A missing param or any parse failure ends in the catch and
     * nothing opens.
     */
    private void openCarDetail(Uri uri) {
        try {
            String paramparameter = uri.getQueryParameter("param");
            String param = URLDecoder.decode(paramparameter, "UTF-8");
            JSONObject jsonObject = new JSONObject(param);
            CarInfoBean carInfoBean = JsonUtil.fromJson(param, CarInfoBean.class);
            if (carInfoBean != null) {
                // The source string is chosen in order: an existing sourceEnum wins, otherwise
                // frompush "1" gives CONCERNPUSH, and anything else gives WEB. For example, with
                // sourceEnum null and param {"frompush":"1","carid":5} the source is CONCERNPUSH.
                CarDetailRouter.openCarDetail(sourceEnum != null ? sourceEnum.toString() :
                        "1".equals(jsonObject.optString("frompush")) ? CarListViewFragment.SourceEnum.CONCERNPUSH.toString(): CarListViewFragment.SourceEnum.WEB.toString(), carInfoBean.toString(), String.valueOf(carInfoBean.getCarid()), null, pageTitle);
            }
        }catch (Exception e){

        }
    }


    /**
     * Shared by /articledetail (isComments false) and /articlecomments (isComments true); both
     * decode the JSON "param" and read articleid, url and source.
     */
    private void openArticle(Uri mUri, boolean isComments){
        try {
            String paramparameter = mUri.getQueryParameter("param");
            JSONObject param = new JSONObject(URLDecoder.decode(paramparameter, "UTF-8"));
            String position = param.optString("articleid");
            String url = param.optString("url");
            String source = param.optString("source");
            // A comment list needs only articleid, while a detail page also needs a url. For
            // example, /articledetail with articleid "12" and no url falls to the else branch.
            if (!TextUtils.isEmpty(position) && (isComments || !TextUtils.isEmpty(url))) {
                Article article = new Article();
                article.setArticleidFromString(position);
                article.setUrl(url);
                if(isComments){
                    UsedCarRouter.openCommentList(source, position, article.toString());
                }else {
                    UsedCarRouter.openStrategyDetailFrom(source, article.toString());
                }
            }else {
                // The fallback opens the strategy detail from push-style fields instead of an
                // Article; source_push becomes true only for the text "true".
                String KRouterMainModel = param.optString("KRouterMainModel");
                String pushjson = param.optString("pushJson");
                String from = param.optString("from");
                String sourcePush = param.optString("source_push");
                boolean fromPush = false;
                if (!TextUtils.isEmpty(sourcePush)) fromPush = Boolean.valueOf(sourcePush);
                UsedCarRouter.openStrategyDetail(source, KRouterMainModel, pushjson, from, fromPush);
            }
        }catch(JSONException | UnsupportedEncodingException e) {
        }catch (Exception e){
        }
    }

    /**
     * Maps only the paths that are shown inside FragmentRootActivity; any other path returns null,
     * which dispatchIntent treats as unroutable.
     */
    private FragmentRootActivity.LoadFragment findLoadFragment(String strKey){
        FragmentRootActivity.LoadFragment loadFragment = null;
        switch (strKey){
            case "/search"://首页搜索对应的名称
                loadFragment = FragmentRootActivity.LoadFragment.SEARCH_CARLIST_SCHEME;
                break;
            case "/filter":
                loadFragment = FragmentRootActivity.LoadFragment.FITER_CARLIST_SCHEME;
                break;
            case "/filtersimple":// 找二手车改版：购车导购页
                loadFragment = FragmentRootActivity.LoadFragment.BUYCAR_SIMPLE;
                break;
            case "/assess":
                loadFragment = FragmentRootActivity.LoadFragment.Evalute;
                break;
            case "/limit":
                loadFragment = FragmentRootActivity.LoadFragment.LIMITMOVE;
                break;
            case "/collect":
                loadFragment = FragmentRootActivity.LoadFragment.COLLECT;
                break;
            case "/browsecars"://browsecarsprotocol
                loadFragment = FragmentRootActivity.LoadFragment.BROWSE_CARS;
                break;
            case "/web":
                loadFragment = FragmentRootActivity.LoadFragment.WEB;
                break;
            case "/sameseries":
                loadFragment = FragmentRootActivity.LoadFragment.SAME;
                break;
            case "/salecar":
                loadFragment = FragmentRootActivity.LoadFragment.SELLCAR;
                break;
        }
        return loadFragment;
    }

    /**
     * Adds extras for the path chosen in dispatchIntent; paths without a case here leave the
     * intent unchanged. Most branches decode the JSON in the "param" query value, and failures are
     * caught so the page still opens with fewer extras.
     */
    private void putSchemeExtras(Context context, Uri uri, String strKey, Intent intent){
        switch (strKey){
            // The "keywords" entry is dropped from the filter map before it is passed on. For
            // example, {"keywords":"x","price":"5"} reaches the fragment as {"price":"5"}.
            case "/filter":
                HashMap<String,String> filterData = parseQueryMap(context, uri);
                if(filterData != null && filterData.size() > 0){
                    if(filterData.containsKey("keywords")){
                        filterData.remove("keywords");
                    }
                }
                intent.putExtra("data", filterData);
                intent.putExtra("source_scheme", SchemeCarListFragment.Source.HTML_FILTER);
                break;
            case "/filtersimple":
                intent.putExtra("data", parseQueryMap(context, uri));
                // dispatchIntent has already copied sourceEnum here when it was set, so WEB is
                // only the fallback for an intent with no known source.
                if(intent.getSerializableExtra("KRouterMainSource") == null){
                    intent.putExtra("KRouterMainSource",CarListViewFragment.SourceEnum.WEB);
                }
                break;
            // Brand, series and spec ids are stripped from search queries, so a search link keeps
            // only its other conditions.
            case "/search":
                HashMap<String,String> queryMap = parseQueryMap(context,uri);
                if(queryMap != null && queryMap.size() > 0){
                    if(queryMap.containsKey("brandid")){
                        queryMap.remove("brandid");
                    }
                    if(queryMap.containsKey("seriesid")){
                        queryMap.remove("seriesid");
                    }
                    if(queryMap.containsKey("specid")){
                        queryMap.remove("specid");
                    }

                }
                intent.putExtra("data",queryMap);
                intent.putExtra("source_scheme", SchemeCarListFragment.Source.HTML_SEARCH);
                break;
            case "/web":
                try {
                    String webparameter = uri.getQueryParameter("param");
                    // The param text is used as getQueryParameter returns it, without the extra
                    // URLDecoder pass the other branches apply.
                    JSONObject param = new JSONObject(webparameter);
                    String url = param.optString("url");
                    intent.putExtra("url", url);
                } catch (JSONException e) {
                } catch (Exception e) {
                }
                break;
            case "/sameseries":
                try {
                    String sameseries = uri.getQueryParameter("param");
                    if (sameseries != null){
                        JSONObject jsonObject = new JSONObject(URLDecoder.decode(sameseries, "UTF-8"));
                        // Missing keys fall back to the opt* defaults, 0 for the numbers and an
                        // empty string for the names, so the bean is always built once the JSON
                        // parses.
                        int seriesId = jsonObject.optInt("seriesid");
                        long cId = jsonObject.optLong("cid");
                        String cname = jsonObject.optString("cname");
                        int brandId = jsonObject.optInt("brandid");
                        long pId = jsonObject.optLong("pid");
                        String pname = jsonObject.optString("pname");
                        SameSeriesBean sameseriesbean = new SameSeriesBean(seriesId, cId, cname, brandId, pId, pname);
                        intent.putExtra("SOURCE", ConcernCarListDetailFragment.Source.ASSESS);
                        intent.putExtra("sameseries", sameseriesbean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case "/salecar":
                try {
                    String source = uri.getQueryParameter("source");
                    // Any source value other than the three known tags, including no source at
                    // all, maps to OTHER.
                    if ("gujia".equals(source)) {
                        intent.putExtra("Source", SellCarFragment.Source.SALECAR_ASSESSMENT);
                    } else if ("saleCarFromDetailWeb".equals(source)) {
                        intent.putExtra("Source", SellCarFragment.Source.CAR_DETAIL);
                    } else if("bulletin".equals(source)){
                        intent.putExtra("Source", SellCarFragment.Source.BULLETIN);
                    } else {
                        intent.putExtra("Source", SellCarFragment.Source.OTHER);
                    }

                    //车辆信息JSON串，可空
                    String salecar = uri.getQueryParameter("param");
                    // The car info JSON is optional and forwarded only as a decoded string; it is
                    // not parsed here.
                    if (salecar != null) {
                        String carInfoJsonString = URLDecoder.decode(salecar, "UTF-8");
                        if (!TextUtils.isEmpty(carInfoJsonString)) {
                            intent.putExtra("CarInfoJsonString", carInfoJsonString);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // Only the "url" field of the decoded JSON is passed on, under the key "URL".
            case "/assess": {
                try {
                    String assess = uri.getQueryParameter("param");
                    if (assess != null) {
                        JSONObject jsonObject = new JSONObject(URLDecoder.decode(assess, "UTF-8"));
                        String url = jsonObject.optString("url");
                        intent.putExtra("URL", url);

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Always returns a map, never null; it is empty when the uri, the param or valid JSON is
     * missing. Only entries whose string value is non-empty are kept, so {"a":"","b":"2"} yields
     * {b=2}.
     */
    private HashMap<String,String> parseQueryMap(Context context,Uri uri){
        HashMap<String,String> map = new HashMap<>();
        if(uri != null){
            String param = uri.getQueryParameter("param");

            // City parameters are added only when a city has been selected and param is non-empty,
            // and this happens before the second URL decode.
            SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(context);
            // 根据当前选择的城市改变param里的城市id
            if(selectCityBean != null && !TextUtils.isEmpty(param)){
                param = CityParamEncoder.appendCityParams(param, selectCityBean);
            }

            String queryParam = null;
            try {
                // getQueryParameter has already decoded the value once; this second decode handles
                // a param that was encoded twice.
                queryParam = param == null ? null : URLDecoder.decode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 is reported as unsupported, the raw query value is used instead, so any
                // appended city parameters are dropped on that path.
                queryParam = uri.getQueryParameter("param");
            }
            if(!TextUtils.isEmpty(queryParam)){
                try {
                    JSONObject jsonObject = new JSONObject(queryParam);
                    // Each value is read with getString, so every entry in the map is text.
                    Iterator iterator = jsonObject.keys();
                    while(iterator.hasNext()){
                        String key = (String) iterator.next();
                        String value = jsonObject.getString(key);
                        if(!TextUtils.isEmpty(value)) map.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }


    /**
     * Reads the source tag by splitting the whole URI text on "&source=" and matching everything
     * after the first occurrence. For example, "...?param=x&source=worthbuyWeb" gives
     * "worthbuyWeb". If more query parts follow, the tail contains them too, no case matches, and
     * pageTitle and sourceEnum stay unchanged.
     */
    private void applySourceTitle(Uri uri){
        if (uri != null) {
            // A URI whose source is the first query parameter ("?source=") has no "&source=" and
            // is not split, so nothing changes.
            String[] split = uri.toString().split("&source=");
            if (split.length >= 2) {
                Log.i("title", split[1]);
                // Each known tag sets a fixed title together with its matching SourceEnum; unknown
                // tags leave both fields as they were.
                switch (split[1]) {
                    case "seriveSpecialDriveCarWeb":
                        pageTitle = "\u670d\u52a1\u5927\u5385-\u4e13\u9898\u627e\u8f66-\u82b1\u94b1\u5f00\u597d\u8f66";
                        sourceEnum = CarListViewFragment.SourceEnum.SERVER_CENTER;
                        break;
                    case "seriveSpecialExerciseCarWeb":
                        pageTitle = "\u670d\u52a1\u5927\u5385-\u4e13\u9898\u627e\u8f66-\u7ec3\u624b\u8f66";
                        sourceEnum = CarListViewFragment.SourceEnum.SERVER_CENTER;
                        break;
                    case "seriveSpecialEaseCarWeb":
                        pageTitle = "\u670d\u52a1\u5927\u5385-\u4e13\u9898\u627e\u8f66-\u653e\u5fc3\u8f66";
                        sourceEnum = CarListViewFragment.SourceEnum.SERVER_CENTER;
                        break;
                    case "seriveSpecialNewCarWeb":
                        pageTitle = "\u670d\u52a1\u5927\u5385-\u4e13\u9898\u627e\u8f66-\u51c6\u65b0\u8f66";
                        sourceEnum = CarListViewFragment.SourceEnum.SERVER_CENTER;
                        break;
                    case "seriveSpecialSUVCarWeb":
                        pageTitle = "\u670d\u52a1\u5927\u5385-\u4e13\u9898\u627e\u8f66-\u57ce\u5e02SUV";
                        sourceEnum = CarListViewFragment.SourceEnum.SERVER_CENTER;
                        break;
                    case "seriveGuessWeb"://金融猜你喜欢
                        pageTitle = "\u670d\u52a1\u5927\u5385-\u91d1\u878d\u731c\u4f60\u559c\u6b22";
                        sourceEnum = CarListViewFragment.SourceEnum.SERVER_CENTER;
                        break;
                    case "homeHotSaleCarMoreWeb"://首页热销车的更多车
                        pageTitle = "-\u66f4\u591a";
                        sourceEnum = CarListViewFragment.SourceEnum.HOME_HOT_SALES;
                        break;
                    case "havegoodgoodsWeb"://个性化专题-有好货
                        pageTitle = "\u4e2a\u6027\u5316\u4e13\u9898-\u6709\u597d\u8d27";
                        sourceEnum = CarListViewFragment.SourceEnum.HOME_PERSONALIZED;
                        break;
                    case "worthbuyWeb"://个性化专题-值得买
                        pageTitle = "\u4e2a\u6027\u5316\u4e13\u9898-\u503c\u5f97\u4e70";
                        sourceEnum = CarListViewFragment.SourceEnum.HOME_PERSONALIZED;
                        break;
                    case "explosionsaleWeb"://个性化专题-销售爆款
                        pageTitle = "\u4e2a\u6027\u5316\u4e13\u9898-\u9500\u552e\u7206\u6b3e";
                        sourceEnum = CarListViewFragment.SourceEnum.HOME_PERSONALIZED;
                        break;
                    case "bigbrandWeb"://个性化专题-非常大牌
                        pageTitle = "\u4e2a\u6027\u5316\u4e13\u9898-\u975e\u5e38\u5927\u724c";
                        sourceEnum = CarListViewFragment.SourceEnum.HOME_PERSONALIZED;
                        break;
                }
            }
        }
    }
}
