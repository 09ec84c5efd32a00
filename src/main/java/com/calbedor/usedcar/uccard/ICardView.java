/*
 * Minimal card view contract: initView builds the view against a context and an optional parent,
 * and getRootView exposes its root.
 */
package com.calbedor.usedcar.uccard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

public interface ICardView {

    View getRootView();

    void initView(@NonNull Context context, @Nullable ViewGroup parent);
}
