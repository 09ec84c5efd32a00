/*
 * Previews photos full-screen and lets the user toggle each one's selection. onCreate reads the
 * paths, start index and current selection from the intent and hands the paths to the
 * ImagePagerFragment declared in the layout. It then keeps two lists: selectedPhotos, the intent's
 * list changed in place, and canceledPhotos, the paths deselected here. The select button's state
 * is recomputed from the current page on every scroll callback. System back and the done button
 * both return the two lists with RESULT_OK. The back text button returns without them.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

import java.util.ArrayList;

/**
 * 照片预览界面
 */
public class PhotoPagerActivity extends FragmentActivity implements View.OnClickListener {

    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_SELECTED_PHOTOS = "photos_seleted";
    public static final String EXTRA_PHOTOS = "photos";

    private ImagePagerFragment pagerFragment;
    private TextView backButton;
    private ImageView selectButton;
    private TextView doneButton;
    private TextView numberView;
    private ArrayList<String> selectedPhotos;
    /**
     * Paths deselected on this screen; selecting a path again takes it back out, so the picker can
     * undo only real cancellations.
     */
    private ArrayList<String> canceledPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        int currentItem = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        selectedPhotos = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        canceledPhotos = new ArrayList<>();
        // The fragment comes from the layout, and updatePaths calls into its pager, so its view
        // must already exist at this point.
        pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        pagerFragment.updatePaths(photos, currentItem);
        // Views are bound first because updateSelectState reads selectButton.
        bindViews();
        updateSelectState();

        // onPageScrolled fires repeatedly while swiping, so the select button keeps following
        // whichever page is current.
        pagerFragment.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateSelectState();
            }
        });
    }

    private void bindViews() {

        backButton = (TextView) findViewById(R.id.photo_pager_tv_back);
        backButton.setOnClickListener(this);

        selectButton = (ImageView) findViewById(R.id.photo_pager_iv_selected);
        selectButton.setOnClickListener(this);

        doneButton = (TextView) findViewById(R.id.photo_pager_tv_done);
        doneButton.setOnClickListener(this);

        numberView = (TextView) findViewById(R.id.photo_pager_tv_num);

        if (selectedPhotos != null) {
            // 初始化，请带入已选中的图片
            updateNumber(selectedPhotos.size());
        }
    }

    /**
     * 返回按钮点击事件触发
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
        data.putExtra(PhotoPickerActivity.EXTRA_CANCELED_PHOTOS, canceledPhotos);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The button shows selected only when the current index is valid and its path is in
     * selectedPhotos. For example, paths [a, b], page 1 and selection [b] gives selected.
     */
    public void updateSelectState() {

        if (isNotSelectable() || !selectedPhotos.contains(pagerFragment.getPaths().get(pagerFragment.getViewPager().getCurrentItem()))) {
            selectButton.setSelected(false);
        } else {
            selectButton.setSelected(true);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_pager_iv_selected) {

            // Branches on what the button currently shows, then flips the button below even when
            // isNotSelectable skipped the list changes.
            if (selectButton.isSelected()) {
                // 取消选中
                if (!isNotSelectable()) {
                    selectedPhotos.remove(pagerFragment.getPaths().get(pagerFragment.getViewPager().getCurrentItem()));
                    canceledPhotos.add(pagerFragment.getPaths().get(pagerFragment.getViewPager().getCurrentItem()));
                    updateNumber(selectedPhotos.size());
                }
            } else {
                // 选中
                if (!isNotSelectable()) {
                    selectedPhotos.add(pagerFragment.getPaths().get(pagerFragment.getViewPager().getCurrentItem()));
                    canceledPhotos.remove(pagerFragment.getPaths().get(pagerFragment.getViewPager().getCurrentItem()));
                    updateNumber(selectedPhotos.size());
                }
            }
            selectButton.setSelected(!selectButton.isSelected());
        } else if (id == R.id.photo_pager_tv_back) {
            // Calls the superclass directly, skipping the override above, so the activity closes
            // with the default result and the picker ignores it.
            super.onBackPressed();
        } else if (id == R.id.photo_pager_tv_done) {
            Intent data = new Intent();
            data.putExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
            data.putExtra(PhotoPickerActivity.EXTRA_CANCELED_PHOTOS, canceledPhotos);
            setResult(RESULT_OK, data);
            finish();
        }
    }


    /**
     * A count of 0 hides the badge with INVISIBLE, keeping its layout space. Each positive count
     * replays the badge animation.
     */
    private void updateNumber(int number) {
        if (number > 0) {
            numberView.setText(String.valueOf(number));
            numberView.setVisibility(View.VISIBLE);
            numberView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blue_num_anim));
        } else {
            numberView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isNotSelectable() {
        // Guards every get(currentItem) on the paths. It is true when there is no selection list
        // or fragment, or when the index is past the end, for example size 0 and index 0.
        return selectedPhotos == null || pagerFragment == null || pagerFragment.getPaths() == null || pagerFragment.getPaths().size() <= pagerFragment.getViewPager().getCurrentItem();
    }
}
