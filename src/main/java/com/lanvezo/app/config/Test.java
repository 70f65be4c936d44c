/*
 * Pulls an int out of a string by keeping a leading sign and every digit, and returns 0 when that
 * fails.
 */
package com.lanvezo.app.config;

import java.util.regex.Pattern;

public class Test {
    public int myAtoi(String s) {
        try {
            String str = s.trim();
            StringBuffer stringBuffer = new StringBuffer();
            Pattern pattern = Pattern.compile("[0-9]");
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (i == 0) {
                    if ('-' == c || '+' == c) {
                        stringBuffer.append(c);
                    }
                }
                // Digits are kept from anywhere and other characters skipped, so "  -4a2" becomes
                // "-42", which parses to -42.
                if (pattern.matcher(c + "").matches()) {
                    stringBuffer.append(c);
                }
            }
            return Integer.parseInt(stringBuffer.toString());
        } catch (Exception e) {
            // Reached on null input, on an empty or sign-only buffer, or on a value beyond int
            // range.
            return 0;
        }

    }
}
