/*
 * Response body of oauthLogin. A successful, non-null result is passed to the listener's
 * onLoginSuccess together with the oAuthUserId.
 */
package com.calbedor.usedcar.uclogin.thirdpartylogin;

import com.calbedor.usedcar.IKeepBean;

public class ThirdPartyUserLoginResult implements IKeepBean {
    public int userid;
    public String username;
    public String minpic;
    public String userkey;
    public int recommendvalue;
    public String pcpopclub;
    public int provinceid;
    public int cityid;
    public int countyid;
    public int iscarowner;
    public int money;
    public int type;
    public String mobile;
    public String ismobilephone;
    public int sex;
}
