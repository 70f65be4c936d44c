package app.util;

import android.os.Handler;
import android.os.Looper;

import g.l0.a.b;
import g.l0.a.i_2;

public class MainThreadHelper {
    public static MainThreadLogger instance;

    public static class MainThreadLogger extends b {//在主线程中调用i

        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public MainThreadLogger(i_2 logContext) {
            super(logContext);
        }

        @Override
        public void i(Object message) {
            // The parent's i() only ever runs on the main thread. Other threads repost the same
            // call to the main looper, where this check then passes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.i(message);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        i(message);
                    }
                });
            }
        }
    }

    /**
     * Lazily creates one shared logger. The second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static b getInstance() {
        if (instance == null) {
            synchronized (MainThreadHelper.class) {
                if (instance == null) {
                    instance = new MainThreadLogger(i_2.a);
                }
            }
        }

        return instance;
    }

}
