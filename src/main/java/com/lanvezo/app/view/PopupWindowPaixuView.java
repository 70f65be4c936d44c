/*
 * Shows a small drop-down with three selectable rows, each with a check icon, and keeps the choice
 * only as icon visibility. Clicking a row whose icon is hidden shows that icon, hides the other
 * two and closes the popup. Clicking the row that is already checked does nothing, and the popup
 * stays open. showAt sizes the window and anchors it below a view.
 */
package com.lanvezo.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;

public class PopupWindowPaixuView extends PopupWindow implements View.OnClickListener {

    public Context context;
    public LayoutInflater inflater;

    public ImageView paixu1Icon;
    public ImageView paixu2Icon;
    public ImageView paixu3Icon;

    public RelativeLayout paixu1Layout;
    public RelativeLayout paixu2Layout;
    public RelativeLayout paixu3Layout;

    public PopupWindowPaixuView(Context context) {
        super(context);
        this.context = context;

        inflater = LayoutInflater.from(context);
        // Inflated without a parent. initViews attaches the click listeners before setContentView,
        // so they are in place before the popup can show.
        View root = inflater.inflate(R.layout.popupwin_paixu, null);

        initViews(root);
        setContentView(root);
    }

    private void initViews(View root) {
        paixu1Icon = root.findViewById(R.id.iv_paixu1);
        paixu2Icon = root.findViewById(R.id.iv_paixu2);
        paixu3Icon = root.findViewById(R.id.iv_paixu3);

        paixu1Layout = root.findViewById(R.id.rl_paixu1);
        paixu2Layout = root.findViewById(R.id.rl_paixu2);
        paixu3Layout = root.findViewById(R.id.rl_paixu3);

        paixu1Layout.setOnClickListener(this);
        paixu2Layout.setOnClickListener(this);
        paixu3Layout.setOnClickListener(this);
    }

    /**
     * 在锚点下方靠右弹出（xOff、yOff 未使用）
     *
     * @param anchor 锚点
     * @param xOff   未使用
     * @param yOff   未使用
     */
    @SuppressLint("WrongConstant")
    public void showAt(View anchor, int xOff, int yOff) {
        setBackgroundDrawable(null);
        // Width and height come from dimension resources and are reapplied on each showAt call.
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_120));
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp_119));

        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(false);
        // Drops down by the dp_8 dimension below the anchor, with no horizontal offset.
        // Gravity.END aligns the popup's right edge with the anchor's right edge.
        showAsDropDown(anchor, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp_8), Gravity.END);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_paixu1:
                // A row acts only when its icon is GONE. After any acting click exactly one icon
                // is VISIBLE, and it marks the chosen row.
                if (paixu1Icon.getVisibility() == View.GONE) {
                    paixu1Icon.setVisibility(View.VISIBLE);
                    paixu2Icon.setVisibility(View.GONE);
                    paixu3Icon.setVisibility(View.GONE);
                    dismiss();
                }
                break;
            case R.id.rl_paixu2:
                if (paixu2Icon.getVisibility() == View.GONE) {
                    paixu1Icon.setVisibility(View.GONE);
                    paixu2Icon.setVisibility(View.VISIBLE);
                    paixu3Icon.setVisibility(View.GONE);
                    dismiss();
                }
                break;
            case R.id.rl_paixu3:
                if (paixu3Icon.getVisibility() == View.GONE) {
                    paixu1Icon.setVisibility(View.GONE);
                    paixu2Icon.setVisibility(View.GONE);
                    paixu3Icon.setVisibility(View.VISIBLE);
                    dismiss();
                }
                break;
        }
    }

    private void onPaixuIndex(int index) {
    }

}
