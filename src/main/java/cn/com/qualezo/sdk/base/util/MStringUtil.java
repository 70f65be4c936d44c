package cn.com.qualezo.sdk.base.util;

import java.util.Collection;
import java.util.Map;

/**
 * String and collection checks and lenient number parsing shared by the Mplus modules.
 */
public class MStringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isCollectionNullorEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isCollectionNullorEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * The trimmed string as an int, or defaultValue when it is empty or not a number.
	 */
	public static int parseStringToInt(String str, int defaultValue) {
		if (isNullOrEmpty(str)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * "1" and "true" (any case) read as true, "0" and "false" as false, anything else as
	 * defaultValue.
	 */
	public static boolean parseStringToBoolean(String str, boolean defaultValue) {
		if (isNullOrEmpty(str)) {
			return defaultValue;
		}
		String value = str.trim();
		if (value.equals("1") || value.equalsIgnoreCase("true")) {
			return true;
		}
		if (value.equals("0") || value.equalsIgnoreCase("false")) {
			return false;
		}
		return defaultValue;
	}

	/**
	 * The values' strings joined with nothing between them; null values are skipped.
	 */
	public static String concatString(Object... values) {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (Object value : values) {
				if (value != null) {
					sb.append(value);
				}
			}
		}
		return sb.toString();
	}
}
