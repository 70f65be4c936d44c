/*
 * Collects SDK log messages. addLog writes to Logcat and to a shared in-memory buffer only while
 * MplusManager reports log mode on, and tells the registered listener after each append; clearLog
 * empties the buffer and notifies the listener too. Error logs always go to Logcat under their own
 * tag, whatever the log mode.
 */
package cn.com.qualezo.sdk.util;

import android.util.Log;

import cn.com.qualezo.sdk.base.util.MStringUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MLogUtil {

	public static final String tag = "Mplus";
	public static final String tagError = "MplusError";
	public static final String tag_test = "MTest";
	public static MplusLogUtilChangeListener listener;
	/**
	 * Shared buffer of logged lines, one message per line; setSb replaces it for all later
	 * appends.
	 */
	public static StringBuffer sb = new StringBuffer();

	public static void setListener(MplusLogUtilChangeListener l) {
		listener = l;
	}

	public static StringBuffer getSb() {
		return sb;
	}

	public static void setSb(StringBuffer sb) {
		MLogUtil.sb = sb;
	}

	public static void addLog(String msg) {
		// With log mode off nothing is buffered, printed or signalled.
		if (MplusManager.getLogMode()) {
			if (!MStringUtil.isNullOrEmpty(msg)) {
				sb.append(msg + "\n");
				Log.v(tag, msg);

				if (listener != null) {
					listener.onChanged();
				}
			}
		}

	}

	public static void testLog(String msg) {
		Log.d(tag_test, msg);
	}

	public static void addErrorLog(String msg) {
		// Unlike addLog, this is not tied to log mode; null or empty messages are dropped.
		if (!MStringUtil.isNullOrEmpty(msg)) {
			Log.e(tagError, msg);
		}
	}

	/**
	 * Writes under the error tag, the same as addErrorLog.
	 */
	public static void addTestLog(String msg){
		if (!MStringUtil.isNullOrEmpty(msg)) {
			Log.e(tagError, msg);
		}
	}

	public static void clearLog() {
		sb.setLength(0);

		if (listener != null) {
			listener.onChanged();
		}
	}

	public static String getNowTime() {
		String nowTime = "";
		try {
			// Returns "" if formatting throws.
			nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowTime;
	}

}
