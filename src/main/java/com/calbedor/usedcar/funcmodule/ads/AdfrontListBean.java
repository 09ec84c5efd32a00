package com.calbedor.usedcar.funcmodule.ads;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

/**
 * Response body of the ad list request: the list of ads.
 */
public class AdfrontListBean implements IKeepBean {

    public List<AdfrontBean> list;
}
