/*
 * Gives each AdvertUIBean part the same shape: src and land strings, an int jumptype and a links
 * list.
 */
package com.calbedor.usedcar.advertsdk.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class AdvertCommonPartBean implements IKeepBean {
    public String src;
    public String land;
    public int jumptype;
    public List<String> links;
}
