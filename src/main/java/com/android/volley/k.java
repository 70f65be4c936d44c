/*
 * A NetworkError subclass whose two constructors only pass through to super.
 */
package com.android.volley;

public class k extends NetworkError
{
    public k()
    {
        super();
    }

    public k(Throwable cause)
    {
        super(cause);
    }

}
