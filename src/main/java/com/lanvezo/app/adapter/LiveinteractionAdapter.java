/*
 * Binds top-level interaction rows. Each row shows the author's avatar and a line with a colored
 * `"nickname: "` prefix and the comment. Under it sits a nested one-column list of replies, driven
 * by a `LiveinteractionTwoAdapter` built from the item's reply list.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveCommentReplyVo;
import com.lanvezo.app.model.LiveinteractionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveinteractionAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {

    /**
     * The list last given to the constructor or to `setInteractionList`, and the same reference
     * passed to the base adapter.
     */
    public List<LiveinteractionBean> interactionList = new ArrayList<>();
    public InteractionSelectListener selectListener;

    public void setInteractionList(List<LiveinteractionBean> interactionList) {
        this.interactionList = interactionList;
        this.setList(interactionList);
    }

    public void setOnSelectListener(InteractionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface InteractionSelectListener {
        void onSelect(LiveinteractionBean m, int position);
    }

    public LiveinteractionAdapter(List<LiveinteractionBean> interactionList) {
        super(R.layout.liveinteractionitem, interactionList);
        this.interactionList = interactionList;
    }

    @Override
    public void convert(BaseViewHolder holder, LiveinteractionBean item) {
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        RecyclerView rv = holder.itemView.findViewById(R.id.rv);
        ImageLoader.loadWithMyPhoto(getContext(), iv_image, item.getAvatar());

        // `firstText` includes the colon and the trailing space, so the colored span covers the
        // whole prefix. For example, nickname `" Bo "` trims to `"Bo: "`, which has length 4, so
        // the span covers characters 0 to 3.
        String firstText = item.getNickname().trim() + ": ";
        String merge = firstText + item.getComments().trim();
        SpannableStringBuilder text = new SpannableStringBuilder(merge);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#AFAFAF"));
        text.setSpan(foregroundColorSpan, 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_name.setText(text);


        // Each bind creates a new layout manager and a new reply adapter. The reply list is passed
        // both to the constructor and to `setList`.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        BaseQuickAdapter<LiveCommentReplyVo, BaseViewHolder> adapter = new LiveinteractionTwoAdapter(item.getLiveCommentReplyVoList());
        rv.setAdapter(adapter);
        adapter.setList(item.getLiveCommentReplyVoList());
    }

}
