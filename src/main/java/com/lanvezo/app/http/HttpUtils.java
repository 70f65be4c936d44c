/*
 * Sends blocking HTTP requests and reports the outcome in a response object instead of throwing.
 * The three public senders follow one flow: a POST with a text body, a form-encoded POST and a
 * GET. In each, checkHttpRequest vets the context and network, and the request is built with the
 * same fixed headers and run on the client from HttpBuilder. The status and body are then mapped
 * to a code. Code 0 carries the body, 1 means no network, 2 a non-200 status, and 3 a null
 * context, an exception or no body.
 */
package com.lanvezo.app.http;

import android.app.Activity;
import android.content.Context;

import app.http.ApiRequest;
import com.lanvezo.app.R;
import com.lanvezo.app.bean.BestvHttpResponse;
import com.lanvezo.app.upgrade.UpgradeUtils;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.net.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private static final String TAG = "HttpUtils";
	public static final int HTTP_RETRY_COUNT = 3;

	public static BestvHttpResponse sendPostRequestWithJsonString(
			Context context, String url, String jsonString) {

		LogUtil.e(TAG, "发送POST请求的URL = " + (url));

		BestvHttpResponse bestvResponse = new BestvHttpResponse();

		// do/while(false) runs once and lets each failure break straight to the single return with
		// its code already set.
		do{
			boolean checkRequestResult = checkHttpRequest(context, url,
					bestvResponse);
			// On a failed check, checkHttpRequest has already set the code and message, except for
			// a finishing Activity.
			if (false == checkRequestResult) {
				LogUtil.e(TAG, "checkHttpRequest is false");
				break;
			}

			String response = null;
			try {
				// The URL goes through ApiRequest.resolveUrl first, and all three senders set the
				// same headers.
				HttpPost httpPost = new HttpPost(ApiRequest.resolveUrl(url));
				// 设置为长连接
				httpPost.setHeader("Connection", "Keep-Alive");
				httpPost.setHeader("version", UpgradeUtils.getVersion());
				httpPost.setHeader("app", "android");
				httpPost.setHeader("channel", "standard");
				httpPost.setHeader("release", "0");

				// The given text is sent as the body, encoded as UTF-8.
				StringEntity se = new StringEntity(jsonString ,"UTF-8");
				se.setContentType("application/x-www-form-urlencoded;charset=UTF-8");

				httpPost.setEntity(se);

				HttpClient client = HttpBuilder.getHttpClient();
				HttpResponse httpResponse = client.execute(httpPost);
				int returnCode = httpResponse.getStatusLine().getStatusCode();

				// Only 200 counts as success. Any other status, 204 included, becomes code 2 and
				// the body is not read.
				if (returnCode != HttpStatus.SC_OK) {
					LogUtil.e(TAG, "sendPostRequestWithJsonString returnCode is " + returnCode);
					bestvResponse.setHttpCode(2);
					bestvResponse
							.setHttpError(String.format(
									"HTTP请求异常，状态码[%s]",
									String.valueOf(returnCode)));
					break;
				}

				// Decoded with the charset the response declares, falling back to UTF-8.
				response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} catch (Exception e) {
				e.printStackTrace();

				String errorInfo = String.format("执行http请求,捕获异常[%s]",
						e.getLocalizedMessage());

				bestvResponse
						.setHttpCode(3);
				bestvResponse.setHttpError(errorInfo);
				break;
			}

			// A null body is also code 3, while an empty string is still success.
			if (null == response) {
				bestvResponse
						.setHttpCode(3);
				bestvResponse.setHttpError("获取数据失败");
			}else{

				bestvResponse.setHttpCode(0);
				bestvResponse.setHttpResponseResult(response);
			}

		}while(false);

		return bestvResponse;
	}

	/**
	 * 使用NameValuePair post Request
     */
	public static BestvHttpResponse sendPostRequestWithNameValuePair(
			Context context, String url, NameValuePair... nvps) {

		LogUtil.e(TAG, "发送POST请求的URL = " + (url));

		BestvHttpResponse bestvResponse = new BestvHttpResponse();

		do{
			boolean checkRequestResult = checkHttpRequest(context, url,
					bestvResponse);
			if (false == checkRequestResult) {
				LogUtil.e(TAG, "checkHttpRequest is false");
				break;
			}

			String response = null;
			try {
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				// A caller may pass null explicitly for the varargs. That and an empty argument
				// list both send an empty form.
				if(null != nvps){
					for (int i = 0; i < nvps.length; i++) {
						parameters.add(nvps[i]);
					}
				}

				// Pairs are form-encoded as UTF-8, e.g. a=1 and b="x y" give "a=1&b=x+y".
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "UTF-8");
				HttpPost httpPost = new HttpPost(ApiRequest.resolveUrl(url));
				// 设置为长连接
				httpPost.setHeader("Connection", "Keep-Alive");
				httpPost.setHeader("version", UpgradeUtils.getVersion());
				httpPost.setHeader("app", "android");
				httpPost.setHeader("channel", "standard");
				httpPost.setHeader("release", "0");

				httpPost.setEntity(entity);

				HttpClient client = HttpBuilder.getHttpClient();
				HttpResponse httpResponse = client.execute(httpPost);
				int returnCode = httpResponse.getStatusLine().getStatusCode();

				if (returnCode != HttpStatus.SC_OK) {
					LogUtil.e(TAG, "sendPostRequestWithNameValuePair returnCode is " + httpResponse.getStatusLine().getStatusCode());
					bestvResponse.setHttpCode(2);
					bestvResponse
							.setHttpError(String.format(
									"HTTP请求异常，状态码[%s]",
									String.valueOf(returnCode)));
					break;
				}

				response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			} catch (Exception e) {
				e.printStackTrace();

				String errorInfo = String.format("执行http请求,捕获异常[%s]",
						e.getLocalizedMessage());

				bestvResponse
						.setHttpCode(3);
				bestvResponse.setHttpError(errorInfo);
				break;
			}

			if (null == response) {
				bestvResponse
						.setHttpCode(3);
				bestvResponse.setHttpError("获取数据失败");
			}else{

				bestvResponse.setHttpCode(0);
				bestvResponse.setHttpResponseResult(response);
			}

		}while(false);

		return bestvResponse;
	}

	/**
	 * 发送http get请求
     */
	public static BestvHttpResponse sendHttpRequestByGet(Context context,
			String url) {

		LogUtil.e(TAG, "发送GET请求的URL = " + (url));

		BestvHttpResponse bestvResponse = new BestvHttpResponse();

		do{
			boolean checkRequestResult = checkHttpRequest(context, url,
					bestvResponse);
			if (false == checkRequestResult) {
				LogUtil.e(TAG, "checkHttpRequest is false");
				break;
			}

			String responseString = null;
			// Client and request are built outside the try, so only executing the request and
			// reading the response are mapped to code 3.
			HttpClient client = HttpBuilder.getHttpClient();
			HttpRequestBase request = new HttpGet(ApiRequest.resolveUrl(url));
			// 设置为长连接
			request.setHeader("Connection", "Keep-Alive");
			request.setHeader("version", UpgradeUtils.getVersion());
			request.setHeader("app", "android");
			request.setHeader("channel", "standard");
			request.setHeader("release", "0");
			try {
				HttpResponse response = client.execute(request);
				int returnCode = response.getStatusLine().getStatusCode();

				LogUtil.e(TAG, "response status code is " + returnCode);

				if (returnCode != HttpStatus.SC_OK) {
					LogUtil.e(TAG, "sendHttpRequestByGet returnCode is " + response.getStatusLine().getStatusCode());
					bestvResponse.setHttpCode(2);
					bestvResponse
							.setHttpError(String.format(
									"HTTP请求异常，状态码[%s]",
									String.valueOf(returnCode)));
					break;
				}

				responseString = EntityUtils.toString(
						response.getEntity(), "UTF-8");

				LogUtil.e(TAG, "response is " + responseString);

			} catch (Exception e) {
				e.printStackTrace();

				String errorInfo = String.format("执行http请求，捕获异常[%s]",
						e.getLocalizedMessage());

				bestvResponse
						.setHttpCode(3);
				bestvResponse.setHttpError(errorInfo);
				break;
			}

			if (null == responseString) {
				bestvResponse
						.setHttpCode(3);
				bestvResponse.setHttpError("获取数据失败");
			}else{

				bestvResponse.setHttpCode(0);
				bestvResponse.setHttpResponseResult(responseString);
			}

		}while(false);



		return bestvResponse;
	}



	/**
	 * 检查http请求
	 */
	private static boolean checkHttpRequest(Context context, String url,
			BestvHttpResponse bestvResponse) {
		// Returns true only when the context is non-null, is not a finishing Activity and has a
		// network. The response argument may be null, in which case only the boolean is reported.
		boolean ret = false;

		if (null == context) {
			if (null != bestvResponse) {
				bestvResponse.setHttpCode(3);
				bestvResponse.setHttpError("context is null");
			}
			return ret;
		}

		// Activity 正在结束时不发送请求
		if (context instanceof Activity) {
			Activity mActivity = (Activity) context;
			// Returns false without setting any code or message.
			if (mActivity.isFinishing())
				return ret;
		}

		// 检查网络是否异常
		if (!NetWorkUtil.isNetWorkEnable(context)) {
			if (null != bestvResponse) {
				bestvResponse.setHttpCode(1);
				// The message comes from the httpError string resource, so it follows the app's
				// locale.
				String error = context.getResources().getString(R.string.httpError);
				bestvResponse.setHttpError(error);
			}
			return ret;
		}

		ret = true;
		return ret;
	}
}
