package cn.com.qualezo.sdk.base.enums;

/**
 * Layouts of a native ad; the pod's "lyt" code names one, and requests list the accepted ones.
 */
public enum NativeLayoutType {

	NativeBig(1),
	NativeSmall_left(2),
	NativeSmall_right(3),
	NativeMore(4),
	NativeVideo(5),
	NativeFocus(6);

	private int value;

	private NativeLayoutType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The layout with the given code, or null for an unknown code.
	 */
	public static NativeLayoutType cover(int value) {
		for (NativeLayoutType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
