package com.calbedor.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in backend's own data set (see StandInServer): brands, series and specs, cities,
 * dealers, users, cars, an appraisal, articles with comments, banners, ads, home cards, one app-version record,
 * and the state the requests change (sign-ins, codes, collections, subscriptions, messages, offers,
 * published cars, uploaded logs). Records are maps keyed by the JSON names the app's beans read;
 * keys starting with "_" are the server's own and are never sent. "@BASE@" in a value is replaced
 * by the address the request came in on.
 */
public final class StandInData {

    static final String BASE = "@BASE@";
    /** The data set's clock: seed dates are relative to the moment the server class loaded. */
    static final long NOW = System.currentTimeMillis();
    static final int YEAR;
    static final int MONTH;

    static {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(NOW);
        YEAR = cal.get(java.util.Calendar.YEAR);
        MONTH = cal.get(java.util.Calendar.MONTH) + 1;
    }

    // ---- geography: {pid, pname, cid, cname, lat, lng}
    static final Object[][] CITIES = {
            {110000, "北京", 110100, "北京", 39.90, 116.40},
            {310000, "上海", 310100, "上海", 31.23, 121.47},
            {440000, "广东", 440100, "广州", 23.13, 113.26},
            {440000, "广东", 440300, "深圳", 22.54, 114.06},
    };
    /** Hot areas the server knows: id -> city ids. Other areaid values are not a filter. */
    static final Map<String, Set<String>> AREAS = new HashMap<>();

    static {
        AREAS.put("201", new HashSet<>(Arrays.asList("440100", "440300")));
    }

    // ---- brands {brandid, name, firstletter, countryid}
    static final Object[][] BRANDS = {
            {1, "大众", "D", 2}, {15, "宝马", "B", 2}, {33, "奥迪", "A", 2}, {3, "丰田", "F", 3}, {14, "本田", "B", 3},
    };
    // ---- series {seriesid, brandid, name, factoryid, factoryname, levelid, new price (万)}
    static final Object[][] SERIES = {
            {614, 1, "速腾", 8, "一汽-大众", 3, 15.0}, {528, 1, "帕萨特", 9, "上汽大众", 4, 22.0},
            {66, 15, "宝马3系", 51, "华晨宝马", 4, 35.0}, {65, 15, "宝马5系", 51, "华晨宝马", 5, 50.0},
            {692, 33, "奥迪A4L", 39, "一汽-大众奥迪", 4, 33.0}, {18, 33, "奥迪A6L", 39, "一汽-大众奥迪", 5, 48.0},
            {526, 3, "卡罗拉", 5, "一汽丰田", 3, 13.0}, {110, 3, "凯美瑞", 6, "广汽丰田", 4, 22.0},
            {78, 14, "雅阁", 7, "广汽本田", 4, 20.0}, {135, 14, "思域", 10, "东风本田", 3, 14.0},
    };
    /** Two specs per series: id 20000 + 10 * series index + k. */
    static final String[] SPEC_TRIMS = {"1.4T 自动 舒适型", "2.0T 自动 豪华型"};

    // ---- dealers {dealerid, name, cid, address, phone, isgold}
    static final Object[][] DEALERS = {
            {1001, "北京诚信二手车", 110100, "北京市朝阳区东四环中路1号", "010-60000001", 1},
            {1002, "上海好车行", 310100, "上海市闵行区沪闵路2号", "021-60000002", 0},
            {1003, "广州优选车城", 440100, "广州市天河区黄埔大道3号", "020-60000003", 1},
            {1004, "深圳安心车", 440300, "深圳市南山区深南大道4号", "0755-60000004", 0},
    };

    static final int[] ARTICLE_CLASSES = {119, 149, 150, 120, 118};
    static final String[] ARTICLE_CLASS_NAMES = {"购车常识", "选车导购", "二手车实拍", "政策法规", "行业资讯"};

