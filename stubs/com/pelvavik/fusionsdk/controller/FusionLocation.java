// Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk, not served by any registry): only the members
// this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.pelvavik.fusionsdk.controller;

public class FusionLocation {
    private final double latitude;
    private final double longitude;

    public FusionLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
