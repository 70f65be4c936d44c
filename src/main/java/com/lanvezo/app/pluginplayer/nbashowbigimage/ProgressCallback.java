/*
 * Download progress events: onStarted with the length, onLoading on each update, and onSuccess or
 * onError at the end.
 */
package com.lanvezo.app.pluginplayer.nbashowbigimage;

import java.io.File;

public interface ProgressCallback {
	public void onStarted(int max);

	public void onSuccess(File file);

	public void onLoading(int total, int current);

	public void onError(Exception e);

}
