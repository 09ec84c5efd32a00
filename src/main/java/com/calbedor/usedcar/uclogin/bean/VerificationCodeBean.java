/*
 * Carries one code string, which BaseLoginFragment passes to the login view for display as the
 * verification image.
 */
package com.calbedor.usedcar.uclogin.bean;

import com.calbedor.usedcar.IKeepBean;

public class VerificationCodeBean implements IKeepBean {
    public String code;
}
