package app.util.crash;

/** What CrashHandlerUtils reports about the exceptions no code caught. */
public interface CrashCallback {
    /** Every uncaught exception, first, whatever thread threw it. */
    void onExceptionCaught(Throwable e);

    /** The main thread died: the screen may stay black from now on. */
    void onMayBeBlackScreen(Throwable e);

    /** A thread other than the main one died; the app goes on. */
    void onUncaughtExceptionHappened(Thread t, Throwable e);

    /** The app started again within a short time after the main thread died. */
    void onEnterSafeMode();
}
