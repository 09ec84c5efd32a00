/*
 * Forwards the intent that started this screen to PushDispatcher.handleIntent, which routes the
 * push and in most branches finishes this Activity.
 */
package com.calbedor.usedcar.funcmodule.push;

import android.os.Bundle;

import com.calbedor.usedcar.BaseActivity;

/**
 * 接收push的中转activity，将intent交给PushDispatcher处理
 */
public class PushReceiverActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushDispatcher.handleIntent(activity, getIntent());
    }
}
