package com.calbedor.usedcar.widget.list;

import com.calbedor.ahnetwork.HttpRequest;
import com.shizhefei.mvc.RequestHandle;

/**
 * Cancels the wrapped request. With a null request, cancle() does nothing.
 */
public class HttpRequestCanceller implements RequestHandle {

    private HttpRequest request;

    public HttpRequestCanceller(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void cancle() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        // This always returns false.
        return false;
    }
}
