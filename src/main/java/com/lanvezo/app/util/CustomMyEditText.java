/*
 * EditText that reports when the back key closes the soft keyboard. onKeyPreIme sees the key
 * before the input method does, and when back is released it notifies an optional
 * KeyBoardHideListener set through setOnKeyBoardHideListener.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.github.fastshape.MyEditText;

/*
* 解决Edit在接收到软键盘收起
* */
public class CustomMyEditText extends MyEditText {

    public KeyBoardHideListener keyBoardHideListener;//软键盘隐藏监听

    public CustomMyEditText(Context context) {
        super(context);
    }

    public CustomMyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            // The base handling still runs, and returning false leaves the event unconsumed, so
            // the input method can still hide the keyboard. Back key-down and all other keys go
            // straight to the base class.
            super.onKeyPreIme(keyCode, event);
            if (keyBoardHideListener != null) {
                keyBoardHideListener.onKeyHide(keyCode, event);
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(KeyBoardHideListener keyBoardHideListener) {
        this.keyBoardHideListener = keyBoardHideListener;
    }

    public interface KeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

}
