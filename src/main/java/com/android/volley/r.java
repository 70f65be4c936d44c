package com.android.volley;

public class r extends VolleyError
{

    public r(NetworkResponse response)
    {
        super(response);
    }

    public r()
    {
    }
}
