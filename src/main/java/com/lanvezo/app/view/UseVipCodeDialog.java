/*
 * Shows a dialog in which the user types a code and submits it to a CodeSubmitListener. onCreate
 * sets the content view before initViews looks up the views, then wires the back image to dismiss
 * the dialog and the button to submit the code.
 */
package com.lanvezo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanvezo.app.R;

/**
 * 使用会员卡dialog
 */
public class UseVipCodeDialog extends Dialog {
    public Button submitButton;
    public EditText codeInput;
    public ImageView leftImageView;
    public UseVipCodeDialog.CodeSubmitListener listener;

    public UseVipCodeDialog(@NonNull Context context) {
        super(context, R.style.loginDialog);
    }

    public void initViews() {
        leftImageView = findViewById(R.id.iv_vip_dialog_back);
        submitButton = findViewById(R.id.bt_use_code);
        codeInput = findViewById(R.id.et_vip_dialog);
        leftImageView.setOnClickListener((v) -> {
            dismiss();
        });
        submitButton.setOnClickListener((v) -> {
            // Whitespace is trimmed and an empty result is ignored; a non-empty code goes to
            // whichever listener is set at click time, and the dialog stays open.
            String code = codeInput.getText().toString().trim();
            if (code.isEmpty())
                return;
            if (listener != null) {
                listener.onSubmit(code);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_vip_code);
        initViews();
    }

    public interface CodeSubmitListener {
        void onSubmit(String code);
    }

    /**
     * Can be called before or after show, since the listener is read on each click.
     */
    public void setOnItemListener(UseVipCodeDialog.CodeSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

}
