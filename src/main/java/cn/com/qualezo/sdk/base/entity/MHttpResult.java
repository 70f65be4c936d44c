package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;

/**
 * A built API request: the URL and its signature header, or the reason it could not be built.
 */
public class MHttpResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private String headerVk;
	private String errorString;

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHeaderVk() {
		return this.headerVk;
	}

	public void setHeaderVk(String headerVk) {
		this.headerVk = headerVk;
	}

	public String getErrorString() {
		return this.errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}


}
