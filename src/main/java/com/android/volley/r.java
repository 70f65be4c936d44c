package com.android.volley;

public class r extends t
{

    public r(j response)
    {
        super(response);
    }

    public r()
    {
    }
}
