/*
 * Callback pair for starting playback of a URL and for stopping it.
 */
package com.lanvezo.app.fragments.zhibofragment;

public interface IGbCallListener {
	void playGb(String url);

	void stopGb();
}
