/*
 * Creates one page per background resource id. Each page is a fresh inflation of the item layout:
 * it is added to the pager when instantiated and removed when destroyed, and views tracks the
 * pages currently attached. Only the last page shows the start button. With action
 * "launch_introduce" the button opens MainTabActivity and finishes the activity; with
 * "set_introduce" it just finishes with an exit animation; with any other action it does nothing.
 */
package com.calbedor.usedcar.uccontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calbedor.usedcar.R;

import java.util.ArrayList;
import java.util.List;

public class IntroducePagerAdapter extends PagerAdapter {


    private final SharedPreferences preferences;
    private final Activity activity;
    private final List<Integer> pageBackgrounds;
    /**
     * Read once in the constructor, so the button follows the intent the activity had when the
     * adapter was built.
     */
    private final String action;
    public List<View> views;


    public IntroducePagerAdapter(Activity activity, List<Integer> pageBackgrounds) {

        preferences = activity.getSharedPreferences("usedcar_pre", Context.MODE_PRIVATE);
        this.activity = activity;
        this.pageBackgrounds = pageBackgrounds;
        Intent intent = this.activity.getIntent();
        action = intent.getAction();
        views = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return pageBackgrounds.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        // Keeps views limited to the pages the pager currently holds.
        views.remove(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.introduce_item, null);
        IntroduceItemHolder holder = new IntroduceItemHolder();
        holder.root = (RelativeLayout) itemView.findViewById(R.id.layout_root);
        holder.startButton = (Button) itemView.findViewById(R.id.btn_intrduce_start);

        holder.root.setBackgroundResource(pageBackgrounds.get(position));
        // 最后一页
        if (pageBackgrounds.size() - 1 == position) {
            holder.startButton.setVisibility(View.VISIBLE);
            holder.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("launch_introduce".equals(action)) {
                        // 启动应用，进入主页
                        Intent intent = new Intent(activity, MainTabActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if ("set_introduce".equals(action)) {
                        // 从设置页点击进入，直接关闭页面
                        activity.finish();
                        activity.overridePendingTransition(0, R.anim.activity_exit_left_right);
                    }
                }
            });
        } else {
            holder.startButton.setVisibility(View.INVISIBLE);
        }

        container.addView(itemView);

        views.add(itemView);

        return itemView;
    }


    /**
     * A plain bundle of per-page fields, filled right after inflation and dropped when
     * instantiateItem returns.
     */
    private class IntroduceItemHolder {
        RelativeLayout root;
        Button startButton;
    }

}
