// Stand-in for Alibaba feedback (com.alibaba.sdk.android.feedback, not served by any registry). There
// is no feedback service here: no feedback screen opens, and the unread replies are the count handed in
// with deliver() (as a reply arriving at the service would be), 0 while none was.
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    private static int unreadCount;

    private FeedbackAPI() {
    }

    /** The feedback screen is the service's own; without the service nothing opens. */
    public static void openFeedbackActivity() {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(unreadCount);
        }
    }

    /** Hands in the count of replies the user has not read yet (tests); 0 takes them back. */
    public static void deliver(int unread) {
        unreadCount = unread;
    }
}
