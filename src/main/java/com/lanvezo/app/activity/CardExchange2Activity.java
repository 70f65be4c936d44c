/*
 * Redeems a card number and card password through the /user/card_exchange path. The OK listener
 * needs both fields non-empty after trimming. startExchange then starts a CardExchange2Task unless
 * the exchanging flag, kept through setRunning, shows one is running. A reply with code 0 sets
 * success, shows a toast and clears both fields, so the page stays open for another card. Leaving
 * by the top-bar button or the Back key goes through closePage, which reports RESULT_OK after any
 * successful exchange.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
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

public class CardExchange2Activity extends BaseActivity
{
	Context context;
	/** 说明 **/
	private TextView introText;
	/** 卡号输入 **/
	EditText cardCodeEdit;
	/** 卡密输入 **/
	EditText cardPwdEdit;
	/** OK按钮 **/
	private RelativeLayout okButton;

	/**
	 * Once any exchange on this page succeeds, this stays true even if later ones fail, so the
	 * caller still gets RESULT_OK.
	 */
	boolean success = false;
	/**
	 * Read from the launching intent; it is null when the caller did not pass EXCHANGE_INTRO_URL.
	 */
	String introUrl = null;
	/**
	 * Kept so onDestroy can cancel an exchange that is still running.
	 */
	AsyncTask<String, Void, String> exchangeTask = null;
	/**
	 * Follows the task's running state; startExchange refuses a second request while it is true.
	 */
	boolean exchanging = false;
	TaskResult result = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_cardexchange2);
		
		this.context = this;
		
		introUrl = getIntent().getStringExtra("EXCHANGE_INTRO_URL");
		
		introText = (TextView) findViewById(R.id.intro_txt);
		cardCodeEdit = (EditText) findViewById(R.id.card_code_edit);
		cardPwdEdit = (EditText) findViewById(R.id.card_pwd_edit);
		okButton = (RelativeLayout) findViewById(R.id.ok_btn);

		introText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		introText.setOnClickListener(new CardExchange2IntroClickListener(this));

		okButton.setOnClickListener(new CardExchange2OkClickListener(this));
	}
	
	@Override
	public void onDestroy()
	{
		if (this.exchangeTask != null && !this.exchangeTask.isCancelled()) this.exchangeTask.cancel(true);
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closePage so that a successful exchange reports RESULT_OK. Other keys
		// go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			return true;
		}

		return super.onKeyDown(keyCode, event);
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
		setTopbarLeftbtn(resources.getDrawable(R.drawable.topbar_back), "Vidora会员兑换",
				new CardExchange2BackClickListener(this));
	}

	/**
	 * Without a success the page finishes with the default result. After one, RESULT_OK is set
	 * first.
	 */
	final void closePage() {
		if (!success) {
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** 兑换成功时提示并清空输入 **/
	static void handleExchangeResult(CardExchange2Activity activity, JsonNode node) {
		// Code 0 counts as success. Any other code leaves the fields filled so the user can
		// correct them.
		if (node != null && node.findValue("code").asInt() == 0) {
			activity.success = true;
			ToastUtil.show(activity.context, "兑换成功");
			activity.cardCodeEdit.setText("");
			activity.cardPwdEdit.setText("");
		}
	}

	/** 开始兑换，进行中时只提示 **/
	static void startExchange(CardExchange2Activity activity) {
		// While exchanging is true, another press only shows a toast and no new task is created.
		if (activity.exchanging) {
			ToastUtil.show(activity.context, "正在兑换，请稍后");
		} else {
			activity.exchangeTask = new CardExchange2Task(activity);
			activity.exchangeTask.execute(new String[0]);
		}
	}

	static final class CardExchange2IntroClickListener implements View.OnClickListener {
		private final CardExchange2Activity activity;

		CardExchange2IntroClickListener(CardExchange2Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A null or empty intro address gets a toast instead of opening a page.
			if (activity.introUrl == null || activity.introUrl.length() == 0) {
				ToastUtil.show(activity.context, "暂无说明");
				return;
			}
			Intent intent = new Intent(activity, WebPageActivity.class);
			intent.putExtra("EXTRA_TITLE", "兑换说明");
			intent.putExtra("EXTRA_URL", activity.introUrl);
			activity.startActivity(intent);
		}
	}

	static final class CardExchange2OkClickListener implements View.OnClickListener {
		private final CardExchange2Activity activity;

		CardExchange2OkClickListener(CardExchange2Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Both values are trimmed for this check, and buildRequest sends them trimmed as well.
			if (activity.cardCodeEdit.getText().toString().trim().length() == 0
					|| activity.cardPwdEdit.getText().toString().trim().length() == 0) {
				ToastUtil.show(activity.context, "请输入卡号和密码");
				return;
			}
			startExchange(activity);
		}
	}

	static final class CardExchange2BackClickListener implements View.OnClickListener {
		private final CardExchange2Activity activity;

		CardExchange2BackClickListener(CardExchange2Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.closePage();
		}
	}

	static final class CardExchange2Task extends LegacyApiTask {
		private final CardExchange2Activity activity;

		CardExchange2Task(CardExchange2Activity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// The fields are read at the moment the request is built, so the values sent are the
			// ones on screen at that point.
			return new PathRequest(activity, "/user/card_exchange", true)
					.param("cardno", activity.cardCodeEdit.getText().toString().trim())
					.param("cardpwd", activity.cardPwdEdit.getText().toString().trim());
		}

		@Override
		protected void onResult(JsonNode root) {
			handleExchangeResult(activity, root);
		}

		@Override
		protected void setRunning(boolean running) {
			// The running state the base task reports becomes exchanging, the flag startExchange
			// checks.
			activity.exchanging = running;
		}
	}
}
