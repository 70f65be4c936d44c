/*
 * Changes the account password by sending the old and new values to /user/change_password. The
 * form layout is shown first. A reply with code 0 sets success and swaps the form for the success
 * layout, whose button, like the top-bar back button, leaves through closePage. The OK listener
 * needs both fields and a new password of at least 6 characters. startChange then starts a
 * ChangePwdTask unless the changing flag, kept through setRunning, shows one is running. A single
 * toggle shows or hides both password fields together.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import bestv.commonlibs.util.ToastUtil;
import com.fasterxml.jackson.databind.JsonNode;
import android.content.Intent;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;

public class ChangePwdActivity extends BaseActivity
{
	Context context;
	/** 旧密码输入 **/
	EditText oldPwdEdit;
	/** 新密码输入 **/
	EditText newPwdEdit;
	/** 显示密码按钮 **/
	private Button showPwdButton;
	/** OK按钮 **/
	private RelativeLayout okButton;

	/**
	 * Shared state of the toggle for both password fields.
	 */
	boolean pwdVisible = false;
	/**
	 * Set when the change succeeds; closePage reads it to decide whether to report RESULT_OK.
	 */
	boolean success = false;
	/**
	 * Kept so onDestroy can cancel a change that is still running.
	 */
	AsyncTask<String, Void, String> changeTask = null;
	/**
	 * Follows the task's running state; startChange refuses a second request while it is true.
	 */
	boolean changing = false;
	TaskResult result = null;

	/**
	 * The form panel; handleChangeResult hides it and shows the success panel in its place.
	 */
	LinearLayout changeLayout;
	LinearLayout changeSuccessLayout;
	private RelativeLayout changeSuccessBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_changepwd);
		
		this.context = this;
		
		oldPwdEdit = (EditText) findViewById(R.id.oldpwd_edit);
		newPwdEdit = (EditText) findViewById(R.id.newpwd_edit);
		showPwdButton = (Button) findViewById(R.id.showpwd_btn);
		okButton = (RelativeLayout) findViewById(R.id.ok_btn);
		changeLayout = (LinearLayout) findViewById(R.id.change_layout);
		changeSuccessLayout = (LinearLayout) findViewById(R.id.change_success_layout);
		changeSuccessBtn = (RelativeLayout) findViewById(R.id.change_success_btn);
		
		// Only the form is visible at the start; the success panel appears only after a successful
		// reply.
		changeLayout.setVisibility(View.VISIBLE);
		changeSuccessLayout.setVisibility(View.GONE);
		
		changeSuccessBtn.setOnClickListener(new ChangePwdSuccessClickListener(this));
		
		setPwdVisible(pwdVisible);
		showPwdButton.setOnClickListener(new ChangePwdShowPwdClickListener(this));

		okButton.setOnClickListener(new ChangePwdOkClickListener(this));
	}
	
	@Override
	public void onDestroy()
	{
		if (changeTask != null && !changeTask.isCancelled()) changeTask.cancel(true);
		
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
		setTopbarLeftbtn(resources.getDrawable(R.drawable.topbar_back), "修改密码",
				new ChangePwdBackClickListener(this));
	}

	/**
	 * Both fields follow the one toggle. Each gets its cursor put back at the end after its input
	 * type changes.
	 */
	final void setPwdVisible(boolean visible) {
		if (visible) {
			pwdVisible = true;
			showPwdButton.setSelected(true);
			oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			oldPwdEdit.setSelection(oldPwdEdit.getText().length());
			newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			newPwdEdit.setSelection(newPwdEdit.getText().length());
		} else {
			pwdVisible = false;
			showPwdButton.setSelected(false);
			oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			oldPwdEdit.setSelection(oldPwdEdit.getText().length());
			newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPwdEdit.setSelection(newPwdEdit.getText().length());
		}
	}

	/** 关闭页面，修改成功时返回RESULT_OK **/
	static void closePage(ChangePwdActivity activity) {
		// Finishes with the default result unless the change succeeded, in which case RESULT_OK is
		// set first.
		if (!activity.success) {
			activity.finish();
		} else {
			activity.setResult(RESULT_OK);
			activity.finish();
		}
	}

	/** 修改成功时切换到成功界面 **/
	static void handleChangeResult(ChangePwdActivity activity, JsonNode node) {
		// A null node, a missing code field or a non-zero code leaves the form showing, with no
		// message here.
		if (node != null && node.findValue("code") != null && node.findValue("code").asInt() == 0) {
			activity.success = true;
			activity.changeLayout.setVisibility(View.GONE);
			activity.changeSuccessLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 开始修改密码，进行中时只提示 **/
	static void startChange(ChangePwdActivity activity) {
		// While changing is true, another press only shows a toast and no new task is created.
		if (activity.changing) {
			ToastUtil.show(activity.context, "正在修改密码，请稍后");
		} else {
			activity.changeTask = new ChangePwdTask(activity);
			activity.changeTask.execute(new String[0]);
		}
	}
	

	static final class ChangePwdSuccessClickListener implements View.OnClickListener {
		private final ChangePwdActivity activity;

		ChangePwdSuccessClickListener(ChangePwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			closePage(activity);
		}
	}

	static final class ChangePwdShowPwdClickListener implements View.OnClickListener {
		private final ChangePwdActivity activity;

		ChangePwdShowPwdClickListener(ChangePwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.setPwdVisible(!activity.pwdVisible);
		}
	}

	static final class ChangePwdOkClickListener implements View.OnClickListener {
		private final ChangePwdActivity activity;

		ChangePwdOkClickListener(ChangePwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String oldPwd = activity.oldPwdEdit.getText().toString();
			String newPwd = activity.newPwdEdit.getText().toString();
			// Lengths are of the raw, untrimmed text, and the empty check covers both fields
			// before the length rule.
			if (oldPwd.length() == 0 || newPwd.length() == 0) {
				ToastUtil.show(activity.context, "请输入旧密码和新密码");
				return;
			}
			// Only the new password has a minimum: "abc" (3) is refused, "abcdef" (6) passes.
			if (newPwd.length() < 6) {
				ToastUtil.show(activity.context, "新密码至少6位");
				return;
			}
			startChange(activity);
		}
	}

	static final class ChangePwdBackClickListener implements View.OnClickListener {
		private final ChangePwdActivity activity;

		ChangePwdBackClickListener(ChangePwdActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			closePage(activity);
		}
	}

	static final class ChangePwdTask extends LegacyApiTask {
		private final ChangePwdActivity activity;

		ChangePwdTask(ChangePwdActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// Both values are sent exactly as typed, read from the fields when the request is
			// built.
			return new PathRequest(activity, "/user/change_password", true)
					.param("oldpwd", activity.oldPwdEdit.getText().toString())
					.param("newpwd", activity.newPwdEdit.getText().toString());
		}

		@Override
		protected void onResult(JsonNode root) {
			handleChangeResult(activity, root);
		}

		@Override
		protected void setRunning(boolean running) {
			// The running state the base task reports becomes changing, the flag startChange
			// checks.
			activity.changing = running;
		}
	}
}
