package com.lanvezo.app.ui.fragment.edufragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvezo.app.model.eduBean.Contentdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The "更多" popup of the education type row: every type as a chip, the selected one
 * highlighted; picking one tells the listener and closes the popup.
 */
public class ContentTypePopup {
    public interface OnItemListener {
        void onItem(Contentdata bean, int position);
    }

    private static final int COLUMNS = 4;

    private final Activity activity;
    private final List<Contentdata> items;
    private OnItemListener listener;
    private int selectedId;
    private Dialog dialog;

    public ContentTypePopup(Activity activity, List<Contentdata> items) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<Contentdata>() : items;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /** The type whose id matches is shown selected. */
    public void setSelectedId(int id) {
        this.selectedId = id;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void show() {
        if (activity == null || activity.isFinishing()) return;
        dismiss();
        int pad = dp(12);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        grid.setPadding(pad, pad, pad, pad);
        grid.setBackgroundColor(Color.WHITE);
        int cell = (activity.getResources().getDisplayMetrics().widthPixels - 2 * pad) / COLUMNS;
        for (int i = 0; i < items.size(); i++) {
            final Contentdata bean = items.get(i);
            final int position = i;
            TextView chip = new TextView(activity);
            chip.setText(bean.name);
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            boolean selected = bean.id == selectedId;
            chip.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            chip.setBackgroundColor(selected ? Color.rgb(0xFF, 0x85, 0x2D) : Color.rgb(0xF2, 0xF2, 0xF2));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cell - dp(8);
            lp.height = dp(32);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            chip.setOnClickListener(v -> {
                selectedId = bean.id;
                dismiss();
                if (listener != null) listener.onItem(bean, position);
            });
            grid.addView(chip, lp);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(grid);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scroll);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
    }
}
