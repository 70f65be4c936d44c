/*
 * Keeps one private static application Context, which starts as null.
 */
package com.lanvezo.app.util;

import android.content.Context;

public class BestvComponentsPreloader {
	private static Context appContext = null;
}
