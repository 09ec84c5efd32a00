/*
 * Shows the About screen with a title bar that has a back action, a version label, and a hint
 * text. Repeated taps on the hint open FragmentRootActivity with the ABOUT_US_SYS fragment.
 * onCreate inflates the data-binding layout, sets it as the content view, and fills the version
 * label from buildVersionText. In a test environment the label also shows the BUILD_CODE meta-data
 * value.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahonlineconfig.OnlineConfigFlags;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ActivityAboutusBinding;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private TitleBar titleBar;
    private ActivityAboutusBinding binding;
    private int versionClickCount;

    /**
     * A null context starts nothing. An empty action leaves the intent with no action set.
     */
    public static void start(Context context, String action) {
        if (context != null) {
            Intent intent = new Intent(context, AboutUsActivity.class);
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_aboutus, null, false);
        setContentView(binding.getRoot());
        titleBar = (TitleBar) binding.getRoot().findViewById(R.id.titlebar);
        titleBar.setTitleText(R.string.aboutus_title);
        titleBar.setRight1Visibility(View.GONE);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        binding.tvVersion.setText("V" + buildVersionText());

        binding.txtHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionClickCount++;
                // The count is never reset. The fifth tap is the first one that passes 4, and
                // every tap after it starts another activity.
                if (versionClickCount > 4) {
                    Intent intent = new Intent(AboutUsActivity.this.activity, FragmentRootActivity.class);
                    intent.putExtra("fragment", FragmentRootActivity.LoadFragment.ABOUT_US_SYS);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns the version name, with BUILD_CODE in parentheses only in a test environment. For
     * example, name "a" and code "b" give "a(b)", which onCreate shows as "Va(b)". When the lookup
     * fails or the value is empty, the plain name is returned.
     */
    private String buildVersionText() {
        String text = AppInfo.getVersionName(this);
        if (OnlineConfigFlags.isTestEnvironment(activity)) {
            try {
                PackageManager pm = activity.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    String buildCode = appInfo.metaData.getString("BUILD_CODE");
                    if (!TextUtils.isEmpty(buildCode)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(text).append("(").append(buildCode).append(")");
                        text = sb.toString();
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return text;
    }
}
