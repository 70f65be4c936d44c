/*
 * Static helpers that load a remote or local image into an ImageView with Glide, each choosing its
 * own placeholder, error image, disk cache mode, size or transform. Nearly every loader follows
 * one path: an empty URL or null context sets a fallback resource directly and stops; otherwise
 * normalizeUrl turns the string into an http(s) or file URI, a string ending in "gif" is decoded
 * with asGif, and anything else takes the default drawable or bitmap path. Most fallback images
 * are picked by AppConstants.isValidSmartDevice() together with
 * BesApplication.getInstance().isFeatureDisabled(), which are read again on each call. The
 * short-named methods at the end only forward to these loaders.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bitmap.BitmapComposer;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.util.BlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {

    /**
     * Instance-held callback, replaced by setOnSelectListener; the static loaders take their
     * callback as a parameter instead.
     */
    public LoadCallback loadCallback;

    /**
     * Cover loader that uses zwt_all_adult when isValidSmartDevice() and isFeatureDisabled() are
     * both true and zwt_all_child otherwise. The same image serves as the directly set image for
     * an empty URL or null context (no request is started then), as the placeholder and as the
     * error image.
     */
    public static void loadWithAdultDefaults(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            boolean isValidSmartDevice = AppConstants.isValidSmartDevice();
            imageView.setImageResource(isValidSmartDevice
                    && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        // DiskCacheStrategy.ALL keeps both the fetched source data and the decoded result on disk,
        // so a repeat load of the same URL need not hit the network.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        // The GIF test is a case-sensitive suffix check on the whole string: "a/b.gif" is decoded
        // with asGif, while "a/b.GIF" takes the default drawable path.
        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Icon loader: icon_vip is set directly for an empty URL or null context and is the error
     * image otherwise. No placeholder is set.
     */
    public static void loadWithDefaultIcon(Context context, ImageView imageView, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl) || context == null) {
            boolean isValidSmartDevice = AppConstants.isValidSmartDevice();
            imageView.setImageResource(isValidSmartDevice ? R.mipmap.icon_vip : R.mipmap.icon_vip);
            return;
        }

        String fullUrl = normalizeUrl(iconUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(AppConstants.isValidSmartDevice() ? R.mipmap.icon_vip : R.mipmap.icon_vip);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Profile photo loader: R.mipmap.myphoto is set directly when there is nothing to load and
     * serves as both placeholder and error image otherwise. No device or feature check is made.
     */
    public static void loadWithMyPhoto(Context context, ImageView imageView, String photoUrl) {
        if (TextUtils.isEmpty(photoUrl) || context == null) {
            imageView.setImageResource(R.mipmap.myphoto);
            return;
        }

        String fullUrl = normalizeUrl(photoUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.myphoto)
                .error(R.mipmap.myphoto);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Header loader with icon_default_header as the direct, placeholder and error image. No flag
     * check is made.
     */
    public static void loadWithDefaultHeader(Context context, ImageView imageView, String headerUrl) {
        if (TextUtils.isEmpty(headerUrl) || context == null) {
            imageView.setImageResource(R.mipmap.icon_default_header);
            return;
        }

        String fullUrl = normalizeUrl(headerUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.icon_default_header)
                .error(R.mipmap.icon_default_header);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Home background loader that picks hometopbg_night by isFeatureDisabled() alone, without the
     * isValidSmartDevice() check the cover loaders use. It is set directly for an empty URL and
     * used as the error image; no placeholder is set.
     */
    public static void loadWithHomeBackground(Context context, ImageView imageView, String bgUrl) {
        if (TextUtils.isEmpty(bgUrl) || context == null) {
            imageView.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopbg_night : R.mipmap.hometopbg);
            return;
        }

        String fullUrl = normalizeUrl(bgUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopbg_night : R.mipmap.hometopbg);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Search background loader with searchleftbg as the direct and error image, and no
     * placeholder.
     */
    public static void loadWithSearchBackground(Context context, ImageView imageView, String bgUrl) {
        if (TextUtils.isEmpty(bgUrl) || context == null) {
            imageView.setImageResource(R.mipmap.searchleftbg);
            return;
        }

        String fullUrl = normalizeUrl(bgUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.searchleftbg);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Same steps and images as loadWithAdultDefaults: the adult cover only when both flags are
     * true, the child cover otherwise, used as the empty-URL image, placeholder and error image.
     */
    public static void loadAdultAwareCover(Context context, ImageView imageView, String coverUrl) {
        if (TextUtils.isEmpty(coverUrl) || context == null) {
            boolean isValidSmartDevice = AppConstants.isValidSmartDevice();
            imageView.setImageResource(isValidSmartDevice
                    && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(coverUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Non-GIF images are decoded to a Bitmap and handed to a SimpleTarget instead of the view, so
     * they can be blended with R.mipmap.bgimage before display; GIFs go straight into the view
     * unblended. Because the view is not the Glide target on the bitmap path, the placeholder and
     * error options are never drawn into it, and the view keeps its previous content until a
     * bitmap arrives.
     */
    public static void loadBitmapWithBackground(Context context, ImageView imageView, String coverUrl) {
        if (TextUtils.isEmpty(coverUrl) || context == null) {
            boolean isValidSmartDevice = AppConstants.isValidSmartDevice();
            imageView.setImageResource(isValidSmartDevice
                    && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(coverUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            // A SimpleTarget built without a size asks Glide for the image at its original size.
            Glide.with(context).asBitmap().load(fullUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        // If blending returns null, the unblended bitmap is shown instead. A null
                        // resource leaves the view unchanged.
                        Bitmap blended = BitmapComposer.blendBitmaps(context, R.mipmap.bgimage, resource);
                        if (blended != null) {
                            imageView.setImageBitmap(blended);
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports the outcome through callback: onSuccess when a resource is ready, onError when
     * loading fails; callback may be null. There is no empty-URL guard, so imageUrl must be
     * non-null because normalizeUrl calls startsWith on it. Both listeners return false, so Glide
     * still puts the result, or nothing, into the view.
     */
    public static void loadWithCallback(Context context, ImageView imageView, String imageUrl, LoadCallback callback) {
        String fullUrl = normalizeUrl(imageUrl);
        // With DiskCacheStrategy.NONE nothing is written to or read from the disk cache, so each
        // call fetches the source again unless Glide still holds the image in memory.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    if (callback != null) callback.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) callback.onSuccess();
                    return false;
                }
            }).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) callback.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) callback.onSuccess();
                    return false;
                }
            }).into(imageView);
        }
    }

    /**
     * The empty-URL image is the adult/child cover, while the placeholder and error image are the
     * newblacktransversalb/transversalb pair under the same two flags. Non-GIF images are also
     * center-cropped; GIFs are not.
     */
    public static void loadTransversalImage(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context)
                    .load(fullUrl)
                    .apply(options.centerCrop())
                    .into(imageView);
        }
    }

    /**
     * Shows a drawable resource through Fresco instead of Glide by building a URI with scheme
     * "res" and the numeric resource id as its path, with animated images set to play
     * automatically.
     */
    public static void loadFrescoResource(SimpleDraweeView imageView, Integer resId) {
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build())
                .setAutoPlayAnimations(true)
                .build());
    }

    /**
     * Loads with no placeholder or error image in the options; on failure the attached listener
     * posts fallbackResId into the view and starts ImageAnimator on it. GIF URLs get
     * GifFallbackListener and others DrawableFallbackListener, matching the decoded type. An empty
     * URL or null context shows the adult/child cover instead of fallbackResId and starts no
     * animation.
     */
    public static void loadWithFallbackDrawable(Context context, ImageView imageView, String imageUrl, int fallbackResId) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context)
                    .asGif()
                    .load(fullUrl)
                    .apply(options)
                    .listener(new GifFallbackListener(imageView, fallbackResId))
                    .into(imageView);

        } else {
            Glide.with(context)
                    .load(fullUrl)
                    .apply(options)
                    .listener(new DrawableFallbackListener(imageView, fallbackResId))
                    .into(imageView);
        }
    }

    /**
     * Plain load with only disk caching set: no placeholder and no error image. For an empty URL
     * or null context it returns without touching the view, which keeps whatever it showed before.
     */
    public static void loadImageNoPlaceholder(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Blurred cover loader. Non-GIF images are resized to 300 by 400 pixels, shown without a
     * transition, and blurred with BlurTransformation(context, 50.0F). Both requests are tied to
     * CastManager.getInstance().getContext() rather than the context argument, which is still used
     * for the null check and to build the transformation.
     */
    public static void loadBlurredImage(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        // bitmapTransform is applied last, so it is merged onto the size, cache, placeholder and
        // error settings built before it.
        RequestOptions options = new RequestOptions().dontAnimate().override(300, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 50.0F)));

        if (fullUrl.endsWith("gif")) {
            // The GIF request builds fresh options with the same placeholder and error image but
            // without dontAnimate or the 300 by 400 override, then applies the same 50.0F blur.
            Glide.with(CastManager.getInstance().getContext()).asGif().load(fullUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                            .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 50.0F)))
                    .into(imageView);
        } else {
            Glide.with(CastManager.getInstance().getContext()).load(fullUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Small icon loader: pxiconone is set directly for an empty URL or null context and is the
     * error image otherwise. No placeholder is set.
     */
    public static void loadPxIcon(Context context, ImageView imageView, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl) || context == null) {
            AppConstants.isValidSmartDevice();
            imageView.setImageResource(R.drawable.pxiconone);
            return;
        }

        String fullUrl = normalizeUrl(iconUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        AppConstants.isValidSmartDevice();
        options = options.error(R.drawable.pxiconone);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Wide-image loader that uses newblacktransversalb when both flags are true and transversalb
     * otherwise, for the empty-URL case, the placeholder and the error image alike.
     */
    public static void loadTransversalPlaceholder(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Uses newblacktransversalb in every case, with no flag check. Both requests are tied to
     * CastManager's context rather than the caller's.
     */
    public static void loadBlackPlaceholder(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(R.drawable.newblacktransversalb);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.newblacktransversalb)
                .error(R.drawable.newblacktransversalb);

        if (fullUrl.endsWith("gif")) {
            Glide.with(CastManager.getInstance().getContext()).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(CastManager.getInstance().getContext()).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Adult/child cover loader whose requests go through CastManager.getInstance().getContext().
     * The non-GIF path turns off the transition animation; the GIF path builds separate options
     * with the same placeholder and error image but without dontAnimate.
     */
    public static void loadAdultAwareImageFromApp(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        if (fullUrl.endsWith("gif")) {
            Glide.with(CastManager.getInstance().getContext()).asGif().load(fullUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                            .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child))
                    .into(imageView);
        } else {
            Glide.with(CastManager.getInstance().getContext()).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Same structure as loadAdultAwareImageFromApp, but with the newblacktransversalb/transversalb
     * pair in place of the cover images.
     */
    public static void loadTransversalNoAnimate(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);

        if (fullUrl.endsWith("gif")) {
            Glide.with(CastManager.getInstance().getContext()).asGif().load(fullUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                            .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb))
                    .into(imageView);
        } else {
            Glide.with(CastManager.getInstance().getContext()).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Loads a cover while styling a caption and an overlay around it. The caption colour is set
     * first, before the URL check: common_title when both flags are true, title_unselect_adult
     * otherwise. The cover uses the adult/child pair without a transition. Only a successful load
     * changes the other two views. The GIF request uses the caller's context, the other one
     * CastManager's.
     */
    public static void loadCoverWithTextStyle(Context context, ImageView imageView, String coverUrl, TextView textView, View overlayView) {
        // 设置文字颜色
        if (AppConstants.isValidSmartDevice()) {
            if (BesApplication.getInstance().isFeatureDisabled()) {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.common_title));
            } else {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.title_unselect_adult));
            }
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.title_unselect_adult));
        }
        if (TextUtils.isEmpty(coverUrl) || context == null) {
            boolean isValidSmartDevice = AppConstants.isValidSmartDevice();
            imageView.setImageResource(isValidSmartDevice
                    && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(coverUrl);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // Returning false leaves the failure to Glide, which shows the error image;
                    // the caption and overlay keep their current state.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Because the caption is hidden only here, it stays visible over the
                    // placeholder or error image whenever no real picture is shown. The overlay
                    // becomes VISIBLE only when both flags are true and INVISIBLE otherwise.
                    textView.setVisibility(View.GONE);
                    if (AppConstants.isValidSmartDevice()){
                        if(BesApplication.getInstance().isFeatureDisabled()){
                            overlayView.setVisibility(View.VISIBLE);
                        } else {
                            overlayView.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        overlayView.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            }).into(imageView);
        } else {
            Glide.with(CastManager.getInstance().getContext()).load(fullUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            textView.setVisibility(View.GONE);
                            if (AppConstants.isValidSmartDevice()){
                                if(BesApplication.getInstance().isFeatureDisabled()){
                                    overlayView.setVisibility(View.VISIBLE);
                                } else {
                                    overlayView.setVisibility(View.INVISIBLE);
                                }
                            }else {
                                overlayView.setVisibility(View.INVISIBLE);
                            }
                            return false;
                        }
                    }).into(imageView);
        }
    }

    /**
     * Same caption and overlay handling as loadCoverWithTextStyle, with two differences. An empty
     * URL or null context sets the newblacktransversalb/transversalb pair rather than the cover
     * pair. Both requests use the caller's context and keep Glide's default transition.
     */
    public static void loadCoverWithTextStyleFallback(Context context, ImageView imageView, String coverUrl, TextView textView, View overlayView) {
        // 设置文字颜色
        if (AppConstants.isValidSmartDevice()) {
            if (BesApplication.getInstance().isFeatureDisabled()) {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.common_title));
            } else {
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.title_unselect_adult));
            }
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.title_unselect_adult));
        }
        if (TextUtils.isEmpty(coverUrl) || context == null) {
            boolean isValidSmartDevice = AppConstants.isValidSmartDevice();
            imageView.setImageResource(isValidSmartDevice
                    && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);
            return;
        }

        String fullUrl = normalizeUrl(coverUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    textView.setVisibility(View.GONE);
                    if (AppConstants.isValidSmartDevice()){
                        if(BesApplication.getInstance().isFeatureDisabled()){
                            overlayView.setVisibility(View.VISIBLE);
                        } else {
                            overlayView.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        overlayView.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            }).into(imageView);
        } else {
            Glide.with(context).load(fullUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            textView.setVisibility(View.GONE);
                            if (AppConstants.isValidSmartDevice()){
                                if(BesApplication.getInstance().isFeatureDisabled()){
                                    overlayView.setVisibility(View.VISIBLE);
                                } else {
                                    overlayView.setVisibility(View.INVISIBLE);
                                }
                            }else {
                                overlayView.setVisibility(View.INVISIBLE);
                            }
                            return false;
                        }
                    }).into(imageView);
        }
    }

    /**
     * Like loadTransversalNoAnimate, but the non-GIF request is sized to 750 by 1000 pixels. The
     * GIF request has no override and no dontAnimate. Both go through CastManager's context.
     */
    public static void loadLargeTransversal(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .override(750, 1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);

        if (fullUrl.endsWith("gif")) {
            Glide.with(CastManager.getInstance().getContext()).asGif().load(fullUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                            .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb))
                    .into(imageView);
        } else {
            Glide.with(CastManager.getInstance().getContext()).load(fullUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * The adult/child cover is set directly for an empty URL or null context and is the error
     * image otherwise. No placeholder is set, so the cover appears only when there is nothing to
     * load or the load fails.
     */
    public static void loadWithAdultError(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif()
                    .load(fullUrl)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    /**
     * Blurred load that caches only the transformed result on disk (DiskCacheStrategy.RESOURCE).
     * GIFs get the placeholder and error image but no blur.
     */
    public static void loadBlurredResourceImage(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            // The resource placeholder is replaced by the view's current drawable, so the picture
            // already on screen stays there until the blurred one replaces it.
            // BlurTransformation(context, 25.0F, 3) is then merged in as the bitmap transform.
            Glide.with(context).load(fullUrl)
                    .apply(options.placeholder(imageView.getDrawable()))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 25.0F, 3)))
                    .into(imageView);
        }
    }

    /**
     * Non-GIF images are decoded to a Bitmap, passed through AppUtils.cropBottom, and shown only
     * if that returns non-null; otherwise the view is left unchanged. As in
     * loadBitmapWithBackground, the SimpleTarget means the error image is not drawn into the view
     * on that path. The empty-URL image is the adult/child cover, while the error image is the
     * transversal pair.
     */
    public static void loadProcessedBitmap(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).asBitmap().load(fullUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        Bitmap bitmap = AppUtils.cropBottom(resource);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses zwt_all_child in every case, regardless of the flags. Non-GIF images are sized to 300
     * by 400 pixels and shown without a transition; both requests use CastManager's context.
     */
    public static void loadChildPlaceholder(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(R.drawable.zwt_all_child);
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.zwt_all_child)
                .error(R.drawable.zwt_all_child);

        if (fullUrl.endsWith("gif")) {
            Glide.with(CastManager.getInstance().getContext()).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(CastManager.getInstance().getContext()).load(fullUrl)
                    .apply(options.dontAnimate().override(300, 400))
                    .into(imageView);
        }
    }

    /**
     * Blurs with the radius the caller supplies. Unlike the other loaders it neither checks
     * context nor calls normalizeUrl: the URL string goes to Glide as is, and an empty or null one
     * is replaced by the adult/child cover resource id, so the fallback cover itself is loaded and
     * blurred.
     */
    public static void loadBlurredBackground(Context context, ImageView imageView, String imageUrl, float radius) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child)
                .error(AppConstants.isValidSmartDevice() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);

        // load receives either an Integer resource id or the String. bitmapTransform is applied
        // before options, and options sets no transform, so the blur survives the merge.
        Glide.with(context)
                .load(TextUtils.isEmpty(imageUrl) ? (AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child) : imageUrl)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, radius)))
                .apply(options)
                .into(imageView);
    }

    /**
     * Crops to a circle through a MultiTransformation holding only CircleCrop, applied as the
     * bitmap transform before the cache and error options are merged in. No placeholder is set,
     * and the empty-URL cover is set without cropping.
     */
    public static void loadCircleImage(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
        } else {
            MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CircleCrop());
            String fullUrl = normalizeUrl(imageUrl);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(AppConstants.isValidSmartDevice() && BesApplication.getInstance().isFeatureDisabled() ? R.drawable.zwt_all_adult : R.drawable.zwt_all_child);
            if (fullUrl.endsWith("gif")) {
                Glide.with(context).asGif()
                        .load(fullUrl)
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .apply(options)
                        .into(imageView);
            } else {
                Glide.with(context).load(fullUrl)
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .apply(options)
                        .into(imageView);
            }
        }
    }

    /**
     * Live-room background loader with livebg as the direct, placeholder and error image.
     */
    public static void loadLiveBackground(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            imageView.setImageResource(R.mipmap.livebg);
        } else {
            String fullUrl = normalizeUrl(imageUrl);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.livebg)
                    .error(R.mipmap.livebg);

            if (fullUrl.endsWith("gif")) {
                Glide.with(context).asGif()
                        .load(fullUrl)
                        .apply(options)
                        .into(imageView);
            } else {
                Glide.with(context).load(fullUrl).apply(options).into(imageView);
            }
        }
    }

    /**
     * Default loader behind loadImage, both load overloads and displayImage: disk caching only, no
     * placeholder or error image. Nothing is done for an empty URL or null context.
     */
    public static void loadImageDefault(Context context, ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            return;
        }

        String fullUrl = normalizeUrl(imageUrl);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        if (fullUrl.endsWith("gif")) {
            Glide.with(context).asGif().load(fullUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(fullUrl).apply(options).into(imageView);
        }
    }

    private static String normalizeUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "file:///" + url;
    }

    /**
     * Stores callback in the instance field, replacing any earlier one; passing null clears it.
     */
    public void setOnSelectListener(LoadCallback callback) {
        this.loadCallback = callback;
    }

    /**
     * Outcome hooks used by loadWithCallback: onSuccess after Glide reports a ready resource,
     * onError after a failed load.
     */
    public interface LoadCallback {
        void onSuccess();
        void onError();
    }

    /* ---- the names the screens call these loaders by ---- */

    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        // Forwards to loadImageDefault: no placeholder, and an empty URL leaves the view
        // untouched.
        loadImageDefault(context, imageView, imageUrl);
    }

    /**
     * Same as loadImage, under the shorter name.
     */
    public static void load(Context context, ImageView imageView, String imageUrl) {
        loadImageDefault(context, imageView, imageUrl);
    }

    public static void load(String imageUrl, ImageView imageView) {
        // Takes the context from the view itself; a null view is ignored and no request starts.
        if (imageView != null) loadImageDefault(imageView.getContext(), imageView, imageUrl);
    }

    public static void displayImage(String imageUrl, ImageView imageView) {
        // URL-first argument order, forwarding to load(String, ImageView).
        load(imageUrl, imageView);
    }

    public static void loadBlur(Context context, ImageView imageView, String imageUrl, float radius) {
        // Forwards to loadBlurredBackground with the same radius.
        loadBlurredBackground(context, imageView, imageUrl, radius);
    }

    /** An ad picture: shown as it comes, no placeholder. */
    public static void loadAdImage(Context context, ImageView imageView, String imageUrl) {
        // An empty URL or null context does nothing, so the view keeps its previous picture.
        loadImageNoPlaceholder(context, imageView, imageUrl);
    }

    public static void loadAd(Context context, ImageView imageView, String imageUrl) {
        // Same as loadAdImage.
        loadImageNoPlaceholder(context, imageView, imageUrl);
    }

    public static void loadPhoto(Context context, ImageView imageView, String photoUrl) {
        // Forwards to loadWithMyPhoto, so myphoto is the fallback.
        loadWithMyPhoto(context, imageView, photoUrl);
    }

    public static void loadSmallImage(Context context, ImageView imageView, String iconUrl) {
        // Forwards to loadPxIcon, so pxiconone is the fallback.
        loadPxIcon(context, imageView, iconUrl);
    }

    public static void loadCover(Context context, ImageView imageView, String coverUrl, TextView textView, View overlayView) {
        // Forwards to loadCoverWithTextStyle, so the caption colour and overlay are handled as
        // well.
        loadCoverWithTextStyle(context, imageView, coverUrl, textView, overlayView);
    }
}
