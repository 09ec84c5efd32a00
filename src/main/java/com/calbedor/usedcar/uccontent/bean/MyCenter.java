/*
 * Holds four integer counters shown on the personal center and third-level pages.
 */
package com.calbedor.usedcar.uccontent.bean;

import java.io.Serializable;

/**
 * 我的和三级页统计实体类
 */
public class MyCenter implements Serializable {
	
    public int offercount;           //议价中
    
    public int favoritecount;        //收藏数
    
    public int browsecount;          //浏览数
    
    public int concerncount;  
 
}
