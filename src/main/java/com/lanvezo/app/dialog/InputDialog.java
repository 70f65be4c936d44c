/*
 * Builds its layout in code: a message, a FrameLayout slot for at most one caller-supplied view,
 * and a row of cancel and OK buttons with the platform's stock labels. Cancel dismisses by
 * default. Confirm has no listener until setConfirmListener is called, so tapping it before then
 * does nothing and the dialog stays open. setNegativeButton replaces both the cancel label and its
 * action, which drops the default dismiss.
 */
package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The legacy input dialog: a message, a body view (the input field) and confirm / cancel
 * buttons. The listeners decide whether the dialog closes.
 */
public class InputDialog extends Dialog {

    private final TextView messageText;
    private final FrameLayout body;
    private final Button confirmButton;
    private final Button cancelButton;

    public InputDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels, used for the padding on every side.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        messageText = new TextView(context);
        messageText.setTextColor(Color.DKGRAY);
        root.addView(messageText);
        body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        // A width of 0 with weight 1 for each button splits the row evenly.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        // The only default action; the confirm button has none.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setBodyView(View view) {
        // Clears the slot first, so each call replaces the previous body, and null leaves it
        // empty.
        body.removeAllViews();
        if (view != null) {
            body.addView(view);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces any earlier confirm listener. It must call dismiss for the dialog to close.
        confirmButton.setOnClickListener(listener);
    }

    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        // The new listener replaces the default dismiss, so it must dismiss the dialog itself if
        // the dialog should close.
        cancelButton.setText(textRes);
        cancelButton.setOnClickListener(listener);
    }
}
