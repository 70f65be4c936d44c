/*
 * Wraps a static, process-wide scheduled pool of four threads built by MThreadFactory. Tasks can
 * run once, repeat with a fixed delay, or be submitted to get a Future. Null tasks are ignored
 * rather than rejected.
 */
package cn.com.qualezo.sdk.base.Thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MThreadPoolExecutor {

	/***
	 * 初始化线程池4条
	 */
	private final static ScheduledExecutorService executorService = Executors.newScheduledThreadPool(4, new MThreadFactory());

	/**
	 * 多线程操作
	 * @param runnable 操作
	 */
	public static void execute(Runnable runnable) {
		if (runnable != null) {
			executorService.execute(runnable);
		}

	}

	/**
	 * 固定间隔的定时操作
	 * @param runnable 操作
	 */
	public static void scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
		if (runnable != null) {
			executorService.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
		}
	}

	/**
	 * 有返回值的线程池操作
	 * @param callable 操作
	 * @return 返回对象
	 */
	public static Future submit(Callable callable) {
		if (callable != null) {
			return executorService.submit(callable);
		}

		// A null callable yields a null Future instead of an exception, so callers must check the
		// result.
		return null;
	}

	/**
	 * 关闭线程池，最多等待2秒后强制关闭
	 */
	public static void shutdown() {
		try {
			executorService.shutdown();
			// shutdown stops new tasks, and the wait of up to 2000 ms lets running tasks finish
			// before shutdownNow interrupts whatever remains. The pool is static and final, so
			// after this call any further execute or submit is rejected.
			executorService.awaitTermination(2000, TimeUnit.MILLISECONDS);
			executorService.shutdownNow();
		} catch (InterruptedException e) {
			executorService.shutdownNow();
		}
	}
}
