package com.android.volley;

public class k extends i_2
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
