/*
 * Holds the three parts of an SDK result string, filled either field by field or by splitting the
 * raw text in the constructor; a field stays null when its key is missing.
 */
package com.lanvezo.app.model.bean;

import java.io.Serializable;

public class Result implements Serializable {
    public String memo;
    public String result;
    public String resultStatus;

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public Result() {
    }

    /**
     * Reads an Alipay SDK result string such as resultStatus={9000};result={...};memo={...}: each
     * part is key={value}, parts are split by ';'.
     */
    public Result(String raw) {
        // Null input leaves all three fields null.
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            // Uses the first '=', so a value may itself contain '='; a part with none is skipped.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // Strips one pair of braces, so memo={ok} becomes ok; a value lacking either brace
            // keeps its text as is.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            // Unknown keys are ignored, and a repeated key overwrites the earlier value.
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }
}
