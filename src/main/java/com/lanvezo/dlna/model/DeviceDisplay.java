/*
 * Wraps a Cling Device for display. toString gives a list label from the friendly name or the
 * display string. getDetailsMessage lists the service types, but only once the device is fully
 * hydrated. Equality and hash code delegate to the wrapped device, so two wrappers of the same
 * device compare equal and collapse in sets or list lookups.
 */
package com.lanvezo.dlna.model;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

public class DeviceDisplay {
	
	
	private static final String deviceDetailsNotYetAvailable = "Device details are being discovered, please wait.";

	private Device device;

	public DeviceDisplay(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	public String getDetailsMessage() {
		StringBuilder sb = new StringBuilder();
		// Services are listed only after the device reports full hydration; before that, only the
		// placeholder message is returned.
		if (getDevice().isFullyHydrated()) {
			sb.append(getDevice().getDisplayString()).append("\n\n");
			for (Service service : getDevice().getServices()) {
				sb.append(service.getServiceType()).append("\n");
			}
		} else {
			sb.append(deviceDetailsNotYetAvailable);
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		DeviceDisplay that = (DeviceDisplay) o;

        return device.equals(that.device);
	}

	@Override
	public int hashCode() {
		return device.hashCode();
	}

	@Override
	public String toString() {
        String name =
                getDevice().getDetails() != null && getDevice().getDetails().getFriendlyName() != null
                ? getDevice().getDetails().getFriendlyName()
                : getDevice().getDisplayString();
        // A trailing asterisk marks a device that is not yet fully hydrated, e.g. "Living Room"
        // becomes "Living Room *".
        return device.isFullyHydrated() ? name : name + " *";
	}
}
