package com.android.volley;

public class l extends t
{
    public l(j response)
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
