/*
 * Shows a four-cell code entry: one EditText holds the typed text, and a text watcher copies each
 * character into its own TextView cell. Filled cells get the blue line drawable and a visible
 * underline view, while empty cells go blank and white. Each constructor loads the shake
 * animation, inflates the layout into this view, binds the cells, adds the watcher and requests
 * the soft keyboard after 300 ms. Once the text reaches codeLength characters the listener
 * receives the code, and the caller reports the outcome through showResult; a failure clears the
 * field, which reruns the watcher and resets every cell.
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

public class ActivationCode extends RelativeLayout {
    public Context context;
    /**
     * Sizes both cell arrays and bounds every loop over cells; bindViews fills indices 0 to 3 by
     * hand, so this must stay at least 4, and being static it is shared by every instance.
     */
    public static int codeLength = 4;
    public TextView[] codeViews;
    public View[] lineViews;
    public EditText codeEdit;
    public TextView tipView;
    /**
     * Copy of the EditText text taken at the start of each afterTextChanged; null until the first
     * text change.
     */
    public String editContent;

    public Animation shakeAnimation;//抖动动画

    /**
     * The static accessors take the instance explicitly; this one stores the value and returns it.
     */
    public static String setEditContent(ActivationCode activationCode, String editContent) {
        activationCode.editContent = editContent;
        return activationCode.editContent;
    }

    public static String readEditContent(ActivationCode activationCode) {
        return activationCode.editContent;
    }

    public static EditText getCodeEdit(ActivationCode activationCode) {
        return activationCode.codeEdit;
    }

    public static int getCodeLength() {
        return codeLength;
    }

    public static TextView[] getCodeViews(ActivationCode activationCode) {
        return activationCode.codeViews;
    }

    public static View[] getLineViews(ActivationCode activationCode) {
        return activationCode.lineViews;
    }

    public static InputCompleteListener getInputCompleteListener(ActivationCode activationCode) {
        return activationCode.inputCompleteListener;
    }

    public ActivationCode(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ActivationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ActivationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ActivationCode(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        lineViews[0] = rootView.findViewById(R.id.v_code1);
        lineViews[1] = rootView.findViewById(R.id.v_code2);
        lineViews[2] = rootView.findViewById(R.id.v_code3);
        lineViews[3] = rootView.findViewById(R.id.v_code4);
        codeEdit = rootView.findViewById(R.id.et_code);
        tipView = rootView.findViewById(R.id.tv_tip);
    }


    private void initView() {
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as parent attaches the layout to this view, so the lookups in bindViews
        // search its new children.
        View rootView = inflater.inflate(R.layout.activation_code, this);
        bindViews(rootView);
        // Must follow bindViews, because the watcher is added to codeEdit, which is null until
        // bound.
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
                // Refreshes the cached content first, so the loop and the completion check read
                // the current text.
                setEditContent(ActivationCode.this, getCodeEdit(ActivationCode.this).getText().toString());
                // With "12" typed, cells 0 and 1 show "1" and "2" on blue with their lines
                // visible, cells 2 and 3 go blank and white with lines gone, and as 2 is below 4
                // no callback runs.
                for (int i = 0; i < getCodeLength(); i++) {
                    //字符显示
                    if (i < ActivationCode.this.readEditContent(ActivationCode.this).length()) {
                        getCodeViews(ActivationCode.this)[i].setText(String.valueOf(ActivationCode.this.readEditContent(ActivationCode.this).charAt(i)));
                        getCodeViews(ActivationCode.this)[i].setBackgroundResource(R.drawable.line_blue);
                        getLineViews(ActivationCode.this)[i].setVisibility(View.VISIBLE);
                    } else {
                        getCodeViews(ActivationCode.this)[i].setText("");
                        getCodeViews(ActivationCode.this)[i].setBackgroundResource(R.drawable.line_white);
                        getLineViews(ActivationCode.this)[i].setVisibility(View.GONE);
                    }
                }
                //判断输入结束
                if (getInputCompleteListener(ActivationCode.this) != null && ActivationCode.this.readEditContent(ActivationCode.this).length() >= getCodeLength()) {
                    getInputCompleteListener(ActivationCode.this).onInputComplete(ActivationCode.this.readEditContent(ActivationCode.this));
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
            // Text color is applied whatever isTrue is; only the background and the shake depend
            // on it.
            codeViews[i].setTextColor(color);
            if (isTrue) {
                codeViews[i].setBackground(ContextCompat.getDrawable(context, R.drawable.line_blue));
                codeViews[i].startAnimation(shakeAnimation);
            } else {
                codeViews[i].setBackground(ContextCompat.getDrawable(context, R.drawable.line_white));
            }
        }
    }

    /**
     * 清空文本
     */
    public void delete() {
        // Empty text runs the watcher, which blanks, whitens and hides the line of every cell;
        // length 0 is below codeLength, so no callback follows.
        codeEdit.setText("");
    }

    /**
     * 获取添加的字符串
     */
    public String getEditContent() {
        return editContent;
    }

    /**
     * 输出提示结果
     */
    public void showResult(boolean is, String msg) {

        // On failure the tip turns INVISIBLE, keeping its layout space, though msg is still set.
        tipView.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
        tipView.setText(msg);
        //根据布尔值显示相应的颜色
        if (is) {
            this.updateCodeStyle(is, ContextCompat.getColor(context, R.color.white));
        } else {
            this.updateCodeStyle(is, ContextCompat.getColor(context, R.color.black));
            // Clearing after updateCodeStyle makes the watcher empty and whiten every cell,
            // leaving a reset entry ready for retyping.
            codeEdit.setText("");//清空文本编辑
        }
    }

    /**
     * 监听回调
     */
    public InputCompleteListener inputCompleteListener;

    //输入完成回调函数
    public void setInputCompleteListener(InputCompleteListener listener) {
        // Null stops callbacks, since the watcher checks for null before calling.
        this.inputCompleteListener = listener;
    }

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }
}
