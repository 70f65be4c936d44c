/*
 * Shows a user's saved courses in a list and supports either opening a course or picking entries
 * in a select mode. onCreateViewHolder inflates an item layout and builds a holder whose views are
 * looked up; onBindViewHolder then fills that holder from the HistoryEduVO at the same position. A
 * tap either forwards the item to the registered ItemSelectListener or, outside select mode,
 * records a title and opens the course details screen. setEditMode and setOnSelectListener change
 * state that is only read on the next bind or tap, so the caller must refresh the list after
 * switching modes.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.HistoryEduVO;
import com.lanvezo.app.ui.eduactivity.ThirdPartyClassDetailsActivity;
import com.bumptech.glide.Glide;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.ImageLoader;

import java.util.List;

public class CollectEduAdapter extends BaseRecyclerAdapter<CollectEduAdapter.SimpleAdapterViewHolder> {
    /**
     * Receives the tapped item while select mode is on; the adapter itself does not change the
     * item's isSelect flag.
     */
    public interface ItemSelectListener {
        void onItemSelected(HistoryEduVO item);
    }

    private List<HistoryEduVO> items;
    private Context context;
    /**
     * Read both when binding, to show the checkbox, and when tapping, to decide between selecting
     * and opening.
     */
    private boolean selectMode = false;
    private ItemSelectListener selectListener;
    private boolean checkable;

    /**
     * The list is kept by reference, so later changes made by the caller show up on the next bind
     * or count.
     */
    public CollectEduAdapter(Context context, List<HistoryEduVO> items, boolean checkable) {
        this.items = items;
        this.context = context;
        this.checkable = checkable;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built here pass false, so every view field stays null. Only holders from
        // onCreateViewHolder() have their views looked up.
        return new SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isHeader) {

        // The name color follows the app-wide mode from AppConfig and is reapplied on every bind,
        // since holders can be reused.
        if (AppConfig.isModeOne()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.search_c));
        }
        // The select icon is shown only in select mode; its image then reflects the item's
        // isSelect flag below.
        if (selectMode) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        HistoryEduVO item = items.get(position);
        if (item.isSelect) {
            holder.selectImage.setImageResource(R.mipmap.icon_green_select);
        } else {
            holder.selectImage.setImageResource(R.mipmap.icon_course_unselsect);
        }
        holder.nameText.setText(item.titleName);
        holder.imgText.setText(item.titleName);
        // An empty or null percent shows as "0%", so the text reads "已观看0%"; otherwise the stored
        // string is appended as given, e.g. "35%".
        holder.recordText.setText("已观看" + (TextUtils.isEmpty(item.percent) ? "0%" : item.percent));
        holder.nameText.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.recordText.setTypeface(BesApplication.getInstance().getTypefaceBold());

        // The cover falls back to item.cover when titleCover is empty; the title text and
        // background view are passed along for the loader to use with the image.
        ImageLoader.loadCoverWithTextStyle(context, holder.photoImage, (TextUtils.isEmpty(item.titleCover) ? item.cover : item.titleCover), holder.imgText, holder.bgView);
        // The lambda captures this position's item, and rebinding replaces the listener, so a tap
        // always acts on the current item.
        holder.itemLayout.setOnClickListener(v -> {
            if (selectMode) {
                // setOnSelectListener must have been called before select mode is turned on,
                // because the listener is called without a null check.
                selectListener.onItemSelected(item);
            } else {
                // The last title is stored before the details screen starts, so it is already set
                // when that screen opens.
                CastManager.getInstance().setLastTitle("我的收藏");
                ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(context, item.contentId, item.titleId, false);
            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean header) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * Clearing the Glide request on recycle stops a pending load from landing in a holder that
     * will show another item.
     */
    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.photoImage != null) {
            Glide.with(context).clear(holder.photoImage);
        }
    }

    /**
     * Only the flag changes; the checkbox visibility and the tap behaviour follow on the next bind
     * and the next tap.
     */
    public void setEditMode(boolean editMode) {
        this.selectMode = editMode;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public void setOnSelectListener(ItemSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView photoImage;
        ImageView selectImage;
        TextView recordText;
        TextView imgText;
        LinearLayout itemLayout;
        View bgView;

        /**
         * isItem is false for holders from getViewHolder, which leaves every view field null.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                nameText = view.findViewById(R.id.tv_name);
                photoImage = view.findViewById(R.id.img_photo);
                selectImage = view.findViewById(R.id.iv_select);
                recordText = view.findViewById(R.id.tv_record);
                imgText = view.findViewById(R.id.tv_img);
                bgView = view.findViewById(R.id.h_bg);
                itemLayout = view.findViewById(R.id.ll_item);
            }
        }
    }
}
