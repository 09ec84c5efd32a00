// Stand-in for Alibaba feedback (com.alibaba.sdk.android.feedback, not served by any registry): the
// answer to an unread-replies query.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int code, String message);
}
