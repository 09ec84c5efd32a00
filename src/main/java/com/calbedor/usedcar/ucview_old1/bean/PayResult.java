/*
 * Splits a payment result text on ";" and keeps the braced values of its resultStatus and result
 * fields. Fields that are missing stay null, and a field without the "key={…}" shape becomes an
 * empty string.
 */
package com.calbedor.usedcar.ucview_old1.bean;

import android.text.TextUtils;

/**
 * Result text of a payment, "resultStatus={code};memo={text};result={text}": its status and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first, because it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // The last "}" ends the value, so "result={ok}" gives "ok". An unclosed or empty brace
        // pair fails the range check and gives "".
        int end = part.lastIndexOf("}");
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
