/*
 * Listener for the share flow: onShareSuccess after a completed share, onError with a label
 * string.
 */
package com.calbedor.ahsnshelper;

/**
 * ShareDialog 的回调：分享成功，以及点击某个分享平台（label 为平台名，短信和复制链接为 null）
 */
public interface ShareCallback {
    void onShareSuccess();

    void onError(String label);
}
