/*
 * Rotates breaking-news entries through a single banner line: setData stores the list and starts a
 * Handler loop that every 4 seconds slides the banner up, swaps in the next entry's title, type
 * and tags at the end of the slide, and slides it back in from below. Clicks on the banner or
 * arrow pass the clicked view, tagged with the current entry, to BulletinListener, which is also
 * asked to reload card style after each swap. stopScroll removes the pending run and startScroll
 * resumes from the stored position.
 */
package com.calbedor.usedcar.uccard.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.WallBulletinBinding;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uchomepage.HomeBreakingNewsModel;

import java.util.List;

/**
 * 
 * 快讯卡片View
 */
public class BulletinCardView implements ICardView{
	private WallBulletinBinding mDataBinding;
	private List<HomeBreakingNewsModel.BreakingNewsBean> mList;
	/**
	 * Index of the next entry; it wraps to 0 once past the end, so a shorter new list restarts
	 * from its start.
	 */
	private int position = 0;
	private Handler handler;
	private Runnable runnable;
	/**
	 * Distance in pixels for both the slide out and the slide back in.
	 */
	private int offsetY = 120;
    protected BulletinListener mListener;

	@Override
	public View getRootView() {
		return mDataBinding.getRoot();
	}

	@Override
	public void initView(@NonNull Context context, @Nullable ViewGroup parent) {
		mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.home_wallbulletin,parent,true);
		
		mDataBinding.bannerLayout.setOnClickListener(onClickListener);
		mDataBinding.arrowView.setOnClickListener(onClickListener);
		
		// Bound to the thread that calls initView; the loop runs there.
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				// With no list the run ends without reposting, which stops the loop.
				if(mList != null){
					int size = mList.size();
					if(position >= size ){
						position = 0;
					}
					// For an empty list position 0 equals size, so nothing animates but the loop
					// still reposts every 4 s.
					if(mList.size() > position){
						final HomeBreakingNewsModel.BreakingNewsBean entry = mList.get(position);
						final String typeName = entry.getTypeName();
						ObjectAnimator an = ObjectAnimator.ofFloat(mDataBinding.bannerLayout, "translationY", 0f, -offsetY);
						an.setDuration(250);
						an.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								// Acts only on the final frame, so the content is swapped while
								// the banner is fully out of view.
								if (animation.getAnimatedFraction() == 1) {
									mDataBinding.bannerLayout.setTag(entry);
									mDataBinding.arrowView.setTag(entry);
									mDataBinding.contentText.setText(entry.title);
									// The arrow shows only when the entry has a scheme; the tags
									// let the click listener read the entry from the clicked view.
									mDataBinding.arrowView.setVisibility(!TextUtils.isEmpty(entry.scheme) ?  View.VISIBLE :  View.GONE);
									mDataBinding.themeText.setText(typeName);
									mDataBinding.themeText.setVisibility(!TextUtils.isEmpty(typeName) ? View.VISIBLE : View.INVISIBLE);
									ObjectAnimator an = ObjectAnimator.ofFloat(mDataBinding.bannerLayout, "translationY", offsetY, 0f);
									an.setDuration(250);
									an.start();
									if(mListener != null) {
										mListener.reloadCardStyle();
									}

								}
							}
						});
						an.start();
					}
					position++;
					// Each run posts exactly one next run, 4 s later.
					handler.postDelayed(runnable,4000);
				}
			}
		};
	}
    
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mListener != null) {
                mListener.onMsgClickListener(v);
            }
		}
	};
	public void startScroll(){
		if (handler != null && runnable != null){
			// Removing before posting keeps repeated startScroll calls from running two loops at
			// once.
			handler.removeCallbacks(runnable);
			handler.post(runnable);
		}
	}

	public void stopScroll(){
		if (handler != null && runnable !=null){
			handler.removeCallbacks(runnable);
		}
	}
	public void setData(List<HomeBreakingNewsModel.BreakingNewsBean> list) {
		// Needs initView to have run; makes the card visible and starts rotation immediately.
		mDataBinding.getRoot().setVisibility(View.VISIBLE);
		mList = list;
		startScroll();
		
	}
    
    public void setBulletinListener(BulletinListener listener){
        this.mListener = listener;
    }
    public interface BulletinListener{
        void onMsgClickListener(View view);
		void reloadCardStyle();
	}
}
