/*
 * Binds VideoRecommandVOTWO entries into rows of the recommenddialog layout: intro, update info
 * and tags as text, the name in the application's bold typeface, a cover image and an optional
 * gradient corner tag. Only the first row shows the top spacer v_top. A tap anywhere on a row
 * passes its entry to the RecommendSelectListener given through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideorecommenddialogAdapter extends BaseQuickAdapter<VideoRecommandVOTWO, BaseViewHolder> {
    public RecommendSelectListener selectListener;
    public List<VideoRecommandVOTWO> dataList = new ArrayList<>();

    public VideorecommenddialogAdapter(List<VideoRecommandVOTWO> datas) {
        super(R.layout.recommenddialog, datas);
        dataList = datas;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoRecommandVOTWO item) {
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        View v_top = helper.itemView.findViewById(R.id.v_top);
        TextView tv_tag = helper.itemView.findViewById(R.id.tv_tag);
        TextView tv_tip = helper.itemView.findViewById(R.id.tv_tip);
        TextView tv_updateinfo = helper.itemView.findViewById(R.id.tv_updateinfo);
        TextView tv_info = helper.itemView.findViewById(R.id.tv_info);
        // Null or empty fields become an empty string, and setText always runs, so a recycled row
        // never keeps text from the entry it showed before.
        tv_info.setText(TextUtils.isEmpty(item.intro) ? "" : item.intro);
        tv_updateinfo.setText(TextUtils.isEmpty(item.updateInfo) ? "" : item.updateInfo);
        tv_tag.setText(TextUtils.isEmpty(item.displayTags) ? "" : item.displayTags);
        // The tag shows only when its name and all three colours are non-empty; any missing value
        // hides it. For example, a name with an empty right colour gives GONE.
        if (!TextUtils.isEmpty(item.cornerMarkName)) {
            if (!TextUtils.isEmpty(item.leftBgColour) && !TextUtils.isEmpty(item.rightBgColour) && !TextUtils.isEmpty(item.nameColor)) {
                GradientUtil.applyTopCornerGradient(item.leftBgColour, item.rightBgColour, item.nameColor, item.cornerMarkName, 8.0F, tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip.setVisibility(View.GONE);
            }
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        // Position 0 shows v_top and every later row hides it, which resets rows recycled from the
        // top.
        if (helper.getAdapterPosition() == 0) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        tv_name.setText(item.name);
        tv_name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.cover);
        // Set on the whole row view, replacing the listener from that view's previous binding;
        // only the entry is passed, not its position.
        helper.itemView.setOnClickListener(v -> selectListener.onRecommendSelected(item));
    }

    public void updateList(List<VideoRecommandVOTWO> datas) {
        dataList = datas;
        // dataList is reassigned first, then setList is called with the same list, so both refer to
        // the new data.
        setList(datas);
    }

    public void setOnSelectListener(RecommendSelectListener listener) {
        this.selectListener = listener;
    }

    public interface RecommendSelectListener {
        void onRecommendSelected(VideoRecommandVOTWO item);
    }
}
