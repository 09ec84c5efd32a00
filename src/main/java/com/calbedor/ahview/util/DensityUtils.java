/*
 * Converts density-independent pixels to pixels, rounding to nearest; a null context gives 0, and
 * 45dp at density 1.5 gives 68.
 */
package com.calbedor.ahview.util;

import android.content.Context;

public class DensityUtils {
	public static int dipToPx(Context context, int dip) {
		if (null == context) {
			return 0;
		}
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
