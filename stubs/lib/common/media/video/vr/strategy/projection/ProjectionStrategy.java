// Stand-in for the VR rendering library repackaged under lib.common.media.video.vr (not served by any registry):
// only the members this app calls.
package lib.common.media.video.vr.strategy.projection;

/** How the video is mapped onto the screen; the stand-in renderer always shows it flat. */
public interface ProjectionStrategy {
}
