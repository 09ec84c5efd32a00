/*
 * Presents a debug screen as a grouped expandable list of diagnostics and test actions. The items
 * map, keyed by row label and holding each row's current text, feeds the single-test group.
 * refreshList rebuilds all four groups on the UI thread from that map plus device, app and
 * online-config data. Tapping a child row matches its text against the item keys and dispatches to
 * a test. Several tests run on background threads or in callbacks, write their result text back
 * into the map under the same key and call refreshList. The speed test pairs a download thread
 * that fills a shared DownloadStats with a progress thread that reports from it.
 */
package com.calbedor.usedcar.uccontent;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahkit.device.EmptyUtils;
import com.calbedor.ahkit.device.NetworkUtils;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.api.RequestParams;
import com.calbedor.usedcar.funcmodule.ImageUploader;
import com.calbedor.usedcar.photo.camera.PhotoUtil;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.util.PingUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DebugToolFragment extends BaseFragment implements
        ExpandableListView.OnChildClickListener {
    /**
     * Created in onCreateView and also used as the handler that refreshList posts to, so
     * refreshList must not run before the view exists.
     */
    private ExpandableListView listView;
    private GroupedListAdapter adapter;

    /**
     * Groups handed to the adapter, each a title paired with its row texts; refreshList clears and
     * refills it in the fixed order basic info, single tests, online config, phone info.
     */
    private List<Map.Entry<String, List<String>>> sections = new ArrayList<>();
    /**
     * Maps a row label to its displayed text. Tests overwrite a label's value with the label plus
     * a result, which keeps the row text starting with the label so onChildClick can still match
     * it.
     */
    private Map<String, String> items = null;

    /**
     * Each label is both a key in items and the prefix that onChildClick matches a tapped row's
     * text against.
     */
    private final String speedTestLabel = "测试网速";
    private final String pageTestLabel = "测试网页";
    private final String uploadTestLabel = "测试上传图片";
    private final String httpTestLabel = "测试Http请求时常";
    private final String httpsTestLabel = "测试Https请求时常";
    private final String urlReachLabel = "检查url是否到达";
    private final String userIpLabel = "USER IP";
    private final String httpSwitchedLabel = "已切换HTTP";
    private final String webHttpLabel = "Web切换HTTP";
    private final String onlineFileLabel = "切换在线文件";
    private final String offlineFileLabel = "切换离线文件";


    /**
     * Builds the map once; later calls return the same instance, so the test-environment rows
     * reflect the state at the first call and later changes go through puts and removes on it. A
     * LinkedHashMap keeps insertion order, so rows appear in the order put, and replacing the
     * value of an existing key keeps that row's position.
     */
    private Map<String, String> getItems() {
        if (items == null) {
            items = new LinkedHashMap<>();
            items.put(speedTestLabel, speedTestLabel);
            items.put(pageTestLabel, pageTestLabel);
            items.put(uploadTestLabel, uploadTestLabel);
            items.put(httpTestLabel, httpTestLabel);
            items.put(httpsTestLabel, httpsTestLabel);
            items.put(urlReachLabel, urlReachLabel);
            items.put(userIpLabel, userIpLabel);

            // The web-HTTP and online-file rows are added only in a test environment, and each
            // shows one of two labels depending on the stored switch.
            if (OnlineConfigFlags.isTestEnvironment(getContext())) {
                if (AppPreferences.getBoolean("isWitchWebHttp", false)) {
                    items.put(webHttpLabel,httpSwitchedLabel);
                } else {
                    items.put(webHttpLabel, webHttpLabel);
                }

                if (AppPreferences.isOnlineFileEnabled()) {
                    items.put(offlineFileLabel, offlineFileLabel);
                } else {
                    items.put(onlineFileLabel, onlineFileLabel);
                }
            }
        }
        return items;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The list is built in code with no layout and forms the fragment's whole view.
        listView = new ExpandableListView(getContext());
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext comes from BaseFragment; the adapter shows nothing until refreshList's posted
        // task supplies the groups.
        adapter = new GroupedListAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        refreshList();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A missing group, child list or child text leaves the click unhandled.
        if (!EmptyUtils.isNotEmpty(sections)
                || !EmptyUtils.isNotEmpty(sections.get(groupPosition))
                || !EmptyUtils.isNotEmpty(sections.get(groupPosition).getValue())
                || !EmptyUtils.isNotEmpty(sections.get(groupPosition).getValue().get(childPosition))
        ) {
            return false;
        }
        String value = sections.get(groupPosition).getValue().get(childPosition);
        // A row is actionable only if its text starts with one of the current item keys, so info
        // rows such as 'MODEL: ...' from the other groups never match.
        boolean containKey = false;
        Set<String> strings = getItems().keySet();
        for (String key : strings) {
            if (!TextUtils.isEmpty(key) && value.startsWith(key)) {
                containKey = true;
                break;
            }
        }
        if (!containKey) {
            return false;
        }

        // The loading dialog is shown only when BaseFragment has created it; it is made
        // non-cancelable and is dismissed by the next refreshList run or by the upload callbacks.
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.setCancelable(false);
            showLoading("加载中...");
        }
        // The trailing dots are transient feedback until the row is drawn again from the map's
        // text.
        if (v != null && v instanceof TextView) {
            ((TextView) v).setText(((TextView) v).getText().toString() + "...");
        }

        // Branches are tested by prefix in this order. The HTTPS row does not match the HTTP label
        // because the characters after 'Http' differ, so each test reaches its own branch.
        if (value.startsWith(speedTestLabel)) {
            startSpeedTest();
        } else if (value.startsWith(pageTestLabel)) {
            testWebPage();
        } else if (value.startsWith(uploadTestLabel)) {
            testUpload();
        } else if (value.startsWith(httpTestLabel)) {
            timeHttpRequest(httpTestLabel, "http://app.api.carportal.example/autov4.8.8/2sc/2scs-pm2-pid110000-c110100-b0-ss0-sp0-l0-o0-minp10-maxp15-minm0-maxm0-mina0-maxa0-f0-p1-s30.json");
        } else if (value.startsWith(httpsTestLabel)) {
            timeHttpRequest(httpsTestLabel, "https://appsapi.carmarket.example/phone/v57/cars/search.ashx?_appid=YOUR_APP_ID&_sign=YOUR_SIGN&appversion=4.9.1+beta&areaid=0&brandid=0&channelid=Beta+App&cid=110100&dealertype=9&ispic=1&orderby=0&pageindex=1&pagesize=24&pid=110000&priceregion=10-15&seriesid=0&specid=0");
        } else if (value.startsWith(urlReachLabel)) {
            checkUrlReachability();
        } else if (value.startsWith(userIpLabel)) {
            checkUserIp();
        } else if (value.startsWith(httpSwitchedLabel) || value.startsWith(webHttpLabel)) {
            switchToHttp();
        } else if (value.startsWith(offlineFileLabel)|| value.startsWith(onlineFileLabel)){
            toggleOnlineFile();
        }

        // Returning false leaves the click unconsumed, so the list still applies its default
        // handling.
        return false;
    }

    /**
     * Reads the current switch, stores its inverse, then swaps the row so it offers the opposite
     * action: when the file was online-enabled the row becomes onlineFileLabel, otherwise
     * offlineFileLabel. The newly put key goes to the end of the map, so that row moves to the
     * bottom of the group.
     */
    private void toggleOnlineFile() {
        boolean onlineFileEnabled = AppPreferences.isOnlineFileEnabled();
        AppPreferences.setBoolean("isSwithOnlineFile", !onlineFileEnabled);
        if (onlineFileEnabled){
            getItems().put(onlineFileLabel, onlineFileLabel);
            getItems().remove(offlineFileLabel);
        }else {
            getItems().put(offlineFileLabel, offlineFileLabel);
            getItems().remove(onlineFileLabel);
        }

        refreshList();
    }

    /**
     * Copies the map's values in insertion order, so the single-test group shows each row's
     * current text rather than its bare label.
     */
    private Map.Entry<String, List<String>> buildSingleTestEntry() {
        List<String> result = new ArrayList<>();
        Collection<String> values = getItems().values();
        for (String value : values) {
            result.add(value);
        }
        return new AbstractMap.SimpleEntry<>("单项测试", result);
    }

    /**
     * Pings a fixed API host through PingUtil and replaces the USER IP row with the label followed
     * by one result address per line. The callback does nothing when results are null or the
     * activity is finishing, and it repeats the finishing check right before touching the map.
     */
    private void checkUserIp() {
        PingUtil ping = new PingUtil();
        ping.startPing(30, "appsapi.carmarket.example", new PingUtil.PingCallback() {
            @Override
            public void onResult(List<PingUtil.PingResult> results) {
                if (results == null || mContext.isFinishing()) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                builder.append(userIpLabel).append(":").append("\n");
                for (PingUtil.PingResult result : results) {
                    builder.append(result.address).append("\n");
                }
                if (!mContext.isFinishing()) {
                    getItems().put(userIpLabel, builder.toString());
                    refreshList();
                }
            }
        });
    }

    /**
     * Probes each host on its own thread. hostCount and a fresh resultBuffer are set before any
     * thread starts, so every thread appends to the same buffer and compares against the right
     * total.
     */
    private void checkUrlReachability() {
        String hosts[] = new String[]{
                "2sc0.m.picturehost.example",
                "2sc1.m.picturehost.example",
                "2sc1.picturehost.example",
                "2sc0.picturehost.example",
                "img.picturehost.example",
                "www.picturehost.example",
                "appapi.carmarket.example",
                "appsapi.carmarket.example",
                "opim.staticfiles.example",
                "baojia0.picturehost.example",
        };

        hostCount = hosts.length;
        resultBuffer = new StringBuffer();
        resultBuffer.append(urlReachLabel)
                .append(":")
                .append("\n");

        for (String host : hosts) {
            pingHost(host);
        }
    }

    /**
     * Shared by the probe threads: each thread raises checkedCount as it starts, and any thread
     * that finds it at or above hostCount publishes the buffer. StringBuffer's appends are
     * synchronized, which lets those threads append concurrently.
     */
    private int hostCount = 0;
    private int checkedCount = 0;
    private StringBuffer resultBuffer;

    /**
     * Resolves the host and tests reachability with a 3000 ms timeout. An unknown host or any I/O
     * error counts as unreachable, so each host adds a single 'host:true' or 'host:false' line.
     */
    private void pingHost(final String host) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkedCount++;
                boolean result = false;
                try {
                    result = InetAddress.getByName(host).isReachable(3000);
                } catch (UnknownHostException e) {
                    result = false;
                } catch (IOException e) {
                    result = false;
                }
                resultBuffer.append(host).append(":")
                        .append(result)
                        .append("\n");

                // The row's value is replaced with the whole buffer, so it lists the header line
                // and every host appended so far.
                if (checkedCount >= hostCount) {
                    getItems().put(urlReachLabel, resultBuffer.toString());
                    refreshList();
                }
            }
        }).start();
    }

    /**
     * The time runs from before the URL is built until the whole body has been read, so it
     * includes DNS, connect and transfer. If the request fails, the row shows the error.
     */
    private void timeHttpRequest(final String key, final String httpUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                HttpURLConnection conn = null;
                long start = System.currentTimeMillis();
                try {
                    URL url = new URL(httpUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    is = conn.getInputStream();//拿到返回的Json字符串
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader bufferReader = new BufferedReader(isr);

                    // Lines are read and discarded only to drain the body, so the measured time
                    // covers the full transfer.
                    while (bufferReader.readLine() != null) {

                    }

                    long end = System.currentTimeMillis();
                    long timeSpanMillis = end - start;
                    // The result is stored under the caller's key as the key, a colon and the
                    // duration in brackets, e.g. [420] for a 420 ms request.
                    getItems().put(key, key + ":" + "请求时长[" + timeSpanMillis + "]");
                    refreshList();
                } catch (MalformedURLException e) {
                    // Both failure kinds produce the same row text, the key followed by the
                    // exception message.
                    getItems().put(key, key + ":" + "请求失败 " + e.getMessage());
                    refreshList();
                } catch (IOException e) {
                    getItems().put(key, key + ":" + "请求失败 " + e.getMessage());
                    refreshList();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }


            }
        }).start();

    }

    /**
     * Works only in a test environment: clipboard text is taken as a URL and opened in
     * FragmentRootActivity's web fragment. The row then resets to its bare label, shows a hint to
     * copy a URL first, or says that non-test builds lack the feature.
     */
    private void testWebPage() {
        String value;
        if (OnlineConfigFlags.isTestEnvironment(mContext)) {
            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Any clipboard text is accepted; it is not checked to be a URL.
            if (manager != null && manager.getText() != null) {
                String url = manager.getText().toString();
                Intent intent = new Intent(mContext, FragmentRootActivity.class);
                intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
                intent.putExtra("url", url);
                startActivity(intent);
                value = pageTestLabel;
            } else {
                value = pageTestLabel + ":请复制网址，后再试！";
            }
        } else {
            value = pageTestLabel + ":非测试版不支持此功能";
        }

        getItems().put(pageTestLabel, value);
        refreshList();

    }

    /**
     * Saves the launcher icon to the album and uploads that file as a JPEG with the serial-number
     * request parameters. If the save returns an empty path, nothing is uploaded.
     */
    private void testUpload() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        String saveBitmapToAlbum = PhotoUtil.saveBitmapToAlbum(bitmap);

        if (!TextUtils.isEmpty(saveBitmapToAlbum)) {
            Map<String, String> params = RequestParams.getSerialNumParams(mContext);
            File file = new File(saveBitmapToAlbum);
            ImageUploader.uploadImage(mContext,
                    "https://appapi.carmarket.example/phone/v35/uploadimage.ashx",
                    file.getAbsolutePath(),
                    HttpRequest.MimeType.IMAGE_JPEG,
                    params,
                    new RequestHelper.UploadListener() {
                        @Override
                        public void onProgress(HttpRequest request, long byteCount, long totalSize) {

                        }

                        @Override
                        public void onUploadSuccess(HttpRequest request, String result) {
                            dismissLoading();
                            // The row is updated only while the activity is alive and this
                            // fragment is visible and resumed, so a callback arriving after the
                            // user has left does not touch the list.
                            if (mContext != null
                                    && !mContext.isFinishing()
                                    && isVisible()
                                    && isResumed()) {
                                getItems().put(uploadTestLabel, uploadTestLabel + ":测试结束，上传成功");
                                refreshList();
                            }

                        }

                        @Override
                        public void onUploadFailure(HttpRequest request, HttpRequest.HttpError httpError) {
                            dismissLoading();
                            if (mContext != null
                                    && !mContext.isFinishing()
                                    && isVisible()
                                    && isResumed()) {
                                getItems().put(uploadTestLabel, uploadTestLabel + ":测试结束，上传失败");
                                refreshList();
                            }

                            // After a failure, the ping results are joined one per line and sent
                            // through EventReporter, whatever the fragment's state.
                            PingUtil ping = new PingUtil();
                            ping.startPing(30, "https://appapi.carmarket.example", new PingUtil.PingCallback() {
                                @Override
                                public void onResult(List<PingUtil.PingResult> results) {
                                    if (results != null) {
                                        String data = "";
                                        for (PingUtil.PingResult result : results) {
                                            data += result.toString() + "\n";
                                        }
                                        EventReporter.reportImageUploadTest(data);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Stores the switch as on and adds httpSwitchedLabel as a new key, which appends a row at the
     * end of the group; the existing web-HTTP row is left as it is.
     */
    private void switchToHttp() {
        AppPreferences.setBoolean("isWitchWebHttp", true);
        getItems().put(httpSwitchedLabel,httpSwitchedLabel);
        refreshList();
    }

    /**
     * Rebuilding runs as a task posted to the list view, so it executes on the UI thread even when
     * called from test threads or callbacks, and sections is changed only there. Each run rereads
     * every source, so the info groups refresh too, and it dismisses the loading dialog.
     */
    private void refreshList() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                sections.clear();
                sections.add(buildBasicInfoEntry());
                sections.add(buildSingleTestEntry());
                sections.add(buildOnlineConfigEntry());
                sections.add(buildPhoneInfoEntry());
                adapter.setGroups(sections);
                dismissLoading();
            }
        });
    }

    /**
     * Builds one 'name: value' row per online-config flag, read fresh on each refresh.
     */
    private Map.Entry<String, List<String>> buildOnlineConfigEntry() {
        List<String> result = new ArrayList<>();
        result.add("be_ta or debug: " + OnlineConfigFlags.isTestEnvironment(getContext()));

        result.add("isOpenDnsPing: " + OnlineConfigFlags.isDnsPingEnabled(getContext()));
        result.add("isOpenHtmlDns: " + OnlineConfigFlags.isHtmlDnsEnabled(getContext()));
        result.add("isOpenHttpDns: " + OnlineConfigFlags.isHttpDnsEnabled(getContext()));
        result.add("isOpenNetWorkAOP: " + OnlineConfigFlags.isNetworkAopEnabled(getContext()));

        result.add("CPCMark: " + OnlineConfigFlags.getCpcMark(getContext()));
        result.add("walletMark: " + OnlineConfigFlags.getWalletMark(getContext()));
        result.add("activitylifecycle: " + OnlineConfigFlags.isActivityLifecycleEnabled(getContext()));

        result.add("onStopCollectAgent: " + OnlineConfigFlags.isCollectAgentStopped(getContext()));
        result.add("javascriptbridgeOptimize: " + OnlineConfigFlags.isJavascriptBridgeOptimizeEnabled(getContext()));
        result.add("activityPrefectureVisibility: " + OnlineConfigFlags.isActivityPrefectureVisible(getContext()));
        return new AbstractMap.SimpleEntry<>("在线参数", result);
    }

    /**
     * Builds the located city when one is stored, then version code and name, two channel
     * meta-data values, the device id and the local IP. A missing package only logs, and the later
     * rows are still added.
     */
    private Map.Entry<String, List<String>> buildBasicInfoEntry() {
        List<String> result = new ArrayList<>();
        SelectCityBean geoCity = AppPreferences.getGeoCity();
        if (geoCity != null) {
            StringBuilder cityInfo = new StringBuilder();
            cityInfo.append("定位城市:").append(geoCity.getCityName())
                    .append("(cId:")
                    .append(geoCity.getCityId())
                    .append(")");
            result.add(cityInfo.toString());
        }

        result.add("versionCode:" + AppInfo.getVersionCode(mContext));
        result.add("versionName:" + AppInfo.getVersionName(mContext));

        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo != null) {
                result.add("umeng:" + appInfo.metaData.getString("UMENG_CHANNEL"));
                result.add("ums:" + appInfo.metaData.getString("UMS_CHANNELID"));
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        result.add("deviceId:" + UserInfo.getDeviceId(mContext));

        List<String> localDns = NetworkUtils.getDnsServers();
        if (localDns != null) {
            StringBuilder dnsBuilder = new StringBuilder();
            dnsBuilder.append("LocalDNS:");
            for (String dns : localDns) {
                dnsBuilder.append("\n\t")
                        .append(dns);
            }

        }

        result.add("LocalIp: " + NetworkUtils.getLocalIpAddress());
        return new AbstractMap.SimpleEntry<>("基础数据", result);
    }

    /**
     * Lists build and device properties from android.os.Build plus the stored push token, one
     * 'NAME: value' row each.
     */
    private Map.Entry<String, List<String>> buildPhoneInfoEntry() {
        List<String> result = new ArrayList<>();
        result.add("Product: " + Build.PRODUCT);
        result.add("deviceToken: " + AppPreferences.getPushToken());
        result.add("CPU_ABI: " + Build.CPU_ABI);
        result.add("CPU_ABI2: " + Build.CPU_ABI2);
        result.add("TAGS: " + Build.TAGS);
        result.add("VERSION_CODES.BASE: " + "1");
        result.add("MODEL: " + Build.MODEL);
        result.add("SDK: " + Build.VERSION.SDK);
        result.add("VERSION.RELEASE: " + Build.VERSION.RELEASE);
        result.add("DEVICE: " + Build.DEVICE);
        result.add("DISPLAY: " + Build.DISPLAY);
        result.add("BRAND: " + Build.BRAND);
        result.add("BOARD: " + Build.BOARD);
        result.add("FINGERPRINT: " + Build.FINGERPRINT);
        result.add("ID: " + Build.ID);
        result.add("MANUFACTURER: " + Build.MANUFACTURER);
        result.add("USER: " + Build.USER);
        return new AbstractMap.SimpleEntry<>("手机信息", result);
    }

    /**
     * Stopping the fragment interrupts any running speed test, so the progress thread, which
     * returns when interrupted in its sleep, stops posting reports.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopThreads();
    }

    /**
     * Interrupts both speed-test threads and drops the references to them.
     */
    private void stopThreads() {
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }

        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
    }

    /**
     * Set to the downloaded body when the download thread finishes; it stays null until then.
     */
    private byte[] downloadedData = null;
    /**
     * Serves as the divisor that turns byte counts into kb in the report, not as a read buffer
     * size.
     */
    private final int bufferSize = 1024;


    /**
     * Written by the download thread and read by the progress thread and the report. Times are
     * wall-clock milliseconds and stay 0 until set, and totalBytes holds 1024 until the content
     * length replaces it.
     */
    public class DownloadStats {
        public long speed = 0;  // bytes per second
        public long startTime = 0;
        public long connectTime = 0;
        public long endTime = 0;
        public long downloadedBytes = 0;
        public long totalBytes = 1024;
        public int errorCount = 0;
        public int progressPercent = 0;
    }

    /**
     * startSpeedTest makes a fresh instance for each run before either thread starts.
     */
    private DownloadStats stats = null;
    private String testUrl = "https://app.carportal.example/download/appspeed/1.jpg";

    /**
     * Formats the stats into the speed-test row and refreshes. Example: totalBytes 204800,
     * startTime 1000 and endTime 3500 give spanSeconds 2 (2500 / 1000 truncated) and an average of
     * 200 / 2 = 100 kb/s.
     */
    private void updateSpeedReport() {
        StringBuilder progressSb = new StringBuilder();
        progressSb.append("测试网速")
                .append(":")
                .append("\n");
        progressSb.append("开始连接网络:" + stats.startTime + "\n")
                .append("结束连接网络:" + stats.connectTime + "\n")
                .append("下载完成时间:" + stats.endTime + "\n")
                .append("下载速度:" + stats.speed / bufferSize + "kb/s" + " -- ")
                .append("已完成:" + stats.downloadedBytes / bufferSize + "kb" + " -- ")
                .append("已下载:" + stats.progressPercent + "%" + "\n")
                .append("总字节:" + stats.totalBytes / bufferSize + "kb" + " -- ");

        long spanSeconds = (stats.endTime - stats.startTime) / 1000;
        // a download shorter than one second is averaged over one second
        progressSb.append("用时:" + spanSeconds + "s" + " -- ")
                .append("平均速度:" + (spanSeconds == 0 ? stats.totalBytes / bufferSize : (stats.totalBytes / bufferSize) / spanSeconds) + "kb/s");
        getItems().put(speedTestLabel, progressSb.toString());
        refreshList();
    }

    /**
     * Runs one timed download of testUrl: reads the declared length, allocates that many bytes,
     * then reads one byte at a time, updating downloadedBytes and speed after each. Speed divides
     * before multiplying, e.g. 5000 bytes after 2000 ms gives (5000 / 2000) * 1000 = 2000 B/s, and
     * 0 ms elapsed gives 1000. Any exception is logged and leaves endTime at 0.
     */
    private Thread downloadThread = new Thread() {
        public void run() {
            InputStream stream = null;
            byte[] data = null;
            // Stats are read once when the thread starts, so startSpeedTest must assign a fresh
            // instance before starting it.
            DownloadStats stats = DebugToolFragment.this.stats;
            try {
                Log.d("URL:", testUrl);
                stats.startTime = System.currentTimeMillis();
                URL url = new URL(testUrl);

                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20 * 1000);
                int bytes = conn.getContentLength();
                stream = conn.getInputStream();

                stats.totalBytes = bytes;
                data = new byte[bytes];
                int index = 0;

                stats.connectTime = System.currentTimeMillis();
                long startkbytes = System.currentTimeMillis();
                int tmp;
                while ((tmp = stream.read()) != -1) {
                    stats.downloadedBytes += 1;
                    long timeElapsedMS = System.currentTimeMillis() - startkbytes;
                    if (timeElapsedMS == 0)
                        stats.speed = 1 * 1000;
                    else
                        stats.speed = (stats.downloadedBytes / timeElapsedMS) * 1000;

                    // The index check stops a body longer than the declared length from writing
                    // past the array.
                    if (index < bytes) {
                        data[index] = (byte) tmp;
                        index = index + 1;
                    }
                }
                stats.endTime = System.currentTimeMillis();
            } catch (Exception ex) {
                Log.e("exception : ", ex.getMessage() + "");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ex) {
                        Log.e("exception : ", ex.getMessage());
                    }
                }
            }
            // The array is published even after a failure, when it may still be null.
            downloadedData = data;
        }
    };
    /**
     * Field initializers run in order, so this holds the original anonymous thread object.
     * startSpeedTest wraps it in a new Thread on each run, because a Thread can be started only
     * once, so its run body executes on a fresh thread every time.
     */
    private final Runnable downloadTask = downloadThread;

    /**
     * Reads the downloadThread field when it runs, so it sees the thread created in
     * startSpeedTest; if that thread has not started yet, isAlive is false and the loop is
     * skipped.
     */
    private Thread progressThread = new Thread() {
        public void run() {
            // Reports every 1.5 s until the downloaded count reaches the total or the download
            // thread ends. The final report is sent only when the two match exactly.
            Thread download = downloadThread;
            while (stats.downloadedBytes < stats.totalBytes && download != null && download.isAlive()) {
                // Example: 51200 of 204800 bytes gives 25; the cast truncates toward zero.
                stats.progressPercent = (int) ((double) stats.downloadedBytes / stats.totalBytes * 100);
                try {
                    sleep(1500);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    return;
                }
                Log.e("update", "send the message to update");
                updateSpeedReport();
            }
            if (stats.downloadedBytes == stats.totalBytes) {
                stats.progressPercent = (int) ((double) stats.downloadedBytes / stats.totalBytes * 100);
                updateSpeedReport();
                Log.e("update", ",send the message to update and stop");
            }
        }
    };
    /**
     * Like downloadTask, holds the original progress thread object as the body run by each new
     * progress thread.
     */
    private final Runnable progressTask = progressThread;

    /**
     * Interrupts any previous run, then creates the stats and both threads and starts the download
     * first. The progress thread reads the downloadThread field and stats, so both must be set and
     * the download started before it runs.
     */
    private void startSpeedTest() {
        stopThreads();
        stats = new DownloadStats();
        downloadThread = new Thread(downloadTask);
        progressThread = new Thread(progressTask);
        downloadThread.start();
        progressThread.start();
    }


}
