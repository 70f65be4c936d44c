/*
 * Declares one operation that executes a Volley Request, returning a NetworkResponse or throwing
 * VolleyError.
 */
package app.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * An HTTP stack abstraction.
 */
public interface HttpStack {

    NetworkResponse performRequest(
            Request<?> request) throws VolleyError;
}
