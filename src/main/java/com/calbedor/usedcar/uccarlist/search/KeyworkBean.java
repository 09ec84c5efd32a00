/*
 * Serializable pairing of a kw string with its HotKeyworkBean list.
 */
package com.calbedor.usedcar.uccarlist.search;

import com.calbedor.usedcar.uccarlist.bean.HotKeyworkBean;

import java.io.Serializable;
import java.util.List;

public class KeyworkBean implements Serializable{
    public String kw;
    public List<HotKeyworkBean> list;
}
