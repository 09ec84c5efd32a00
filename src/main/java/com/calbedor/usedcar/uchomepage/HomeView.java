/*
 * Builds and drives the home screen's view. It inflates the layout, wires a pull-to-refresh frame
 * and a scroll view with a TopView inserted as its first child, a banner loaded from a remote
 * image, and a floating guess-like tip, and it forwards user actions to the HomeViewListener given
 * by the host fragment. The constructor only inflates; initView finds the views that nearly every
 * other method dereferences, so those methods rely on it having run first. Refresh callbacks and
 * the tip share state: two gates (autoLoadAllowed, refreshAllowed), the last scroll offset, and a
 * threshold recomputed on each layout pass. maybeShowGuessLike closes both gates, and the refresh
 * paths reopen them.
 */
package com.calbedor.usedcar.uchomepage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uccarlist.SearchFragment;
import com.calbedor.usedcar.uccarlist.search.HotKeywordApi;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.ucview.RefreshHeadView;
import com.calbedor.usedcar.util.CitySelectUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeView extends BaseViewHolder
{
	private TextView cityText;// 顶部城市信息
	private TextView searchText;// 搜索框提示信息
	private ImageView siteHintImage;
	private LinearLayout searchLayout;// 搜索框布局
	private LinearLayout scrollContent;
	private FrameLayout guessLikeContainer;
	private LinearLayout homeLayout;
	private HomeScrollView scrollView;
	private PtrClassicFrameLayout refreshLayout;
	private TopView topView;
	private Fragment hostFragment;
	private RelativeLayout giveMoneyLayout;
	private ImageView giveMoneyIcon, giveMoneyClose;
	private View subscribeLayout, subscribeIcon;
	private ImageView guessLikeIcon;
	/**
	 * Gates showGuessLikeTip. It starts false and is set true by maybeShowGuessLike and by
	 * hideGuessLikeTip.
	 */
	private Boolean guessLikeEnabled = false;
	/**
	 * True while the tip is visible; hideGuessLikeTip acts only when this is set.
	 */
	private Boolean guessLikeShowing = false;
	/**
	 * Together with autoLoadAllowed, this must be true before maybeShowGuessLike shows the tip.
	 * onUIRefreshComplete and onRefreshRequested reopen it.
	 */
	private Boolean refreshAllowed = true;
	private Boolean autoLoadAllowed = true;
	/**
	 * The last offset reported by onScrolled. It is compared with scrollThreshold and is the
	 * starting point of the guess-like scroll animation.
	 */
	private int scrollY = 0;
	/**
	 * guessLikeTop minus 249dp, recomputed on every global layout; it stays 0 until the first
	 * layout.
	 */
	private int scrollThreshold = 0;
	/**
	 * The guess-like container's top plus 10dp, and the target that animateGuessLike scrolls to.
	 */
	private int guessLikeTop = 0;
	private boolean unusedFlag = false;
	private RefreshHeadView headerView;
	private HomeViewListener listener;

	/**
	 * Inflates with a null parent, so the layout root's XML layout params are not applied against
	 * any parent. Views are looked up later in initView, not here.
	 */
	public HomeView(Fragment fragment, HomeViewListener listener)
	{
		mContext = fragment.getContext();
		hostFragment = fragment;
		rootView = LayoutInflater.from(mContext).inflate(R.layout.home_new, null);
		this.listener = listener;
	}

	@Override
	protected View getRootView()
	{
		return rootView;
	}

	@Override
	protected void initView()
	{
		scrollView = (HomeScrollView) findView(R.id.home_scroll);
		homeLayout = (LinearLayout) findView(R.id.home_layout);
		scrollContent = (LinearLayout) findView(R.id.home_new_HomeScrollView_LinearLayout);
		guessLikeContainer = (FrameLayout) findView(R.id.home_layout_guesslike);
		cityText = (TextView) findView(R.id.home_txt_top_city);
		searchText = (TextView) findView(R.id.home_top_tv_search);
		siteHintImage = (ImageView) findView(R.id.iv_home_site_hint);
		searchLayout = (LinearLayout) findView(R.id.home_txt_top_search);
		subscribeLayout = findView(R.id.home_new_fl_subscribe);
		subscribeIcon = findView(R.id.home_new_iv_subscribe);
		guessLikeIcon = (ImageView) findView(R.id.iv_guess_like);

		// initTopView must run before setupScrollView, which adds topView to the scroll content.
		// initTopView also writes into cityText, which is assigned above.
		initTopView();
		initRefreshLayout();
		setupScrollView();
		initGiveMoney();
		setOnClickListener(cityText, siteHintImage, searchLayout, subscribeLayout, guessLikeIcon);
		// The site hint starts visible only on first launch; a tap or hideSiteHintLater hides it
		// afterwards.
		if(AppPreferences.isFirstLaunch())
		{
			siteHintImage.setVisibility(View.VISIBLE);
		} else
		{
			siteHintImage.setVisibility(View.GONE);
		}
		updateSearchHint();
	}

	/**
	 * Shows the current hot keyword, or the default prompt when there is none. It does nothing if
	 * called before initView assigns searchText.
	 */
	public void updateSearchHint()
	{
		if (searchText != null)
		{
			String currentKeyword = HotKeywordApi.getCurrentKeyword();
			if (!TextUtils.isEmpty(currentKeyword))
				searchText.setText(currentKeyword);
			else
				searchText.setText(R.string.search_prompt);
		}
	}

	public ViewGroup getHomeLayout()
	{
		return homeLayout;
	}

	public ViewGroup getGuessLikeContainer()
	{
		return guessLikeContainer;
	}

	/**
	 * The hide is posted to the hint view's own message queue 3000 ms later, and only when the
	 * hint is visible at the time of the call.
	 */
	protected void hideSiteHintLater()
	{
		if(siteHintImage.getVisibility() == View.VISIBLE)
		{
			siteHintImage.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					siteHintImage.setVisibility(View.GONE);
				}
			}, 3000);
		}
	}

	public TextView getCityTextView()
	{
		return cityText;
	}

	/**
	 * Compares the displayed name with the stored selection. An empty displayed name never counts
	 * as a change. For example, text "X" with selection "Y" sets "Y", starts a refresh and returns
	 * true.
	 */
	public boolean onCityChanged()
	{
		if(cityText != null)
		{
			String lastName = cityText.getText().toString();
			String selectedName = CitySelectUtil.getSelectedCityName(mContext);
			if(!TextUtils.isEmpty(lastName) && !lastName.equals(selectedName)) // 城市改变
			{
				if(cityText != null)
				{
					cityText.setText(selectedName);
				}
				onRefreshRequested();
				return true;
			}
		}
		return false;
	}

	/**
	 * Reopens both tip gates, so maybeShowGuessLike can show the tip again after the data reloads.
	 */
	public void onRefreshRequested()
	{
		if (listener != null)
		{
			listener.onPullRefresh();
		}
		autoLoadAllowed = true;
		refreshAllowed = true;
	}

	private void initRefreshLayout()
	{
		refreshLayout = (PtrClassicFrameLayout) findView(R.id.rotate_header_list_view_frame);
		refreshLayout.disableWhenHorizontalMove(true);
		headerView = new RefreshHeadView(mContext);
		refreshLayout.setHeaderView(headerView.getRootView());
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrHandler()
		{

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout)
			{
				if (listener != null)
				{
					listener.onPullRefresh();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header)
			{
				// Allows a pull only when the content cannot scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
			}
		});
		refreshLayout.addPtrUIHandler(new PtrUIHandler()
		{
			@Override
			public void onUIReset(PtrFrameLayout ptrFrameLayout)
			{

			}

			@Override
			public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout)
			{
				// Updates only the header's state; with false, refreshData leaves the TopView
				// animation view alone.
				refreshData(false, "", 0);
			}

			@Override
			public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout)
			{
				topView.startWaveAnimation();
			}

			@Override
			public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout)
			{
				// Ends the wave and reopens refreshAllowed; autoLoadAllowed is reopened separately
				// by onRefreshFinished.
				topView.setRefreshing(false);
				topView.setWaveProgress();
				refreshAllowed = true;
			}

			@Override
			public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator indicator)
			{
				// When the current position exceeds the keep-header offset, the difference sizes the animation view. For example, 150
				// and 100 give 50. Otherwise the view is hidden and set to 0.
				int tempHeight = indicator.getOffsetToKeepHeaderWhileLoading();
				int offsetHeight = indicator.getCurrentPosY();
				if(offsetHeight > tempHeight)
				{
					topView.setAniViewVisibility(true);
					topView.setAniLayoutParams(offsetHeight - tempHeight);
				} else
				{
					topView.setAniViewVisibility(false);
					topView.setAniLayoutParams(0);
				}

			}
		});

		// 6dp converted to pixels; the reflection below uses it.
		int dividerHeight = DeviceUtil.dipToPx(mContext, 6);

		// 通过反射修改下拉刷新布局的内部字段
		try
		{
			// Writes twice the 6dp value into PtrFrameLayout's paging touch slop, the distance a
			// horizontal move must pass before it is not taken as a pull (disableWhenHorizontalMove).
			Field f = PtrFrameLayout.class.getDeclaredField("mPagingTouchSlop");
			f.setAccessible(true);
			f.setInt(refreshLayout, dividerHeight * 2);
		} catch (NoSuchFieldException e)
		{
			// If the field is missing or not writable, the stack trace is printed and the
			// library's default slop stays in effect.
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only views registered through setOnClickListener in initView and initGiveMoney reach
		// this switch.
		switch (v.getId())
		{
			case R.id.rl_give_money:
				// The click is reported even when no URL is configured; the web page opens only
				// when the URL is non-empty.
				EventReporter.reportHomeMainAccountClick(mContext, getClass().getSimpleName());
				String url = DynamicDomainBean.getMoneyAddUrlHome();
				if(!TextUtils.isEmpty(url)) {
					Intent giveMoneyIntent = new Intent(mContext, FragmentRootActivity.class);
					giveMoneyIntent.putExtra("url", url);
					giveMoneyIntent.putExtra("fragment", FragmentRootActivity.LoadFragment.WEB);
					mContext.startActivity(giveMoneyIntent);
				}
				break;
			case R.id.iv_give_money_close:
				if (giveMoneyLayout != null)
					giveMoneyLayout.setVisibility(View.GONE);
				EventReporter.reportHomeMainAccountClose(mContext, getClass().getSimpleName());
				break;


			case R.id.iv_guess_like:
				animateGuessLike();
				break;
			case R.id.iv_home_site_hint:
				siteHintImage.setVisibility(View.GONE);
				break;
			case R.id.home_txt_top_city:
				if (listener != null)
				{
					listener.onCityChosen();
				}
				break;
			case R.id.home_txt_top_search:
				openSearch();
				break;
			case R.id.home_new_fl_subscribe:
				onSubscribeClicked();
				break;
		}
	}

	public void openSearch()
	{
		SearchFragment.start(mContext, "首页");
	}

	/**
	 * The subscribe icon is hidden only when a listener exists to take the tap.
	 */
	private void onSubscribeClicked()
	{
		if (listener != null)
		{
			listener.onSubscribeTapped();
			setSubscribeVisible(false);
		}
	}

	/**
	 * Disabling calls refreshComplete(), while enabling calls setPullToRefresh(true). The two paths are not
	 * symmetric.
	 */
	public void setRefreshEnabled(boolean enabled) {
		if(refreshLayout != null) {
			if(!enabled) {
				refreshLayout.refreshComplete();
			} else {
				refreshLayout.setPullToRefresh(enabled);
			}
		}
	}

	/**
	 * Reopens only autoLoadAllowed. refreshAllowed stays closed until the onUIRefreshComplete callback or
	 * onRefreshRequested.
	 */
	public void onRefreshFinished()
	{
		if (listener != null)
		{
			listener.onDataRequested();
		}
		autoLoadAllowed = true;
	}

	/**
	 * Returns false when the listener was attached to topView. It returns true only when there is
	 * no topView, so the caller is told no banner load will follow.
	 */
	public boolean bindBanner(BannerView.LoadListener listener)
	{
		boolean loadFinished = false;

		if (topView != null) {
			topView.setBannerListener(listener);
		} else
			loadFinished = true;
		return loadFinished;
	}

	/**
	 * The pull frame is enabled only at offset exactly 0. Negative offsets leave it as it was; for
	 * example, y 0 enables it, 12 disables it, and -5 changes nothing.
	 */
	private void updateRefreshEnabledByOffset(int offsetY) {
		if (offsetY >= 0)
			refreshLayout.setEnabled(offsetY == 0);
	}

	private void setupScrollView() {
		scrollContent.addView(topView, 0);
		scrollView.setOnScrollListener(new HomeScrollView.ScrollListener()
		{
			@Override
			public void onScrollIdle()
			{
			}

			@Override
			public void onScrolled(int y)
			{
				updateRefreshEnabledByOffset(y);
				scrollY = y;

				// Scrolling to or past the threshold hides a showing tip.
				if (scrollY >= scrollThreshold)
				{
					hideGuessLikeTip();
				}
			}

		});

		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Runs on every layout pass, so both values follow changes in content height.
				// Example at density 3: a container top of 2000px gives guessLikeTop 2030 (10dp is
				// 30px) and a threshold of 1283 (249dp is 747px).
				guessLikeTop = guessLikeContainer.getTop() + DeviceUtil.dipToPx(mContext, 10);
				scrollThreshold = guessLikeTop - DeviceUtil.dipToPx(mContext, 249);
			}
		});
	}

	private void initTopView()
	{
		topView = new TopView(mContext);
		cityText.setText(CitySelectUtil.getSelectedCityName(mContext));
	}

	/**
	 * The banner becomes visible only when an image URL is configured and the loaded bitmap is
	 * non-null; a failed load leaves its visibility unchanged.
	 */
	private void initGiveMoney() {
		giveMoneyLayout = (RelativeLayout) findView(R.id.rl_give_money);
		giveMoneyIcon = (ImageView) findView(R.id.iv_give_money_icon);
		giveMoneyClose = (ImageView) findView(R.id.iv_give_money_close);
		setOnClickListener(giveMoneyLayout, giveMoneyClose);
		String url = DynamicDomainBean.getMoneyAddImageUrl();
		if(!TextUtils.isEmpty(url))
		{
			ImageLoader.loadImageWithListener(mContext, url, giveMoneyIcon, new ImageLoader.ImageLoadingListener<Bitmap>()
			{
				@Override
				public void onLoadComplete(Bitmap result)
				{
					if(result != null && giveMoneyLayout != null) {
						giveMoneyLayout.setVisibility(View.VISIBLE);
						giveMoneyIcon.setImageBitmap(result);
					}
				}

				@Override
				public void onLoadFailed()
				{
				}
			});
		}
	}

	/**
	 * Takes the first positive id in the order city, province, hot area, or 0, and checks its
	 * decimal string against the configured list. For example, city 0 with province 7 looks up
	 * "7". A null list or a null selection returns false.
	 */
	private boolean isFinanceCity(SelectCityBean selectedCityBean) {
		ArrayList<String> financecities = DynamicDomainBean.getFinancecityId();
		if (financecities != null && selectedCityBean != null) {
			long rHotAreaId = selectedCityBean.getHotAreaId();
			long rCityId = selectedCityBean.getCityId();
			long rProvinceId = selectedCityBean.getProvinceId();

			long cityId;
			if (rCityId > 0)
				cityId = rCityId;
			else if (rProvinceId > 0)
				cityId = rProvinceId;
			else if (rHotAreaId > 0)
				cityId = rHotAreaId;
			else
				cityId = 0;

			if (financecities.contains(String.valueOf(cityId))) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

	/**
	 * The condition holds while scrollY has not passed scrollThreshold; once onScrolled reports an
	 * offset at or beyond it, the tip is hidden again.
	 */
	public void maybeShowGuessLike()
	{
		// The tip appears only while the scroll position is at or above the threshold and both
		// gates are open. Closing both gates limits it to one showing until onRefreshRequested
		// reopens them, or until onRefreshFinished and the onUIRefreshComplete callback reopen them separately.
		if (scrollY <= scrollThreshold && autoLoadAllowed && refreshAllowed)
		{
			autoLoadAllowed = false;
			refreshAllowed = false;
			guessLikeEnabled = true;
			showGuessLikeTip();
		}
	}

	public void hideGuessLike()
	{
		hideGuessLikeTip();
	}

	/**
	 * Forwards the state to the refresh header. When b is true it also hides the TopView animation
	 * view and sets its height to 0, as onUIPositionChange does at small offsets.
	 */
	public void refreshData(boolean b, String refreshing, int i)
	{
		if(headerView!=null){
			headerView.updateState(b, refreshing, i);
		}
		if (b)
		{
			topView.setAniViewVisibility(false);
			topView.setAniLayoutParams(0);
		}
	}

	public void refreshTopView() {
		if (topView != null) {
			topView.stopWaveAnimation();
		}
	}

	public void setSubscribeVisible(boolean visible)
	{
		if (subscribeIcon != null)
		{
			subscribeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Runs two animations together for 400 ms. One scrolls from the current scrollY to
	 * guessLikeTop, for example 500 to 2030. The other moves the icon's bottom margin from 0 to
	 * minus 85dp, pushing it down out of view. showGuessLikeTip later resets this margin.
	 */
	private void animateGuessLike()
	{
		String label = "点击-首页-猜你喜欢提示签";
		EventReporter.reportInterestButtonClick(mContext, label);
		ValueAnimator scrollAnimator = ValueAnimator.ofInt(scrollY, guessLikeTop);
		ValueAnimator hideAnimator = ObjectAnimator.ofInt(new int[]{0, DeviceUtil.dipToPx(mContext, 85)});
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int scrollY = (int) animation.getAnimatedValue();
				scrollView.scrollTo(0, scrollY);
			}
		});
		hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guessLikeIcon
						.getLayoutParams();
				int right = (int) animation.getAnimatedValue();
				layoutParams.setMargins(0, 0, 0, -right);
				guessLikeIcon.setLayoutParams(layoutParams);
			}
		});
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scrollAnimator).with(hideAnimator);
		animatorSet.setDuration(400);
		animatorSet.start();
	}

	/**
	 * Reports the show event and then places the icon with a 10dp right margin and a zero bottom
	 * margin, which undoes the offset left by animateGuessLike.
	 */
	private void showGuessLikeTip()
	{
		if (guessLikeEnabled)
		{
			String label = "展现-首页-猜你喜欢提示签";
			EventReporter.reportInterestButtonShow(mContext, label);
			guessLikeShowing = true;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guessLikeIcon
					.getLayoutParams();
			int right = DeviceUtil.dipToPx(mContext, 10);
			layoutParams.setMargins(0, 0, right, 0);
			guessLikeIcon.setLayoutParams(layoutParams);
			guessLikeIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Calling this again does nothing, because the first call clears guessLikeShowing.
	 */
	private void hideGuessLikeTip()
	{
		if (guessLikeShowing)
		{
			guessLikeShowing = false;
			guessLikeEnabled = true;
			guessLikeIcon.setVisibility(View.GONE);
		}
	}


	/**
	 * onDataRequested is called from onRefreshFinished, and onPullRefresh from both the pull
	 * gesture and onRefreshRequested.
	 */
	public interface HomeViewListener
	{
		void onCityChosen();//点击城市时调用

		void onDataRequested();

		void onSubscribeTapped();//点击订阅时调用

		void onPullRefresh();//下拉刷新或城市改变时调用
	}
}
