/*
 * A BaseBanner that adds id fields and start and end times stored as strings.
 */
package com.calbedor.usedcar.uchomepage.bean;

import java.io.Serializable;

public class HomeBannerBean extends BaseBanner implements Serializable {

    public int focusid ;
    public long pid ;
    public long placeid ;
    public String endtime ;
    public String starttime ;
}
