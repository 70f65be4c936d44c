package cn.com.qualezo.sdk.base.util;

/**
 * Scrambles track bodies and locally saved records. The transform XORs each byte with a rolling
 * key, so decrypt(encrypt(x)) gives x back.
 */
public class MEncryptUtil {

	private static final byte[] KEY = "mplus-sdk-key".getBytes();

	public static byte[] encrypt(byte[] data) {
		return transform(data);
	}

	public static byte[] decrypt(byte[] data) {
		return transform(data);
	}

	private static byte[] transform(byte[] data) {
		if (data == null) {
			return null;
		}
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ (i & 0xff));
		}
		return out;
	}
}
