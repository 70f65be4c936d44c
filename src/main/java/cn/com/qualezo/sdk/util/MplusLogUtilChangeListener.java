package cn.com.qualezo.sdk.util;

/**
 * Told each time the Mplus log buffer changes (a line added or the buffer cleared).
 */
public interface MplusLogUtilChangeListener {
	void onChanged();
}
