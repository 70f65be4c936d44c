/*
 * Collects a user ID and password and submits them to the /user/transfer path through a
 * BasketballTransferTask. The OK listener rejects an empty trimmed user ID or an empty password.
 * startTransfer then starts a task unless the transferring flag, kept through the task's
 * setRunning, shows one is running. A reply whose code is 0 sets success, shows a toast and closes
 * the page through closePage, which reports RESULT_OK only after a success. An underlined intro
 * link opens a help page in WebPageActivity, and a toggle switches the password field between
 * hidden and plain text.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import bestv.commonlibs.util.ToastUtil;
import com.fasterxml.jackson.databind.JsonNode;
import android.content.Intent;
import android.view.View;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;

public class BasketballUserActivity extends BaseActivity
{
	Context context;
	/** 说明 **/
	private TextView introText;
	/** 用户名输入 **/
	EditText userIdEdit;
	/** 密码输入 **/
	EditText pwdEdit;
	/** 显示密码按钮 **/
	private Button showPwdButton;
	/** OK按钮 **/
	private RelativeLayout okButton;

	/**
	 * Current state of the password toggle. setPwdVisible keeps this flag, the button's selected
	 * state and the field's input type in step.
	 */
	boolean pwdVisible = false;
	/**
	 * Set once a transfer succeeds; closePage reads it to decide whether to report RESULT_OK.
	 */
	boolean success = false;
	/**
	 * Kept so onDestroy can cancel a transfer that is still running.
	 */
	AsyncTask<String, Void, String> transferTask = null;
	/**
	 * Follows the task's running state through setRunning; startTransfer uses it to refuse a
	 * second request while one is running.
	 */
	boolean transferring = false;
	TaskResult result = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_basketballuser);
		
		context = this;
		
		introText = (TextView) findViewById(R.id.intro_txt);
		userIdEdit = (EditText) findViewById(R.id.basketball_userid_edit);
		pwdEdit = (EditText) findViewById(R.id.basketball_pwd_edit);
		showPwdButton = (Button) findViewById(R.id.showpwd_btn);
		okButton = (RelativeLayout) findViewById(R.id.ok_btn);
		
		// Underlines the intro text so it reads as a link to the help page.
		introText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		introText.setOnClickListener(new BasketballIntroClickListener(this));
		
		// Applies the starting hidden state so the field's input type matches pwdVisible from the
		// first frame.
		setPwdVisible(pwdVisible);
		showPwdButton.setOnClickListener(new BasketballShowPwdClickListener(this));

		okButton.setOnClickListener(new BasketballOkClickListener(this));
	}
	
	@Override
	public void onDestroy()
	{
		if (this.transferTask != null && !this.transferTask.isCancelled()) this.transferTask.cancel(true);
		
		super.onDestroy();
	}
	
	@Override
	public void onResume()
	{
		// Keeps the soft keyboard hidden each time the page comes back to the front.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onResume();
	}
	
	@Override
	protected void prepareTopbar()
	{
		Resources resources = this.getResources();
		setTopbarLeftbtn(resources.getDrawable(R.drawable.topbar_back), "用户权益转移",
				new BasketballBackClickListener(this));
	}

	/**
	 * Each branch changes the input type and then puts the selection at the end of the text, so
	 * the cursor stays after what was typed.
	 */
	final void setPwdVisible(boolean visible) {
		if (visible) {
			pwdVisible = true;
			showPwdButton.setSelected(true);
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			pwdEdit.setSelection(pwdEdit.getText().length());
		} else {
			pwdVisible = false;
			showPwdButton.setSelected(false);
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdEdit.setSelection(pwdEdit.getText().length());
		}
	}
	
	/**
	 * Without a prior success the page finishes with the default result. After one, RESULT_OK is
	 * set first so the caller can tell.
	 */
	final void closePage() {
		if (!success) {
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** 转移成功时提示并关闭页面 **/
	static void handleTransferResult(BasketballUserActivity activity, JsonNode node) {
		// A null node, a missing code field or any non-zero code does nothing here: the page stays
		// open with no message.
		if (node != null && node.findValue("code") != null && node.findValue("code").asInt() == 0) {
			activity.success = true;
			ToastUtil.show(activity.context, "用户转移成功");
			activity.closePage();
		}
	}

	/** 开始用户转移，进行中时只提示 **/
	static void startTransfer(BasketballUserActivity activity) {
		// While transferring is true, a second press only shows a toast and no new task is
		// created.
		if (activity.transferring) {
			ToastUtil.show(activity.context, "正在进行用户转移，请稍后");
		} else {
			activity.transferTask = new BasketballTransferTask(activity);
			activity.transferTask.execute(new String[0]);
		}
	}

	static final class BasketballIntroClickListener implements View.OnClickListener {
		private final BasketballUserActivity activity;

		BasketballIntroClickListener(BasketballUserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, WebPageActivity.class);
			intent.putExtra("EXTRA_TITLE", "用户权益转移");
			intent.putExtra("EXTRA_URL", BASKETBALL_INTRO_URL);
			activity.startActivity(intent);
		}
	}

	static final class BasketballShowPwdClickListener implements View.OnClickListener {
		private final BasketballUserActivity activity;

		BasketballShowPwdClickListener(BasketballUserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.setPwdVisible(!activity.pwdVisible);
		}
	}

	static final class BasketballOkClickListener implements View.OnClickListener {
		private final BasketballUserActivity activity;

		BasketballOkClickListener(BasketballUserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The user ID must be non-empty after trimming. The password only needs one character
			// of any kind and is not trimmed.
			if (activity.userIdEdit.getText().toString().trim().length() == 0
					|| activity.pwdEdit.getText().toString().length() == 0) {
				ToastUtil.show(activity.context, "请输入用户名和密码");
				return;
			}
			startTransfer(activity);
		}
	}

	static final class BasketballBackClickListener implements View.OnClickListener {
		private final BasketballUserActivity activity;

		BasketballBackClickListener(BasketballUserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.closePage();
		}
	}

	static final class BasketballTransferTask extends LegacyApiTask {
		private final BasketballUserActivity activity;

		BasketballTransferTask(BasketballUserActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// The fields are read when the request is built: the user ID trimmed, the password
			// exactly as typed.
			return new PathRequest(activity, "/user/transfer", true)
					.param("userid", activity.userIdEdit.getText().toString().trim())
					.param("password", activity.pwdEdit.getText().toString());
		}

		@Override
		protected void onResult(JsonNode root) {
			handleTransferResult(activity, root);
		}

		@Override
		protected void setRunning(boolean running) {
			// Whatever running state the base task reports lands in transferring, the flag
			// startTransfer checks.
			activity.transferring = running;
		}
	}

	/** Page that explains the transfer of a basketball-app account. */
	static final String BASKETBALL_INTRO_URL = "https://www.videoapp.example/help/transfer.html";
}
