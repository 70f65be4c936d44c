// Stand-in for Cling (org.fourthline.cling, not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class RemoteDevice extends Device {
    public RemoteDevice(DeviceType type, DeviceDetails details, Service[] services) {
        super(type, details, services);
    }
}
