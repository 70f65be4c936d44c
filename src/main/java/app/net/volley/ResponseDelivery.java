package app.net.volley;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Errors may reach callers either through postError or as a Response2 built with Response2.error.
 */
public interface ResponseDelivery {

    /**
     * Delivers a response for the given request.
     */
    public void postResponse(Request<?> request, Response2<?> response);

    /**
     * Delivers a response for the given request. The provided
     * Runnable will be executed after delivery.
     */
    public void postResponseWithRunnable(Request<?> request, Response2<?> response, Runnable runnable);

    /**
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);
}
