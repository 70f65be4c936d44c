/*
 * Binds reply entries (LiveCommentReplyVo) in portraithdtwoitem rows. Each row shows the replier's
 * avatar and a "nickname: comment" line with the nickname part in green. PortraithdAdapter creates
 * one of these for each comment row's nested reply list.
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

public class PortraithdTwoAdapter extends BaseQuickAdapter<LiveCommentReplyVo, BaseViewHolder> {
    public List<LiveCommentReplyVo> items = new ArrayList<>();
    public PortraithdTwoAdapter.OnSelectListener onSelectListener;

    public PortraithdTwoAdapter(List<LiveCommentReplyVo> list) {
        super(R.layout.portraithdtwoitem, list);
        items = list;

    }

    @Override
    public void convert(BaseViewHolder holder, LiveCommentReplyVo bean) {
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        ImageLoader.loadWithMyPhoto(getContext(), iv_image, bean.getReplyAvatar());
        // The trimmed reply nickname plus ": " marks the coloured span. Nickname "Bo" and comment
        // " ok " give "Bo: ok", with characters 0 to 4 in green.
        String tv = bean.getReplyNickname().trim() + ": ";
        String tvtwo = tv + bean.getComments().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(tvtwo);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan ss = new ForegroundColorSpan(Color.parseColor("#68D98E"));
        // The span's start is exclusive and its end inclusive, so text inserted at index 4 would
        // also turn green.
        builder.setSpan(ss, 0, tv.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_name.setText(builder);
    }

    /**
     * Swaps the shown data through setList and keeps items pointing at the same list.
     */
    public void updateList(List<LiveCommentReplyVo> list) {
        items = list;
        setList(list);

    }

    public void setOnSelectListener(PortraithdTwoAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onItemClick(LiveCommentReplyVo item, int pos);
    }


}
