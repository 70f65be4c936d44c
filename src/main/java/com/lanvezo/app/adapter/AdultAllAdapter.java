/*
 * Shows ContentListBean items as fixed-size grid cells, built on the refresh library's
 * BaseRecyclerAdapter. Each cell is a third of the screen width minus 30dp wide and 176dp tall. A
 * cell shows the title, an optional corner tag (an SMG icon or a gradient label) and a cover
 * loaded through ImageLoader. Pending Glide loads are cleared when a holder is recycled. setItems,
 * appendItems and refresh change the list passed to the constructor in place and then notify the
 * RecyclerView. The AdultItemListener receives cover clicks and the start index of each non-empty
 * appended batch. It must be set before binding or appending, since both call it unchecked.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentListBean;
import com.bumptech.glide.Glide;

import app.dlna.AndroidUtils;
import app.util.ScreenUtils;
import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.List;

public class AdultAllAdapter  extends BaseRecyclerAdapter<AdultAllAdapter.SimpleAdapterViewHolder> {
    /**
     * Holders made here, for the library's non-item views, pass isItem false. No child views are
     * looked up, so every field stays null.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }


    public Context context;

    /**
     * New items go after the current last one, and only that range is notified. Example: with 9
     * items, appending 6 inserts positions 9 to 14 and calls onLoadMore2(9). An exception is only
     * printed, and items inserted before it remain in the list.
     */
    public void appendItems(List<ContentListBean> newItems) {
        try {
            int start = items.size();
            items.addAll(start, newItems);
            notifyItemRangeInserted(start, newItems.size());
            if (newItems.size()>0) {
                listener.onLoadMore2(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the constructor's list itself, so any other holder of that list sees it empty too.
     */
    public void refresh() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<ContentListBean> items;

    public int columnWidth;
    public int itemHeight;
    public float gridItemWidth;

    public AdultAllAdapter(Context context, List<ContentListBean> items) {
        this.items = items;
        this.context = context;
        // Example: a 1080px screen at 3x density gives 30dp = 90px, so each column is (1080 - 90)
        // / 3 = 330px. columnWidth and gridItemWidth are computed the same way.
        this.gridItemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30.0F)) / 3;
        this.columnWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30.0F)) / 3;
        Log.e("wwww",columnWidth+"---"+ScreenUtils.getScreenWidth()+"---"+AndroidUtils.dpToPx(context, 30.0F));
        this.itemHeight =  AndroidUtils.dpToPx(context, 176.0F);
    }

    public AdultItemListener listener;
    public void setOnSelectListener(AdultItemListener listener){
        this.listener = listener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The position is returned as the view type, so each position has its own type. A recycled
        // holder is therefore reused only at the same position.
        return position;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position,
                  boolean isItem) {

        holder.gradientView.setVisibility(View.GONE);
        // Both branches set extraView to INVISIBLE. It keeps its layout space but never shows,
        // whatever column the cell is in.
        int headerViewSize = items.size();
        if ((position - headerViewSize) % 3 == 1) {
            holder.extraView.setVisibility(View.INVISIBLE);
        } else {
            holder.extraView.setVisibility(View.INVISIBLE);
        }
        // Fresh LinearLayout params are applied on every bind, fixing the cell at columnWidth by
        // itemHeight.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, itemHeight);
        holder.rootLayout.setLayoutParams(layoutParams);
        ContentListBean item = items.get(position);
        holder.title.setText(item.contentTitle);
        holder.imgText.setText(item.contentTitle);
        holder.title.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // "SMG" shows only the icon. Any other mark shows the gradient label only when all three
        // colours are present. Otherwise neither the icon nor the label is shown.
        if (!TextUtils.isEmpty(item.cornerMarkName)) {
            if (item.cornerMarkName.equals("SMG")) {
                holder.smgIcon.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.leftBgColour) && !TextUtils.isEmpty(item.rightBgColour)&&!TextUtils.isEmpty(item.nameColor)) {
                    GradientUtil.applyTopCornerGradient(item.leftBgColour, item.rightBgColour,item.nameColor, item.cornerMarkName,8.0F, holder.tipText );
                    holder.tipText.setVisibility(View.VISIBLE);
                } else {
                    holder.smgIcon.setVisibility(View.GONE);
                    holder.tipText.setVisibility(View.GONE);
                }
                holder.smgIcon.setVisibility(View.GONE);
            }
        } else {
            holder.smgIcon.setVisibility(View.GONE);
            holder.tipText.setVisibility(View.GONE);
        }
        ImageLoader.loadCoverWithTextStyle(context, holder.image, item.contentCover, holder.imgText, holder.background);
        // Only the cover image is clickable, not the whole cell.
        holder.image.setOnClickListener(v -> {
            listener.onItemClick(item);
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View
                inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.adultitem_grid_common, parent,
                        false);
        // isItem true makes the holder look up all its child views.
        return new SimpleAdapterViewHolder(inflate, true);
    }

    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView adultImg = holder.image;
        if (adultImg != null) {
            // Clearing the request cancels a pending load, so an image that arrives late cannot
            // land on the reused view.
            Glide.with(context).clear(adultImg);
        }
    }

    public void setItems(List<ContentListBean> list) {
        try {
            // Calling removeAll with the list itself empties it. If list is the same object as
            // items, it is empty before addAll, so nothing is added back.
            this.items.removeAll(items);
            this.items.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public View background;
        public TextView imgText;
        public RelativeLayout rootLayout;
        public View extraView;
        public ImageView gradientView;
        public ImageView smgIcon;
        public TextView tipText;


        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                title = (TextView) itemView.findViewById(R.id.tv_name);
                image = (ImageView) itemView.findViewById(R.id.img_photo);
                background = itemView.findViewById(R.id.v_bg);
                imgText = (TextView) itemView.findViewById(R.id.tv_img);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
                extraView = itemView.findViewById(R.id.v_yy);
                gradientView = itemView.findViewById(R.id.imagejianbian);
                smgIcon = itemView.findViewById(R.id.iv_smg);
                tipText = itemView.findViewById(R.id.tv_tip);
            }
        }
    }

    /**
     * onLoadMore2 receives the index of the first item of the appended batch.
     */
    public interface AdultItemListener {
        void onItemClick(ContentListBean contentListBean);
        void onLoadMore2(int needScroll);
    }
}