    /**
     * Every host the app's code, assets and resources name, and the page nstool.netease.com's answer names
     * (for the httpsconfig host map).
     */
    static final String[] HOSTS = {
            "api.example", "appapi.example", "appsapi.example", "services.example", "mobile.example", "app.example",
            "api.carmarket.example", "appapi.carmarket.example", "appsapi.carmarket.example", "app.carmarket.example",
            "appapi.usedcar.example", "appsapi.usedcar.example", "api.usedcar.example",
            "appapi.usedcars.example", "appsapi.usedcars.example", "api.usedcars.example",
            "callcenterapi.usedcars.example", "pinguapi.usedcars.example", "apirnappot.usedcars.example",
            "appapi.carlisting.example", "appapi.carsite.example", "appsapi.carsite.example", "appapi.carapp.example",
            "api.carads.example", "api.adserver.example", "config.example", "collector.example", "log.example",
            "debuglog.example", "eventlog.example", "t.tracking.example", "token.service.example", "login-api.example",
            "m.usedcar.example", "m.usedcars.example", "m.carmarket.example", "m.carsite.example", "testpay.carsite.example",
            "login.example", "img.carmarket.example", "img.usedcar.example", "img.carimages.example", "cdn.example",
            "cdn-prd.example", "cdn-stg.example", "app.carportal.example", "app.api.carportal.example", "api.map.baidu.com",
            "m.baidu.com", "nstool.netease.com", "ipdns.nstool.netease.com",
            "appsapi.che168.com",
    };

    // ==== state ====
    final List<Map<String, Object>> cars = new ArrayList<>();
    final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Long> userKeys = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();          // mobile -> {code, sentAtMillis}
    final Map<String, Integer> failedLogins = new HashMap<>();    // name -> count
    final Map<String, Map<String, Object>> owners = new HashMap<>(); // owner key -> per-owner state
    final Map<String, Long> bindings = new HashMap<>();           // "platform:openid" -> userid
    final List<Map<String, Object>> articles = new ArrayList<>();
    final Map<Long, List<Map<String, Object>>> comments = new HashMap<>();
    final List<Map<String, Object>> offers = new ArrayList<>();   // price inquiries on cars
    final List<Map<String, Object>> appraisals = new ArrayList<>();
    final Map<String, Integer> searchCounts = new HashMap<>();    // seriesid -> searches seen
    final Map<String, Integer> devices = new HashMap<>();         // device key -> device id
    /** Everything uploaded or reported (logs, analytics, statistics, images): kept in order. */
    public final List<Map<String, Object>> uploads = new ArrayList<>();
    /** The last requests served (newest last, at most 500): {method, host, path, params}; tests read it while requests come in. */
    public final List<Map<String, Object>> requests = new CopyOnWriteArrayList<>();
    /** Ad areas with no ad booked: nothing is delivered there (none at first). */
    public final Set<String> unbookedAds = new HashSet<>();
    long nextCarId = 50101;
    long nextUserId = 90101;
    long nextReplyId = 80101;
    int nextSubscriptionId = 301;
    int nextDeviceId = 7001;
    final Map<String, Object> appVersion;

    StandInData() {
        addUser(90001, "13800000001", "车友90001", "123456");
        addUser(90002, "13800000002", "车友90002", "123456");
        addUser(90003, "", "车友90003", "123456"); // an account without a mobile (signs in by name)
        for (int i = 0; i < 36; i++) {
            cars.add(seedCar(i));
        }
        addAppraisal(90001, spec(specId(0, 0)), 110000, 110100, "13800000001", "3.2", (YEAR - 4) + "-05", 0, 3);
        for (int i = 0; i < 12; i++) {
            articles.add(seedArticle(i));
        }
        seedComments(70001L, 4);
        seedComments(70002L, 3);
        appVersion = m("version", "5.6.0", "channel", "", "url", BASE + "/download/usedcar-5.6.0.apk",
                "urlmd5", StandInServer.md5Hex(StandInServer.APK_BYTES), "buildcode", "2",
                "updatetext", "1. 车源列表支持更多筛选\n2. 修复已知问题", "updateimage", BASE + "/img/banner.png",
                "isforce", 0, "updateType", 1, "versionid", "560");
    }

    // ---------------------------------------------------------------- seed
    private void addUser(long id, String mobile, String name, String password) {
        users.put(id, m("userid", id, "username", name, "mobile", mobile, "minpic", BASE + "/img/avatar.png",
                "sex", 1, "type", 1, "userTypeId", "1", "memberId", id, "registerSiteId", 1,
                "addDate", time(NOW - 400 * 86_400_000L), "userstate", 1, "dealerid", 0, "mobileValidRemainCount", 5,
                "_password", password));
    }

