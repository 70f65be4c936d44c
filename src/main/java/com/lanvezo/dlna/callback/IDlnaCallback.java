/*
 * Declares one no-argument callback, onDlnaSuccess, for implementers.
 */
package com.lanvezo.dlna.callback;

public interface IDlnaCallback {
	void onDlnaSuccess();
}
