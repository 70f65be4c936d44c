/*
 * Plays a GIF inside an ImageView by drawing decoded frames into one working bitmap. A
 * java.util.Timer ticks on its own thread every 1000/mSpeed ms and posts message 1 to a Handler on
 * the view's thread. There handleMessage paints the current frame of the MplusGifEngine, advances
 * it and shows the bitmap. mSpeed is frames per second, 12 by default, and is lowered to match the
 * GIF's frame delays. Each setGif variant stops and disposes the previous GIF before loading.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.qualezo.sdk.show.base.MplusBitmap;
import cn.com.qualezo.sdk.show.base.MplusGifEngine;
import cn.com.qualezo.sdk.util.MUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class MplusGifImageView extends ImageView implements
		Handler.Callback {
	private MplusGifEngine mGif;
	private float mSpeed = 12;
	private boolean mIsSetSpeed = false;
	private Timer mGifTimer;
	private Handler mGifMsgHandler;
	private Bitmap mCurrPic;

	public MplusGifImageView(Context context) {
		super(context);
		init();
	}

	public MplusGifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MplusGifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Uses this view as callback on the creating thread's looper, so timer ticks are handled
		// on that thread.
		mGifMsgHandler = new Handler(this);
	}

	/**
	 * Fixes the rate and keeps handleMessage from lowering it, though loadGifSpeed can still lower
	 * it when a GIF is set. stopGif resets the value to 12 if a timer was running, while the flag
	 * stays set.
	 */
	public void setGifSpeed(int speed) {
		mSpeed = speed;
		mIsSetSpeed = true;
	}

	public void stopGif() {
		if (mGifTimer != null) {
			mGifMsgHandler.removeMessages(1);
			mGifTimer.cancel();
			mSpeed = 12;
		}
		if (mGif != null) {
			mGif.dispose();
			mGif = null;
		}
	}

	private void startGif() {
		// Period in ms: 12 fps gives 83 and 10 fps gives 100; a speed of 0 falls back to 100.
		int delay = mSpeed != 0 ? (int) (1000.0 / mSpeed) : 100;
		mGifTimer = new Timer();
		mGifTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				mGifMsgHandler.sendMessage(msg);
			}
		}, 0, delay);
	}
	
	public void setBmp(Bitmap bmp) {
		stopGif();
		if (bmp != null) {
			if (mCurrPic != null && !mCurrPic.isRecycled()) {
				mCurrPic.recycle();
			}
			// The view takes over the bitmap and recycles it when it is replaced or the view is
			// detached.
			this.mCurrPic = bmp;
			MUtils.setSuitableBitmap(this, bmp);
		}
	}

	public void setGif(MplusGifEngine pBase) {
		stopGif();
		// With mGif cleared by stopGif, this first clearGif sizes the working bitmap from the
		// view's bounds; the second, after loading, resizes it to the GIF.
		clearGif();
		mGif = pBase;
		loadGifSpeed();
		clearGif();
		startGif();
	}
	
	private void loadGifSpeed(){
		if (mGif != null && mGif.getImage() != null) {
			int delay = mGif.getImage().getDelay();
			// Delays under 100 ms count as 100, so the speed is at most 10 fps: a 50 ms delay
			// gives 10 and a 200 ms delay gives 5. The speed is only ever lowered here.
			float tempSpeed = 1000.0f / (delay <= 100 ? 100 : delay);
			if (tempSpeed < mSpeed) {
				mSpeed = tempSpeed;
			}
		}
	}

	public void setGif(int pImageId) {
		try {
			stopGif();
			clearGif();
			loadGifFromStream(getResources().openRawResource(pImageId));
			loadGifSpeed();
			clearGif();
			startGif();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setGif(InputStream gifIs) {
		if (gifIs == null) {
			return;
		}
		try {
			stopGif();
			clearGif();
			loadGifFromStream(gifIs);
			loadGifSpeed();
			clearGif();
			startGif();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadGifFromStream(InputStream gifIs) {
		// Reads the whole stream into memory one byte at a time; both streams are closed in every
		// case.
		ByteArrayOutputStream gifOs = new ByteArrayOutputStream();
		try {
			int tempByte;
			while ((tempByte = gifIs.read()) != -1) {
				gifOs.write(tempByte);
			}
			byte[] gifBytes = gifOs.toByteArray();
			// If reading fails, mGif stays null and handleMessage ignores the timer ticks.
			mGif = MplusGifEngine.CreateGifImage(gifBytes);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			MUtils.closeStream(gifOs);
			MUtils.closeStream(gifIs);
		}
	}

	@Override
	public boolean handleMessage(Message pMsg) {
		if (mGif != null) {
			try {
				// The current frame is taken before advancing, so the first tick shows the first
				// frame.
				MplusBitmap mSBmp = mGif.getImage();
				mGif.nextFrame();
				if (mSBmp != null && mSBmp.getBitmap() != null
						&& !mSBmp.getBitmap().isRecycled()) {
					// Recreates the working bitmap if it is missing.
					if (mCurrPic == null) {
						clearGif();
					}
					if (mCurrPic != null) {
						drawGifFrame(mSBmp);
						setImageBitmap(mCurrPic);
					}
					if (!mIsSetSpeed) {// 如果用户没有设置速度，那么我们自己来计算
						// Without a caller-set speed, a frame with a longer delay slows playback
						// by restarting the timer at the lower rate, never at a higher one.
						int delay = mSBmp.getDelay();
						float tempSpeed = 1000.0f / (delay <= 100 ? 100 : delay);
						if (tempSpeed < mSpeed) {
							mSpeed = tempSpeed;
							mGifTimer.cancel();
							startGif();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private void drawGifFrame(MplusBitmap pGifFrame) {
		if (mCurrPic == null || mGif == null || mCurrPic.getWidth() <= 0 || mCurrPic.getHeight() <= 0 
				|| mGif.getWidth() <= 0 || mGif.getHeight() <= 0) {
			return;
		}

		Canvas gifCanvas = new Canvas();

		// Drawing on a Canvas needs a mutable bitmap, so an immutable one is replaced by an
		// ARGB_4444 copy and then recycled.
		if (!mCurrPic.isMutable()) {
			Bitmap tmpBitmap = mCurrPic;
			mCurrPic = mCurrPic.copy(Bitmap.Config.ARGB_4444, true);
			tmpBitmap.recycle();
		}
		gifCanvas.setBitmap(mCurrPic);
		
		float bmpRatio = (float) (mCurrPic.getWidth() * 1.0)
				/ mCurrPic.getHeight();
		float gifRatio = (float) (mGif.getWidth() * 1.0) / mGif.getHeight();
		// Fits the GIF's aspect ratio inside the bitmap and centres it. Example: for a 400x200
		// bitmap and a 100x100 GIF, 2 > 1, so the area is 200x200 and a frame at x offset 10
		// starts at 10*200/100 + 100 = 120.
		int tempWidth, tempHeight;
		// 需要按照GIF的比例来进行计算
		if (bmpRatio > gifRatio) {
			tempHeight = mCurrPic.getHeight();
			tempWidth = Math.round(tempHeight * gifRatio);
		} else {
			tempWidth = mCurrPic.getWidth();
			tempHeight = Math.round(tempWidth / gifRatio);
		}

		int left = pGifFrame.getOffsetX() * tempWidth / mGif.getWidth()
				+ (mCurrPic.getWidth() - tempWidth) / 2;
		int top = pGifFrame.getOffsetY() * tempHeight / mGif.getHeight()
				+ (mCurrPic.getHeight() - tempHeight) / 2;
		Rect mBitRect = new Rect(0, 0, pGifFrame.getBitmap().getWidth(),
				pGifFrame.getBitmap().getHeight());
		Rect mPageRect = new Rect(left, top, pGifFrame.getBitmap().getWidth()
				* tempWidth / mGif.getWidth() + left, pGifFrame.getBitmap()
				.getHeight() * tempHeight / mGif.getHeight()
				+ top);
		// The canvas is not cleared, so areas the new frame doesn't cover keep what earlier frames
		// drew.
		gifCanvas.drawBitmap(pGifFrame.getBitmap(), mBitRect, mPageRect, null);
		gifCanvas.save();
	}
	
	/**
	 * Returns the working bitmap, which this view may later recycle.
	 */
	public Bitmap getImageBitmap(){
		return mCurrPic;
	}
	
	private void clearGif() {
		try {
			Rect tempRect = new Rect();
			getHitRect(tempRect);
			int width = tempRect.width();
			int height = tempRect.height();
			// Takes the size from the GIF when one is loaded, otherwise from the view's hit rect.
			// A zero size, for example before layout, leaves the current bitmap unchanged.
			if (mGif != null) {
				width = mGif.getWidth();
				height = mGif.getHeight();
			}
			if (width <= 0 || height <= 0) {
				return;
			}
			if (mCurrPic != null) {
				mCurrPic.recycle();
			}
			mCurrPic = Bitmap.createBitmap(
					width,height, Bitmap.Config.ARGB_4444);
			MUtils.setSuitableBitmap(this, mCurrPic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer and releases the engine and the working bitmap when the view leaves the
		// window.
		stopGif();
		if (mCurrPic != null && !mCurrPic.isRecycled()) {
			mCurrPic.recycle();
		}
		setImageBitmap(null);
	}
}
