package cn.com.qualezo.sdk.base.Thread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A worker thread of the Mplus pool, named after the pool's thread count when it was made.
 */
public class MThread extends Thread {

	public MThread(Runnable runnable, AtomicInteger count) {
		super(runnable, "MplusThread-" + count.get());
		setDaemon(false);
		setPriority(Thread.NORM_PRIORITY);
	}
}
