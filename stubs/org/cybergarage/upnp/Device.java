// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp, not served by Maven Central): only the members this app calls.
// A UPnP device; none is ever discovered in this build.
package org.cybergarage.upnp;

public class Device {
    private final String friendlyName;

    public Device(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
