// Stand-in for the VR rendering library repackaged under lib.common.media.video.vr (not served by any registry):
// only the members this app calls.
package lib.common.media.video.vr;

public interface CameraFactory {
    ViewCamera createCamera(int index);
}
