/*
 * The end time is kept as an absolute elapsedRealtime value, and a handler on the main looper
 * re-posts a single MSG for each tick. pause stores the time left, and resume rebuilds the end
 * time from it. Every method and handleMessage take the timer's own lock, so onTick and onFinish
 * run while that lock is held.
 */
package cn.com.qualezo.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed. onTick gets the milliseconds left and the percent
 * of the whole time already used (0-100); onFinish runs once when the time is used up. Callbacks run on
 * the main thread.
 */
public abstract class MCountdownTimer {

	private static final int MSG = 1;

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;
	private long mPauseTimeRemaining;
	private boolean mCancelled = false;
	private boolean mPaused = false;

	public MCountdownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public synchronized final MCountdownTimer start() {
		mCancelled = false;
		mPaused = false;
		// A zero or negative length skips ticking and calls onFinish right away, on the thread
		// that called start.
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;
		}
		// elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
		// end time cannot move when the user changes the clock.
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		// Dropping any pending MSG means a second start replaces the running countdown instead of
		// starting a second tick chain.
		mHandler.removeMessages(MSG);
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}

	public synchronized final void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
	}

	public synchronized final void pause() {
		if (mCancelled || mPaused) {
			return;
		}
		// Example: a 5000 ms timer paused 2000 ms in stores 3000 ms left.
		mPauseTimeRemaining = mStopTimeInFuture - SystemClock.elapsedRealtime();
		mPaused = true;
		mHandler.removeMessages(MSG);
	}

	public synchronized final void resume() {
		if (mCancelled || !mPaused) {
			return;
		}
		mPaused = false;
		// The stored time is counted from now, so the 3000 ms left run in full after the pause.
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mPauseTimeRemaining;
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
	}

	public void onTick(long millisUntilFinished, int percent) {
	}

	public abstract void onFinish();

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			synchronized (MCountdownTimer.this) {
				if (mCancelled || mPaused) {
					return;
				}
				final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
				if (millisLeft <= 0) {
					onFinish();
					return;
				}
				long lastTickStart = SystemClock.elapsedRealtime();
				// Multiplying by 100 before dividing keeps integer precision: with 5000 ms total
				// and 3800 ms left, 1200*100/5000 gives 24.
				int percent = (int) ((mMillisInFuture - millisLeft) * 100 / mMillisInFuture);
				onTick(millisLeft, percent);
				long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
				long delay;
				// In the last partial interval the wait is only the time left, so onFinish lands
				// close to the end time; with a 1000 ms interval and 300 ms left, the next message
				// comes in about 300 ms.
				if (millisLeft < mCountdownInterval) {
					delay = millisLeft - lastTickDuration;
					if (delay < 0) {
						delay = 0;
					}
				} else {
					delay = mCountdownInterval - lastTickDuration;
					// A slow onTick skips whole intervals instead of catching up: with a 1000 ms
					// interval and a 2300 ms tick, -1300 becomes -300 and then 700.
					while (delay < 0) {
						delay += mCountdownInterval;
					}
				}
				sendMessageDelayed(obtainMessage(MSG), delay);
			}
		}
	};
}
