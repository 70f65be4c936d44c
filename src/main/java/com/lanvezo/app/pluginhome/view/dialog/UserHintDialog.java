/*
 * Shows a one-button notice: the title on the first line, followed by up to two detail strings,
 * with any further varargs ignored. onCreate builds the text and wires the OK button to dismiss
 * and then run any listener that was stored earlier.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.R;

public class UserHintDialog extends Dialog {
	private String hintTilte;
	private String hintInfo1;
	private String hintInfo2;
	private TextView btn_ok;
	private View.OnClickListener btn_OkOnClickListener = null;

	public UserHintDialog(Context context,String hint,String...info) {
		super(context, R.style.TRANSDIALOG);
		this.hintTilte=hint;
		if(info!=null){
			if(info.length>0){
				this.hintInfo1=info[0];
			}
			if(info.length>1){
				this.hintInfo2=info[1];
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.one_confirm_dialog);
		TextView hint= findViewById(R.id.dlg_content);
		btn_ok = (TextView) this.findViewById(R.id.dlg_btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				if (btn_OkOnClickListener != null) {
					btn_OkOnClickListener.onClick(arg0);
				}
			}
		});
		// The two details are joined with no separator. For example, title "A" with details "B"
		// and "C" gives "A\nBC", and a missing first detail becomes an empty string.
		String hintString=hintTilte+"\n"+(hintInfo1!=null?hintInfo1:"");
		if(!TextUtils.isEmpty(hintInfo2)) {
			hintString += hintInfo2;
		}
		hint.setText(hintString);
	}

	/**
	 * Before onCreate, the listener is stored and later runs after dismiss. After onCreate, it
	 * replaces the button's handler directly, so the built-in dismiss no longer runs.
	 */
	public void setPositiveButton(View.OnClickListener btn_OkOnClickListener) {
		if (btn_ok != null) {
			btn_ok.setOnClickListener(btn_OkOnClickListener);
		} else
			this.btn_OkOnClickListener = btn_OkOnClickListener;
	}
}
