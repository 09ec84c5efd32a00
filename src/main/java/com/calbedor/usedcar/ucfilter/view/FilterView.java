/*
 * Shows a three-column grid of filter options whose selection lives in the selected flags of the
 * FilterBean objects in filterItem.items. The adapter draws straight from those flags. A tap on an
 * option with sub-items goes to the onSubItemClick hook, which does nothing here. Any other tap
 * applies the unlimited rules, logs analytics if the option ends selected, reports
 * filterItem.buildResult() and redraws. An optional more button can toggle a folded and expanded
 * state.
 */
package com.calbedor.usedcar.ucfilter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.util.ClickTracker;
import com.calbedor.usedcar.ucfilter.FilterAnalytics;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucfilter.bean.FilterItem;
import com.calbedor.usedcar.widget.list.BaseListAdapter;
import com.calbedor.usedcar.widget.list.ViewHolder;

public class FilterView extends FrameLayout implements AdapterView.OnItemClickListener {
	// 不限
	public static final String UNLIMITED = "不限";
	protected TextView titleView;
	protected TextView moreView;
	protected GridView gridView;
	protected FilterItem filterItem;
	protected FilterResultListener listener;
	protected Context context;
	protected BaseAdapter adapter;
	/**
	 * Set to 0 when the collapse label is shown and to expandedIndex otherwise.
	 */
	protected int selectedIndex = 0;
	/**
	 * Text the fold toggle last put on moreView.
	 */
	protected String currentLabel = null;

	// 折叠状态下使用的数量
	protected int expandedIndex = 0;
	// 折叠状态下moreView显示的文字
	protected String expandLabel = null;

	public FilterView( @NonNull Context context, FilterItem filterItem, FilterResultListener listener ) {
		super( context );
		this.context = context;
		this.filterItem = filterItem;
		this.listener = listener;
		initView();
		bindData();
	}

	protected void initView() {
		View view = LayoutInflater.from( context ).inflate( R.layout.filter_item, null );
		titleView = (TextView)view.findViewById( R.id.item_filter_tv_title );
		moreView = (TextView)view.findViewById( R.id.item_filter_tv_more );
		// Stays hidden until setFoldable or setMoreButton shows it.
		moreView.setVisibility( View.GONE );
		gridView = (GridView)view.findViewById( R.id.item_filter_grid );
		gridView.setOnItemClickListener( this );
		gridView.setNumColumns( 3 );
		addView( view );
	}

	/**
	 * Does nothing to moreView until bindData has created the adapter. With foldable true it
	 * starts expanded, showing the collapse literal with selectedIndex 0. With (label, 6, false)
	 * it shows label with selectedIndex 6, and the next tap switches to the collapse literal and
	 * 0.
	 */
	public void setFoldable( final String expandLabel, final int expandedIndex, boolean foldable ) {
		this.expandedIndex = expandedIndex;
		this.expandLabel = expandLabel;
		selectedIndex = foldable ? 0 : this.expandedIndex;
		if ( moreView!=null && adapter!=null ) {
			moreView.setVisibility( View.VISIBLE );
			moreView.setText( foldable ? "收起" : this.expandLabel );
			moreView.setOnClickListener( new OnClickListener() {
				@Override public void onClick( View v ) {
					// The current state is read back from the button text, not kept in a separate
					// flag.
					if ( "收起".equals( moreView.getText().toString() ) ) {
						currentLabel = FilterView.this.expandLabel;
						selectedIndex = FilterView.this.expandedIndex;
					} else {
						currentLabel = "收起";
						selectedIndex = 0;
					}
					moreView.setText( currentLabel );
					adapter.notifyDataSetChanged();
				}
			} );
		}
	}

	/**
	 * This replaces any listener set by setFoldable, so the fold toggle stops working.
	 */
	public void setMoreButton( String more, OnClickListener listener ) {
		if ( moreView!=null ) {
			moreView.setVisibility( View.VISIBLE );
			moreView.setText( more );
			moreView.setOnClickListener( listener );
		}
	}

	protected void bindData() {
		titleView.setText( filterItem.title );
		// getAdapter is called from the constructor, so an override runs before the subclass's own
		// field initializers.
		gridView.setAdapter( adapter = getAdapter() );
	}

