/*
 * Carries the paging counters shared by list responses: total results, current page, page size and
 * page count, each a plain int set and read independently. Subclasses add the actual item lists on
 * top. Nothing here keeps the counters consistent with each other.
 */
package com.calbedor.usedcar.uccarlist.bean;

import java.io.Serializable;

public class BaseListBean implements Serializable {

    private int rowcount;//	结果总数
    private int pageindex;//	当前页码
    private int pagesize;//	页面大小
    private int pagecount;//	总页数
    public int getRowcount() {
        return rowcount;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

}
