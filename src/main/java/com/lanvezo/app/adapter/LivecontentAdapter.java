/*
 * Binds stream rows. Each row shows a title, a cover image, a leading spacer only on the first
 * row, and a looping indicator on the selected item. A corner badge is picked from the item's VIP
 * status. Tapping a row that is not selected passes the item and its current adapter position to
 * the listener, and the selection flag itself lives on the items.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveStudioStreamRelVoList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LivecontentAdapter extends BaseQuickAdapter<LiveStudioStreamRelVoList, BaseViewHolder> {

    /**
     * The list last given to the constructor or to `setStreamList`, and the same reference the
     * base adapter receives.
     */
    public List<LiveStudioStreamRelVoList> streamList = new ArrayList<>();
    public ContentSelectListener selectListener;

    /**
     * Swaps the reference, here and in the base adapter, and then rebinds every row.
     */
    public void setStreamList(List<LiveStudioStreamRelVoList> streamList) {
        this.streamList = streamList;
        this.setNewInstance(streamList);
        this.notifyDataSetChanged();
    }

    public void setOnSelectListener(ContentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ContentSelectListener {
        void onSelect(LiveStudioStreamRelVoList m, int position);
    }

    public LivecontentAdapter(List<LiveStudioStreamRelVoList> streamList) {
        super(R.layout.livecontentitem, streamList);
        this.streamList = streamList;
    }

    @Override
    public void convert(BaseViewHolder holder, LiveStudioStreamRelVoList item) {
        View v_left = holder.itemView.findViewById(R.id.v_left);
        ImageView img = holder.itemView.findViewById(R.id.img);
        ImageView iv_anim_left = holder.itemView.findViewById(R.id.iv_anim_left);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        // Only adapter position 0 shows the leading `v_left` view. Every other row hides it.
        v_left.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        // A null or empty title is shown as an empty string.
        String streamTitle = "";
        if (!TextUtils.isEmpty(item.getTitle())) {
            streamTitle = item.getTitle();
        }

        tv_name.setText(streamTitle);
        ImageLoader.loadBlackPlaceholder(getContext(), img, item.getCover());

        if (holder.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        } else {
            v_left.setVisibility(View.GONE);
        }
        // Only selected items show `iv_anim_left` and start its animation. All others hide it.
        if(item.isIsselect()){
            iv_anim_left.setVisibility(View.VISIBLE);
            ImageAnimator.startAnimation(iv_anim_left);
        }else {
            iv_anim_left.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the selected item are ignored. The position is read when the tap
                // happens, so it reflects later moves of the row, and it can be
                // `RecyclerView.NO_POSITION` if the row no longer has an adapter position.
                if (getSelectListener(LivecontentAdapter.this) != null && !item.isIsselect()) {
                    getSelectListener(LivecontentAdapter.this).onSelect(item, holder.getAdapterPosition());
                }
            }
        });

        ImageView iv_corner = holder.itemView.findViewById(R.id.iv_corner);
        // The corner is made visible first because case 2 hides it. Without this, a recycled
        // holder could stay hidden for an item with another status.
        iv_corner.setVisibility(View.VISIBLE);
        int vipStatus = item.getStreamVipStatus();
        // Statuses 0, 1 and 3 each set a corner drawable, and 2 hides the corner. Any other value
        // leaves the corner visible with whatever drawable the holder last had.
        switch (vipStatus){
            case 0:
                iv_corner.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_unpay_corner));
                break;
            case 1:
                iv_corner.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_pay_corner));
                break;
            case 2:
                iv_corner.setVisibility(View.GONE);
                break;
            case 3:
                iv_corner.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_live_limited_corner));
                break;
        }
    }

    /**
     * A static accessor for the listener, used by the click handler in `convert`.
     */
    public static ContentSelectListener getSelectListener(LivecontentAdapter adapter) {
        return adapter.selectListener;
    }
}
