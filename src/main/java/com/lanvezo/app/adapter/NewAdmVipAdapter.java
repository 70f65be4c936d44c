/*
 * Binds membership card entries into cells of the newadm_item layout, each a third of the usable
 * screen width. A cell shows a background image or a bundled default, a title and a status label.
 * convert sizes the info block, then picks the background, then sets the label from the card's
 * user status. Taps go to the listener set through setOnSelectListener, and updateData replaces
 * the list.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.NewAdmCardListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewAdmVipAdapter extends BaseQuickAdapter<NewAdmCardListBean, BaseViewHolder> {
    public List<NewAdmCardListBean> dataList = new ArrayList<>();
    public NewAdmVipSelectListener selectListener;

    public interface NewAdmVipSelectListener {
        void onSelect(NewAdmCardListBean entity);
    }

    public NewAdmVipAdapter(List<NewAdmCardListBean> dataList) {
        super(R.layout.newadm_item, dataList);
        this.dataList = dataList;
    }

    @Override
    public void convert(BaseViewHolder holder, NewAdmCardListBean item) {
        ImageView ivBg = holder.itemView.findViewById(R.id.iv_bg);
        TextView tvType = holder.itemView.findViewById(R.id.tv_type);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        RelativeLayout rlHeaderInfo = holder.itemView.findViewById(R.id.rl_info);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlHeaderInfo.getLayoutParams();
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_60);
        // The width is a third of the screen width after subtracting the R.dimen.dp_60 offset. For
        // a 1080 px screen and a 180 px offset it is (1080 - 180) / 3 = 300 px, truncated to an
        // int.
        int realGetWidth = (int) ((ScreenUtils.getScreenWidth() - padding) / 3f);
        params.width = realGetWidth;
        rlHeaderInfo.setLayoutParams(params);

        // An empty or null background URL falls back to the icon_mine_card_bg drawable, so a
        // recycled cell never keeps another entry's background.
        if(!TextUtils.isEmpty(item.getPersonalBaseMap())){
            ImageLoader.loadTransversalNoAnimate(getContext(), ivBg, item.getPersonalBaseMap());
        }else{
            ivBg.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.icon_mine_card_bg));
        }

        // A null or empty title is shown as an empty string, so every bind overwrites the previous
        // text.
        tvName.setText(!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "");

        // Only a status exactly equal to "AVAILABLE" gets the first label and its color. Missing
        // card info, an empty status or any other value all get the second label and color.
        if (item.getUserCardInfo() != null && !TextUtils.isEmpty(item.getUserCardInfo().getStatus())) {
            if ("AVAILABLE".equals(item.getUserCardInfo().getStatus())) {
                tvType.setText("已开通");
                tvType.setTextColor(Color.parseColor("#86092E"));
            } else {
                tvType.setText("未开通");
                tvType.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            tvType.setText("未开通");
            tvType.setTextColor(Color.parseColor("#999999"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(item);
            }
        });
    }

    /**
     * setList hands the new list to the base adapter, which refreshes the rows; dataList keeps the
     * same reference.
     */
    public void updateData(List<NewAdmCardListBean> dataList) {
        this.dataList = dataList;
        setList(dataList);
    }

    public void setOnSelectListener(NewAdmVipSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
