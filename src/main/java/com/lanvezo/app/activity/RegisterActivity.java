/*
 * Drives sign-up by phone number: the user asks for a verification code, enters a password and the
 * code, and a register request is sent. Sending a code starts a ThrdSendVerifyCode thread, which
 * posts its messages to the weak handler. A runnable posted on the same handler counts 180 seconds
 * down before the send link is enabled again. RegisterTask posts the form and toggles the
 * requesting flag that blocks a second submit. On success the token and user id go into
 * UserSession and the nickname screen opens for a result, and any return from that screen ends
 * this one with RESULT_OK.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.token.ThrdSendVerifyCode;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.MessageDialog;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.player.WeakActivityHandler;
import com.fasterxml.jackson.databind.JsonNode;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;

/*
注册

 */

public class RegisterActivity extends BaseActivity {
	/**
	 * Set in onCreate to the newest instance and cleared when that instance is destroyed.
	 */
	static Context currentContext;

	EditText phoneEdit;
	EditText pwdEdit;
	private Button showPwdButton;
	EditText verifyCodeEdit;
	TextView sendVerifyCodeText;
	private TextView serverText;

	private TextView feeText;
	private RelativeLayout registerButton;
	TextView countdownText;

	/**
	 * Mirrors whether the password is shown; setPwdVisible keeps this flag, the button's selected
	 * state and the field's input type in step.
	 */
	boolean pwdVisible = false;

	// 注册成功后保存token和userId，并跳转到设置昵称页面
	static void handleRegisterResult(RegisterActivity activity, JsonNode node) {
		// A null response does nothing, not even a toast; findValue searches the whole tree, so
		// "result" may sit at any depth, and token and userId are searched for inside it.
		if (node != null) {
			JsonNode result = node.findValue("result");
			// Both values must be present and non-empty; a missing or blank one gives the error
			// toast and nothing is stored.
			if (result != null && result.findValue("token") != null
					&& !StringUtil.isEmpty(result.findValue("token").asText()) && result.findValue("userId") != null
					&& !StringUtil.isEmpty(result.findValue("userId").asText())) {
				String token = result.findValue("token").asText();
				String userId = result.findValue("userId").asText();
				// The session is filled before the nickname screen opens, because that screen
				// finishes at once when the token is empty.
				UserSession.setToken(token);
				UserSession.setUserId(userId);
				Intent intent = new Intent(activity, SetNickNameAndAvatarActivity.class);
				intent.putExtra("cellphone", activity.phoneEdit.getText().toString());
				// The result comes back to onActivityResult under nickNameRequestCode, which
				// closes this screen.
				activity.startActivityForResult(intent, activity.nickNameRequestCode);
			} else {
				ToastUtil.show(activity, "接口错误，返回用户token或者userId为空");
			}
		}
	}

