/*
 * Shows BlackBean entries in set_black_item rows with an avatar, an optional title, an optional
 * verify badge and a remove button. A tap on the row stores two fixed strings in CastManager,
 * reports an avatar-click event through reportBlackEvent and opens IPDetailsActivity for the
 * bean's id. A tap on remove goes to OnRemoveListener with the bean and its current position. Item
 * ids and view types both equal the position.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.BlackBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.ui.BlackListActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BlackItemAdapter extends BaseQuickAdapter<BlackBean, BaseViewHolder> {
    public List<BlackBean> blackList=new ArrayList<>() ;
    public OnRemoveListener removeListener;

    public BlackItemAdapter(List<BlackBean> data) {
        super(R.layout.set_black_item, data);
        this.blackList = data;
    }
    @Override
    public void convert(BaseViewHolder helper, BlackBean item) {
        ImageView ivphoto=(ImageView)helper.itemView.findViewById(R.id.img_photo);
        TextView tvname=(TextView)helper.itemView.findViewById(R.id.tv_name);
        TextView tvremove=(TextView)helper.itemView.findViewById(R.id.tv_remove);
        ImageView ivverify=(ImageView)helper.itemView.findViewById(R.id.iv_verify);
        // Title and badge are shown or hidden on every bind, so a row rebound to a bean without
        // them hides the old views.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvname.setVisibility(View.VISIBLE);
            tvname.setText(item.getTitle());
        } else {
            tvname.setVisibility(View.GONE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), ivphoto, item.getProfileUrl());

        if (!TextUtils.isEmpty(item.getVerifyUrl())) {
            ivverify.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalPlaceholder(getContext(), ivverify, item.getVerifyUrl());
        } else {
            ivverify.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CastManager.getInstance().setProductName("黑名单");
                CastManager.getInstance().setPriceText("其他");
                // reportBlackEvent catches its own errors, so a tracking failure still reaches the
                // IPDetailsActivity launch below.
                BlackItemAdapter.this.reportBlackEvent(item.getId(),item.getTitle(),"0");

                IPDetailsActivity.launch(getContext(), item.getId());
            }
        });

        tvremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(removeListener!=null){
                    // The position is read at tap time and can be RecyclerView.NO_POSITION if the
                    // row has gone. A null listener makes the tap do nothing.
                    removeListener.onRemove(item,helper.getAdapterPosition());
                }
            }
        });
    }

    public void setBlackList(List<BlackBean> blackList) {
        this.blackList = blackList;
        setList(blackList);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts when rows are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }



    public void setOnSelectListener(OnRemoveListener ll) {
        removeListener = ll;
    }

    public interface OnRemoveListener {
        void onRemove(BlackBean s, int position);
    }

    /**
     * Builds an AvatarclickBean: a null or empty id or title becomes "0", pgc_status is always
     * "0", and status goes to subscribe_status, which the only caller sets to "0". Title and url
     * are fixed, with the url set to BlackListActivity's class name. Exceptions are printed and
     * swallowed.
     */
    private void reportBlackEvent(String id, String title, String status) {
        try {
            AvatarclickBean mAvatarclickBean = new AvatarclickBean();
            mAvatarclickBean.setPgc_id(TextUtils.isEmpty(id) ? "0" : id);
            mAvatarclickBean.setPgc_name(TextUtils.isEmpty(title) ? "0" : title);
            mAvatarclickBean.setPgc_status("0");
            mAvatarclickBean.setSubscribe_status(status);

            mAvatarclickBean.setTitle("黑名单");
            mAvatarclickBean.setUrl(BlackListActivity.class.getName());
            EventTracker.trackAvatarClick(mAvatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
