/*
 * Collects a phone number for a membership order. It takes the fee code, order id and product name
 * from the intent, checks the number, and hands all three values to RDOActivity; when that returns
 * RESULT_OK, it reports RESULT_OK to its own caller and closes.
 */
package com.lanvezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.R;
import com.lanvezo.app.util.StringUtils;

public class MsisdnActivity extends BaseActivity {
	
	String feeCode;//计费参数
	String orderId;//订单id
	
	/**
	 * Matches the RDOActivity result in onActivityResult.
	 */
	private final int REQUEST_CODE_RDO = 1111;  //rdo requestcode
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rdo_msisdn);
		setTopbarLeftTitle("会员订购");
		setTopbarLeftbtn(R.drawable.topbar_back, 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		feeCode = getIntent().getStringExtra("id");
		orderId = getIntent().getStringExtra("orderId");
		String name = getIntent().getStringExtra("name");
		TextView txt = (TextView)findViewById(R.id.txt);
		txt.setText("您将订购"+name+"，请在下方输入框内输入手机号码");
		Button btn = (Button)findViewById(R.id.bt_confirm);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditText et = (EditText)findViewById(R.id.tel_number);
				// An invalid number only shows a toast, and nothing is launched.
				if (!StringUtils.isMobileNumber(et.getText().toString())) {
					Toast.makeText(MsisdnActivity.this, "不正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(MsisdnActivity.this,RDOActivity.class);
				// The text is read again rather than reused, so it equals what was validated only
				// because no change can happen between the two reads in this handler.
				intent.putExtra("msisdn", et.getText().toString());
				intent.putExtra("feeCode", feeCode);
				intent.putExtra("orderId", orderId);
				startActivityForResult(intent, REQUEST_CODE_RDO);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case REQUEST_CODE_RDO:
			// Only success closes this screen; a cancelled payment leaves it open so the user can
			// retry.
			if (resultCode == RESULT_OK) {
				this.setResult(RESULT_OK);
				finish();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
