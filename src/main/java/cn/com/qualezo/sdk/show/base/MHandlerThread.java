package cn.com.qualezo.sdk.show.base;

import android.os.Handler;
import android.os.Looper;

/**
 * A controller's request thread: a looper thread that runs its MRunContent once when it starts
 * and again each time it is posted, optionally after a delay. stopThread drops pending runs and
 * ends the looper.
 */
public class MHandlerThread extends Thread {

	private MRunContent mRunContent;
	private volatile Handler mHandler;
	private volatile boolean mQuit = true;
	private boolean mStopRequested = false;

	public MHandlerThread() {
		super("MplusHandlerThread");
	}

	public void setRunContent(MRunContent runContent) {
		this.mRunContent = runContent;
	}

	/** True until the thread runs, and again once it was stopped. */
	public boolean isQuit() {
		return mQuit;
	}

	@Override
	public void run() {
		Looper.prepare();
		synchronized (this) {
			if (mStopRequested) {
				mQuit = true;
				return;
			}
			mHandler = new Handler(Looper.myLooper());
			mQuit = false;
			notifyAll();
		}
		postRunable();
		Looper.loop();
		mQuit = true;
	}

	public void postRunable() {
		postRunable(0);
	}

	/** Runs the content after the given milliseconds; ignored before start or after stop. */
	public void postRunable(long delayMillis) {
		Handler handler = mHandler;
		final MRunContent content = mRunContent;
		if (handler == null || content == null || mQuit) {
			return;
		}
		handler.removeCallbacks(content);
		if (delayMillis > 0) {
			handler.postDelayed(content, delayMillis);
		} else {
			handler.post(content);
		}
	}

	public void stopThread() {
		Handler handler;
		synchronized (this) {
			mStopRequested = true;
			handler = mHandler;
			mQuit = true;
			mHandler = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler.getLooper().quit();
		}
	}
}
