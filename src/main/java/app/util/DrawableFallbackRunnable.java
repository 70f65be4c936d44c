/*
 * Shows the listener's fallback resource on its view and then starts ImageAnimator on that view,
 * once the runnable has been posted to the view.
 */
package app.util;

public class DrawableFallbackRunnable implements Runnable {

    private final DrawableFallbackListener mListener;

    public DrawableFallbackRunnable(DrawableFallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        mListener.view.setImageResource(mListener.fallbackResId);
        // 开启动画
        ImageAnimator.startAnimation(mListener.view);
    }
}
