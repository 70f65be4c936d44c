/*
 * Wraps a caller-supplied layout in an untitled dialog with a transparent window background,
 * pinned full width to the bottom of the screen. Taps on chosen child views become callbacks that
 * carry the tapped view's id.
 */
package com.lanvezo.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Bottom sheet for choosing camera or album: shows the given content view and reports a tap on
 * any of the given view ids to the listener (the listener dismisses it).
 */
public class CameraDialog extends Dialog {

    public interface OnDialogActionListener {
        void onDialogAction(int id);
    }

    /**
     * Read when a tap happens, not at construction, so a listener set after the dialog is built
     * still gets taps; while it is null, a tap just dismisses the dialog.
     */
    private OnDialogActionListener listener;

    public CameraDialog(Context context, View contentView, int[] actionIds) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (actionIds != null) {
            // An id with no matching view in the content view is skipped silently, and each
            // listener captures its own loop id, so every click reports the id of the view that
            // was tapped.
            for (final int id : actionIds) {
                View v = contentView.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDialogAction(id);
                            } else {
                                dismiss();
                            }
                        }
                    });
                }
            }
        }
    }

    public void setOnDialogActionListener(OnDialogActionListener listener) {
        this.listener = listener;
    }
}
