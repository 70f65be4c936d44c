/*
 * A Handler that holds its owner only by weak reference; getOwner returns null once the owner is
 * collected.
 */
package com.lanvezo.app.media.OPQMedia.player;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler<T>
	extends Handler {
	
	private WeakReference<T> mOwner;

	public WeakHandler(T owner) {
		mOwner = new WeakReference<T>(owner);
	}
	
	public T getOwner() {
		return mOwner.get();
	}
	
}
