/*
 * TextView whose setTextWithOverflowCheck sets the text, then on a later UI-thread pass measures
 * the whole text as one line with the view's paint. It reports whether that width exceeds the view
 * width minus its horizontal padding.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewOverFlowed extends TextView {

	public TextViewOverFlowed(Context context) {
		super(context);
	}

	public TextViewOverFlowed(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	private int getAvailableWidth(){
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	public void setTextWithOverflowCheck(CharSequence text, final OverflowListener listener){
		setText(text);
		if(listener != null){
			// Posting defers the measurement to a later UI-thread message instead of reading the
			// width at the moment setText is called.
			post(new Runnable() {
				@Override
				public void run() {
					Paint paint = getPaint();
					int width = getAvailableWidth();
					String ellipsize = getText().toString();
					float ellipsizeWidth = paint.measureText(ellipsize);
					// With 200 px available, text measuring 250 reports true, and text of exactly
					// 200 reports false.
					boolean isOverflowed = ellipsizeWidth > width;

					listener.onOverflowChecked(isOverflowed);
				}
			});
		}
	}

	public interface OverflowListener{
		/**
		 * 在setText之后通过post回调。
		 * @param isOverflowed 文本宽度是否超出可用宽度
		 */
		void onOverflowChecked(boolean isOverflowed);
	}

}
