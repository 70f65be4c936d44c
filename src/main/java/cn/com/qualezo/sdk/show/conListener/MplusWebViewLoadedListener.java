/*
 * Callback signalling that a web view has finished loading its content.
 */
package cn.com.qualezo.sdk.show.conListener;

public interface MplusWebViewLoadedListener {
	void onWebViewLoadFinished();
}
