/*
 * Bridges native ad state to the ad page's JavaScript: each setter or fire method turns its
 * arguments into a call on the page's mraid object and hands that script to the web view's
 * injectJavaScript. Pixel sizes and positions go through MplusMraidUtil.devicePixelToMraidPoint
 * with the web view's current scale before injection. Free-form strings go through
 * escapeJavaScriptString because they sit inside quoted literals. The ad state and placement type
 * are also kept on the Java side under this object's monitor, so callers can read them without
 * asking the page. The static name helpers turn MplusEnumUtil constants into the strings the page
 * receives, and map incoming strings back to constants.
 */
package cn.com.qualezo.sdk.show.listener;

import android.content.Context;

import cn.com.qualezo.sdk.show.util.MplusEnumUtil;
import cn.com.qualezo.sdk.show.util.MplusMraidUtil;
import cn.com.qualezo.sdk.show.views.MplusDeviceFeatures;
import cn.com.qualezo.sdk.show.views.MplusWebView;

import java.util.Locale;

public final class MplusMraidInterface {

    /**
     * String constants naming MRAID actions; fireErrorEvent takes any string as its action and
     * escapes it without checking it against these.
     */
    public final static String MRAID_ERROR_ACTION_EXPAND = "expand";
    public final static String MRAID_ERROR_ACTION_RESIZE = "resize";
    public final static String MRAID_ERROR_ACTION_CLOSE = "close";
    public final static String MRAID_ERROR_ACTION_OPEN = "open";
    public final static String MRAID_ERROR_ACTION_HIDE = "hide";
    public final static String MRAID_ERROR_ACTION_CREATE_EVENT = "createCalendarEvent";
    public final static String MRAID_ERROR_ACTION_SET_ORIENTATION_PROPERTIES = "setOrientationProperties";
    public final static String MRAID_ERROR_ACTION_PLAYVIDEO = "playVideo";

    /**
     * The single output channel: every method that talks to the page does so through this view's
     * injectJavaScript.
     */
    private final MplusWebView webView;
    /**
     * Stays null until setDeviceFeatures runs, so getDeviceFeatures returns null before that first
     * call.
     */
    private MplusDeviceFeatures deviceFeatures;
    private final Context context;

    /**
     * Both fields are only read and written inside synchronized(this) blocks, sharing one lock
     * with the synchronized injector methods.
     */
    private MplusEnumUtil.STATES adState;
    private MplusEnumUtil.PLACEMENT_TYPES adPlacementType;

    /**
     * Starts as loading with an inline placement; these are local defaults only, and the page
     * hears nothing until setState or setPlacementType is called.
     */
    public MplusMraidInterface(Context context, MplusWebView webView) {
        this.webView = webView;
        this.context = context;
        this.adState = MplusEnumUtil.STATES.loading;
        this.adPlacementType = MplusEnumUtil.PLACEMENT_TYPES.inline;
    }

    /**
     * Builds a fresh feature probe from the stored context on every call, replacing any earlier
     * one. It then injects one mraid.setSupports call per FEATURES constant, with the boolean
     * unquoted, e.g. setSupports("name", true) for a supported feature.
     */
    public synchronized void setDeviceFeatures() {
        deviceFeatures = new MplusDeviceFeatures(context);

        for (MplusEnumUtil.FEATURES feature : MplusEnumUtil.FEATURES.values()) {
            // Inject to WebView.
            String name = get_features_name(feature);
            boolean isSupport = deviceFeatures.isSupported(feature);
            webView.injectJavaScript("mraid.setSupports(\"" + name + "\", " + isSupport + ");");
        }
    }

    public synchronized MplusDeviceFeatures getDeviceFeatures() {
        return deviceFeatures;
    }

    public MplusEnumUtil.STATES getState() {
        synchronized (this) {
            return adState;
        }
    }

    /**
     * Updates only the Java-side copy; telling the page is left to setState.
     */
    private void setStateInternal(MplusEnumUtil.STATES adState) {
        synchronized (this) {
            this.adState = adState;
        }
    }

    /**
     * Both arguments are escaped because they land inside double-quoted JavaScript literals; a
     * null message arrives as the text null through String.valueOf.
     */
    public void fireErrorEvent(String action, String message) {
        webView.injectJavaScript("mraid.fireErrorEvent(\"" + escapeJavaScriptString(action) + "\",\""
                + escapeJavaScriptString(message) + "\");");
    }

    public void fireReadyEvent() {
        webView.injectJavaScript("mraid.fireReadyEvent(\"\");");
    }

    /**
     * The boolean is sent unquoted, so the page gets a real true or false, unlike setViewable,
     * which sends a quoted string.
     */
    public void fireViewableChangeEvent(boolean isViewable) {
        webView.injectJavaScript("mraid.fireViewableChangeEvent(" + isViewable + ");");
    }

