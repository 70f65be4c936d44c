package com.lanvezo.dlna;

import org.cybergarage.upnp.ControlPoint;

/**
 * Searches the network for renderers in the background: starts the control point, then searches
 * again every few seconds until stopped; {@link #restartSearch} searches at once.
 */
public class DlnaThread extends Thread {

	private static final long SEARCH_INTERVAL_MS = 5000;

	private final ControlPoint controlPoint;
	private volatile boolean running = true;
	private boolean started = false;

	public DlnaThread(ControlPoint controlPoint) {
		this.controlPoint = controlPoint;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (running) {
			synchronized (this) {
				if (!started) {
					started = controlPoint.start();
				}
				if (started) {
					controlPoint.search();
				}
				try {
					wait(SEARCH_INTERVAL_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** The devices found before are forgotten; the search goes on. */
	public void resetSearch() {
		DlnaManager.getInstance().clear();
	}

	public synchronized void restartSearch() {
		notifyAll();
	}

	public synchronized void stopSearch() {
		running = false;
		notifyAll();
	}
}
