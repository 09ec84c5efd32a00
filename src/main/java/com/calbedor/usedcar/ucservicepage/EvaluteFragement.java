/*
 * Web page fragment that loads the address passed as the "URL" extra of its activity's intent. It
 * handles the back key by walking back through the page history before it closes the activity.
 */
package com.calbedor.usedcar.ucservicepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.calbedor.ahview.AHWebView;
import com.calbedor.usedcar.ucview_old1.WebFragment;

public class EvaluteFragement extends WebFragment {
    public static final String URL_KEY = "URL";
    private WebView webView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        webView = mWebContent.getWebView();
        String loadUrl = null;
        Intent intent = mContext.getIntent();
        if (null != intent) {
            loadUrl = intent.getStringExtra(URL_KEY);
        }
        // With no extra in the intent, nothing is loaded.
        if (null != loadUrl) {
            loadUrl(loadUrl);
        }
        mWebContent.setOnBackClickListener(new AHWebView.BackClickListener() {
            @Override
            public void onBackClick() {
                // Tapping the title bar's back button hides the web view's close button.
                mWebContent.hideConfigButton(AHWebView.Config.CLOSCE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
        }
        // Returns true for every key, not only back, so all key events are reported as handled.
        return true;
    }

    private void goBackOrFinish() {
        // E.g. after following two links, two back presses step back through the pages and a third
        // finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }
}
