/*
 * Shows a bottom popup with one text field where the user types a danmaku comment. A text watcher
 * keeps a static cached copy of the text, trimmed and cut to remainingCount. Both the send button
 * and the keyboard send action pass that cached copy to sendComment. sendComment checks the
 * live-room flags, hands non-empty text to textSendListener, hides the keyboard, clears the field
 * and dismisses the popup. updateState sets the live flags and the character limit.
 * setmOnTextSendListener has to be called before any non-empty send, because sendComment calls the
 * listener directly.
 */
package app.player.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.util.CustomMyEditText;

import app.dlna.AndroidUtils;
import com.lanvezo.app.util.ScreenUtil;
import app.util.InputDialog;
import app.util.ToastUtil;

//填写弹幕
public class DanmakuInputPopup extends PopupWindow {
    /**
     * Used only in showPopup, as the popup height in dp; it does not limit the text length.
     */
    public int maxLength = 50;
    /**
     * Static, so every instance shares one cached value. afterTextChanged rewrites it on each
     * edit, and both send paths read it.
     */
    public static String inputText = "";
    /**
     * The character limit. It starts at 20 and is replaced by updateState. It drives the counter
     * hint and the cut of the cached text.
     */
    public int remainingCount = 20;
    public InputDialog.TextSendListener textSendListener;
    public Context context;
    public LayoutInflater inflater;
    //直播间标记
    public boolean isLiveRoom;
    //编辑输入框
    public CustomMyEditText inputEdit;
    //发送的按钮释文本显示
    public TextView numberHint, submitView;
    /**
     * Written only by updateState and read only by sendComment, and only when isLiveRoom is true.
     */
    public boolean isLive, notStarted;

    public InputMethodManager inputMethodManager;

