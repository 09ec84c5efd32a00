/*
 * A WebView that shows web content or a local image and reports image taps and finished page loads
 * to an AdWebViewListener. initSettings configures the view once, then installs PageLoadClient and
 * a JavaScript bridge. After each page finishes, the client injects a script that hooks every img
 * element's onclick to the bridge, which calls the listener. onTouchEvent swallows any press that
 * comes within 300 ms of the previous press.
 */
package com.calbedor.usedcar.ucview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebView extends WebView {
    private AdWebViewListener listener;
    /**
     * Time of the last ACTION_DOWN in milliseconds; it starts at 0, so the first press always
     * passes through.
     */
    long lastTouchTime = 0;

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSettings();
    }

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Example: presses at 1000 and 1200 ms are 200 ms apart, so the second one returns true and
     * WebView never sees it. lastTouchTime is updated in both branches, so a third press at 1450
     * ms is swallowed too. Events other than the press always go to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                long currentTime = System.currentTimeMillis();
                long time = currentTime - lastTouchTime;
                System.out.println(time);
                if (time < 300) {// 两次按下之间间隔小于300毫秒，将拦截touch事件的传递。
                    ret = true;
                    lastTouchTime = currentTime;
                    break;
                } else {
                    ret = super.onTouchEvent(event);
                    lastTouchTime = currentTime;
                    break;
                }
            default:
                ret = super.onTouchEvent(event);
                break;
        }
        return ret;
    }

    @SuppressLint("JavascriptInterface")
    private void initSettings() {
        WebSettings settings = getSettings();

        if (Build.VERSION.SDK_INT >= 19) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false); // 不支持缩放

        // The bridge is registered under "imagelistner", the same name the injected script calls;
        // the two must match.
        addJavascriptInterface(new ImageClickBridge(), "imagelistner");
        setWebViewClient(new PageLoadClient());

    }

    /**
     * This runs as a javascript: URL, so JavaScript must already be enabled; PageLoadClient turns
     * it on before calling this.
     */
    private void injectImageClickScript() {
        loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.clickImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }


    public void loadImageHtml(String imagePath) {
        loadDataWithBaseURL(null, buildImageHtml(imagePath), "text/html", "utf-8", null);
    }

    private String buildImageHtml(String imagePath) {
        String urlPrefix = "file://";
        imagePath = urlPrefix + imagePath;
        return "<HTML><Div align=\"center\"><IMG width=\"100%\" height=\"100%\" src=\"" + imagePath + "\" /></Div> </HTML>";
    }

    public void setOnWebViewClientListener(AdWebViewListener listener) {
        this.listener = listener;
    }

    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is turned on in both callbacks, so the injection below can run on
            // whatever page just loaded.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            injectImageClickScript();

            if (listener != null) {
                listener.onPageLoaded();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load.
            if (handler != null) {
                handler.cancel();
            }
        }

    }

    public class ImageClickBridge {
        @JavascriptInterface
        public void clickImage(String path) {
            if (listener != null) {
                listener.onImageClicked();
            }
        }
    }

    public interface AdWebViewListener {
        void onImageClicked();

        void onPageLoaded();
    }
}
