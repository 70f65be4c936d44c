/*
 * Context loaders skip work when the context is null or is a destroyed activity. Fragment loaders
 * skip it when the fragment has no context. Each loader except loadImage2 and setAdBackground
 * builds its RequestOptions, with placeholder and error drawables, before into; loadImage2 calls
 * dontAnimate on the builder first and then applies options. The instance form keeps an optional
 * context for list rows and falls back to the view's own.
 */
package bestv.commonlibs.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Image loading of the legacy screens, over Glide. */
public class ImageUtils {
    /**
     * May be null; loadListImage then uses the target view's context.
     */
    private final Context context;

    protected ImageUtils(Context context) {
        this.context = context;
    }

    public ImageUtils() {
        this(null);
    }

    public static ImageUtils with(Context context) {
        return new ImageUtils(context);
    }

    /**
     * Glide refuses to start a load for a destroyed activity, so such requests are dropped here.
     */
    private static boolean gone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }

    private static void into(RequestManager manager, String url, ImageView view, int placeholder, int error) {
        if (view == null) return;
        RequestBuilder<android.graphics.drawable.Drawable> req = manager.load(url);
        RequestOptions options = new RequestOptions();
        // A resource id of 0 means none, so no placeholder or error drawable is set for it.
        if (placeholder != 0) options = options.placeholder(placeholder);
        if (error != 0) options = options.error(error);
        req.apply(options).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        loadImage(context, url, view, 0);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        if (gone(context)) return;
        // The placeholder also serves as the error image.
        into(Glide.with(context), url, view, placeholder, placeholder);
    }

    /** As loadImage, without a cross-fade so recycled rows do not flicker. */
    public static void loadImage2(Context context, String url, ImageView view, int placeholder) {
        if (gone(context) || view == null) return;
        Glide.with(context).load(url).dontAnimate()
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    public static void loadImage(Fragment fragment, String url, ImageView view) {
        loadImage(fragment, url, view, 0);
    }

    public static void loadImage(Fragment fragment, String url, ImageView view, int placeholder) {
        // Glide.with(fragment) ties the load to the fragment's lifecycle; a fragment with no
        // context is skipped.
        if (fragment == null || fragment.getContext() == null) return;
        into(Glide.with(fragment), url, view, placeholder, placeholder);
    }

    public static void loadCircleImage(Context context, String url, ImageView view, int placeholder) {
        loadCircleImage(context, url, view, placeholder, placeholder);
    }

    public static void loadCircleImage(Context context, String url, ImageView view, int placeholder, int error) {
        if (gone(context) || view == null) return;
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error))
                .into(view);
    }

    /** The ad's picture as the background behind a native ad; the blur views stay as laid out. */
    public static void setAdBackground(ImageView background, String url, View blurTarget, View blurView) {
        if (background == null) return;
        loadImage(background.getContext(), url, background);
    }

    /** A decoded bitmap of a drawable resource. */
    public static Bitmap getBmp(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    public void loadListImage(String url, ImageView view, ViewGroup parent, int placeholder) {
        // A radius of 0 leaves the corners square and skips the transform.
        loadListImage(url, view, parent, placeholder, 0f);
    }

    /** A list row's image; radius (dp) rounds its corners when above 0. */
    public void loadListImage(String url, ImageView view, ViewGroup parent, int placeholder, float radius) {
        // The stored context is used first; without one the view's context is used, so the
        // no-argument constructor still works.
        Context c = context != null ? context : (view != null ? view.getContext() : null);
        if (gone(c) || view == null) return;
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (radius > 0) {
            // Converts dp to px with rounding: 6 dp at density 2.75 gives 16.5 + 0.5, so 17 px.
            int px = (int) (radius * c.getResources().getDisplayMetrics().density + 0.5f);
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // as it will be shown.
            options = options.transform(new CenterCrop(), new RoundedCorners(px));
        }
        Glide.with(c).load(url).apply(options).into(view);
    }
}
