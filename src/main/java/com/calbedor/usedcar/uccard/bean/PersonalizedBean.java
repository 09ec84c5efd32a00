/*
 * Plain serializable record of one personalized item: title, subtitle, image addresses, link and
 * image title.
 */
package com.calbedor.usedcar.uccard.bean;

import java.io.Serializable;

public class PersonalizedBean implements Serializable {

    public String title;
    public String subtitle;
    public String imgurls;
    public String link;
    public String imgtitle;
}