    static Object[] city(long cid) {
        for (Object[] c : CITIES) {
            if (((Integer) c[2]) == cid) return c;
        }
        return null;
    }

    static Object[] brand(long id) {
        for (Object[] b : BRANDS) if (((Integer) b[0]) == id) return b;
        return null;
    }

    static Object[] series(long id) {
        for (Object[] s : SERIES) if (((Integer) s[0]) == id) return s;
        return null;
    }

    static Object[] dealer(long id) {
        for (Object[] d : DEALERS) if (((Integer) d[0]) == id) return d;
        return null;
    }

    static Object[] dealerInCity(long cid) {
        for (Object[] d : DEALERS) if (((Integer) d[2]) == cid) return d;
        return null;
    }

    static int specId(int seriesIndex, int k) {
        return 20000 + seriesIndex * 10 + k + 1;
    }

    /** {specid, seriesIndex, k} for a spec id, or null. */
    static int[] spec(long specId) {
        int seriesIndex = (int) (specId - 20001) / 10;
        int k = (int) (specId - 20001) % 10;
        if (specId < 20001 || seriesIndex >= SERIES.length || k >= SPEC_TRIMS.length) return null;
        return new int[]{(int) specId, seriesIndex, k};
    }

    static String specName(int seriesIndex, int k) {
        return (2016 + 2 * k) + "款 " + SPEC_TRIMS[k];
    }

    static double specPrice(int seriesIndex, int k) {
        return (Double) SERIES[seriesIndex][6] + 3 * k;
    }

    private Map<String, Object> seedCar(int i) {
        int si = i % SERIES.length;
        int k = (i / SERIES.length) % 2;
        Object[] c = CITIES[i % CITIES.length];
        int year = YEAR - 13 + (i * 3) % 9;
        int month = 1 + i % 12;
        int age = YEAR - year;
        double price = specPrice(si, k) * Math.pow(0.86, age) * (0.9 + (i % 5) * 0.03);
        double mileage = 0.5 + age * 1.1 + (i % 4) * 0.3;
        boolean personal = i % 3 == 0;
        Map<String, Object> car = newCar(50001 + i, si, k, ((Integer) c[2]).longValue(),
                String.format(Locale.US, "%.2f", price), String.format(Locale.US, "%.1f", mileage),
                String.format(Locale.US, "%d-%02d", year, month));
        car.put("publishdate", time(NOW - ((i * 37L) % 36) * 5 * 3600_000L - i * 60_000L));
        car.put("colorid", i % 6 + 1);
        car.put("views", 50 + (i * 13) % 200);
        car.put("haswarranty", i % 4 == 1 ? 1 : 0);
        car.put("extrepair", i % 6 == 2 ? 1 : 0);
        car.put("transfercount", String.valueOf(i % 3));
        car.put("usercomment", "车况良好，按时保养，" + (i % 2 == 0 ? "无事故。" : "可随时看车。"));
        car.put("_gearboxid", i % 4 == 0 ? "1" : "2");
        car.put("gearbox", i % 4 == 0 ? "手动" : "自动");
        car.put("_fueltype", i % 11 == 0 ? "3" : "1");
        car.put("_environmental", year < 2014 ? "4" : "5");
        car.put("_powertrain", ((Integer) BRANDS[brandIndex(si)][0]) == 15 ? "2" : "1");
        car.put("_option", i % 2 == 0 ? "10,6,12" : "8,20");
        car.put("_isloan", i % 2 == 0 ? "1" : "0");
        car.put("_fixrecord", i % 3 == 1 ? "1" : "0");
        if (personal) {
            long owner = (i / 3) % 2 == 0 ? 90001 : 90002;
            setOwner(car, users.get(owner));
        } else {
            setDealer(car, dealerInCity(((Integer) c[2]).longValue()));
            if (i % 5 == 0) car.put("fromtype", 51);
        }
        if (i == 7 || i == 20) car.put("state", 5); // sold
        return car;
    }

