/*
 * Builds a fixed-size confirmation dialog with a title, a message and up to two text buttons. The
 * layout is inflated in the constructor, so the setters work before show, and onCreate then
 * attaches that view. Each button setter either shows the button with its text and listener, or
 * hides it and clears both when the text or listener is missing. The back key clicks the cancel
 * button when it is visible. Two static show helpers build, fill and show a dialog in one call.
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

public class ConfirmDialog extends Dialog implements DialogInterface
{
    protected void onDestroy()
    {}

    public ConfirmDialog(Context context)
    {
        super(context, R.style.TRANSDIALOG);
        init();
    }

    private void init()
    {
        // Inflated with a null parent here rather than in onCreate, so the setters can reach these
        // views right after construction; onCreate later adds this view as the dialog content.
        _view = LayoutInflater.from(getContext()).inflate(R.layout.confirm_dialog,
                null);
        _title = (TextView) _view.findViewById(R.id.dlg_title);
        _content = (TextView) _view.findViewById(R.id.dlg_content);
        _btn_ok = (TextView) _view.findViewById(R.id.dlg_btn_ok);
        _btn_cancel = (TextView) _view.findViewById(R.id.dlg_btn_cancel);
    }

    public static ConfirmDialog show(Context context, CharSequence title,
            CharSequence message, boolean cancel, boolean canCancel,
            OnCancelListener cl)
    {
        ConfirmDialog dialog = new ConfirmDialog(context);
        // A null or empty title hides the title view (see setTitle(String)), while a null or empty
        // message leaves the layout's own text in place.
        dialog.setTitle(title == null ? null : title.toString());
        dialog.setContent(message == null ? null : message.toString());
        dialog.setCancelable(canCancel);
        // cl runs whenever the dialog is cancelled, which canCancel allows or blocks for the back
        // key.
        dialog.setOnCancelListener(cl);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Width and height are fixed pixel sizes from the dp_320 and dp_175 dimension resources,
        // looked up through UiUtil.getDimenPixelSize.
        addContentView(_view, new ViewGroup.LayoutParams(UiUtil.getDimenPixelSize(R.dimen.dp_320), UiUtil.getDimenPixelSize(R.dimen.dp_175)));
    }

    @Override
    public void setTitle(int resId)
    {
        // Zero or negative ids are ignored, and unlike setTitle(String) this never changes
        // visibility, so a title hidden earlier stays hidden.
        if (resId > 0)
        {
            _title.setText(resId);
        }
    }

    public void setTitle(String title)
    {
        if(title != null && title.length() > 0)
        {
            _title.setVisibility(View.VISIBLE);
            _title.setText(title);
        }
        else
        {
            _title.setVisibility(View.GONE);
        }
    }

    public void setContent(String content)
    {
        // Null or empty content keeps whatever text the view already has instead of clearing it.
        if (content != null && content.length() > 0)
        {
            _content.setText(content);
        }
    }

    public void setPositiveButton(int resId, android.view.View.OnClickListener l)
    {
        // Needs both a positive id and a listener; otherwise the button is hidden and its text and
        // listener are cleared.
        if (resId > 0 && l != null)
        {
            _btn_ok.setVisibility(View.VISIBLE);
            _btn_ok.setText(resId);
            _btn_ok.setOnClickListener(l);
        }
        else
        {
            _btn_ok.setVisibility(View.GONE);
            _btn_ok.setText("");
            _btn_ok.setOnClickListener(null);
        }
    }

    public void setNegativeButton(int resId, android.view.View.OnClickListener l)
    {
        // A hidden cancel button fails the isShown() check in onKeyDown, so back no longer clicks
        // it.
        if (resId > 0 && l != null)
        {
            _btn_cancel.setVisibility(View.VISIBLE);
            _btn_cancel.setText(resId);
            _btn_cancel.setOnClickListener(l);
        }
        else
        {
            _btn_cancel.setVisibility(View.GONE);
            _btn_cancel.setText("");
            _btn_cancel.setOnClickListener(null);
        }
    }

    public void setPositiveButton(String text, View.OnClickListener l)
    {
        // Only null counts as missing here: an empty string still shows the button, just with no
        // text.
        if (text != null && l != null)
        {
            _btn_ok.setVisibility(View.VISIBLE);
            _btn_ok.setText(text);
            _btn_ok.setOnClickListener(l);
        }
        else
        {
            _btn_ok.setVisibility(View.GONE);
            _btn_ok.setText("");
            _btn_ok.setOnClickListener(null);
        }
    }

    public void setNegativeButton(String text, android.view.View.OnClickListener l)
    {
        if (text != null && l != null)
        {
            _btn_cancel.setVisibility(View.VISIBLE);
            _btn_cancel.setText(text);
            _btn_cancel.setOnClickListener(l);
        }
        else
        {
            _btn_cancel.setVisibility(View.GONE);
            _btn_cancel.setText("");
            _btn_cancel.setOnClickListener(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
    {
        // Back first clicks a visible, clickable cancel button so its listener runs as if tapped;
        // the event then still goes to the superclass, which cancels the dialog if it is
        // cancelable.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (_btn_cancel != null
                    && _btn_cancel.isShown()
                    && _btn_cancel.isClickable())
            {
                _btn_cancel.performClick();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public, so callers can reach the message view directly as well as through setContent.
     */
    public TextView _content;
    private View _view;
    private TextView _title;
    private TextView _btn_ok;
    private TextView _btn_cancel;

    /**
     * The legacy player's notice: the text of {@code content}, an OK button that closes the dialog
     * and then runs {@code okListener}, a cancel button only with a positive {@code cancelResId}.
     */
    public static ConfirmDialog show(Context context, CharSequence title, TextView content,
            final View.OnClickListener okListener, int cancelResId, View.OnClickListener cancelListener,
            boolean canCancel)
    {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title == null ? null : title.toString());
        dialog.setContent(content == null ? null : content.getText().toString());
        // dismiss is called before okListener runs; with a null okListener the button only closes
        // the dialog.
        dialog.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        // Without both a positive cancelResId and a listener the cancel button is hidden, and back
        // then gets only the default handling.
        dialog.setNegativeButton(cancelResId, cancelListener);
        dialog.setCancelable(canCancel);
        dialog.show();
        return dialog;
    }
}
