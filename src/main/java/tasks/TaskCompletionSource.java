package tasks;

import bolts.Task;

/**
 * A {@link TaskCompletionSource} serves as the container for a {@link Task} produced
 * by some service. You can use a
 * {@link TaskCompletionSource} to create a {@link Task} directly, and transition to
 * one of the final states by calling {@link #setResult(Object)}, {@link #setError(Exception)}, or
 * {@link #trySetResult(Object)}, {@link #trySetError(Exception)}. This gives you the opportunity
 * to lazily determine the Task data.
 * <p>
 * For example, when bridging from another system to {@link Task}, you can do:
 * <pre>final TaskCompletionSource<SomeType> tcs = TaskCompletionSource<SomeType>();
 * someAsynchronousService.doSomething(new Callback<SomeType>() {
 *   public void onComplete(String err, SomeType result) {
 *     if (err != null) { tcs.setError(Exception(err)); }
 *     else { tcs.setResult(result); }
 *   }
 *  });
 *  return tcs.getTask();</pre>
 */
public class TaskCompletionSource<TResult> {
	/**
	 * Exposed both as this field and through getTask(); both give the same instance, so completing
	 * through either is visible to all holders.
	 */
	public final bolts.TaskCompletionSource<TResult> source = new bolts.TaskCompletionSource<TResult>();
	public final Task<TResult> task = source.getTask();

    /**
     * Creates a new unfinished {@link TaskCompletionSource}.
     */
    public TaskCompletionSource() { }

    /**
     * Returns the {@link Task} associated with this {@link TaskCompletionSource}.
     */
    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Completes the task by marking it as cancelled.
     *
     * @throws IllegalStateException If this task is already completed.
     */
    public void setCancelled() {
        // Throwing variant. Use trySetCancelled instead when another path, such as a timeout
        // racing the callback, may already have completed the task.
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Completes the task by setting the error.
     *
     * @throws IllegalStateException If this task is already completed.
     */
    public void setError(final Exception error) {
        // Throws rather than silently ignoring a second completion, so a double report from the
        // bridged system is noticed.
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * Completes the task by setting the result.
     *
     * @throws IllegalStateException If this task is already completed.
     */
    public void setResult(final TResult result) {
        // Same rule as setError: only one final state is accepted, and later attempts here throw.
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Completes the task by marking it as cancelled.
     *
     * @return True if the operation succeeded, or false if the task is already completed.
     */
    public boolean trySetCancelled() {
        // Delegates directly; the Task decides whether the transition is allowed and reports it
        // through the return value.
        return source.trySetCancelled();
    }


    /**
     * Completes the task by setting the error.
     *
     * @return True if the operation succeeded, or false if the task is already completed.
     */
	public boolean trySetError(final Exception error) {
        // Returns false instead of throwing, so this is the call to use when several paths may
        // race to finish the task.
        return source.trySetError(error);
    }

    /**
     * Completes the task by setting the result.
     *
     * @return True if the operation succeeded, or false if the task is already completed.
     */
    public boolean trySetResult(final TResult result) {
        return source.trySetResult(result);
    }
}
