/*
 * Builds a confirm dialog whose title, message and two text buttons are inflated in the
 * constructor, so the setters work before the dialog is shown. onCreate then adds that view at a
 * fixed size taken from two dimension resources. The static show factory creates, fills and
 * displays a dialog in one call. Each button setter shows its button only when both a label and a
 * listener are given; otherwise it hides the button and clears its text and listener.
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

public class ConfirmDialog extends Dialog implements DialogInterface {

    private View _view;
    private TextView _content;
    private TextView _btn_ok;
    private TextView _btn_cancel;
    private TextView _title;

    public ConfirmDialog(Context context) {
        super(context, R.style.TRANSDIALOG);
        init();
    }

    private void init() {
        // The view is inflated with a null parent, so its size comes only from the params passed
        // to addContentView in onCreate.
        _view = LayoutInflater.from(getContext()).inflate(R.layout.confirm_dialog, null);
        _title = (TextView) _view.findViewById(R.id.dlg_title);
        _content = (TextView) _view.findViewById(R.id.dlg_content);
        _btn_ok = (TextView) _view.findViewById(R.id.dlg_btn_ok);
        _btn_cancel = (TextView) _view.findViewById(R.id.dlg_btn_cancel);
    }

    public static ConfirmDialog show(Context context, CharSequence title, CharSequence msg, boolean indeterminate,
                                     boolean cancelable, OnCancelListener cancelListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);

        // A null title goes through setTitle(String), which hides the title. A null msg leaves the
        // content text untouched.
        dialog.setTitle(title == null ? null : title.toString());
        dialog.setContent(msg == null ? null : msg.toString());
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UiUtil turns the dp_320 and dp_175 dimensions into pixel width and height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(UiUtil.getDimenPixelSize(R.dimen.dp_320),
                UiUtil.getDimenPixelSize(R.dimen.dp_175));
        this.addContentView(_view, params);
    }

    @Override
    public void setTitle(int titleId) {
        // A non-positive id is ignored. Visibility is not changed here, so a title hidden by
        // setTitle(String) stays hidden.
        if (titleId > 0) {
            _title.setText(titleId);
        }
    }

    public void setTitle(String title) {
        if (title != null && title.length() > 0) {
            _title.setVisibility(View.VISIBLE);
            _title.setText(title);
        } else {
            _title.setVisibility(View.GONE);
        }

    }

    public void setContent(String s) {
        // Null or empty text keeps whatever content was set before.
        if (s != null && s.length() > 0) {
            _content.setText(s);
        }
    }

    public void setPositiveButton(int btnTxtId, View.OnClickListener ocl) {
        if (btnTxtId > 0 && ocl != null) {
            _btn_ok.setVisibility(View.VISIBLE);
            _btn_ok.setText(btnTxtId);
            _btn_ok.setOnClickListener(ocl);
        } else {
            _btn_ok.setVisibility(View.GONE);
            _btn_ok.setText("");
            _btn_ok.setOnClickListener(null);
        }
    }

    public void setNegativeButton(int btnTxtId, View.OnClickListener ocl) {
        if (btnTxtId > 0 && ocl != null) {
            _btn_cancel.setVisibility(View.VISIBLE);
            _btn_cancel.setText(btnTxtId);
            _btn_cancel.setOnClickListener(ocl);
        } else {
            _btn_cancel.setVisibility(View.GONE);
            _btn_cancel.setText("");
            _btn_cancel.setOnClickListener(null);
        }
    }

    public void setPositiveButton(String btnTxt, View.OnClickListener ocl) {
        // Unlike the id overload, an empty string still counts as a label, so the button shows
        // with blank text.
        if (btnTxt != null && ocl != null) {
            _btn_ok.setVisibility(View.VISIBLE);
            _btn_ok.setText(btnTxt);
            _btn_ok.setOnClickListener(ocl);
        } else {
            _btn_ok.setVisibility(View.GONE);
            _btn_ok.setText("");
            _btn_ok.setOnClickListener(null);
        }
    }

    public void setNegativeButton(String btnTxt, View.OnClickListener ocl) {
        if (btnTxt != null && ocl != null) {
            _btn_cancel.setVisibility(View.VISIBLE);
            _btn_cancel.setText(btnTxt);
            _btn_cancel.setOnClickListener(ocl);
        } else {
            _btn_cancel.setVisibility(View.GONE);
            _btn_cancel.setText("");
            _btn_cancel.setOnClickListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isShown is false when the cancel button is GONE, so back clicks it only when a negative
        // button was set. The event still reaches Dialog's default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && (_btn_cancel != null && _btn_cancel.isShown() && _btn_cancel.isClickable())) {
            _btn_cancel.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onDestroy() {

    }

}
