// Stand-in for Alibaba feedback (com.alibaba.sdk.android.feedback, not served by any registry). There
// is no feedback service here: no feedback screen opens and there are never unread replies.
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    private FeedbackAPI() {
    }

    /** The feedback screen is the service's own; without the service nothing opens. */
    public static void openFeedbackActivity() {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }
}
