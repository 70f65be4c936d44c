/*
 * Builds a message box entirely in code: a white, rounded, vertical card holding a title, a
 * message, a slot for a custom view and a right-aligned row with the no and yes buttons, each part
 * starting hidden. Each setter fills one part and makes it visible, so only the parts a caller
 * sets appear. Buttons start with fixed default labels and close the dialog on tap until a
 * listener replaces that action. The Positive/Right and Negative/Left setters are aliases for the
 * yes and no buttons.
 */
package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The legacy screens' message box: an optional title, a message (or a custom view) and up to two
 * buttons. Built in code; a button without a listener just closes the dialog.
 */
public class MessageDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout customContainer;
    private final Button noButton;
    private final Button yesButton;

    public MessageDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content, so this comes
        // before the layout is built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(270));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        messageView.setVisibility(View.GONE);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        customContainer = new FrameLayout(context);
        customContainer.setVisibility(View.GONE);
        root.addView(customContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        noButton = makeButton(context, "取消");
        yesButton = makeButton(context, "确定");
        // No is added first, so it sits to the left of yes, and the END gravity pushes both to the
        // right edge.
        buttons.addView(noButton);
        buttons.addView(yesButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public MessageDialog(Context context, String message) {
        this(context);
        setMessage(message);
        // A one-message dialog gets only the yes button, which closes the dialog because no
        // listener is given.
        setYesButton("确定", null);
    }

    public MessageDialog(Context context, String title, String message) {
        this(context, message);
        setTitleText(title);
    }

    /**
     * New buttons are hidden and dismiss on click; setButton reveals them and may replace that
     * click action.
     */
    private Button makeButton(Context context, String text) {
        Button b = new Button(context);
        b.setText(text);
        b.setAllCaps(false);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setTextColor(Color.rgb(0xFF, 0x85, 0x2D));
        b.setVisibility(View.GONE);
        b.setOnClickListener(v -> dismiss());
        return b;
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating: at density 2.0, dp(16) is
     * 32 and dp(270) is 540.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getContext().getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the row so it takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** Shows view in place of the message; null removes a view set before. */
    public void setMessageView(View view) {
        // Clearing first keeps at most one custom view in the container.
        customContainer.removeAllViews();
        if (view != null) {
            customContainer.addView(view);
            // The message is hidden only when a view is given; passing null does not bring back a
            // message hidden by an earlier view.
            messageView.setVisibility(View.GONE);
        }
        customContainer.setVisibility(view == null ? View.GONE : View.VISIBLE);
    }

    public void setCustomView(View view) {
        setMessageView(view);
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        // An empty text keeps the button's current label, such as the default set in makeButton.
        if (!TextUtils.isEmpty(text)) button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A given listener replaces the close action, so it must dismiss the dialog itself if the
        // tap should close it.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    public void setYesButton(String text, View.OnClickListener listener) {
        setButton(yesButton, text, listener);
    }

    public void setNoButton(String text, View.OnClickListener listener) {
        setButton(noButton, text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setYesButton(text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setNoButton(text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setYesButton(text, listener);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setNoButton(text, listener);
    }
}
