/*
 * Shows an untitled confirmation dialog whose two buttons pass the user's choice to a
 * NetworkCallback and then close it. The constructor stores the callback, and onCreate loads the
 * layout and calls initView, which finds the views, wires both buttons and sets the prompt.
 */
package com.lanvezo.upgrade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.upgrade.R;
import com.lanvezo.upgrade.callback.NetworkCallback;

public class ConfirmDialog extends Dialog
{
	private TextView _btn_ok, _btn_cancel;

	/**
	 * Stays null until onCreate has run, so callers can only change the text after the dialog is
	 * shown.
	 */
	public TextView _content;
	
	private NetworkCallback callback;
	
	public ConfirmDialog(Context context,NetworkCallback callback) 
	{
		super(context);
		this.callback = callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog);
		
		// Touches outside the dialog do not close it, so the user must answer through a button.
		setCanceledOnTouchOutside(false);
		
		initView();
	}
	
	
	private void initView()
	{
		_content = (TextView)findViewById(R.id.dlg_content);
		
    	_btn_ok = (TextView)findViewById(R.id.dlg_btn_ok);
		_btn_cancel = (TextView)findViewById(R.id.dlg_btn_cancel);
		
		_btn_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The callback must be non-null, and it runs before the dialog is dismissed.
				callback.ok();
				ConfirmDialog.this.dismiss();
				
			}
		});
		
		_btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				callback.cancel();
				ConfirmDialog.this.dismiss();
			}
		});
		
		// Asks the user to confirm downloading over mobile data, replacing any text set in the
		// layout.
		_content.setText("您确定使用流量下载？");
	}

}
