/*
 * Wraps a list of personalized items in one object, with no logic.
 */
package com.calbedor.usedcar.uccard.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class PersonalizedListBean implements IKeepBean {
    public List<PersonalizedBean> items;
}
