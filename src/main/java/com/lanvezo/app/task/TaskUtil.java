package com.lanvezo.app.task;

import android.content.Context;

import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.token.TokenUtil;
import com.lanvezo.app.user.UserSession;

/**
 * Background request helpers of the token/upgrade threads.
 */
public class TaskUtil {

	/** Sends the request on the calling (worker) thread; same answers as CategoryLoader.request. */
	public static String doTaskInBackground(Context context, BaseRequest request, TaskResult taskResult) {
		return CategoryLoader.request(context, request, taskResult);
	}

	/**
	 * Asks the server for a fresh token for the stored one. Answers "REFRESHED" when a new token
	 * was stored, else the request's error answer.
	 */
	public static String refreshTokenInBackgroud(Context context) {
		TaskResult taskResult = new TaskResult();
		String result = CategoryLoader.request(context, new RefreshTokenRequest(context), taskResult);
		if (!CategoryLoader.SUCCESS.equals(result) || taskResult.getRoot() == null) {
			return result;
		}
		com.fasterxml.jackson.databind.JsonNode token = taskResult.getRoot().findValue("token");
		if (token == null || token.asText().length() == 0) {
			return CategoryLoader.ERROR;
		}
		TokenUtil.setToken(token.asText());
		UserSession.setToken(token.asText());
		return "REFRESHED";
	}

	private static final class RefreshTokenRequest extends BaseRequest {
		RefreshTokenRequest(Context context) {
			super(context);
		}

		@Override
		protected String getPath() {
			return "/user/refresh_token";
		}

		@Override
		public boolean isPost() {
			return true;
		}
	}
}
