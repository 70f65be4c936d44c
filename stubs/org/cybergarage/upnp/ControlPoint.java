// Stand-in for CyberLink for Java UPnP (org.cybergarage.upnp, not served by Maven Central): only the members this app calls.
// There is no UPnP stack in this build: the control point does not start, a search finds no device.
package org.cybergarage.upnp;

public class ControlPoint {
    private boolean running;

    public boolean start() {
        running = false;
        return false;
    }

    public boolean stop() {
        running = false;
        return true;
    }

    public void search() {
    }

    public boolean isRunning() {
        return running;
    }
}
