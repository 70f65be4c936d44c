/*
 * Splits the raw payment answer at ';' and fills resultStatus, result and memo from the parts that
 * start with those keys. Parts with other keys are ignored, and an empty answer leaves all three
 * fields null.
 */
package com.lanvezo.app.pluginplayer.pay;

import android.text.TextUtils;

/**
 * The Alipay SDK's answer to a payment, "resultStatus={9000};result={...};memo={...}", split
 * into its parts. resultStatus 9000 is success, 8000 pending, 6001 cancelled by the user.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        if (start < 0) return "";
        start += prefix.length();
        // The last '}' closes the value, so inner braces are kept: "memo={a}b}" gives "a}b". With
        // no closing brace, the rest of the part is taken.
        int end = part.lastIndexOf("}");
        return end >= start ? part.substring(start, end) : part.substring(start);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /** The memo part: the message Alipay gives with the status. */
    public String getResultInfo() {
        return getMemo();
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
