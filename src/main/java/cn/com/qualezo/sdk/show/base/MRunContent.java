package cn.com.qualezo.sdk.show.base;

/**
 * The work a controller's request thread runs each time it is posted.
 */
public abstract class MRunContent implements Runnable {

	@Override
	public abstract void run();
}
