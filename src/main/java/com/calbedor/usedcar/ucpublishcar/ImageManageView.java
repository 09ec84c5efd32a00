/*
 * Shows images full screen in a swipeable gallery, with a title bar on top and an edit and delete
 * bar below. The constructor inflates the layout and then wires the clicks. showImages fills the
 * pager, sets the title and decides whether the edit button shows. Taps on the root view, the
 * pager or a gallery page all go to toggleBars, which slides both bars out or in together. Back,
 * delete and edit taps go to the ImageManageListener given by the caller.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * 图片管理
 */
public class ImageManageView extends BaseViewHolder {

    private ViewGroup viewPagerIndex;
    private TextView titleView;
    private ImageView deleteView;
    private LinearLayout bottomLayout;
    private GalleryViewPager viewPager;
    private View backLayout;
    private PhotoGalleryAdapter adapter;
    /**
     * True while both bars are shown. It flips only when the title slide animation ends, so a tap
     * that arrives mid-animation reads the old value and plays the same direction again.
     */
    private boolean barsVisible = true;
    private TextView editPicView;
    private ImageManageListener listener;


    public ImageManageView(Context mContext, ImageManageListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        // initView must run first because bindClicks attaches listeners to the views that initView
        // looks up.
        initView();
        bindClicks();
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        // Inflated without a parent, so the caller must add getRootView() to its own view
        // hierarchy.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.sellcarimagemanage, null);
        viewPagerIndex = (ViewGroup) rootView.findViewById(R.id.layout_title);
        backLayout = rootView.findViewById(R.id.layout_back);
        titleView = (TextView) rootView.findViewById(R.id.textview_title);
        deleteView = (ImageView) rootView.findViewById(R.id.iv_del);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom);
        editPicView = (TextView) rootView.findViewById(R.id.tv_editpic);
        viewPager = (GalleryViewPager) rootView.findViewById(R.id.viewpager);
        // Drawable alpha runs from 0 to 255, so 60 and 50 leave the bar backgrounds mostly
        // transparent. Both layouts need a background, or getBackground() returns null and these
        // calls throw.
        viewPagerIndex.getBackground().setAlpha(60);
        bottomLayout.getBackground().setAlpha(50);
    }

    private void bindClicks() {
        backLayout.setOnClickListener(this);
        viewPager.setOnClickListener(this);
        editPicView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBars();
            }
        });
    }

    private void toggleBars() {
        int titleAnimRes = barsVisible ? R.anim.slide_out_from_top : R.anim.slide_in_from_top;
        final Animation titleAnimation = AnimationUtils.loadAnimation(mContext, titleAnimRes);
        viewPagerIndex.startAnimation(titleAnimation);

        int bottomAnimRes = barsVisible ? R.anim.slide_out_from_bottom : R.anim.slide_in_from_bottom;
        Animation bottomAnimation = AnimationUtils.loadAnimation(mContext, bottomAnimRes);
        bottomLayout.startAnimation(bottomAnimation);
        // Both bars are made visible before either slide runs, so a slide-in starts from a shown
        // view. On a slide-out they stay visible until the title animation's end callback sets
        // them GONE.
        viewPagerIndex.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        titleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Only the title animation reports its end, and it hides both bars together; the
                // bottom animation has no listener.
                if (barsVisible) {
                    viewPagerIndex.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
                barsVisible = !barsVisible;
            }
        });
    }

    public void showImages(String type, String imagesUrl, boolean isShowEdit) {
        // Arrays.asList on a single String builds a one-element list, so the gallery gets exactly
        // one page, for imagesUrl.
        List<String> urls = Arrays.asList(imagesUrl);
        adapter = new PhotoGalleryAdapter(mContext, urls);
        viewPager.setAdapter(adapter);
        titleView.setText(type);
        editPicView.setVisibility(isShowEdit ? View.VISIBLE : View.GONE);

        // Taps on a gallery page toggle the bars the same way as taps on the root view.
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBars();
            }
        });
    }

    public void pauseCurrentItem() {
        // Does nothing until the pager has a current page; otherwise it calls resetScale on the
        // page being shown.
        if (viewPager != null && viewPager.getCurrentView() != null) {
            viewPager.getCurrentView().resetScale();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids without a case are ignored, including the root view, which
        // has its own listener.
        int id = v.getId();
        switch (id) {
            case R.id.viewpager:
                //隐藏或显示
                toggleBars();
                break;
            case R.id.layout_back:
                listener.onBackClick();
                break;
            case R.id.iv_del:
                listener.onDeleteClick();
                break;
            case R.id.tv_editpic:
                listener.onEditClick();
                break;
        }
    }

    public interface ImageManageListener {
        void onEditClick();

        void onDeleteClick();

        void onBackClick();
    }

}
