/*
 * Hooks for intercepting back presses and key-down events; each returns a boolean.
 */
package com.calbedor.usedcar;

import android.view.KeyEvent;

public interface BackKeyListener {
    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
