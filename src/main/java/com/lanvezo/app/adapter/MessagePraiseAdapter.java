/*
 * Binds the like-message list, one row per MessageinsideBean. Each row shows the content cover,
 * one or two liker avatars, the liker names, a title built from the user count, and the time. Data
 * arrives through the constructor or updateMessages(). A tap reports the bean and its current
 * adapter position to selectListener when one is set.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.MessageinsideBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心_点赞列表的adapter
 */
public class MessagePraiseAdapter extends BaseQuickAdapter<MessageinsideBean, BaseViewHolder> {

    /**
     * Holds the same list reference last passed to the constructor or updateMessages(); the shown
     * code only writes it.
     */
    public List<MessageinsideBean> messages = new ArrayList<>();
    public OnSelectListener selectListener;

    public MessagePraiseAdapter(List<MessageinsideBean> messages) {
        super(R.layout.message_praise_item, messages);
        this.messages = messages;
    }


    /**
     * Each position is its own view type, so a holder is only reused for the row at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Keeps the list reference and hands it to setList(), which replaces the data the list shows.
     */
    public void updateMessages(List<MessageinsideBean> messages) {
        this.messages = messages;
        setList(messages);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {

        void onSelect(MessageinsideBean data, int position);
    }


    @Override
    public void convert(final BaseViewHolder helper, final MessageinsideBean item) {
        ImageView ivHeader = helper.itemView.findViewById(R.id.iv_header);
        RelativeLayout rlMorePhoto = helper.itemView.findViewById(R.id.rl_more_photo);
        ImageView ivHeader1 = helper.itemView.findViewById(R.id.iv_header1);
        ImageView ivHeader2 = helper.itemView.findViewById(R.id.iv_header2);
        ImageView ivImg = helper.itemView.findViewById(R.id.iv_img);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);

        // The cover is loaded before the user-list check, so it shows even when there are no
        // users.
        ImageLoader.loadAdultAwareImageFromApp(this.getContext(), ivImg, item.getTitleCover());
        // A null or empty user list clears the headers, name and title.
        if (!CollectionUtils.isEmpty(item.getUserInfoVos())) {
            // With two or more users the single header is hidden and the first two avatars fill
            // rl_more_photo. The title counts the whole user list, not getTotalCount(). Example:
            // users [A, B, C] give the name "A,B" and the title "等3人赞了你的内容".
            if (item.getUserInfoVos().size() > 1) {
                ivHeader.setVisibility(View.GONE);
                rlMorePhoto.setVisibility(View.VISIBLE);
                ImageLoader.loadAdultAwareImageFromApp(this.getContext(), ivHeader1, item.getUserInfoVos().get(0).getProfilePicture());
                ImageLoader.loadAdultAwareImageFromApp(this.getContext(), ivHeader2, item.getUserInfoVos().get(1).getProfilePicture());
                tvName.setText(item.getUserInfoVos().get(0).getNickName() + "," + item.getUserInfoVos().get(1).getNickName());
                tvTitle.setText("等" + item.getUserInfoVos().size() + "人赞了你的内容");
            } else {
                // With one user only ivHeader shows, and the two-avatar block is hidden so it does
                // not carry over from a previous bind.
                ivHeader.setVisibility(View.VISIBLE);
                ImageLoader.loadAdultAwareImageFromApp(this.getContext(), ivHeader, item.getUserInfoVos().get(0).getProfilePicture());
                rlMorePhoto.setVisibility(View.GONE);
                tvName.setText(item.getUserInfoVos().get(0).getNickName());
                tvTitle.setText("赞了你的内容");
            }
        } else {
            ivHeader.setVisibility(View.GONE);
            rlMorePhoto.setVisibility(View.GONE);
            tvName.setText("");
            tvTitle.setText("");
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // getAdapterPosition() is read at tap time and may be NO_POSITION (-1) while
                    // an update is pending.
                    selectListener.onSelect(item, helper.getAdapterPosition());
                }
            }
        });
        tvTime.setText(item.getCreatedDates());
    }
}
