/*
 * Builds and drives the photo viewer layout: a swipeable image pager with a top bar (counter,
 * back, save, comparison) and a bottom bar (two action buttons and a panorama button). Clicks are
 * turned into calls on the Listener; apart from choosing labels from the car data, it takes no
 * actions of its own. The constructor inflates and wires the views. After that, the owner calls
 * setCarInfo to fill the pager and may call setVrVisible, setContrastChecked and resetZoom. Both
 * bars slide in and out together, and barsVisible tracks their state.
 */
package com.calbedor.usedcar.uccardetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.ucview.BaseViewHolder;
import com.calbedor.usedcar.uccardetail.adapter.CarImagePagerAdapter;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class CarDetailImagesView extends BaseViewHolder {

    private RelativeLayout backLayout, saveLayout;
    private RelativeLayout contrastLayout;
    private ImageView contrastImage;
    private TextView titleText, carNameText;
    private LinearLayout bottomLayout , titleLayout;
    private Button leftButton;
    private FrameLayout rightLayout;
    private TextView rightText;
    private LinearLayout vrLayout;
    private GalleryViewPager galleryPager;
    private CarImagePagerAdapter adapter;
    private Listener listener;
    /**
     * Placeholder entries that setCarInfo puts before and after the real image URLs in the pager
     * list.
     */
    public static final String FIRST = "first", LAST = "last";
    /**
     * True while the top and bottom bars are shown; it flips only when the top bar's slide
     * animation ends.
     */
    private boolean barsVisible = true;

    /**
     * Callbacks the owner implements; onButtonClick receives 1 for the left button and 2 for the
     * right area.
     */
    public interface Listener {
        void onBack();

        void onSaveImage(Bitmap bitmap, String url);

        void onButtonClick(int buttonType);

        void onContrastClick();

        void onVrClick();
    }

    /**
     * initView must run before bindListeners, which attaches click handlers to the views that
     * initView looks up.
     */
    public CarDetailImagesView(Context mContext, Listener listener) {
        super();
        this.mContext = mContext;
        this.listener = listener;
        initView();
        bindListeners();
    }

    @Override
    protected View getRootView() {
        return rootView;
    }

    @Override
    protected void initView() {
        // Inflated without a parent; the caller adds rootView to its hierarchy, as the fragment
        // does by returning it from onCreateView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cardetail_images, null);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.layout_title);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.layout_back);
        titleText = (TextView) rootView.findViewById(R.id.textview_title);
        saveLayout = (RelativeLayout) rootView.findViewById(R.id.layout_save);
        contrastLayout = (RelativeLayout) rootView.findViewById(R.id.layout_contrast);
        contrastImage = (ImageView) rootView.findViewById(R.id.cardetail_img_contrast);
        carNameText = (TextView) rootView.findViewById(R.id.textview_car_name);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom);
        leftButton = (Button) rootView.findViewById(R.id.button_left);
        rightLayout = (FrameLayout) rootView.findViewById(R.id.layout_right);
        rightText = (TextView) rootView.findViewById(R.id.textview_right);
        vrLayout = (LinearLayout) rootView.findViewById(R.id.ll_vr_watch_car);
        galleryPager = (GalleryViewPager) rootView.findViewById(R.id.viewpager);
        // Dragging beyond the first or last page is treated the same as pressing back.
        galleryPager.setOnDragFirstLastListener(new GalleryViewPager.OnDragFirstLastListener() {
            @Override
            public void onDragFirstLast() {
                listener.onBack();
            }
        });
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        contrastLayout.setOnClickListener(this);
        galleryPager.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        vrLayout.setOnClickListener(this);
        // Taps on the root toggle the bars, just like taps on an image.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBars();
            }
        });
    }

    public void setVrVisible(boolean vrNeedShow) {
        // Does nothing if the layout has no panorama view.
        if (vrLayout != null) {
            vrLayout.setVisibility(vrNeedShow ? View.VISIBLE : View.GONE);
        }
    }

    private void toggleBars() {
        // Picks slide-out animations while the bars are shown and slide-in animations while they
        // are hidden.
        int id = barsVisible ? R.anim.slide_out_from_top : R.anim.slide_in_from_top;
        Animation animation = AnimationUtils.loadAnimation(mContext, id);
        titleLayout.startAnimation(animation);
        id = barsVisible ? R.anim.slide_out_from_bottom : R.anim.slide_in_from_bottom;
        Animation bottomAnimation = AnimationUtils.loadAnimation(mContext, id);
        bottomLayout.startAnimation(bottomAnimation);
        // Both bars are made visible before animating so that a slide-in can be seen; hiding
        // happens only when the animation ends.
        titleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // When the top bar's animation ends, this hides both bars if they were shown and then
        // flips the flag. A tap during the animation therefore still sees the old value.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (barsVisible) {
                    titleLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
                barsVisible = !barsVisible;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setCarInfo(CarInfoBean carInfo, final List<String> imageUrls, int position) {
        //添加占位
        final List<String> urls = new ArrayList<>();
        // The pager list is FIRST, then the URLs, then LAST. For URLs [a,b] it becomes
        // [first,a,b,last], so real image i sits on page i + 1. With null URLs, only LAST is
        // added.
        if (imageUrls != null) {
            urls.add(FIRST);
            urls.addAll(imageUrls);
        }
        urls.add(LAST);
        adapter = new CarImagePagerAdapter(mContext, urls);
        galleryPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive.
        galleryPager.setOffscreenPageLimit(3);
        // Steps past the FIRST placeholder: position 0 opens page 1, which is the first real
        // image.
        galleryPager.setCurrentItem(position + 1);
        // The pager is given the real image count, which excludes both placeholders.
        galleryPager.mImageCount = imageUrls == null ? 0 : imageUrls.size();
        adapter.setOnItemChangeListener(new ru.truba.touchgallery.GalleryWidget.BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int position) {
                // The counter shows the position the adapter reports over the real image count,
                // e.g. "3/12".
                int size = imageUrls == null ? 0 : imageUrls.size();
                titleText.setText(position + "/" + size);
            }
        });
        adapter.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBars();
            }
        });
        if (carInfo != null) {
            carNameText.setText(carInfo.getSeriesname() + " " + carInfo.getSpecname());
            // Without a series name, the first space-separated word of the trimmed car name is
            // shown instead. Any failure, such as a null car name, leaves the series-and-spec text
            // set above.
            if (TextUtils.isEmpty(carInfo.getSeriesname())) {
                try {
                    String[] array = carInfo.getCarname().trim().split(" ");
                    carNameText.setText(array[0]);
                } catch (Exception e) {

                }
            }
            // The label follows the user id: a positive id gets 询问底价, any other gets 我要砍价.
            if(carInfo.getUserid() > 0){
                leftButton.setText("询问底价");
            } else {
                leftButton.setText("我要砍价");
            }
            boolean isTA = carInfo.getSalesperson() == null ? false : ("1".equals(carInfo.getSalesperson().getSalestype()));
            String taName = null;
            if(carInfo.getSalesperson() != null){
                taName = carInfo.getSalesperson().getSalesname();
            }
            // For a salesperson with salestype "1", or when no salesperson name exists, the right
            // label falls back to 联系TA and its drawables are removed.
            if (isTA || TextUtils.isEmpty(taName)) {
                taName = "联系TA";
                rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // A business or personal tag chosen by hasOwnerSource is appended, e.g. a name
            // followed by "  (商家)".
            if (carInfo.hasOwnerSource()) {
                taName = taName + "  (商家)";
            } else {
                taName = taName + "  (个人)";
            }
            rightText.setText(taName);
        }
    }

    public void resetZoom() {
        // Only the page in view is reset, and only when the pager has one.
        if (galleryPager != null && galleryPager.getCurrentView() != null) {
            galleryPager.getCurrentView().resetScale();
        }
    }

    public void setContrastChecked(boolean checked) {
        if (checked) {
            contrastImage.setImageResource(R.drawable.navigation_details_contrast);
        } else {
            contrastImage.setImageResource(R.drawable.navigation_details_contrast_gray);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                listener.onBack();
                break;
            case R.id.viewpager:
            case R.id.layout_mask:
                toggleBars();
                break;
            case R.id.layout_contrast:
                listener.onContrastClick();
                break;
            case R.id.layout_save:
                // Saving needs a current page with a loaded bitmap and a tag on the pager. The
                // file name is the tag text after its last '/', so "a/b/photo.jpg" gives
                // "photo.jpg", and a tag with no '/' is used whole.
                if (galleryPager.getCurrentView() != null) {
                    if (galleryPager.getCurrentView().getBitmap() != null) {
                        if (galleryPager.getTag() != null) {
                            Bitmap bitmap = galleryPager.getCurrentView().getBitmap();
                            String url = galleryPager.getTag().toString().substring(
                                    galleryPager.getTag().toString().lastIndexOf('/') + 1);
                            listener.onSaveImage(bitmap, url);
                        }
                    }
                }
                break;
            case R.id.button_left:
                // The values 1 and 2 tell the listener which button was pressed: the left button
                // or the right area.
                listener.onButtonClick(1);
                break;
            case R.id.layout_right:
                listener.onButtonClick(2);
                break;
            case R.id.ll_vr_watch_car:
                listener.onVrClick();
                break;
            default:
                break;
        }
    }
}