    static int brandIndex(int seriesIndex) {
        int brandId = (Integer) SERIES[seriesIndex][1];
        for (int b = 0; b < BRANDS.length; b++) if (((Integer) BRANDS[b][0]) == brandId) return b;
        return 0;
    }

    /** A car record with the catalogue fields filled from its spec and city. */
    Map<String, Object> newCar(long carId, int si, int k, long cid, String price, String mileage, String firstReg) {
        Object[] s = SERIES[si];
        Object[] b = BRANDS[brandIndex(si)];
        Object[] c = city(cid);
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("carid", carId);
        car.put("specid", specId(si, k));
        car.put("specname", specName(si, k));
        car.put("seriesid", s[0]);
        car.put("seriesname", s[2]);
        car.put("brandid", b[0]);
        car.put("brandname", b[1]);
        car.put("carname", b[1] + " " + s[2] + " " + specName(si, k));
        car.put("levelid", s[5]);
        car.put("displacement", k == 0 ? "1.4T" : "2.0T");
        car.put("pid", c == null ? 0 : c[0]);
        car.put("pname", c == null ? "" : c[1]);
        car.put("cid", cid);
        car.put("cname", c == null ? "" : c[3]);
        car.put("price", price);
        car.put("mileage", mileage);
        car.put("firstregtime", firstReg);
        car.put("registrationdate", firstReg);
        String imgs = BASE + "/img/car/" + carId + "_0.png," + BASE + "/img/car/" + carId + "_1.png," + BASE + "/img/car/" + carId + "_2.png";
        car.put("image", BASE + "/img/car/" + carId + "_0.png");
        car.put("imgurls", imgs);
        car.put("thumbimgurls", imgs);
        car.put("state", 1);
        car.put("sourceid", 1);
        car.put("fromtype", 0);
        car.put("publishdate", time(System.currentTimeMillis()));
        car.put("referencePrice", String.format(Locale.US, "%.2f", Double.parseDouble(price) * 1.05));
        car.put("newcarprice", String.format(Locale.US, "%.2f", specPrice(si, k)));
        car.put("_countryid", String.valueOf(b[3]));
        car.put("_countrytype", "1");
        car.put("_structure", "2");
        car.put("_setcount", "5");
        car.put("_flowmode", "2");
        if (c != null) {
            car.put("latitude", String.valueOf(c[4]));
            car.put("longitude", String.valueOf(c[5]));
        }
        return car;
    }

    /** A personal car: the owner is the server's own link (_ownerid); userid > 0 would make the app read a dealer car. */
    static void setOwner(Map<String, Object> car, Map<String, Object> user) {
        car.put("_ownerid", user.get("userid"));
        car.put("sourceid", 1);
        car.put("dealertype", 0);
        car.put("salesperson", m("salesid", 0, "salesname", user.get("username"), "salesphone", user.get("mobile"),
                "salestype", "1", "ishidephone", 0));
    }

    static void setDealer(Map<String, Object> car, Object[] d) {
        car.put("userid", d[0]);
        car.put("sourceid", 2);
        car.put("dealertype", 9);
        car.put("dealername", d[1]);
        Object[] c = city(((Integer) d[2]).longValue());
        car.put("dealer", m("username", d[1], "logo", BASE + "/img/dealer.png", "pname", c[1], "cname", c[3],
                "phone", d[4], "address", d[3], "kindid", "2", "latitude", String.valueOf(c[4]),
                "longtitude", String.valueOf(c[5]), "isbailcar", "0", "phone400", d[4]));
        car.put("salesperson", m("salesid", ((Integer) d[0]) * 10 + 1, "salesname", "销售顾问" + d[0], "salesphone", d[4],
                "salestype", "2", "ishidephone", 0, "salesimageurl", BASE + "/img/avatar.png"));
        car.put("caraddress", d[3]);
    }

