/*
 * Binds FollowData rows with a profile image, an optional verification badge, name, intro, up to
 * three tags and a subscribe button whose look follows the item's focus flag. Taps on the button
 * and on the row go to a FollowCommendListener with the holder's position at tap time. Each holder
 * attached to the window is passed, with the follows list, to an optional ExposureTracker. follows
 * refers to the list the base adapter shows, set in the constructor and in setData.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.followbean.FollowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ExposureTracker;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class FollowCommendAdapter extends BaseQuickAdapter<FollowData, BaseViewHolder> {
    /**
     * This is the list handed to the exposure tracker on each attach, so it has to stay the one
     * being displayed.
     */
    public List<FollowData> follows = new ArrayList<>();
    public FollowCommendListener selectListener;
    public ExposureTracker attachListener;

    public FollowCommendAdapter(List<FollowData> datas) {
        super(R.layout.followcommenditem,datas);
        follows = datas;
    }

    public interface FollowCommendListener {
        void onItemClick(FollowData follow, int position);
        void onSubscribeClick(FollowData follow, int position);
    }

    @Override
    public void convert(BaseViewHolder helper, FollowData data) {
        View view_top = helper.itemView.findViewById(R.id.v_top);
        ImageView iv_photo = helper.itemView.findViewById(R.id.img_photo);
        ImageView iv_add = helper.itemView.findViewById(R.id.iv_add);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        LinearLayout lin_sub = helper.itemView.findViewById(R.id.lin_sub);
        TextView tv_sub = helper.itemView.findViewById(R.id.tv_sub);
        RecyclerView rv_tags = helper.itemView.findViewById(R.id.rvtags);
        ImageView iv_verf = helper.itemView.findViewById(R.id.iv_verify);
        // The badge shows only with a verify URL; both branches set visibility because rows are
        // reused.
        if (!TextUtils.isEmpty(data.getVerifyUrl())){
            iv_verf.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalPlaceholder(getContext(),iv_verf,data.getVerifyUrl());
        }else {
            iv_verf.setVisibility(View.GONE);
        }

        // Tag handling is wrapped so any failure is printed and the rest of the row still binds.
        try {
            if (!TextUtils.isEmpty(data.getTags())){
                rv_tags.setVisibility(View.VISIBLE);
                // The comma-separated string is cut to its first three entries, e.g. "a,b,c,d"
                // shows a, b and c; a new horizontal tag adapter is built on every bind.
                List<String> list=new ArrayList<>(Arrays.asList(data.getTags().split(",")));
                List<String> list1=new ArrayList<>();
                if (list.size()>3){
                    list1.addAll(list.subList(0,3));
                }else {
                    list1.addAll(list);
                }
                FollowrecommendTagsAdapter followTagsAdapter = new FollowrecommendTagsAdapter(list1);
                rv_tags.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                rv_tags.setAdapter(followTagsAdapter);
                followTagsAdapter.setList(list1);
            }else {
                rv_tags.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first row shows the top spacer.
        if (helper.getAdapterPosition()==0)
            view_top.setVisibility(View.VISIBLE);
        else
            view_top.setVisibility(View.GONE);
        // Subscribed rows use the unsubscribe background and hide the plus icon, with the text
        // color chosen by isFeatureDisabled; other rows use the subscribe background with white
        // text.
        if (data.isFocus()){
            lin_sub.setBackgroundResource(R.drawable.shape_unsubscribebg);
            iv_add.setVisibility(View.GONE);
            tv_sub.setText("已订阅");
            tv_sub.setTextColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#FF8C8C8C"):Color.parseColor("#FFFFFFFF"));
        }else {
            lin_sub.setBackgroundResource(R.drawable.shape_subscribebg);
            iv_add.setVisibility(View.VISIBLE);
            tv_sub.setText("订阅");
            tv_sub.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
        if (!TextUtils.isEmpty(data.getTitle())){
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(data.getTitle());
        }
        else
            tv_name.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getIntro())){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(data.getIntro());
        }
        else
            tv_title.setVisibility(View.GONE);
        ImageLoader.loadTransversalNoAnimate(getContext(),iv_photo,data.getProfileUrl());
        lin_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener!=null){
                    // The position is read at tap time, so it follows later moves and can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    selectListener.onSubscribeClick(data, helper.getAdapterPosition());
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener!=null){
                    selectListener.onItemClick(data, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Keeps follows pointing at the same list that is handed to setList.
     */
    public void setData(List<FollowData> datas){
        this.follows=datas;
        setList(datas);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position.
        return position;
    }

    public void setOnSelectListener(FollowCommendListener selectListener) {
        this.selectListener = selectListener;
    }

    public ExposureTracker getAttachListener() {
        return attachListener;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Exposure is recorded on attach only when a tracker is set; detaching records nothing.
        if (attachListener != null) {
            attachListener.recordItem(holder, follows);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setAttachListener(ExposureTracker attachListener) {
        this.attachListener = attachListener;
    }

}
