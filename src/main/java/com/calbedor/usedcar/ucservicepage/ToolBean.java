/*
 * Serializable description of one tool entry: its name, link, local drawable or remote image,
 * click events, and mark label and image.
 */
package com.calbedor.usedcar.ucservicepage;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

public class ToolBean implements Serializable {
    public String name;
    public String url;
    @DrawableRes
    public int imgResId;
    public String imgurl;
    public String clickevent;
    public String markname;
    public String markurl;
    public String clickevent2sc;
}
