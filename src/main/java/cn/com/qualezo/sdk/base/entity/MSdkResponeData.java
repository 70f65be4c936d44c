package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;

/**
 * A track POST answer: its status code and the server's "reset" flag ("1" asks for a new init).
 */
public class MSdkResponeData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int statusCode;
	private String needReset;

	public int getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getNeedReset() {
		return this.needReset;
	}

	public void setNeedReset(String needReset) {
		this.needReset = needReset;
	}


}
