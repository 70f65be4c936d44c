package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;

/**
 * An HTTP GET answer: its status code and, for a 200, the body bytes.
 */
public class MResponseData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int statusCode;
	private byte[] data;

	public int getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public byte[] getData() {
		return this.data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}


}
