/*
 * Dialog for typing a new comment or a reply. The constructor inflates the layout, finds the text
 * field, send area and two tap areas, and wires their listeners. show() focuses the field and
 * raises the keyboard. A tap on send passes the trimmed text, plus the comment set by
 * setHintAndComment, to the send listener. The dialog then hides the keyboard, clears the field
 * and dismisses. Taps on the outer area or the input container close the dialog and drop the text.
 * dismiss() puts inputState back to NEW_COMMENT.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PgcCommentBean;
import com.lanvezo.app.util.CustomMyEditText;

public class CommentInputDialog extends Dialog {

    /**
     * Value 0 marks the new-comment state that dismiss() restores.
     */
    private final int NEW_COMMENT = 0;//写评论

    public CustomMyEditText editText;
    public LinearLayout sendLayout;
    public RelativeLayout outsideView;
    public RelativeLayout inputView;

    public OnTextSendListener sendListener;

    public Context context;
    public int inputState = NEW_COMMENT;
    /**
     * Target of a reply; it is passed unchanged to onSend, and stays set until setHintAndComment
     * is called again.
     */
    public PgcCommentBean currentComment;//当前回复的评论
    /**
     * Used by showKeyboard and hideKeyboardIfOutside; imm below holds the same system service and
     * is used by the click listeners.
     */
    public InputMethodManager inputMethodManager;
    public InputMethodManager imm;
    public RelativeLayout rootLayout;
    public CommentInputDialog(Context context, int theme, final String hint) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.pgcdialog_input_edit);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        outsideView = (RelativeLayout) findViewById(R.id.rl_outside_view);
        inputView = (RelativeLayout) findViewById(R.id.rl_inputdlg_view);
        editText = (CustomMyEditText) findViewById(R.id.et_input_message);
        sendLayout = (LinearLayout) findViewById(R.id.lin_send);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(hint);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returning true consumes every IME action, so the keyboard's enter or done key neither
        // sends nor closes; sending happens only through sendLayout.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns: the toast shows on every change once the length is 500 or more, but
                // input is not cut or blocked here.
                if (s.length() >= 500) {
                    ToastUtil.showSmallToast("最多只可以输入500个字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves all key events to the default handling.
                return false;
            }
        });
        editText.setOnKeyBoardHideListener(new CustomMyEditText.KeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyBoardHeight, KeyEvent customKeyBoardShowHideEvent) {

            }
        });
        // Tapping the area around the input hides the keyboard, throws away the typed text and
        // closes the dialog.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.setText("");
                dismiss();
            }
        });

        // Same close-and-discard behaviour for taps on the input container.
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.setText("");
                dismiss();
            }
        });


        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input of only spaces counts as empty and shows the
                // toast instead of sending.
                String charSequence = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(charSequence)) {
                       // sendListener must be set with setmOnTextSendListener before the user can
                       // send, since it is called without a null check.
                       sendListener.onSend(charSequence, currentComment);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    editText.setText("");
                    dismiss();
                    Log.e("ddddddd","5555");
                } else {

                    ToastUtil.showSmallToast("输入信息不能为空");
                }

                // Runs on both branches, so the field is cleared after a send and also after the
                // empty-input toast.
                editText.setText("");
            }
        });
    }
    /**
     * Focus is requested first because the input method shows the keyboard only for the view that
     * has focus.
     */
    private void showKeyboard(EditText editText) {
        if (editText == null) return;
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show() so the field is attached to a visible window when the keyboard
        // is requested.
        showKeyboard(editText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.e("ddddddd","111111");
        inputState = NEW_COMMENT;
    }
    @Override

    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {

        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    public interface OnTextSendListener {
        void onSend(String msg, PgcCommentBean comment);
    }

    /**
     * Hides the keyboard when a touch lands outside the bounds of an EditText. It compares the raw
     * touch point with the view's location plus its size. For example, with a field at (40, 1200)
     * sized 1000 by 120, the bounds are x 40 to 1040 and y 1200 to 1320. A touch at y 900 lies
     * above the top and hides the keyboard. Views that are not EditText are ignored.
     */
    public void hideKeyboardIfOutside(MotionEvent ev, View view) {
        try {
            if (view != null) {
                if (view instanceof EditText) {
                    int[] location = {0, 0};
                    //获取EditText的左、上、右、下的坐标值

                    view.getLocationInWindow(location);
                    int left = location[0];
                    int top = location[1];
                    int right = left + view.getWidth();
                    int bottom = top + view.getHeight();
                    if (ev.getRawX() < left
                            || ev.getRawX() > right
                            || ev.getRawY() < top
                            || ev.getRawY() > bottom) {
                        IBinder token = view.getWindowToken();
                        inputMethodManager.hideSoftInputFromWindow(
                                token,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the hint, and the comment that the next send passes to the listener; pass null for a
     * plain new comment.
     */
    public void setHintAndComment(String hint, PgcCommentBean inputingComment) {
        editText.setHint(hint);
        this.currentComment= inputingComment;
    }
    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.sendListener = listener;
    }
}
