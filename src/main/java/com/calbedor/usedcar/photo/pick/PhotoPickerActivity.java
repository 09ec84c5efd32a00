/*
 * Main photo picker screen. It shows a PhotoGridFragment and reports the chosen paths through
 * EventBus rather than through an activity result. Intent extras set the limit, columns, camera,
 * gif and edit prompt. The grid's selection manager calls the check listener on each toggle, and
 * the listener enforces maxCount and refreshes the done, preview and count views. Preview opens
 * PhotoPagerActivity and merges the lists it returns. The back title opens PhotoDirectoryActivity
 * and switches folders on its result. Done posts the paths, or first asks whether to edit and may
 * pass them to PhotoProcessActivity. Leaving posts an empty PhotoSelectEvent.
 */
package com.calbedor.usedcar.photo.pick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.event.PhotoSelectEvent;
import com.calbedor.usedcar.photo.event.SellcarEditPhotoWarnEvent;
import com.calbedor.usedcar.photo.event.SellcarPhoteEditWarnEvent;
import com.calbedor.usedcar.photo.pick.listener.OnPhotoCheckListener;
import com.calbedor.usedcar.photo.pick.model.PickedPhoto;
import com.calbedor.usedcar.photo.tag.PhotoProcessActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 照片选择器
 */
public class PhotoPickerActivity extends FragmentActivity implements View.OnClickListener {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_CANCELED_PHOTOS = "CANCELED_PHOTOS";
    public static final String EXTRA_COLUMN = "column";
    public static final String EXTRA_EDIT_NEEDED = "edit_needed";
    private PhotoGridFragment gridFragment;
    private ImagePagerFragment pagerFragment;
    private boolean editNeeded;  //true 完成时提示编辑照片 false 直接返回所选照片


    /**
     * Used when the intent gives no limit or column count.
     */
    public static final int DEFAULT_MAX_COUNT = 9;
    public static final int DEFAULT_COLUMN = 3;
    /**
     * Request codes that onActivityResult uses to tell the preview result from the folder-choice
     * result.
     */
    public static final int REQUEST_PREVIEW = 1;
    public static final int REQUEST_DIRECTORY = 2;

    private TitleBar titleBar;
    private TextView previewButton;
    private TextView doneButton;

    private int maxCount = DEFAULT_MAX_COUNT;
    private boolean pendingFlag = false;
    //是否显示gif
    private boolean showGif = false;
    private TextView numberView;
    private int columnCount = DEFAULT_COLUMN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // This local shadows the field; setShowGif stores it so isShowGif reports the intent's
        // value.
        boolean showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        setShowGif(showGif);
        setContentView(R.layout.activity_photo_picker);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        columnCount = getIntent().getIntExtra(EXTRA_COLUMN, DEFAULT_COLUMN);
        editNeeded = getIntent().getBooleanExtra(EXTRA_EDIT_NEEDED,false);

