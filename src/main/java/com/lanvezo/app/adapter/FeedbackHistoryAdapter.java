/*
 * Renders the user's feedback history. Each entry shows its creation time, reply status, problem
 * type and description, plus up to four thumbnails each for the reply pictures and the submitted
 * pictures. Both picture sets arrive as comma-separated URL strings; each is cut to four and shown
 * in a nested four-column grid backed by a new FeedbackHistoryimgaeAdapter on every bind. The data
 * field mirrors the displayed list through the constructor and setData, and a tap on the rl_ck
 * area passes the entry and its position to the listener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.FeedbackHistoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackHistoryAdapter extends BaseQuickAdapter<FeedbackHistoryBean, BaseViewHolder> {

    public List<FeedbackHistoryBean> data = new ArrayList<>();

    public OnFeedbackItemSelectListener onSelectListener;

    public void setOnSelectListener(OnFeedbackItemSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnFeedbackItemSelectListener {
        void onItemClick(FeedbackHistoryBean dataBean, int pos);

    }

    public FeedbackHistoryAdapter(List<FeedbackHistoryBean> data) {
        super(R.layout.helpfeedbackhistoryitem, data);
        this.data = data;
    }

    public void setData(List<FeedbackHistoryBean> data) {
        this.data = data;
        setList(data);
    }

    @Override
    public void convert(BaseViewHolder helper, final FeedbackHistoryBean dataBean) {
        View topV = helper.itemView.findViewById(R.id.v_top);
        TextView timeTv = helper.itemView.findViewById(R.id.tv_time);
        TextView typeTv = helper.itemView.findViewById(R.id.tv_type);
        TextView contentTv = helper.itemView.findViewById(R.id.tv_hfcontent);
        RecyclerView imageRv = helper.itemView.findViewById(R.id.rv_hf);
        TextView lxTv = helper.itemView.findViewById(R.id.tv_lx);
        TextView msTv = helper.itemView.findViewById(R.id.tv_ms);
        RecyclerView rv = helper.itemView.findViewById(R.id.rv);
        RelativeLayout rlck = helper.itemView.findViewById(R.id.rl_ck);
        // Only the first row shows the top spacer; the else branch resets rows that are recycled.
        if (helper.getAdapterPosition() == 0) {
            topV.setVisibility(View.VISIBLE);
        } else {
            topV.setVisibility(View.GONE);
        }
        // The creation date string is reformatted through DateUtil before display.
        timeTv.setText(DateUtil.convertIsoDateTime(dataBean.getCreatedDate()));
        // A reply status of 1 marks the entry as replied and shows the reply text and pictures.
        // Any other value labels it as awaiting a reply and hides both.
        if (dataBean.getReplyStatus() == 1) {
            typeTv.setText("已回复");
            contentTv.setVisibility(View.VISIBLE);
            // Set visible here because a recycled row may have had them hidden by an earlier bind.
            // The branches below hide the grid again when there are no pictures or binding fails.
            imageRv.setVisibility(View.VISIBLE);
            contentTv.setText("回复内容：" + dataBean.getReplyContent());
            try {
                if (!TextUtils.isEmpty(dataBean.getReplyPicUrl())) {
                    // Example: "a,b,c,d,e,f" splits into six URLs; the loop copies indexes 0 to 3
                    // and breaks at 4, leaving four. Lists of four or fewer are copied whole.
                    List<String> dataList = new ArrayList<>(Arrays.asList(dataBean.getReplyPicUrl().split(",")));
                    // At most four images are shown
                    List<String> sizeList = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(dataList) && dataList.size() > 4) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (i != 4) {
                                sizeList.add(dataList.get(i));
                            } else {
                                break;
                            }
                        }
                    } else {
                        sizeList.addAll(dataList);
                    }
                    // Four spans put all shown thumbnails on one row. A fresh image adapter is
                    // created on each bind rather than reused.
                    LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
                    imageRv.setLayoutManager(linearLayoutManager);
                    BaseQuickAdapter sonImageAdapter = new FeedbackHistoryimgaeAdapter(sizeList);
                    imageRv.setAdapter(sonImageAdapter);
                    sonImageAdapter.setList(sizeList);
                } else {
                    imageRv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                imageRv.setVisibility(View.GONE);
            }

        } else {
            typeTv.setText("待回复");
            contentTv.setVisibility(View.GONE);
            imageRv.setVisibility(View.GONE);
        }

        lxTv.setText("问题类型：" + dataBean.getType());
        msTv.setText("问题描述：" + dataBean.getDescription());
        try {
            // Submitted pictures follow the same split-and-cut-to-four rule as the reply pictures,
            // going into the second grid.
            if (!TextUtils.isEmpty(dataBean.getUrlAddress())) {
                rv.setVisibility(View.VISIBLE);
                List<String> dataList = new ArrayList<>(Arrays.asList(dataBean.getUrlAddress().split(",")));
                List<String> sizeList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(dataList) && dataList.size() > 4) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i != 4) {
                            sizeList.add(dataList.get(i));
                        } else {
                            break;
                        }
                    }
                } else {
                    sizeList.addAll(dataList);
                }
                LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 4);
                rv.setLayoutManager(linearLayoutManager);
                BaseQuickAdapter sonImageAdapter = new FeedbackHistoryimgaeAdapter(sizeList);
                rv.setAdapter(sonImageAdapter);
                sonImageAdapter.setList(sizeList);
            } else {
                rv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rv.setVisibility(View.GONE);
        }
        // Only the rl_ck area is clickable, and the position is taken at tap time.
        rlck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectListener.onItemClick(dataBean, helper.getAdapterPosition());
            }
        });
    }
}
