package app.net.volley;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

public class Response2<T> {

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Listener<T> {
        /**
         * Called when a response is received.
         */
        void onResponse(T response);
    }

    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener {
        /**
         * Called when an error occurs.
         */
        void onErrorResponse(VolleyError error);
    }

    /**
     * Returns a successful response containing the parsed result.
     */
    public static <T> Response2<T> success(T result, Cache.Entry cacheEntry) {
        return new Response2<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> Response2<T> error(VolleyError error) {
        return new Response2<T>(error);
    }

    /**
     * Parsed response, or null in the case of error.
     */
    public final T result;

    /**
     * Cache metadata for this response, or null in the case of error.
     */
    public final Cache.Entry cacheEntry;

    /**
     * Detailed error information if <code>isSuccess()</code> is false.
     */
    public final VolleyError error;

    /**
     * Defaults to false and stays mutable, unlike the final fields.
     */
    public boolean intermediate = false;

    /**
     * Returns whether this response is considered successful.
     */
    public boolean isSuccess() {
        // Success depends only on error. A success built with a null result still reports true.
        return error == null;
    }


    public Response2(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * Passing null here yields a response that reports success, with a null result.
     */
    public Response2(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
