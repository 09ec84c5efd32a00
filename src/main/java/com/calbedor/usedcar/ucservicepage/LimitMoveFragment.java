/*
 * Web page fragment that loads the address from DynamicDomainBean and sends the user's
 * clubUserShow and pcpopclub values from UserStore as cookies.
 */
package com.calbedor.usedcar.ucservicepage;

import android.os.Bundle;
import android.view.View;

import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucview_old1.WebFragment;

import java.util.HashMap;

public class LimitMoveFragment extends WebFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadUrl = DynamicDomainBean.getLimitmove();
        initView(view);
        initData();
        //设置Cookie
        HashMap<String, String> cookieMap = new HashMap<>();
        String clubUserShow = UserStore.getClubUserShow();
        String uuid = UserStore.getPcpopClub();
        cookieMap.put("clubUserShow", clubUserShow);
        cookieMap.put("pcpopclub", uuid);
        // The cookies are set before loadUrl, so the first request already carries both values.
        HashMap<String, String> cookies = setCookie(UsedCarApplication.getApp(), cookieMap);
        mWebContent.setCookie(cookies);
        // With no address, nothing is loaded, though the cookies are still set.
        if (mLoadUrl != null) {
            loadUrl(mLoadUrl);
        }
    }
}
