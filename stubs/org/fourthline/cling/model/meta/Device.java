// Stand-in for Cling (org.fourthline.cling, not served by Maven Central): only the members this app calls.
// A UPnP device with its details and services; none is ever discovered in this build.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

public abstract class Device {
    private final DeviceType type;
    private final DeviceDetails details;
    private final Service[] services;

    protected Device(DeviceType type, DeviceDetails details, Service[] services) {
        this.type = type;
        this.details = details;
        this.services = services != null ? services : new Service[0];
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service[] getServices() {
        return services;
    }

    /** True once the device's description and every service's description are known. */
    public boolean isFullyHydrated() {
        return details != null && type != null;
    }

    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType() != null && service.getServiceType().implementsVersion(serviceType)) {
                return service;
            }
        }
        return null;
    }

    public String getDisplayString() {
        String name = details != null ? details.getFriendlyName() : null;
        if (name != null) {
            return name;
        }
        return type != null ? type.getType() : "";
    }
}
