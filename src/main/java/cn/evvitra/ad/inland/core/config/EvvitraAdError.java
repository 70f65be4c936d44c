/*
 * Immutable code and message pair handed to the app. toString gives, for code 3 and message x,
 * EvvitraAdError{code=3, message=x}.
 */
package cn.evvitra.ad.inland.core.config;

/** An error the app hears from an Evvitra ad. */
public class EvvitraAdError {

    private final int errorCode;
    private final String errorMessage;

    public EvvitraAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "EvvitraAdError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
