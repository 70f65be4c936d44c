/*
 * Declares a single no-argument hook that passes no data to its implementer.
 */
package com.lanvezo.app.v;

public interface HMTCallback {
	void callback();
}
