/*
 * Shows CommonVO entries as full-width cover cards in a refreshable RecyclerView. The constructor
 * fixes one card width and height from the screen width. onBindViewHolder applies that size with
 * margins, sets the name and cover, and shows the bottom spacer only on the last card. A tap on
 * the cover opens TestFullScreenActivity as a "VIDEO_CLIPS" launch, but only when the entry has a
 * titleId. Holders built by onCreateViewHolder look up their views, while holders from
 * getViewHolder keep every view field null.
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
import app.util.ImageLoader;

import java.util.List;

public class SpotAdapter extends BaseRecyclerAdapter<SpotAdapter.SimpleAdapterViewHolder> {
    public int itemWidth, itemHeight;
    public Context context;
    public List<CommonVO> items;

    public SpotAdapter(Context context, List<CommonVO> items) {
        this.items = items;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException. The width is
        // the screen width minus 15dp on each side; for example, a 1080px screen at density 3
        // gives 1080 - 2 * 45 = 990px.
        itemWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 2 * AndroidUtils.dpToPx(context, 15.0F);
        int maxWidth = itemWidth;
        // item height follows a fixed aspect ratio of the item width
        int maxHeight = (int) (maxWidth * 0.5753623f);
        // Tracing the 990px example: 990 * 0.5753623 ≈ 569.6, and the int cast truncates it to
        // 569px.
        itemHeight = maxHeight;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips the findViewById calls, so every view field of this holder stays
        // null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean header) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot, parent, false);
        return new SimpleAdapterViewHolder(root, true);
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        // Holders are recycled, so the spacer must be hidden again for every position except the
        // last.
        if (position == items.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        // The 15dp left and right margins match the 2 * 15dp taken off in the constructor, so card
        // plus margins spans the screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        params.leftMargin = AndroidUtils.dpToPx(context, 15.0F);
        params.rightMargin = AndroidUtils.dpToPx(context, 15.0F);
        params.topMargin = AndroidUtils.dpToPx(context, 16.0F);

        CommonVO item = items.get(position);
        holder.nameView.setText(item.focusName);
        holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.rootLayout.setLayoutParams(params);
        holder.imageLabel.setText(item.focusName);
        ImageLoader.loadCoverWithTextStyle(context, holder.photoView, item.focusCover, holder.imageLabel, holder.coverView);
        // The lambda captures the entry bound here, and a tap does nothing when its titleId is
        // null or empty.
        holder.photoView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(item.titleId)) {
                TestFullScreenActivity.launchByType(context, item.titleId, item.contentId, "VIDEO_CLIPS", item.id);
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returning the position gives each position its own view type, so RecyclerView never
        // reuses a holder across different positions.
        return position;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public View bottomView;
        public TextView nameView;
        public ImageView photoView;
        public RelativeLayout rootLayout;
        public TextView imageLabel;
        public View coverView;

        public SimpleAdapterViewHolder(View root, boolean isItem) {
            super(root);
            if (isItem) {
                nameView = root.findViewById(R.id.tv_name);
                photoView = root.findViewById(R.id.img_photo);
                rootLayout = root.findViewById(R.id.rl);
                imageLabel = root.findViewById(R.id.tv_img);
                coverView = root.findViewById(R.id.v_cover);
                bottomView = root.findViewById(R.id.v_bottom);
            }
        }
    }
}
