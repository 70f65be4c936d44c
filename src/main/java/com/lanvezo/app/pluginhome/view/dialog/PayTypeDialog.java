/*
 * Shows a two-option payment picker and reports the choice through the IgetPayType callback passed
 * to the constructor. onCreate inflates the layout, initView looks up both rows and prepareViews
 * attaches their click handlers, so the handlers exist only once the dialog has been created. Each
 * tap sends a fixed code and then dismisses the dialog.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;

public class PayTypeDialog extends Dialog {
	private IgetPayType getPayType;
	private RelativeLayout aliPay;
	private RelativeLayout wxPay;
	public interface IgetPayType {
//		type==1是支付宝
//		type==2是微信
		public void getPayType(int type);
	}

	public PayTypeDialog(Context context, IgetPayType getPayType) {
		super(context, R.style.USER_TRANSDIALOG);
		this.getPayType = getPayType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paytype_dialog);
		initView();
		prepareViews();
	}

	/**
	 * 初始化ui控件
	 */
	private void initView() {
		aliPay = findViewById(R.id.rl_pay_zfb);
		wxPay = findViewById(R.id.rl_pay_wx);
	}


	/**
	 * The constructor's callback must be non-null, because each handler calls it before dismiss
	 * and does not check it.
	 */
	private void prepareViews() {
		wxPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getPayType.getPayType(2);
				dismiss();
			}
		});
		aliPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getPayType.getPayType(1);
				dismiss();
			}
		});
	}

}
