package app.util;

/** Receives the yes/no answer of an asynchronous check (for example whether a preview is allowed). */
public interface ResultCallback {
    void onResult(boolean success);
}
