/*
 * Shows a six-cell code entry: one EditText holds the typed text, and a text watcher copies each
 * character into its own TextView cell, using the blue line drawable for filled cells and the
 * white one for empty cells. The underline views are set GONE in both branches, so they stay
 * hidden. Each constructor loads the shake animation, inflates the six-cell layout into this view,
 * binds the cells, adds the watcher and requests the soft keyboard after 300 ms. Once six
 * characters are present the listener receives the code, and showResult then reports success or
 * clears the field on failure, which reruns the watcher and resets the cells.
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

import com.lanvezo.app.R;
import com.blankj.utilcode.util.KeyboardUtils;

/*自定义6位激活码*/
public class ActivationCodeSix extends RelativeLayout {
    public Context context;
    /**
     * Sizes both arrays and bounds every cell loop; bindViews fills indices 0 to 5 by hand, so
     * this must stay at least 6, and it is static, so every instance shares it.
     */
    public static int codeLength = 6;
    public TextView[] codeViews;
    public View[] lineViews;
    public EditText codeEdit;
    public TextView tipView;
    /**
     * Copy of the EditText text refreshed at the start of each afterTextChanged; null before the
     * first change.
     */
    public String editContent;

    public Animation shakeAnimation;//抖动动画

    /**
     * The static accessors take the instance explicitly; this one stores the value and hands it
     * back.
     */
    public static String setEditContent(ActivationCodeSix activationCode, String editContent) {
        activationCode.editContent = editContent;
        return activationCode.editContent;
    }

    public static String readEditContent(ActivationCodeSix activationCode) {
        return activationCode.editContent;
    }

    public static EditText getCodeEdit(ActivationCodeSix activationCode) {
        return activationCode.codeEdit;
    }

    public static int getCodeLength() {
        return codeLength;
    }

    public static TextView[] getCodeViews(ActivationCodeSix activationCode) {
        return activationCode.codeViews;
    }

    public static View[] getLineViews(ActivationCodeSix activationCode) {
        return activationCode.lineViews;
    }

    public static InputCompleteListener getInputCompleteListener(ActivationCodeSix activationCode) {
        return activationCode.inputCompleteListener;
    }

    public ActivationCodeSix(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ActivationCodeSix(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ActivationCodeSix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ActivationCodeSix(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * 实例化视图元素
     */
    private void bindViews(View rootView) {
        codeViews = new TextView[codeLength];
        lineViews = new View[codeLength];
        codeViews[0] = rootView.findViewById(R.id.tv_code1);
        codeViews[1] = rootView.findViewById(R.id.tv_code2);
        codeViews[2] = rootView.findViewById(R.id.tv_code3);
        codeViews[3] = rootView.findViewById(R.id.tv_code4);
        codeViews[4] = rootView.findViewById(R.id.tv_code5);
        codeViews[5] = rootView.findViewById(R.id.tv_code6);
        lineViews[0] = rootView.findViewById(R.id.v_code1);
        lineViews[1] = rootView.findViewById(R.id.v_code2);
        lineViews[2] = rootView.findViewById(R.id.v_code3);
        lineViews[3] = rootView.findViewById(R.id.v_code4);
        lineViews[4] = rootView.findViewById(R.id.v_code5);
        lineViews[5] = rootView.findViewById(R.id.v_code6);
        codeEdit = rootView.findViewById(R.id.et_code);
        tipView = rootView.findViewById(R.id.tv_tip);
    }


    private void initView() {
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this as parent makes rootView this view, so bindViews finds the six cells
        // among its new children.
        View rootView = inflater.inflate(R.layout.activation_code_six, this);

        bindViews(rootView);
        // Must run after bindViews, since codeEdit stays null until bound.
        setupTextWatcher();
        //延时300ms
        codeEdit.postDelayed(() -> KeyboardUtils.showSoftInput(codeEdit), 300);

    }

    /**
     * 监听输入框数据变化
     */
    private void setupTextWatcher() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caching first lets the loop and the completion check read the same current text.
                setEditContent(ActivationCodeSix.this, getCodeEdit(ActivationCodeSix.this).getText().toString());
                // With "1234" typed, cells 0 to 3 show the digits on the blue drawable, cells 4
                // and 5 go blank and white, and as 4 is below 6 no callback runs; "123456" fills
                // every cell and fires it.
                for (int i = 0; i < getCodeLength(); i++) {
                    //字符显示
                    if (i < ActivationCodeSix.this.readEditContent(ActivationCodeSix.this).length()) {
                        getCodeViews(ActivationCodeSix.this)[i].setText(String.valueOf(ActivationCodeSix.this.readEditContent(ActivationCodeSix.this).charAt(i)));
                        getCodeViews(ActivationCodeSix.this)[i].setBackgroundResource(R.drawable.line_blue);
                        // Here too the line view is set GONE, matching the empty branch, so the
                        // underlines stay hidden whatever is typed.
                        getLineViews(ActivationCodeSix.this)[i].setVisibility(View.GONE);
                    } else {
                        getCodeViews(ActivationCodeSix.this)[i].setText("");
                        getCodeViews(ActivationCodeSix.this)[i].setBackgroundResource(R.drawable.line_white);
                        getLineViews(ActivationCodeSix.this)[i].setVisibility(View.GONE);
                    }
                }
                //判断输入结束
                if (getInputCompleteListener(ActivationCodeSix.this) != null && ActivationCodeSix.this.readEditContent(ActivationCodeSix.this).length() >= getCodeLength()) {
                    getInputCompleteListener(ActivationCodeSix.this).onInputComplete(ActivationCodeSix.this.readEditContent(ActivationCodeSix.this));
                }
            }
        });
    }

    /**
     * code背景 动画
     *
     * @param isTrue 为真时蓝色背景并执行动画，否则白色背景
     * @param color  字体颜色
     */
    private void updateCodeStyle(boolean isTrue, int color) {
        //改变背景颜色 并执行动画
        for (int i = 0; i < getCodeLength(); i++) {
            // Every cell gets the color; only the drawable and the shake depend on isTrue.
            codeViews[i].setTextColor(color);
            if (isTrue) {
                codeViews[i].setBackground(ContextCompat.getDrawable(context, R.drawable.line_blue));
                // All six cells start the one shakeAnimation instance loaded in initView.
                codeViews[i].startAnimation(shakeAnimation);
            } else {
                codeViews[i].setBackground(ContextCompat.getDrawable(context, R.drawable.line_white));
            }
        }
    }

    /**
     * 获取添加的字符串
     */
    public String getEditContent() {
        // Null before the first text change; otherwise the text as of the last afterTextChanged.
        return editContent;
    }

    /**
     * 输出提示结果
     */
    public void showResult(boolean is, String msg) {

        // A failure hides the tip with INVISIBLE, keeping its space, though msg is still set.
        tipView.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
        tipView.setText(msg);
        //根据布尔值显示相应的颜色
        if (is) {
            this.updateCodeStyle(is, ContextCompat.getColor(context, R.color.white));
        } else {
            this.updateCodeStyle(is, ContextCompat.getColor(context, R.color.black));
            // The class clears the field only here; empty text makes the watcher blank and whiten
            // every cell, and since length 0 is below 6 no callback fires.
            codeEdit.setText("");//清空文本编辑
        }
    }

    /**
     * 监听回调
     */
    public InputCompleteListener inputCompleteListener;

    //输入完成回调函数
    public void setInputCompleteListener(InputCompleteListener listener) {
        // Null turns callbacks off, as the watcher checks for null first.
        this.inputCompleteListener = listener;
    }

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }
}