    public DanmakuInputPopup(Context context, boolean isliveRoom) {
        super(context);
        this.isLiveRoom=isliveRoom;
        this.context = context;

        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popupwin_danmaku, null);
        initViews(view);
        setContentView(view);


    }
    public static String getInputText() {
        return inputText;
    }

    public static String setInputText(String inputText) {
        DanmakuInputPopup.inputText = inputText;
        return inputText;
    }

    /**
     * Lets the click listener reach the private sendComment through the outer instance.
     */
    public static void dispatchSend(DanmakuInputPopup popup, String string) {
        popup.sendComment(string);
    }

    public static int getRemainingCount(DanmakuInputPopup popup) {
        return popup.remainingCount;
    }

    public static TextView getNumberHint(DanmakuInputPopup popup) {
        return popup.numberHint;
    }

    public static Context getContext(DanmakuInputPopup popup) {
        return popup.context;
    }

    public static TextView getSubmitView(DanmakuInputPopup popup) {
        return popup.submitView;
    }

    public static CustomMyEditText getInputEdit(DanmakuInputPopup popup) {
        return popup.inputEdit;
    }
    public static InputMethodManager getInputMethodManager(DanmakuInputPopup popup) {
        return popup.inputMethodManager;
    }


    private void initViews(View view) {
        setTouchable(true);
        view.setFocusableInTouchMode(true);
        inputEdit = view.findViewById(R.id.et_input_message);
        submitView = view.findViewById(R.id.danmaku_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button sends the cached text, which is already trimmed and cut. The keyboard
                // send action sends the same cached text.
                dispatchSend(DanmakuInputPopup.this, getInputText());
            }
        });
        //初始化可输入的文字数string
        numberHint = view.findViewById(R.id.danmaku_hint_text_number);
        // Before any typing, the counter shows the full limit.
        numberHint.setText(remainingCount + "");
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returning true for the send action consumes it. Every other action returns false, so the
        // editor's default handling still runs.
        inputEdit.setOnEditorActionListener((v, actionId, event) ->  {
            if(actionId == EditorInfo.IME_ACTION_SEND) {
                //点击发送
                sendComment(getInputText());
                return true;
            }
            return false;
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the untrimmed length and is clamped at zero. For example, with
                // a limit of 20 and 23 characters typed, 20 - 23 = -3, which shows as 0.
                int cc = s == null ? remainingCount : remainingCount - s.length();
                if (cc < 0) cc = 0;
                numberHint.setText(String.valueOf(cc));
                // Any character, even a space, switches the button to the filled style with white
                // text. An empty field restores the original style and colour.
                if (s.length() > 0) {
                    getSubmitView(DanmakuInputPopup.this).setBackground(ContextCompat.getDrawable
                            (getContext(DanmakuInputPopup.this), R.drawable.shap_danmu_bg));
                    getSubmitView(DanmakuInputPopup.this).setTextColor(Color.WHITE);
                } else {
                    getSubmitView(DanmakuInputPopup.this).setBackground(ContextCompat.getDrawable
                            (getContext(DanmakuInputPopup.this), R.drawable.shap_danmu_origin_bg));
                    getSubmitView(DanmakuInputPopup.this).setTextColor(ContextCompat.getColor(getContext
                                    (DanmakuInputPopup.this),
                            R.color.danmu_send));
                }
                // Typing past the limit is not blocked. The toast repeats on every change while
                // the text is too long, and only the cached copy is cut, in afterTextChanged.
                if (s.length() > remainingCount) {
                    ToastUtil.showSmallToast("输入的字数太多啦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself, then trims and cuts it. For example, "  hello  " becomes
                // "hello", and with a limit of 3 the cached text becomes "hel".
                DanmakuInputPopup.setInputText(getInputEdit(DanmakuInputPopup.this).getText().toString().trim
                        ());
                if (DanmakuInputPopup.getInputText().length() > getRemainingCount(DanmakuInputPopup.this)){
                    setInputText(getInputText().substring(0,
                            getRemainingCount(DanmakuInputPopup.this)));
                }
            }
        });
    }

    //发送弹幕
    private void sendComment(String trim) {
        // notStarted is checked before isLive. Outside a live room, neither flag stops the send.
        if (isLiveRoom){
            if(notStarted) {
                ToastUtil.showSmallToast("对不起，直播开始后才可以发布评论");
                return;
            }
            if(!isLive){

                ToastUtil.showSmallToast("您正在观看的是回放，不支持发布评论");
                return;
            }

        }
        // Text that is empty after trimming only shows a toast. Non-empty text goes to the
        // listener, and the keyboard is hidden with the field's window token before the popup is
        // dismissed.
        if (!TextUtils.isEmpty(trim)) {
            textSendListener.onTextSend(trim);
            inputMethodManager.showSoftInput(inputEdit,2);//强制键盘弹出
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            // Clearing the field fires the text watcher, which resets the cached text to empty, so
            // the next send cannot repeat this text.
            inputEdit.setText("");
            dismiss();
        } else {
            ToastUtil.showSmallToast("输入信息不能为空");
        }
        // Runs on every path, including blocked and empty sends, so rejected input is discarded as
        // well.
        inputEdit.setText("");
    }

    //唤起软键盘时
    private void showKeyboardDelayed() {
        // Handler() binds to the calling thread's looper. showPopup calls this before
        // showAtLocation, so the 300 ms delay lets the window appear before the keyboard is
        // requested for the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getInputMethodManager(DanmakuInputPopup.this) != null)
                    getInputMethodManager(DanmakuInputPopup.this).showSoftInput(getInputEdit(DanmakuInputPopup.this), 0);
            }
        }, 300);
    }

    /**
     * Call this before showing the popup. The parameters come in the order not-started, live,
     * limit. Clearing the field also clears the cached text through the watcher.
     */
    public void updateState(boolean notStated, boolean isLive, int remainingCount) {
        this.isLive = isLive;
        this.notStarted = notStated;
        this.remainingCount = remainingCount;
        numberHint.setText("" + remainingCount);
        inputEdit.setText("");
    }


    @SuppressLint("WrongConstant")
    public void showPopup(int x,int y) {

        // The width is the full screen width, and the height is maxLength taken as dp.
        setWidth(ScreenUtil.getScreenWidth(context));
        setHeight(AndroidUtils.dpToPx(context,maxLength));
        setBackgroundDrawable(null);
        // The popup must be focusable, or the field cannot receive keyboard input.
        setFocusable(true);
        //让软键盘弹出来
        inputEdit.requestFocus();
        showKeyboardDelayed();
        setOutsideTouchable(false);
        // Each setSoftInputMode call replaces the previous mode, so the window ends with
        // SOFT_INPUT_ADJUST_RESIZE.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The context must be an Activity for this cast. The x and y parameters are ignored, and
        // the popup is always anchored at the bottom.
        showAtLocation(((Activity)context).getWindow().getDecorView(),
                Gravity.BOTTOM,0,0);
    }
    public void setmOnTextSendListener(InputDialog.TextSendListener textSendListener) {
        this.textSendListener = textSendListener;
    }


}
