/*
 * Shows recommended accounts as rows with an avatar, a verify icon, a name, an intro, up to three
 * tags and a subscribe button. Tags come from one comma-separated string and are shown in a nested
 * horizontal list. Taps on the subscribe area and taps on the rest of the row go to separate
 * OnFollowSelectListener callbacks. When an ExposureTracker is set, every row that attaches to the
 * window is reported to it together with followItems. updateFollowItems replaces followItems and
 * the adapter data together.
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

import com.lanvezo.app.R;
import com.lanvezo.app.model.followbean.FollowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ExposureTracker;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpotFollowCommendAdapter extends BaseQuickAdapter<FollowData, BaseViewHolder> {

    public List<FollowData> followItems = new ArrayList<>();
    public OnFollowSelectListener selectListener;
    public ExposureTracker attachListener;

    public SpotFollowCommendAdapter(List<FollowData> data) {
        super(R.layout.spot_followcommenditem, data);
        followItems = data;
    }

    @Override
    public void convert(final BaseViewHolder holder, final FollowData item) {
        View topView = holder.itemView.findViewById(R.id.v_top);
        ImageView avatarIv = holder.itemView.findViewById(R.id.img_photo);
        ImageView addIv = holder.itemView.findViewById(R.id.iv_add);
        TextView nameTv = holder.itemView.findViewById(R.id.tv_name);
        TextView introTv = holder.itemView.findViewById(R.id.tv_title);
        LinearLayout followLayout = holder.itemView.findViewById(R.id.lin_sub);
        TextView followTv = holder.itemView.findViewById(R.id.tv_sub);

        RecyclerView rvTags = holder.itemView.findViewById(R.id.rvtags);
        ImageView ivVerifyIcon = holder.itemView.findViewById(R.id.iv_verify);

        // With an empty verify URL, the verify icon is cleared.
        if (!TextUtils.isEmpty(item.getVerifyUrl())) {
            ImageLoader.loadTransversalPlaceholder(getContext(), ivVerifyIcon, item.getVerifyUrl());
        } else {
            ivVerifyIcon.setImageDrawable(null);
        }
        // Any exception while building the tags is printed and swallowed, so the rest of the row
        // still binds.
        try {
            LinearLayoutManager linearLayoutManager;
            if (!TextUtils.isEmpty(item.getTags())) {
                rvTags.setVisibility(View.VISIBLE);
                // For example, "a,b,c,d" splits into four tags and only "a", "b" and "c" are kept;
                // String.split drops trailing empty pieces but keeps empty ones in the middle.
                List<String> tags = new ArrayList<>(Arrays.asList(item.getTags().split(",")));
                List<String> items = new ArrayList<>();
                if (tags.size() > 3) {
                    items.addAll(tags.subList(0, 3));
                } else {
                    items.addAll(tags);
                }
                // A fresh layout manager and tags adapter are made on every bind, replacing
                // whatever the recycled row held before.
                linearLayoutManager = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                rvTags.setLayoutManager(linearLayoutManager);
                BaseQuickAdapter adapter2 = new SpotFollowrecommendTagsAdapter(items);
                rvTags.setAdapter(adapter2);
                adapter2.setList(items);
            } else {
                rvTags.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first row shows the top spacer; the view is hidden again on recycled holders.
        if (holder.getAdapterPosition() == 0) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }

        // A followed account gets the subscribed label in grey with no add icon. Any other account
        // gets the subscribe label in white with the add icon shown.
        if (item.isFocus()) {
            followLayout.setBackgroundResource(R.drawable.shape_unsubscribebg_night);
            addIv.setVisibility(View.GONE);
            followTv.setText("已订阅");
            followTv.setTextColor(Color.parseColor("#FF8C8C8C"));
        } else {
            followLayout.setBackgroundResource(R.drawable.shape_subscribebg);
            addIv.setVisibility(View.VISIBLE);
            followTv.setText("订阅");
            followTv.setTextColor(Color.parseColor("#FFFFFFFF"));
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(item.getTitle());
        } else {
            nameTv.setVisibility(View.GONE);
        }
        // Each text view is hidden when its value is null or empty, so a recycled row never shows
        // stale text.
        if (!TextUtils.isEmpty(item.getIntro())) {
            introTv.setVisibility(View.VISIBLE);
            introTv.setText(item.getIntro());
        } else {
            introTv.setVisibility(View.GONE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), avatarIv, item.getProfileUrl());
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Both callbacks read the adapter position at tap time, which may be
                    // NO_POSITION (-1) after a removal.
                    selectListener.onFollowClick(item, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    public ExposureTracker getAttachListener() {
        return attachListener;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (attachListener != null) {
            // The tracker receives the whole followItems list, so it must match the displayed
            // data; updateFollowItems keeps the two in step.
            attachListener.recordItem(holder, followItems);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the ids do not stay with their entries when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    public void updateFollowItems(List<FollowData> items) {
        this.followItems = items;
        setList(items);
    }

    public void setOnSelectListener(OnFollowSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setAttachListener(ExposureTracker attachListener) {
        this.attachListener = attachListener;
    }

    public interface OnFollowSelectListener {
        void onFollowClick(FollowData item, int position);
        void onItemClick(FollowData item, int position);
    }
}