	final void setPwdVisible(boolean visible) {
		// Visible uses plain text; hidden adds the password variation, which masks the characters.
		if (visible) {
			this.pwdVisible = true;
			this.showPwdButton.setSelected(true);
			this.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);

			Editable content = this.pwdEdit.getText();
			// After the input type changes, the cursor is put back at the end of the typed text.
			Selection.setSelection(this.pwdEdit.getText(), content.length());
		} else {
			this.pwdVisible = false;
			this.showPwdButton.setSelected(false);
			this.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			Editable content = this.pwdEdit.getText();
			Selection.setSelection(this.pwdEdit.getText(), content.length());
		}
	}

	// 发送获取验证码的请求，并开始180秒倒计时
	static void startSendVerifyCode(RegisterActivity activity) {
		// A new thread is made on each send; the handler passed in receives its messages, which
		// RegisterHandler shows.
		activity.verifyCodeThread = new ThrdSendVerifyCode(activity, activity.handler);
		activity.verifyCodeThread.setParams(activity.phoneEdit.getText().toString().trim(), "0");
		activity.verifyCodeThread.start();
		// Countdown trace: "(180s)" shows first, each tick one second later lowers it, so the
		// label reads 179 down to 1, and the tick that reaches 0 hides the label and re-enables
		// the link, 180 seconds after the send.
		activity.countdown = 180;
		// Disabling the link is what stops a second send until the countdown ends.
		activity.sendVerifyCodeText.setEnabled(false);
		activity.sendVerifyCodeText.setText("重新发送");
		activity.countdownText.setVisibility(View.VISIBLE);
		activity.countdownText.setText("(" + activity.countdown + "s)");
		activity.handler.postDelayed(activity.countdownTask, 1000L);
	}

	static void register(RegisterActivity activity) {
		// requesting is set and cleared by RegisterTask.setRunning, so a tap during a request only
		// shows a toast.
		if (activity.requesting) {
			ToastUtil.show(activity, "正在请求注册，请稍后");
		} else {
			new RegisterTask(activity).execute(new String[0]);
		}
	}

	/**
	 * Holds the activity weakly, so messages arriving after it is gone are dropped; what 1 shows a
	 * success toast, what 2 shows msg.obj as text in a dialog, and any other value is ignored.
	 */
	private static final class RegisterHandler extends WeakActivityHandler<RegisterActivity> {

		public RegisterHandler(RegisterActivity ac) {
			super(ac);
		}

		@Override
		public final void handleMessage(Message msg) {
			RegisterActivity thisClass = getOwner();
			if (thisClass != null) {
				switch (msg.what) {
					case 1:// 发送验证码成功
						ToastUtil.show(thisClass, "发送验证码成功");
						break;
					case 2:
						MessageDialog dia = new MessageDialog(thisClass, String.valueOf(msg.obj));
						dia.show();
						break;
					default:
						break;
				}
			}// end if (thisClass != null)
		}// end handleMessage
	}// end handler

	/**
	 * Built with the instance, so it exists before onCreate; it carries both the verification
	 * thread's messages and the countdown ticks.
	 */
	final Handler handler = new RegisterHandler(this);

	/**
	 * Posted through handler; removeCallbacksAndMessages in onDestroy stops the chain.
	 */
	Runnable countdownTask = new RegisterCountdownRunnable(this);

	boolean requesting = false;

	TaskResult taskResult = null;

	/**
	 * A final field with a constant value, so it can serve as a case label in onActivityResult.
	 */
	private final int nickNameRequestCode = 0x01;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the nickname screen, including a back press there, ends
		// registration here with RESULT_OK.
		switch (requestCode) {
			case nickNameRequestCode:
				Logger.debug("RegisterActivity", "REQUEST_CODE_SetNickNameAndAvatarActivity");
				this.setResult(RESULT_OK);
				this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.legacy_activity_register);

		// Every new instance replaces the static reference; onDestroy clears it only while it
		// still points at the dying instance.
		RegisterActivity.currentContext = this;

		this.serverText = (TextView) this.findViewById(R.id.serverTxt);
		this.sendVerifyCodeText = (TextView) this.findViewById(R.id.sendVerifyCodeTxt);

		this.phoneEdit = (EditText) this.findViewById(R.id.phone_edit);
		this.pwdEdit = (EditText) this.findViewById(R.id.pwd_edit);
		this.verifyCodeEdit = (EditText) this.findViewById(R.id.verifycode_edit);
		this.showPwdButton = (Button) this.findViewById(R.id.showpwd_btn);
		this.feeText = (TextView) this.findViewById(R.id.feeTxt);
		this.registerButton = (RelativeLayout) this.findViewById(R.id.register_btn);
		this.countdownText = (TextView) this.findViewById(R.id.showTimeTxt);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 软键盘默认不弹出

		// The countdown label stays hidden until a code is sent.
		this.countdownText.setVisibility(View.GONE);
		this.sendVerifyCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		this.sendVerifyCodeText.setOnClickListener(new SendVerifyCodeClickListener(this));

		this.serverText.setOnClickListener(new ServerTextClickListener(this));
		this.feeText.setOnClickListener(new FeeTextClickListener(this));

		// pwdVisible starts false, so the field opens masked and the button unselected.
		this.setPwdVisible(this.pwdVisible);

		this.showPwdButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterActivity.this.setPwdVisible(!RegisterActivity.this.pwdVisible);
			}
		});

		this.registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	ThrdSendVerifyCode verifyCodeThread = null;
	int countdown = 0;

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.handler.removeCallbacksAndMessages(null);
		// The check keeps a newer instance's reference when an older one is destroyed later.
		if (currentContext == this)
			currentContext = null;
		if (this.verifyCodeThread != null) {
			// Only a live thread is cancelled and interrupted; a finished one needs neither.
			if (this.verifyCodeThread.isAlive() == true) {
				this.verifyCodeThread.cancel();
				this.verifyCodeThread.interrupt();
			}
		}
	}

	@Override
	protected void prepareTopbar() {
		this.setTopbarLeftbtn(R.drawable.topbar_back, R.string.register,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Finishing this way sets no result, so the caller gets the default
						// cancelled result.
						RegisterActivity.this.finish();
					}
				});
	}


	/** The service agreement and the fee terms shown from the form. */
	static final String SERVICE_TERMS_URL = "https://www.videoapp.example/agreement/service.html";
	static final String FEE_TERMS_URL = "https://www.videoapp.example/agreement/fee.html";

	static final class SendVerifyCodeClickListener implements View.OnClickListener {
		private final RegisterActivity activity;

		SendVerifyCodeClickListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String phone = activity.phoneEdit.getText().toString().trim();
			// Only the length of the trimmed number is checked: any 11 characters pass.
			if (phone.length() != 11) {
				ToastUtil.show(activity, "请输入正确的手机号");
				return;
			}
			startSendVerifyCode(activity);
		}
	}

	static final class ServerTextClickListener implements View.OnClickListener {
		private final RegisterActivity activity;

		ServerTextClickListener(RegisterActivity activity) {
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

	static final class FeeTextClickListener implements View.OnClickListener {
		private final RegisterActivity activity;

		FeeTextClickListener(RegisterActivity activity) {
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

	static final class RegisterClickListener implements View.OnClickListener {
		private final RegisterActivity activity;

		RegisterClickListener(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Checks run in order and stop at the first failure: phone length 11, a password of at
			// least 6 characters (not trimmed, so spaces count), then a code that is not blank.
			String phone = activity.phoneEdit.getText().toString().trim();
			if (phone.length() != 11) {
				ToastUtil.show(activity, "请输入正确的手机号");
				return;
			}
			if (activity.pwdEdit.getText().toString().length() < 6) {
				ToastUtil.show(activity, "密码至少6位");
				return;
			}
			if (activity.verifyCodeEdit.getText().toString().trim().length() == 0) {
				ToastUtil.show(activity, "请输入验证码");
				return;
			}
			register(activity);
		}
	}

	/** Ticks the verification-code countdown once a second; at 0 the code may be sent again. */
	static final class RegisterCountdownRunnable implements Runnable {
		/**
		 * A weak reference, so a pending tick does not keep a destroyed screen alive.
		 */
		private final java.lang.ref.WeakReference<RegisterActivity> ref;

		RegisterCountdownRunnable(RegisterActivity activity) {
			this.ref = new java.lang.ref.WeakReference<RegisterActivity>(activity);
		}

		@Override
		public void run() {
			RegisterActivity activity = ref.get();
			// A finishing or collected screen ends the chain without rescheduling.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			activity.countdown--;
			// Rescheduling happens only while the count is above 0, so one send yields one chain
			// of ticks.
			if (activity.countdown > 0) {
				activity.countdownText.setText("(" + activity.countdown + "s)");
				activity.handler.postDelayed(activity.countdownTask, 1000L);
			} else {
				activity.countdown = 0;
				activity.countdownText.setVisibility(View.GONE);
				activity.sendVerifyCodeText.setEnabled(true);
			}
		}
	}

	static final class RegisterTask extends LegacyApiTask {
		private final RegisterActivity activity;

		RegisterTask(RegisterActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// The cellphone and captcha are trimmed, the password is sent as typed.
			return new PathRequest(activity, "/user/register", true)
					.param("cellphone", activity.phoneEdit.getText().toString().trim())
					.param("password", activity.pwdEdit.getText().toString())
					.param("captcha", activity.verifyCodeEdit.getText().toString().trim());
		}

		@Override
		protected void onResult(JsonNode root) {
			handleRegisterResult(activity, root);
		}

		@Override
		protected void setRunning(boolean running) {
			// Drives the requesting guard read by register().
			activity.requesting = running;
		}
	}
}
