/*
 * Serves the app's backend calls from an in-memory StandInData instead of a real backend. Each
 * exchange goes through serve, which parses it into a Req: the host comes from the first path
 * segment or a proxy-style absolute URI, and the params come from the query, form and multipart
 * parts, with gzip bodies unpacked. serve logs the request, then picks a handler by exact
 * lower-cased path, falling back to a fixed order of prefix, host and extension rules. Handlers
 * run while holding the lock of the current data set, which reset replaces with a fresh one. A
 * Reply with raw bytes is sent as it is; every other answer is wrapped in the returncode envelope,
 * with BASE replaced by the address the request reached.
 */
package com.calbedor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.calbedor.stubserver.StandInData.BASE;
import static com.calbedor.stubserver.StandInData.m;
import static com.calbedor.stubserver.StandInData.num;
import static com.calbedor.stubserver.StandInData.time;
import static com.calbedor.stubserver.StandInData.visible;

/**
 * Stand-in for the app's backend, which cannot be had: the JSON APIs on the *.example placeholder
 * hosts named in the app code (car search, brands, collections, subscriptions, sign-in, my cars,
 * messages, articles, home cards, ads, app config and update) and the collectors the SDKs upload
 * logs and analytics to. A JDK HttpServer on 127.0.0.1 with its own small data set (StandInData);
 * every answer is computed from the request, in the envelope the app parses:
 * {"returncode":0,"message":"","result":...} (returncode != 0 = refused, with a message).
 *
 * Reaching it: the app keeps its hosts; its own URL rewrite (LaunchService.setUrlRewrite) applies the
 * "httpsconfig" host map ({@link #hostMap()}), turning scheme://host/path into
 * http://127.0.0.1:PORT/host/path, so the original host stays visible as the first path segment.
 * Code that opens its own http connection reaches it through the JVM's proxy setting (http.proxyHost/Port):
 * such a request names the absolute URL, whose host is taken as the original host.
 * Routing is by path (case-insensitive); a path without a host segment works too.
 *
 * Use: {@code int port = StandInServer.start();} ... {@code StandInServer.stop();}
 * {@link #rewrite(String)} is the rewrite, {@link #hostMap()} the httpsconfig JSON, {@link #data()}
 * the state (uploads and requests kept). Alone: {@code java ... com.calbedor.stubserver.StandInServer [port]}.
 */
public final class StandInServer {

    static final byte[] APK_BYTES = dataFile("download/usedcar-5.6.0.apk", "");
    private static final Pattern URL = Pattern.compile("^(https?)://([^/:?#]+)(:\\d+)?(.*)$", Pattern.CASE_INSENSITIVE);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile StandInData data = new StandInData();
    private final Map<String, Route> routes = new HashMap<>();

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refusal, or a non-JSON body (log acks, images, pages). */
    static final class Reply {
        int code;
        String message = "";
        Object result;
        String type;
        byte[] raw;
        int status = 200;

        static Reply fail(int code, String message) {
            Reply r = new Reply();
            r.code = code;
            r.message = message;
            return r;
        }

        static Reply raw(String type, byte[] bytes) {
            Reply r = new Reply();
            r.type = type;
            r.raw = bytes;
            return r;
        }
    }

    /** One request: original host, path without the host segment, query + form + multipart params. */
    static final class Req {
        String method;
        String host = "";
        String path;
        String base;
        String remote;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new LinkedHashMap<>();
        byte[] body = new byte[0];

        /** A parameter, trimmed; the text "null" (what the app sends for a null value) counts as absent. */
        String get(String key) {
            String v = p.get(key);
            return v == null || v.trim().equals("null") ? null : v.trim();
        }

