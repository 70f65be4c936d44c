/*
 * Lists followed accounts with avatar, optional verification badge, name, follower count and a
 * follow button whose background, icon and text reflect isFocus. Button taps go to onFocusClick
 * and row taps to onItemClick, each with the row's current position; the adapter never flips
 * isFocus, so the caller must update the item and rebind.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.followbean.FollowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyConcernedAdapter extends BaseQuickAdapter<FollowData, BaseViewHolder> {

    public List<FollowData> items = new ArrayList<>();

    public MyConcernedAdapter(List<FollowData> list) {
        super(R.layout.myconcerneditem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, FollowData item) {
        View vtop = helper.itemView.findViewById(R.id.v_top);
        ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
        ImageView iv_add = helper.itemView.findViewById(R.id.iv_add);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        LinearLayout lin_sub = helper.itemView.findViewById(R.id.lin_sub);
        TextView tv_sub = helper.itemView.findViewById(R.id.tv_sub);
        ImageView iv_verify = helper.itemView.findViewById(R.id.iv_verify);
        RecyclerView rvtags = helper.itemView.findViewById(R.id.rvtags);

        // The badge is shown and loaded only when a verification URL is present; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(item.getVerifyUrl())) {
                iv_verify.setVisibility(View.VISIBLE);
                ImageLoader.loadTransversalPlaceholder(getContext(), iv_verify, item.getVerifyUrl());
        } else {
            iv_verify.setVisibility(View.GONE);
        }
        // A followed account gets the grey background, no plus icon and 已关注; otherwise the select
        // background, the plus icon and 关注.
        if (item.isFocus()) {
            lin_sub.setBackgroundResource(R.drawable.shap_focused_grey_bg);
            iv_add.setVisibility(View.GONE);
            tv_sub.setText("已关注");
        } else {
            lin_sub.setBackgroundResource(R.drawable.shap_focus_select);
            iv_add.setVisibility(View.VISIBLE);
            tv_sub.setText("关注");
        }

        // An empty title hides the name view entirely; otherwise it uses the application's
        // semibold typeface.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.getTitle());
            tv_name.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        } else {
            tv_name.setVisibility(View.GONE);
        }

        // The count is appended to a fixed prefix, e.g. a count of 12 gives "粉丝数：12".
        tv_title.setText("粉丝数：" + item.getFocusCount());

        ImageLoader.loadTransversalNoAnimate(getContext(), img_photo, item.getProfileUrl());

        lin_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onFocusClick(item, helper.getAdapterPosition());
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(item, helper.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the position, so they follow the row index rather than the account shown.
        return position;
    }

    public void setItems(List<FollowData> items) {
        this.items = items;
        setList(items);
    }

    public interface OnFollowClickListener {
        void onFocusClick(FollowData holder, int postion);

        void onItemClick(FollowData holder, int postion);
    }


    public OnFollowClickListener listener;

    public void setOnSelectListener(OnFollowClickListener listener) {
        this.listener = listener;
    }
}