    /**
     * @param width  value in device pixels
     * @param height value in device pixels
     */
    public void fireSizeChangeEvent(int width, int height) {
        // Each dimension is converted on its own with the scale read at call time, and the results
        // are sent as bare numbers rather than quoted strings.
        int mraidWidth = MplusMraidUtil.devicePixelToMraidPoint(width, webView.getScale());
        int mraidHeight = MplusMraidUtil.devicePixelToMraidPoint(height, webView.getScale());

        webView.injectJavaScript("mraid.fireSizeChangeEvent(" + mraidWidth + ", " + mraidHeight + ");");
    }

    /**
     * success.toString() throws NullPointerException for a null Boolean; otherwise the page
     * receives the quoted string "true" or "false".
     */
    public void firePictureAddedEvent(Boolean success) {
        String mraidEventParamsPictureAdded = get_events_name(MplusEnumUtil.EVENTS.pictureAdded);
        webView.injectJavaScript("mraid.firePictureAdded(\"" + success.toString() + "\");");
    }

    /**
     * Same shape as firePictureAddedEvent: the result reaches the page as "true" or "false", and a
     * null argument throws.
     */
    public void fireCalendarAddedEvent(Boolean success) {
        String mraidEventParamsPictureAdded = get_events_name(MplusEnumUtil.EVENTS.calendarAddedEvent);
        webView.injectJavaScript("mraid.fireCalendarAddedEvent(\"" + success.toString() + "\");");
    }

    /**
     * The field and the injected script change under one lock, so getPlacementType cannot return
     * the new type before the script has been handed to the web view.
     */
    public void setPlacementType(MplusEnumUtil.PLACEMENT_TYPES placementType) {
        synchronized (this) {
            adPlacementType = placementType;
            String placementTypeString = get_placement_types_name(placementType);
            webView.injectJavaScript("mraid.setPlacementType(\"" + placementTypeString + "\");");
        }
    }

    public MplusEnumUtil.PLACEMENT_TYPES getPlacementType() {
        synchronized (this) {
            return adPlacementType;
        }
    }

    /**
     * The script is injected first and outside the lock, and the Java copy changes afterwards. A
     * concurrent getState can therefore still return the old state after the page has the new one.
     * The name is lower-cased by get_states_name.
     */
    public void setState(MplusEnumUtil.STATES state) {
        String stateString = get_states_name(state);
        webView.injectJavaScript("mraid.setState(\"" + stateString + "\");");
        setStateInternal(state);
    }

    /**
     * Only notifies the page; unlike setState it leaves the Java-side adState unchanged.
     */
    public void fireStateChangeEvent(MplusEnumUtil.STATES state) {
        String stateString = get_states_name(state);
        webView.injectJavaScript("mraid.fireStateChangeEvent(\"" + stateString + "\");");
    }

    /**
     * Sends the value as a quoted string such as "true"; a null Boolean throws
     * NullPointerException.
     */
    public void setViewable(Boolean viewable) {
        String viewableString = viewable.toString();
        webView.injectJavaScript("mraid.setViewable(\"" + viewableString + "\");");
    }

    public synchronized void setDefaultVP() {
        webView.injectJavaScript("mraid.setDefaultVP();");
    }

    /**
     * Width and height become MRAID points and, like the url, are wrapped in single quotes, so the
     * page receives all three as strings; the url is escaped because it sits inside that literal.
     */
    public synchronized void setDefaultExpandProperties(int width, int height, String url) {
        int mraidWidth = MplusMraidUtil.devicePixelToMraidPoint(width, webView.getScale());
        int mraidHeightt = MplusMraidUtil.devicePixelToMraidPoint(height, webView.getScale());

        webView.injectJavaScript("mraid.setDefaultExpandProperties(" +
                "'" + mraidWidth + "'," +
                "'" + mraidHeightt + "'," +
                "'" + escapeJavaScriptString(url) + "'" +
                ");");
    }

    /**
     * Converts both sizes with the current web view scale and sends them as single-quoted strings.
     */
    public synchronized void setMaxSize(int width, int height) {
        int mraidMaxSizeWidth = MplusMraidUtil.devicePixelToMraidPoint(width, webView.getScale());
        int mraidMaxSizeHeight = MplusMraidUtil.devicePixelToMraidPoint(height, webView.getScale());
        webView.injectJavaScript("mraid.setMaxSize(" +
                "'" + mraidMaxSizeWidth + "'," +
                "'" + mraidMaxSizeHeight + "'" +
                ");");
    }

    public synchronized void setScreenSize(int width, int height) {
        int mraidScreenSizeWidth = MplusMraidUtil.devicePixelToMraidPoint(width, webView.getScale());
        int mraidScreenSizeHeight = MplusMraidUtil.devicePixelToMraidPoint(height, webView.getScale());
        webView.injectJavaScript("mraid.setScreenSize(" +
                "'" + mraidScreenSizeWidth + "'," +
                "'" + mraidScreenSizeHeight + "'" +
                ");");
    }

