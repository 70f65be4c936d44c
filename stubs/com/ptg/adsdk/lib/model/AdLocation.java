// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.model;

public class AdLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
