/*
 * Binds the interaction-message list of the message center, one row per MessageinsideBean. The
 * avatar, name, stacked extra avatars, cover, title text and bottom block all depend on the bean's
 * user list and message type. The host supplies data through the constructor or refresh(), and
 * refresh() also stores the mode that setRowVisibility() reads when a row hides its bottom block.
 * convert() decides every view from the bean on each bind. It then attaches a click handler that
 * reports the bean and its current adapter position to selectListener, if one is set.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.MessageinsideBean;
import com.lanvezo.app.model.UserInfoVos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import app.ui2.MessageType;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息中心_互动消息列表的adapter
 */
public class MessageInsideAdapter extends BaseQuickAdapter<MessageinsideBean, BaseViewHolder> {

    /**
     * Set through setOnSelectListener() and read only when a row is tapped, so a listener set
     * after binding still receives taps on rows already on screen.
     */
    public OnSelectListener selectListener;
    /**
     * Holds the same list reference last passed to the constructor or refresh(); the shown code
     * only writes it.
     */
    public List<MessageinsideBean> messages = new ArrayList<>();
    /**
     * Read only by setRowVisibility(): with mode 3, FOLLOW rows also hide iv_right.
     */
    public int mode;

    public MessageInsideAdapter(List<MessageinsideBean> list) {
        super(R.layout.messageinsideitem, list);
        this.messages = list;
    }

