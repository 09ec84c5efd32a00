/*
 * Serializable record of one suggested search: title, event type, extra string.
 */
package com.calbedor.usedcar.uccarlist.search;

import java.io.Serializable;

public class GuessYourSearchBean implements Serializable{
    public String title;
    public int eventtype;
    public String extstr;
}
