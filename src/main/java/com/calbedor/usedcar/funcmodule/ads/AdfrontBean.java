package com.calbedor.usedcar.funcmodule.ads;

import com.calbedor.usedcar.uchomepage.bean.BaseBanner;

/**
 * Holds one ad returned by the ad endpoints; url and the image fields come from BaseBanner.
 * Equality and hashing both go through toString, so they stay consistent with each other.
 */
public class AdfrontBean extends BaseBanner {

    public String imgpathgif;
    public int type;
    public String title;
    public String text;
    public String ishavead;
    public String rdposturl;
    public String thirdadurl;
    public String pvid;

    public String[] thirdclickurl;

    public String pubtime;
    public int adnum;
    public boolean isExposure;

    @Override
    public boolean equals(Object o) {
        AdfrontBean other = (AdfrontBean) o;
        return this.toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // Only pvid, type, rdposturl, thirdadurl, url and ishavead identify an ad; title,
        // isExposure and the other fields do not affect equality. A null field adds the text
        // "null".
        return this.pvid + this.type + this.rdposturl + this.thirdadurl + this.url + this.ishavead;
    }
}
