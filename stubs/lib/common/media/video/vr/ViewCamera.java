// Stand-in for the VR rendering library repackaged under lib.common.media.video.vr (not served by any registry):
// only the members this app calls.
package lib.common.media.video.vr;

/** A camera's start angles (degrees). */
public class ViewCamera {
    private final float pitch;
    private final float yaw;
    private final float roll;

    private ViewCamera(Builder builder) {
        this.pitch = builder.pitch;
        this.yaw = builder.yaw;
        this.roll = builder.roll;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getPitch() {
        return pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public float getRoll() {
        return roll;
    }

    public static class Builder {
        private float pitch;
        private float yaw;
        private float roll;

        public Builder setPitch(float pitch) {
            this.pitch = pitch;
            return this;
        }

        public Builder setYaw(float yaw) {
            this.yaw = yaw;
            return this;
        }

        public Builder setRoll(float roll) {
            this.roll = roll;
            return this;
        }

        public ViewCamera build() {
            return new ViewCamera(this);
        }
    }
}
