/*
 * Binds each LiveinteractionBean to a portraithditem row. The row shows an avatar, a "nickname:
 * comment" line with the nickname part in grey, and a nested list of replies. Each bind builds a
 * fresh PortraithdTwoAdapter over the bean's getLiveCommentReplyVoList and attaches it to the
 * row's inner RecyclerView with a one-column grid.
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
import com.lanvezo.app.model.LiveinteractionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PortraithdAdapter extends BaseQuickAdapter<LiveinteractionBean, BaseViewHolder> {
    public List<LiveinteractionBean> items = new ArrayList<>();
    public PortraithdAdapter.OnSelectListener onSelectListener;

    public PortraithdAdapter(List<LiveinteractionBean> list) {
        super(R.layout.portraithditem, list);
        items = list;

    }

    @Override
    public void convert(BaseViewHolder holder, LiveinteractionBean bean) {
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        RecyclerView rv = holder.itemView.findViewById(R.id.rv);
       ImageLoader.loadWithMyPhoto(getContext(), iv_image, bean.getAvatar());

        // Nickname and comment are both trimmed, and tv keeps the ": " so its length marks where
        // the grey span ends. For nickname " Amy " and comment "hi" the text is "Amy: hi" and
        // characters 0 to 5 are grey.
        String tv = bean.getNickname().trim() + ": ";
        String tvtwo = tv + bean.getComments().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(tvtwo);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan ss = new ForegroundColorSpan(Color.parseColor("#999999"));
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the grey colour,
        // while text inserted at its start does not.
        builder.setSpan(ss, 0, tv.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_name.setText(builder);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // A new inner adapter is made on every bind, so no reply state carries over from one bean
        // to the next when the row is recycled.
        PortraithdTwoAdapter adapter=new PortraithdTwoAdapter(bean.getLiveCommentReplyVoList());
        rv.setAdapter(adapter);
        adapter.setList(bean.getLiveCommentReplyVoList());



    }

    /**
     * Replaces the shown data through BaseQuickAdapter.setList and keeps items pointing at the
     * same list.
     */
    public void updateList(List<LiveinteractionBean> list) {
        items = list;
        setList(list);

    }

    public void setOnSelectListener(PortraithdAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onItemClick(LiveinteractionBean item, int pos);
    }


}
