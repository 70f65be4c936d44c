/*
 * Binds each day card of a sign-in row: the card shows a point reward, a signed or unsigned icon,
 * a 1-based day label, and a progress dot with connector lines on both sides. Most of the visuals
 * come from the adapter position rather than from the bean, so the same bean looks different at
 * different positions. Progress is read from each item's own getSignCount and compared with its
 * position to colour the dot and the lines. setSignList swaps in a new list and redraws every row.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.PointSignBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PointsCentreSignAdapter extends BaseQuickAdapter<PointSignBean, BaseViewHolder> {
    public List<PointSignBean> signList = new ArrayList<>();
    public Context context;

    public PointsCentreSignAdapter(Context context, List<PointSignBean> list) {
        super(R.layout.points_center_sign_item, list);
        signList = list;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PointSignBean item) {
        View lineLeft = helper.itemView.findViewById(R.id.line_left);
        View lineRight = helper.itemView.findViewById(R.id.line_right);
        View dropView = helper.itemView.findViewById(R.id.drop);
        TextView tvDay = helper.itemView.findViewById(R.id.tv_day);
        LinearLayout llSign = helper.itemView.findViewById(R.id.ll_sign);
        TextView tvPoint = helper.itemView.findViewById(R.id.tv_point);
        ImageView imgUnsign = helper.itemView.findViewById(R.id.iv_unsign);
        ImageView imgSigned = helper.itemView.findViewById(R.id.iv_signed);
        tvPoint.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        // With no point value from the bean, the reward falls back by position: index 3 shows 10,
        // index 6 shows 50, and any other index shows 5, each followed by the points suffix.
        if (TextUtils.isEmpty(item.getPoint())) {
            if (helper.getAdapterPosition() == 3) {
                tvPoint.setText("10积分");
            } else if (helper.getAdapterPosition() == 6) {
                tvPoint.setText("50积分");
            } else {
                tvPoint.setText("5积分");
            }
        } else {
            tvPoint.setText(item.getPoint() + "积分");
        }
        if (item.isSigned()) {
            imgSigned.setVisibility(View.VISIBLE);
            imgUnsign.setVisibility(View.GONE);
        } else {
            imgSigned.setVisibility(View.GONE);
            imgUnsign.setVisibility(View.VISIBLE);
        }
        // The first row hides its left connector and index 6 hides its right one, so the outer
        // edges have no line; every other position keeps both lines visible.
        if (helper.getAdapterPosition() == 0) {
            lineLeft.setVisibility(View.INVISIBLE);
        } else {
            lineLeft.setVisibility(View.VISIBLE);
        }
        if (helper.getAdapterPosition() == 6) {
            lineRight.setVisibility(View.INVISIBLE);
        } else {
            lineRight.setVisibility(View.VISIBLE);
        }
        // Day labels are 1-based, so position 0 reads as day 1.
        tvDay.setText((helper.getAdapterPosition() + 1) + "天");
        // Selection only swaps the card background; it is independent of the signed flag and of
        // signCount.
        llSign.setBackground(ContextCompat.getDrawable(context, item.isSelect() ? R.drawable.shape_sign_select_bg : R.drawable.shape_sign_unselect_bg));
        // With signCount 2, positions 0 and 1 get the selected dot and both lines in #5D4CD4.
        // Position 2 gets the selected dot, a #5D4CD4 left line and a #EAEAEA right line. Position
        // 3 onward gets the unselected dot and both lines in #EAEAEA.
        if (helper.getAdapterPosition() < item.getSignCount()) {
            dropView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_sign_select_drop_bg));
            lineLeft.setBackgroundColor(Color.parseColor("#5D4CD4"));
            lineRight.setBackgroundColor(Color.parseColor("#5D4CD4"));
        } else if (helper.getAdapterPosition() == item.getSignCount()) {
            dropView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_sign_select_drop_bg));
            lineLeft.setBackgroundColor(Color.parseColor("#5D4CD4"));
            lineRight.setBackgroundColor(Color.parseColor("#EAEAEA"));
        } else {
            dropView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_sign_unselect_drop_bg));
            lineLeft.setBackgroundColor(Color.parseColor("#EAEAEA"));
            lineRight.setBackgroundColor(Color.parseColor("#EAEAEA"));
        }

    }

    /**
     * Replaces the data through setNewInstance and then forces a full redraw, since most of the
     * styling depends on position and every row has to rebind.
     */
    public void setSignList(List<PointSignBean> list) {
        signList = list;
        setNewInstance(list);
        notifyDataSetChanged();
    }
}
