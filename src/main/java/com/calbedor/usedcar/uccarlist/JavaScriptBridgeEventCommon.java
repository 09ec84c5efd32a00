/*
 * Registers a bridge handler on the web view's client that forwards the page's city button to a
 * listener. With a null web view no handler is registered and the listener is never called.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;

import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.util.CustomWebViewClient;
import com.calbedor.ahview.util.CustomWebViewClient.JsCallback;
import com.calbedor.ahview.util.CustomWebViewClient.JsResponder;

/**
 * Bridge events shared by the web pages that carry the app's city (the service page): the page's
 * city button ("intentSelectCity") goes to the listener set with setOnCityClickListener, which opens
 * the city picker; the city chosen there reaches the page through its "changeArea" handler.
 */
public class JavaScriptBridgeEventCommon {

    public interface OnCityClickListener {
        void onCityClick();
    }

    private CustomWebViewClient mJsb;
    private OnCityClickListener mCityClickListener;

    public JavaScriptBridgeEventCommon(Context context, AHWebView webview) {
        if (webview != null) {
            mJsb = webview.getJsb();
        }
        bindIntentSelectCity();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mCityClickListener = listener;
    }

    private void bindIntentSelectCity() {
        if (mJsb == null) {
            return;
        }
        // The listener field is read at call time, so it may be set after construction; the call's
        // data is ignored and no reply is sent through the responder.
        mJsb.registerHandler("intentSelectCity", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder callBack) {
                if (mCityClickListener != null) {
                    mCityClickListener.onCityClick();
                }
            }
        });
    }
}
