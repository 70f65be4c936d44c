package cn.com.qualezo.sdk.base.enums;

/**
 * Creative slots of a native ad; a material's "id" names the slot it fills.
 */
public enum NCreativeId {

	BigImg(1),
	SmallImg(2),
	VideoImg(3),
	TitleText(4),
	DescText(5),
	Video(6),
	rating(7),
	Img1(8),
	Img2(9),
	Img3(10);

	private int value;

	private NCreativeId(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The slot with the given id, or null for an unknown id.
	 */
	public static NCreativeId cover(int value) {
		for (NCreativeId id : values()) {
			if (id.value == value) {
				return id;
			}
		}
		return null;
	}
}
