/*
 * Screen for editing a list of photos passed in as paths. A ViewPager shows each photo for adding
 * stickers or labels, a horizontal thumbnail strip follows the pager, and two tabs switch the
 * pages between sticker and label mode. Each page has a checked flag in checkedStates, keyed by
 * position, and selectedCount tracks how many are checked; the title-bar toggle flips the flag of
 * the current page. Complete saves tags and finishes. Cancel, the back key, or a selection holding
 * an http path posts a PhotoSelectEvent with no photos; the title-bar back posts the checked
 * paths. Labels made on another screen come back through onActivityResult.
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahanalytics.storage.DeviceInfo;
import com.calbedor.ahkit.BaseActivity;
import com.calbedor.ahview.TextViewTabLinearLayout;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.event.PhotoSelectEvent;
import com.calbedor.usedcar.photo.event.SellcarPhoteEditEvent;
import com.calbedor.usedcar.photo.tag.sticker.manager.StickerManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片编辑
 */

public class PhotoProcessActivity extends BaseActivity {
    /**
     * Intent extra holding the ArrayList of photo path strings to edit.
     */
    public static final String KEY_DATA = "key_data";
    /**
     * Request code matched in onActivityResult to take a label's content, type and mode from the
     * result.
     */
    public static final int REQUEST_CODE_TAG = 1010;

    /**
     * String resource ids that serve both as tab titles and as keys to fetch each tab's TextView
     * from tabLayout.
     */
    private final int[] tabLabels = new int[]{
            R.string.sticker, R.string.label
    };

    private Activity activity;

    // 标题栏
    private TitleBar titleBar;
    // Tab切换
    private TextViewTabLinearLayout tabLayout;
    // Tab视图
    private TextView stickerTab, labelTab;
    // 底部标签编辑
    private TextView hintText, countText, cancelText, completeText;
    // 底部照片预览缩略
    private RecyclerView recyclerView;

    /**
     * Pages the photos; the page listener copies its current index into currentPosition.
     */
    private ViewPager viewPager;

    // 图片tag
    private TagPagerAdapter pagerAdapter;
    // 照片预览缩略
    private PhotoPreviewAdapter thumbAdapter;

    // 当前位置
    private int currentPosition;
    // 图片是否选中
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    // 当前选中的照片数量
    private int selectedCount;
    // 当前Tab
    private int selectedTab = -1;