	/**
	 * Clears two levels of flags without reselecting the unlimited entry and without notifying the
	 * listener.
	 */
	public void clearSelection() {
		if ( filterItem==null || filterItem.items==null || adapter==null ) {
			return;
		}
		for ( FilterBean item : filterItem.items ) {
			item.selected = false;
			if ( item.items!=null ) {
				for ( FilterBean subItem : item.items ) {
					subItem.selected = false;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void refresh() {
		if ( adapter!=null ) {
			adapter.notifyDataSetChanged();
		}
	}

	protected BaseAdapter getAdapter() {
		// The adapter is backed by filterItem.items itself, so flags changed in onItemClick show
		// up on notifyDataSetChanged.
		return new BaseListAdapter<FilterBean>( context, R.layout.item_filter, filterItem.items ) {
			@Override
			public void convert( ViewHolder holder, int position, FilterBean item ) {
				if ( item!=null ) {
					// Rows under this title become color swatches: the entry titled with the
					// "other" literal uses a fixed icon, and every other entry gets a circle drawn
					// from item.hex.
					if ( "车身颜色".equals( filterItem.title ) ) {
						TextView tv = (TextView)holder.getView( R.id.item_filter_tv_title );
						tv.setText( item.title );
						tv.setCompoundDrawablePadding( FilterView.dpToPx( context, 10 ) );
						if ( "其他".equals( item.title ) ) {
							tv.setCompoundDrawablesWithIntrinsicBounds( R.mipmap.filter_color_other, 0, 0, 0 );
						} else {
							tv.setCompoundDrawablesWithIntrinsicBounds( createColorDrawable( context, item.hex ), null, null, null );
						}
					} else {
						holder.setText( R.id.item_filter_tv_title, item.title );
					}

					if ( item.isNewItem() ) {
						holder.getView( R.id.item_filter_new ).setVisibility( View.VISIBLE );
					} else {
						holder.getView( R.id.item_filter_new ).setVisibility( GONE );
					}

					// Both looks are written on every bind, so a row always matches item.selected
					// whatever it showed before.
					int color = context.getResources().getColor( R.color.aColorGray1 );
					int background = R.drawable.filter_item;
					if ( item.selected ) {
						color = context.getResources().getColor( R.color.aColorOriange );
						background = R.drawable.filter_item_selected;
					}

					holder.setTextColor( R.id.item_filter_tv_title, color );
					holder.getView( R.id.item_filter_ll ).setBackgroundResource( background );
				}
			}
		};
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		// The keyboard is hidden on any tap, even one that returns early below.
		InputMethodUtil.hideSoftInput(view, view.getContext());
		if ( filterItem.items==null || filterItem.items.get( position )==null || adapter==null ) {
			return;
		}

		if ( filterItem.items.get( position )!=null && filterItem.items.get( position ).items!=null ) {
			onSubItemClick( filterItem.items.get( position ) );
		} else {
			boolean allIsNoLimited = true;
			// In a non-primary item with [unlimited (selected), A, B], tapping A selects A and
			// clears unlimited. Tapping A again leaves nothing selected, so unlimited is
			// reselected. In a primary item, tapping B while A is selected selects only B.
			if ( UNLIMITED.equals( filterItem.items.get( position ).title ) ) {
				filterItem.items.get( position ).selected = true;
				for ( FilterBean b : filterItem.items ) {
					if ( !UNLIMITED.equals( b.title ) ) {
						b.selected = false;
					}
				}
			} else {
				filterItem.items.get( position ).selected = !filterItem.items.get( position ).selected;
				if ( filterItem.isPrimary() ) {
					allIsNoLimited = true;
					for ( FilterBean b : filterItem.items ) {
						// Matching is by title, so every entry sharing the tapped title takes its
						// new state.
						if ( filterItem.items.get( position ).title.equals( b.title ) ) {
							b.selected = filterItem.items.get( position ).selected;
						} else {
							b.selected = false;
						}
						if ( b.selected ) {
							allIsNoLimited = false;
						}
					}
				} else {
					allIsNoLimited = true;
					for ( FilterBean b : filterItem.items ) {
						if ( UNLIMITED.equals( b.title ) ) {
							b.selected = false;
						}
						if ( b.selected ) {
							allIsNoLimited = false;
						}
					}
				}
				// 没有选中项时回到“不限”
				if ( allIsNoLimited ) {
					for ( FilterBean b : filterItem.items ) {
						if ( UNLIMITED.equals( b.title ) ) {
							b.selected = true;
							break;
						}
					}
				}
			}
			// Analytics fire only when the tapped option ends up selected, using the item key or,
			// if that is empty, the option's own key. The result is reported on every leaf tap,
			// including deselection.
			if ( listener!=null && filterItem!=null ) {
				if ( filterItem.items.get( position ).selected ) {
					String key = filterItem.key;
					if ( TextUtils.isEmpty( key ) ) {
						key = filterItem.items.get( position ).key;
					}
					ClickTracker.trackScreenService( context, key );
					FilterAnalytics.onFilterItemClick( context, getClass().getSimpleName(), key, filterItem.items.get( position ).title );
				}
				listener.onResult( filterItem.buildResult() );
			}

			adapter.notifyDataSetChanged();
		}
	}

	protected void onSubItemClick( FilterBean filterBean ) {

	}

	/**
	 * Rounds to nearest: 10 dp at density 3 gives 30.5, truncated to 30.
	 */
	public static int dpToPx( Context context, int dp ) {
		return (int)( dp * context.getResources().getDisplayMetrics().density + 0.5f );
	}

	/**
	 * Returns null for an empty color. Otherwise the color must be a string Color.parseColor
	 * accepts, such as "#RRGGBB", or that call throws. The circle's diameter is the decoded icon's
	 * pixel width times density plus 0.5: width 40 at density 2 gives 80.
	 */
	public Drawable createColorDrawable( Context context, String color ) {
		if ( TextUtils.isEmpty( color ) ) {
			return null;
		}
		Paint paint = new Paint();
		paint.setAntiAlias( true );
		paint.setColor( Color.parseColor( color ) );
		paint.setStyle( Paint.Style.FILL );
		paint.setStrokeWidth( 2 );
		// 圆的尺寸与“其他”图标的宽度一致
		Bitmap colorBmp = BitmapFactory.decodeResource( context.getResources(), R.mipmap.filter_color_other );
		int size = (int)( colorBmp.getWidth() * context.getResources().getDisplayMetrics().density + 0.5f );
		colorBmp = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( colorBmp );
		// Centered with radius half the size, the circle touches all four bitmap edges.
		canvas.drawCircle( size / 2, size / 2, size / 2, paint );
		BitmapDrawable bd = new BitmapDrawable( colorBmp );
		return bd;
	}

}
