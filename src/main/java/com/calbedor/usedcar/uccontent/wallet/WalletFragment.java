/*
 * Shows a wallet page in an AHWebView that is built lazily, when onLazyInitView runs and no view
 * exists yet. onCreateView only inflates the data-bound layout. setupWebView then creates the web
 * view, places it in flLayoutWeb and wires the JS bridge, and loadWalletUrl sets mLoadUrl and
 * loads it. onDestroy tears down the web view if one was built.
 */
package com.calbedor.usedcar.uccontent.wallet;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calbedor.ahview.AHWebView;
import com.calbedor.ahview.LoadingBagView;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.FragmentWalletBinding;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.calbedor.usedcar.widget.CarDetailLoadingView;

public class WalletFragment extends WebFragment {
    private AHWebView webView;
    private FragmentWalletBinding binding;

    public static WalletFragment newInstance(){
        return new WalletFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent and attachToRoot false, leaving the fragment framework to
        // attach the returned root; the passed inflater and container are not used.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_wallet, null, false);
        return binding.getRoot();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Builds the web view and loads the page whenever this fragment has none yet, on first
        // creation and after a state restore alike.
        if (webView == null) {

            setupWebView();
            loadWalletUrl();

        }
    }
    private void setupWebView() {
        // Anonymous subclass so the web view's loading view is a CarDetailLoadingView built on
        // this fragment's context.
        webView = new AHWebView(mContext) {
            @Override
            public LoadingBagView getLoadingView() {
                return new CarDetailLoadingView(WalletFragment.this.mContext);
            }
        };
        // -1 is MATCH_PARENT, so the web view fills the frame in both directions.
        binding.flLayoutWeb.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        webView.setProgressBarStyle(AHWebView.styleLoadingBag);
        webView.setShowFailureState(false);
        webView.initWebViewClient();
        webView.initChromeClient();
        // mJsb is taken from this web view before initJsbBind runs, so the binding step works on
        // this view's bridge.
        mJsb = webView.getJsb();
        initJsbBind();
        webView.setTitleText("我的钱+");

        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    /**
     * Stores mLoadUrl even when called before setup; the page is loaded only once webView exists.
     */
    public void loadWalletUrl(){
        mLoadUrl = "https://testpay.carsite.example/ucenter/login/ahsso.htm?return_url=site-wap";
        if (webView != null && mLoadUrl != null) {
            loadUrl(mLoadUrl);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if setup never ran, for example when the page was never shown.
        if (webView != null) {
            webView.destroyWebView();
        }
    }
}
