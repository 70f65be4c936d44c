/*
 * Process-wide holder of the discovered UPnP devices and the chosen cast target; every accessor is
 * synchronized on the single instance, so a search thread and the UI can share it.
 */
package com.lanvezo.dlna;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/** The renderers found by the search ({@link DlnaThread}) and the one chosen to cast to. */
public class DlnaManager {

	private static final DlnaManager INSTANCE = new DlnaManager();

	private final List<Device> devices = new ArrayList<Device>();
	private Device selectedDevice;

	public static DlnaManager getInstance() {
		return INSTANCE;
	}

	public synchronized List<Device> getDevices() {
		// Returns a copy, so callers can iterate it while devices are added.
		return new ArrayList<Device>(devices);
	}

	public synchronized void addDevice(Device device) {
		if (device != null && !devices.contains(device)) {
			devices.add(device);
		}
	}

	public synchronized void clear() {
		devices.clear();
		selectedDevice = null;
	}

	public synchronized Device getSelectedDevice() {
		return selectedDevice;
	}

	public synchronized void setSelectedDevice(Device device) {
		selectedDevice = device;
	}
}
