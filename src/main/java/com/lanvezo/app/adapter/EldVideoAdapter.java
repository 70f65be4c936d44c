/*
 * Lists EldVideoTitleListeBean videos with cover, title, subtitle and formatted duration. The row
 * whose isselect flag is set gets a highlighted title and an animated play indicator. Taps on any
 * other row report the bean and its position to the listener; the adapter changes no flags itself.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldVideoTitleListeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.time.DurationFormatter;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EldVideoAdapter extends BaseQuickAdapter<EldVideoTitleListeBean, BaseViewHolder> {

    public List<EldVideoTitleListeBean> items = new ArrayList<>();
    public OnVideoClickListener selectListener;

    public EldVideoAdapter(List<EldVideoTitleListeBean> items) {
        super(R.layout.eldvideoitem, items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, EldVideoTitleListeBean item) {
        ImageView coverImage = holder.itemView.findViewById(R.id.img_photo);
        ImageView videoplay = holder.itemView.findViewById(R.id.iv_play);
        TextView tvCount = holder.itemView.findViewById(R.id.tv_count);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        View vStart = holder.itemView.findViewById(R.id.v_start);
        View hbg = holder.itemView.findViewById(R.id.h_bg);
        // The background and its visibility are set on every bind, so every row shows the same
        // overlay.
        hbg.setBackgroundResource(R.drawable.eldshape_layer_list_r);
        hbg.setVisibility(View.VISIBLE);
        // The selected row gets the highlight colour and the animated indicator from
        // ImageAnimator. Other rows get the search_c colour and the static play icon.
        if (item.isselect) {
            tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.eldtextselect));
            videoplay.setImageResource(R.drawable.videostartshow);
            ImageAnimator.startAnimation(videoplay);
        } else {
            tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.search_c));
            videoplay.setImageResource(R.mipmap.ic_video_play);
        }
        // Only the first row shows the leading spacer.
        if (holder.getAdapterPosition() == 0) {
            vStart.setVisibility(View.VISIBLE);
        } else {
            vStart.setVisibility(View.GONE);
        }
        // The launcher icon is set first, so a recycled row does not show the previous cover while
        // the new one loads.
        coverImage.setImageResource(R.mipmap.ic_launcher);
        tvCount.setText(item.mediaName);
        tvName.setText(item.mediaSubTitle);
        // duration is held as text and parsed into a long before DurationFormatter turns it into
        // display text.
        String durat = DurationFormatter.format(Long.parseLong(item.duration));
        tvTime.setText(durat);
        ImageLoader.loadTransversalImage(getContext(), coverImage, item.mediaCover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicking the video that is already playing does nothing
                if (!item.isselect) {
                    // The position is read at tap time, so it matches the row's place when it is
                    // tapped.
                    selectListener.onVideoClick(item, holder.getAdapterPosition());
                }
            }
        });
    }
    /**
     * Keeps items pointing at the same list handed to setList.
     */
    public void replaceData(List<EldVideoTitleListeBean> items) {
        // Points items at the new list and hands the same list to setList, which redraws all rows.
        this.items = items;
        this.setList(items);
    }
    /**
     * Has to be set before unselected rows are tapped, since the click handler calls it directly.
     */
    public void setOnSelectListener(OnVideoClickListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the tapped bean and its adapter position at tap time.
     */
    public interface OnVideoClickListener {
        void onVideoClick(EldVideoTitleListeBean videoTitleListeBean, int position);
    }
}