        String get(String key, String def) {
            String v = get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        long num(String key, long def) {
            try {
                return Long.parseLong(get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    // ================================================================ start / stop / rewrite

    /** Starts the server on a free port (once; later calls return the same port). */
    public static synchronized int start() throws IOException {
        return start(0);
    }

    public static synchronized int start(int port) throws IOException {
        if (running == null) {
            running = new StandInServer(port);
        }
        return port();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** Puts the data set back to its first state (tests that need a clean slate). */
    public static synchronized void reset() {
        if (running != null) {
            running.data = new StandInData();
        }
    }

    public static synchronized int port() {
        return running == null ? -1 : running.http.getAddress().getPort();
    }

    public static synchronized StandInData data() {
        return running == null ? null : running.data;
    }

    /**
     * https://appsapi.example/phone/x.ashx?a=1 -> http://127.0.0.1:PORT/appsapi.example/phone/x.ashx?a=1.
     * Any scheme://host is rewritten (the original port is dropped); URLs already on this machine
     * and everything while the server is stopped come back unchanged.
     */
    public static String rewrite(String url) {
        int port = port();
        if (url == null || port < 0) return url;
        Matcher mt = URL.matcher(url);
        if (!mt.matches()) return url;
        String host = mt.group(2).toLowerCase(Locale.ROOT);
        if (host.equals("127.0.0.1") || host.equals("localhost")) return url;
        String rest = mt.group(4);
        if (!rest.startsWith("/")) rest = "/" + rest;
        return "http://127.0.0.1:" + port + "/" + host + rest;
    }

    /** The "httpsconfig" map (AppPreferences key httpsconfig) pointing every host the app names here. */
    public static String hostMap() {
        return hostMap("http://127.0.0.1:" + port());
    }

    static String hostMap(String base) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String host : StandInData.HOSTS) {
            map.put("https://" + host, base + "/" + host);
            map.put("http://" + host, base + "/" + host);
        }
        return GSON.toJson(m("default", map));
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend on http://127.0.0.1:" + port + "/<original-host>/<path>");
        System.out.println("httpsconfig host map: " + hostMap());
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        registerRoutes();
        http.start();
    }

    // ================================================================ plumbing

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req r = parse(ex);
            Object answer;
            StandInData current = data;
            synchronized (current) { // the same lock StandInData.uploads(kind) takes
                log(r);
                Route route = routes.get(r.path);
                if (route == null && r.path.startsWith("/umeng/")) route = routes.get("/umeng/");
                if (route == null && r.path.startsWith("/usedcar/")) route = routes.get("/usedcar/");
                if (route == null && r.path.startsWith("/img/")) route = routes.get("/img/");
                if (route == null && r.path.startsWith("/article/")) route = routes.get("/article/");
                if (route == null && r.path.startsWith("/download/")) route = routes.get("/download/");
                if (route == null && r.path.startsWith("/track/")) route = routes.get("/track/");
                if (route == null && r.path.startsWith(KEPLER)) route = routes.get(KEPLER);
                if (route == null && r.host.equals("log.example")) route = routes.get("/ums/");
                if (route == null && r.host.endsWith("nstool.netease.com")) route = routes.get("/nstool/");
                if (route == null && r.path.matches(".*\\.(png|jpg|jpeg|gif|webp)")) route = routes.get("/img/");
                if (route == null && r.path.matches(".*\\.html?|/password|/")) route = routes.get("/article/");
                answer = route == null ? notFound(r) : route.handle(r);
            }
            Reply reply = answer instanceof Reply ? (Reply) answer : null;
            if (reply != null && reply.raw != null) {
                out = reply.raw;
                type = reply.type;
                status = reply.status;
            } else {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("returncode", reply == null ? 0 : reply.code);
                env.put("message", reply == null ? "" : reply.message);
                env.put("result", reply == null ? answer : reply.result);
                out = GSON.toJson(env).replace(BASE, r.base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"returncode\":500,\"message\":\"" + e + "\",\"result\":null}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply notFound(Req r) {
        Reply reply = Reply.raw("application/json; charset=utf-8",
                ("{\"returncode\":404,\"message\":\"no such endpoint: " + r.path + "\",\"result\":null}").getBytes(StandardCharsets.UTF_8));
        reply.status = 404;
        return reply;
    }

    private void log(Req r) {
        data.requests.add(m("method", r.method, "host", r.host, "path", r.path, "params", new TreeMap<>(r.p)));
        if (data.requests.size() > 500) data.requests.remove(0);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        // answers name this server as it was reached (a Host header naming the original domain is not it)
        String self = ":" + ex.getLocalAddress().getPort();
        r.base = "http://" + (hostHeader != null && hostHeader.endsWith(self) ? hostHeader : "127.0.0.1" + self);
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        String path = ex.getRequestURI().getRawPath();
        String[] segs = path.split("/", 3);
        if (segs.length > 1 && segs[1].contains(".") && !segs[1].endsWith(".ashx") && !segs[1].contains(".png")
                && !segs[1].contains(".gif") && !segs[1].contains(".html")) {
            r.host = segs[1].toLowerCase(Locale.ROOT);
            path = "/" + (segs.length > 2 ? segs[2] : "");
        }
        if (ex.getRequestURI().getHost() != null) r.host = ex.getRequestURI().getHost().toLowerCase(Locale.ROOT); // via the http proxy setting
        r.path = decode(path).toLowerCase(Locale.ROOT);
        addForm(r.p, ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream gz = new GZIPInputStream(new ByteArrayInputStream(r.body))) {
                r.body = gz.readAllBytes();
            }
        }
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype != null && ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(r, ctype);
        } else if (ctype != null && ctype.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
            addForm(r.p, new String(r.body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void addForm(Map<String, String> p, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become params, file parts go to files (gunzipped when gzip). */
    private static void parseMultipart(Req r, String ctype) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            String partName = name.find() ? name.group(1) : "part";
            if (head.contains("filename=")) {
                if (content.length > 2 && (content[0] & 0xff) == 0x1f && (content[1] & 0xff) == 0x8b) {
                    try (InputStream gz = new GZIPInputStream(new ByteArrayInputStream(content))) {
                        content = gz.readAllBytes();
                    } catch (IOException ignored) {
                        // kept as sent
                    }
                }
                r.files.put(partName, content);
            } else {
                r.p.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void route(Route handler, String... paths) {
        for (String path : paths) routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    // ================================================================ who is asking

    /** The signed-in user named by the request's userkey, or null. */
    private Map<String, Object> user(Req r) {
        return data.userByKey(r.get("userkey"));
    }

    /** Per-user state when signed in, else per device (the caller's address). */
    private String owner(Req r) {
        Map<String, Object> u = user(r);
        return u != null ? "user:" + u.get("userid") : "device:" + r.remote;
    }

    private static final Reply NOT_SIGNED_IN = Reply.fail(2049005, "登录已过期，请重新登录");

    // ================================================================ paging

    /** {rowcount, pageindex, pagesize, pagecount, <listKey>}: pageindex from 1, pagesize default def. */
    static Map<String, Object> page(List<Map<String, Object>> all, Req r, int def, String listKey) {
        int size = (int) Math.max(1, Math.min(100, r.num("pagesize", def)));
        int index = (int) Math.max(1, r.num("pageindex", 1));
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> out = m("rowcount", all.size(), "pageindex", index, "pagesize", size,
                "pagecount", (all.size() + size - 1) / size);
        out.put(listKey, visible(new ArrayList<>(all.subList(from, to))));
        return out;
    }

    // ================================================================ routes

    private void registerRoutes() {
        // ---- car lists and details
        route(this::search, "/phone/v62/cars/search.ashx", "/phone/v61/cars/search.ashx", "/phone/v57/cars/search.ashx");
        route(this::aroundCities, "/phone/v57/cars/getaroundcity.ashx");
        route(this::searchFact, "/phone/v55/cars/SearchFact.ashx");
        route(this::concernGroupCars, "/phone/v53/Push/GetConcernGropCars.ashx");
        route(this::guessLike, "/phone/v56/ucenter/GuessYourLikeCarTop.ashx", "/phone/v55/ucenter/GuessYourLikeCarList.ashx",
                "/phone/v55/ucenter/ThousandFacesRecommend.ashx");
        route(this::favoriteRecommend, "/phone/v56/ucenter/FavoriteRecommend.ashx");
        route(this::offerRecommend, "/phone/v54/cars/RecommandCarForCarOffer.ashx", "/Api/V1/SalesLeads/GetCarOfferRecommendCars.ashx");
        route(this::saleStatus, "/phone/v48/Car/GetCarSaleStatus.ashx");
        route(this::carDetail, "/phone/v54/Cars/getcarinfodetail.ashx", "/n/phone/v53/car/getcarinfo.ashx");
        route(this::newCars, "/phone/v58/cars/newcars.ashx");
        route(this::bindingNumber, "/CallCenterApi/v100/BindingNumber.ashx");
        route(this::financialProduct, "/phone/v60/Cars/GetFinancialProduct.ashx");
        route(this::assess, "/v1/auto/usedcarassess.ashx");
        route(this::preemptive, "/phone/v60/rental/searchlist.ashx");
        // ---- brands, hot series, search suggestions
        route(this::brandTree, "/czg/v15/product/getnewcars.ashx");
        route(this::hotBrands, "/phone/v37/OfferNews/GetHotBrand.ashx");
        route(this::quickBrands, "/phone/v56/OfferNews/quicksearchbrand.ashx");
        route(this::hotSeries, "/phone/v59/cars/HotSearchSeries.ashx", "/phone/v59/cars/HotSellSeries.ashx");
        route(this::hotKeywords, "/phone/v59/cars/GetHotSeriesList.ashx", "/phone/v48/Car/SearchPerception.ashx");
        route(this::dealerCarCount, "/phone/v48/Car/SearchSellDealerCarCount.ashx");
        route(this::dealerSearch, "/phone/v57/dealer/SearchPerception.ashx");
        route(this::guessSearch, "/phone/v56/ucenter/GuessYourSearch.ashx");
        route(this::newCarCount, "/n/Phone/V52/Car/GetNewCarCount.ashx");
        // ---- collections (cars and shops)
        route(this::collects, "/phone/v56/ucenter/PersonCollectGetList.ashx", "/phone/v50/ucenter/personcollectadd.ashx",
                "/phone/v50/ucenter/personcollectdelete.ashx", "/phone/v50/ucenter/PersonCollectIsFavorite.ashx");
        route(this::shops, "/phone/v50/ucenter/GetCollectShopList.ashx", "/phone/v50/ucenter/collectshop.ashx",
                "/phone/v50/ucenter/CancelCollectShop.ashx", "/phone/v50/ucenter/GetShopCollectStatus.ashx",
                "/phone/v56/ucenter/GetCollectedShops.ashx");
        route(this::dealersRecommend, "/phone/v59/dealer/DealersRecommand.ashx");
        // ---- subscriptions
        route(this::subscriptions, "/phone/v47/Push/SetConcernCars.ashx", "/phone/v47/Push/UpdateConcernCars.ashx",
                "/phone/v47/Push/DeleteConcernCars.ashx", "/phone/v56/Push/GetConcernCars.ashx",
                "/phone/v47/Push/updatecarsLastdate.ashx", "/phone/v56/Push/ConcernReport.ashx");
        route(this::reportBar, "/phone/v57/app/reportbar.ashx");
        // ---- sign-in and codes
        route(this::codes, "/phone/v55/user/CreateRegLoginMobileCode.ashx", "/phone/v55/user/checkvalidcode.ashx",
                "/public/GetMobileCode.ashx", "/public/validmobilecode.ashx", "/phone/v55/user/verifymobilephone.ashx");
        route(this::signIn, "/phone/v55/user/RegOrLoginByMobileCode.ashx", "/phone/v40/mobilecar/checkcode.ashx",
                "/phone/v40/ucenter/login.ashx", "/phone/v40/ucenter/createLoginCode.ashx",
                "/phone/v46/car/getuserinfo_new.ashx", "/phone/v55/user/changemobile.ashx",
                "/phone/V44/car/userexit.ashx", "/phone/v50/ucenter/SyncInfoToAccount.ashx");
        route(this::thirdParty, "/phone/v55/user/TokenValidityCheck.ashx", "/phone/v55/user/IsExistsBind.ashx",
                "/phone/v55/user/OAuthLogin.ashx", "/phone/v55/user/InsertOpenPlantRelation.ashx",
                "/phone/v55/user/revokeauth.ashx");
        route(this::device, "/phone/v54/Push/regUser.ashx", "/phone/v34/Push/regUser.ashx", "/phone/v54/Push/regPush.ashx",
                "/phone/v41/Push/setpushtime.ashx", "/phone/v59/app/addpreference.ashx");
        // ---- my cars (publish, edit, delete, sold, price) and my centre
        route(this::myCars, "/phone/v53/car/getcarinfolist_new.ashx", "/phone/v54/car/editCar.ashx",
                "/phone/v50/car/deletecar.ashx", "/phone/v50/car/submitdeletecarreason.ashx", "/phone/v40/car/updatecar.ashx",
                "/phone/v40/car/setcarsaled.ashx", "/phone/v54/car/upateCarPrice.ashx", "/phone/v53/Assess/GetAssessPrice.ashx");
        route(this::offers, "/phone/v60/salesleads/AddCarOfferDealer.ashx", "/phone/v60/salesleads/AddCarOfferPersonal.ashx",
                "/phone/v53/ucenter/GetCarOfferOrderLog.ashx", "/phone/v50/SalesLeads/GetCarOfferOrderLog.ashx",
                "/phone/v63/Transaction/GetTransactionOrder.ashx");
        route(this::auction, "/phone/v58/ucenter/AuctionCarList.ashx", "/phone/v58/ucenter/GetSellChannel.ashx",
                "/phone/v58/ucenter/GetDevaluatedQuarter.ashx", "/phone/v57/ucenter/AddCaluaction.ashx");
        route(this::myCentre, "/phone/v56/ucenter/UCenterCountInfo.ashx", "/phone/v57/app/RecommendControl.ashx",
                "/Phone/V53/RemApps/GetAppsUrl.ashx", "/phone/v59/ucenter/GetWalletBusiness.ashx",
                "/phone/v53/invitefriend/hasnewactivity.ashx", "/phone/v53/invitefriend/Add.ashx");
        // ---- messages
        route(this::messages, "/phone/v54/messagecenter/getpushrecordlist.ashx", "/phone/v54/messagecenter/HasNewMessage.ashx",
                "/phone/v54/messagecenter/SetAllMessageRead.ashx", "/phone/v54/messagecenter/SetMessageRead.ashx");
        // ---- articles and comments
        route(this::articles, "/phone/v62/article/getarticlelist.ashx", "/phone/v41/article/getarticle.ashx",
                "/phone/V53/article/GetArticleReplyList.ashx", "/phone/v53/Article/ArticleReply.ashx", "/article/");
        // ---- home: banners, ads, zones, cards, personalised items
        route(this::ads, "/activity/adfront.ashx", "/activity/adfrontv2.ashx", "/activity/addeliver.ashx",
                "/Activity/IndexFocusImgInfo.ashx", "/Activity/adFocus.ashx", "/activity/ad40.ashx");
        route(this::cards, "/phone/v58/app/AppCardMainConfig.ashx", "/phone/v59/app/AppCardSubConfig.ashx",
                "/phone/v56/int/PersonalizeCard.ashx");
        // ---- app config, update, cities
        route(this::appConfig, "/phone/v57/app/httpsconfig.ashx", "/phone/v57/app/onlineconfig.ashx",
                "/phone/v58/app/getappparam.ashx", "/phone/v59/app/CitiesAggr.ashx", "/download/",
                "/2sc/config/Android/v618/APP");
        // ---- uploads: logs, analytics, statistics, images, ad tracking
        route(this::uploads, "/App/start_log.ashx", "/App/flow_log.ashx", "/App/event_log.ashx", "/App/error_log.ashx",
                "/App/strategy.ashx", "/phone/v48/statistics/callstatistics.ashx", "/phone/v35/uploadimage.ashx",
                "/mtker.gif", "/umeng/", "/usedcar/", "/track/", "/ums/");
        route(this::image, "/img/");
        route(this::kepler, KEPLER);
        // ---- the map service the sell screen asks for places (suggestion, search, reverse geocoding)
        route(this::places, "/place/v2/suggestion", "/place/v2/search", "/geocoder/v2/");
        // ---- the network check NetworkStatusHelper reads (nstool.netease.com and the page it names)
        route(this::networkCheck, "/nstool/");
    }

    // ================================================================ cars

    private Object search(Req r) {
        List<Map<String, Object>> found = data.search(r.p);
        String sid = r.get("seriesid");
        if (sid != null && !sid.equals("0") && r.num("pageindex", 1) <= 1) data.searchCounts.merge(sid, 1, Integer::sum);
        Map<String, Object> out = page(found, r, 24, "carlist");
        int index = (Integer) out.get("pageindex");
        out.put("hasmore", index < (Integer) out.get("pagecount") ? 1 : 0);
        out.put("cpcnum", (int) r.num("cpcnum", 0));
        // a search narrowed to a brand or series carries the ad group (AD_SLOTS "brandid=<id>") of each brand found
        List<Map<String, Object>> adlist = new ArrayList<>();
        boolean byBrand = r.num("brandid", 0) > 0 || r.num("seriesid", 0) > 0;
        for (Object[] a : AD_SLOTS) {
            for (Map<String, Object> c : found) {
                if (byBrand && a[3].equals("brandid=" + c.get("brandid"))) {
                    adlist.add(m("adareaid", Integer.parseInt((String) a[0]), "adbrandid", c.get("brandid"), "adnum", 1));
                    break;
                }
            }
        }
        out.put("adlist", adlist);
        return out;
    }

    /** Cars matching the filter in other cities, counted per city (the selected city left out). */
    private Object aroundCities(Req r) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        p.putAll(r.p);
        String cid = p.remove("cid");
        p.remove("pid");
        p.remove("areaid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : StandInData.CITIES) {
            if (String.valueOf(c[2]).equals(cid)) continue;
            p.put("cid", String.valueOf(c[2]));
            int n = data.search(p).size();
            if (n > 0) list.add(m("cityid", String.valueOf(c[2]), "cityname", c[3], "count", n));
        }
        list.sort((a, b) -> (Integer) b.get("count") - (Integer) a.get("count"));
        return m("facttype", list.isEmpty() ? 0 : 1, "list", list);
    }

    /** Brand hints (facttype 1), or the series of the chosen brand (facttype 2), with car counts. */
    private Object searchFact(Req r) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        p.putAll(r.p);
        String brand = p.get("brandid");
        boolean bySeries = brand != null && !brand.isEmpty() && !brand.equals("0")
                && (p.get("seriesid") == null || p.get("seriesid").equals("0") || p.get("seriesid").isEmpty());
        p.remove("seriesid");
        p.remove("specid");
        if (!bySeries) p.remove("brandid");
        Map<String, Map<String, Object>> counts = new LinkedHashMap<>();
        for (Map<String, Object> c : data.search(p)) {
            String id = String.valueOf(c.get(bySeries ? "seriesid" : "brandid"));
            Map<String, Object> e = counts.computeIfAbsent(id, k -> m("id", Integer.parseInt(k),
                    "name", c.get(bySeries ? "seriesname" : "brandname"), "count", 0));
            e.put("count", (Integer) e.get("count") + 1);
        }
        List<Map<String, Object>> list = new ArrayList<>(counts.values());
        list.sort((a, b) -> (Integer) b.get("count") - (Integer) a.get("count"));
        return m("facttype", bySeries ? 2 : 1, "list", page(list, r, 24, "list").get("list"));
    }

    /** The cars of one subscription's condition; isnew 1 for those published after lastdate. */
    private Object concernGroupCars(Req r) {
        List<Map<String, Object>> found = data.search(r.p);
        String last = r.get("lastdate", "");
        Map<String, Object> out = page(found, r, 24, "carlist");
        for (Object o : (List<?>) out.get("carlist")) {
            @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
            c.put("isnew", String.valueOf(c.get("publishdate")).compareTo(last) > 0 ? 1 : 0);
        }
        return out;
    }

    /** Cars like the ones browsed (carids): same series first, then same level, then the rest of the city. */
    private Object guessLike(Req r) {
        Set<String> seen = new LinkedHashSet<>(Arrays.asList(r.get("carids", "").split(",")));
        Set<Object> series = new LinkedHashSet<>();
        Set<Object> levels = new LinkedHashSet<>();
        for (String id : seen) {
            Map<String, Object> c = id.matches("\\d+") ? data.car(Long.parseLong(id)) : null;
            if (c != null) {
                series.add(c.get("seriesid"));
                levels.add(c.get("levelid"));
            }
        }
        Map<String, String> area = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (r.get("cid") != null) area.put("cid", r.get("cid"));
        else if (r.get("pid") != null) area.put("pid", r.get("pid"));
        List<Map<String, Object>> list = data.search(area);
        list.removeIf(c -> seen.contains(String.valueOf(c.get("carid"))));
        list.sort((a, b) -> rank(b, series, levels) - rank(a, series, levels));
        Map<String, Object> out = page(list, r, 10, "carlist");
        out.put("thousandfacestotal", list.size());
        return out;
    }

    private static int rank(Map<String, Object> c, Set<Object> series, Set<Object> levels) {
        return (series.contains(c.get("seriesid")) ? 2 : 0) + (levels.contains(c.get("levelid")) ? 1 : 0);
    }

    /** After collecting a car: cars of the same series or level in the city, minus the car and carids. */
    private Object favoriteRecommend(Req r) {
        Map<String, Object> car = data.car(r.num("carid", 0));
        if (car == null) return Reply.fail(2049001, "车源不存在");
        Set<String> skip = new LinkedHashSet<>(Arrays.asList(r.get("carids", "").split(",")));
        skip.add(String.valueOf(car.get("carid")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : data.search(m2("cid", r.get("cid", String.valueOf(car.get("cid")))))) {
            if (!skip.contains(String.valueOf(c.get("carid")))
                    && (c.get("seriesid").equals(car.get("seriesid")) || c.get("levelid").equals(car.get("levelid")))) list.add(c);
        }
        return m("carlist", visible(list.subList(0, Math.min(6, list.size()))), "rowcount", list.size());
    }

    /** Cars to offer alongside an inquiry: same series first, then same city, never the car itself. */
    private Object offerRecommend(Req r) {
        boolean bargain = r.path.contains("getcarofferrecommendcars");
        long carId = bargain ? r.num("infoid", 0) : r.num("carid", 0);
        Map<String, Object> car = data.car(carId);
        if (car == null) return Reply.fail(2049001, "车源不存在");
        int max = (int) (bargain ? r.num("count", 2) : r.num("maxcount", 3));
        List<Map<String, Object>> list = data.search(m2("cid", String.valueOf(car.get("cid"))));
        list.removeIf(c -> c.get("carid").equals(car.get("carid")));
        list.sort((a, b) -> (b.get("seriesid").equals(car.get("seriesid")) ? 1 : 0) - (a.get("seriesid").equals(car.get("seriesid")) ? 1 : 0));
        List<Map<String, Object>> out = visible(list.subList(0, Math.min(max, list.size())));
        if (bargain) for (Map<String, Object> c : out) c.put("isselected", 1);
        return out;
    }

    private Object saleStatus(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : r.get("infoids", "").split(",")) {
            if (!id.trim().matches("\\d+")) continue;
            Map<String, Object> c = data.car(Long.parseLong(id.trim()));
            String status = c == null ? "已下架" : Integer.valueOf(1).equals(c.get("state")) ? "在售" : "已售";
            out.add(m("infoid", Long.parseLong(id.trim()), "status", status));
        }
        return out;
    }

    /**
     * One car by id; getcarinfo also records the call/lead (callphone, rephone). getcarinfo without a carid is the
     * incoming-call lookup: the car whose seller's phone or virtual number (95 + carid) is callphone, one this
     * caller viewed first, as {infoid, carname, converpicnew}.
     */
    private Object carDetail(Req r) {
        Map<String, Object> c = data.car(r.num("carid", 0));
        boolean lookup = r.get("carid") == null && r.path.contains("getcarinfo.ashx");
        Set<Long> viewed = data.ownerPart(owner(r), "viewed");
        for (Map<String, Object> car : lookup ? data.cars : new ArrayList<Map<String, Object>>()) {
            String phone = r.get("callphone", "");
            boolean calling = phone.equals("95" + car.get("carid")) || phone.equals(((Map<?, ?>) car.get("salesperson")).get("salesphone"));
            if (calling && (c == null || viewed.contains(((Number) car.get("carid")).longValue()))) c = car;
        }
        if (c == null) return Reply.fail(2049001, "车源不存在");
        if (r.path.contains("getcarinfo.ashx")) {
            data.uploads.add(m("kind", "call", "carid", c.get("carid"), "callphone", r.get("callphone"), "rephone", r.get("rephone"),
                    "time", time(System.currentTimeMillis())));
        }
        if (lookup) return m("infoid", c.get("carid"), "carname", c.get("carname"), "converpicnew", c.get("image"));
        c.put("views", ((Number) c.get("views")).intValue() + 1);
        viewed.add(((Number) c.get("carid")).longValue());
        return visible(c);
    }

    private Object newCars(Req r) {
        List<Map<String, Object>> list = data.search(area(r));
        StandInData.sort(list, "4");
        return m("carlist", visible(list.subList(0, Math.min(10, list.size()))));
    }

    /** A virtual number for calling the seller: 95 + the car id, known cars only. */
    private Object bindingNumber(Req r) {
        Map<String, Object> c = data.car(r.num("infoid", 0));
        if (c == null) return Reply.fail(2049001, "车源不存在");
        return m("xnumber", "95" + c.get("carid"));
    }

    /** Loan offer of a car: isloan 1 when the car takes loans; sid 53 (fast loan) under 10万. */
    private Object financialProduct(Req r) {
        Map<String, Object> c = data.car(r.num("infoid", 0));
        if (c == null) return Reply.fail(2049001, "车源不存在");
        boolean loan = "1".equals(c.get("_isloan"));
        return m("isloan", loan ? 1 : 0, "sid", loan && num(c.get("price")) < 10 ? 53 : loan ? 51 : 0);
    }

    /** Valuation: new price of the spec, 14% a year from firstregtime, less 1% per 10000 km. */
    private Object assess(Req r) {
        int[] spec = StandInData.spec(r.num("specid", 0));
        if (spec == null) return Reply.fail(2049010, "请选择车型");
        double newPrice = StandInData.specPrice(spec[1], spec[2]);
        double years = 0;
        String reg = r.get("firstregtime", "");
        if (reg.matches("\\d{4}-\\d{1,2}.*")) {
            String[] ym = reg.split("-");
            years = Math.max(0, (StandInData.YEAR * 12 + StandInData.MONTH - (Integer.parseInt(ym[0]) * 12 + Integer.parseInt(ym[1].substring(0, Math.min(2, ym[1].length()))))) / 12.0);
        }
        double km = num(r.get("mileage", "0"));
        double price = newPrice * Math.pow(0.86, years) * Math.max(0.5, 1 - km / 1_000_000.0);
        return m("newcarprice", fmt(newPrice), "referenceprice", fmt(price),
                "url", BASE + "/article/assess.html?specid=" + spec[0]);
    }

    /** Rental offers: one per spec of the matching brand/series, in the asked city. */
    private Object preemptive(Req r) {
        long cid = r.num("cid", 0);
        Object[] city = StandInData.city(cid);
        List<Map<String, Object>> list = new ArrayList<>();
        if (city != null) {
            for (int si = 0; si < StandInData.SERIES.length; si++) {
                Object[] s = StandInData.SERIES[si];
                String b = String.valueOf(s[1]);
                if (!matchId(r.get("brandid"), b) || !matchId(r.get("seriesid"), String.valueOf(s[0]))) continue;
                int spec = StandInData.specId(si, 0);
                if (!matchId(r.get("specid"), String.valueOf(spec))) continue;
                double price = StandInData.specPrice(si, 0);
                list.add(m("img", BASE + "/img/car/" + spec + "_0.png", "link", BASE + "/article/rental-" + spec + ".html",
                        "brandid", s[1], "brandname", StandInData.brand((Integer) s[1])[1], "seriesid", s[0], "seriesname", s[2],
                        "specid", spec, "specname", StandInData.specName(si, 0), "cid", cid, "cname", city[3],
                        "carname", s[2] + " " + StandInData.specName(si, 0), "postion", list.size() + 1, "tags", "以租代购",
                        "monthlymortgage", fmt(price * 10000 / 36 / 10000), "firstpayment", fmt(price * 0.1),
                        "dynamicprice", fmt(price)));
            }
        }
        return m("carlist", list.subList(0, Math.min(4, list.size())));
    }

    private static boolean matchId(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
    }

    private static Map<String, String> m2(String k, String v) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (v != null) p.put(k, v);
        return p;
    }

    private static Map<String, String> area(Req r) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String k : new String[]{"pid", "cid", "areaid"}) if (r.get(k) != null) p.put(k, r.get(k));
        return p;
    }

    static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ================================================================ brands, hot series, search

    /** Brand tree for the local brand database: specs above the first id of specid ("a,b,c"). */
    private Object brandTree(Req r) {
        long after = 0;
        String range = r.get("specid", "");
        if (range.split(",")[0].trim().matches("\\d+")) after = Long.parseLong(range.split(",")[0].trim());
        List<Map<String, Object>> brands = new ArrayList<>();
        for (int bi = 0; bi < StandInData.BRANDS.length; bi++) {
            Object[] b = StandInData.BRANDS[bi];
            List<Map<String, Object>> seriesList = new ArrayList<>();
            for (int si = 0; si < StandInData.SERIES.length; si++) {
                Object[] s = StandInData.SERIES[si];
                if (!s[1].equals(b[0])) continue;
                List<Map<String, Object>> products = new ArrayList<>();
                for (int k = 0; k < StandInData.SPEC_TRIMS.length; k++) {
                    if (StandInData.specId(si, k) > after) {
                        products.add(m("productid", StandInData.specId(si, k), "productname", StandInData.specName(si, k),
                                "productyear", 2016 + 2 * k));
                    }
                }
                if (!products.isEmpty()) {
                    seriesList.add(m("seriesid", s[0], "seriesname", s[2], "factoryid", s[3], "factoryname", s[4], "productlist", products));
                }
            }
            if (!seriesList.isEmpty()) {
                brands.add(m("brandid", b[0], "brandname", b[1], "firstletter", b[2], "logourl", BASE + "/img/logo.png",
                        "orderby", bi + 1, "serieslist", seriesList));
            }
        }
        return m("brandidlist", brands);
    }

    /** Brands by number of cars on sale in the province (pid 0 = nationwide). */
    private Object hotBrands(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] b : StandInData.BRANDS) {
            Map<String, String> p = m2("brandid", String.valueOf(b[0]));
            if (r.get("pid") != null) p.put("pid", r.get("pid"));
            int n = data.search(p).size();
            if (n > 0) list.add(m("id", b[0], "name", b[1], "logourl", BASE + "/img/logo.png", "fl", b[2], "_n", n));
        }
        list.sort((a, b) -> (Integer) b.get("_n") - (Integer) a.get("_n"));
        return visible(list);
    }

    private Object quickBrands(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] b : StandInData.BRANDS) {
            Map<String, String> p = area(r);
            p.put("brandid", String.valueOf(b[0]));
            if (!data.search(p).isEmpty()) {
                list.add(m("brandname", b[1], "brandlogo", BASE + "/img/logo.png", "url", filterScheme("title", b[1], "brandid", b[0])));
            }
        }
        return m("brandlist", list);
    }

