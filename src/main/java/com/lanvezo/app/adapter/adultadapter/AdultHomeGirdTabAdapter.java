/*
 * Binds a list of AdultData entries into fixed-size 16:9 tiles, each showing a landscape poster,
 * an optional gradient corner mark, a title and, when the adapter is built with showSubtitle, a
 * subtitle. The tile size is computed once in the constructor from the screen width and reused by
 * every bind. onCreateViewHolder inflates one row layout, and ViewHolder resolves its views once.
 * onBindViewHolder fills those views and wires a tap that forwards non-blank items to the
 * OnItemClickListener. setData swaps the backing list and redraws every tile.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.CornerMarkVo;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

public class AdultHomeGirdTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<AdultData> data;
    private Context context;
    private OnItemClickListener listener;
    private int itemWidth;
    private int itemHeight;
    /**
     * When false, the subtitle is always hidden and the title gets two lines; when true, the
     * title's line count depends on which texts the item has.
     */
    private boolean showSubtitle;

    public AdultHomeGirdTabAdapter(List<AdultData> data, Context context, boolean showSubtitle, OnItemClickListener listener) {
        this.data = data;
        this.context = context;
        // Half of the screen width left after subtracting the dp_56 dimension. For example, a 1080
        // px screen with that dimension at 168 px gives (1080 - 168) / 2 = 456 px.
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_56)) / 2F);
        // A 16:9 height, truncated by the int cast: 456 * 9 / 16 = 256.5 becomes 256.
        itemHeight = (int) (itemWidth * 9.0f / 16);
        this.listener = listener;
        this.showSubtitle = showSubtitle;
    }

    @Override
    public int getItemCount() {
        // data must be non-null. The field holds the caller's list itself, so later edits to that
        // list appear only after a notify call.
        return data.size();
    }

    public void setData(List<AdultData> data) {
        this.data = data;
        // Redraws every tile, since no diff is computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AdultData item = data.get(position);
        // onCreateViewHolder only ever creates this ViewHolder, so this branch runs for every
        // bind.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ImageView photo = viewHolder.photo;
            TextView marker = viewHolder.marker;
            TextView title = viewHolder.title;
            TextView subtitle = viewHolder.subtitle;
            RelativeLayout container = viewHolder.container;
            // Alternates alignment by index. Position 0 gives (0 + 1) % 2 = 1, so LEFT; position 1
            // gives 0, so RIGHT; position 2 gives LEFT again.
            viewHolder.exposureLayout.setGravity((position + 1) % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT);
            bindCornerMark(item.getCornerMarkVo(), marker);
            // Reapplied on every bind so that recycled tiles also carry the constructor's pixel
            // size.
            setItemSize(container, itemWidth, itemHeight);
            // A null or empty title becomes "", so the old text of a recycled row is overwritten.
            title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            if (showSubtitle) {
                // With neither text present, the subtitle stays visible but blank, which keeps its
                // space in the row. The title's line count is not touched in this branch.
                if (TextUtils.isEmpty(item.getSubTitle()) && TextUtils.isEmpty(item.getTitle())) {
                    subtitle.setText("");
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    // Only the title is present, so it takes two lines and the subtitle is
                    // removed. Otherwise the subtitle takes the second line and the title gets
                    // one.
                    if (TextUtils.isEmpty(item.getSubTitle())) {
                        title.setLines(2);
                        subtitle.setVisibility(View.GONE);
                    } else {
                        title.setLines(1);
                        subtitle.setVisibility(View.VISIBLE);
                        subtitle.setText(item.getSubTitle());
                    }
                }
            } else {
                title.setLines(2);
                subtitle.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the poster's space in the layout when the item has
            // no image URL.
            if (TextUtils.isEmpty(item.getLandscapePost())) {
                photo.setVisibility(View.INVISIBLE);
            } else {
                photo.setVisibility(View.VISIBLE);
                ImageLoader.loadTransversalPlaceholder(context, photo, item.getLandscapePost());
            }

            // The listener captures item and position from this bind. For a blank item, or when no
            // listener is set, the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !item.isBlank()) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * Shows the mark only when a CornerMarkVo exists and all three colour strings are non-empty;
     * the name text may still be empty. A null object or any missing colour hides the view, so a
     * recycled tile does not keep an old mark.
     */
    private void bindCornerMark(CornerMarkVo cornerMarkVo, TextView markTextView) {
        if (cornerMarkVo != null) {
            if (TextUtils.isEmpty(cornerMarkVo.getBackgroundLeftColor()) || TextUtils.isEmpty(cornerMarkVo.getBackgroundRightColor()) || TextUtils.isEmpty(cornerMarkVo.getNameColor())) {
                markTextView.setVisibility(View.GONE);
            } else {
                GradientUtil.applyTopCornerGradient(
                        cornerMarkVo.getBackgroundLeftColor(),
                        cornerMarkVo.getBackgroundRightColor(),
                        cornerMarkVo.getNameColor(),
                        cornerMarkVo.getCornerMarkName(),
                        8f,
                        markTextView
                );
                markTextView.setVisibility(View.VISIBLE);
            }
        } else {
            markTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds new LinearLayout params with only width and height, so this replaces the container's
     * existing params, including any margins from the layout file.
     */
    private void setItemSize(RelativeLayout container, int width, int hight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, hight);
        container.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the root's layout params are read.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adult_home_three_item, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(AdultData entity, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ExposureLinearLayout exposureLayout;
        ImageView photo;
        TextView marker;
        TextView title;
        TextView subtitle;
        RelativeLayout container;

        /**
         * Each view is found once per holder, so binds do not repeat findViewById lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            exposureLayout = itemView.findViewById(R.id.lin);
            photo = itemView.findViewById(R.id.img_photo);
            marker = itemView.findViewById(R.id.tv_marker);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            container = itemView.findViewById(R.id.rl);
        }
    }
}
