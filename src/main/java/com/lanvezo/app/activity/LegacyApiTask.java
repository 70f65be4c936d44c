package com.lanvezo.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.BaseRequest;
import bestv.commonlibs.util.ToastUtil;

/**
 * One server call of a legacy form screen (password change, card exchange, register, ...): shows
 * the loading dialog, sends the request built by {@link #buildRequest()} on a worker thread, then
 * hands the parsed answer to {@link #onResult(JsonNode)} on the main thread. A failure shows the
 * server's message.
 */
abstract class LegacyApiTask extends AsyncTask<String, Void, String> {

	protected final Context context;
	protected final TaskResult taskResult = new TaskResult();
	private BaseRequest request;

	LegacyApiTask(Context context) {
		this.context = context;
	}

	/** Built on the main thread before the call, so it may read the screen's fields. */
	protected abstract BaseRequest buildRequest();

	/** The answer of a successful call (code 0). */
	protected abstract void onResult(JsonNode root);

	/** Runs before the call starts and after it ends (busy flags of the screen). */
	protected void setRunning(boolean running) {
	}

	@Override
	protected void onPreExecute() {
		request = buildRequest();
		setRunning(true);
		LoadingDialogUtil.show(context, false);
	}

	@Override
	protected String doInBackground(String... params) {
		if (request == null) {
			return CategoryLoader.ERROR;
		}
		return CategoryLoader.request(context, request, taskResult);
	}

	@Override
	protected void onPostExecute(String result) {
		setRunning(false);
		LoadingDialogUtil.dismiss();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (CategoryLoader.SUCCESS.equals(result)) {
			onResult(taskResult.getRoot());
		} else {
			String msg = taskResult.getErrorMsg();
			onFailure(msg == null || msg.length() == 0 ? "请求失败，请稍后重试" : msg);
		}
	}

	/** A failed call; shows the message. */
	protected void onFailure(String message) {
		ToastUtil.show(context, message);
	}

	@Override
	protected void onCancelled() {
		setRunning(false);
		LoadingDialogUtil.dismiss();
	}
}
