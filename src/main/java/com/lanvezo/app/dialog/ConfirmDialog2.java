/*
 * Builds its layout in code: a centred message above two equal-width buttons, cancel on the left
 * and confirm on the right. Both buttons start with a listener that only dismisses.
 * setConfirmListener and setCancelListener replace that listener rather than add to it, so a
 * listener set through them must call dismiss itself if the dialog should close.
 */
package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The legacy "save changes?" dialog: a question with a confirm button (save) and a cancel button
 * (discard). Each button runs its listener; the listener closes the dialog.
 */
public class ConfirmDialog2 extends Dialog {

    private final Button confirmButton;
    private final Button cancelButton;

    public ConfirmDialog2(Context context) {
        this(context, "资料已修改，是否保存？");
    }

    public ConfirmDialog2(Context context, String message) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels at the screen's density; a density of 2.75 gives 44 px.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.BLACK);
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        cancelButton = new Button(context);
        cancelButton.setText("不保存");
        confirmButton = new Button(context);
        confirmButton.setText("保存");
        // A width of 0 with weight 1 for each button splits the row evenly between them.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        // The default action until a listener is set.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(dismiss);
        cancelButton.setOnClickListener(dismiss);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