        gridFragment = PhotoGridFragment.newInstance(showCamera, showGif, columnCount, maxCount);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, gridFragment).commit();
        // Runs the commit now, so the grid fragment is added before its selection manager is read
        // below; a plain commit would run later.
        getSupportFragmentManager().executePendingTransactions();
        setupViews();
        PhotoSelectionManager selectionManager = gridFragment.getSelectionManager();
        // With no manager, no listener is set, so this screen neither limits checks nor updates
        // the count on them.
        if (selectionManager != null) {
            selectionManager.setOnPhotoCheckListener(new OnPhotoCheckListener() {
                @Override
                public boolean onCheckChanged(int index, PickedPhoto photo, boolean isChecked, int total) {
                    // Count after this toggle, traced from total and isChecked. For example, total
                    // 3 and isChecked false gives 4, which with maxCount 3 shows the toast and
                    // returns false without touching the views.
                    int selectedCount = total + (isChecked ? -1 : 1);
                    if (selectedCount > maxCount) {
                        Toast.makeText(self(), getString(R.string.__picker_over_max_count_tips, maxCount), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    updateDoneState(selectedCount);
                    return true;
                }
            });
        }
    }


    private void setupViews() {
        previewButton = (TextView) findViewById(R.id.photo_tv_preview);
        previewButton.setOnClickListener(this);

        numberView = (TextView) findViewById(R.id.photo_tv_num);

        doneButton = (TextView) findViewById(R.id.photo_tv_done);
        doneButton.setOnClickListener(this);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // The back slot opens the folder list instead of leaving the screen.
        titleBar.setBackText("相册");
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoPickerActivity.this, PhotoDirectoryActivity.class);
                startActivityForResult(intent, REQUEST_DIRECTORY);
            }
        });
        titleBar.setTitleText("所有图片");
        titleBar.setRight1Text("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRight1Visibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {

        // While a pager fragment is showing, back pops it off the back stack (through
        // runAfterAnimation) instead of leaving.
        if (pagerFragment != null && pagerFragment.isVisible()) {
            pagerFragment.runAfterAnimation(new Runnable() {
                @Override
                public void run() {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            });
        } else {
            // Leaving this way posts an event whose photos were never set.
            PhotoSelectEvent event = new PhotoSelectEvent();
            EventBus.getDefault().post(event);

            super.onBackPressed();
        }
    }


    public void showPagerFragment(ImagePagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;

        // Adding to the back stack is what lets popBackStack in onBackPressed restore the grid.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, this.pagerFragment).addToBackStack(null).commit();


    }


    public PhotoPickerActivity self() {
        return this;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * Done and preview are enabled together only when at least one photo is selected; the badge
     * shows the count.
     */
    private void updateDoneState(int selectedCount) {
        if (selectedCount > 0) {
            doneButton.setEnabled(true);
            previewButton.setEnabled(true);
            numberView.setText(String.valueOf(selectedCount));
            numberView.setVisibility(View.VISIBLE);
            numberView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blue_num_anim));
        } else {
            doneButton.setEnabled(false);
            previewButton.setEnabled(false);
            numberView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_tv_done) {
            onDoneClicked();
        } else if (id == R.id.photo_tv_preview) {
            Intent intent = new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class);
            // The same list goes in as both extras, so the preview shows only the selected photos,
            // all starting selected.
            intent.putExtra(PhotoPagerActivity.EXTRA_PHOTOS, gridFragment.getSelectionManager().getSelectedPhotos());
            intent.putExtra(PhotoPagerActivity.EXTRA_SELECTED_PHOTOS, gridFragment.getSelectionManager().getSelectedPhotos());
            startActivityForResult(intent, REQUEST_PREVIEW);
        }
    }

    /**
     * 完成
     */
    private void onDoneClicked() {
        // Declared final so the dialog listeners below can use it after this method returns.
        final ArrayList<String> selectedPhotos = gridFragment.getSelectionManager().getSelectedPhotos();

        if (editNeeded){  //图片编辑
            // This event is posted before the dialog is shown, whichever button is later chosen.
            EventBus.getDefault().post(new SellcarPhoteEditWarnEvent("从照片选"));
            // One event instance is shared by both buttons, and each button sets isEdit before
            // posting it.
            final SellcarEditPhotoWarnEvent eventBack = new SellcarEditPhotoWarnEvent();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("是否编辑照片，可遮挡照片隐私以及添加标签描述");
            dialogBuilder.setPositiveButton("去编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    eventBack.isEdit = true;
                    EventBus.getDefault().post(eventBack);

                    Intent intent = new Intent(PhotoPickerActivity.this, PhotoProcessActivity.class);
                    // PhotoProcessActivity receives the paths under this key.
                    intent.putStringArrayListExtra("key_data", selectedPhotos);
                    startActivity(intent);
                    // The picker closes right after starting the editor, so back from the editor
                    // does not return here.
                    finish();
                }
            });
            dialogBuilder.setNegativeButton("不用了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    eventBack.isEdit = false;
                    EventBus.getDefault().post(eventBack);

                    // Declining editing ends the same way as the path where no edit prompt is
                    // needed.
                    PhotoSelectEvent event = new PhotoSelectEvent();
                    event.setPhotos(selectedPhotos);
                    EventBus.getDefault().post(event);

                    finish();
                }
            });
            dialogBuilder.create();
            dialogBuilder.show();
        } else {

            PhotoSelectEvent event = new PhotoSelectEvent();
            event.setPhotos(selectedPhotos);
            EventBus.getDefault().post(event);

            finish();
        }

    }

    /**
     * 结果回调处理
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The preview result is merged only on RESULT_OK, so its back text button, which returns
        // the default result, leaves the selection unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PREVIEW) {

            if (data != null) {
                ArrayList<String> selectedPhotos = data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
                ArrayList<String> canceledPhotos = data.getStringArrayListExtra(EXTRA_CANCELED_PHOTOS);
                // The manager applies both lists, and the count is then reread from it rather than
                // from the returned list.
                gridFragment.getSelectionManager().updateSelection(selectedPhotos, canceledPhotos);
                updateDoneState(gridFragment.getSelectionManager().getSelectedPhotos().size());
            }

        } else if (requestCode == REQUEST_DIRECTORY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Defaults to the first folder if the position extra is missing.
                    int current = data.getIntExtra(PhotoDirectoryActivity.EXTRA_POSITION, 0);
                    String name = data.getStringExtra(PhotoDirectoryActivity.EXTRA_NAME);
                    titleBar.setTitleText(name);
                    gridFragment.selectDirectory(current);
                }
            } else if (resultCode == 1) {
                // 相册页点了取消，选择页一并关闭
                finish();
            }
        }

    }


}
