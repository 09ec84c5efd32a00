/*
 * Footer for the car manager list, showing one of four states: more available, loading, end
 * reached or network error. The content for each state sits in a ViewStub. The loading stub is
 * inflated at construction and the end and error stubs on first use, after which updateState only
 * toggles their visibility.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;

public class LoadingFooter extends RelativeLayout {

	/**
	 * Starts as Normal, so the updateState call in initView returns at once. The loading view
	 * shown at start comes from the setup just before that call.
	 */
	protected State state = State.Normal;
	private View loadingView, endView, networkErrorView;
	private TextView loadingText;
	public enum State {
		Normal, TheEnd, Loading, NetWorkError
	}

	public LoadingFooter(Context context) {
		super(context);
		initView(context);
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {

		inflate(context, R.layout.car_manager_list_footer, this);
		setOnClickListener(null);
		// A ViewStub can be inflated only once, so later calls reuse the held view.
		if (loadingView == null) {
			loadingView = ((ViewStub) findViewById(R.id.loading_viewstub))
					.inflate();
			loadingText = (TextView) loadingView
					.findViewById(R.id.loading_text);
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}

		loadingText.setText(R.string.list_footer_more);
		updateState(State.Normal, true);
	}

	public State getState() {
		return state;
	}

	public void setState(State status) {
		updateState(status, true);
	}

	public void updateState(State status, boolean showView) {
		// Repeating the current state does nothing, even when showView differs, so a state's view
		// can only be hidden while moving into that state.
		if (this.state == status)
			return;
		this.state = status;
		switch (status) {
		case Normal:
			setOnClickListener(null);
			if (null != loadingView) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if (null != endView) {
				endView.setVisibility(View.GONE);
			}
			if (null != networkErrorView) {
				networkErrorView.setVisibility(View.GONE);
			}
			if (null != loadingView) {
				// With showView false the state changes, but its view stays hidden.
				loadingView.setVisibility(showView ? View.VISIBLE
						: View.GONE);
			}
			loadingText.setText(R.string.list_footer_more);
			break;
		case Loading:
			setOnClickListener(null);
			if (null != endView) {
				endView.setVisibility(View.GONE);
			}
			if (null != networkErrorView) {
				networkErrorView.setVisibility(View.GONE);
			}

			loadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
			loadingText.setText(R.string.list_footer_loading);
			break;
		case TheEnd:
			setOnClickListener(null);
			if (null != loadingView) {
				loadingView.setVisibility(View.GONE);
			}
			if (null != networkErrorView) {
				networkErrorView.setVisibility(View.GONE);
			}
			// The end view is inflated on first use. The visibility line after the branch then
			// applies showView in both cases.
			if (null == endView) {
				endView = ((ViewStub) findViewById(R.id.end_viewstub))
						.inflate();
			} else {
				endView.setVisibility(View.VISIBLE);
			}
			endView.setVisibility(showView ? View.VISIBLE : View.GONE);
			break;
		case NetWorkError:
			if (null != loadingView) {
				loadingView.setVisibility(View.GONE);
			}
			if (null != endView) {
				endView.setVisibility(View.GONE);
			}
			if (null == networkErrorView) {
				networkErrorView = ((ViewStub) findViewById(R.id.network_error_viewstub))
						.inflate();
			} else {
				networkErrorView.setVisibility(View.VISIBLE);
			}
			networkErrorView.setVisibility(showView ? View.VISIBLE
					: View.GONE);
			break;
		}
	}
}
