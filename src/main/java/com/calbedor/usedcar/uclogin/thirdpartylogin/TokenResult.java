package com.calbedor.usedcar.uclogin.thirdpartylogin;

import com.calbedor.usedcar.IKeepBean;

/**
 * <p/>
 * token认证返回
 */
public class TokenResult implements IKeepBean {
    // token
    public String token;

    // 第三方的USERID
    public String oAuthUserId;

    // 第三方的显示名称
    public String oAuthName;

    // 平台ID
    public int plantFormId;

    // 性别
    public int sex;
}
