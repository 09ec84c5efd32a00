/*
 * Response body of insertPlatformRelation. Its fields mirror the parameters that were sent, but
 * orginalId arrives as a long and plantFormId as an int, while the request sent them as strings.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import com.calbedor.usedcar.IKeepBean;

public class ThirdPartyUserBindResult implements IKeepBean {

    public int userid;

    public long orginalId;

    public String openId;

    public String token;

    public String tokenSecret;

    public int plantFormId;

    public String orginalName;

    public String orginalRegisterDate;

    public int relationType;

    public String addressSource;

    public String firstLoginDate;

    public String firstLoginIP;

    public int firstLoginPosition;

    public String lastLoginDate;

    public String lastLoginIP;

    public int lastLoginPosition;

}