    /**
     * Stores the mode before setList() so that the rows rebound after the data change see the new
     * mode.
     */
    public void refresh(List<MessageinsideBean> list, int mode) {
        this.messages = list;
        this.mode = mode;
        setList(list);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {

        void onSelect(MessageinsideBean data, int position);
    }

    /**
     * Every position is its own view type, so a holder is reused only for the same position. Views
     * such as rv_img and the name and avatar are set or cleared on every bind, so they never carry
     * over from another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MessageinsideBean item) {
        ImageView iv_author = holder.itemView.findViewById(R.id.iv_author);
        ImageView iv_img = holder.itemView.findViewById(R.id.iv_img);
        ImageView iv_rightbottom = holder.itemView.findViewById(R.id.iv_rightbottom);
        ImageView iv_right = holder.itemView.findViewById(R.id.iv_right);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        RecyclerView rv_img = holder.itemView.findViewById(R.id.rv_img);
        TextView tv_bottomtitle = holder.itemView.findViewById(R.id.tv_bottomtitle);
        TextView tv_bottomintro = holder.itemView.findViewById(R.id.tv_bottomintro);
        ImageView iv_bottomimg = holder.itemView.findViewById(R.id.iv_bottomimg);
        View v_line = holder.itemView.findViewById(R.id.v_line);
        RelativeLayout rl_bottom = holder.itemView.findViewById(R.id.rl_bottom);
        // With a null or empty user list, the name, main avatar, author badge and image row are
        // cleared.
        if (!CollectionUtils.isEmpty(item.getUserInfoVos())) {
            tv_name.setText(item.getUserInfoVos().get(0).getNickName());
            ImageLoader.loadWithMyPhoto(getContext(), iv_img, item.getUserInfoVos().get(0).getProfilePicture());
            if (item.getMsgType() == MessageType.LIKE_COMMENT && item.isAuthorFlag()) {
                iv_author.setVisibility(View.VISIBLE);
            } else {
                iv_author.setVisibility(View.GONE);
            }
            // Every user after the first goes into the small image row. Example: users [A, B, C,
            // D] give list [B, C, D], which is reversed to [D, C, B] and shown through a
            // horizontal LinearLayoutManager with reverseLayout true and stackFromEnd true. A new
            // layout manager and MsgInsideImageAdapter are created on each bind.
            if (item.getUserInfoVos().size() > 1) {
                List<UserInfoVos> list = new ArrayList<>();
                for (int i = 1; i < item.getUserInfoVos().size(); i++) {
                    list.add(item.getUserInfoVos().get(i));
                }
                Collections.reverse(list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
                linearLayoutManager.setStackFromEnd(true);
                rv_img.setLayoutManager(linearLayoutManager);
                MsgInsideImageAdapter adapter = new MsgInsideImageAdapter(list);
                rv_img.setAdapter(adapter);
                adapter.setList(list);
            } else {
                // With exactly one user the image row gets no adapter, so no avatars remain from a
                // previous bind of this holder.
                rv_img.setAdapter(null);
            }
        } else {
            tv_name.setText("");
            iv_img.setImageDrawable(null);
            iv_author.setVisibility(View.GONE);
            rv_img.setAdapter(null);
        }
        // Cover, media name and time are set for every message type, including when the user list
        // is empty.
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_bottomimg, item.getTitleCover());
        tv_bottomtitle.setText(item.getMediaName());
        tv_time.setText(item.getCreatedDates());
        // For LIKE_COMMENT, a totalCount above 1 puts the count into the title, e.g. 4 gives
        // "等4人赞了你的评论"; 1 or less gives the short form. The icon uses the night variant when
        // isFeatureDisabled() is true. The three branches after this one follow the same pattern.
        // A type that matches none of the five branches leaves the title, icons, bottom block and
        // intro as the holder last had them.
        if (item.getMsgType() == MessageType.LIKE_COMMENT) {
            setRowVisibility(v_line, rl_bottom, iv_right, true);
            iv_rightbottom.setVisibility(View.VISIBLE);
            iv_rightbottom.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.messageinsidezan_night : R.mipmap.messageinsidezan);
            if (item.getTotalCount() > 1) {
                tv_title.setText("等" + item.getTotalCount() + "人赞了你的评论");
            } else {
                tv_title.setText("赞了你的评论");
            }
            tv_bottomintro.setVisibility(View.VISIBLE);
            // getMyComment() is appended by string concatenation, so a null comment shows as the
            // text "null".
            tv_bottomintro.setText("TA的评论：" + item.getMyComment());
        } else if (item.getMsgType() == MessageType.LIKE_CONTENT) {
            setRowVisibility(v_line, rl_bottom, iv_right, true);
            iv_rightbottom.setVisibility(View.VISIBLE);
            iv_rightbottom.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.messageinsidezan_night : R.mipmap.messageinsidezan);
            if (item.getTotalCount() > 1) {
                tv_title.setText("等" + item.getTotalCount() + "人赞了你的视频");
            } else {
                tv_title.setText("赞了你的内容");
            }
            // LIKE_CONTENT rows hide the intro line, so the bottom block shows only the cover and
            // media name.
            tv_bottomintro.setVisibility(View.GONE);
        } else if (item.getMsgType() == MessageType.COMMENT_CONTENT) {
            setRowVisibility(v_line, rl_bottom, iv_right, true);
            iv_rightbottom.setVisibility(View.VISIBLE);
            iv_rightbottom.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.messageinsidehf_night : R.mipmap.messageinsidehf);
            if (item.getTotalCount() > 1) {
                tv_title.setText("等" + item.getTotalCount() + "人评论了你视频");
            } else {
                tv_title.setText("评论了你内容");
            }
            tv_bottomintro.setVisibility(View.VISIBLE);
            tv_bottomintro.setText("TA的评论：" + item.getMyComment());
        } else if (item.getMsgType() == MessageType.REPLY_COMMENT) {
            setRowVisibility(v_line, rl_bottom, iv_right, true);
            iv_rightbottom.setVisibility(View.VISIBLE);
            iv_rightbottom.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.messageinsidehf_night : R.mipmap.messageinsidehf);
            if (item.getTotalCount() > 1) {
                tv_title.setText("等" + item.getTotalCount() + "人回复了你的评论");
            } else {
                tv_title.setText("回复了你的评论");
            }
            tv_bottomintro.setVisibility(View.VISIBLE);
            tv_bottomintro.setText("TA的评论：" + item.getMyComment());
        } else if (item.getMsgType() == MessageType.FOLLOW) {
            // FOLLOW is the only branch that hides the line and the bottom block; iv_right then
            // depends on mode.
            setRowVisibility(v_line, rl_bottom, iv_right, false);
            iv_rightbottom.setVisibility(View.GONE);
            tv_title.setText("对方关注了你");
            tv_bottomintro.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is read at tap time, so it reflects moves made since binding;
                    // RecyclerView returns NO_POSITION (-1) while an update for this holder is
                    // pending.
                    selectListener.onSelect(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * With isShow true all three views are visible, whatever the mode. With isShow false the line
     * and bottom block are gone, and iv_right stays visible unless mode is 3.
     */
    private void setRowVisibility(View v_line, RelativeLayout rl_bottom, ImageView iv_right, boolean isShow) {
        if (isShow) {
            v_line.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            if (mode != 3) {
                iv_right.setVisibility(View.VISIBLE);
            } else {
                iv_right.setVisibility(View.GONE);
            }
        }
    }
}