    private Map<String, Object> seedArticle(int i) {
        long id = 70001 + i;
        int ci = i % ARTICLE_CLASSES.length;
        Map<String, Object> a = m("articleid", id, "articletitle", "二手车攻略第" + (i + 1) + "期：" + ARTICLE_CLASS_NAMES[ci],
                "articlepublishdate", time(NOW - i * 86_400_000L).substring(0, 10),
                "articleintroduce", "本期" + ARTICLE_CLASS_NAMES[ci] + "为您介绍挑选二手车时最需要留意的几件事，包括车况、手续、价格与过户流程。",
                "imgurl", i == 2 ? BASE + "/img/article.png," + BASE + "/img/car/50001_0.png," + BASE + "/img/car/50002_0.png"
                        : BASE + "/img/article.png",
                "classid", ARTICLE_CLASSES[ci], "classname", ARTICLE_CLASS_NAMES[ci], "typeid", i == 2 ? 7 : 1,
                "typename", i == 2 ? "图集" : "文章", "url", BASE + "/article/" + id + ".html",
                "shortUrl", BASE + "/article/" + id + ".html", "authorname", "编辑" + (i % 3 + 1),
                "statisticsid", String.valueOf(id), "replycount", 0);
        return a;
    }

    private void seedComments(long articleId, int n) {
        for (int i = 0; i < n; i++) {
            Map<String, Object> u = users.get(i % 2 == 0 ? 90001L : 90002L);
            addComment(articleId, u, "第" + (i + 1) + "条评论：说得很实用。", i == n - 1 ? nextReplyId - 1 : 0,
                    NOW - (n - i) * 3_600_000L);
        }
    }

    Map<String, Object> addComment(long articleId, Map<String, Object> user, String text, long targetReplyId, long when) {
        List<Map<String, Object>> list = comments.computeIfAbsent(articleId, x -> new ArrayList<>());
        Map<String, Object> c = m("ReplyId", nextReplyId++, "RObjId", String.valueOf(articleId), "RContent", text,
                "RReplyDate", time(when), "replydate", time(when), "RTargetReplyId", targetReplyId,
                "RTargetMemberId", 0, "RMemberId", user.get("userid"), "RMemberName", user.get("username"),
                "RFloor", list.size() + 1, "RMemberSex", user.get("sex"), "RContentLength", text.length(),
                "ImageUrl", user.get("minpic"), "RStatus", 0, "RUp", 0, "Duihua", 0, "CreateType", 0, "SpType", "0");
        if (targetReplyId != 0) {
            for (Map<String, Object> q : list) {
                if (((Number) q.get("ReplyId")).longValue() == targetReplyId) {
                    Map<String, Object> quote = new LinkedHashMap<>(q);
                    quote.remove("Quote");
                    quote.put("RObjId", articleId);
                    c.put("Quote", quote);
                    c.put("RTargetMemberId", q.get("RMemberId"));
                }
            }
        }
        list.add(c);
        for (Map<String, Object> a : articles) {
            if (((Number) a.get("articleid")).longValue() == articleId) a.put("replycount", list.size());
        }
        return c;
    }

    // ---------------------------------------------------------------- owners (per user or device)

