package cn.com.qualezo.sdk.base.vast;

/**
 * VAST linear tracking events; the constant names are the "event" attribute values of a
 * Tracking element.
 */
public enum MVastTrackingEvent {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    rewind,
    resume,
    fullscreen,
    exitFullscreen,
    expand,
    collapse,
    acceptInvitation,
    close,
    closeLinear,
    skip,
    progress;

    /**
     * The event with the given attribute value, or null for an unknown one.
     */
    public static MVastTrackingEvent cover(String name) {
        if (name == null) {
            return null;
        }
        for (MVastTrackingEvent event : values()) {
            if (event.name().equals(name.trim())) {
                return event;
            }
        }
        return null;
    }
}
