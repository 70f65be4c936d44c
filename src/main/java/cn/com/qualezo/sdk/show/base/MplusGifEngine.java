package cn.com.qualezo.sdk.show.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

/**
 * Plays a GIF from its bytes: each frame is the GIF drawn at the current time, and nextFrame
 * moves the time on by one frame step, wrapping at the end.
 */
public class MplusGifEngine {

	private static final int FRAME_STEP = 100;

	private Movie mMovie;
	private int mTime = 0;
	private Bitmap mFrame;

	private MplusGifEngine(Movie movie) {
		this.mMovie = movie;
	}

	/**
	 * The engine for the GIF bytes, or null when they are not a readable GIF.
	 */
	public static MplusGifEngine CreateGifImage(byte[] gifBytes) {
		if (gifBytes == null || gifBytes.length == 0) {
			return null;
		}
		try {
			Movie movie = Movie.decodeByteArray(gifBytes, 0, gifBytes.length);
			if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
				return null;
			}
			return new MplusGifEngine(movie);
		} catch (Throwable e) {
			return null;
		}
	}

	public int getWidth() {
		return mMovie == null ? 0 : mMovie.width();
	}

	public int getHeight() {
		return mMovie == null ? 0 : mMovie.height();
	}

	/**
	 * The current frame, or null once disposed.
	 */
	public MplusBitmap getImage() {
		if (mMovie == null) {
			return null;
		}
		if (mFrame == null || mFrame.isRecycled()) {
			mFrame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		}
		mFrame.eraseColor(0);
		mMovie.setTime(mTime);
		mMovie.draw(new Canvas(mFrame), 0, 0);
		return new MplusBitmap(mFrame, FRAME_STEP, 0, 0);
	}

	public void nextFrame() {
		if (mMovie == null) {
			return;
		}
		int duration = mMovie.duration();
		mTime += FRAME_STEP;
		if (duration <= 0 || mTime >= duration) {
			mTime = 0;
		}
	}

	public void dispose() {
		mMovie = null;
		if (mFrame != null && !mFrame.isRecycled()) {
			mFrame.recycle();
		}
		mFrame = null;
	}
}