    /** Per-owner state, created on first use: collects, shop collects, subscriptions, messages. */
    @SuppressWarnings("unchecked")
    Map<String, Object> owner(String key) {
        Map<String, Object> o = owners.get(key);
        if (o == null) {
            o = new HashMap<>();
            o.put("collects", new LinkedHashSet<Long>());
            o.put("shops", new LinkedHashSet<Long>());
            o.put("subs", new ArrayList<Map<String, Object>>());
            o.put("viewed", new LinkedHashSet<Long>());
            List<Map<String, Object>> msgs = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                int type = i % 3 + 1;
                msgs.add(m("id", 60001 + i, "pushtype", type,
                        "typename", type == 1 ? "系统消息" : type == 2 ? "订阅消息" : "攻略推荐",
                        "message", type == 2 ? "您订阅的车源有新车上架（" + (i + 1) + "）" : "第" + (i + 1) + "条消息：二手车行情速递",
                        "url", type == 3 ? BASE + "/article/" + (70001 + i % 12) + ".html" : "",
                        "imgurl", BASE + "/img/banner.png", "createtime", time(NOW - i * 7_200_000L), "isread", 0));
            }
            o.put("messages", msgs);
            owners.put(key, o);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    <T> T ownerPart(String key, String part) {
        return (T) owner(key).get(part);
    }

    /** Moves a device's collects and subscriptions into a user's (SyncInfoToAccount). */
    void mergeOwner(String from, String into) {
        if (from.equals(into) || !owners.containsKey(from)) return;
        Set<Long> c = ownerPart(into, "collects");
        c.addAll(ownerPart(from, "collects"));
        Set<Long> s = ownerPart(into, "shops");
        s.addAll(ownerPart(from, "shops"));
        List<Map<String, Object>> subs = ownerPart(into, "subs");
        subs.addAll(ownerPart(from, "subs"));
        ((List<?>) ownerPart(from, "subs")).clear();
        ((Set<?>) ownerPart(from, "collects")).clear();
        ((Set<?>) ownerPart(from, "shops")).clear();
    }

    // ---------------------------------------------------------------- cars

    Map<String, Object> car(long carId) {
        for (Map<String, Object> c : cars) {
            if (((Number) c.get("carid")).longValue() == carId) return c;
        }
        return null;
    }

    /** True when the car matches every filter key present in params (see notes: filter keys). */
    static boolean matches(Map<String, Object> car, Map<String, String> p) {
        for (String key : new String[]{"brandid", "seriesid", "specid", "pid", "cid", "levelid", "sourceid"}) {
            if (!inSet(p.get(key), car.get(key))) return false;
        }
        if (!inSet(p.get("aroundcity"), car.get("cid"))) return false;
        for (String key : new String[]{"brand", "series"}) { // ids (the same-series list); names go with brandid/seriesid
            String v = p.get(key);
            if (v != null && v.matches("[\\d,]+") && !inSet(v, car.get(key + "id"))) return false;
        }
        if (!inSet(p.get("color"), car.get("colorid"))) return false;
        if (!inSet(p.get("fromtype"), car.get("fromtype"))) return false;
        for (String key : new String[]{"gearboxid", "fueltype", "environmental", "powertrain", "countryid",
                "countrytype", "structure", "setcount", "flowmode"}) {
            if (!inSet(p.get(key), car.get("_" + key))) return false;
        }
        for (String flag : new String[]{"isloan", "fixrecord"}) {
            if ("1".equals(p.get(flag)) && !"1".equals(car.get("_" + flag))) return false;
        }
        for (String flag : new String[]{"haswarranty", "extrepair"}) {
            if ("1".equals(p.get(flag)) && !Integer.valueOf(1).equals(car.get(flag))) return false;
        }
        String area = p.get("areaid");
        if (area != null && AREAS.containsKey(area) && !AREAS.get(area).contains(String.valueOf(car.get("cid")))) return false;
        if (p.get("notpid") != null && p.get("notpid").equals(String.valueOf(car.get("pid")))) return false;
        if (p.get("notcid") != null && p.get("notcid").equals(String.valueOf(car.get("cid")))) return false;
        if (!inRange(p.get("priceregion"), num(car.get("price")))) return false;
        if (!inRange(p.get("mileageregion"), num(car.get("mileage")))) return false;
        if (!inRange(p.get("displacement"), num(String.valueOf(car.get("displacement")).replace("T", "").replace("L", "")))) return false;
        if (!inRange(p.get("registeageregion"), age(car))) return false;
        String options = p.get("option");
        if (options != null && !options.isEmpty()) {
            List<String> has = Arrays.asList(String.valueOf(car.get("_option")).split(","));
            for (String o : options.split(",")) if (!o.isEmpty() && !has.contains(o)) return false;
        }
        String kw = p.get("keywords");
        if (kw != null && !kw.trim().isEmpty()) {
            String text = (car.get("carname") + " " + car.get("cname") + " " + car.get("dealername") + " " + car.get("brandname")
                    + car.get("seriesname")).toLowerCase(Locale.ROOT);
            for (String word : kw.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!text.contains(word)) return false;
            }
        }
        return true;
    }

    /** An empty, "0" or "-1" value is no filter; otherwise the car's value must be one of the comma list. */
    private static boolean inSet(String wanted, Object value) {
        if (wanted == null || wanted.isEmpty() || "0".equals(wanted) || "-1".equals(wanted)) return true;
        String v = String.valueOf(value);
        for (String w : wanted.split(",")) if (w.trim().equals(v)) return true;
        return false;
    }

