package com.lanvezo.dlna;

import android.util.Log;

import org.cybergarage.upnp.Device;

/**
 * Casting through the UPnP control point. A renderer counts as reachable when the search listed it;
 * playing needs the renderer's AV transport, which the UPnP stand-in of this build does not offer,
 * so play answers false and the player keeps playing locally.
 */
public class DefaultDlnaController implements DlnaController {

	@Override
	public boolean connect(Device device) {
		return device != null && DlnaManager.getInstance().getDevices().contains(device);
	}

	@Override
	public boolean play(Device device, String url) {
		if (!connect(device) || url == null || url.length() == 0) {
			return false;
		}
		Log.e("DefaultDlnaController", "no AV transport on " + device.getFriendlyName() + " for " + url);
		return false;
	}
}
