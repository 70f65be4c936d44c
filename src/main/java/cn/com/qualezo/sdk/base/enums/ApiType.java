package cn.com.qualezo.sdk.base.enums;

/**
 * Creative APIs the client supports (the OpenRTB API framework codes).
 */
public enum ApiType {

	VPAID_1(1),
	VPAID_2(2),
	MRAID_1(3),
	ORMMA(4),
	MRAID_2(5);

	private int value;

	private ApiType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