    /** "a-b" (either side may be empty; b 0 or missing = no upper bound). */
    private static boolean inRange(String range, double v) {
        if (range == null || range.isEmpty() || "0".equals(range) || !range.contains("-")) return true;
        String[] ab = range.split("-", 2);
        double lo = ab[0].isEmpty() ? 0 : num(ab[0]);
        double hi = ab[1].isEmpty() ? 0 : num(ab[1]);
        return v >= lo && (hi <= 0 || v <= hi);
    }

    static double age(Map<String, Object> car) {
        String reg = String.valueOf(car.get("firstregtime"));
        try {
            int y = Integer.parseInt(reg.substring(0, 4));
            int mo = Integer.parseInt(reg.substring(5, 7));
            return (YEAR * 12 + MONTH - (y * 12 + mo)) / 12.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** orderby: 0 default (newest, then id), 1 price high, 2 price low, 3 most complete, 4 newest, 5 mileage, 6 age. */
    static void sort(List<Map<String, Object>> list, String orderBy) {
        Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("publishdate"))).reversed();
        Comparator<Map<String, Object>> cmp;
        switch (orderBy == null ? "0" : orderBy) {
            case "1": cmp = Comparator.comparingDouble((Map<String, Object> c) -> -num(c.get("price"))); break;
            case "2": cmp = Comparator.comparingDouble((Map<String, Object> c) -> num(c.get("price"))); break;
            case "3": cmp = Comparator.comparingInt((Map<String, Object> c) -> -String.valueOf(c.get("imgurls")).split(",").length
                    - (c.get("usercomment") == null ? 0 : 1)); break;
            case "5": cmp = Comparator.comparingDouble((Map<String, Object> c) -> num(c.get("mileage"))); break;
            case "6": cmp = Comparator.comparingDouble(StandInData::age); break;
            default: cmp = newest; break;
        }
        list.sort(cmp.thenComparing(newest).thenComparing(c -> ((Number) c.get("carid")).longValue()));
    }

