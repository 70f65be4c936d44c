/*
 * Binds the horizontal strip of followed entries: each row shows a profile image, an optional
 * title, an update marker when getIsUpdate is "1" and an optional verification badge. It then sets
 * the row's side margins from its index and the list size, so the items spread across the screen
 * width. With more than four entries, index 4 becomes a grey "view all" cell. The index lookup and
 * the size checks both read followList, which the constructor and refreshList keep pointing at the
 * list the base adapter shows.
 */
package com.lanvezo.app.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.followbean.FollowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import android.graphics.Color;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFocusAdapter extends BaseQuickAdapter<FollowData, BaseViewHolder> {
    private List<FollowData> followList = new ArrayList<>();
    private OnFocusSelectListener selectListener;

    public SubscribeFocusAdapter(List<FollowData> data) {
        super(R.layout.subscribe_foucs_layout, data);
        followList = data;
    }

    @Override
    public void convert(BaseViewHolder holder, FollowData followData) {
        ImageView motifImg = holder.itemView.findViewById(R.id.img_photo);
        TextView motifName = holder.itemView.findViewById(R.id.tv_name);
        ImageView updateImg = holder.itemView.findViewById(R.id.iv_focus_spot);
        LinearLayout lin = holder.itemView.findViewById(R.id.lin);
        RelativeLayout rlAll = holder.itemView.findViewById(R.id.rl_all);
        ImageView verifyImg = holder.itemView.findViewById(R.id.iv_verify);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lin.getLayoutParams();
        // Rows are reused, so undo the "view all" state before binding this entry.
        if (motifName.getTag() == null) {
            motifName.setTag(motifName.getTextColors());
        }
        motifName.setTextColor((ColorStateList) motifName.getTag());
        rlAll.setVisibility(View.GONE);
        motifImg.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(followData.getTitle())) {
            motifName.setVisibility(View.VISIBLE);
            motifName.setText(followData.getTitle());
        } else {
            motifName.setVisibility(View.GONE);
        }
        if ("1".equalsIgnoreCase(followData.getIsUpdate())) {
            updateImg.setVisibility(View.VISIBLE);
        } else {
            updateImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(followData.getVerifyUrl())) {
            verifyImg.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalNoAnimate(getContext(), verifyImg, followData.getVerifyUrl());
        } else {
            verifyImg.setVisibility(View.GONE);
        }

        ImageLoader.loadTransversalNoAnimate(getContext(), motifImg, followData.getProfileUrl());
        // indexOf returns the first equal element, so this index matches the row only while the
        // entries are distinct.
        int wid, position = followList.indexOf(followData);
        int screen_wid = ScreenUtils.getScreenWidth();
        // Five item widths plus two dp_12 outer margins are taken from the screen width, and the
        // rest is split into four gaps, half on each inner side of an item. Example: a 1080 px
        // screen with dp_12 = 36 px and dp_58 = 174 px gives wid = (1080 - 942) / 4 = 34, so a
        // middle row gets 17 px on each side.
        if (followList.size() > 4) {
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12) * 2;
            int itemWH = getContext().getResources().getDimensionPixelSize(R.dimen.dp_58) * 5;
            wid = ((screen_wid - (margin + itemWH))/4);
            if (position == 0){
                lp.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dp_12),0, wid/2,0);
            } else if (position == followList.size()-1) {
                lp.setMargins(wid/2,0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_12),0);
            } else {
                lp.setMargins(wid/2,0, wid/2,0);
            }
            // Index 4 is the last of the five slots that fit, so it hides the image, marker and
            // badge and shows rl_all with grey text instead.
            if (position == 4) {
                motifName.setVisibility(View.VISIBLE);
                motifName.setText("查看全部");
                motifName.setTextColor(Color.parseColor("#8c8c8c"));
                rlAll.setVisibility(View.VISIBLE);
                updateImg.setVisibility(View.GONE);
                motifImg.setVisibility(View.GONE);
                verifyImg.setVisibility(View.GONE);
            }
        } else if (followList.size() == 1) {
            // A single item is centred with (screen width - item width) / 2 on each side.
            wid = (screen_wid - getContext().getResources().getDimensionPixelSize(R.dimen.dp_58))/2;
            lp.setMargins(wid,0, wid,0);
            lin.setLayoutParams(lp);
        } else if (followList.size() == 2) {
            int verNum = getContext().getResources().getDimensionPixelSize(R.dimen.dp_58) * 2;
            int baseline = getContext().getResources().getDimensionPixelSize(R.dimen.dp_13);
            wid = (screen_wid - (verNum + baseline))/2;
            if (position == 0) {
                lp.setMargins(wid,0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_13),0);
            } else {
                lp.setMargins(0,0, wid,0);
            }
            lin.setLayoutParams(lp);
        } else {
            // For three or four items, n item widths and n - 1 dp_13 gaps are taken from the
            // screen width. The first row gets half of the rest on its left, the last row gets
            // half on its right, and the other rows get a dp_13 gap on their right. The two-item
            // branch follows the same rule.
            int verNum = getContext().getResources().getDimensionPixelSize(R.dimen.dp_58) * followList.size();
            int baseline = getContext().getResources().getDimensionPixelSize(R.dimen.dp_13) * (followList.size()-1);
            wid = (screen_wid - (verNum + baseline))/2;
            if (position == 0) {
                lp.setMargins(wid,0,getContext().getResources().getDimensionPixelSize(R.dimen.dp_13),0);
            } else if (position == (followList.size()-1)) {
                lp.setMargins(0,0, wid,0);
            } else {
                lp.setMargins(0,0,getContext().getResources().getDimensionPixelSize(R.dimen.dp_13),0);
            }
            lin.setLayoutParams(lp);
        }
        // getAdapterPosition is read when the tap happens, giving the row's current position
        // rather than the one it was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onSelect(followData, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnSelectListener(OnFocusSelectListener listener) {
        this.selectListener = listener;
    }

    public void refreshList(List<FollowData> data){
        this.followList = data;
        setList(data);
    }

    public interface OnFocusSelectListener {
        public void onSelect(FollowData followData, int pos);
    }
}
