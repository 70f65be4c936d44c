/*
 * Declares queries that each take a CyberGarage UPnP Device and return one fact about it as a
 * boolean test, an int or a string, so discovery code can inspect devices through a single
 * contract.
 */
package app.cast.device;

import org.cybergarage.upnp.Device;

public interface DeviceQuery {
    boolean hasService(Device device, String serviceType);

    int getSignalLevel(Device device);

    String getFriendlyName(Device device);

    String getManufacturer(Device device);

    boolean supportsPort(Device device, int port);

    boolean containsTag(Device device, String tag);

    int getDeviceId(Device device);

    String getModelName(Device device);

    boolean isLelinkDevice(Device device);

    int getVersion(Device device);

    boolean hasAttribute(Device device, String name);

    String getUuid(Device device);

    boolean isOnline(Device device);

    boolean matchesName(Device device, String name);
}
