/*
 * Holds two public int fields, code and IntStatus, both 0 until assigned.
 */
package com.calbedor.usedcar.uclogin.bean;

import com.calbedor.usedcar.IKeepBean;

public class VerifyMobileBean implements IKeepBean {

    public int code;
    public int IntStatus;

}
