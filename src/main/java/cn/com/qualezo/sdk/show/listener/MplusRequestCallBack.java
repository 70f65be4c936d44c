/*
 * Callback notified with an integer code when a request ends.
 */
package cn.com.qualezo.sdk.show.listener;

public interface MplusRequestCallBack {
    void onEndRequest(int code);
}
