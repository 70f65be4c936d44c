/*
 * Shows followed accounts as avatar items with an optional title and an update badge. The spacing
 * of each item depends on how many items there are. items mirrors the adapter data and is read by
 * convert for that spacing choice, so updateItems replaces items and the adapter list together. A
 * tap passes the entry and its current adapter position to OnItemSelectListener.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.followbean.FollowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;
import com.lanvezo.app.panorama.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class SpotFocusAdapter extends BaseQuickAdapter<FollowData, BaseViewHolder> {

    public List<FollowData> items = new ArrayList<>();
    public OnItemSelectListener selectListener;

    public SpotFocusAdapter(List<FollowData> data) {
        super(R.layout.spot_foucs_layout, data);
        items = data;
    }

    @Override
    public void convert(final BaseViewHolder holder, final FollowData item) {
        ImageView imgPhoto = holder.itemView.findViewById(R.id.img_photo);
        TextView tvname = holder.itemView.findViewById(R.id.tv_name);
        ImageView ivFocus = holder.itemView.findViewById(R.id.iv_focus_spot);
        LinearLayout rootLinear = holder.itemView.findViewById(R.id.lin);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootLinear.getLayoutParams();
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvname.setVisibility(View.VISIBLE);
            tvname.setText(item.getTitle());
        } else {
            tvname.setVisibility(View.GONE);
        }
        // The badge shows only for "1" in any letter case; a null flag makes equalsIgnoreCase
        // return false, so the badge is hidden.
        if ("1".equalsIgnoreCase(item.getIsUpdate())) {
            ivFocus.setVisibility(View.VISIBLE);
        } else {
            ivFocus.setVisibility(View.GONE);
        }
        // With more than four items, the margins are computed from the screen width; with four or
        // fewer, each side gets a fixed dp_10.
        if (items.size() > 4) {
            int dpstar = getContext().getResources().getDimensionPixelSize(R.dimen.dp_65);
            int dpitem = getContext().getResources().getDimensionPixelSize(R.dimen.dp_25);

            // Integer division; for example, a 1080px screen with dpstar 195 and dpitem 75 gives
            // (1080 - 195 - 675) / 9 = 210 / 9 = 23px per side.
            int margin = (ScreenHelper.getScreenWidth() - dpstar - 9 * dpitem) / 9;
            // The last item gets no side margins in this branch.
            if (holder.getAdapterPosition() < items.size() - 1) {
                marginLayoutParams.setMargins(margin, 0, margin, 0);
                // The params object is edited in place, and passing it back through
                // setLayoutParams makes the new margins take effect on layout.
                rootLinear.setLayoutParams(marginLayoutParams);
            } else {
                marginLayoutParams.setMargins(0, 0, 0, 0);
                rootLinear.setLayoutParams(marginLayoutParams);
            }
        } else {
            marginLayoutParams.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), 0,
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), 0);
            rootLinear.setLayoutParams(marginLayoutParams);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), imgPhoto, item.getProfileUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    // The position is read at tap time, not bind time, so it reflects later moves;
                    // it is RecyclerView.NO_POSITION (-1) if the item has been removed.
                    selectListener.onSelect(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Keeps the spacing calculation in convert in step with the list the adapter displays.
     */
    public void updateItems(List<FollowData> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemSelectListener {
        void onSelect(FollowData item, int position);
    }
}