    /**
     * All four values, x and y included, go through the same pixel-to-point conversion before
     * being sent as single-quoted strings.
     */
    public synchronized void setDefaultPosition(int x, int y, int width, int height) {
        int mraiddefaultX = MplusMraidUtil.devicePixelToMraidPoint(x, webView.getScale());
        int mraiddefaultY = MplusMraidUtil.devicePixelToMraidPoint(y, webView.getScale());
        int mraiddefaultWidth = MplusMraidUtil.devicePixelToMraidPoint(width, webView.getScale());
        int mraiddefaultHeight = MplusMraidUtil.devicePixelToMraidPoint(height, webView.getScale());
        webView.injectJavaScript("mraid.setDefaultPosition(" +
                "'" + mraiddefaultX + "'," +
                "'" + mraiddefaultY + "'," +
                "'" + mraiddefaultWidth + "'," +
                "'" + mraiddefaultHeight + "'" +
                ");");
    }

    /**
     * Same conversion and quoting as setDefaultPosition, but reported as the current rather than
     * the default position.
     */
    public synchronized void setCurrentPosition(int x, int y, int width, int height) {
        int mraidcurrentX = MplusMraidUtil.devicePixelToMraidPoint(x, webView.getScale());
        int mraidcurrentY = MplusMraidUtil.devicePixelToMraidPoint(y, webView.getScale());
        int mraidcurrentWidth = MplusMraidUtil.devicePixelToMraidPoint(width, webView.getScale());
        int mraidcurrentHeight = MplusMraidUtil.devicePixelToMraidPoint(height, webView.getScale());
        webView.injectJavaScript("mraid.setCurrentPosition(" +
                "'" + mraidcurrentX + "'," +
                "'" + mraidcurrentY + "'," +
                "'" + mraidcurrentWidth + "'," +
                "'" + mraidcurrentHeight + "'" +
                ");");
    }

    public void close() {
        webView.injectJavaScript("mraid.close();");
    }

    private static String escapeJavaScriptString(String value) {
        // A null value becomes the text null instead of throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    // The output never holds a literal < or >, and U+2028/U+2029, which older
                    // JavaScript treats as line terminators inside string literals, cannot end the
                    // literal early.
                    if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    public static String get_features_name(MplusEnumUtil.FEATURES value) {
        String result = value.toString();
        return result;
    }

    /**
     * Unlike the other name helpers this one lower-cases the constant, using the device's default
     * locale.
     */
    public static String get_states_name(MplusEnumUtil.STATES value) {
        String result = value.toString().toLowerCase(Locale.getDefault());
        return result;
    }

    public static String get_events_name(MplusEnumUtil.EVENTS value) {
        String result = value.toString();
        return result;
    }

    public static String get_placement_types_name(MplusEnumUtil.PLACEMENT_TYPES value) {
        String result = value.toString();
        return result;
    }

    public static String get_force_orientation_properties_name(MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES value) {
        String result = value.toString();
        return result;
    }

    public static String get_orientation_properties_name(MplusEnumUtil.ORIENTATION_PROPERTIES value) {
        String result = value.toString();
        return result;
    }

    /**
     * Case-insensitive match against each constant's name; null or an unmatched string falls back
     * to none.
     */
    public static MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES get_force_orientation_properties__by_name(String value) {
        if (value != null) {
            for (MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES temp : MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES.values()) {
                if (get_force_orientation_properties_name(temp).equalsIgnoreCase(value)) {
                    return temp;
                }
            }
        }

        return MplusEnumUtil.FORCE_ORIENTATION_PROPERTIES.none;
    }

    public static String get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES value) {
        String result = value.toString();
        return result;
    }

    /**
     * Exact, case-sensitive match against the hyphenated names from
     * get_resize_custom_close_position_name, so "top-right" yields top_right; null or any
     * unmatched string also returns top_right.
     */
    public static MplusEnumUtil.RESIZE_CUSTOM_CLOSE_POSITION get_RESIZE_CUSTOM_CLOSE_POSITION_by_name(String value) {
        if (null != value) {
            for (MplusEnumUtil.RESIZE_CUSTOM_CLOSE_POSITION temp : MplusEnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.values()) {
                if (get_resize_custom_close_position_name(temp).equals(value)) {
                    return temp;
                }
            }
        }
        return MplusEnumUtil.RESIZE_CUSTOM_CLOSE_POSITION.top_right;
    }

    public static String get_resize_custom_close_position_name(MplusEnumUtil.RESIZE_CUSTOM_CLOSE_POSITION value) {
        // Every underscore becomes a hyphen, e.g. top_right becomes top-right.
        String result = value.toString().replace("_", "-");
        return result;
    }

    public static String get_resize_properties_name(MplusEnumUtil.RESIZE_PROPERTIES value) {
        String result = value.toString();
        return result;
    }

    public static String get_calendar_event_parameters_name(MplusEnumUtil.CALENDAR_EVENT_PARAMETERS value) {
        String result = value.toString();
        return result;
    }
}
