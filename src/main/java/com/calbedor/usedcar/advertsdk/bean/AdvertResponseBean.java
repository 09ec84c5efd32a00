/*
 * The top of the advert data tree: a return code, a message and an AdvertResultBean result.
 */
package com.calbedor.usedcar.advertsdk.bean;

import com.calbedor.usedcar.IKeepBean;

public class AdvertResponseBean implements IKeepBean {

    public int returncode;

    public String message;

    public AdvertResultBean result;
}
