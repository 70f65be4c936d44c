/*
 * Plays a frame-by-frame animation in an ImageView from an array resource of drawable ids. A
 * shared FrameAnimator holds the array id and frame rate set by configure, and createTask turns
 * them into a FrameTask for one view. start posts a runnable on the task's Handler that
 * reschedules itself every frameDelay milliseconds and shows the next frame; stop clears the
 * running flag so the loop ends at its next tick and calls the stop listener. Where possible each
 * frame is decoded into one reused bitmap.
 */
package app.dlna;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.lanvezo.app.R;

import app.util.CastManager;

import java.lang.ref.SoftReference;

public class FrameAnimator {
    public int fps = 30;
    public int arrayResId = R.array.adult_play_forward;
    public static FrameAnimator instance;

    public Context context;

    /**
     * Reads each entry of the typed array as a resource id, with 0 for an entry that is not a
     * resource, and recycles the array afterwards.
     */
    private int[] loadFrameIds(int arrayId) {
        TypedArray typedArray = context.getResources().obtainTypedArray(arrayId);
        int length = typedArray.length();
        int[] frameIds = new int[typedArray.length()];
        for (int i = 0; i < length; i++) {
            frameIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return frameIds;
    }

    /**
     * Creates the shared instance on first use and overwrites its array id and fps; tasks created
     * earlier keep the frames and delay they were built with.
     */
    public static FrameAnimator configure(int arrayId, int fps) {
        if (instance == null) {
            instance = new FrameAnimator();
        }
        FrameAnimator frameAnimator = instance;
        frameAnimator.applyConfig(arrayId, fps);
        return frameAnimator;
    }

    public FrameTask createTask(ImageView imageView) {
        return new FrameTask(imageView, loadFrameIds(arrayResId), fps);
    }

    public FrameAnimator() {
        context = CastManager.getInstance().getContext();
    }

    public void applyConfig(int arrayId, int fps) {
        arrayResId = arrayId;
        this.fps = fps;
    }

    public class FrameTask {
        public int[] frameIds;
        public int frameIndex;
        public SoftReference<ImageView> viewRef;
        public boolean running;
        public boolean scheduled;
        public int frameDelay;
        public Handler handler = new Handler();
        public OnAnimStopListener stopListener;
        public Bitmap frameBitmap = null;
        public BitmapFactory.Options decodeOptions;

        public FrameTask(ImageView imageView, int[] frameIds, int fps) {
            this.frameIds = frameIds;
            // Starts at -1 so the first advanceFrame call shows frame 0.
            this.frameIndex = -1;
            this.viewRef = new SoftReference<>(imageView);
            this.running = false;
            this.scheduled = false;
            // Integer milliseconds per frame, e.g. 30 fps gives 1000 / 30 = 33 ms; an fps of 0
            // throws ArithmeticException.
            this.frameDelay = 1000 / fps;
            // Shows the first frame at once; an empty frame array throws here.
            imageView.setImageResource(this.frameIds[0]);
            if (Build.VERSION.SDK_INT >= 11) {
                // Reusable bitmap so every frame is decoded into the same memory
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                this.frameBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                this.decodeOptions = new BitmapFactory.Options();
                this.decodeOptions.inBitmap = this.frameBitmap;
                this.decodeOptions.inMutable = true;
                // Later frames decode at a quarter of their width and height into the reused
                // bitmap.
                this.decodeOptions.inSampleSize = 4;
            }
        }

        /**
         * Steps to the next frame id and wraps to 0 after the last.
         */
        private int advanceFrame() {
            int i = this.frameIndex + 1;
            this.frameIndex = i;
            if (i >= this.frameIds.length) {
                this.frameIndex = 0;
            }
            return this.frameIds[this.frameIndex];
        }

        public synchronized void start() {
            this.running = true;
            // A loop still pending from an earlier start keeps going and now sees running as true,
            // so no second loop is posted.
            if (this.scheduled) {
                return;
            }
            Runnable frameAdvance = new Runnable() {
                @Override
                public void run() {
                    ImageView imageViewTempView = FrameTask.this.viewRef.get();
                    if (FrameTask.this.running && imageViewTempView != null) {
                        FrameTask.this.scheduled = true;
                        // Rescheduling before drawing makes the delay count from the start of this
                        // frame; while the view is not shown, frames do not advance but the loop
                        // keeps ticking.
                        FrameTask.this.handler.postDelayed(this, FrameTask.this.frameDelay);
                        if (imageViewTempView.isShown()) {
                            int frameId = advanceFrame();
                            if (FrameTask.this.frameBitmap != null) {
                                Bitmap decodedBitmap = null;
                                try {
                                    decodedBitmap = BitmapFactory.decodeResource(imageViewTempView.getResources(), frameId, FrameTask.this.decodeOptions);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (decodedBitmap != null) {
                                    imageViewTempView.setImageBitmap(decodedBitmap);
                                    return;
                                }
                                // Decoding into the reused bitmap failed: fall back to plain resources
                                imageViewTempView.setImageResource(frameId);
                                FrameTask.this.frameBitmap.recycle();
                                // With frameBitmap null, this and all later frames use
                                // setImageResource.
                                FrameTask.this.frameBitmap = null;
                                return;
                            }
                            imageViewTempView.setImageResource(frameId);
                        }
                        return;
                    }
                    // Reached once stop was called or the softly held view was cleared, so
                    // stopping takes effect up to one frameDelay later.
                    FrameTask.this.scheduled = false;
                    if (FrameTask.this.stopListener != null) {
                        FrameTask.this.stopListener.onStop();
                    }
                }
            };
            this.scheduled = true;
            this.handler.post(frameAdvance);
        }

        public synchronized void stop() {
            this.running = false;
        }

        public void setOnAnimStopListener(OnAnimStopListener onAnimStopListener) {
            this.stopListener = onAnimStopListener;
        }
    }

    public interface OnAnimStopListener {
        void onStop();
    }

}
