package cn.com.qualezo.sdk.base.enums;

/**
 * Video ad protocols the client accepts (the OpenRTB protocol codes).
 */
public enum Prot {

	VAST_1(1),
	VAST_2(2),
	VAST_3(3),
	VAST_1_WRAPPER(4),
	VAST_2_WRAPPER(5),
	VAST_3_WRAPPER(6);

	private int value;

	private Prot(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