    /** HotSellSeries: most cars on sale in the city; HotSearchSeries: most searched, then most cars. */
    private Object hotSeries(Req r) {
        boolean bySearch = r.path.contains("hotsearch");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] s : StandInData.SERIES) {
            Map<String, String> p = area(r);
            p.put("seriesid", String.valueOf(s[0]));
            List<Map<String, Object>> cars = data.search(p);
            if (cars.isEmpty()) continue;
            double min = Double.MAX_VALUE;
            for (Map<String, Object> c : cars) min = Math.min(min, num(c.get("price")));
            int searched = data.searchCounts.getOrDefault(String.valueOf(s[0]), 0);
            list.add(m("seriesid", s[0], "seriesname", s[2], "minprice", fmt(min), "logo", BASE + "/img/logo.png",
                    "scheme", filterScheme("title", s[2], "brandid", s[1], "seriesid", s[0]),
                    "_rank", bySearch ? searched * 1000 + cars.size() : cars.size()));
        }
        list.sort((a, b) -> (Integer) b.get("_rank") - (Integer) a.get("_rank"));
        return m("list", visible(list.subList(0, Math.min(8, list.size()))));
    }

    /** Hot series of a city (GetHotSeriesList) or series/brands whose name holds kw (SearchPerception). */
    private Object hotKeywords(Req r) {
        String kw = r.get("kw", "");
        boolean suggest = r.path.contains("searchperception");
        if (suggest && kw.isEmpty()) return Reply.fail(2049010, "请输入关键词");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] s : StandInData.SERIES) {
            Object[] b = StandInData.brand((Integer) s[1]);
            String name = b[1] + " " + s[2];
            if (suggest && !name.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))
                    && !String.valueOf(s[2]).toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) continue;
            Map<String, String> p = suggest ? m2("pid", r.get("pid")) : area(r);
            p.put("seriesid", String.valueOf(s[0]));
            List<Map<String, Object>> cars = data.search(p);
            if (!suggest && cars.isEmpty()) continue;
            double min = Double.MAX_VALUE, max = 0;
            for (Map<String, Object> c : cars) {
                min = Math.min(min, num(c.get("price")));
                max = Math.max(max, num(c.get("price")));
            }
            list.add(m("keyword", s[2], "seriesId", String.valueOf(s[0]), "brandId", String.valueOf(s[1]), "brandname", b[1],
                    "typetag", "车系", "id", s[0], "numfound", cars.size(), "minprice", cars.isEmpty() ? "0" : fmt(min),
                    "maxprice", cars.isEmpty() ? "0" : fmt(max), "kbscore", 4.5f, "Type", 1));
        }
        list.sort((a, b) -> (Integer) b.get("numfound") - (Integer) a.get("numfound"));
        return m("kw", kw, "list", list.subList(0, Math.min(10, list.size())));
    }

    /** Dealer cars on sale matching kw in the area, and the list scheme for them. */
    private Object dealerCarCount(Req r) {
        Map<String, String> p = area(r);
        p.put("keywords", r.get("kw", ""));
        p.put("sourceid", "2");
        int n = data.search(p).size();
        return m("count", n, "url", filterScheme("title", r.get("kw", ""), "keywords", r.get("kw", ""), "sourceid", "2"),
                "keyword", r.get("kw", ""), "Type", 3);
    }

    private Object dealerSearch(Req r) {
        String kw = r.get("kw", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] d : StandInData.DEALERS) {
            if (!kw.isEmpty() && !String.valueOf(d[1]).contains(kw)) continue;
            if (r.get("cid") != null && !r.get("cid").equals("0") && !r.get("cid").equals(String.valueOf(d[2]))) continue;
            list.add(shop(d, owner(r)));
        }
        return m("kw", kw, "list", list.subList(0, (int) Math.min(list.size(), r.num("num", 5))));
    }

    /** "Guess your search": the dealers, series and brands sent, as keyword (1) or dealer (2) items. */
    private Object guessSearch(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String d : r.get("dealers", "").split(",")) {
            String[] f = d.split("\\^");
            if (f.length >= 3 && f[1].matches("\\d+") && StandInData.dealer(Long.parseLong(f[1])) != null) {
                list.add(m("title", StandInData.dealer(Long.parseLong(f[1]))[1], "eventtype", 2, "extstr", f[1] + "^" + f[2]));
            }
        }
        for (String s : r.get("series", "").split(",")) {
            Object[] series = s.matches("\\d+") ? StandInData.series(Long.parseLong(s)) : null;
            if (series != null) list.add(m("title", series[2], "eventtype", 1, "extstr", ""));
        }
        for (String b : r.get("brands", "").split(",")) {
            Object[] brand = b.matches("\\d+") ? StandInData.brand(Long.parseLong(b)) : null;
            if (brand != null) list.add(m("title", brand[1], "eventtype", 1, "extstr", ""));
        }
        return m("list", list);
    }

    /** keys = [{key, lastdate}]: per keyword, cars in the city published after lastdate. */
    private Object newCarCount(Req r) {
        List<Map<String, String>> keys;
        try {
            keys = GSON.fromJson(r.get("keys", "[]"), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            return Reply.fail(2049010, "参数错误");
        }
        Map<String, Integer> out = new LinkedHashMap<>();
        for (Map<String, String> k : keys == null ? new ArrayList<Map<String, String>>() : keys) {
            Map<String, String> p = m2("keywords", k.get("key"));
            if (r.num("cid", 0) > 0) p.put("cid", r.get("cid"));
            int n = 0;
            for (Map<String, Object> c : data.search(p)) {
                if (String.valueOf(c.get("publishdate")).compareTo(String.valueOf(k.get("lastdate"))) > 0) n++;
            }
            out.put(k.get("key"), n);
        }
        return out;
    }

    static String filterScheme(Object... kv) {
        try {
            return "usedcar://scheme.app.example/filter?param=" + URLEncoder.encode(GSON.toJson(m(kv)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // ================================================================ collections

    private Object collects(Req r) {
        Set<Long> ids = data.ownerPart(owner(r), "collects");
        long carId = r.num("carid", 0);
        if (r.path.endsWith("personcollectgetlist.ashx")) {
            List<Map<String, Object>> list = new ArrayList<>();
            boolean sold = r.num("isselled", 0) == 1;
            for (Long id : ids) {
                Map<String, Object> c = data.car(id);
                if (c != null && (!sold || !Integer.valueOf(1).equals(c.get("state")))) list.add(0, c);
            }
            return page(list, r, 24, "list");
        }
        if (r.path.endsWith("personcollectisfavorite.ashx")) return ids.contains(carId);
        if (data.car(carId) == null) return Reply.fail(2049001, "车源不存在");
        if (r.path.endsWith("personcollectadd.ashx")) {
            ids.add(carId);
            return ids.size();
        }
        if (!ids.remove(carId)) return Reply.fail(2049102, "未收藏该车源");
        return ids.size();
    }

    private Object shops(Req r) {
        Set<Long> ids = data.ownerPart(owner(r), "shops");
        if (r.path.endsWith("getcollectedshops.ashx")) {
            List<Long> out = new ArrayList<>();
            for (String d : r.get("dealerids", "").split(",")) {
                if (d.trim().matches("\\d+") && ids.contains(Long.parseLong(d.trim()))) out.add(Long.parseLong(d.trim()));
            }
            return m("dealerids", out);
        }
        if (r.path.endsWith("getcollectshoplist.ashx")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Long id : ids) {
                Object[] d = StandInData.dealer(id);
                if (d == null) continue;
                Object[] c = StandInData.city((Integer) d[2]);
                int selling = 0, sold = 0;
                for (Map<String, Object> car : data.cars) {
                    if (d[0].equals(car.get("userid")) && Integer.valueOf(2).equals(car.get("sourceid"))) {
                        if (Integer.valueOf(1).equals(car.get("state"))) selling++;
                        else sold++;
                    }
                }
                list.add(0, m("dealerid", d[0], "dealername", d[1], "lastupdatetime", time(StandInData.NOW), "sellingcount", selling,
                        "selledcount", sold, "kindid", 2, "isgoldshop", d[5], "cname", c[3], "pname", c[1], "pid", c[0], "cid", c[2],
                        "logo", BASE + "/img/dealer.png"));
            }
            return page(list, r, 20, "list");
        }
        long dealerId = r.num("shopdealerid", 0);
        if (StandInData.dealer(dealerId) == null) return Reply.fail(2049001, "商家不存在");
        if (r.path.endsWith("getshopcollectstatus.ashx")) return ids.contains(dealerId) ? 1 : 0;
        if (r.path.endsWith("collectshop.ashx") && !r.path.endsWith("cancelcollectshop.ashx")) {
            ids.add(dealerId);
            return 1;
        }
        if (!ids.remove(dealerId)) return Reply.fail(2049102, "未收藏该商家");
        return 0;
    }

    private Map<String, Object> shop(Object[] d, String owner) {
        Object[] c = StandInData.city((Integer) d[2]);
        List<Map<String, Object>> cars = new ArrayList<>();
        int selling = 0;
        for (Map<String, Object> car : data.search(m2("cid", String.valueOf(d[2])))) {
            if (!d[0].equals(car.get("userid")) || !Integer.valueOf(2).equals(car.get("sourceid"))) continue;
            selling++;
            if (cars.size() < 3) {
                cars.add(m("image", car.get("image"), "carid", car.get("carid"), "publicdate", car.get("publishdate"),
                        "cpcid", 0, "pricetype", 0));
            }
        }
        Set<Long> collected = data.ownerPart(owner, "shops");
        return m("dealerid", d[0], "dealername", d[1], "cname", c[3], "pname", c[1], "pid", c[0], "cid", c[2], "kindid", "2",
                "onsellnum", selling, "dealerscore", 4.6f, "dpcount", 12, "isgold", d[5], "iswhitelist", 0,
                "isCollected", collected.contains(((Integer) d[0]).longValue()), "address", d[3], "phone", d[4],
                "carlist", cars, "keyword", d[1], "Type", 2, "itemType", 0);
    }

    private Object dealersRecommend(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String cid = r.get("cid");
        String pid = r.get("pid");
        for (Object[] d : StandInData.DEALERS) {
            Object[] c = StandInData.city((Integer) d[2]);
            boolean here = cid == null || cid.equals("0") ? pid == null || pid.equals("0") || pid.equals(String.valueOf(c[0]))
                    : cid.equals(String.valueOf(d[2]));
            if (here) list.add(shop(d, owner(r)));
        }
        return m("dealerlist", list);
    }

    // ================================================================ subscriptions

    private static final String[] SUB_KEYS = {"brandid", "seriesid", "specid", "pid", "cid", "areaid", "priceregion",
            "mileageregion", "registeageregion", "levelid", "gearboxid", "displacement", "sourceid", "fromtype", "isloan",
            "keywords", "color", "fueltype", "countryid", "structure", "ispic", "dealertype", "areaname", "province", "city",
            "brand", "series", "spec", "title"};

    private Object subscriptions(Req r) {
        List<Map<String, Object>> subs = data.ownerPart(owner(r), "subs");
        String path = r.path;
        if (path.endsWith("getconcerncars.ashx")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : subs) {
                Map<String, Object> v = visible(s);
                v.put("count", newSince(s, String.valueOf(s.get("lastdate"))));
                list.add(v);
            }
            return m("productlist", list);
        }
        if (path.endsWith("concernreport.ashx")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : subs) {
                int n = newSince(s, String.valueOf(s.get("lastdate")));
                if (n > 0) {
                    list.add(m("type", 1, "title", "您订阅的「" + s.get("name") + "」有" + n + "辆新车",
                            "scheme", filterScheme(filterOf(s).entrySet().toArray())));
                }
            }
            return list;
        }
        if (path.endsWith("updatecarslastdate.ashx")) {
            int n = 0;
            for (String id : r.get("id", "").split(",")) {
                Map<String, Object> s = sub(subs, id.trim());
                if (s != null) {
                    s.put("lastdate", time(System.currentTimeMillis()));
                    n++;
                }
            }
            return n;
        }
        if (path.endsWith("deleteconcerncars.ashx")) {
            Map<String, Object> s = sub(subs, r.get("id", ""));
            if (s == null) return Reply.fail(2049523, "订阅不存在");
            subs.remove(s);
            return visible(s);
        }
        Map<String, String> filter = new TreeMap<>();
        for (String k : SUB_KEYS) {
            String v = r.get(k);
            if (v != null && !v.isEmpty() && !(v.equals("0") && (k.equals("brandid") || k.equals("seriesid") || k.equals("specid")))) {
                filter.put(k, v);
            }
        }
        Map<String, Object> s;
        if (path.endsWith("updateconcerncars.ashx")) {
            s = sub(subs, r.get("id", ""));
            if (s == null) return Reply.fail(2049523, "订阅不存在");
            for (String k : SUB_KEYS) s.remove(k);
        } else {
            for (Map<String, Object> other : subs) {
                if (filterOf(other).equals(filter)) return Reply.fail(2049526, "已订阅过该条件");
            }
            if (subs.size() >= 10) return Reply.fail(2049526, "最多订阅10个条件");
            s = new LinkedHashMap<>();
            s.put("id", data.nextSubscriptionId++);
            subs.add(s);
        }
        s.putAll(filter);
        s.put("name", filter.containsKey("title") ? filter.get("title") : describe(filter));
        s.put("lastdate", time(System.currentTimeMillis()));
        Map<String, Object> out = visible(s);
        out.put("count", data.search(filter).size());
        return out;
    }

    private static Map<String, Object> sub(List<Map<String, Object>> subs, String id) {
        for (Map<String, Object> s : subs) if (String.valueOf(s.get("id")).equals(id)) return s;
        return null;
    }

    private static Map<String, String> filterOf(Map<String, Object> s) {
        Map<String, String> f = new TreeMap<>();
        for (String k : SUB_KEYS) if (s.containsKey(k)) f.put(k, String.valueOf(s.get(k)));
        return f;
    }

    private int newSince(Map<String, Object> s, String lastdate) {
        int n = 0;
        for (Map<String, Object> c : data.search(filterOf(s))) {
            if (String.valueOf(c.get("publishdate")).compareTo(lastdate) > 0) n++;
        }
        return n;
    }

    private static String describe(Map<String, String> f) {
        StringBuilder sb = new StringBuilder();
        if (f.containsKey("seriesid") && StandInData.series(Long.parseLong(f.get("seriesid").split(",")[0])) != null) {
            sb.append(StandInData.series(Long.parseLong(f.get("seriesid").split(",")[0]))[2]);
        } else if (f.containsKey("brandid") && StandInData.brand(Long.parseLong(f.get("brandid").split(",")[0])) != null) {
            sb.append(StandInData.brand(Long.parseLong(f.get("brandid").split(",")[0]))[1]);
        }
        if (f.containsKey("priceregion")) sb.append(sb.length() > 0 ? " " : "").append(f.get("priceregion")).append("万");
        return sb.length() == 0 ? "全部车源" : sb.toString();
    }

    /** Headlines for the home news bar: cars listed in the last day and per-level counts. */
    private Object reportBar(Req r) {
        int fresh = 0;
        for (Map<String, Object> c : data.search(area(r))) {
            if (String.valueOf(c.get("publishdate")).compareTo(time(StandInData.NOW - 86_400_000L)) > 0) fresh++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(m("type", 2, "title", "最近24小时新上架" + fresh + "辆车", "scheme", filterScheme("title", "最新上架", "orderby", "4")));
        int certified = data.search(m2("fromtype", "51")).size();
        list.add(m("type", 2, "title", "家认证车源" + certified + "辆，放心购车", "scheme", filterScheme("title", "家认证", "fromtype", "51")));
        return list;
    }

    // ================================================================ sign-in and codes

    private Object codes(Req r) {
        String mobile = r.get("mobile");
        if (r.path.endsWith("verifymobilephone.ashx")) {
            if (!StandInData.validMobile(mobile)) return Reply.fail(2010400, "手机号格式不正确");
            if (data.userByMobile(mobile) != null) return Reply.fail(2010600, "该手机号已注册");
            return m("code", 0, "IntStatus", 0);
        }
        if (!StandInData.validMobile(mobile)) return Reply.fail(2010400, "手机号格式不正确");
        if (r.path.endsWith("createregloginmobilecode.ashx") || r.path.endsWith("getmobilecode.ashx")) {
            data.sendCode(mobile);
            return "验证码已发送";
        }
        String code = r.get("validcode", r.get("code", ""));
        if (!data.checkCode(mobile, code)) return Reply.fail(2010500, "验证码错误");
        return "";
    }

    private Object signIn(Req r) {
        String path = r.path;
        if (path.endsWith("createlogincode.ashx")) return newCaptcha(r);
        if (path.endsWith("login.ashx")) {
            String name = r.get("name", "");
            Map<String, Object> u = data.userByMobile(name);
            if (u == null) {
                for (Map<String, Object> x : data.users.values()) if (name.equals(x.get("username"))) u = x;
            }
            int failed = data.failedLogins.getOrDefault(name, 0);
            if (failed >= 3) {
                Object captcha = data.owner(owner(r)).remove("captcha");
                if (captcha == null || !captcha.equals(r.get("validecode"))) return captchaNeeded(r, "请输入验证码");
            }
            if (u == null || !passwordMatches(String.valueOf(u.get("_password")), r.get("pwd", ""))) {
                data.failedLogins.put(name, failed + 1);
                return failed + 1 >= 3 ? captchaNeeded(r, "用户名或密码错误") : Reply.fail(2010203, "用户名或密码错误");
            }
            data.failedLogins.remove(name);
            return data.signIn(u);
        }
        if (path.endsWith("regorloginbymobilecode.ashx") || path.endsWith("checkcode.ashx")) {
            String mobile = r.get("mobile");
            String code = r.get("validcode", r.get("mcode", ""));
            if (!StandInData.validMobile(mobile)) return Reply.fail(2010400, "手机号格式不正确");
            if (!data.checkCode(mobile, code)) return Reply.fail(2010500, "验证码错误");
            data.codes.remove(mobile);
            Map<String, Object> u = data.userByMobile(mobile);
            return data.signIn(u != null ? u : data.newUser(mobile));
        }
        Map<String, Object> u = user(r);
        if (u == null && path.endsWith("changemobile.ashx")) {
            // the app signs this call without its user key and names the user by id
            u = data.users.get(r.num("userId", 0));
        }
        if (path.endsWith("userexit.ashx")) {
            if (u != null && r.num("type", 0) == 0) data.userKeys.remove(r.get("userkey"));
            return "";
        }
        if (u == null) return NOT_SIGNED_IN;
        if (path.endsWith("getuserinfo_new.ashx")) {
            Map<String, Object> v = data.userView(u);
            v.put("userkey", r.get("userkey"));
            return v;
        }
        if (path.endsWith("syncinfotoaccount.ashx")) {
            data.mergeOwner("device:" + r.remote, owner(r));
            return "";
        }
        // changemobile: a code sent to the new mobile; the mobile must be free
        String mobile = r.get("mobile");
        if (!StandInData.validMobile(mobile)) return Reply.fail(2010400, "手机号格式不正确");
        if (!data.checkCode(mobile, r.get("validcode", ""))) return Reply.fail(2010500, "验证码错误");
        Map<String, Object> other = data.userByMobile(mobile);
        if (other != null && other != u) return Reply.fail(2010600, "该手机号已绑定其他账号");
        u.put("mobile", mobile);
        return m("mobile", mobile, "userid", u.get("userid"), "userTypeId", u.get("userTypeId"), "nickName", u.get("username"));
    }

    /** A new captcha for the caller, kept for its next login: {code: the image as Base64 PNG}. */
    private Map<String, Object> newCaptcha(Req r) {
        String code = String.format(Locale.US, "%04d", (int) (Math.random() * 10000));
        data.owner(owner(r)).put("captcha", code);
        return m("code", Base64.getEncoder().encodeToString(captcha(code)));
    }

    /** 2010202: a captcha is needed; the answer carries a new one (result.code), as the sign-in form shows it. */
    private Reply captchaNeeded(Req r, String message) {
        Reply reply = Reply.fail(2010202, message);
        reply.result = newCaptcha(r);
        return reply;
    }

    /** The app sends a digest of the password; plain text and the usual MD5 spellings are accepted. */
    private static boolean passwordMatches(String password, String sent) {
        if (password.isEmpty() || sent.isEmpty()) return false;
        byte[] md5 = digest("MD5", password.getBytes(StandardCharsets.UTF_8));
        String hex = hex(md5);
        Base64.Encoder b64 = Base64.getEncoder();
        for (String ok : new String[]{password, hex, hex.toUpperCase(Locale.ROOT), b64.encodeToString(md5),
                b64.encodeToString(hex.getBytes(StandardCharsets.UTF_8)),
                b64.encodeToString(hex.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))}) {
            if (ok.equals(sent.trim())) return true;
        }
        return false;
    }

    /** Third-party sign-in: tokens are taken as valid when present; bindings platform+openid -> user. */
    private Object thirdParty(Req r) {
        String platform = r.get("plantFormId", r.get("plantformid", ""));
        String open = r.get("orginalId", r.get("openid", r.get("unionId", r.get("oAuthUserId", ""))));
        String key = platform + ":" + open;
        if (r.path.endsWith("tokenvaliditycheck.ashx")) {
            if (r.get("token", "").isEmpty()) return Reply.fail(2010300, "授权已失效");
            return m("token", r.get("token"), "oAuthUserId", r.get("oAuthUserId", ""), "oAuthName", "用户" + r.get("oAuthUserId", ""),
                    "plantFormId", num(platform), "sex", 1);
        }
        if (r.path.endsWith("isexistsbind.ashx")) {
            Long id = data.bindings.get(key);
            if (id == null) return Reply.fail(2010600, "未绑定");
            return m("token", "", "userid", id);
        }
        if (r.path.endsWith("revokeauth.ashx")) {
            data.bindings.values().removeIf(id -> String.valueOf(id).equals(r.get("userId")));
            return "";
        }
        if (r.get("token", "").isEmpty()) return Reply.fail(2010300, "授权已失效");
        if (r.path.endsWith("insertopenplantrelation.ashx")) {
            long userId = r.num("userId", 0);
            if (!data.users.containsKey(userId)) return Reply.fail(2010301, "用户不存在");
            data.bindings.put(platform + ":" + r.get("openId", open), userId);
            return m("userid", userId, "openId", r.get("openId", open), "token", r.get("token"), "plantFormId", num(platform));
        }
        // OAuthLogin: the bound user, or a new one
        Long id = data.bindings.get(key);
        Map<String, Object> u = id != null ? data.users.get(id) : null;
        if (u == null) {
            u = data.newUser("");
            data.bindings.put(key, (Long) u.get("userid"));
        }
        Map<String, Object> v = data.signIn(u);
        v.put("ismobilephone", String.valueOf(u.get("mobile")).isEmpty() ? "0" : "1");
        return v;
    }

    /** Push registration: one device id per device (address + model); regPush/setpushtime/preferences kept. */
    private Object device(Req r) {
        if (r.path.endsWith("reguser.ashx")) {
            String key = r.remote + "|" + r.get("syssn", "") + "|" + r.get("manufacturer", "");
            Integer id = data.devices.get(key);
            if (id == null) {
                id = data.nextDeviceId++;
                data.devices.put(key, id);
            }
            return m("deviceid", id);
        }
        data.owner(owner(r)).put(r.path.substring(r.path.lastIndexOf('/') + 1), new TreeMap<>(r.p));
        return "";
    }

    // ================================================================ my cars

    private Object myCars(Req r) {
        Map<String, Object> u = user(r);
        if (r.path.endsWith("getassessprice.ashx")) {
            Map<String, Object> c = data.car(r.num("carid", 0));
            if (c == null) return Reply.fail(2049001, "车源不存在");
            double p = num(c.get("price"));
            return m("personal", fmt(p), "dealer", fmt(p * 0.92), "replace", fmt(p * 0.95));
        }
        if (u == null) return NOT_SIGNED_IN;
        long uid = ((Number) u.get("userid")).longValue();
        if (r.path.endsWith("getcarinfolist_new.ashx")) {
            long state = r.num("liststate", 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : data.cars) {
                if (isMine(c, uid) && (state == 0 || state == ((Integer) c.get("state")))) mine.add(c);
            }
            StandInData.sort(mine, "4");
            return page(mine, r, 20, "carlist");
        }
        if (r.path.endsWith("editcar.ashx")) return editCar(r, u);
        Map<String, Object> c = data.car(r.num("carid", 0));
        if (c == null || !isMine(c, uid)) return Reply.fail(2049001, "车源不存在");
        if (r.path.endsWith("deletecar.ashx")) {
            data.cars.remove(c);
        } else if (r.path.endsWith("submitdeletecarreason.ashx")) {
            data.uploads.add(m("kind", "deletereason", "carid", c.get("carid"), "type", r.get("type")));
        } else if (r.path.endsWith("updatecar.ashx")) {
            if (!Integer.valueOf(1).equals(c.get("state"))) return Reply.fail(2049030, "只有在售车源可以刷新");
            c.put("publishdate", time(System.currentTimeMillis()));
        } else if (r.path.endsWith("setcarsaled.ashx")) {
            c.put("state", 2);
        } else {
            String price = r.get("price", "");
            if (num(price) <= 0) return Reply.fail(2049010, "请填写正确的价格");
            c.put("price", fmt(num(price)));
        }
        return "";
    }

    private static boolean isMine(Map<String, Object> c, long uid) {
        return Integer.valueOf(1).equals(c.get("sourceid")) && c.get("_ownerid") != null && ((Number) c.get("_ownerid")).longValue() == uid;
    }

    /** Publish (carid 0) or edit a car: spec, city, price and mileage required; the result is the car. */
    private Object editCar(Req r, Map<String, Object> u) {
        int[] spec = StandInData.spec(r.num("specid", 0));
        if (spec == null) return Reply.fail(2049010, "请选择车型");
        long cid = r.num("cid", 0);
        if (StandInData.city(cid) == null) return Reply.fail(2049011, "请选择所在城市");
        if (num(r.get("price", "0")) <= 0) return Reply.fail(2049012, "请填写价格");
        if (num(r.get("mileage", "-1")) < 0 || r.get("mileage", "").isEmpty()) return Reply.fail(2049020, "请填写里程");
        if (r.get("firstregtime", "").isEmpty()) return Reply.fail(2049020, "请填写上牌时间");
        long carId = r.num("carid", 0);
        Map<String, Object> old = carId > 0 ? data.car(carId) : null;
        if (carId > 0 && (old == null || !isMine(old, ((Number) u.get("userid")).longValue()))) return Reply.fail(2049001, "车源不存在");
        if (old == null) carId = data.nextCarId++;
        Map<String, Object> car = data.newCar(carId, spec[1], spec[2], cid, fmt(num(r.get("price"))),
                String.format(Locale.US, "%.1f", num(r.get("mileage"))), r.get("firstregtime"));
        StandInData.setOwner(car, u);
        Map<String, Object> sales = m("salesname", r.get("salesname", String.valueOf(u.get("username"))),
                "salesphone", r.get("salesphone", String.valueOf(u.get("mobile"))), "salesqq", r.get("salesqq", ""),
                "wechatcode", r.get("wechatcode", ""), "wechatpic", r.get("wechatpic", ""), "ishidephone", (int) r.num("ishidephone", 0));
        car.put("salesperson", sales);
        for (String k : new String[]{"usercomment", "vincode", "transfercount", "gearbox", "verifytime", "veticaltaxtime",
                "insurancedate", "caraddress", "longitude", "latitude", "drivingpermitimage", "registrationimage", "invoiceimage"}) {
            if (r.get(k) != null) car.put(k, r.get(k));
        }
        car.put("colorid", (int) r.num("colorid", 0));
        car.put("purposeid", (int) r.num("purposeid", 0));
        car.put("isfixprice", "1".equals(r.get("isfixprice")));
        car.put("isincludetransferfee", "1".equals(r.get("isincludetransferfee")) || "true".equals(r.get("isincludetransferfee")));
        String imgs = r.get("imgurls", "");
        if (!imgs.isEmpty()) {
            car.put("imgurls", imgs);
            car.put("thumbimgurls", imgs);
            car.put("image", imgs.split(",")[0]);
        }
        if (old != null) data.cars.set(data.cars.indexOf(old), car);
        else data.cars.add(car);
        return visible(car);
    }

    // ================================================================ inquiries (offers)

    private Object offers(Req r) {
        String path = r.path;
        if (path.endsWith("getcarofferorderlog.ashx") && path.contains("ucenter")) {
            // offers on one of the signed-in user's cars
            Map<String, Object> u = user(r);
            if (u == null) return NOT_SIGNED_IN;
            Map<String, Object> car = data.car(r.num("infoid", 0));
            if (car == null || !isMine(car, ((Number) u.get("userid")).longValue())) return Reply.fail(2049001, "车源不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : data.offers) {
                if (car.get("carid").equals(o.get("_carid"))) {
                    list.add(0, m("OfferId", o.get("offerid"), "Price", num(o.get("price")), "PersonalName", "买家" + o.get("_mobile").toString().substring(7),
                            "Mobile", o.get("_mobile"), "UpdateTime", o.get("appointmenttime")));
                }
            }
            return page(list, r, 20, "list");
        }
        if (path.endsWith("getcarofferorderlog.ashx") || path.endsWith("gettransactionorder.ashx")) {
            // the inquiries this user or device made
            String owner = owner(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : data.offers) if (owner.equals(o.get("_owner"))) list.add(0, o);
            if (path.endsWith("gettransactionorder.ashx")) {
                List<Map<String, Object>> orders = new ArrayList<>();
                for (Map<String, Object> o : list.subList(0, (int) Math.min(list.size(), r.num("count", 2)))) {
                    orders.add(m("carname", o.get("carname"), "imgurl", o.get("image"), "infoid", o.get("carid"),
                            "lasttime", o.get("appointmenttime"), "statusname", "已询价", "url", BASE + "/article/order-" + o.get("offerid") + ".html"));
                }
                return m("list", orders);
            }
            return page(list, r, 20, "list");
        }
        String mobile = r.get(path.endsWith("addcarofferdealer.ashx") ? "usermobile" : "phone");
        if (!StandInData.validMobile(mobile)) return Reply.fail(2010400, "手机号格式不正确");
        Map<String, Object> car = data.car(r.num("carid", 0));
        if (car == null || !Integer.valueOf(1).equals(car.get("state"))) return Reply.fail(2049001, "车源已售出或不存在");
        String today = time(System.currentTimeMillis()).substring(0, 10);
        int sameDay = 0;
        for (Map<String, Object> o : data.offers) {
            if (mobile.equals(o.get("_mobile"))) {
                if (car.get("carid").equals(o.get("_carid")) && path.endsWith("addcarofferpersonal.ashx")) {
                    return Reply.fail(2030304, "您已对该车出过价");
                }
                if (String.valueOf(o.get("appointmenttime")).startsWith(today)) sameDay++;
            }
        }
        if (path.endsWith("addcarofferdealer.ashx") && sameDay >= 5) return Reply.fail(2049023, "今日询价次数已达上限");
        String price = path.endsWith("addcarofferpersonal.ashx") ? r.get("price", "") : String.valueOf(car.get("price"));
        if (num(price) <= 0) return Reply.fail(2049012, "请填写出价");
        Map<String, Object> o = m("offerid", 40001 + data.offers.size(), "orderid", 30001 + data.offers.size(), "carid", car.get("carid"),
                "carname", car.get("carname"), "seriesname", car.get("seriesname"), "seriesid", car.get("seriesid"),
                "specid", car.get("specid"), "specname", car.get("specname"), "brandid", car.get("brandid"), "brandname", car.get("brandname"),
                "image", car.get("image"), "price", price, "mileage", car.get("mileage"), "registrationdate", car.get("registrationdate"),
                "publishdate", car.get("publishdate"), "cityname", car.get("cname"), "sourceid", car.get("sourceid"),
                "dealerid", Integer.valueOf(2).equals(car.get("sourceid")) ? car.get("userid") : 0,
                "dealername", car.get("dealername") == null ? "" : car.get("dealername"),
                "dealertype", car.get("dealertype"), "appointmenttime", time(System.currentTimeMillis()),
                "inserttime", time(System.currentTimeMillis()),
                "_carid", car.get("carid"), "_mobile", mobile, "_owner", owner(r));
        data.offers.add(o);
        return "提交成功";
    }

    // ================================================================ selling: auction list and valuation

    private Object auction(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) return NOT_SIGNED_IN;
        long uid = ((Number) u.get("userid")).longValue();
        if (r.path.endsWith("auctioncarlist.ashx")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : data.appraisals) {
                if (!a.get("_userid").equals(uid)) continue;
                list.add(0, visible(a));
            }
            return m("rowcount", list.size(), "list", list);
        }
        int[] spec = StandInData.spec(r.num("specid", 0));
        if (spec == null) return Reply.fail(2049010, "请选择车型");
        Object[] city = StandInData.city(r.num("cid", 0));
        if (r.path.endsWith("getsellchannel.ashx")) {
            // dealers buy in cities with a dealer; replacement everywhere; the platform in the big cities
            return m("replace", 1, "platform", city != null && ((Integer) city[0]) != 440000 ? 1 : 0, "typeid", "1,2,3",
                    "cclid", r.num("cclid", 0), "selldealer", city != null && StandInData.dealerInCity((Integer) city[2]) != null ? 1 : 0);
        }
        double newPrice = StandInData.specPrice(spec[1], spec[2]);
        double now = StandInData.appraise(spec, r.get("firstregtime", ""), num(r.get("mileage", "0")));
        if (r.path.endsWith("getdevaluatedquarter.ashx")) {
            List<Map<String, Object>> array = new ArrayList<>();
            for (int q = 0; q < 4; q++) {
                array.add(m("price", Double.parseDouble(fmt(now * Math.pow(0.963, q))), "title", q == 0 ? "现在" : q * 3 + "个月后"));
            }
            return m("cclid", r.num("cclid", 0), "array", array, "gapnewprice", Double.parseDouble(fmt(newPrice - now)),
                    "gapfutureprice", Double.parseDouble(fmt(now - now * Math.pow(0.963, 3))));
        }
        // AddCaluaction: an appraisal request, listed by AuctionCarList
        data.addAppraisal(uid, spec, r.num("pid", 0), r.num("cid", 0), r.get("mobile", ""), r.get("mileage", ""),
                r.get("firstregtime", ""), (int) r.num("cclid", 0), (int) r.num("typeid", 0));
        return "";
    }

    // ================================================================ my centre

    private Object myCentre(Req r) {
        String path = r.path;
        String owner = owner(r);
        if (path.endsWith("ucentercountinfo.ashx")) {
            int offers = 0;
            for (Map<String, Object> o : data.offers) if (owner.equals(o.get("_owner"))) offers++;
            return m("offercount", offers, "favoritecount", ((Set<?>) data.ownerPart(owner, "collects")).size(),
                    "browsecount", ((Set<?>) data.ownerPart(owner, "viewed")).size(),
                    "concerncount", ((List<?>) data.ownerPart(owner, "subs")).size());
        }
        if (path.endsWith("recommendcontrol.ashx")) return m("isturnoff", 0);
        if (path.endsWith("getappsurl.ashx")) {
            return m("version", "1", "platform", "android", "array", Arrays.asList(
                    m("name", "车辆估价", "description", "三步估出爱车价格", "icon", BASE + "/img/logo.png", "url", BASE + "/article/assess.html"),
                    m("name", "违章查询", "description", "随时查询违章记录", "icon", BASE + "/img/logo.png", "url", BASE + "/article/peccancy.html")));
        }
        if (path.endsWith("getwalletbusiness.ashx")) {
            boolean in = user(r) != null;
            return Arrays.asList(m("title", "我的余额", "content", in ? "0.00元" : "登录后查看", "islogin", 1, "url", BASE + "/article/wallet.html"),
                    m("title", "优惠券", "content", "查看可用优惠", "islogin", 1, "url", BASE + "/article/coupon.html"));
        }
        if (path.endsWith("hasnewactivity.ashx")) return data.owner(owner).containsKey("invited") ? 0 : 1;
        // invitefriend/Add: the invited phone with the code sent to it
        String phone = r.get("phone");
        if (!StandInData.validMobile(phone)) return Reply.fail(2010400, "手机号格式不正确");
        if (!data.checkCode(phone, r.get("code", ""))) return Reply.fail(2010500, "验证码错误");
        data.owner(owner).put("invited", phone);
        return 1;
    }

    // ================================================================ messages

    private Object messages(Req r) {
        List<Map<String, Object>> msgs = data.ownerPart(owner(r), "messages");
        if (r.path.endsWith("getpushrecordlist.ashx")) return page(msgs, r, 24, "list");
        if (r.path.endsWith("hasnewmessage.ashx")) {
            int unread = 0;
            for (Map<String, Object> msg : msgs) if (Integer.valueOf(0).equals(msg.get("isread"))) unread++;
            return unread;
        }
        if (r.path.endsWith("setallmessageread.ashx")) {
            for (Map<String, Object> msg : msgs) msg.put("isread", 1);
            return true;
        }
        for (Map<String, Object> msg : msgs) {
            if (String.valueOf(msg.get("id")).equals(r.get("pushid"))) {
                msg.put("isread", 1);
                return true;
            }
        }
        return Reply.fail(2049001, "消息不存在");
    }

    // ================================================================ articles

    private Object articles(Req r) throws Exception {
        String path = r.path;
        if (path.endsWith("getarticlelist.ashx")) {
            long classId = r.num("classid", 0);
            int chars = (int) r.num("charactersnum", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : data.articles) {
                if (classId != 0 && ((Integer) a.get("classid")) != classId) continue;
                Map<String, Object> v = new LinkedHashMap<>(a);
                String intro = String.valueOf(v.get("articleintroduce"));
                if (chars > 0 && intro.length() > chars) v.put("articleintroduce", intro.substring(0, chars));
                list.add(v);
            }
            Map<String, Object> p = page(list, r, 20, "articlelist");
            p.remove("pageindex");
            return p;
        }
        if (!path.endsWith(".ashx")) { // pages: articles by id, and any other page path
            String title = "二手车";
            Matcher mt = Pattern.compile("/article/(\\d+)\\.html").matcher(path);
            if (mt.matches()) {
                Map<String, Object> a = article(Long.parseLong(mt.group(1)));
                if (a == null) return Reply.fail(2049001, "文章不存在");
                title = a.get("articletitle") + "</h1><p>" + a.get("articleintroduce");
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>stand-in page</title></head><body><h1>"
                    + title + "</p></body></html>";
            if (!mt.matches()) html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>" + title + "</h1><p>"
                    + r.host + path + "</p></body></html>";
            return Reply.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (path.endsWith("getarticle.ashx")) {
            Map<String, Object> a = article(r.num("articleid", 0));
            return a == null ? Reply.fail(2049001, "文章不存在") : a;
        }
        if (path.endsWith("getarticlereplylist.ashx")) {
            long id = r.num("id", 0);
            if (article(id) == null) return Reply.fail(2049001, "文章不存在");
            List<Map<String, Object>> list = new ArrayList<>(data.comments.getOrDefault(id, new ArrayList<>()));
            java.util.Collections.reverse(list);
            Map<String, Object> p = page(list, r, 20, "commentlist");
            return m("page", p.get("pageindex"), "commentcount", list.size(), "commentcountall", list.size(), "commentlist", p.get("commentlist"));
        }
        // ArticleReply
        Map<String, Object> u = user(r);
        if (u == null) return NOT_SIGNED_IN;
        long id = r.num("objid", 0);
        if (article(id) == null) return Reply.fail(2049001, "文章不存在");
        String text = r.get("txtcontent", "");
        if (text.isEmpty()) return Reply.fail(2049010, "评论内容不能为空");
        if (text.length() > 500) return Reply.fail(2049011, "评论内容不能超过500字");
        Map<String, Object> c = new LinkedHashMap<>(data.addComment(id, u, text, r.num("targetreplyid", 0), System.currentTimeMillis()));
        c.remove("Quote");
        c.put("RObjId", id);
        return c;
    }

    private Map<String, Object> article(long id) {
        for (Map<String, Object> a : data.articles) if (((Number) a.get("articleid")).longValue() == id) return a;
        return null;
    }

    // ================================================================ ads, banners, zones

    /** Ad slots the data set fills: area id -> {title, image, link}. */
    private static final Object[][] AD_SLOTS = {
            {"1686", "开屏广告：安心买好车", "/img/ad.png", "/track/click?areaid=1686&u=" + URLEncoder.encode( // the click counter, then u
                    "usedcar://scheme.app.example/filter?param=%7b%22title%22%3a%22%e5%ae%b6%e8%ae%a4%e8%af%81%22%2c%22fromtype%22%3a%2251%22%7d", StandardCharsets.UTF_8)},
            {"1666", "攻略频道广告", "/img/banner.png", "/article/70001.html"},
            {"2240", "首页广告", "/img/banner.png", "/article/70002.html"},
            {"2311", "品牌认证：大众", "/img/logo.png", "brandid=1"}, {"2312", "品牌认证：宝马", "/img/logo.png", "brandid=15"},
            {"2313", "品牌认证：奥迪", "/img/logo.png", "brandid=33"}, {"2314", "品牌认证：丰田", "/img/logo.png", "brandid=3"},
    };

    private Map<String, Object> ad(String areaId, Req r) {
        for (Object[] a : AD_SLOTS) {
            if (!a[0].equals(areaId) || data.unbookedAds.contains(areaId)) continue;
            String link = String.valueOf(a[3]);
            if (link.startsWith("brandid=")) { // a web landing: the click counter, then on to the brand's list
                link = "/track/click?areaid=" + areaId + "&u=" + URLEncoder.encode(filterScheme("title", a[1], "brandid", link.substring(8)), StandardCharsets.UTF_8);
            }
            if (link.startsWith("/")) link = BASE + link;
            String pv = areaId + "-" + Long.toHexString(System.nanoTime());
            return m("imageUrl", BASE + a[2], "url", link, "title", a[1], "text", a[1], "type", 1, "ishavead", "1",
                    "pvid", pv, "rdposturl", BASE + "/track/rd?areaid=" + areaId, "thirdadurl", BASE + "/track/pv?areaid=" + areaId,
                    "thirdclickurl", new String[]{BASE + "/track/click?areaid=" + areaId}, "pubtime", time(StandInData.NOW), "adnum", 1,
                    "imgpathgif", "");
        }
        return m("ishavead", "0", "imageUrl", "", "url", "", "type", 0);
    }

    private Object ads(Req r) {
        String path = r.path;
        if (path.endsWith("addeliver.ashx")) {
            if (r.num("screen_width", 0) <= 0) return Reply.fail(2049010, "参数错误");
            return ad("1686", r);
        }
        if (path.endsWith("adfront.ashx")) return ad(r.get("areaid", ""), r);
        if (path.endsWith("adfrontv2.ashx")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : r.get("areaid", "").split(",")) list.add(ad(id.trim(), r));
            return m("list", list);
        }
        long pid = r.num("pid", r.num("province", 0));
        if (path.endsWith("indexfocusimginfo.ashx")) {
            List<Map<String, Object>> focus = new ArrayList<>();
            focus.add(m("type", 1, "content", GSON.toJson(m("imageUrl", BASE + "/img/banner.png", "url",
                    filterScheme("title", "家认证", "fromtype", "51"), "focusid", 1, "pid", 0, "placeid", 1,
                    "starttime", time(StandInData.NOW - 86_400_000L), "endtime", time(StandInData.NOW + 30 * 86_400_000L)))));
            if (pid == 440000) {
                focus.add(m("type", 1, "content", GSON.toJson(m("imageUrl", BASE + "/img/banner.png", "url",
                        filterScheme("title", "广东好车", "pid", "440000"), "focusid", 2, "pid", 440000, "placeid", 2))));
            }
            Map<String, Object> a = article(70001);
            focus.add(m("type", 2, "content", GSON.toJson(m("imageUrl", BASE + "/img/article.png", "url", a.get("url"),
                    "title", a.get("articletitle"), "articleid", String.valueOf(a.get("articleid")), "type", 1, "typeid", 1,
                    "replycount", a.get("replycount"), "classname", a.get("classname")))));
            focus.add(m("type", 3, "content", GSON.toJson(ad("2240", r))));
            return m("focuslist", focus);
        }
        if (path.endsWith("adfocus.ashx")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : data.articles.subList(0, 3)) {
                if (r.num("classid", 1) != 1 && ((Integer) a.get("classid")) != r.num("classid", 1)) continue;
                list.add(m("location", String.valueOf(list.size() + 1), "imageType", 1, "imageUrl", BASE + "/img/article.png",
                        "imageId", list.size() + 1, "classname", a.get("classname"), "title", a.get("articletitle"),
                        "articleid", a.get("articleid"), "link", a.get("url"), "appLink", "", "shorturl", a.get("shortUrl"),
                        "replycount", a.get("replycount"), "context", a.get("articleintroduce")));
            }
            return m("activityvss", "1", "adlist", list);
        }
        // ad40: activity zones; one is only for Guangdong
        List<Map<String, Object>> zones = new ArrayList<>();
        zones.add(m("id", "1", "type", 1, "position", 1, "title", "家认证", "icon", BASE + "/img/logo.png",
                "url", filterScheme("title", "家认证", "fromtype", "51"), "className", "", "shorturl", "", "content", "品质车源",
                "articletitle", "", "activityvss", "1"));
        zones.add(m("id", "2", "type", 2, "position", 2, "title", "购车攻略", "icon", BASE + "/img/article.png",
                "url", BASE + "/article/70003.html", "className", "", "shorturl", "", "content", "选车必看", "articletitle",
                data.articles.get(2).get("articletitle"), "activityvss", "1"));
        if (pid == 440000) {
            zones.add(m("id", "3", "type", 1, "position", 3, "title", "广东特惠", "icon", BASE + "/img/logo.png",
                    "url", filterScheme("title", "广东特惠", "pid", "440000", "priceregion", "0-10"), "className", "", "shorturl", "",
                    "content", "10万以内", "articletitle", "", "activityvss", "1"));
        }
        return m("activityvss", "1", "adlist", zones);
    }

    // ================================================================ home cards

    /**
     * Home cards in page order: id, lastTime, component, apcIds ("-1" everywhere; the loan card only in
     * the cities it serves), cardView (viewId, "method#types", value triples CardParserImpl applies: the
     * static cards' texts, images and links; lastTime 2 where it names the stand-in's images instead of the
     * app's bundled copy). The other cards read their own data: Tools homequickfunc.cnf,
     * HotCar homequickfilter.cnf and ad 2240, AuthInfo htmlconfig's authCarBanner, BrandAuth ads 2311-2314,
     * Bulletin reportbar/ConcernReport, HotSearch HotSearchSeries, the rest their own requests.
     */
    private static final Object[][] CARDS = {
            {"110", "1", "ToolsComponent", "-1", views()}, {"111", "1", "BulletinComponent", "-1", views()},
            {"101", "3", "QuickGetCarComponent", "-1", views()}, {"112", "1", "BusinessComponent", "-1", views()},
            {"113", "2", "ADComponent", "-1", views("uc_ad_img", "setImageUrl#String.class", BASE + "/img/ad.png",
                    "uc_ad_img", "intentTo", filterScheme("title", "家认证", "fromtype", "51"))},
            {"114", "1", "HotCarComponent", "-1", views()},
            {"115", "2", "AuthInfoComponent", "-1", views("uc_auth_info_img", "setImageUrl#String.class", BASE + "/img/banner.png")},
            {"103", "2", "AuthCarComponent", "-1", views()}, {"116", "1", "BrandAuthComponent", "-1", views()},
            {"117", "1", "CardTitleComponent", "-1", views("uc_card_title", "setText#html.class", "热门车系")},
            {"102", "2", "HotSalesComponent", "-1", views()}, {"118", "1", "HotSearchComponent", "-1", views()},
            {"119", "2", "CroutonsComponent", "-1", views("uc_card_title", "setText#html.class", "超值专区",
                    "uc_croutons_title1", "setText#html.class", "3万以内", "uc_croutons_icon1", "setImageUrl#String.class", BASE + "/img/car/50001_0.png",
                    "uc_croutons_item1", "intentTo", filterScheme("title", "3万以内", "priceregion", "0-3"),
                    "uc_croutons_title2", "setText#html.class", "准新车", "uc_croutons_icon2", "setImageUrl#String.class", BASE + "/img/car/50002_0.png",
                    "uc_croutons_item2", "intentTo", filterScheme("title", "准新车", "registeageregion", "0-3"),
                    "uc_croutons_title3", "setText#html.class", "家认证", "uc_croutons_icon3", "setImageUrl#String.class", BASE + "/img/car/50003_0.png",
                    "uc_croutons_item3", "intentTo", filterScheme("title", "家认证", "fromtype", "51"))},
            {"120", "2", "LuxuryCarComponent", "-1", views("uc_gl_img", "setImageUrl#String.class", BASE + "/img/car/50004_0.png",
                    "uc_gl_title", "setText#html.class", "豪华车", "uc_gl_subtitle", "setText#html.class", "宝马 奥迪 精选好车",
                    "uc_gl_content", "intentTo", filterScheme("title", "豪华车", "brandid", "15,33"))},
            {"105", "2", "LoanComponent", "110100,310100", views()}, {"107", "2", "ShopRecommendComponent", "-1", views()},
            {"108", "1", "PersonalizedComponent", "-1", views()},
    };

    /** CardParserImpl's cardView list from (viewId, method, value) triples, one entry per view. */
    private static List<Map<String, Object>> views(String... triples) {
        Map<String, List<Map<String, Object>>> byView = new LinkedHashMap<>();
        for (int i = 0; i + 2 < triples.length; i += 3) {
            byView.computeIfAbsent(triples[i], v -> new ArrayList<>()).add(m("method", triples[i + 1], "value", triples[i + 2]));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byView.entrySet()) out.add(m("viewId", e.getKey(), "property", e.getValue()));
        return out;
    }

    private Object cards(Req r) {
        if (r.path.endsWith("appcardmainconfig.ashx")) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Object[] c : CARDS) subs.add(m("cardId", c[0], "lastTime", c[1]));
            String ver = "test".equals(r.get("setting")) ? "1-test" : "1";
            return m("ver", ver, "root", Arrays.asList(m("cardId", "100", "lastTime", "1", "subComponents", subs)));
        }
        if (r.path.endsWith("appcardsubconfig.ashx")) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String item : r.get("cards", "").split(",")) {
                String[] idTime = item.split("\\^");
                for (Object[] c : CARDS) {
                    if (c[0].equals(idTime[0])) { // the app asks for the lastTime of the main config it just got
                        out.put(idTime[0], m("cardClass", "com.calbedor.usedcar.uccard.home." + c[2], "apcIds", c[3],
                                "cardView", c[4], "cardProperty", new ArrayList<>()));
                    }
                }
            }
            return out;
        }
        // PersonalizeCard: items built around the last browsed car (same series, same price band), else the city's certified cars
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, String> p = m2("cid", r.get("cid"));
        if (r.num("seriesid", 0) > 0) {
            Map<String, String> same = new TreeMap<>(p);
            same.put("seriesid", r.get("seriesid"));
            items.add(personal("同车系好车", same));
            double price = num(r.get("price"));
            if (price > 0) {
                Map<String, String> band = new TreeMap<>(p);
                band.put("priceregion", (int) Math.floor(price * 0.8) + "-" + (int) Math.ceil(price * 1.2));
                items.add(personal("同价位车源", band));
            }
        }
        if (r.num("levelid", 0) > 0) {
            Map<String, String> level = new TreeMap<>(p);
            level.put("levelid", r.get("levelid"));
            items.add(personal("同级别车源", level));
        }
        if (items.isEmpty()) {
            Map<String, String> certified = new TreeMap<>(p);
            certified.put("fromtype", "51");
            items.add(personal("家认证精选", certified));
        }
        items.removeIf(i -> i == null);
        return m("items", items);
    }

    private Map<String, Object> personal(String title, Map<String, String> filter) {
        List<Map<String, Object>> cars = data.search(filter);
        if (cars.isEmpty()) return null;
        StringBuilder imgs = new StringBuilder();
        for (Map<String, Object> c : cars.subList(0, Math.min(2, cars.size()))) imgs.append(imgs.length() > 0 ? "," : "").append(c.get("image"));
        Object[] kv = new Object[filter.size() * 2 + 2];
        int i = 0;
        kv[i++] = "title";
        kv[i++] = title;
        for (Map.Entry<String, String> e : filter.entrySet()) {
            kv[i++] = e.getKey();
            kv[i++] = e.getValue();
        }
        return m("title", title, "subtitle", cars.size() + "辆在售", "imgurls", imgs.toString(), "link", filterScheme(kv),
                "imgtitle", BASE + "/img/title.png");
    }

    // ================================================================ app config, update, cities

    private Object appConfig(Req r) {
        String path = r.path;
        if (path.endsWith("httpsconfig.ashx")) return hostMap(r.base);
        if (path.endsWith("onlineconfig.ashx")) {
            boolean vest = "1".equals(r.get("isvest"));
            String[][] kv = {{"isOpenNetWorkAOP", "0"}, {"isOpenHttpDns", "0"}, {"isOpenHtmlDns", "0"}, {"isOpenDnsPing", "0"},
                    {"activitylifecycle", "1"}, {"javascriptbridgeOptimize", "1"}, {"activityPrefectureVisibility", vest ? "0" : "1"},
                    {"CPCMark", "广告"}, {"walletMark", vest ? "" : "新"}, {"lowPaymentPosOnCarlist", "5"},
                    {"raidersShowVip", vest ? "0" : "1"}, {"onStopCollectAgent", "0.0.0"}};
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] e : kv) list.add(m("Key", e[0], "Value", e[1]));
            return list;
        }
        if (path.endsWith("getappparam.ashx")) {
            Map<String, Object> v = data.appVersion;
            if (r.num("buildcode", 0) >= Long.parseLong(String.valueOf(v.get("buildcode"))) || r.get("plaform", "").isEmpty()) {
                return Reply.fail(2049401, "当前为最新版本");
            }
            return v;
        }
        if (path.startsWith("/2sc/config/")) return configFiles(new File(dataDir(), "download/config"), "", r);
        if (path.startsWith("/download/")) {
            byte[] file = dataFile(path.substring(1), r.base);
            Reply reply = Reply.raw(file == null ? "text/plain" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : "application/octet-stream", file == null ? "no such file".getBytes(StandardCharsets.UTF_8) : file);
            if (file == null) reply.status = 404;
            return reply;
        }
        // CitiesAggr: the cities each service runs in
        List<Integer> all = new ArrayList<>();
        for (Object[] c : StandInData.CITIES) all.add((Integer) c[2]);
        List<Integer> dealerCities = new ArrayList<>();
        for (Object[] d : StandInData.DEALERS) dealerCities.add((Integer) d[2]);
        return m("trancities", all, "c2bcites", dealerCities, "rentalcites", all.subList(0, 2), "sssscites", dealerCities,
                "czycites", all.subList(0, 1), "attestationCityIds", dealerCities);
    }

    /**
     * AssetsManager's file list {name, url, md5}: every file under data/download/config (a folder
     * named like a file, e.g. detail.data, is one zip of its files), newest content as served.
     */
    private List<Map<String, Object>> configFiles(File dir, String prefix, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return list;
        Arrays.sort(files);
        for (File f : files) {
            String name = prefix + f.getName();
            if (f.isDirectory() && !f.getName().contains(".")) {
                list.addAll(configFiles(f, name + "/", r));
            } else {
                list.add(m("name", name, "url", BASE + "/download/config/" + name,
                        "md5", md5Hex(dataFile("download/config/" + name, r.base))));
            }
        }
        return list;
    }

    /**
     * A file of the data set (stubs/server/data/<path>) as served, or null: text files with "@BASE@"
     * replaced by base; a folder whose name has an extension (module.zip, detail.data) as a zip of its files.
     */
    static byte[] dataFile(String path, String base) {
        File f = new File(dataDir(), path);
        try {
            if (path.contains("..") || !f.exists()) return null;
            if (f.isDirectory()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zipFolder(zip, f, "", base);
                }
                return out.toByteArray();
            }
            byte[] bytes = Files.readAllBytes(f.toPath());
            return path.matches(".*\\.(cnf|json|html|js|txt)") ? new String(bytes, StandardCharsets.UTF_8).replace(BASE, base)
                    .getBytes(StandardCharsets.UTF_8) : bytes;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void zipFolder(ZipOutputStream zip, File dir, String prefix, String base) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                zipFolder(zip, f, prefix + f.getName() + "/", base);
                continue;
            }
            ZipEntry entry = new ZipEntry(prefix + f.getName());
            entry.setTime(StandInData.NOW);
            zip.putNextEntry(entry);
            zip.write(Files.readAllBytes(f.toPath()));
            zip.closeEntry();
        }
    }

    // ================================================================ kepler config (ConfigJsonManager)

    /** ConfigJsonManager's base path (CONFIG_BASE_URL_GROUP[0] without the host), as routed (lower case). */
    static final String KEPLER = "/manager/prd/paem/keplerstrategy/";

    /** /400/channel.json, /400/<channel>/config/<file>, /json/...: the JSON file data/kepler holds at that path, bare (no envelope). */
    private Object kepler(Req r) {
        byte[] file = dataFile("kepler/" + r.path.substring(KEPLER.length()), r.base);
        Reply reply = Reply.raw("application/json; charset=utf-8",
                file == null ? "{}".getBytes(StandardCharsets.UTF_8) : file);
        if (file == null) reply.status = 404;
        return reply;
    }

    // ================================================================ uploads and reports

    private Object uploads(Req r) {
        String path = r.path;
        if (path.endsWith("strategy.ashx")) return Reply.raw("application/json; charset=utf-8",
                GSON.toJson(m("Interval", 1, "CheckDomain", "", "CheckInterval", 60)).getBytes(StandardCharsets.UTF_8));
        String kind = path.startsWith("/app/") ? "log" : path.startsWith("/umeng/") || path.startsWith("/usedcar/") ? "analytics"
                : path.contains("callstatistics") ? "statistics" : path.contains("uploadimage") ? "image"
                : path.startsWith("/ums/") || "log.example".equals(r.host) ? "ums" : "track";
        Map<String, Object> u = m("kind", kind, "host", r.host, "path", path, "time", time(System.currentTimeMillis()),
                "params", new TreeMap<>(r.p));
        byte[] file = r.files.isEmpty() ? r.body : r.files.values().iterator().next();
        u.put("size", file.length);
        if (!kind.equals("image")) u.put("text", new String(file, StandardCharsets.UTF_8));
        data.uploads.add(u);
        if (kind.equals("log")) {
            return Reply.raw("text/plain; charset=utf-8", (file.length > 0 ? "1" : "0").getBytes(StandardCharsets.UTF_8));
        }
        if (kind.equals("image")) {
            if (file.length == 0) return Reply.fail(2049010, "没有图片");
            String name = "upload-" + data.uploads.size() + ".png";
            u.put("name", name);
            u.put("bytes", file);
            return m("img", BASE + "/img/" + name, "url", BASE + "/img/" + name);
        }
        if (path.equals("/mtker.gif")) return Reply.raw("image/png", captcha(""));
        if (kind.equals("track") && r.get("u") != null) { // an ad click: counted, then on to the ad's target u
            return Reply.raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url="
                    + r.get("u").replace("\"", "%22") + "\"></head></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (kind.equals("analytics")) return Reply.raw("text/plain; charset=utf-8", "1".getBytes(StandardCharsets.UTF_8));
        return "";
    }

    /** Placeholder photos: /img/car/<carid>_<n>.png, the named files, and uploaded images. */
    private Object image(Req r) throws IOException {
        String name = r.path.startsWith("/img/") ? r.path.substring("/img/".length()) : r.path;
        for (Map<String, Object> u : data.uploads) {
            if (name.equals(u.get("name"))) return Reply.raw("image/png", (byte[]) u.get("bytes"));
        }
        Matcher mt = Pattern.compile("car/(\\d+)_(\\d+)\\.png").matcher(name);
        if (mt.matches()) name = "car_" + (Long.parseLong(mt.group(1)) + Long.parseLong(mt.group(2))) % 4 + ".png";
        else if (!r.path.startsWith("/img/")) name = "logo.png"; // images on other hosts (logos, placeholders)
        File f = new File(dataDir(), "img/" + name);
        if (!name.matches("[a-z0-9_]+\\.png") || !f.isFile()) {
            Reply nf = Reply.raw("text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            nf.status = 404;
            return nf;
        }
        return Reply.raw("image/png", Files.readAllBytes(f.toPath()));
    }

    /** stubs/server/data: -Dstandin.data, else found from the working directory upwards. */
    private static File dataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null) return new File(prop);
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File d = new File(dir, "stubs/server/data");
            if (d.isDirectory()) return d;
            dir = dir.getParentFile();
        }
        return new File("stubs/server/data");
    }

    // ================================================================ map places

    /** Places the data set knows: the dealers and each city centre (Baidu-style replies, status 0). */
    private Object places(Req r) {
        List<Map<String, Object>> places = new ArrayList<>();
        for (Object[] c : StandInData.CITIES) {
            places.add(m("name", c[3] + "市中心", "city", c[3] + "市", "district", "", "business", "", "cityid", String.valueOf(c[2]),
                    "address", c[3] + "市", "location", m("lat", c[4], "lng", c[5])));
        }
        for (Object[] d : StandInData.DEALERS) {
            Object[] c = StandInData.city((Integer) d[2]);
            places.add(m("name", d[1], "city", c[3] + "市", "district", "", "business", "", "cityid", String.valueOf(c[2]),
                    "address", d[3], "location", m("lat", c[4], "lng", c[5])));
        }
        Map<String, Object> out;
        if (r.path.startsWith("/geocoder")) {
            String[] ll = r.get("location", "0,0").split(",");
            double lat = num(ll[0]), lng = ll.length > 1 ? num(ll[1]) : 0;
            Object[] best = StandInData.CITIES[0];
            for (Object[] c : StandInData.CITIES) {
                if (Math.hypot((Double) c[4] - lat, (Double) c[5] - lng) < Math.hypot((Double) best[4] - lat, (Double) best[5] - lng)) best = c;
            }
            List<Map<String, Object>> pois = new ArrayList<>();
            for (Map<String, Object> p : places) {
                if (String.valueOf(best[2]).equals(p.get("cityid"))) {
                    @SuppressWarnings("unchecked") Map<String, Object> loc = (Map<String, Object>) p.get("location");
                    pois.add(m("name", p.get("name"), "addr", p.get("address"), "point", m("x", loc.get("lng"), "y", loc.get("lat"))));
                }
            }
            // "result" a list (BaiduPoiBean, as LocationSearchFragment parses every place answer) holding the address record
            out = m("status", 0, "result", Arrays.asList(m("formatted_address", (best[1].equals(best[3]) ? "" : best[1] + "省") + best[3] + "市", "location", m("lat", lat, "lng", lng),
                    "cityCode", best[2], "pois", pois)));
        } else {
            String q = r.get("q", "");
            String region = r.get("region", "全国");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : places) {
                boolean inRegion = region.equals("全国") || String.valueOf(p.get("city")).startsWith(region.replace("市", ""));
                if (inRegion && !q.isEmpty() && (String.valueOf(p.get("name")).contains(q) || String.valueOf(p.get("address")).contains(q))) found.add(p);
            }
            out = m("status", 0, "message", "ok", r.path.endsWith("suggestion") ? "result" : "results", found);
        }
        return Reply.raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    // ================================================================ network check

    /**
     * nstool.netease.com names the page that tells the caller's network; that page gives the caller's address (IP) and
     * the address that answered its name (DNS: this machine, the app's host map sends the name here, no resolver).
     */
    private Object networkCheck(Req r) {
        String html = r.host.equals("nstool.netease.com") ? "<html><body>\n<iframe src=\"http://ipdns." + r.host + "\"></iframe>\n</body></html>"
                : "<html><body>IP地址信息: " + r.remote + "<br>DNS地址信息: " + r.base.replaceAll("^http://|:\\d+$", "") + "<br></body></html>";
        return Reply.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ================================================================ small encoders

    static String md5Hex(byte[] bytes) {
        return hex(digest("MD5", bytes));
    }

    private static byte[] digest(String alg, byte[] bytes) {
        try {
            return MessageDigest.getInstance(alg).digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** 3x5 pixel digits for the sign-in captcha image. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A grey PNG showing the digits in black (scale 6); an empty text gives a 1x1 image. */
    static byte[] captcha(String text) {
        int scale = 6;
        int w = text.isEmpty() ? 1 : (text.length() * 4 + 1) * scale;
        int h = text.isEmpty() ? 1 : 7 * scale;
        byte[] raw = new byte[(w + 1) * h];
        for (int y = 0; y < h; y++) {
            raw[y * (w + 1)] = 0;
            for (int x = 0; x < w; x++) {
                int cx = x / scale - 1, cy = y / scale - 1;
                boolean on = false;
                if (cy >= 0 && cy < 5 && cx >= 0 && cx % 4 < 3 && cx / 4 < text.length()) {
                    on = DIGITS[text.charAt(cx / 4) - '0'].charAt(cy * 3 + cx % 4) == '1';
                }
                raw[y * (w + 1) + 1 + x] = (byte) (on ? 0x10 : 0xe0);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 0, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] d) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (d.length >> 24), (byte) (d.length >> 16), (byte) (d.length >> 8), (byte) d.length}, 0, 4);
        out.write(t, 0, 4);
        out.write(d, 0, d.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(d);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
