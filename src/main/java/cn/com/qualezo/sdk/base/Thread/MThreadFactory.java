/*
 * Builds MThread instances for the pool, incrementing the shared counter and then passing the
 * AtomicInteger object itself to each new thread.
 */
package cn.com.qualezo.sdk.base.Thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class MThreadFactory implements ThreadFactory {

	private AtomicInteger atomicInteger = new AtomicInteger(0);

	@Override
	public Thread newThread(Runnable runnable) {
		atomicInteger.incrementAndGet();
		return new MThread(runnable, atomicInteger);
	}
}
