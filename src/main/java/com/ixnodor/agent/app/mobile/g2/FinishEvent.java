/*
 * Carries the outcome of a finished operation: a byte count, a parameter string and an optional
 * exception whose presence marks failure.
 */
package com.ixnodor.agent.app.mobile.g2;

import java.util.EventObject;

public final class FinishEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final long bytes;
	private final Exception exception;
	private String params="";

	public FinishEvent(Object source, long bytes,String params) {
		this(source, bytes,params, null);
	}

	public FinishEvent(Object source, long bytes,String params, Exception exception) {
		super(source);
		this.bytes = bytes;
		this.params = params;
		this.exception = exception;
	}

	public final long getBytes() {
		return this.bytes;
	}

	public final Exception getException() {
		return this.exception;
	}

	public final String getParams() {
		return this.params;
	}	
	
	/**
	 * Failure is read only from the exception, so events built with the three-argument
	 * constructor, which passes null, never report an error.
	 */
	public final boolean isError() {
		return this.exception != null;
	}
}
