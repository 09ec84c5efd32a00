/*
 * Callback through which filter row views hand their current FilterResult to their owner.
 */
package com.calbedor.usedcar.ucfilter.view;

import com.calbedor.usedcar.ucfilter.bean.FilterResult;

public interface FilterResultListener {
	void onResult(FilterResult result);
}
