/*
 * Shows a four-slot code entry: one EditText holds the typed text, and a TextWatcher copies each
 * character into its own TextView. The watcher also shows an underline under each filled slot and
 * highlights the divider of the next slot to fill. init must bind the views before adding the
 * watcher, because the watcher and its first divider highlight index the arrays that bindViews
 * fills. Once four or more characters are present, the registered InputCompleteListener receives
 * the text. delete and showTip clear the input, which runs the watcher again and resets the slots.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.blankj.utilcode.util.KeyboardUtils;

public class QSNActivationCode extends RelativeLayout {
    public TextView[] codeViews;
    public View[] codeUnderlines;
    public View[] dividers;
    /**
     * Sizes the slot arrays and bounds the watcher loops; bindViews fills exactly four entries of
     * each array.
     */
    public static int codeLength = 4;
    public TextView tipView;
    public Animation shakeAnimation;
    public EditText codeInput;
    /**
     * Holds the last text read by the watcher; it stays null until the input changes once, so
     * getEditContent can return null.
     */
    public String content;
    public Context context;
    public InputCompleteListener listener;

    public QSNActivationCode(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public QSNActivationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public QSNActivationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QSNActivationCode(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public void delete() {
        // Clearing the text fires afterTextChanged, which empties every slot and moves the
        // highlight back to the first divider.
        codeInput.setText("");
    }

    public String getEditContent() {
        return content;
    }

    /**
     * 初始化
     */
    private void init() {
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
        View contentView = LayoutInflater.from(context).inflate(R.layout.qsnactivation_code, this);
        bindViews(contentView);
        addInputWatcher();

        // Posted to the view's queue, so the soft keyboard opens for the code input 300 ms later.
        codeInput.postDelayed(() -> KeyboardUtils.showSoftInput(codeInput), 300);
    }

    /**
     * bind views
     *
     * @param view contentView
     */
    private void bindViews(View view) {
        codeViews = new TextView[codeLength];
        codeUnderlines = new View[codeLength];

        codeViews[0] = view.findViewById(R.id.tv_code1);
        codeViews[1] = view.findViewById(R.id.tv_code2);
        codeViews[2] = view.findViewById(R.id.tv_code3);
        codeViews[3] = view.findViewById(R.id.tv_code4);


        codeUnderlines[0] = view.findViewById(R.id.v_code1);
        codeUnderlines[1] = view.findViewById(R.id.v_code2);
        codeUnderlines[2] = view.findViewById(R.id.v_code3);
        codeUnderlines[3] = view.findViewById(R.id.v_code4);


        dividers = new View[codeLength];
        dividers[0] = view.findViewById(R.id.v_line1);
        dividers[1] = view.findViewById(R.id.v_line2);
        dividers[2] = view.findViewById(R.id.v_line3);
        dividers[3] = view.findViewById(R.id.v_line4);

        codeInput = view.findViewById(R.id.et_code);
        tipView = view.findViewById(R.id.tv_tip);
    }

    /**
     * 显示提示
     *
     * @param isShow tip is show
     * @param tip    tip str
     */
    public void showTip(boolean isShow, String tip) {
        // Highlights the first divider whatever the current length; when the tip is shown the
        // input is cleared, and the watcher then repaints all dividers for the empty text.
        dividers[0].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ced0022));
        tipView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        tipView.setText(tip);
        if (isShow) {
            codeInput.setText("");
        }
    }

    /**
     * 为验证码输入框添加监听
     */
    private void addInputWatcher() {
        // Marks the first slot as the one to fill before any text has been typed.
        dividers[0].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ced0022));
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole text each time, so the slots are rebuilt from scratch rather
                // than patched from the change range.
                content = codeInput.getText().toString();
                // Slots past the text length are blanked and lose their underline, and characters
                // beyond the fourth are not shown. For "12", slots 0 and 1 show 1 and 2 with
                // underlines, and slots 2 and 3 are empty.
                for (int i = 0; i < codeLength; i++) {
                    if (i < content.length()) {
                        codeViews[i].setText(String.valueOf(content.charAt(i)));
                        codeUnderlines[i].setVisibility(VISIBLE);
                    } else {
                        codeViews[i].setText("");
                        codeUnderlines[i].setVisibility(GONE);
                    }
                }
                // Every divider first goes back to the neutral color, chosen by BesApplication's
                // isFeatureDisabled flag, so only one stays highlighted.
                for (int i = 0; i < dividers.length; i++) {
                    dividers[i].setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.bestv_D5D5D5_606060_night : R.color.bestv_D5D5D5_606060));
                }
                // Highlights the divider at the next empty slot, for example index 2 for two
                // characters. With four or more characters the last divider stays highlighted,
                // which also keeps the index inside the array.
                if (content.length() < codeLength) {
                    dividers[content.length()].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ced0022));
                } else {
                    dividers[codeLength - 1].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ced0022));
                }
                // Fires on every change while the text holds at least four characters, so the
                // listener may be called more than once for one entry.
                if (listener != null && content.length() >= codeLength) {
                    listener.onInputComplete(content);
                }
            }
        });
    }

    /**
     * 更改验证控件背景
     *
     * @param isWrong 是否为错误输入
     * @param color   根据不同的状态选择不同的颜色
     */
    private void updateCodeBoxes(boolean isWrong, int color) {
        for (int i = 0; i < codeLength; i++) {
            codeViews[i].setTextColor(color);
            if (isWrong) {
                codeViews[i].setBackground(ContextCompat.getDrawable(context, R.drawable.line_qsn));
                codeViews[i].startAnimation(shakeAnimation);
            } else {
                codeViews[i].setBackground(ContextCompat.getDrawable(context, R.drawable.line_qsn));
            }
        }
    }


    /**
     * 设置监听
     *
     * @param listener 监听实例
     */
    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public interface InputCompleteListener {
        /**
         * called when complete
         *
         * @param content complete content
         */
        void onInputComplete(String content);

    }

}
