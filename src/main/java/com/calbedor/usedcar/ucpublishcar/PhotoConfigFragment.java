/*
 * Shows one listing photo with back, delete and edit actions, configured by a JSON string in the
 * launching intent's "Config" extra. The JSON supplies title, mark and a local image path, falling
 * back to "imageurl", plus a "showprivacybutton" value whose "2" hides the privacy button.
 * ImageManageView renders the screen and calls back here: delete returns the mark with RESULT_OK,
 * edit opens PhotoProcessActivity, and a PhotoSelectEvent arriving afterwards returns the mark
 * together with the new path. If title, mark or path is missing, the activity closes without a
 * result.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.photo.event.PhotoSelectEvent;
import com.calbedor.usedcar.photo.tag.PhotoProcessActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照片配置界面
 */
public class PhotoConfigFragment extends BaseFragment implements ImageManageView.ImageManageListener {

    public static final String CONFIG_KEY = "Config";
    public static final String MARK_KEY = "mark";
    public static final String IMAGE_LOCAL_URL_KEY = "imagelocalurl";
    public static final String SHOW_PRIVACY_KEY = "showprivacybutton";

    private String title;
    private String mark;
    private String imageLocalUrl;
    private boolean showPrivacyButton = true;
    private ImageManageView presenter;

    public static PhotoConfigFragment newInstance(String config) {
        PhotoConfigFragment fragment = new PhotoConfigFragment();
        Bundle args = new Bundle();
        args.putString(CONFIG_KEY, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created here so it exists when onActivityCreated later calls
        // showImages.
        presenter = new ImageManageView(mContext, this);
        return presenter.getRootView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //数据解析
        String configData = mContext.getIntent().getStringExtra(CONFIG_KEY);
        if (!TextUtils.isEmpty(configData)) {
            try {
                JSONObject json = new JSONObject(configData);
                mark = json.optString(MARK_KEY);
                title = json.optString("title");
                imageLocalUrl = json.optString(IMAGE_LOCAL_URL_KEY);
                //如果不显示打码按钮
                if("2".equals(json.optString(SHOW_PRIVACY_KEY))) {
                    showPrivacyButton = false;
                }
                //如果imageLocalUrl为空使用原始的imageurl
                if (TextUtils.isEmpty(imageLocalUrl)) {
                    imageLocalUrl = json.optString("imageurl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onBackClick();
            }
        } else {
            //直接退出
            onBackClick();
        }

        // All three values are required; missing any of them closes the screen instead of showing
        // the image.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(mark) || TextUtils.isEmpty(imageLocalUrl)){
            finishActivity();
        }else {
            presenter.showImages(title, imageLocalUrl, showPrivacyButton);
        }
    }

    @Override
    public void onBackClick() {
        finishActivity();
    }

    @Override
    public void onDeleteClick() {
        Intent intent = new Intent();
        intent.putExtra(MARK_KEY, mark);
        // A result carrying only the mark means delete; the edit result also carries
        // IMAGE_LOCAL_URL_KEY, which lets the caller tell the two apart.
        mContext.setResult(Activity.RESULT_OK, intent);
        onBackClick();
    }

    @Override
    public void onEditClick() {
        //跳转编辑页面
        if (!TextUtils.isEmpty(imageLocalUrl)) {
            // Reported only when there is a path to edit; the edited result comes back through
            // onEventMainThread.
            EventReporter.reportSellPrivacyMask(mContext, PhotoConfigFragment.class.getSimpleName());
            ArrayList<String> images = new ArrayList<>();
            images.add(imageLocalUrl);
            Intent intent = new Intent(mContext, PhotoProcessActivity.class);
            intent.putStringArrayListExtra("key_data", images);
            startActivity(intent);
        }
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // Ignores null and any event other than PhotoSelectEvent.
        if (event == null || !(event instanceof PhotoSelectEvent)) return;
        
        ArrayList<String> paths = ((PhotoSelectEvent)event).getPhotoPaths();
        // Only the first path is used; an empty list or empty first path closes the screen without
        // setting a result.
        if (paths != null && paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
            //修改完成
            Intent intent = new Intent();
            intent.putExtra(MARK_KEY, mark);
            intent.putExtra(IMAGE_LOCAL_URL_KEY, paths.get(0));
            mContext.setResult(Activity.RESULT_OK, intent);
        }
        onBackClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
                || Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            // Both landscape and portrait changes pause the current item.
            presenter.pauseCurrentItem();
        }
    }
}
