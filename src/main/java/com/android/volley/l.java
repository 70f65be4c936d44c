/*
 * A VolleyError subclass that can be built from a response, from a cause, or with no arguments.
 */
package com.android.volley;

public class l extends VolleyError
{
    public l(NetworkResponse response)
    {
        super(response);
    }

    public l(Throwable cause)
    {
        super(cause);
    }

    public l()
    {
    }
}
