package ai.movi.internal;

import ai.movi.Movi;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\0 \u001b2\u00020\u0001:\u0001\u001bB\u0005\u00a2\u0006\u0002\u0010\u0002J\r\u0010\u0012\u001a\u00020\u0013H\0\u00a2\u0006\u0002\b\u0014J\u0015\u0010\u0015\u001a\u00020\u00132\u0006\u0010\u0016\u001a\u00020\u0017H\0\u00a2\u0006\u0002\b\u0018J\b\u0010\u0019\u001a\u00020\u0013H\u0016J\u0006\u0010\u001a\u001a\u00020\u0013R\"\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0004@BX\u0086\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0080\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Lai/movi/internal/LooperThread;", "Ljava/lang/Thread;", "()V", "<set-?>", "Landroid/os/Handler;", "mHandler", "getMHandler", "()Landroid/os/Handler;", "mLooper", "Landroid/os/Looper;", "renderContext", "Lai/movi/internal/MoviContext;", "getRenderContext$MoviPlayerSDK_release", "()Lai/movi/internal/MoviContext;", "setRenderContext$MoviPlayerSDK_release", "(Lai/movi/internal/MoviContext;)V", "started", "", "awaitStarted", "", "awaitStarted$MoviPlayerSDK_release", "dispatch", "runnable", "Ljava/lang/Runnable;", "dispatch$MoviPlayerSDK_release", "run", "shutdown", "Companion", "MoviPlayerSDK_release"}, k = 1)
public final class LooperThread extends Thread {
    public static final Companion Companion = new Companion();
    @Nullable
    private volatile Handler mHandler;
    private volatile Looper mLooper;
    @Nullable
    private MoviContext renderContext;

    public LooperThread() {
        super("Java GLThread");
    }

    @JvmStatic
    private static final native void moviRenderThreadStartup();

    @Nullable
    public final Handler getMHandler() {
        return mHandler;
    }

    public final void shutdown() throws InterruptedException {
        Looper looper = this.mLooper;
        if (looper != null) {
            looper.quitSafely();
        }
        this.mLooper = null;
        this.mHandler = null;
        join();
    }

    @Nullable
    public final MoviContext getRenderContext() {
        return this.renderContext;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.mLooper = Looper.myLooper();
        this.mHandler = new Handler();
        Companion.start(Companion);
        EGLContext context = Movi.Companion.getMainContext$MoviPlayerSDK_release();
        if (context == null) {
            throw new RuntimeException("No available EGL Context");
        }
        MoviContext moviContext = new MoviContext(context);
        if (!moviContext.makeCurrent()) {
            throw new RuntimeException("Unable to make EGLContext current for render thread");
        }
        this.renderContext = moviContext;
        Looper.loop();
    }

    public final void dispatch(@NotNull Runnable runnable) {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public static final class Companion {
        private Companion() {
        }


        @JvmStatic
        private final void startup() {
            LooperThread.startRenderThread();
        }

        // Gives the outer class access to the private startup method.
        public static final void start(Companion companion) {
            companion.startup();
        }
    }

    // Gives the companion access to the private native method.
    public static final void startRenderThread() {
        moviRenderThreadStartup();
    }
}
