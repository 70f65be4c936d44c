/*
 * Shows a fixed-width message dialog with an optional title, a content text and up to three
 * buttons, each paired with a divider line. The constructor inflates the views and hides every
 * button and divider, so the setters work even before show(); onCreate then attaches the inflated
 * view. The static show helper sets only the title, the text and the cancel behaviour, so buttons
 * stay hidden until a caller adds them. The back key clicks the negative button when it is on
 * screen.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

public class PayVideoDialog extends Dialog implements DialogInterface{

	/**
	 * Root of the inflated layout, kept so onCreate can attach it after the constructor has
	 * already looked up its children.
	 */
	private View _view;
	private TextView _title;
	private TextView _content;
	private TextView _btn_first;
	private TextView _btn_cancel;
	private TextView _btn_second;
	/**
	 * line_1, line_2 and line_3 go with the first, second and negative buttons, and each is shown
	 * or hidden together with its button.
	 */
	private View line_1;
	private View line_2;
	private View line_3;
	private Context mContext;

	public PayVideoDialog(Context context)
	{
		super(context, R.style.TRANSDIALOG);
		mContext = context;
		init();
	}

	/**
	 * Hiding all six button views here means a dialog with no button setter calls shows only the
	 * title and the content.
	 */
	private void init() {
		_view = LayoutInflater.from(getContext()).inflate(R.layout.pay_video_dialog,null);
		_title = (TextView) _view.findViewById(R.id.dlg_title);
		_content = (TextView) _view.findViewById(R.id.dlg_content);
		_btn_first = (TextView) _view.findViewById(R.id.btn_first);
		_btn_second = (TextView) _view.findViewById(R.id.btn_second);
		_btn_cancel = (TextView) _view.findViewById(R.id.btn_cancle);

		line_1 = _view.findViewById(R.id.line_1);
		line_2 = _view.findViewById(R.id.line_2);
		line_3 = _view.findViewById(R.id.line_3);
		_btn_first.setVisibility(View.GONE);
		line_1.setVisibility(View.GONE);
		_btn_second.setVisibility(View.GONE);
		line_2.setVisibility(View.GONE);
		_btn_cancel.setVisibility(View.GONE);
		line_3.setVisibility(View.GONE);
	}
	
	/**
	 * A null title hides the title view, while a null or empty message keeps the layout's default
	 * text. The dialog is already showing when returned, so later button setters change a visible
	 * dialog.
	 */
	public static PayVideoDialog show(Context context, CharSequence title, CharSequence message, boolean dialogIsOutside, boolean isCanCancel, DialogInterface.OnCancelListener cl)
	{
		PayVideoDialog dialog = new PayVideoDialog(context);
		dialog.setTitle(title == null ? null : title.toString());
		dialog.setContent(message == null ? null : message.toString());
		dialog.setCancelable(isCanCancel);
		dialog.setCanceledOnTouchOutside(dialogIsOutside);
		dialog.setOnCancelListener(cl);
		dialog.show();
		return dialog;
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Width comes from the dp_320 dimension in pixels and height wraps the content; these
		// params are used because the view was inflated without a parent.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(UiUtil.getDimenPixelSize(R.dimen.dp_320), ViewGroup.LayoutParams.WRAP_CONTENT);
		addContentView(_view, lp);
	}

	protected void onDestroy() {
	}

	/**
	 * Only a positive resource id changes the text, and visibility is left alone, so a title
	 * hidden by setTitle(String) stays hidden.
	 */
	@Override
	public void setTitle(int rid) {
		if (rid > 0) {
			_title.setText(rid);
		}
	}
	
	/**
	 * Null or empty hides the title; any other string shows it again, undoing an earlier hide.
	 */
	public void setTitle(String title) {
		if (title != null && title.length() > 0) {
			_title.setVisibility(View.VISIBLE);
			_title.setText(title);
		} else
		{
			_title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null or empty input is ignored and the previous content text stays.
	 */
	public void setContent(String title)
	{
		if(title != null && title.length() > 0)
		{
			_content.setText(title);
		}
	}

	public void setContent(int rid)
	{
		if(rid > 0)
		{
			_content.setText(mContext.getResources().getString(rid));
		}
	}
	
	/**
	 * A positive resource id and a non-null listener show the button with its divider; anything
	 * else hides both and clears the text and the listener, so passing 0 removes a button set
	 * earlier. The negative and second button setters follow the same rule.
	 */
	public void setFirstButton(int rid,final android.view.View.OnClickListener onClickListener)
	{
		if(rid > 0 && onClickListener != null)
		{
			line_1.setVisibility(View.VISIBLE);
			_btn_first.setVisibility(View.VISIBLE);
			_btn_first.setText(rid);
			_btn_first.setOnClickListener(onClickListener);
		}
		else
		{
			_btn_first.setVisibility(View.GONE);
			_btn_first.setText("");
			_btn_first.setOnClickListener(null);
			line_1.setVisibility(View.GONE);
		}
	}

	public void setNegativeButton(int rid,final android.view.View.OnClickListener onClickListener)
	{
		if(rid > 0 && onClickListener != null)
		{
			_btn_cancel.setVisibility(View.VISIBLE);
			_btn_cancel.setText(rid);
			_btn_cancel.setOnClickListener(onClickListener);
			line_3.setVisibility(View.VISIBLE);
		}
		else
		{
			_btn_cancel.setVisibility(View.GONE);
			_btn_cancel.setText("");
			_btn_cancel.setOnClickListener(null);
			line_3.setVisibility(View.GONE);
		}
	}

	/**
	 * Only null is rejected, so setFirstButton("", l) still shows an empty, clickable button.
	 */
	public void setFirstButton(String msg,final android.view.View.OnClickListener onClickListener)
	{
		if(msg != null && onClickListener != null)
		{
			line_1.setVisibility(View.VISIBLE);
			_btn_first.setVisibility(View.VISIBLE);
			_btn_first.setText(msg);
			_btn_first.setOnClickListener(onClickListener);
		}
		else
		{
			_btn_first.setVisibility(View.GONE);
			_btn_first.setText("");
			_btn_first.setOnClickListener(null);
			line_1.setVisibility(View.GONE);
		}
	}

	public void setNegativeButton(String msg,final android.view.View.OnClickListener onClickListener)
	{
		if(msg != null && onClickListener != null)
		{
			_btn_cancel.setVisibility(View.VISIBLE);
			_btn_cancel.setText(msg);
			_btn_cancel.setOnClickListener(onClickListener);
			line_3.setVisibility(View.VISIBLE);
		}
		else
		{
			_btn_cancel.setVisibility(View.GONE);
			_btn_cancel.setText("");
			_btn_cancel.setOnClickListener(null);
			line_3.setVisibility(View.GONE);
		}
	}

	public void setSecondButton(int rid,final android.view.View.OnClickListener onClickListener)
	{
		if(rid > 0 && onClickListener != null)
		{
			line_2.setVisibility(View.VISIBLE);
			_btn_second.setVisibility(View.VISIBLE);
			_btn_second.setText(rid);
			_btn_second.setOnClickListener(onClickListener);
		}
		else
		{
			line_2.setVisibility(View.GONE);
			_btn_second.setVisibility(View.GONE);
			_btn_second.setText("");
			_btn_second.setOnClickListener(null);
		}
	}

	public void setSecondButton(String msg,final android.view.View.OnClickListener onClickListener)
	{
		if(msg != null && onClickListener != null)
		{
			line_2.setVisibility(View.VISIBLE);
			_btn_second.setVisibility(View.VISIBLE);
			_btn_second.setText(msg);
			_btn_second.setOnClickListener(onClickListener);
		}
		else
		{
			line_2.setVisibility(View.GONE);
			_btn_second.setVisibility(View.GONE);
			_btn_second.setText("");
			_btn_second.setOnClickListener(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key first clicks the negative button if it is visible on screen and clickable;
		// the event then still goes to the default Dialog handling, which also cancels the dialog
		// when it is cancelable.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (_btn_cancel != null && _btn_cancel.isShown() && _btn_cancel.isClickable())
			{
				_btn_cancel.performClick();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
