/*
 * Shows a filter row whose two-thumb range bar is mirrored in the integer fields minValue and
 * maxValue and in a formatted label. The pair 0 and 65535 means no range is chosen, and
 * getSelValue returns null for it. Bar moves arrive through onRangeChanged, which updates the
 * fields and the label, then hands the listener a single reused FilterResult. setDefaultData seeds
 * the bar from a "min-max" string.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.FilterUtils;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.ucfilter.view.rangebar.RangeBar;

public class FilterRangeView extends FrameLayout implements RangeBar.OnRangeChangeListener {

	private TextView titleView, unitView, contentView;
	private RangeBar rangeBar;
	private FilterItem filterItem;
	private Context context;
	private FilterResultListener listener;
	private FilterResult result;
	private int minValue;
	private int maxValue = 65535; // 与minValue==0一起表示未选择范围

	public FilterRangeView( @NonNull Context context, FilterItem filterItem, FilterResultListener listener ) {
		super( context );
		this.context = context;
		this.filterItem = filterItem;
		this.listener = listener;
		// One FilterResult is created here and refilled on every change, so the listener receives
		// the same instance each time.
		result = new FilterResult( this.filterItem.title );
		initView();
		bindData();
	}

	private void initView() {
		View view = LayoutInflater.from( context ).inflate( R.layout.filter_item_range, null );
		titleView = (TextView)view.findViewById( R.id.item_filter_tv_title );
		unitView = (TextView)view.findViewById( R.id.item_filter_tv_unit );
		contentView = (TextView)view.findViewById( R.id.item_filter_tv_content );
		rangeBar = (RangeBar)view.findViewById( R.id.item_filter_rangebar );
		rangeBar.setOnRangeChangeListener( this );
		addView( view );
	}

	private void bindData() {
		titleView.setText( filterItem.title );
		unitView.setText( "/" + filterItem.getUnit() );
		// The item's sort weight and default weight are passed into the bar's max-value and
		// interval setting.
		rangeBar.setItemMaxValueAndInterval( filterItem.getSortWeight(), filterItem.getDefaultWeight() );
		contentView.setText( getSelText() );
	}

	public void setDefaultData( String defaultValue ) {
		// Only text that splits into exactly two parts is parsed: "3.5-10.2" gives min floor 3 and
		// max ceil 11. "5-" splits to one part and is skipped, leaving the previous min and max to
		// be pushed to the bar below.
		if ( !TextUtils.isEmpty( defaultValue ) && defaultValue.contains( "-" ) && 2==defaultValue.split( "-" ).length ) {
			String[] minAndMax = defaultValue.split( "-" );
			try {
				minValue = (int)Math.floor( Float.parseFloat( minAndMax[0] ) );
				maxValue = (int)Math.ceil( Float.parseFloat( minAndMax[1] ) );
			} catch ( Exception e ) {
				minValue = 0;
				maxValue = 65535;
			}
		}
		if ( rangeBar!=null ) {
			rangeBar.setSelectedValues( minValue, maxValue );
			contentView.setText( getSelText() );
		}
	}

	@Override public void onRangeChanged( int minVal, int maxVal ) {
		minValue = minVal;
		maxValue = maxVal;
		contentView.setText( getSelText() );

		if ( listener!=null ) {
			String text = getSelText();
			String value = getSelValue();
			// The value is null when the bar covers the full sentinel range, so the result carries
			// no range.
			result.setSingleValue( text, filterItem.key, value );
			listener.onResult( result );
		}
	}

	public String getSelText() {
		return FilterUtils.formatRange( getSelValue(), filterItem.getUnit() );
	}

	/**
	 * @return minValue-maxValue
	 */
	public String getSelValue() {
		String value = null;
		// 0 and 65535 give null, while 0 and 20 give "0-20".
		if ( !( minValue==0 && maxValue==65535 ) ) {
			StringBuilder sb = new StringBuilder();
			sb.append( minValue ).append( "-" ).append( maxValue );
			value = sb.toString();
		}
		return value;
	}
}
