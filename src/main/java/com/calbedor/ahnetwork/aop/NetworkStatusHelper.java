/*
 * Looks up the device's public IP and DNS addresses through two chained GET requests made with
 * HttpRequest. The first fetches a fixed page and pulls a URL from it, and the second fetches that
 * URL. That response is split on "<br>", and from each labelled line the first token containing a
 * dotted-quad address is kept. A Handler on the main looper drives the chain: message 3 starts it,
 * and message 4 carries the second response back to the main thread for parsing. getInstance
 * starts one lookup when it creates the shared instance, and analyzeIpAndDns() schedules later
 * ones. getIp and getDns return null until a parse succeeds.
 */
package com.calbedor.ahnetwork.aop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.ahnetwork.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取本地ip和dns
 */
public class NetworkStatusHelper {
    private final String tag = "NetworkStatusHelper";
    /**
     * Created lazily by getInstance. The public constructor can still make other instances, but
     * those don't start a lookup on their own.
     */
    private static NetworkStatusHelper helper;
    private final String URL_GET_ANALYZE = "http://nstool.netease.com";
    /**
     * Message codes handled by mHandler: 3 starts the lookup chain and 4 delivers the second
     * response.
     */
    private final int HANDLER_WHAT_ANALYZEIPANDDNS = 3; //获取ip和dns解析
    private final int HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS = 4;

    private String ip;
    private String dns;
    /**
     * Each octet matches one or two digits, 100–199, 200–249 or 250–255. The pattern is
     * unanchored, so find() also succeeds when the address is embedded in a longer token.
     */
    private final Pattern pattern = Pattern.compile("(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])");

    /**
     * Posted with a delay; when run, it sends message 3 so that getAnalyzeUrl runs on the main
     * looper.
     */
    private Runnable analyzeIpAndDnsRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(HANDLER_WHAT_ANALYZEIPANDDNS);
        }
    };

    public NetworkStatusHelper() {
        super();
    }

    public synchronized static NetworkStatusHelper getInstance() {
        if (helper == null) {
            synchronized (NetworkStatusHelper.class) {
                if (helper == null) {
                    helper = new NetworkStatusHelper();
                    // Creating the shared instance queues the first lookup straight away, without
                    // the 200 ms delay.
                    helper.mHandler.sendEmptyMessage(helper.HANDLER_WHAT_ANALYZEIPANDDNS);
                }
            }
        }
        return helper;
    }

    public void analyzeIpAndDns() {
        // Removing the pending runnable before posting collapses calls made within 200 ms into a
        // single lookup.
        mHandler.removeCallbacks(analyzeIpAndDnsRunnable);
        mHandler.postDelayed(analyzeIpAndDnsRunnable, 200);
    }

    private void setIpAndDns(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        Log.d(tag, "setIpAndDns response :"+source);
        // Later matching lines overwrite earlier ones. A labelled line with no address sets the
        // field to null.
        String[] str = source.split("<br>");
        if (str != null) {
            for (String mstr : str) {
                if (mstr.contains("IP地址信息:")) {
                    setIp(getIpOrDns(mstr));
                } else if (mstr.contains("DNS地址信息:")) {
                    setDns(getIpOrDns(mstr));
                }
            }
        }
    }

    private String getIpOrDns(String mString) {
        if (!TextUtils.isEmpty(mString)) {
            String[] ms = mString.split(" ");
            if (ms != null) {
                for (String m : ms) {
                    Matcher matched = pattern.matcher(m);
                    if (matched.find()) {
                        return m;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Posted runnables arrive with what 0 and fall through to super.dispatchMessage, which runs
     * them. Without that default case, analyzeIpAndDnsRunnable would never run.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_ANALYZEIPANDDNS:
                    Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS ...");
                    getAnalyzeUrl();
                    break;
                case HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS:
                    Log.d(tag, "mHandler HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS msg.obj:"+msg.obj);
                    if (msg.obj != null) {
                        setIpAndDns(msg.obj.toString());
                    }
                    break;
                default:
                    super.dispatchMessage(msg);
            }
        }
    };

    private void getAnalyzeUrl() {
        Log.d(tag, "getAnalyzeUrl Url :"+URL_GET_ANALYZE);
        HttpRequest request = new HttpRequest("GET",URL_GET_ANALYZE);
        request.setHttpRequestListener(new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest httpRequest, Object obj) {
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    Pattern p = Pattern.compile("http://+[A-Za-z0-9]+.+[A-Za-z0-9]+.com");
                    Matcher m = p.matcher(obj.toString());
                    if (m.find()) {
                        String url = m.group(0);
                        if (!TextUtils.isEmpty(url)) {
                            analyzeIpAndDns(url);
                        }
                    }
                }
            }
            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError errInfo) {
                Log.d(tag, "getAnalyzeUrl onError :"+errInfo.toString());
            }
        });
        request.start();
    }

    private void analyzeIpAndDns(String url) {
        Log.d(tag, "analyzeIpAndDns Url :"+url);
        HttpRequest request = new HttpRequest("GET",url);
        request.setHttpRequestListener(new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest httpRequest, Object obj) {
                if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                    // Hands the body to the main-looper handler, so parsing and the ip and dns
                    // writes happen on the main thread.
                    Message msg = mHandler.obtainMessage();
                    msg.what = HANDLER_WHAT_ANALYZEIPANDDNS_SUCCESS;
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }
            }
            @Override
            public void onError(HttpRequest httpRequest, HttpRequest.HttpError errInfo) {
                Log.d(tag, "analyzeIpAndDns onError :"+errInfo.toString());
            }
        });
        request.start();
    }

    /**
     * Null until a response containing the IP label has been parsed.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
