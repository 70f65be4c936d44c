/*
 * GIF counterpart of DrawableFallbackListener: a failed GifDrawable load posts a
 * GifFallbackRunnable, which reads the public view and fallbackResId fields to show a static
 * image. Unlike the drawable version it logs nothing on failure, and a successful load is left to
 * Glide.
 */
package app.util;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GifFallbackListener implements RequestListener<GifDrawable> {

    public final ImageView view;
    public final int fallbackResId;

    public GifFallbackListener(ImageView view, int fallbackResId) {
        this.view = view;
        this.fallbackResId = fallbackResId;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // 通过 post 设置失败图片
        view.post(new GifFallbackRunnable(this));
        // False keeps Glide's own failure handling, and the posted runnable runs after it, so the
        // fallback image stays.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

}
