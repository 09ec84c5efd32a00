/*
 * Toggle row that maps the switch's on and off states to the item's open and close values. The
 * initial state comes from deafultValue, and the change listener is attached only afterwards, so
 * this initial setChecked cannot reach onCheckedChanged. On each toggle the chosen value is
 * written back into the item. A reused FilterResult is then refilled, with an empty title when
 * off, and passed to the listener. Analytics are logged only for turning the switch on.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.ucfilter.bean.FilterResult;
import com.calbedor.usedcar.ucview.UISwitchButton;

public class FilterSwitchView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

	private FilterItem filterItem;
	private TextView titleView;
	private UISwitchButton switchButton;
	private Context context;
	private FilterResultListener listener;
	private FilterResult result;

	public FilterSwitchView( @NonNull Context context, @NonNull FilterItem filterItem, FilterResultListener listener ) {
		super( context );
		this.filterItem = filterItem;
		this.context = context;
		this.listener = listener;
		result = new FilterResult( this.filterItem.title );
		initView();
		bindData();
	}

	private void initView() {
		View view = LayoutInflater.from( context ).inflate( R.layout.filter_item_switch, null );
		titleView = (TextView)view.findViewById( R.id.filter_item_switch_tv_title );
		switchButton = (UISwitchButton)view.findViewById( R.id.filter_item_switch_switch );
		addView( view );
	}

	private void bindData() {
		titleView.setText( filterItem.title );
		if ( filterItem!=null ) {
			if ( !TextUtils.isEmpty( filterItem.deafultValue ) ) {
				// close is matched before open, so it wins if both are equal. A deafultValue
				// matching neither leaves the switch in its layout state.
				if ( filterItem.close.equals( filterItem.deafultValue ) ) {
					switchButton.setChecked( false );
				} else if ( filterItem.open.equals( filterItem.deafultValue ) ) {
					switchButton.setChecked( true );
				}
			}
		}
		switchButton.setOnCheckedChangeListener( this );
	}

	@Override public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		// Without a listener a toggle changes nothing here, not even deafultValue or the result.
		if ( listener!=null ) {
			String title;
			String value;
			if ( isChecked ) {
				title = filterItem.title;
				value = filterItem.open;
			} else {
				title = "";
				value = filterItem.close;
			}

			// Writing the value back keeps the item's stored state in step with the switch.
			filterItem.deafultValue = value;
			result.setSingleValue( title, filterItem.key, value );

			if ( isChecked ) {
				FilterAnalytics.onFilterItemClick( context, this.getClass().getSimpleName(), filterItem.key, filterItem.title );
			}
			listener.onResult( result );
		}
	}

	public void reset() {
	}

	public void setChecked( boolean isChecked ) {
		if ( switchButton!=null ) {
			switchButton.setChecked( isChecked );
		}
	}
}
