/*
 * Loads an image from a url and shows it. An optional memory cache is checked first; otherwise a
 * two-thread pool fetches and decodes the image over HTTP and posts the result to the main thread.
 * The two public entry points differ only in whether the cache is read and filled. A given view
 * gets the bitmap before the callback hears of success, and every failure is reported as
 * LOAD_BODY_NULL.
 */
package cn.evvitra.ad.inland.base.network.ok;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.evvitra.ad.inland.base.network.ImageCallback;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.data.EvvitraImageSuccessData;

/** Downloads ad images on a worker thread and sets them into image views on the main thread. */
public final class HttpRequestUtil {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Capped at 8 MiB of bitmap bytes, since sizeOf counts each entry by getByteCount; a 1080×1920
     * ARGB_8888 bitmap is 8,294,400 bytes and fits alone, while adding a second evicts the older.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private HttpRequestUtil() {
    }

    public static void downloadBitmap(ImageView imageView, String url, ImageCallback callback) {
        load(imageView, url, callback, false);
    }

    public static void downloadBitmapNeedCache(ImageView imageView, String url, ImageCallback callback) {
        load(imageView, url, callback, true);
    }

    private static void load(final ImageView imageView, final String url, final ImageCallback callback, final boolean useCache) {
        // A null or empty url fails at once on the caller's thread, without touching the cache or
        // the pool.
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onFail(EvvitraAdBaseError.LOAD_BODY_NULL);
            }
            return;
        }
        // A cache hit is delivered synchronously on the caller's thread rather than posted to the
        // main looper.
        Bitmap cached = useCache ? CACHE.get(url) : null;
        if (cached != null) {
            deliver(imageView, url, cached, callback);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    try {
                        // decodeStream returns null for data that is not an image, which takes the
                        // same failure path as a network error.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Throwable ignored) {
                    bitmap = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final Bitmap result = bitmap;
                // Only successful decodes are cached, and only for the caching entry point, so a
                // failed url is fetched again next time.
                if (result != null && useCache) {
                    CACHE.put(url, result);
                }
                // Both outcomes of a download are posted to the main looper, so the view and the
                // callback are touched there.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            if (callback != null) {
                                callback.onFail(EvvitraAdBaseError.LOAD_BODY_NULL);
                            }
                        } else {
                            deliver(imageView, url, result, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the view first, then wraps url and bitmap for the callback; a null view or callback is
     * skipped.
     */
    private static void deliver(ImageView imageView, String url, Bitmap bitmap, ImageCallback callback) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (callback != null) {
            callback.onSuccess(new EvvitraImageSuccessData(url, bitmap));
        }
    }
}
