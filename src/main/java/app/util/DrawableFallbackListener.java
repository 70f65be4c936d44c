/*
 * Glide listener for drawable loads that, on failure, posts a DrawableFallbackRunnable to the view
 * so the fallback image is set after this callback returns. The runnable reads the public view and
 * fallbackResId fields. A successful load is left entirely to Glide.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableFallbackListener implements RequestListener<Drawable> {

    public final ImageView view;
    public final int fallbackResId;

    public DrawableFallbackListener(ImageView view, int fallbackResId) {
        this.view = view;
        this.fallbackResId = fallbackResId;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("Glide", "失败");
        // 通过 post 设置失败图片
        view.post(new DrawableFallbackRunnable(this));
        // Returning false lets Glide's target run its own failure handling, and the posted
        // fallback runs after it, so the fallback is not overwritten.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
