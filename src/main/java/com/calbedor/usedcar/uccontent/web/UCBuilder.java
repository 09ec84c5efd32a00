/*
 * Carries a source label and a URL from a caller to UCWebActivity and on to UCWebFragment. It is
 * Serializable so it can travel as an Intent extra and as a fragment argument.
 */
package com.calbedor.usedcar.uccontent.web;

import android.support.annotation.StringDef;

import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.uccontent.bean.MyOrderView;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UCBuilder implements Serializable {

    /**
     * 订单列表页默认进入逻辑
     */
    public static final String SOURCE_ORDER = "我的-金融订单";

    /**
     * 从列表页进入
     */
    public static final String SOURCE_LIST = "列表页-抢先开车源";

    /**
     * The same key names the activity's Intent extra and the fragment's argument entry.
     */
    public static final String BUILDER_KEY = "builder";

    public static final String SOURCE_UNKNOWN = "未知";

    private String mSource;

    private String mUrl;

    /**
     * Only SOURCE_ORDER fills the URL, from the order view's linkUrl; any other source, or a null
     * order view, leaves mUrl null. source must not be null, since a switch on a null String
     * throws NullPointerException.
     */
    public UCBuilder(@Source String source) {
        mSource = source;
        switch (source) {
            case SOURCE_ORDER:
                MyOrderView myOrderView = DynamicDomainBean.getMyOrderView();
                if (myOrderView != null) {
                    mUrl = myOrderView.linkUrl;
                }
                break;
            default:
                break;
        }
    }

    public UCBuilder(@Source String source, String url) {
        mSource = source;
        mUrl = url;
    }

    public String getSource() {
        return mSource;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Source-retention StringDef: lint limits callers to the three constants, but nothing checks
     * them at runtime.
     */
    @StringDef(value = {SOURCE_ORDER,SOURCE_LIST,SOURCE_UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }


}
