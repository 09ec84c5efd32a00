/*
 * Shows a web page for a UCBuilder. newInstance stores the builder in the fragment arguments, and
 * onViewCreated reads it back, sets the user's club cookies and loads the builder's URL.
 */
package com.calbedor.usedcar.uccontent.web;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucview_old1.WebFragment;

import java.util.HashMap;

public class UCWebFragment extends WebFragment {

    private UCBuilder builder;

    public static UCWebFragment newInstance(UCBuilder builder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(UCBuilder.BUILDER_KEY,builder);

        UCWebFragment fragment = new UCWebFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing or non-UCBuilder argument falls back to a SOURCE_UNKNOWN builder, whose URL is
        // null.
        if (getArguments()!=null){
            if (getArguments().getSerializable(UCBuilder.BUILDER_KEY)!=null
                    && getArguments().getSerializable(UCBuilder.BUILDER_KEY) instanceof UCBuilder){
                builder = (UCBuilder) getArguments().getSerializable(UCBuilder.BUILDER_KEY);
            }else {
                builder = new UCBuilder(UCBuilder.SOURCE_UNKNOWN);
            }
        }

        initView(view);
        initData();
        // Runs after initView and initData, and sets the cookies on mWebContent before loadUrl so
        // the first page request carries them.
        HashMap<String, String> cookies = new HashMap<>();
        cookies.put("clubUserShow", UserStore.getClubUserShow());
        cookies.put("pcpopclub",UserStore.getPcpopClub());
        mWebContent.setCookie(setCookie(mContext,cookies));
        loadUrl(builder.getUrl());
    }
}
