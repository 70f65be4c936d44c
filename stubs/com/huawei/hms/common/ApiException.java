// Stand-in for Huawei HMS (com.huawei.hms:base, not served by any registry): only the members this app calls.
package com.huawei.hms.common;

public class ApiException extends Exception {
    /** HMS Core is missing on this device (ConnectionResult.SERVICE_MISSING). */
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
