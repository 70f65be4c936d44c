// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served by any registry): the dialog that holds a picker's title bar (or custom layout) and its wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheelsLayout;
    protected View clickView;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        wheelsLayout = new LinearLayout(options.context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        wheelsLayout.setBackgroundColor(options.bgColorWheel);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mPickerOptions.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mPickerOptions.bgColorWheel);
        // The custom layout is placed above a separately built wheel row; the library instead uses
        // the custom layout as the whole content and finds its wheels inside it.
        if (mPickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(mPickerOptions.context).inflate(mPickerOptions.layoutRes, root, false);
            root.addView(custom);
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(mPickerOptions.context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundColor(mPickerOptions.bgColorTitle);
            TextView cancel = button(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel);
            TextView title = button(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle);
            title.setGravity(Gravity.CENTER);
            TextView submit = button(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm);
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(submit);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickView = v;
                    returnData();
                    dismiss();
                }
            });
            root.addView(bar);
        }
        if (wheelsLayout.getParent() != null) {
            ((ViewGroup) wheelsLayout.getParent()).removeView(wheelsLayout);
        }
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setText(text);
        tv.setTextColor(color);
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Fills a wheel with the given texts, keeping the current index when it still fits. */
    protected static void setWheelValues(NumberPicker wheel, String[] values) {
        int keep = wheel.getValue();
        wheel.setDisplayedValues(null);
        if (values.length == 0) {
            values = new String[]{""};
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.min(Math.max(keep, 0), values.length - 1));
    }

    /**
     * Both modes use a Dialog here, placed at the bottom unless isDialog is set; the library shows
     * a non-dialog picker by adding its view to the activity's decor view.
     */
    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mPickerOptions.context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(buildContent());
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(mPickerOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /** Reports the wheels' current choice to the select listener. */
    public abstract void returnData();
}
