/*
 * Generic envelope whose checks run in order: non-null, then returncode 0, then result present.
 */
package com.calbedor.ahkit.bean;

/**
 * 接口返回的信封 {returncode, message, result}
 */
public class ResponseBean<T> extends BaseBean {
    public T result;

    public boolean isSuccess() {
        return returncode == 0;
    }

    public static boolean isSuccess(ResponseBean responseBean) {
        return responseBean != null && responseBean.isSuccess();
    }

    /**
     * 成功且带有 result
     */
    public static boolean isValid(ResponseBean responseBean) {
        // A reply with returncode 0 but no result is successful yet not valid.
        return isSuccess(responseBean) && responseBean.result != null;
    }
}
