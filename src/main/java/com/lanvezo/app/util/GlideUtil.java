/*
 * Loads a URL into an ImageView through Glide, either as an animated GIF with a cross-fade or as a
 * bitmap, caching both the source and the decoded result on disk. The placeholder is applied only
 * when it has been set to a positive resource id, and the default ad placeholder constant is not
 * applied on its own. Success and failure callbacks reach the caller only if setListener was
 * called before loadImage, because the Glide listener is attached when the request is built.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideUtil {
    public static final String TAG = "GlideUtil";
    private Context mContext;
    public final int DEFAULT_AD_PLACEHOLDER = R.drawable.ad_pre_video_default;

    private int adPlaceHolderResId = 0;
    private CommonRequestListener commonRequestListener = null;
    private IGlideLoadListener listener = null;

    public interface IGlideLoadListener{
        void onGlideLoadSuccess();
        void onGlideLoadError();
    }

    public GlideUtil(Context context) {
        mContext = context;
    }

    public void loadImage(String url, ImageView target, boolean isGif) {
        RequestManager requestManager = Glide.with(mContext);
        // The GIF and bitmap branches build their requests the same way except for the decode type
        // and the cross-fade transition.
        if(isGif){
            RequestBuilder<GifDrawable> builder = requestManager.asGif().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade());
            if(adPlaceHolderResId > 0){
                builder.placeholder(adPlaceHolderResId);
            }
            if(commonRequestListener != null){
                builder.listener(commonRequestListener);
            }
            builder.into(target);
        }else{
            RequestBuilder<Bitmap> bitmapRequestBuilder = requestManager.asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
            if(adPlaceHolderResId > 0){
                bitmapRequestBuilder.placeholder(adPlaceHolderResId);
            }
            if(commonRequestListener != null){
                bitmapRequestBuilder.listener(commonRequestListener);
            }

            bitmapRequestBuilder.into(target);
        }
    }

    /**
     * Returns false from both callbacks, so Glide still performs its normal handling, such as
     * setting the image or the error drawable, after the caller is notified.
     */
    class CommonRequestListener implements RequestListener{

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            if(listener != null){
                listener.onGlideLoadError();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if(listener != null){
                listener.onGlideLoadSuccess();
            }
            return false;
        }
    };

    /**
     * 注册,监听加载成功,失败等事件
     */
    public void setListener(final IGlideLoadListener ll){
        // A CommonRequestListener is created even when ll is null; its callbacks then do nothing.
        listener = ll;
        commonRequestListener = new CommonRequestListener();
    }

    public int getAdPlaceHolderResId() {
        return adPlaceHolderResId;
    }

    public void setAdPlaceHolderResId(int adPlaceHolderResId) {
        this.adPlaceHolderResId = adPlaceHolderResId;
    }
}
