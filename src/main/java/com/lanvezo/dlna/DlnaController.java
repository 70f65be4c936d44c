package com.lanvezo.dlna;

import org.cybergarage.upnp.Device;

/** Sends the player's stream to a renderer found on the network (DLNA casting). */
public interface DlnaController {

	/** Makes {@code device} the renderer in use; false if it can't be reached. */
	boolean connect(Device device);

	/** Plays {@code url} on {@code device}; false if the renderer refused it. */
	boolean play(Device device, String url);
}
