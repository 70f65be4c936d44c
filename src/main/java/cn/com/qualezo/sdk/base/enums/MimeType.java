package cn.com.qualezo.sdk.base.enums;

/**
 * Material MIME types the client can show.
 */
public enum MimeType {

	JPG("image/jpeg"),
	PNG("image/png"),
	GIF("image/gif"),
	MP4("video/mp4"),
	FLV("video/x-flv"),
	HTML("text/html");

	private String value;

	private MimeType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
