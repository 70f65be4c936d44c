/*
 * Binds comment and reply notices from MessageinsideBean items. A row shows the first sender's
 * picture and name, the item's cover, the user's own comment and, for replies, the earlier
 * comment. A deleted comment swaps the bottom bar for a deletion notice. Taps on the row, the
 * praise area and the reply area go to OnCommentActionListener, which is looked up at tap time, so
 * a null listener ignores them.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.MessageinsideBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui2.MessageType;
import app.util.ImageLoader;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCommentAdapter extends BaseQuickAdapter<MessageinsideBean, BaseViewHolder> {

    public List<MessageinsideBean> items = new ArrayList<>();
    public OnCommentActionListener selectListener;

    public MessageCommentAdapter(List<MessageinsideBean> data) {
        super(R.layout.message_comment_item, data);
        this.items = data;
    }

    public static OnCommentActionListener getSelectListener(MessageCommentAdapter adapter) {
        return adapter.selectListener;
    }

    @Override
    public void convert(BaseViewHolder helper, final MessageinsideBean item) {

        ImageView ivheader = helper.itemView.findViewById(R.id.iv_header);
        ImageView ivImg = helper.itemView.findViewById(R.id.iv_img);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        ImageLoader.loadWithAdultError(getContext(), ivImg, item.getTitleCover());
        TextView tvComment = helper.itemView.findViewById(R.id.tv_comment);
        TextView tvBaseComment = helper.itemView.findViewById(R.id.tv_base_comment);
        LinearLayout llBaseComment = helper.itemView.findViewById(R.id.ll_base_comment);
        TextView tvDelete = helper.itemView.findViewById(R.id.tv_delete);
        // isCommentDeleted drives two views in opposite directions: the deletion notice shows and
        // the bottom bar hides.
        if (item.isCommentDeleted()) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        LinearLayout llBottom = helper.itemView.findViewById(R.id.ll_bottom);
        if (item.isCommentDeleted()) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        ImageView ivPraise = helper.itemView.findViewById(R.id.iv_praise);
        // The praise icon follows isUserVote only. A tap just reports to the listener, and the
        // icon changes when the row is rebound.
        ivPraise.setImageDrawable(ContextCompat.getDrawable(getContext(), item.isUserVote() ? R.mipmap.icon_msg_comment_praise_select : R.mipmap.icon_msg_comment_praise));
        LinearLayout llPraise = helper.itemView.findViewById(R.id.ll_praise);
        llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if (getSelectListener(MessageCommentAdapter.this) != null) {
                        // The position comes from getAdapterPosition at tap time, so it follows
                        // later inserts and removals.
                        getSelectListener(MessageCommentAdapter.this).onPraiseClick(item, helper.getAdapterPosition());
                    }
                }
            }
        });
        LinearLayout llReply = helper.itemView.findViewById(R.id.ll_reply);
        llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectListener(MessageCommentAdapter.this) != null) {
                    getSelectListener(MessageCommentAdapter.this).onReplyClick(item, helper.getAdapterPosition());
                }
            }
        });
        // Only the first user's picture and nickname are shown. When ObjectUtils.isEmpty reports
        // the list, the header and name are left unchanged.
        if (!ObjectUtils.isEmpty(item.getUserInfoVos())) {
            ivheader.setVisibility(View.VISIBLE);
            ImageLoader.loadWithAdultError(getContext(), ivheader, item.getUserInfoVos().get(0).getProfilePicture());
            tvName.setText(item.getUserInfoVos().get(0).getNickName());
        }
        // A null or empty comment both show as empty text.
        tvComment.setText(TextUtils.isEmpty(item.getMyComment()) ? "" : item.getMyComment());
        // Comment messages hide the earlier-comment block. Replies show it only when
        // getPreContent() is non-empty. Any other message type leaves the title and the block as
        // the recycled holder had them.
        if (item.getMsgType() == MessageType.TYPE_COMMENT) {
            tvTitle.setText("评论了你");
            llBaseComment.setVisibility(View.GONE);
        } else if (item.getMsgType() == MessageType.TYPE_REPLY) {
            tvTitle.setText("回复了你的评论");
            llBaseComment.setVisibility(TextUtils.isEmpty(item.getPreContent()) ? View.GONE : View.VISIBLE);
            tvBaseComment.setText(TextUtils.isEmpty(item.getPreContent()) ? "" : item.getPreContent());
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectListener(MessageCommentAdapter.this) != null) {
                    getSelectListener(MessageCommentAdapter.this).onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
        // getCreatedDates() is shown as given, without formatting.
        tvTime.setText(item.getCreatedDates());
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type, so each row has its own holder pool.
        return position;
    }

    public void replaceData(List<MessageinsideBean> items) {
        // items is repointed at the argument before setList is called.
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(OnCommentActionListener listener) {
        this.selectListener = listener;
    }

    /**
     * Each callback gets the bound item and its adapter position at tap time.
     */
    public interface OnCommentActionListener {
        void onItemClick(MessageinsideBean item, int position);
        void onPraiseClick(MessageinsideBean item, int position);
        void onReplyClick(MessageinsideBean item, int position);
    }

}
