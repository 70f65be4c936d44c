/*
 * Shows a fixed-size message dialog with a title, body text and up to two buttons, all taken from
 * the custom_dialog layout inflated in the constructor. Because the views exist before the dialog
 * is shown, callers set them up through the setters and then call show. onCreate runs on the first
 * show and only attaches the view. The dialog height is chosen there from the title's visibility,
 * so the title must be set before showing. The back key triggers the cancel button when that
 * button is on screen.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

public class CustomDialog extends Dialog implements DialogInterface {

    private View _view;
    private TextView _title;
    private TextView _content;
    private TextView _btn_ok;
    private TextView _btn_cancel;
    private View line;

    public CustomDialog(Context context) {
        super(context, R.style.TRANSDIALOG);
        mContext = context;
        init();
    }

    /**
     * Used to resolve string resources in setContent(int).
     */
    private Context mContext;


    private void init() {
        // Inflated with no parent, so the layout's root size attributes are dropped and onCreate
        // supplies the size instead.
        _view = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog,
                null);
        _title = (TextView) _view.findViewById(R.id.dlg_title);
        _content = (TextView) _view.findViewById(R.id.dlg_content);
        _btn_ok = (TextView) _view.findViewById(R.id.dlg_btn_ok);
        _btn_cancel = (TextView) _view.findViewById(R.id.dlg_btn_cancel);
        line = _view.findViewById(R.id.line);
    }

    public void setContentCenter() {
    }

    /**
     * Builds, fills and shows a dialog in one call, then returns it so the caller can add buttons
     * or dismiss it later; a null or empty title hides the title row.
     */
    public static CustomDialog show(Context context, CharSequence title,
                                    CharSequence message, boolean indeterminate, boolean cancelable,
                                    OnCancelListener cancelListener) {
        CustomDialog dialog = new CustomDialog(context);
        // Passed as a String, so the String overload below fills _title.
        dialog.setTitle(title == null ? null : title.toString());
        dialog.setContent(message != null ? message.toString() : null);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        dialog.show();
        return dialog;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams viewGroup;
        // A visible title gets the taller dp_190 box, otherwise dp_175, and both are dp_320 wide;
        // e.g. show(ctx, null, msg, ...) hides the title and so gets the shorter box.
        if (_title.getVisibility() == View.VISIBLE) {
            viewGroup = new ViewGroup.LayoutParams(UiUtil.getDimenPixelSize(R.dimen.dp_320),
                    UiUtil.getDimenPixelSize(R.dimen.dp_190));
        } else {
            viewGroup = new ViewGroup.LayoutParams(UiUtil.getDimenPixelSize(R.dimen.dp_320),
                    UiUtil.getDimenPixelSize(R.dimen.dp_175));
        }
        addContentView(_view, viewGroup);
    }

    protected void onDestroy() {
    }

    /**
     * Only sets text: unlike the String overload it leaves visibility alone, so it does not change
     * the height chosen in onCreate. Non-positive ids are ignored.
     */
    public void setTitle(int resid) {
        if (resid > 0)
            _title.setText(resid);
    }

    public void setTitle(String str) {
        if (str != null && str.length() > 0) {
            _title.setVisibility(View.VISIBLE);
            _title.setText(str);
        } else {
            _title.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text is ignored, leaving whatever text the body already has.
     */
    public void setContent(String str) {
        if (str != null && str.length() > 0) {
            _content.setText(str);

        }
    }

    public void setContent(int resid) {
        if (resid > 0) {
            _content.setText(mContext.getResources().getString(resid));

        }
    }

    public void setContentLeft() {
        _content.setGravity(Gravity.LEFT);
    }

    public void setPositiveButton(int resid,
            android.view.View.OnClickListener listener) {
        // The button is shown only when both a positive id and a listener are given; otherwise it
        // is hidden, blanked and its listener cleared, which is how a caller removes it.
        if (resid > 0 && listener != null) {
            _btn_ok.setVisibility(View.VISIBLE);
            _btn_ok.setText(resid);
            _btn_ok.setOnClickListener(listener);
        } else {
            _btn_ok.setVisibility(View.GONE);
            _btn_ok.setText("");
            _btn_ok.setOnClickListener(null);
        }
    }

    public void setNegativeButton(int resid,
            android.view.View.OnClickListener listener) {
        if (resid > 0 && listener != null) {
            _btn_cancel.setVisibility(View.VISIBLE);
            _btn_cancel.setText(resid);
            _btn_cancel.setOnClickListener(listener);
            // The divider line follows the cancel button and is shown and hidden with it.
            line.setVisibility(View.VISIBLE);
        } else {
            _btn_cancel.setVisibility(View.GONE);
            _btn_cancel.setText("");
            _btn_cancel.setOnClickListener(null);
            line.setVisibility(View.GONE);
        }
    }

    public void setPositiveButton(String resid,
            android.view.View.OnClickListener listener) {
        // Only null is rejected here, so an empty string still shows a blank button with the
        // listener attached.
        if (resid != null && listener != null) {
            _btn_ok.setVisibility(View.VISIBLE);
            _btn_ok.setText(resid);
            _btn_ok.setOnClickListener(listener);
        } else {
            _btn_ok.setVisibility(View.GONE);
            _btn_ok.setText("");
            _btn_ok.setOnClickListener(null);
        }
    }

    public void setNegativeButton(String resid,
            android.view.View.OnClickListener listener) {
        if (resid != null && listener != null) {
            _btn_cancel.setVisibility(View.VISIBLE);
            _btn_cancel.setText(resid);
            _btn_cancel.setOnClickListener(listener);
            line.setVisibility(View.VISIBLE);
        } else {
            _btn_cancel.setVisibility(View.GONE);
            _btn_cancel.setText("");
            _btn_cancel.setOnClickListener(null);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clicks the visible cancel button so its listener runs, then still falls through to
        // Dialog's normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && _btn_cancel != null
                && _btn_cancel.isShown() && _btn_cancel.isClickable()) {
            _btn_cancel.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

}
