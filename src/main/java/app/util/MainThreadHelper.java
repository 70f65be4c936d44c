package app.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class MainThreadHelper {
    public static MainThreadLogger instance;

    public static class MainThreadLogger extends Bus {//在主线程中调用post

        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public MainThreadLogger(ThreadEnforcer logContext) {
            super(logContext);
        }

        @Override
        public void post(Object message) {
            // The parent's post() only ever runs on the main thread. Other threads repost the same
            // call to the main looper, where this check then passes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(message);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        post(message);
                    }
                });
            }
        }

        /** Same as {@link #post(Object)}. */
        public void postEvent(Object message) {
            post(message);
        }
    }

    /**
     * Lazily creates one shared logger. The second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static Bus getInstance() {
        if (instance == null) {
            synchronized (MainThreadHelper.class) {
                if (instance == null) {
                    instance = new MainThreadLogger(ThreadEnforcer.ANY);
                }
            }
        }

        return instance;
    }

}
