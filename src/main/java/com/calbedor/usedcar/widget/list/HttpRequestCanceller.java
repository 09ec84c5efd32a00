package com.calbedor.usedcar.widget.list;

import com.calbedor.ahnetwork.HttpRequest;
import com.shizhefei.a.m;

/**
 * Cancels the wrapped request. With a null request, a() does nothing.
 */
public class HttpRequestCanceller implements m {

    private HttpRequest request;

    public HttpRequestCanceller(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void a() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public boolean b() {
        // This always returns false.
        return false;
    }
}
