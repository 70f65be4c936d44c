package cn.com.qualezo.sdk.base.enums;

/**
 * Tracking event types. getValue is the "et" code sent with a track and used as the key of the
 * tracking maps parsed from the ad reply.
 */
public enum EtType {

	Show(1),
	Click(2),
	CustomClose(3),
	AutoClose(4),
	VideoStart(5),
	VastFirstQuartile(6),
	VastMidpoint(7),
	VastThirdQuartile(8),
	VastComplete(9),
	Download_completed(10),
	Expand(11),
	Resize(12),
	Call(13),
	Sms(14),
	Email(15),
	CreatCalendar(16),
	StorePicture(17),
	OpenVideo(18),
	InAreaClick(19),
	OutAreaClick(20),
	AreaClickConfirm(21),
	AreaClickCancle(22);

	private int value;

	private EtType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The type with the given code, or null when no type has it.
	 */
	public static EtType cover(int value) {
		for (EtType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
