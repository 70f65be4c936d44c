/*
 * Holds latitude, longitude and accuracy as fixed doubles; EvvitraPrivateInfo reads latitude and
 * longitude only when the controller allows location, and falls back to 0.
 */
package cn.evvitra.ad.inland.base.util.init;

/** A location the app lets the ad networks use. */
public class EvvitraLocation {

    private final double latitude;
    private final double longitude;
    private final double accuracy;

    public EvvitraLocation(double latitude, double longitude, double accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }
}
