package bestv.commonlibs.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Wraps the input method's connection of a password box so a backspace can be heard even when the
 * box is empty (some keyboards then send deleteSurroundingText instead of a key event).
 */
public class TInputConnection extends InputConnectionWrapper {

    public interface BackspaceListener {
        /** Returns true when the backspace was consumed. */
        boolean onBackspace();
    }

    private BackspaceListener backspaceListener;

    public TInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setBackspaceListener(BackspaceListener listener) {
        this.backspaceListener = listener;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (backspaceListener != null && backspaceListener.onBackspace()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && backspaceListener != null && backspaceListener.onBackspace()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }
}
