package com.android.volley;

public interface p
{
    /**
     * @param request 正在运行的请求
     * @param response 请求执行的结果
     */
    void a(Request<?> request, Response<?> response);

    /**
     * @param request 正在运行的请求
     * @param response 请求执行的结果
     * @param runnable 请求后的处理回调
     */
    void a(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * @param request 正在运行的请求
     * @param error   请求出错时的错误
     */
    void a(Request<?> request, VolleyError error);
}
