package cn.com.qualezo.sdk.base.enums;

/**
 * What a click on an ad does, from the "cta" code of a pod or material.
 */
public enum ClickType {

	LandingPage(1),
	Download(2),
	JumpToApp(3),
	SystemBrowser(4);

	private int value;

	private ClickType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The type with the given code, or null for an unknown code (0 when "cta" was absent).
	 */
	public static ClickType cover(int value) {
		for (ClickType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
