/*
 * A dialog that holds one text field for a short message. The constructor inflates
 * dialog_input_edit and wires the listeners; show focuses the field and requests the soft
 * keyboard. The send action trims the text, cuts it to maxLength, passes it to the
 * TextSendListener and dismisses the dialog, while a tap on the outer layout hides the keyboard
 * and dismisses it. setmOnTextSendListener has to be called before a non-empty send, because the
 * send path calls the listener without a null check.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvezo.app.R;
import com.lanvezo.app.util.CustomMyEditText;

public class InputDialog extends Dialog {

    /**
     * hhi becomes the field's hint. Two InputMethodManager fields are taken from the same service:
     * showKeyboard uses one, and the send and outside-tap handlers use the other.
     */
    public InputDialog(Context context, int theme, String hhi) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_input_edit);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        outsideView = ((RelativeLayout) findViewById(R.id.rl_outside_view));
        inputEdit = findViewById(R.id.et_input_message);

        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.setHint(hhi);
        imManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
// 回车监听

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the send action is consumed; other editor actions return false, so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String meStri = inputEdit.getText().toString().trim();
                    // With maxLength 20, a 25-character trimmed entry sends its first 20
                    // characters.
                    if (meStri.length() > maxLength) {
                        meStri = meStri.substring(0, maxLength);
                    }
                    if (!TextUtils.isEmpty(meStri)) {
                        textSendListener.onTextSend(meStri);
                        //强制隐藏
                        imManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
                        imManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                        inputEdit.setText("");
                        dismiss();
                        Log.e("ddddddd", "5555");
                    } else {
                        ToastUtil.showSmallToast("输入信息不能为空");
                    }
                    // Runs on both branches, so an empty or whitespace-only entry is also cleared
                    // after the toast.
                    inputEdit.setText("");
                    handled = true;
                }
                return handled;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns; the field still accepts more text, and the cut to maxLength happens
                // when the text is sent.
                if (s.length() > maxLength) {
                    ToastUtil.showSmallToast("输入的字数太多啦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event to the field's default handling.
                return false;
            }
        });

        inputEdit.setOnKeyBoardHideListener(new CustomMyEditText.KeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
            }
        });

        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If hiding the keyboard throws, the catch still dismisses the dialog.
                try {
                    imManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0); //隐藏键盘
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismiss();
                }
            }
        });
    }

    public InputMethodManager inputMethodManager;
    public CustomMyEditText inputEdit;
    public RelativeLayout outsideView;
    public RelativeLayout dialogRoot;
    public Context context;
    /**
     * Upper bound on sent characters, counted after trimming.
     */
    public int maxLength = 20;
    public TextSendListener textSendListener;

    public interface TextSendListener {
        public void onTextSend(String msg);
    }

    public void setmOnTextSendListener(TextSendListener listener) {
        textSendListener = listener;
    }

    public InputMethodManager imManager;

    /**
     * Focus is requested first so the input method has a focused view to attach to; SHOW_IMPLICIT
     * marks the request as not directly asked for by the user.
     */
    private void showKeyboard(EditText et) {
        if (et == null) {
            return;
        }
        et.requestFocus();
        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Changing the limit also clears the field, so text typed under the old limit is lost.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        inputEdit.setText("");
    }


    @Override
    public void dismiss() {
        super.dismiss();
        Log.e("ddddddd", "111111");
        // state returns to 0 on every dismiss, including the dismisses from sending and from the
        // outside tap.
        state = 0;
    }

    public int state = 0;

    @Override
    public void show() {
        // The keyboard request comes after super.show so the dialog window exists when the field
        // takes focus.
        super.show();
        showKeyboard(inputEdit);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击键盘外隐藏键盘
     */
    public void hideKeyboardOutside(MotionEvent ev, View v) {
        //点击edittext之外的地方隐藏键盘
        try {
            // Builds the field's bounds from its window location and size. A touch outside them,
            // for example with x less than left, hides the keyboard, and views that are not an
            // EditText are ignored.
            if (v != null && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int right = left + v.getWidth();
                int bottom = top + v.getHeight();
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getRawY() < top || ev.getRawY() > bottom) {
                    IBinder token = v.getWindowToken();
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
