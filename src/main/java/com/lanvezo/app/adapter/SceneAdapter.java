/*
 * Lays out CommonVO videos as cards whose size is worked out once in the constructor from the
 * screen width, each showing a name, a cover image and an overlay tag. Binding applies that size
 * with dp margins and shows a bottom spacer under the last card only. It also makes the cover open
 * a full-screen player when the item has a titleId. setData swaps the list and redraws all rows.
 */
package com.lanvezo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.CommonVO;
import com.lanvezo.app.video.TestFullScreenActivity;

import app.dlna.AndroidUtils;
import app.util.CastManager;
import app.util.ImageLoader;

import java.util.List;

public class SceneAdapter extends BaseRecyclerAdapter<SceneAdapter.SimpleAdapterViewHolder> {

    public Context context;
    public int itemWidth;
    public int itemHeight;
    public List<CommonVO> videos;

    public SceneAdapter(Context context, List<CommonVO> videos) {
        this.videos = videos;
        this.context = context;
        // The context must be an Activity, since it is cast to read the display width; 15dp is
        // taken off each side. On a 1080-pixel-wide screen where 15dp is 45 pixels, itemWidth is
        // 1080 − 90 = 990.
        itemWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 2 * AndroidUtils.dpToPx(context, 15.0F);
        // Height is a fixed fraction of the width, truncated: 990 × 0.5753623 ≈ 569.6, giving 569.
        itemHeight = (int) (itemWidth * 0.5753623f);
    }


    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so none of their view fields are looked up and all
        // stay null.
        SimpleAdapterViewHolder holder = new SimpleAdapterViewHolder(view, false);
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // With an empty list, size − 1 is −1 and no row matches.
        if (position == videos.size() - 1) {
            holder.bottom.setVisibility(View.VISIBLE);
        } else {
            holder.bottom.setVisibility(View.GONE);
        }


        // The side margins match the 15dp removed from the width in the constructor; 16dp
        // separates each card from the one above.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.leftMargin = AndroidUtils.dpToPx(context, 15.0F);
        layoutParams.rightMargin = AndroidUtils.dpToPx(context, 15.0F);
        layoutParams.topMargin = AndroidUtils.dpToPx(context, 16.0F);
        CommonVO vo = videos.get(position);

        holder.name.setText(vo.focusName);
        holder.name.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.container.setLayoutParams(layoutParams);
        holder.imgTag.setText(vo.focusName);
        CommonVO finalVo = vo;
        ImageLoader.loadCoverWithTextStyle(context, holder.photo, vo.focusCover, holder.imgTag, holder.cover);
        holder.photo.setOnClickListener(v -> {
            // A tap does nothing when titleId is null or empty.
            if (!TextUtils.isEmpty(finalVo.titleId)) {
                // Records 成长 as the last title before launching the player for this clip.
                CastManager.getInstance().setLastTitle("成长");
                TestFullScreenActivity.launchByType(context, finalVo.titleId, finalVo.contentId, "VIDEO_CLIPS", finalVo.id, true);

            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View mBaseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
        final SimpleAdapterViewHolder holder = new SimpleAdapterViewHolder(mBaseView, true);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return videos.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }


    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView photo;
        public RelativeLayout container;
        public TextView imgTag;
        public View cover;
        public View bottom;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only holders for data rows look up their child views.
            if (isItem) {
                name = itemView.findViewById(R.id.tv_name);
                photo = itemView.findViewById(R.id.img_photo);
                container = itemView.findViewById(R.id.rl);
                imgTag = itemView.findViewById(R.id.tv_img);
                cover = itemView.findViewById(R.id.v_cover);
                bottom = itemView.findViewById(R.id.v_bottom);
            }
        }

    }



    /** Shows {@code videos} in place of the current rows. */
    public void setData(List<CommonVO> videos) {
        // The new list is held by reference, and every row is re-bound from it.
        this.videos = videos;
        notifyDataSetChanged();
    }
}
