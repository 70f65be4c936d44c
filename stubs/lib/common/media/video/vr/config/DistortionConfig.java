// Stand-in for the VR rendering library repackaged under lib.common.media.video.vr (not served by any registry):
// only the members this app calls.
package lib.common.media.video.vr.config;

public class DistortionConfig {
    private boolean enabled;
    private float scale = 1.0f;

    public DistortionConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DistortionConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getScale() {
        return scale;
    }
}
