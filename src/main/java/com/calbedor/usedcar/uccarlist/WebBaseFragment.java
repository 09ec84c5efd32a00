/*
 * Web page fragment built on WebFragment. Static helpers either launch FragmentRootActivity in WEB
 * mode with a URL or build an instance with a loadUrl argument. Once the view exists, it
 * initialises and loads mLoadUrl. The back key steps back through the WebView history before
 * finishing the activity.
 */
package com.calbedor.usedcar.uccarlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.ucview_old1.WebFragment;

public class WebBaseFragment extends WebFragment {

    /***
     * 打开一个基础的WebView页面
     *
     * @param uri      loadUrl
     */
    public static void startWebActivity(Context context , String uri) {
        // Does nothing when the context is null or the URI is empty.
        if (context != null && !TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(context, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
            intent.putExtra("url", uri);
            context.startActivity(intent);
        }
    }

    /**
     * 获取WebBaseFragment(url)
     */
    public static WebBaseFragment newInstance(String loadUrl){

        WebBaseFragment fragment = new WebBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        loadUrl(mLoadUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is reported as consumed, including keys other than back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            handleBack();
        }

        return true;
    }

    private void handleBack() {
        if (mWebContent.getWebView().canGoBack()) {
            mWebContent.getWebView().goBack();

        } else {
			finishActivity();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The close handler runs before the base class handles the back press.
        onCloseClick();
        return super.onBackPressed();
    }

}
