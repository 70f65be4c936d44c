/*
 * Mutable configuration holder for a request URL, a tracking URL, a publisher key and two mRraid
 * strings. It also carries a needReset flag that starts false and changes only through
 * setNeedReset.
 */
package cn.com.qualezo.sdk.base.entity;

public class MInitData {
    private String requestUrl;
    private String trackUrl;
    private String publisherKey;
    private String mRraidV;
    private String mRraidUrl;
    private boolean needReset = false;
    
	/**
	 * 构造器
	 */
	public MInitData(String requestUrl, String trackUrl, String publisherKey,
					 String mRraidV, String mRraidUrl) {
		super();
		this.requestUrl = requestUrl;
		this.trackUrl = trackUrl;
		this.publisherKey = publisherKey;
		this.mRraidV = mRraidV;
		this.mRraidUrl = mRraidUrl;
	}
	
	/**
	 * 获取Url
	 */
	public String getRequestUrl() {
		return requestUrl;
	}
	
	/**
	 * 设定Url
	 */
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getTrackUrl() {
		return trackUrl;
	}
	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}

	/**
	 * getPk and setPk read and write the publisherKey field under a shorter name.
	 */
	public String getPk() {
		return publisherKey;
	}
	public void setPk(String publisherKey) {
		this.publisherKey = publisherKey;
	}

	public String getmRraidV() {
		return mRraidV;
	}
	public void setmRraidV(String mRraidV) {
		this.mRraidV = mRraidV;
	}
	public String getmRraidUrl() {
		return mRraidUrl;
	}
	public void setmRraidUrl(String mRraidUrl) {
		this.mRraidUrl = mRraidUrl;
	}

	public boolean isNeedReset() {
		return needReset;
	}

	public void setNeedReset(boolean needReset) {
		this.needReset = needReset;
	}
}
