/*
 * Shows a bottom panel offering to take a photo, pick from the album or cancel, for a
 * PhotoSelectBean passed in the launching Intent. Taps on the two choice rows hand the bean, plus
 * whether its type is "example", to openCamera or openGallery. Cancel, the back key or a tap on
 * the root layout run exitWithAnimation, which posts a PhotoSelectEvent, slides the panel out and
 * finishes without a window transition. A single static EventReceiver on the default EventBus
 * turns photo-edit events into analytics reports for whichever instance was created last.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.photo.event.PhotoSelectEvent;
import com.calbedor.usedcar.photo.event.SellcarEditPhotoWarnEvent;
import com.calbedor.usedcar.photo.event.SellcarPhoteEditEvent;
import com.calbedor.usedcar.photo.event.SellcarPhoteEditWarnEvent;
import com.calbedor.usedcar.ucview_old1.bean.PhotoSelectBean;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择 "拍照" 或者 "从相册选择" 的中转页
 */
public class PhotoSelectActivity extends BaseActivity {

    /**
     * Key under which the launcher must put a Serializable PhotoSelectBean; without it every row
     * click is ignored.
     */
    public static final String EXTRA_DATA = "key_data";

    private LinearLayout albumLayout;
    private LinearLayout takePhotoLayout;
    private LinearLayout cancelLayout;
    private FrameLayout rootLayout;
    private LinearLayout bottomLayout;
    private PhotoSelectBean photoSelectBean;

    /**
     * This is static and created only once, so it stays registered across instances. Its context is
     * pointed at the latest Activity each time one is created.
     */
    private static EventReceiver eventReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        // Views are looked up before listeners are attached, and initViews runs last to set up the
        // receiver and read the bean.
        bindViews();
        bindListeners();
        initViews();
    }

    private void bindViews() {

        rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        takePhotoLayout = (LinearLayout) findViewById(R.id.layout_take_photo);
        albumLayout = (LinearLayout) findViewById(R.id.layout_album);
        cancelLayout = (LinearLayout) findViewById(R.id.layout_cancel);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);

    }

    private void bindListeners() {

        // The three rows share the activity's onClick, which switches on the view id.
        takePhotoLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        // Clicks that reach the root layout close the page whether or not a bean was supplied.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAnimation();
            }
        });

    }

    @Override
    protected void initViews() {
        // Only the first instance creates the receiver, whose constructor registers it on the bus;
        // later instances just repoint its weak reference, so reports use the newest activity
        // without a second registration.
        if (eventReceiver == null) {
            eventReceiver = new EventReceiver(activity);
        } else {
            eventReceiver.contextRef = new WeakReference<Context>(activity);
        }

        Intent intent = getIntent();
        if (intent != null) {
            photoSelectBean = (PhotoSelectBean) intent.getSerializableExtra(EXTRA_DATA);
        }
    }

    public void exitWithAnimation() {

        // The event is posted before the animation starts, so subscribers learn of the exit at
        // once rather than after the panel has gone.
        PhotoSelectEvent photoSelectEvent = new PhotoSelectEvent();
        org.greenrobot.eventbus.EventBus.getDefault().post(photoSelectEvent);

        // Only the bottom panel is animated; the rest of the window disappears when finish runs at
        // the end of the animation.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.activity_vertical_exit);
        bottomLayout.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Zero resources turn off the default close transition, since the panel has
                // already animated out.
                overridePendingTransition(0, 0);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is consumed by returning true and routed to the animated exit; every other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Without a bean every row, including cancel, does nothing, while the back key and root
        // taps still exit.
        if (photoSelectBean == null) {
            return;
        }
        // The bean's type must equal "example" exactly; any other type, or null, passes false.
        boolean isExample = "example".equals(photoSelectBean.getType());
        switch (v.getId()) {
            case R.id.layout_take_photo:
                openCamera(photoSelectBean, isExample);
                break;

            case R.id.layout_album:
                openGallery(photoSelectBean, isExample);
                break;
            case R.id.layout_cancel:
                exitWithAnimation();
                break;
            default:
                break;
        }
    }

    public static class EventReceiver {

        /**
         * Weak so that the static receiver does not keep a finished activity alive; each new
         * instance repoints it.
         */
        private WeakReference<Context> contextRef;

        public EventReceiver(Context context) {
            contextRef = new WeakReference<Context>(context);
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        /**
         * Subscribed to BaseEvent and delivered on the main thread; with EventBus's default event
         * inheritance, posted subclasses of BaseEvent reach this method too.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(BaseEvent sellCarBaseEvent) {

            // Once the referenced activity has been collected, events are dropped until a new
            // instance repoints the reference.
            if (contextRef.get() == null) {
                return;
            }

            // Each of the three event types maps to one report tagged with this class's simple
            // name; any other BaseEvent is ignored.
            if (sellCarBaseEvent instanceof SellcarEditPhotoWarnEvent) {
                EventReporter.reportEditPhotoWarn(contextRef.get(), ((SellcarEditPhotoWarnEvent) sellCarBaseEvent).isEdit, PhotoSelectActivity.class.getSimpleName());
            } else if (sellCarBaseEvent instanceof SellcarPhoteEditEvent) {
                EventReporter.reportPhotoEditShow(contextRef.get(), PhotoSelectActivity.class.getSimpleName());
            } else if (sellCarBaseEvent instanceof SellcarPhoteEditWarnEvent) {
                SellcarPhoteEditWarnEvent sellcarPhoteEditWarnEvent = (SellcarPhoteEditWarnEvent) sellCarBaseEvent;
                EventReporter.reportPhotoEditWarn(contextRef.get(), sellcarPhoteEditWarnEvent.source, PhotoSelectActivity.class.getSimpleName());
            }
        }


    }
}