    /**
     * Created on the main thread, so posted runnables run after the current click handling has
     * finished.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_process);
        // Posted once per creation, before any view is set up.
        EventBus.getDefault().post(new SellcarPhoteEditEvent());
        activity = this;
        initViews();
        // Runs before initData, so pagerAdapter is still null and only the tab state and hint text
        // change here.
        selectTab(0);
        bindListeners();
        initData();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        tabLayout = (TextViewTabLinearLayout) findViewById(R.id.title_tab);
        hintText = (TextView) findViewById(R.id.tv_hint);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        completeText = (TextView) findViewById(R.id.tv_complete);
        countText = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.setTabTitles(tabLabels);
        HashMap<Integer, TextView> tabTextViews = tabLayout.getTextViews();
        // Looked up by the same resource ids passed to setTabTitles just above, so setTabTitles
        // must run first.
        stickerTab = tabTextViews.get(R.string.sticker);
        labelTab = tabTextViews.get(R.string.label);
        // Gives the pager a 4:3 area at full screen width, e.g. 1080 px wide gives 810 px high;
        // integer division drops any remainder.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                DeviceInfo.getScreenWidth(activity),
                DeviceInfo.getScreenWidth(activity) * 3 / 4
        ));
    }

    private void bindListeners() {
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the paths of checked positions; HashMap iteration order is unspecified,
                // so the posted list need not follow page order.
                PhotoSelectEvent event = new PhotoSelectEvent();
                ArrayList<String> selectedPhotos = new ArrayList<>();
                for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
                    Integer position = entry.getKey();
                    boolean checked = entry.getValue();
                    if (checked) {
                        String path = pagerAdapter.getPath(position);
                        selectedPhotos.add(path);
                    }
                }
                // If any selected path starts with http, the same photo-less event as cancel is
                // posted instead of the list.
                for (String path : selectedPhotos) {
                    if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                        cancelAndFinish();
                        return;
                    }
                }
                // Unlike the complete button, this route does not call saveTags.
                event.setPhotos(selectedPhotos);
                EventBus.getDefault().post(event);
                finishActivity();
            }
        });
        titleBar.setRight1Icon(R.drawable.preview_selected, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag of the current page; the icon shows the new state, so a checked
                // page switches to the unselected drawable.
                boolean currentItemChecked = checkedStates.get(currentPosition);
                int resourceId = currentItemChecked ? R.drawable.preview_unselected : R.drawable.preview_selected;
                titleBar.getRight1().setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
                checkedStates.put(currentPosition, !currentItemChecked);
                pagerAdapter.setPageSelected(currentPosition, !currentItemChecked);
                // The count moves by one per toggle, e.g. 3 checked pages and one uncheck leave 2;
                // at 0 the count badge hides and complete is disabled.
                if (!currentItemChecked) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                if (selectedCount > 0) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText("" + selectedCount);
                    completeText.setEnabled(true);
                } else {
                    countText.setVisibility(View.GONE);
                    completeText.setEnabled(false);
                }
            }
        });
        stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        labelTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndFinish();
            }
        });
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerAdapter.saveTags();
                finishActivity();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                titleBar.setTitleText((position + 1) + "/" + pagerAdapter.getCount());
                // Reads the stored flag, so every position needs an entry; initData puts true for
                // each path.
                boolean currentItemChecked = checkedStates.get(currentPosition);
                int resourceId = currentItemChecked ? R.drawable.preview_selected : R.drawable.preview_unselected;
                titleBar.getRight1().setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceId, 0);
                // Reapplies the active tab's mode to the new page, then moves the thumbnail
                // highlight and scrolls the strip to it.
                pagerAdapter.applyMode(selectedTab, currentPosition);
                thumbAdapter.setSelectedPosition(currentPosition);
                recyclerView.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectTab(int position) {
        // Ignores repeat clicks on the active tab; selectedTab starts at -1, so the first call
        // from onCreate takes effect.
        if (selectedTab != position) {
            selectedTab = position;
            // Null during the call from onCreate, which comes before initData.
            if (pagerAdapter != null) {
                pagerAdapter.applyMode(selectedTab, currentPosition);
            }
            // Tab 0 is stickers and any other value is labels, matching the order in tabLabels.
            if (selectedTab == 0) {
                tabLayout.selectTab(stickerTab, labelTab);
                stickerTab.setSelected(true);
                hintText.setText(activity.getResources().getString(R.string.hint_sticker));
            } else {
                tabLayout.selectTab(labelTab, stickerTab);
                labelTab.setSelected(true);
                hintText.setText(activity.getResources().getString(R.string.hint_label));
            }
        }
    }

    private void initData() {
        // Initialised before the pager adapter is built.
        StickerManager.init();
        pagerAdapter = new TagPagerAdapter(activity);
        viewPager.setAdapter(pagerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        thumbAdapter = new PhotoPreviewAdapter();
        recyclerView.setAdapter(thumbAdapter);
        if (getIntent().getStringArrayListExtra(KEY_DATA) != null) {
            java.util.List<String> data = getIntent().getStringArrayListExtra(KEY_DATA);
            pagerAdapter.setPaths(data);
            // Keeps every page alive instead of recreating pages as the user swipes; the limit
            // grows with the number of photos.
            viewPager.setOffscreenPageLimit(data.size());
            thumbAdapter.setPaths(data);
            // Every page starts checked, e.g. 5 paths set positions 0 to 4 to true and
            // selectedCount to 5.
            for (int i = 0; i < data.size(); i++) {
                checkedStates.put(i, true);
            }
            selectedCount = data.size();
            countText.setVisibility(View.VISIBLE);
            countText.setText("" + selectedCount);
        }
        // onPageSelected sets the title only on page changes, so the first page's title is set
        // here.
        titleBar.setTitleText("1/" + pagerAdapter.getCount());
        thumbAdapter.setOnItemClickListener(new PhotoPreviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The highlight is set directly and the pager then moves; the strip scroll is
                // posted so it runs after this click handling finishes.
                thumbAdapter.setSelectedPosition(position);
                viewPager.setCurrentItem(position, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(position);
                    }
                });
            }
        });
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Posts a PhotoSelectEvent with no photos set, then finishes; cancel, the back key and http
     * selections all end here.
     */
    private void cancelAndFinish() {
        PhotoSelectEvent event = new PhotoSelectEvent();
        EventBus.getDefault().post(event);
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips the title-bar back logic and cancels; returning true stops the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is added to the page that is current when the result arrives; type and mode
        // default to 0 when absent.
        if (requestCode == PhotoProcessActivity.REQUEST_CODE_TAG && data != null) {
            String content = data.getStringExtra("tag_content");
            int type = data.getIntExtra("tag_type", 0);
            int mode = data.getIntExtra("tag_mode", 0);
            pagerAdapter.addLabel(currentPosition, content, type, mode);
        }
    }
}
