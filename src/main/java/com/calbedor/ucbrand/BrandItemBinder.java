/*
 * Lets the host app fill the TextView for a BrandBean. BrandSelectActivity passes it down through
 * BrandListFragment to BrandFilterAdapter.
 */
package com.calbedor.ucbrand;

import android.widget.TextView;

import com.calbedor.ucbrand.bean.BrandBean;

public interface BrandItemBinder {

    void bind(BrandBean brandBean, TextView textView);
}
