/*
 * Binds follow notices from MessageinsideBean items. One follower shows a single avatar and name.
 * Two or more show the first two avatars side by side, both names and the total count. The row
 * click listener does nothing, and selectListener is only stored.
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
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFocusAdapter extends BaseQuickAdapter<MessageinsideBean, BaseViewHolder> {

    public List<MessageinsideBean> items = new ArrayList<>();
    public OnFocusItemListener selectListener;

    public MessageFocusAdapter(List<MessageinsideBean> data) {
        super(R.layout.message_focus_item, data);
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder helper, final MessageinsideBean item) {
        ImageView ivheader = helper.itemView.findViewById(R.id.iv_header);
        RelativeLayout rlmorephoto = helper.itemView.findViewById(R.id.rl_more_photo);
        ImageView ivheader1 = helper.itemView.findViewById(R.id.iv_header1);
        ImageView ivheader2 = helper.itemView.findViewById(R.id.iv_header2);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        // With a null or empty user list nothing is set here, so avatars, names and title keep
        // what the holder last showed.
        if (!ObjectUtils.isEmpty(item.getUserInfoVos())) {
            // With three users A, B and C this shows "A,B" and builds the title around the count
            // 3. Users past the second add only to the count.
            if (item.getUserInfoVos().size() > 1) {
                ivheader.setVisibility(View.GONE);
                rlmorephoto.setVisibility(View.VISIBLE);
                ImageLoader.loadWithAdultError(getContext(), ivheader1, item.getUserInfoVos().get(0).getProfilePicture());
                ImageLoader.loadWithAdultError(getContext(), ivheader2, item.getUserInfoVos().get(1).getProfilePicture());
                tvName.setText(item.getUserInfoVos().get(0).getNickName() + "," + item.getUserInfoVos().get(1).getNickName());
                tvTitle.setText("等" + item.getUserInfoVos().size()+"人关注了你");
            } else {
                ivheader.setVisibility(View.VISIBLE);
                ImageLoader.loadWithAdultError(getContext(), ivheader, item.getUserInfoVos().get(0).getProfilePicture());
                rlmorephoto.setVisibility(View.GONE);
                tvName.setText(item.getUserInfoVos().get(0).getNickName());
                tvTitle.setText("关注了你");
            }
        }
        // Setting the empty listener makes the row clickable, but a tap does nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvTime.setText(item.getCreatedDates());
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type, so holders are reused only at the same position.
        return position;
    }

    public void replaceData(List<MessageinsideBean> items) {
        // items is repointed at the argument before setList is called.
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(OnFocusItemListener listener) {
        this.selectListener = listener;
    }

    public interface OnFocusItemListener {
        void onItemClick(MessageinsideBean item, int position);
    }
}
