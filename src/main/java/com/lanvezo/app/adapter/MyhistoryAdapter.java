/*
 * Binds watch-history entries into rows with a cover, a title, a corner badge and a progress bar
 * parsed from a percent string. Entries of material type 3 also get one of three status panels,
 * chosen by their status code; other types hide all three panels. Clicks go straight to the
 * listener, so it has to be set before rows can be tapped. setData replaces the list in both this
 * field and the base adapter.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.HistoryVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyhistoryAdapter extends BaseQuickAdapter<HistoryVO, BaseViewHolder> {
    public List<HistoryVO> data = new ArrayList<>();
    public HistorySelectListener listener;

    public MyhistoryAdapter(List<HistoryVO> data) {
        super(R.layout.myhistory_item, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder holder, HistoryVO item) {
        View line = holder.itemView.findViewById(R.id.v_left);
        ImageView imgHistory = holder.itemView.findViewById(R.id.img_photo);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        TextView subTitle = holder.itemView.findViewById(R.id.tv_subtitle);
        TextView marker = holder.itemView.findViewById(R.id.tv_marker);
        ProgressBar progressBar = holder.itemView.findViewById(R.id.seek_percent);

        RelativeLayout rlLive = holder.itemView.findViewById(R.id.rl_live);
        RelativeLayout rlVod = holder.itemView.findViewById(R.id.rl_vod);
        RelativeLayout rlEnd = holder.itemView.findViewById(R.id.rl_end);
        TextView tvStatus = holder.itemView.findViewById(R.id.tv_status);
        ImageView ivAnimLeft = holder.itemView.findViewById(R.id.iv_anim_left);
        // For type 3 the status codes map as follows: 0 shows the VOD panel; 1 shows the live
        // panel and starts its animation; 2 shows the end panel reading "live not started"; any
        // other value shows the end panel reading "live ended".
        if (item.materialType == 3) {
            int status = item.status;
            if (status == 0) {
                rlLive.setVisibility(View.GONE);
                rlVod.setVisibility(View.VISIBLE);
                rlEnd.setVisibility(View.GONE);
            } else if (status == 1) {
                rlLive.setVisibility(View.VISIBLE);
                rlVod.setVisibility(View.GONE);
                rlEnd.setVisibility(View.GONE);
                ImageAnimator.startAnimation(ivAnimLeft);
            } else if (status == 2) {
                rlLive.setVisibility(View.GONE);
                rlVod.setVisibility(View.GONE);
                rlEnd.setVisibility(View.VISIBLE);
                tvStatus.setText("直播未开始");
            } else {
                rlLive.setVisibility(View.GONE);
                rlVod.setVisibility(View.GONE);
                rlEnd.setVisibility(View.VISIBLE);
                tvStatus.setText("直播已结束");
            }
        } else {
            rlLive.setVisibility(View.GONE);
            rlVod.setVisibility(View.GONE);
            rlEnd.setVisibility(View.GONE);
        }

        // percent is expected to end with one trailing character: "45%" parses to 45. A
        // one-character string leaves an empty number, which throws and hides the bar, and so does
        // any non-numeric text.
        if (!TextUtils.isEmpty(item.percent)) {
            subTitle.setText("");
            try {
                int tempPercent = Integer.parseInt(item.percent.substring(0, item.percent.length() - 1));
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(tempPercent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            subTitle.setText("");
        }
        // The subtitle ends up empty on every path, whatever percent held.
        subTitle.setText("");
        // Unlike the follow tab strip, this adapter shows the left line only on the first row.
        if (holder.getAdapterPosition() == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        setCornerMark(item, marker);
        // A null or empty title shows as an empty string.
        title.setText(!TextUtils.isEmpty(item.titleName) ? item.titleName : "");
        ImageLoader.loadTransversalPlaceholder(
                getContext(), imgHistory, item.cover
        );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

    }

    /**
     * 设置角标
     */
    private void setCornerMark(HistoryVO dataBean, TextView markerView) {
        // The badge is shown only when the name and all three colours are present. Any missing
        // value hides it, so a recycled row does not keep an old badge.
        if (dataBean == null || TextUtils.isEmpty(dataBean.cornerMarkName)) {
            markerView.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(dataBean.leftBgColour) && !TextUtils.isEmpty(dataBean.rightBgColour) && !TextUtils.isEmpty(dataBean.nameColor)) {
            GradientUtil.applyTopCornerGradient(dataBean.leftBgColour, dataBean.rightBgColour, dataBean.nameColor, dataBean.cornerMarkName, 8.0F, markerView);
            markerView.setVisibility(View.VISIBLE);
        } else {
            markerView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list, here and in the base adapter, and rebinds every row.
     */
    public void setData(List<HistoryVO> data) {
        this.data = data;
        setNewInstance(data);
        notifyDataSetChanged();

    }

    public void setOnSelectListener(HistorySelectListener listener) {
        this.listener = listener;
    }

    public interface HistorySelectListener {
        void onItemClick(HistoryVO dataBean);
    }

}
