package cn.com.qualezo.sdk.base.enums;

/**
 * Kinds of device id a request can carry; getValue is the parameter name the "ut" parameter names.
 */
public enum UniqueType {

	Imei("imei"),
	Mac("mac"),
	Anid("anid"),
	Ouid("ouid"),
	Vdid("vdid"),
	Ctmid("ctmid");

	private String value;

	private UniqueType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
