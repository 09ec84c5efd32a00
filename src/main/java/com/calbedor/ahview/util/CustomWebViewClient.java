/*
 * Injects a JavaScript bridge into every finished page and routes JSON messages both ways between
 * the page and native handlers. Native-to-page messages travel as a script call to
 * AHJsBridge._receive. Page-to-native messages arrive through the NativeBridge JavaScript
 * interface and are moved to the main thread before onMessage reads them. Each side keeps its own
 * pending-callback map keyed by prefixed ids, "js_n" on the page and "native_n" here, and a reply
 * carries that id back as responseId.
 */
package com.calbedor.ahview.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient 带 JS 桥：页面加载完成后注入 window.AHJsBridge，
 * 页面用 AHJsBridge.register(name, function(data, respond){}) 注册方法，
 * 用 AHJsBridge.call(name, data, function(result){}) 调用客户端 registerHandler 注册的方法。
 * 双方的消息都是 JSON：{method, args, callbackId} 或 {responseId, result}。
 */
public class CustomWebViewClient extends WebViewClient {

    private static final String NATIVE_NAME = "AHJsBridgeNative";
    private static final String QUERY_METHODS = "_queryMethods";
    /**
     * The early return makes injection idempotent, so running the script on every onPageFinished
     * never resets handlers the page has already registered. The AHJsBridgeReady event tells the
     * page it may now register and call.
     */
    private static final String BRIDGE_JS = "(function(){if(window.AHJsBridge)return;"
            + "var h={},c={},n=0;"
            + "function post(m){window." + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "window.AHJsBridge={"
            + "register:function(m,f){h[m]=f;},"
            + "call:function(m,a,f){var id=null;if(f){id='js_'+(++n);c[id]=f;}post({method:m,args:a,callbackId:id});},"
            + "_receive:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.result);return;}"
            + "var r=function(v){if(m.callbackId)post({responseId:m.callbackId,result:v});};"
            + "if(m.method=='" + QUERY_METHODS + "'){r(Object.keys(h));return;}"
            + "if(h[m.method])h[m.method](m.args,r);}};"
            + "document.dispatchEvent(new Event('AHJsBridgeReady'));})();";

    private final WebView webView;
    /**
     * Main-looper handler that moves NativeBridge calls onto the main thread, so onMessage and the
     * maps it uses run there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, JsCallback> handlers = new HashMap<>();
    /**
     * Native requests waiting for a page reply, keyed by callbackId; an entry leaves when its
     * reply arrives or when a new page starts.
     */
    private final Map<String, JsResponder> responders = new HashMap<>();
    private int callbackSeq;
    private boolean optimizeEnabled;

    public CustomWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
    }

    /**
     * 开启后用 evaluateJavascript 执行脚本，否则用 loadUrl("javascript:")
     */
    public void setOptimizeEnabled(boolean optimizeEnabled) {
        this.optimizeEnabled = optimizeEnabled;
    }

    public void registerHandler(String name, JsCallback callback) {
        handlers.put(name, callback);
    }

    /**
     * 调用页面注册的方法；responder 为 null 时不等待结果
     */
    public void callHandler(String name, Object data, JsResponder responder) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", name);
            message.put("args", JSONObject.wrap(data));
            if (responder != null) {
                // Ids count up per instance: the first awaited call gets "native_1", the next
                // "native_2".
                String callbackId = "native_" + (++callbackSeq);
                responders.put(callbackId, responder);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatch(message);
    }

    /**
     * responder 收到页面已注册方法名的 JSONArray
     */
    public void queryJsMethods(JsResponder responder) {
        // The page never registers this name; the bridge script itself answers it with Object.keys
        // of the page's handlers, so the page needs no code for it.
        callHandler(QUERY_METHODS, null, responder);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Replies to ids from the previous page can no longer arrive, so pending responders are
        // dropped instead of being held forever.
        responders.clear();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        evaluate(BRIDGE_JS);
    }

    private void dispatch(JSONObject message) {
        // The guard turns a message sent before injection into a no-op on the page side; the
        // JSONObject's text is a valid JavaScript object literal.
        evaluate("window.AHJsBridge&&AHJsBridge._receive(" + message + ");");
    }

    private void evaluate(String script) {
        if (optimizeEnabled) {
            webView.evaluateJavascript(script, null);
        } else {
            // A javascript: URL is percent-decoded before it runs, so each % is escaped to reach
            // the script unchanged; for example, "50%" becomes "50%25".
            webView.loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    private void onMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        // A message with a responseId is a reply to callHandler; anything else is treated as a
        // call into the registered handlers.
        if (!message.isNull("responseId")) {
            // remove makes each responder fire at most once; an unknown or repeated id is ignored.
            JsResponder responder = responders.remove(message.optString("responseId"));
            if (responder != null) {
                responder.respond(valueOf(message, "result"));
            }
            return;
        }
        JsCallback callback = handlers.get(message.optString("method"));
        if (callback == null) {
            return;
        }
        // Without a callbackId the page isn't waiting, so the responder handed to the handler does
        // nothing.
        final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
        callback.onCall(valueOf(message, "args"), new JsResponder() {
            @Override
            public void respond(Object result) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("result", JSONObject.wrap(result));
                } catch (JSONException e) {
                    return;
                }
                dispatch(response);
            }
        });
    }

    private static Object valueOf(JSONObject message, String key) {
        // isNull is true both for a missing key and for JSON null, so both reach Java code as
        // null.
        return message.isNull(key) ? null : message.opt(key);
    }

    private class NativeBridge {
        /**
         * 在 JS 线程上调用，转到主线程处理
         */
        @JavascriptInterface
        public void postMessage(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onMessage(json);
                }
            });
        }
    }

    public interface JsCallback {
        void onCall(Object data, JsResponder responder);
    }

    public interface JsResponder {
        void respond(Object result);
    }
}
