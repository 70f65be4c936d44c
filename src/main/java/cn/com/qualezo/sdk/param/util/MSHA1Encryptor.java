/*
 * Joins three fields with '|', hashes the UTF-8 bytes with SHA-1 and returns the digest as
 * uppercase hex, or an empty string if the digest or encoding is unavailable.
 */
package cn.com.qualezo.sdk.param.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1加密工具
 * 
 */
public class MSHA1Encryptor {

	/**
	 * 加密，格式为field1|field2|field3
	 * 
	 * @param field1
	 * @param field2
	 * @param field3
	 * @return
	 */
	public static String encryptor(String field1, String field2, String field3) {
		try {
			// String.format writes a null field as "null", so a null still yields a hash.
			String src = String.format("%s|%s|%s", field1, field2, field3);
			byte[] bytes = MessageDigest.getInstance("SHA-1").digest(
					src.getBytes("utf-8"));
			return toHexString(bytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * byte数组转换为16进制字符串
	 * 
	 * @param bytes
	 * @return
	 */
	public static final String toHexString(byte[] bytes) {
		// Two hex characters per byte: a 20-byte SHA-1 digest gives 40 characters.
		char[] HEX_CHAR = new char[(bytes.length * 2)];
		for (int j = 0; j < HEX_CHAR.length; j += 2) {
			char[] tmpChars = toHexChars(bytes[j / 2]);
			HEX_CHAR[j] = tmpChars[0];
			HEX_CHAR[j + 1] = tmpChars[1];
		}

		// Lowercase hex from toHexChars is uppercased, e.g. "0a" becomes "0A".
		return new String(HEX_CHAR).toUpperCase();
	}

	private static final char[] toHexChars(byte b) {
		char[] chars = new char[2];
		// For a byte, %x prints the unsigned value, so -1 gives "ff" and the result is always one
		// or two characters.
		String tmpS = String.format("%x", b);
		char[] tmpChars = tmpS.toCharArray();
		if (tmpChars.length == 2) {
			return tmpChars;
		}

		// A single digit is left-padded, so 0x0a prints "a" and becomes "0a".
		if (tmpChars.length == 1) {
			chars[0] = '0';
			chars[1] = tmpChars[0];
		}

		return chars;
	}
}
