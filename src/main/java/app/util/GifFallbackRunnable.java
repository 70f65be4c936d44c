/*
 * Puts the listener's static fallback resource on its view, then starts ImageAnimator on that
 * view; GifFallbackListener queues it through View.post.
 */
package app.util;

public class GifFallbackRunnable implements Runnable {

    private final GifFallbackListener mListener;

    public GifFallbackRunnable(GifFallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        // 加载失败，设置静态图
        mListener.view.setImageResource(mListener.fallbackResId);
        // 开启动画
        ImageAnimator.startAnimation(mListener.view);
    }
}
