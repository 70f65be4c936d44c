/*
 * Splits the raw answer on ";" and keeps the three known values; a null or empty answer leaves all
 * three null.
 */
package com.lanvezo.app.pay.alipay;

/**
 * The answer of the Alipay client, "resultStatus={9000};memo={...};result={...}": 9000 paid,
 * 8000 being confirmed, 6001 cancelled, 6002 network error, anything else failed.
 */
public class AlipayResult {
	private String resultStatus;
	private String resultInfo;
	private String memo;

	public AlipayResult(String rawResult) {
		if (rawResult == null || rawResult.length() == 0) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested before result because "resultStatus" also starts with
			// "result".
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				resultInfo = value(part, "result");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			}
		}
	}

	private static String value(String part, String key) {
		String prefix = key + "={";
		if (part.startsWith(prefix) && part.endsWith("}")) {
			return part.substring(prefix.length(), part.length() - 1);
		}
		// Without the braces, the value is everything after the key plus one character (the "="),
		// or empty if the part is shorter; for example, "memo=x" gives "x".
		return part.substring(Math.min(part.length(), key.length() + 1));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public String getMemo() {
		return memo;
	}
}
