/*
 * Holds the details of the most recent login failure in one shared instance that is created on
 * first use. setErrorInfo writes the code and message, and setHttpErrorInfo writes the HTTP error
 * and message. Each setter leaves the other field untouched, so a code or error from an earlier
 * call stays visible until it is overwritten.
 */
package com.calbedor.usedcar.bean.event;

import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ahnetwork.HttpRequest;

public class LoginFailedEvent extends BaseEvent {
    private static LoginFailedEvent instance;

    /**
     * Created on the first call and returned unchanged on every later call; the private
     * constructor stops other code from creating instances.
     */
    public static LoginFailedEvent getInstance() {
        if (instance == null) {
            instance = new LoginFailedEvent();
        }
        return instance;
    }

    private LoginFailedEvent(){}

    public static final int DEFAULT_CODE = -1000;
    public static final String DEFAULT_MESSAGE = "登录失败";

    private HttpRequest.HttpError error;

    /**
     * Stays at DEFAULT_CODE until setErrorInfo is called, because setHttpErrorInfo never changes
     * it.
     */
    private int code = DEFAULT_CODE;

    private String message = DEFAULT_MESSAGE;

    public void setErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setHttpErrorInfo(HttpRequest.HttpError error, String message) {
        this.error = error;
        this.message = message;
    }

    public HttpRequest.HttpError getError() {
        return  error;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
