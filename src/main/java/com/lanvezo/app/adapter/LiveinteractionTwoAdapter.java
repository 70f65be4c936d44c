/*
 * Binds the reply rows shown inside each interaction row. Each reply shows the replier's avatar
 * and a line whose `"nickname: "` prefix is colored, followed by the reply text. It is the inner
 * adapter that `LiveinteractionAdapter` creates per row.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveCommentReplyVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveinteractionTwoAdapter extends BaseQuickAdapter<LiveCommentReplyVo, BaseViewHolder> {

    /**
     * The list last given to the constructor or to `setReplyList`, and the same reference passed
     * to the base adapter.
     */
    public List<LiveCommentReplyVo> replyList = new ArrayList<>();
    public InteractionTwoSelectListener selectListener;

    public void setReplyList(List<LiveCommentReplyVo> replyList) {
        this.replyList = replyList;
        this.setList(replyList);
    }

    public void setOnSelectListener(InteractionTwoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface InteractionTwoSelectListener {
        void onSelect(LiveCommentReplyVo m, int position);
    }

    public LiveinteractionTwoAdapter(List<LiveCommentReplyVo> replyList) {
        super(R.layout.liveinteractiontwoitem, replyList);
        this.replyList = replyList;
    }

    @Override
    public void convert(BaseViewHolder holder, LiveCommentReplyVo item) {
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        ImageLoader.loadWithMyPhoto(getContext(), iv_image, item.getReplyAvatar());
        // The span length comes from the trimmed nickname plus `": "`. For example, `"Li"` gives
        // `"Li: "`, so the first four characters take the color and the reply text keeps the
        // default color.
        String firstText = item.getReplyNickname().trim() + ": ";
        String merge = firstText + item.getComments().trim();
        SpannableStringBuilder text = new SpannableStringBuilder(merge);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9CE387"));
        text.setSpan(foregroundColorSpan, 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_name.setText(text);
    }

}
