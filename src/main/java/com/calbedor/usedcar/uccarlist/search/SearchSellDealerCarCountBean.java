/*
 * Search bean holding an integer count and a url; SearchResultAdapter renders it for Type 3.
 */
package com.calbedor.usedcar.uccarlist.search;

public class SearchSellDealerCarCountBean extends BaseSearchBean {
    public int count;
    public String url;
}
