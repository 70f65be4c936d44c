/*
 * Pairs an integer code with a message and offers shared instances for the errors the ad code
 * reports. Codes are grouped by leading digit: 1xxxx for load and setup failures, 20001 for caught
 * exceptions, and 3xxxx for problems with an already loaded ad at show time. Instances are
 * immutable, so the shared constants can be handed to any caller.
 */
package cn.evvitra.ad.inland.base.util.config;

/**
 * An error of the Evvitra ad aggregation: a code and a message. The constants are the errors the
 * adapters and the core report.
 */
public class EvvitraAdBaseError {

    public static final EvvitraAdBaseError AD_IS_NOT_FILL = new EvvitraAdBaseError(10001, "no ad fill");
    public static final EvvitraAdBaseError AD_IS_NOT_FILL_TIME_OUT = new EvvitraAdBaseError(10002, "no ad fill: time out");
    public static final EvvitraAdBaseError AD_NOT_LOAD_ERROR = new EvvitraAdBaseError(10003, "ad not loaded");
    /**
     * HttpRequestUtil reports every failed image load, including a bad url, with this error.
     */
    public static final EvvitraAdBaseError LOAD_BODY_NULL = new EvvitraAdBaseError(10004, "load response body is empty");
    public static final EvvitraAdBaseError AD_SDK_NOT_INIT = new EvvitraAdBaseError(10005, "ad sdk not initialized");
    public static final EvvitraAdBaseError AD_SLOT_EMPTY = new EvvitraAdBaseError(10006, "slot id is empty");
    public static final EvvitraAdBaseError Exception_CODE_ERROR = new EvvitraAdBaseError(20001, "exception");
    /**
     * EvvitraNativeAdvert reports this when the app binds a destroyed ad or one without a
     * listener.
     */
    public static final EvvitraAdBaseError OTHER_AD_IS_DESTROY = new EvvitraAdBaseError(30001, "ad is destroyed");
    public static final EvvitraAdBaseError OTHER_AD_IS_EMPTY = new EvvitraAdBaseError(30002, "ad is empty");
    public static final EvvitraAdBaseError OTHER_AD_RENDER_ERROR = new EvvitraAdBaseError(30003, "ad render error");
    public static final EvvitraAdBaseError OTHER_AD_SHOW_ACTIVITY_ERROR = new EvvitraAdBaseError(30004, "ad show: activity is not usable");
    public static final EvvitraAdBaseError OTHER_AD_SHOW_ERROR = new EvvitraAdBaseError(30005, "ad show error");
    public static final EvvitraAdBaseError OTHER_AD_SHOW_EXCEPTION_ERROR = new EvvitraAdBaseError(30006, "ad show exception");
    public static final EvvitraAdBaseError OTHER_AD_SHOW_INVALID = new EvvitraAdBaseError(30007, "ad is no longer valid");
    public static final EvvitraAdBaseError OTHER_AD_SHOW_VIEW_ERROR = new EvvitraAdBaseError(30008, "ad show: view is not usable");

    private final int errorCode;
    private final String errorMessage;

    /**
     * Public, so callers may build errors beyond these constants; nothing here keeps codes unique.
     */
    public EvvitraAdBaseError(int errorCode, String errorMessage) {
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
        // Renders as, for example, EvvitraAdBaseError{code=30001, message=ad is destroyed}.
        return "EvvitraAdBaseError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
