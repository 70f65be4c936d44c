/*
 * Lets the user pick one of three options, kept as sexTag values 0, 1 and 2, and hands
 * confirmation to a listener the caller supplies. Taps on the options go to onClick, which stores
 * the tag, highlights the chosen label and grays the other two; cancel only dismisses. The OK
 * listener may be set before or after onCreate: it is stored in a field and is also attached at
 * once if the button already exists.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

public class SexDialog extends Dialog implements View.OnClickListener {
	private TextView sex0;
	private TextView sex1;
	private TextView sex2;
	private TextView ok;
	private TextView cancel;
	/**
	 * Starts at 0, so a caller that reads getSexTag before any tap gets 0. The option labels keep
	 * their layout colors until the first tap.
	 */
	private int sexTag = 0;
	private Context mContext;
	private View.OnClickListener okClickListener;

	public int getSexTag() {
		return sexTag;
	}

	public void setSexTag(int sexTag) {
		this.sexTag = sexTag;
	}

	public SexDialog(Context context) {
		super(context, R.style.USER_TRANSDIALOG);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sex);
		initView();
	}

	/**
	 * 初始化ui控件
	 */
	private void initView() {
		sex0 = (TextView) findViewById(R.id.sex0);
		sex0.setOnClickListener(this);
		sex1 = (TextView) findViewById(R.id.sex1);
		sex1.setOnClickListener(this);
		sex2 = (TextView) findViewById(R.id.sex2);
		sex2.setOnClickListener(this);
		cancel = (TextView) this.findViewById(R.id.dlg_btn_cancel);
		cancel.setOnClickListener(this);
		ok = (TextView) this.findViewById(R.id.dlg_btn_ok);
		// Applies a listener that setPositiveButton received before the views existed. Without
		// this check, an early call would be lost.
		if (okClickListener != null) {
			ok.setOnClickListener(okClickListener);
		}

	}

	public void setPositiveButton(View.OnClickListener okClick) {
		okClickListener = okClick;
		if (ok != null) {
			ok.setOnClickListener(okClick);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sex0) {
			setSexTag(0);
			sex0.setTextColor(UiUtil.getColor(R.color.lightgray));
			sex1.setTextColor(UiUtil.getColor(R.color.gray));
			sex2.setTextColor(UiUtil.getColor(R.color.gray));

		} else if (v == sex1) {
			setSexTag(1);
			sex1.setTextColor(UiUtil.getColor(R.color.lightgray));
			sex0.setTextColor(UiUtil.getColor(R.color.gray));
			sex2.setTextColor(UiUtil.getColor(R.color.gray));

		} else if (v == sex2) {
			setSexTag(2);
			sex2.setTextColor(UiUtil.getColor(R.color.lightgray));
			sex1.setTextColor(UiUtil.getColor(R.color.gray));
			sex0.setTextColor(UiUtil.getColor(R.color.gray));

		} else if (v == cancel) {
			dismiss();
		}
	}
}
