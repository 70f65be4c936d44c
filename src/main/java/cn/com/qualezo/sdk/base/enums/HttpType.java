package cn.com.qualezo.sdk.base.enums;

/**
 * HTTP method of a saved track, stored with it so a resend uses the same method.
 */
public enum HttpType {

	GET("get"),
	POST("post");

	private String value;

	private HttpType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
