// Stand-in for FrameAnimView (com.haohaohu.frameanimview, JitPack only, not served by any registry): decodes drawable frames one by one off the main thread and hands each to the listener every delay ms.
package com.haohaohu.frameanimview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class FrameAnimation {
    private final Resources resources;
    private final boolean loop;
    private final int delay;
    private final boolean supportInBitmap;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private OnImageLoadListener listener;
    private int[] frames;
    private int index;
    private int generation;
    /** Two bitmaps used in turn, so the one on screen is never decoded into. */
    private final Bitmap[] reusable = new Bitmap[2];
    private int slot;

    private FrameAnimation(Builder builder) {
        resources = builder.resources;
        loop = builder.loop;
        delay = builder.delay;
        supportInBitmap = builder.supportInBitmap;
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.listener = listener;
    }

    /** Starts showing the given frames from the first; a running animation is replaced. */
    public synchronized void play(int[] resIds) {
        stop();
        frames = resIds;
        index = 0;
        final int gen = ++generation;
        if (decodeThread == null) {
            decodeThread = new HandlerThread("FrameAnimation");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                step(gen);
            }
        });
    }

    private void step(final int gen) {
        final int[] f;
        final int i;
        synchronized (this) {
            if (gen != generation || frames == null || frames.length == 0) {
                return;
            }
            f = frames;
            if (index >= f.length) {
                if (!loop) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onFinish();
                        }
                    });
                    return;
                }
                index = 0;
            }
            i = index++;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        if (supportInBitmap && reusable[slot] != null) {
            options.inBitmap = reusable[slot];
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(resources, f[i], options);
        } catch (IllegalArgumentException e) {
            options.inBitmap = null;
            bitmap = BitmapFactory.decodeResource(resources, f[i], options);
        }
        if (supportInBitmap && bitmap != null) {
            reusable[slot] = bitmap;
            slot = 1 - slot;
        }
        final Bitmap frame = bitmap;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation && listener != null && frame != null) {
                    listener.onImageLoad(new BitmapDrawable(resources, frame));
                }
            }
        });
        decodeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step(gen);
            }
        }, delay);
    }

    public synchronized void stop() {
        generation++;
        if (decodeHandler != null) {
            decodeHandler.removeCallbacksAndMessages(null);
        }
    }

    /** Stops and ends the decoding thread. */
    public synchronized void release() {
        stop();
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    public static class Builder {
        private final Resources resources;
        private boolean loop;
        private int delay = 100;
        private boolean supportInBitmap;

        public Builder(Resources resources) {
            this.resources = resources;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /** Milliseconds between frames. */
        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        /** Reuse one bitmap's memory for every frame (frames of the same size). */
        public Builder setSupportInBitmap(boolean supportInBitmap) {
            this.supportInBitmap = supportInBitmap;
            return this;
        }

        public FrameAnimation build() {
            return new FrameAnimation(this);
        }
    }
}
