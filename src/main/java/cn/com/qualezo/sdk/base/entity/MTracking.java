/*
 * Serializable pairing of an integer event type with its list of tracking URLs. getEt/setEt and
 * getTku/setTku are the short-named accessors for those two fields.
 */
package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;
import java.util.List;

public class MTracking  implements Serializable {
	private static final long serialVersionUID = 1L;
	private int eventType;//事件类型
	private List<String> trackingUrls;
	
	public int getEt() {
		return eventType;
	}
	public void setEt(int eventType) {
		this.eventType = eventType;
	}
	public List<String> getTku() {
		return trackingUrls;
	}
	public void setTku(List<String> trackingUrls) {
		this.trackingUrls = trackingUrls;
	}
	
}
