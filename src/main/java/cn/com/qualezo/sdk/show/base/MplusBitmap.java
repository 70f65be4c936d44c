package cn.com.qualezo.sdk.show.base;

import android.graphics.Bitmap;

/**
 * One GIF frame: its image, where it sits in the GIF and how long it shows (milliseconds).
 */
public class MplusBitmap {

	private Bitmap bitmap;
	private int delay;
	private int offsetX;
	private int offsetY;

	public MplusBitmap(Bitmap bitmap, int delay, int offsetX, int offsetY) {
		this.bitmap = bitmap;
		this.delay = delay;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getDelay() {
		return delay;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}
}