    /** Cars on sale (state 1) matching the filter, sorted by orderby. */
    List<Map<String, Object>> search(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : cars) {
            if (Integer.valueOf(1).equals(c.get("state")) && matches(c, p)) out.add(c);
        }
        sort(out, p.get("orderby"));
        return out;
    }

    // ---------------------------------------------------------------- appraisals (selling: auction list)

    /** Market value (万) of a spec first registered in reg ("yyyy..."), driven km (万 km): 14% less a year, 1% less per 万 km. */
    static double appraise(int[] spec, String reg, double km) {
        double years = reg != null && reg.matches("\\d{4}.*") ? Math.max(0, YEAR + 0.5 - Integer.parseInt(reg.substring(0, 4))) : 0;
        return specPrice(spec[1], spec[2]) * Math.pow(0.86, years) * Math.max(0.5, 1 - km / 100.0);
    }

    /**
     * An appraisal request (AddCaluaction), listed by AuctionCarList. isstatistics 1 when cars of the series are on sale
     * (a price trend to show); errorstatus 1 when no dealer of the city has the brand on sale, so no bid comes and
     * other sell channels are offered.
     */
    void addAppraisal(long userId, int[] spec, long pid, long cid, String mobile, String mileage, String reg,
                             int cclid, int typeid) {
        int si = spec[1];
        Object[] city = city(cid);
        Map<String, String> sameSeries = new HashMap<>();
        sameSeries.put("seriesid", String.valueOf(SERIES[si][0]));
        Map<String, String> bidders = new HashMap<>();
        bidders.put("brandid", String.valueOf(SERIES[si][1]));
        bidders.put("cid", String.valueOf(cid));
        bidders.put("sourceid", "2");
        boolean error = search(bidders).isEmpty();
        String now = time(System.currentTimeMillis());
        Map<String, Object> a = m("carid", String.valueOf(60001 + appraisals.size()), "carname", SERIES[si][2] + " " + specName(si, spec[2]),
                "updatetime", now, "marketprice", String.format(Locale.US, "%.2f", appraise(spec, reg, num(mileage))),
                "seriesname", SERIES[si][2], "seriesid", SERIES[si][0], "pid", (int) pid, "cclid", cclid,
                "specname", specName(si, spec[2]), "returnsid", 0, "specid", spec[0],
                "brandname", BRANDS[brandIndex(si)][1], "mobile", mobile, "brandid", SERIES[si][1], "pname", city == null ? "" : city[1],
                "isstatistics", search(sameSeries).isEmpty() ? 0 : 1, "firstregtime", reg, "createtime", now,
                "cname", city == null ? "" : city[3], "cid", (int) cid, "mileage", mileage, "returntype", typeid, "errorstatus", error ? 1 : 0,
                "log", new ArrayList<>(Arrays.asList(error
                        ? m("title", "暂无商家出价", "status", 2, "opttime", now, "subtitle", "可选择其他渠道卖车", "statusname", "未成交")
                        : m("title", "提交估价", "status", 1, "opttime", now, "subtitle", "已收到您的估价请求", "statusname", "已提交"))),
                "_userid", userId);
        appraisals.add(a);
    }

    // ---------------------------------------------------------------- users and codes

    Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users.values()) if (mobile != null && mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    Map<String, Object> userByKey(String key) {
        Long id = key == null ? null : userKeys.get(key);
        return id == null ? null : users.get(id);
    }

    Map<String, Object> newUser(String mobile) {
        long id = nextUserId++;
        addUser(id, mobile, "车友" + id, "");
        return users.get(id);
    }

    /** Starts a session: a new user key for the user; the user's record as the app reads it. */
    Map<String, Object> signIn(Map<String, Object> user) {
        String key = "UK" + user.get("userid") + Long.toHexString(Double.doubleToLongBits(Math.random())).toUpperCase(Locale.ROOT);
        userKeys.put(key, ((Number) user.get("userid")).longValue());
        failedLogins.remove(String.valueOf(user.get("mobile")));
        Map<String, Object> view = userView(user);
        view.put("userkey", key);
        view.put("pcpopclub", key);
        view.put("clubUserShow", user.get("userid") + "|" + user.get("username"));
        view.put("sessionLogin", key);
        return view;
    }

    Map<String, Object> userView(Map<String, Object> user) {
        Map<String, Object> v = visible(user);
        long id = ((Number) user.get("userid")).longValue();
        int[] counts = new int[6];
        for (Map<String, Object> c : cars) {
            if (c.get("_ownerid") != null && ((Number) c.get("_ownerid")).longValue() == id && Integer.valueOf(1).equals(c.get("sourceid"))) {
                int state = (Integer) c.get("state");
                if (state >= 1 && state <= 4) counts[state]++;
            }
        }
        v.put("carsaleing", counts[1]);
        v.put("carsaled", counts[2]);
        v.put("carchecking", counts[3]);
        v.put("carnotpassed", counts[4]);
        v.put("carinvalid", 0);
        return v;
    }

    /** The code sent to a mobile: its last six digits in reverse order (13800000001 -> "100000"). */
    public static String codeFor(String mobile) {
        String last6 = mobile.substring(mobile.length() - 6);
        return new StringBuilder(last6).reverse().toString();
    }

    static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    void sendCode(String mobile) {
        codes.put(mobile, new String[]{codeFor(mobile), String.valueOf(System.currentTimeMillis())});
    }

    /** A code is good only after one was sent to that mobile, within 10 minutes, and equal to it. */
    boolean checkCode(String mobile, String code) {
        String[] sent = mobile == null ? null : codes.get(mobile);
        return sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) < 600_000L;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> visible(Map<String, Object> record) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : record.entrySet()) {
            if (!e.getKey().startsWith("_")) v.put(e.getKey(), e.getValue());
        }
        return v;
    }

    static List<Map<String, Object>> visible(List<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : records) out.add(visible(r));
        return out;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put(String.valueOf(kv[i]), kv[i + 1]);
        return map;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Uploads and reports of one kind ("log", "analytics", "statistics", "image", "track", ...). */
    public List<Map<String, Object>> uploads(String kind) {
        synchronized (this) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : uploads) if (kind.equals(u.get("kind"))) out.add(u);
            return Collections.unmodifiableList(out);
        }
    }
}
