/*
 * Callback pair reporting when an asynchronous task starts and finishes.
 */
package cn.com.qualezo.sdk.show.listener;

public interface MplusAsyncTaskCallBack {

	void onBegin();

	void onFinish();

}
