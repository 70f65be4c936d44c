/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package cn.com.qualezo.sdk.show.listener;

public interface MplusDownLoadListener {
}
