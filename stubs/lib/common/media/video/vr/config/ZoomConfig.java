// Stand-in for the VR rendering library repackaged under lib.common.media.video.vr (not served by any registry):
// only the members this app calls.
package lib.common.media.video.vr.config;

/** Pinch-zoom range and start value. */
public class ZoomConfig {
    private float min = 1.0f;
    private float max = 4.0f;
    private float defaultValue = 1.0f;

    public ZoomConfig setMin(float min) {
        this.min = min;
        return this;
    }

    public ZoomConfig setMax(float max) {
        this.max = max;
        return this;
    }

    public ZoomConfig setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getDefaultValue() {
        return defaultValue;
    }
}
