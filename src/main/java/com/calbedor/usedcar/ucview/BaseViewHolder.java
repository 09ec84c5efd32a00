/*
 * Abstract base for view holders: a subclass supplies the root view and finds its children in
 * initView, and every view passed to setOnClickListener reports clicks to the holder's own
 * onClick.
 */
package com.calbedor.usedcar.ucview;

import android.content.Context;
import android.view.View;

/**
 * 抽象的基类ViewHolder
 * 将布局文件的加载写入子类中
 * 抽象父类负责对各种特殊View进行统一的操作
 */
public abstract class BaseViewHolder implements View.OnClickListener {
    protected Context mContext;
    protected View rootView;

    /**
     * The unchecked cast returns whatever type the caller's variable needs, so a wrong id or a
     * mismatched type fails only at run time.
     */
    protected <T extends View> T findView(int id) {
        return (T) getRootView().findViewById(id);
    }

    protected void setOnClickListener(View... argv) {
        for (View v : argv) {
            v.setOnClickListener(this);
        }
    }

    protected abstract void initView();

    protected abstract View getRootView();
}
