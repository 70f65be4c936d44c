package tasks;

import bolts.Task;
import bolts.UnobservedTaskException;

/**
 * {@link UnobservedTaskFinalizer} reports the error of a {@link Task} to the unobserved
 * exception handler when it is finalized without having been cleared.
 */
public class UnobservedTaskFinalizer {
	public Task<?> task;

	public UnobservedTaskFinalizer(final Task<?> from) {
		task = from;
	}

	/**
	 * Call this once the error has been observed; after it, finalize reports nothing for this
	 * task.
	 */
	public void clear() {
		this.task = null;
	}

	@Override
	public void finalize() throws Throwable {
		// super.finalize runs even if the handler throws.
		try {
			final Task<?> task = this.task;
			if (task != null) {
				final Task.UnobservedExceptionHandler ueh = Task.getUnobservedExceptionHandler();
				if (ueh != null) {
					UnobservedTaskException ex = new UnobservedTaskException(task.getError());
					ueh.unobservedException(task, ex);
				}
			}
		} finally {
			super.finalize();
		}
	}
}
