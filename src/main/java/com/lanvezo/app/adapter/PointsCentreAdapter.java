/*
 * Lists points-centre tasks from TaskVoBean items, loading each icon through ImageLoader. The
 * task's status code picks the action button's background, label and text colour. The title shows
 * the points reward, with a per-time suffix for repeatable tasks, and the name shows the
 * description. Tapping the button passes the task and its current position to the
 * PointsCentreClickListener, if one is set.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.TaskVoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PointsCentreAdapter extends BaseQuickAdapter<TaskVoBean, BaseViewHolder> {
    /**
     * The constructor points this at the same list object the base adapter displays.
     */
    public List<TaskVoBean> items = new ArrayList<>();
    public PointsCentreClickListener listener;

    public PointsCentreAdapter(List<TaskVoBean> list) {
        super(R.layout.pointscentreitem, list);
        items = list;
    }

    public static PointsCentreClickListener listenerOf(PointsCentreAdapter adapter) {
        return adapter.listener;
    }

    public void setOnSelectListener(PointsCentreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list in both places, then rebinds every row.
     */
    public void replaceItems(List<TaskVoBean> list) {
        items = list;
        this.setNewInstance(list);
        this.notifyDataSetChanged();
    }


    @Override
    public void convert(BaseViewHolder holder, final TaskVoBean bean) {
        ImageView iv_icon = holder.itemView.findViewById(R.id.iv_icon);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        LinearLayout ll_num = holder.itemView.findViewById(R.id.ll_num);
        TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
        TextView tv_confirm = holder.itemView.findViewById(R.id.tv_confirm);
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_icon, bean.getIconUrl());

        // A null or empty status skips the switch, and so does an unlisted code through default.
        // In either case the button keeps whatever styling the layout or an earlier bind on this
        // recycled view left.
        if (!TextUtils.isEmpty(bean.getStatus())) {
            switch (bean.getStatus()) {
                // Status "I" shows "去完成" and "P" shows "完成中", both on the orange background with
                // the same text colour.
                case "I":
                    tv_confirm.setBackgroundResource(R.drawable.shap_jifen_orange_bg);
                    tv_confirm.setText("去完成");
                    tv_confirm.setTextColor(Color.parseColor("#FF1474"));
                    break;
                case "P":
                    tv_confirm.setBackgroundResource(R.drawable.shap_jifen_orange_bg);
                    tv_confirm.setText("完成中");
                    tv_confirm.setTextColor(Color.parseColor("#FF1474"));
                    break;
                // Status "S" shows "领取" on the submit background, and "C" shows "已完成" on the
                // unsubmit background with grey text.
                case "S": //提交领取
                    tv_confirm.setBackgroundResource(R.drawable.shap_jifensubmit_bg);
                    tv_confirm.setText("领取");
                    tv_confirm.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "C":
                    tv_confirm.setBackgroundResource(R.drawable.shap_jifenunsubmit_bg);
                    tv_confirm.setText("已完成");
                    tv_confirm.setTextColor(Color.parseColor("#BEBEBE"));
                    break;
                default:
                    break;
            }
        }
        // The "/次" suffix is added only when num is above 1. Point 5 with num 3 gives "+5积分/次",
        // and with num 1 gives "+5积分".
        tv_title.setText("+" + bean.getPoint() + "积分" + (bean.getNum() > 1 ? "/次" : ""));
        // String concatenation turns a null description into the text "null".
        tv_name.setText("" + bean.getDescription());
        // The tap is ignored when no listener is set, and the position is read from the holder at
        // click time.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerOf(PointsCentreAdapter.this) != null) {
                    listenerOf(PointsCentreAdapter.this).onTaskClick(bean, holder.getAdapterPosition());
                }
            }
        });

    }

    public interface PointsCentreClickListener {
        void onTaskClick(TaskVoBean bean, int position);
    }


}
