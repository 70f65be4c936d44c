// Stand-in for Huawei HMS (com.huawei.hmf:tasks, not served by any registry): only the members this app calls.
// A finished task: either a result or an exception.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** A task that has already failed with the given exception. */
    public static <T> Task<T> failed(final Exception exception) {
        return new Task<T>() {
            @Override
            public boolean isComplete() {
                return true;
            }

            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public T getResult() {
                throw new IllegalStateException("task failed", exception);
            }

            @Override
            public Exception getException() {
                return exception;
            }
        };
    }
}
