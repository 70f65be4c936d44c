/*
 * Shows comment rows in the livetabmsgitem layout using BaseQuickAdapter. For each item, convert
 * fills in the nickname, avatar, optional author badge, content, release date and a formatted vote
 * count. It then attaches like and long-press handlers that report the item and its current
 * adapter position to the listener. commentList points at the same list handed to the base
 * adapter, at construction and again in updateComments. The listener must be registered with
 * setOnSelectListener before users interact.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.LiveCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveTopMsgdapter extends BaseQuickAdapter<LiveCommentBean, BaseViewHolder> {

    /**
     * The constructor replaces this initial list with the list passed to the base adapter, so both
     * refer to the same object.
     */
    public List<LiveCommentBean> commentList=new ArrayList<>();
    public OnCommentActionListener listener;
    public LiveTopMsgdapter(List<LiveCommentBean> data) {
        super(R.layout.livetabmsgitem, data);
        commentList = data;
    }

    @Override
    public void convert(final BaseViewHolder helper, final LiveCommentBean item) {
        //设置item数据
        View v_up = helper.itemView.findViewById(R.id.v_top);
        // Views are looked up through findViewById on every convert call instead of being cached
        // in the holder.
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_image);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_author = helper.itemView.findViewById(R.id.tv_author);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        LinearLayout lin_zan = helper.itemView.findViewById(R.id.lin_zan);
        ImageView iv_zan = helper.itemView.findViewById(R.id.iv_zan);
        TextView tv_zan = helper.itemView.findViewById(R.id.tv_zan);
        TextView tv_reply = helper.itemView.findViewById(R.id.tv_reply);

        tv_name.setText(item.getNickname());
        //加载头像
        ImageLoader.loadWithMyPhoto(getContext(), iv_image, item.getAvatar());

        //作者
        if (item.getAuthorMarker() == 1) {
            tv_author.setVisibility(View.VISIBLE);
        } else {
            tv_author.setVisibility(View.GONE);
        }

        tv_title.setText(item.getContent());

        tv_time.setText(item.getReleaseDate());
        // The vote icon and count color both follow isUserVote. Both branches set them, so a
        // recycled row does not keep the liked style.
        if (item.isUserVote()){
            iv_zan.setImageResource(R.mipmap.pgczanselect);
            tv_zan.setTextColor(Color.parseColor("#ED0022"));
        }else {
            iv_zan.setImageResource(R.mipmap.pgczanundelect);
            tv_zan.setTextColor(Color.parseColor("#606060"));
        }
        // The numeric vote count is turned into a string by concatenation and then formatted by
        // AppUtils.formatCountW.
        tv_zan.setText(AppUtils.formatCountW("" + item.getVote()));

        lin_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it reflects the row's position after
                // any inserts or removals since binding.
                listener.onCommentLikeClick(item,helper.getAdapterPosition());
            }
        });

        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onCommentLongClick(item,helper.getAdapterPosition());
                // Returning false leaves the long-press unconsumed, so the view's normal handling
                // goes on after the listener runs.
                return false;
            }
        });

    }

    /**
     * commentList is pointed at the same list that is then passed to setList.
     */
    public void updateComments(List<LiveCommentBean> items) {
        // commentList is pointed at the new list before setList, so the field and the adapter data
        // stay the same object.
        this.commentList = items;
        setList(items);
    }

    /**
     * The listener is shared by the like and long-press handlers of every row.
     */
    public  void setOnSelectListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    public interface OnCommentActionListener {
        void onCommentLongClick(LiveCommentBean item, int i);

        void onCommentLikeClick(LiveCommentBean item,int adapterPosition);

    }
}
