/*
 * One entry of AdvertResultBean.list. It carries a position index, ids, a view style and an area,
 * several lists of strings, jump data, and an AdvertUIBean addata with the parts to show.
 */
package com.calbedor.usedcar.advertsdk.bean;

import com.calbedor.usedcar.IKeepBean;

import java.util.List;

public class AdvertItemBean implements IKeepBean {

    public int posindex;

    public String pvid;

    public int viewstyle;

    public String areaid;

    public List<String> pvurls;

    public List<String> rdpvurls;

    public List<String> rdrqurls;

    public String land;

    public int jumptype;

    public List<String> links;

    public List<String> videopvurls;

    public AdvertUIBean addata;

}
