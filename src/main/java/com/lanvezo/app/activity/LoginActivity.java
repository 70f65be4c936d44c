/*
 * Signs the user in, either with a phone number and password or through a QQ or WeChat
 * authorisation, and closes with RESULT_OK once a session token and user id are stored. The login
 * button checks both fields and starts AccountLoginTask. The social buttons call authorize, whose
 * ShareSDK callbacks post numbered messages through UIHandler to handleMessage; message 2 carries
 * a ThirdPartyAuthData and starts ThirdPartyLoginTask. Both tasks pass the server reply to
 * handleLoginResult and set the requesting flag, which refuses a second request while one runs.
 * Registration runs RegisterActivity for a result and closes this screen too when it returns with
 * a session.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;

/**
 * 登陆或注册页
 */
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

	Context context;
	/**
	 * Matches case 1 in onActivityResult.
	 */
	final private int loginRequestCode = 1;
	private TextView registerText, forgetPwdText;
	private Button showPwdButton;
	private RelativeLayout loginButton;
	private ImageView wechatLoginButton, qqLoginButton;

	EditText phoneEdit, pwdEdit;
	/**
	 * pwdVisible mirrors the last setPasswordVisible call. requesting is written only by the
	 * tasks' setRunning; while true it refuses new logins and keeps the loading dialog up in
	 * onResume.
	 */
	boolean pwdVisible = false, requesting = false;

	TaskResult taskResult = null;

	final void finishWithSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Carries the platform and profile through Message.obj from the ShareSDK callbacks to
	 * handleMessage case 2.
	 */
	final class ThirdPartyAuthData {

		private Platform platform;
		private HashMap<String, Object> userInfo;

		final public Platform getPlatform() {
			return platform;
		}

		final public void setPlatform(Platform platform) {
			this.platform = platform;
		}

		final public void setUserInfo(HashMap<String, Object> userInfo) {
			this.userInfo = userInfo;
		}

		final public HashMap<String, Object> getUserInfo() {
			return userInfo;
		}
	}

	/**
	 * Posts message 2 with this activity as callback, so the server login starts from
	 * handleMessage. userInfo is null when authorize takes its stored-account branch.
	 */
	final void sendAuthResult(Platform platform, HashMap<String, Object> hashMap) {
		ThirdPartyAuthData mData = new ThirdPartyAuthData();
		mData.setPlatform(platform);
		mData.setUserInfo(hashMap);

		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = mData;
		UIHandler.sendMessage(msg, this);
	}

	// 已有有效的本地授权时直接登录，否则重新获取用户信息
	private void authorize(Platform platform) {
		// The dialog shown here is dismissed in onResume unless a login request is running by
		// then.
		LoadingDialogUtil.show(context);
		// Stored authorisation is cleared before the check below, so the direct branch runs only
		// if the platform still reports valid with a user id after removal.
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
		}
		if (platform.isValid()) {
			platform.getDb().removeAccount();
		}
		if (platform.isValid() && !TextUtils.isEmpty(platform.getDb().getUserId())) {
			UIHandler.sendEmptyMessage(1, this);
			sendAuthResult(platform, null);
		} else {
			// Otherwise this activity receives onComplete, onCancel or onError for the user-info
			// request.
			platform.setPlatformActionListener(this);
			platform.SSOSetting(false);
			platform.showUser(null);
		}
	}

	void handleLoginResult(JsonNode result) {
		// findValue also searches nested nodes, so code, result, token and userId each come from
		// the first match at any depth. Example: {"code":0,"result":{"token":"t1","userId":"u1"}}
		// stores both and finishes with RESULT_OK. A code other than 0 leaves the screen open with
		// no message.
		if (result != null && result.findValue("code") != null && result.findValue("code").asInt() == 0) {
			JsonNode data = result.findValue("result");
			if (data != null && data.findValue("token") != null
					&& !StringUtil.isEmpty(data.findValue("token").asText()) && data.findValue("userId") != null
					&& !StringUtil.isEmpty(data.findValue("userId").asText())) {
				String token = data.findValue("token").asText();
				String userId = data.findValue("userId").asText();
				UserSession.setToken(token);
				UserSession.setUserId(userId);
				ToastUtil.show(context, "登录成功");
				finishWithSuccess();
			} else {
				ToastUtil.show(context, "token或者userId返回为空");
			}
		}
	}

	private void loginThirdParty(String loginType, HashMap<String, Object> userInfo,
			String userToken) {
		// The flag is checked first, so a running request takes precedence over a missing token.
		if (requesting) {
			ToastUtil.show(context, "正在请求登录，请稍后");
		} else if (StringUtil.isEmpty(userToken)) {
			ToastUtil.show(context, "获取token失败，请重新授权");
		} else {
			new ThirdPartyLoginTask(this, userInfo, loginType, userToken).execute();
		}
	}

	private void loginByAccount() {
		if (requesting) {
			ToastUtil.show(context, "正在请求登录，请稍后");
		} else {
			new AccountLoginTask(this).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legacy_activity_login);

		context = this;
		ShareSDK.initSDK(this);
		registerText = (TextView) findViewById(R.id.register_txt);
		forgetPwdText = (TextView) findViewById(R.id.fogetpwd_txt);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		showPwdButton = (Button) findViewById(R.id.showpwd_btn);
		loginButton = (RelativeLayout) findViewById(R.id.login_btn);
		wechatLoginButton = (ImageView) findViewById(R.id.wxlogin_btn);
		qqLoginButton = (ImageView) findViewById(R.id.qqlogin_btn);

		qqLoginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				authorize(ShareSDK.getPlatform(QQ.NAME));
			}
		});

		wechatLoginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				authorize(ShareSDK.getPlatform(Wechat.NAME));
			}
		});

		registerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(new Intent(context, RegisterActivity.class), loginRequestCode);
			}
		});

		forgetPwdText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg = new Message();
				msg.what = 1;
				UIHandler.sendMessage(msg, LoginActivity.this);
			}
		});

		// Applies the initial hidden state before the toggle is wired up.
		setPasswordVisible(pwdVisible);
		showPwdButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setPasswordVisible(!pwdVisible);
			}
		});

		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Phone is checked before password, so only the first empty field is reported.
				if (StringUtil.isEmpty(phoneEdit.getText().toString()))
					ToastUtil.show(context,
							getResources().getString(R.string.loginpage_phonenumbertips));
				else if (StringUtil.isEmpty(pwdEdit.getText().toString()))
					ToastUtil.show(context,
							getResources().getString(R.string.loginpage_passwordcantbenull));
				else {
					loginByAccount();
				}
			}
		});
	}

	final void setPasswordVisible(boolean visible) {
		if (visible) {
			pwdVisible = true;
			showPwdButton.setSelected(true);
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			// The cursor goes back to the end after each input type change, so typing continues
			// after the existing text.
			pwdEdit.setSelection(pwdEdit.getText().length());
		} else {
			pwdVisible = false;
			showPwdButton.setSelected(false);
			pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdEdit.setSelection(pwdEdit.getText().length());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Registration counts only if it returned RESULT_OK and left both token and user id in
			// UserSession.
			if (resultCode == RESULT_OK && !StringUtil.isEmpty(UserSession.getToken())
					&& !StringUtil.isEmpty(UserSession.getUserId()))
				finishWithSuccess();
			break;
		}
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLeftbtn(R.drawable.topbar_back, R.string.login, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds flat JSON object text with every value written as a quoted string from its toString.
	 * Example: nickname=Ann gives {"nickname":"Ann"}. An empty map has no comma, so substring(0,
	 * -1) throws and the catch returns an empty string; a null map ends there too.
	 */
	static String mapToJson(HashMap<String, Object> userInfo) {
		String jsonStr = "";
		try {
			jsonStr = "{";
			Iterator iterator = userInfo.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				jsonStr += "\"" + entry.getKey() + "\":";
				jsonStr += "\"" + entry.getValue() + "\",";
			}
			jsonStr = jsonStr.substring(0, jsonStr.lastIndexOf(","));
			jsonStr += "}";
			Logger.debug("LoginActivity", "hashMapToJson jsonStr is " + jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			jsonStr = "";
		}

		return jsonStr;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only action code 8 is forwarded, here and in onComplete and onError; other actions are
		// ignored.
		if (action == 8) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
		if (action == 8) {
			// Posts message 5, which is only logged, then message 2 carrying the profile to start
			// the server login.
			UIHandler.sendEmptyMessage(5, this);
			String userId = platform.getDb().getUserId();
			sendAuthResult(platform, userInfo);
		}

		System.out.println("------Platform Name ---------" + platform.getName());
		System.out.println(userInfo);
		System.out.println("------User Name ---------" + platform.getDb().getUserName());
		System.out.println("------User ID ---------" + platform.getDb().getUserId());
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == 8) {
			UIHandler.sendEmptyMessage(4, this);
		}
		throwable.printStackTrace();
	}

	@Override
	public boolean handleMessage(Message message) {
		// Handles the codes this class posts: 1 and 3 to 5 only show a toast or log, while 2
		// starts the server login. It always returns false.
		switch (message.what) {
		case 1: {
			ToastUtil.show(context, "用户信息已存在，正在跳转登录操作…");
		}
			break;
		case 2: {
			System.out.println("--------MSG_LOGIN-------");
			ThirdPartyAuthData mData = (ThirdPartyAuthData) message.obj;
			Platform platform = mData.getPlatform();
			HashMap<String, Object> userInfo = mData.getUserInfo();
			// Maps the ShareSDK platform name to the server login type, QQ to qq and Wechat to
			// weixin; any other name starts nothing.
			if ("QQ".equals(platform.getName())) {
				loginThirdParty("qq", userInfo, platform.getDb().getToken());
			} else if ("Wechat".equals(platform.getName())) {
				loginThirdParty("weixin", userInfo, platform.getDb().getToken());
			}
		}
			break;
		case 3: {
			ToastUtil.show(context, "授权操作已取消");
			System.out.println("-------MSG_AUTH_CANCEL--------");
		}
			break;
		case 4: {
			ToastUtil.show(context, "授权操作遇到错误，请重新授权");
			System.out.println("-------MSG_AUTH_ERROR--------");
		}
			break;
		case 5: {
			System.out.println("--------MSG_AUTH_COMPLETE-------");
		}
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both fields are emptied on every resume, including after returning from registration or
		// an authorisation screen.
		phoneEdit.setText("");
		pwdEdit.setText("");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		if (requesting == false) {
			LoadingDialogUtil.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/** Signs in with a phone number and password. */
	static final class AccountLoginTask extends LegacyApiTask {
		private final LoginActivity activity;

		AccountLoginTask(LoginActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// The phone number is trimmed but the password is sent exactly as typed.
			return new PathRequest(activity, "/user/login", true)
					.param("cellphone", activity.phoneEdit.getText().toString().trim())
					.param("password", activity.pwdEdit.getText().toString());
		}

		@Override
		protected void setRunning(boolean running) {
			// Mirrors the task state into the activity so loginByAccount and onResume can see a
			// request in flight, and assigns the task's taskResult to it.
			activity.requesting = running;
			activity.taskResult = taskResult;
		}

		@Override
		protected void onResult(JsonNode root) {
			activity.handleLoginResult(root);
		}
	}

	/** Signs in with a WeChat or QQ account the user authorised: its type, token and profile. */
	static final class ThirdPartyLoginTask extends LegacyApiTask {
		private final LoginActivity activity;
		private final HashMap<String, Object> userInfo;
		private final String loginType;
		private final String userToken;

		ThirdPartyLoginTask(LoginActivity activity, HashMap<String, Object> userInfo, String loginType,
				String userToken) {
			super(activity);
			this.activity = activity;
			this.userInfo = userInfo;
			this.loginType = loginType;
			this.userToken = userToken;
		}

		@Override
		protected BaseRequest buildRequest() {
			// type and access_token are always sent; nickname and avatar only when a profile
			// exists, with avatar from headimgurl if that key is present, else from
			// figureurl_qq_2. A missing value is passed to param as null.
			PathRequest request = new PathRequest(activity, "/user/third_login", true)
					.param("type", loginType)
					.param("access_token", userToken);
			if (userInfo != null) {
				Object nick = userInfo.get("nickname");
				Object avatar = userInfo.containsKey("headimgurl") ? userInfo.get("headimgurl")
						: userInfo.get("figureurl_qq_2");
				request.param("nickname", nick == null ? null : String.valueOf(nick));
				request.param("avatar", avatar == null ? null : String.valueOf(avatar));
			}
			return request;
		}

		@Override
		protected void setRunning(boolean running) {
			// Same bookkeeping as AccountLoginTask.setRunning.
			activity.requesting = running;
			activity.taskResult = taskResult;
		}

		@Override
		protected void onResult(JsonNode root) {
			activity.handleLoginResult(root);
		}
	}
}
