/*
 * Redeems a single exchange code through the /user/code_exchange path. The OK listener needs a
 * non-empty trimmed code. startExchange then starts a CardExchangeTask unless the exchanging flag,
 * kept through setRunning, shows one is running. A reply with code 0 clears the code field, sets
 * success and shows a toast while the page stays open. The top-bar button and the Back key both
 * leave through closePage, which reports RESULT_OK after any successful exchange. The intro link
 * opens the address given as EXCHANGE_INTRO_URL, or shows a toast when there is none.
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

public class CardExchangeActivity extends BaseActivity
{
	Context context;
	/** 说明 **/
	private TextView introText;
	/** 卡号输入 **/
	EditText cardCodeEdit;
	/** OK按钮 **/
	private RelativeLayout okButton;

	/**
	 * Once any exchange on this page succeeds, this stays true, so closePage reports RESULT_OK
	 * even after a later failure.
	 */
	boolean success = false;
	/**
	 * Taken from the launching intent; it is null when no intro address was passed.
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
		
		this.setContentView(R.layout.activity_cardexchange);
		
		this.context = this;
		
		introUrl = getIntent().getStringExtra("EXCHANGE_INTRO_URL");
		
		introText = (TextView) findViewById(R.id.intro_txt);
		cardCodeEdit = (EditText) findViewById(R.id.card_code_edit);
		okButton = (RelativeLayout) findViewById(R.id.ok_btn);
		
		introText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		introText.setOnClickListener(new CardExchangeIntroClickListener(this));

		okButton.setOnClickListener(new CardExchangeOkClickListener(this));
	}
	
	@Override
	public void onDestroy()
	{
		if (this.exchangeTask != null && !this.exchangeTask.isCancelled()) this.exchangeTask.cancel(true);
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closePage to report success. Other keys go on to the default
		// handling.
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
				new CardExchangeBackClickListener(this));
	}

	/**
	 * Finishes with the default result unless an exchange succeeded, in which case RESULT_OK is
	 * set first.
	 */
	final void closePage() {
		if (!success) {
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** 兑换成功时清空输入并提示 **/
	static void handleExchangeResult(CardExchangeActivity activity, JsonNode node) {
		// Only code 0 clears the field; other codes keep the typed code for correction.
		if (node != null && node.findValue("code").asInt() == 0) {
			activity.cardCodeEdit.setText("");
			activity.success = true;
			ToastUtil.show(activity.context, "兑换成功");
		}
	}

	/** 开始兑换，进行中时只提示 **/
	static void startExchange(CardExchangeActivity activity) {
		// While exchanging is true, another press only shows a toast and starts nothing.
		if (activity.exchanging) {
			ToastUtil.show(activity.context, "正在进行兑换，请稍后");
		} else {
			activity.exchangeTask = new CardExchangeTask(activity);
			activity.exchangeTask.execute(new String[0]);
		}
	}

	static final class CardExchangeIntroClickListener implements View.OnClickListener {
		private final CardExchangeActivity activity;

		CardExchangeIntroClickListener(CardExchangeActivity activity) {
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

	static final class CardExchangeOkClickListener implements View.OnClickListener {
		private final CardExchangeActivity activity;

		CardExchangeOkClickListener(CardExchangeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The code must be non-empty after trimming, the same trimmed form buildRequest sends.
			if (activity.cardCodeEdit.getText().toString().trim().length() == 0) {
				ToastUtil.show(activity.context, "请输入兑换码");
				return;
			}
			startExchange(activity);
		}
	}

	static final class CardExchangeBackClickListener implements View.OnClickListener {
		private final CardExchangeActivity activity;

		CardExchangeBackClickListener(CardExchangeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.closePage();
		}
	}

	static final class CardExchangeTask extends LegacyApiTask {
		private final CardExchangeActivity activity;

		CardExchangeTask(CardExchangeActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			// The field is read when the request is built, so it sends the code on screen at that
			// moment.
			return new PathRequest(activity, "/user/code_exchange", true)
					.param("code", activity.cardCodeEdit.getText().toString().trim());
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
