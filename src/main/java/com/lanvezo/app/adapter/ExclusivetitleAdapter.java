/*
 * Binds a horizontal row of title tabs from NewAdmCardListBean items. Each tab's width depends on
 * how many titles the list holds, and its style depends on the item's select and line-select
 * flags. The constructor and setData store the list in the data field, and convert reads that
 * field to size the tabs and find the last one. A tap on any tab passes the bound item and its
 * current position to the registered listener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.NewAdmCardListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;
import app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ExclusivetitleAdapter extends BaseQuickAdapter<NewAdmCardListBean, BaseViewHolder> {

    /**
     * Must be the same list the adapter displays, because convert computes tab widths and the
     * last-tab check from its size.
     */
    public List<NewAdmCardListBean> data = new ArrayList<>();

    public OnExclusiveItemSelectListener onSelectListener;

    public void setOnSelectListener(OnExclusiveItemSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnExclusiveItemSelectListener {
        void onItemClick(NewAdmCardListBean dataBean,int pos);

    }

    public ExclusivetitleAdapter(List<NewAdmCardListBean> data) {
        super(R.layout.exclusivetitle_item, data);
        this.data = data;
    }

    /**
     * Replaces both the size-reference list and the displayed items, so the two stay in step.
     */
    public void setData(List<NewAdmCardListBean> data) {
        this.data = data;
        setList(data);
    }
    @Override
    public void convert(BaseViewHolder helper, final NewAdmCardListBean item) {
        RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        TextView tv = helper.itemView.findViewById(R.id.tv_name);
        View vline = helper.itemView.findViewById(R.id.v_line);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
        // Up to three titles share the screen width equally; more titles wrap their content
        if (!CollectionUtils.isEmpty(data) && data.size() == 1) {
            lp.width = AppConfig.screenWidth;
            rl.setLayoutParams(lp);
            tv.setPadding(0, 0, 0, 0);
        } else if (!CollectionUtils.isEmpty(data) && data.size() == 2) {
            lp.width = AppConfig.screenWidth / 2;
            rl.setLayoutParams(lp);
            tv.setPadding(0, 0, 0, 0);
        } else if (!CollectionUtils.isEmpty(data) && data.size() == 3) {
            lp.width = AppConfig.screenWidth / 3;
            rl.setLayoutParams(lp);
            tv.setPadding(0, 0, 0, 0);
        } else {
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rl.setLayoutParams(lp);
            tv.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_15), 0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
        }
        tv.setText("" + item.getTitle());
        if (!CollectionUtils.isEmpty(data)) {
            // Inside this block the final tab never shows a divider. Other tabs hide it when the
            // item's line-select flag is set.
            if ((helper.getAdapterPosition() == (data.size() - 1))) {
                vline.setVisibility(View.GONE);
            } else {
                if (item.isLinSelect() == false) {
                    vline.setVisibility(View.VISIBLE);
                } else {
                    vline.setVisibility(View.GONE);
                }
            }
        }
        // Selected tabs get larger bold text on a transparent background; unselected ones get
        // smaller normal text on the card drawable.
        if (item.isSelect() == true) {
            tv.setTextSize(16);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(Color.parseColor("#1D1D1D"));
            rl.setBackgroundResource(R.color.transparent);
        } else {
            tv.setTextSize(14);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextColor(Color.parseColor("#222222"));
            rl.setBackgroundResource(R.drawable.shap_exclusivecarditembg);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it reflects the holder's place at
                // that moment rather than at bind time.
                onSelectListener.onItemClick(item, helper.getAdapterPosition());
            }
        });
    }

}
