/*
 * A Scroller whose startScroll multiplies each duration by scaleFactor, which is 1 by default. For
 * example, a factor of 2.5 turns a 200 ms scroll into 500 ms, truncated to an int.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScalableScroller extends Scroller {

	private double scaleFactor = 1;

	public ScalableScroller(Context context) {

		super(context);
	}

	public ScalableScroller(Context context, Interpolator interpolator) {

		super(context, interpolator);
	}

	public void setScaleFactor(double scaleFactor) {

		this.scaleFactor = scaleFactor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {

		super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
	}

}
