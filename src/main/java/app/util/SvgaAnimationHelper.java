package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays gift animations in an SVGAImageView: one pass per play, then the finish listener is told
 * so the next gift can follow. The picture comes from the gift's URL; a pass lasts PLAY_MILLIS.
 */
public class SvgaAnimationHelper {

    /** How long one gift animation stays on screen. */
    public static final long PLAY_MILLIS = 3000;

    public interface OnFinishListener {
        void onFinish();
    }

    public Context context;
    public SVGAImageView imageView;
    public OnFinishListener finishListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (imageView != null) {
                imageView.stopAnimation();
            }
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
    };

    public SvgaAnimationHelper(Context context, SVGAImageView imageView) {
        this(context, imageView, null);
    }

    public SvgaAnimationHelper(Context context, SVGAImageView imageView, OnFinishListener listener) {
        this.context = context;
        this.imageView = imageView;
        this.finishListener = listener;
    }

    /** Sets the view up for single passes that clear the picture when they end. */
    public void prepare() {
        if (imageView != null) {
            imageView.setLoops(1);
            imageView.setClearsAfterStop(true);
        }
    }

    /** For list cells that show a still picture: nothing plays, the picture stays after a stop. */
    public void init() {
        if (imageView != null) {
            imageView.setLoops(1);
            imageView.setClearsAfterStop(false);
        }
    }

    /** Stops what a recycled cell was playing, keeping its picture. */
    public void reset() {
        handler.removeCallbacks(finishTask);
        if (imageView != null && imageView.isAnimating()) {
            imageView.stopAnimation(false);
        }
    }

    /** Plays the animation at url once; an empty url finishes at once. */
    public void play(String url) {
        handler.removeCallbacks(finishTask);
        if (imageView == null || TextUtils.isEmpty(url)) {
            handler.post(finishTask);
            return;
        }
        ImageLoader.loadImage(context, imageView, url);
        imageView.startAnimation();
        handler.postDelayed(finishTask, PLAY_MILLIS);
    }

    public void stop() {
        handler.removeCallbacks(finishTask);
        if (imageView != null) {
            imageView.stopAnimation();
        }
    }
}
