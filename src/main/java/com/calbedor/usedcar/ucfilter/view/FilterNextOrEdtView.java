/*
 * Renders one filter row that works either as a tappable entry or as an inline search box, with
 * the mode fixed in the constructor from the item title. In click mode, tapping the row reports
 * the item title with a null value. In edit mode, the keyboard's search action reports the typed
 * text and hides the keyboard. showValue and setData later fill whichever value view the chosen
 * mode made visible.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.util.BitmapUtils;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterNextOrEdtView extends FrameLayout {

	public static final int TYPE_CLICK = 0;
	public static final int TYPE_EDIT = 1;
	private TextView contentView;
	private FilterItem filterItem;
	private OnValueSelectedListener listener;
	private EditText editView;

	@IntDef( value = { TYPE_CLICK, TYPE_EDIT } )
	@Retention( RetentionPolicy.SOURCE )
	public @interface ItemType {
	}

	private int mode = TYPE_CLICK;// 0代表点击，1代表输入
	private Context context;
	private TextView titleView;

	public FilterNextOrEdtView( @NonNull Context context, @NonNull FilterItem filterItem, OnValueSelectedListener listener ) {
		super( context );
		this.context = context;
		this.filterItem = filterItem;
		this.listener = listener;
		// Only a title exactly equal to this literal switches to edit mode, and every other title
		// keeps the click default. This must happen before initView, which reads mode to decide
		// which views to show and which listener to attach.
		if ( filterItem!=null && "当前搜索".equals( filterItem.title ) ) {
			mode = TYPE_EDIT;
		}
		// initView has to run first because bindTitle writes into the titleView that initView
		// looks up.
		initView();
		bindTitle();
	}

	private void initView() {
		// The layout is inflated with a null root, so its top view gets default FrameLayout params
		// when added below.
		View view = LayoutInflater.from( context ).inflate( R.layout.filter_item_next_edt, null );
		titleView = (TextView)view.findViewById( R.id.item_filter_tv_title );
		editView = (EditText)view.findViewById( R.id.item_filter_edt );
		contentView = (TextView)view.findViewById( R.id.item_filter_tv );
		View arrowView = view.findViewById( R.id.item_filter_arrow );
		if ( mode==TYPE_CLICK ) {
			contentView.setVisibility( View.VISIBLE );
			arrowView.setVisibility( View.VISIBLE );
			editView.setVisibility( View.GONE );
			view.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View v ) {
					if ( listener!=null ) {
						// Click mode always sends a null value, which the interface comment says
						// callers use to start a page jump.
						listener.onValueSelected( filterItem.title, null );
					}
				}
			} );
		} else {
			arrowView.setVisibility( View.GONE );
			contentView.setVisibility( View.GONE );
			editView.setVisibility( View.VISIBLE );

			// This makes the keyboard show a search key, and the listener below reacts to that
			// action id alone.
			editView.setImeOptions( EditorInfo.IME_ACTION_SEARCH );
			editView.setOnEditorActionListener( new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
					boolean handled = false;
					if ( actionId==EditorInfo.IME_ACTION_SEARCH ) {
						setFilter( v );
						handled = true;
					}
					// For any other action this returns false, leaving the event to the EditText's
					// default handling.
					return handled;
				}
			} );
		}

		addView( view );
	}

	private void bindTitle() {
		titleView.setText( filterItem.title );
	}

	/**
	 * Empty input is ignored, so no callback fires and the keyboard stays open; the keyboard is
	 * hidden only after a non-empty value was reported.
	 */
	private void setFilter( TextView edt ) {
		if ( edt==null || listener==null ) {
			return;
		}
		String s = edt.getText().toString();
		if ( !TextUtils.isEmpty( s ) ) {
			listener.onValueSelected( filterItem.title, s );
			InputMethodUtil.hideSoftInput(edt, context);
		}
	}

	/**
	 * Same as showValue with a count of 0, so click mode shows no badge.
	 */
	public void setData( String defaultValue ) {
		showValue( defaultValue, 0 );
	}

	/**
	 * Click mode uses curCount to decide on a badge: 0 gives no right drawable and 0 padding,
	 * while 3 puts BitmapUtils.createCountBadge(3) on the right with 10 px padding. The two
	 * literal default values are drawn gray and anything else orange. Edit mode ignores curCount
	 * and only sets the text.
	 */
	public void showValue( String valueText, int curCount ) {
		if ( mode==TYPE_CLICK ) {
			if ( contentView!=null ) {
				contentView.setText( valueText );
				contentView.setCompoundDrawablesWithIntrinsicBounds( null, null, curCount < 1 ? null : BitmapUtils.createCountBadge( curCount ), null );
				contentView.setCompoundDrawablePadding( curCount < 1 ? 0 : 10 );
				if ( "全国".equals( valueText ) || "不限品牌".equals( valueText ) ) {
					contentView.setTextColor( getContext().getResources().getColor( R.color.aColorGray2 ) );
				} else {
					contentView.setTextColor( getContext().getResources().getColor( R.color.aColorOriange ) );
				}
			}
		} else {
			if ( editView!=null ) {
				editView.setText( valueText );
				if ( !TextUtils.isEmpty( valueText ) ) {
					// The cursor is moved to the end of the new text, and this is skipped for null
					// or empty text, where there is no length to read.
					editView.setSelection( valueText.length() );
				}
			}
		}
	}

	public interface OnValueSelectedListener {
		// 点击模式下itemValue==null，用于页面跳转；输入模式下itemValue为输入的内容
		void onValueSelected( @NonNull String title, @NonNull String itemValue );
	}
}
