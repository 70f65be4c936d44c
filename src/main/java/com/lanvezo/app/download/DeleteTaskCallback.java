package com.lanvezo.app.download;

/** Progress of removing downloads (tasks and their files): started, done, or failed/cancelled. */
public interface DeleteTaskCallback {
    void onStart();

    void onSuccess();

    default void onError(Throwable error) {
    }

    default void onFailure() {
    }

    default void onCancel() {
    }
}
