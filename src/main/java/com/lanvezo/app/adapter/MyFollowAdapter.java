/*
 * Binds followed entries into a BaseQuickAdapter list. A profile image is shown only for entries
 * flagged as updated, and the first row's outer margins are removed. Each row view's original
 * layout margins are cached in a view tag the first time it is bound, so recycled rows can have
 * them restored. setData swaps the list in both this field and the base adapter, then refreshes
 * every row.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.followbean.FollowData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFollowAdapter extends BaseQuickAdapter<FollowData, BaseViewHolder> {
    public List<FollowData> data = new ArrayList<>();
    public MyFollowAdapter.FollowSelectListener listener;

    public MyFollowAdapter(List<FollowData> data) {
        super(R.layout.myfollow_item, data);
        this.data = data;
    }

    @Override
    public void convert(BaseViewHolder holder, FollowData item) {
        LinearLayout linearLayout = holder.itemView.findViewById(R.id.lin);
        ImageView logo = holder.itemView.findViewById(R.id.img_logo);
        // The literal comes first in the comparison, so a null flag simply hides the logo.
        if ("1".equals(item.getIsUpdate())) {
            logo.setVisibility(View.VISIBLE);
            ImageLoader.loadImageNoPlaceholder(
                    getContext(), logo, item.getProfileUrl()
            );
        } else {
            logo.setVisibility(View.GONE);
        }
        // Only the first row is given zero margins; other rows get the margins from the layout back.
        if (linearLayout.getTag(R.id.lin) == null && linearLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            // Captured only once per view, before any zeroing happens. Without this copy, a
            // recycled view that used to be the first row would keep zero margins at other
            // positions.
            linearLayout.setTag(R.id.lin, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
        }
        if (holder.getAdapterPosition() == 0) {
            setViewMargins(linearLayout, 0, 0, 0, 0);
        } else if (linearLayout.getTag(R.id.lin) instanceof int[]) {
            int[] m = (int[]) linearLayout.getTag(R.id.lin);
            setViewMargins(linearLayout, m[0], m[1], m[2], m[3]);
        }

    }

    public void setData(List<FollowData> data) {
        this.data = data;
        setNewInstance(data);
        notifyDataSetChanged();

    }

    /**
     * Does nothing when the layout params carry no margins; otherwise the new values are applied
     * through requestLayout.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public void setOnSelectListener(FollowSelectListener listener) {
        this.listener = listener;
    }

    public interface FollowSelectListener {
        void onSelect(FollowData dataBean);
    }
}
