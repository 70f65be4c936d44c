// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.model;

public class AdError {
    public static final int NO_AD_CODE = 40001;
    public static final String NO_AD = "no ad: the PTG ad SDK is not part of this build";

    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public static AdError noAd() {
        return new AdError(NO_AD_CODE, NO_AD);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }
}
