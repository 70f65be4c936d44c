/*
 * Binds a mobile number to the logged-in account, and onCreate closes the page at once when the
 * session token is empty. Sending a code starts a ThrdSendVerifyCode thread, whose results arrive
 * through a MessageHandler. It also starts a 180-second countdown driven by BindCountdownRunnable
 * on the same handler, which keeps the send link disabled until the count reaches 0. The bind
 * button checks the number and the code, records the number in bindingMobile and starts a
 * BindMobileTask. A reply with code 0 returns that number under BINDED_MOBILE with RESULT_OK, and
 * onDestroy removes pending handler work, cancels the task and stops the sender thread.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.MessageDialog;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.token.ThrdSendVerifyCode;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.player.WeakActivityHandler;
import com.fasterxml.jackson.databind.JsonNode;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;

public class BindMobileActivity extends BaseActivity {
	/**
	 * Static so it can be reached without an instance. Each onCreate reassigns it, so
	 * it holds the context of the most recently created instance.
	 */
	static Context context;
	/** 服务说明 **/
	private TextView serverTxt;
	/** 费用说明 **/
	private TextView feeTxt;
	/** 手机号输入 **/
	EditText phoneEdit;
	/** 密码输入 **/
	EditText pwdEdit;
	/** 手机验证码输入 **/
	EditText verifyCodeEdit;
	/** 显示密码按钮 **/
	private Button showPwdButton;
	/**
	 * Current state of the password toggle, kept in step with the button and the field by
	 * setPwdVisible.
	 */
	boolean pwdVisible = false;
	/** 绑定按钮 **/
	private RelativeLayout bindButton;
	/** 发送验证码 **/
	TextView sendCodeTxt;
	/** 倒计时 **/
	TextView countdownTxt;
	/** 发送验证码线程 **/
	ThrdSendVerifyCode codeSender = null;
	/**
	 * Seconds left before another code can be sent; 0 means no countdown is running.
	 */
	int countdown = 0;
	/** 已绑定的手机号 **/
	String boundMobile = null;
	/** 正在绑定的手机号 **/
	String bindingMobile = null;

	/**
	 * Each branch changes the input type and then moves the selection to the end of the text, so
	 * the cursor stays after the typed characters.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindmobile);

		context = this;
		
		// An empty token ends the page before any view is looked up. The return is needed because
		// finish() does not stop the rest of onCreate from running.
		String userToken = UserSession.getToken();
		if (StringUtil.isEmpty(userToken)) {
			ToastUtil.show(context, "用户token为空");
			finish();
			return;
		}
		
		serverTxt = (TextView) findViewById(R.id.serverTxt);
		sendCodeTxt = (TextView) findViewById(R.id.sendVerifyCodeTxt);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		verifyCodeEdit = (EditText) findViewById(R.id.verifycode_edit);
		showPwdButton = (Button) findViewById(R.id.showpwd_btn);
		feeTxt = (TextView) findViewById(R.id.feeTxt);
		bindButton = (RelativeLayout) findViewById(R.id.bind_btn);
		countdownTxt = (TextView) findViewById(R.id.showTimeTxt);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// The countdown label stays hidden until a code has been sent.
		countdownTxt.setVisibility(View.GONE);

		sendCodeTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sendCodeTxt.setOnClickListener(new BindSendCodeClickListener(this));

		serverTxt.setOnClickListener(new BindServiceClickListener(this));

		feeTxt.setOnClickListener(new BindFeeClickListener(this));

		setPwdVisible(pwdVisible);
		showPwdButton.setOnClickListener(new BindShowPwdClickListener(this));

		bindButton.setOnClickListener(new BindOkClickListener(this));
	}

	/**
	 * Kept so onDestroy can cancel a bind request that is still running.
	 */
	AsyncTask<String, Void, String> bindTask = null;
	/**
	 * Follows the task's running state through setRunning; startBind refuses a second request
	 * while it is true.
	 */
	boolean binding = false;
	TaskResult result = null;

	/** 绑定成功时返回绑定的手机号 **/
	static void handleBindResult(BindMobileActivity activity, JsonNode node) {
		// A null node, a missing code field or a non-zero code leaves the form as it is, with no
		// message here.
		if (node != null && node.findValue("code") != null && node.findValue("code").asInt() == 0) {
			// The number captured when the request started is returned, so edits made while the
			// request runs do not end up in the result.
			activity.boundMobile = activity.bindingMobile;
			ToastUtil.show(activity, "绑定成功");
			Intent intent = new Intent();
			intent.putExtra("BINDED_MOBILE", activity.boundMobile);
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		}
	}

	/** 发送验证码并开始180秒倒计时 **/
	static void sendVerifyCode(BindMobileActivity activity) {
		// A new sender thread is created for every send and replaces the previous reference. The
		// handler given to it is the MessageHandler, which treats what 1 as sent and what 2 as
		// failed, with the text in obj.
		activity.codeSender = new ThrdSendVerifyCode(activity, activity.handler);
		String phoneNum = activity.phoneEdit.getText().toString().trim();
		activity.codeSender.setParams(phoneNum, "0");
		activity.codeSender.start();
		// The countdown starts at once, not when the send succeeds. The label reads "(180s)" now,
		// and the first tick one second later shows "(179s)".
		activity.countdown = 180;
		// The disabled link blocks another send until the countdown reaches 0, when
		// BindCountdownRunnable enables it again.
		activity.sendCodeTxt.setEnabled(false);
		activity.sendCodeTxt.setText("重新发送");
		activity.countdownTxt.setVisibility(View.VISIBLE);
		activity.countdownTxt.setText("(" + activity.countdown + "s)");
		activity.handler.postDelayed(activity.tickRunnable, 1000L);
	}

	/** 开始绑定，进行中时只提示 **/
	static void startBind(BindMobileActivity activity) {
		if (activity.binding) {
			ToastUtil.show(activity, "正在请求绑定，请稍后");
		} else {
			// Captured before the task starts so the request and the returned result both use this
			// number, even if the field is edited while the request runs.
			activity.bindingMobile = activity.phoneEdit.getText().toString().trim();
			activity.bindTask = new BindMobileTask(activity);
			activity.bindTask.execute(new String[0]);
		}
	}

	@Override
	public void onDestroy() {
		// 关闭所有runnable
		handler.removeCallbacksAndMessages(null);

		// The static context is cleared only when it still points at this instance. Destroying an
		// older page then does not wipe the reference a newer one set.
		if (context == this)
			context = null;

		if (bindTask != null && !bindTask.isCancelled())
			bindTask.cancel(true);

		// isAlive skips a thread that has finished. interrupt wakes the thread if it is sleeping
		// or waiting, next to the cancel request.
		if (codeSender != null && codeSender.isAlive()) {
			codeSender.cancel();
			codeSender.interrupt();
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onResume();
	}

	@Override
	protected void prepareTopbar() {
		Resources resources = this.getResources();
		setTopbarLeftbtn(resources.getDrawable(R.drawable.topbar_back), "绑定手机",
				new BindBackClickListener(this));
	}

	/**
	 * Turns the sender thread's messages into a toast or an error dialog on the page.
	 */
	private final static class MessageHandler extends
			WeakActivityHandler<BindMobileActivity> {

		public MessageHandler(BindMobileActivity owner) {
			super(owner);
		}

		@Override
		public final void handleMessage(Message msg) {

			BindMobileActivity thisObj = getOwner();

			// getOwner can give null once the page is gone, and the message is then dropped.
			if (thisObj == null) {
				return;
			}

			// Codes other than 1 and 2 are ignored.
			switch (msg.what) {
			case 1:
				// 验证码发送成功
				ToastUtil.show(thisObj, "发送验证码成功");
				break;
			case 2:
				// 验证码发送失败，显示错误信息
				new MessageDialog(thisObj, String.valueOf(msg.obj)).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shared by the sender thread's messages and the countdown ticks, so the single
	 * removeCallbacksAndMessages(null) in onDestroy clears both.
	 */
	final Handler handler = new MessageHandler(this);

	/**
	 * One runnable instance is posted again for every tick, so clearing the handler stops the
	 * whole countdown.
	 */
	Runnable tickRunnable = new BindCountdownRunnable(this);

	/** The service agreement and the fee terms shown from the form. */
	static final String SERVICE_TERMS_URL = "https://www.videoapp.example/agreement/service.html";
	static final String FEE_TERMS_URL = "https://www.videoapp.example/agreement/fee.html";

	static final class BindSendCodeClickListener implements View.OnClickListener {
		private final BindMobileActivity activity;

		BindSendCodeClickListener(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String phone = activity.phoneEdit.getText().toString().trim();
			// Only the length is checked: exactly 11 characters after trimming, whatever they are,
			// so "1234567890" with 10 digits is refused.
			if (phone.length() != 11) {
				ToastUtil.show(activity, "请输入正确的手机号");
				return;
			}
			sendVerifyCode(activity);
		}
	}

	static final class BindServiceClickListener implements View.OnClickListener {
		private final BindMobileActivity activity;

		BindServiceClickListener(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, WebPageActivity.class);
			intent.putExtra("EXTRA_TITLE", "服务协议");
			intent.putExtra("EXTRA_URL", SERVICE_TERMS_URL);
			activity.startActivity(intent);
		}
	}

	static final class BindFeeClickListener implements View.OnClickListener {
		private final BindMobileActivity activity;

		BindFeeClickListener(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, WebPageActivity.class);
			intent.putExtra("EXTRA_TITLE", "资费说明");
			intent.putExtra("EXTRA_URL", FEE_TERMS_URL);
			activity.startActivity(intent);
		}
	}

	static final class BindShowPwdClickListener implements View.OnClickListener {
		private final BindMobileActivity activity;

		BindShowPwdClickListener(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.setPwdVisible(!activity.pwdVisible);
		}
	}

	static final class BindOkClickListener implements View.OnClickListener {
		private final BindMobileActivity activity;

		BindOkClickListener(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String phone = activity.phoneEdit.getText().toString().trim();
			// Same 11-character rule as the send link, then a non-empty trimmed code. The password
			// is not checked here and is sent as typed.
			if (phone.length() != 11) {
				ToastUtil.show(activity, "请输入正确的手机号");
				return;
			}
			if (activity.verifyCodeEdit.getText().toString().trim().length() == 0) {
				ToastUtil.show(activity, "请输入验证码");
				return;
			}
			startBind(activity);
		}
	}

	static final class BindBackClickListener implements View.OnClickListener {
		private final BindMobileActivity activity;

		BindBackClickListener(BindMobileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Ticks the verification-code countdown once a second; at 0 the code may be sent again. */
	static final class BindCountdownRunnable implements Runnable {
		/**
		 * A weak reference lets a tick that is still pending find the activity gone instead of
		 * keeping it in memory.
		 */
		private final java.lang.ref.WeakReference<BindMobileActivity> ref;

		BindCountdownRunnable(BindMobileActivity activity) {
			this.ref = new java.lang.ref.WeakReference<BindMobileActivity>(activity);
		}

		@Override
		public void run() {
			BindMobileActivity activity = ref.get();
			// No tick runs on a page that is gone or finishing, and no further tick is posted.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// Counts down by one per run. From 2 it reaches 1, updates the label and posts again;
			// from 1 it reaches 0, hides the label and enables the send link.
			activity.countdown--;
			if (activity.countdown > 0) {
				activity.countdownTxt.setText("(" + activity.countdown + "s)");
				activity.handler.postDelayed(activity.tickRunnable, 1000L);
			} else {
				activity.countdown = 0;
				activity.countdownTxt.setVisibility(View.GONE);
				activity.sendCodeTxt.setEnabled(true);
			}
		}
	}

	static final class BindMobileTask extends LegacyApiTask {
		private final BindMobileActivity activity;

		BindMobileTask(BindMobileActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// cellphone uses bindingMobile captured in startBind. password and captcha are read
			// from the fields when the request is built, with only the captcha trimmed.
			return new PathRequest(activity, "/user/bind_mobile", true)
					.param("cellphone", activity.bindingMobile)
					.param("password", activity.pwdEdit.getText().toString())
					.param("captcha", activity.verifyCodeEdit.getText().toString().trim());
		}

		@Override
		protected void onResult(JsonNode root) {
			handleBindResult(activity, root);
		}

		@Override
		protected void setRunning(boolean running) {
			// The running state reported by the base task becomes the binding flag that startBind
			// checks.
			activity.binding = running;
		}
	}
}
