/*
 * Shows a dialog with a title, a content text and one button, each of which can be set before or
 * after show. The constructor inflates the layout and keeps its views, so the setters work before
 * onCreate runs. onCreate then adds that view at the sizes of the dp_320 and dp_175 dimension
 * resources. By default the button only dismisses; setPositiveButton either replaces that listener
 * or hides the button. A static helper builds, fills and shows a dialog in one call.
 */
package com.lanvezo.app.pluginhome.view.dialog;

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

public class OneConfirmDialog extends Dialog implements DialogInterface {
	private TextView _title;
	private TextView _content;
	private TextView _btn_ok;
	private View _view;

	public OneConfirmDialog(Context context) {
		super(context, R.style.TRANSDIALOG);
		init();
	}

	private void init() {
		_view = LayoutInflater.from(getContext()).inflate(
				R.layout.one_confirm_dialog, null);
		_title = (TextView) _view.findViewById(R.id.dlg_title);
		_content = (TextView) _view.findViewById(R.id.dlg_content);
		_btn_ok = (TextView) _view.findViewById(R.id.dlg_btn_ok);
		// This is the default action; any listener passed to setPositiveButton replaces it, and
		// that listener must dismiss the dialog itself.
		_btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OneConfirmDialog.this.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The view was inflated with a null parent, so its size comes from these params rather
		// than from the layout's root attributes.
		this.addContentView(_view,
				new ViewGroup.LayoutParams(UiUtil.getDimenPixelSize(R.dimen.dp_320),
						UiUtil.getDimenPixelSize(R.dimen.dp_175)));
	}

	protected void onDestroy() {

	}

	public void setTitle(int id) {
		// Only positive resource ids are applied, and visibility is left unchanged, so a title
		// hidden by setTitle(String) stays hidden.
		if (id > 0) {
			_title.setText(id);
		}
	}

	public void setTitle(String title) {
		// Null or empty hides the title view instead of clearing its text.
		if (title != null && title.length() > 0) {
			_title.setVisibility(View.VISIBLE);
			_title.setText(title);
		} else {
			_title.setVisibility(View.GONE);
		}
	}

	public void setContent(String content) {
		// Null or empty is ignored, and the previous content stays.
		if (content != null && content.length() > 0) {
			_content.setText(content);
		}
	}

	public void setPositiveButton(int id, View.OnClickListener onClickListener) {
		// Needs both a positive id and a listener; otherwise the button is hidden and its listener
		// removed, including the default dismiss.
		if (id > 0 && onClickListener != null) {
			_btn_ok.setVisibility(View.VISIBLE);
			_btn_ok.setText(id);
			_btn_ok.setOnClickListener(onClickListener);
		} else {
			_btn_ok.setVisibility(View.GONE);
			_btn_ok.setText("");
			_btn_ok.setOnClickListener(null);
		}
	}

	public void setPositiveButton(String name, View.OnClickListener onClickListener) {
		// An empty name still shows the button; only a null name or listener hides it.
		if (name != null && onClickListener != null) {
			_btn_ok.setVisibility(View.VISIBLE);
			_btn_ok.setText(name);
			_btn_ok.setOnClickListener(onClickListener);
		} else {
			_btn_ok.setVisibility(View.GONE);
			_btn_ok.setText("");
			_btn_ok.setOnClickListener(null);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog first, and the event still reaches the base handler.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The title goes in as a String, so it reaches the title view, not the window title.
	 */
	public static OneConfirmDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable,
			OnCancelListener cancelListener) {
		OneConfirmDialog dialog = new OneConfirmDialog(context);
		// Null passes through as null, so a null title hides the title view.
		dialog.setTitle(title == null ? null : title.toString());
		dialog.setContent(message == null ? null : message.toString());
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
