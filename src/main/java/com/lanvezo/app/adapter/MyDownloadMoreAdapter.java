/*
 * Binds the list of downloaded videos to swipeable rows. Each row shows a cover, a watch-progress
 * label, the duration, an estimated size and a title, and can be swiped to reveal a delete area.
 * The host supplies a SelectListener before rows are clicked. In select mode a row click goes to
 * that listener; otherwise connectivity decides whether the click opens an online details page or
 * local playback. The items list is held by reference, so removeItem and the caller act on the
 * same list, and setSelectMode only affects rows bound after it is called.
 */
package com.lanvezo.app.adapter;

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

import cn.we.swipe.helper.WeSwipeHelper;
import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.download.DownloadInfoVO;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;

import com.lanvezo.app.download.SizeFormatter;
import app.util.time.DurationFormatter;
import app.util.ImageLoader;

import java.util.List;

public class MyDownloadMoreAdapter extends WeSwipeProxyAdapter<MyDownloadMoreAdapter.RecViewHolder> {
    /**
     * Kept by reference and not copied; removeItem mutates this same list.
     */
    public List<DownloadInfoVO> items;
    public SelectListener listener;
    /**
     * Read at bind time to show the select icon, and at click time to decide whether clicks go to
     * the listener.
     */
    public boolean selectMode = false;
    public Context context;

    public MyDownloadMoreAdapter(Context context, List<DownloadInfoVO> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Out-of-range positions, including -1 from a detached holder, are ignored. A valid removal
     * notifies only that row rather than the whole list.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Only stores the flag and notifies no rows, so visible rows change only once the caller
     * refreshes or rebinds them.
     */
    public void setSelectMode(boolean mode) {
        selectMode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyDownloadMoreAdapter.RecViewHolder holder, int position) {
        DownloadInfoVO itemData = items.get(holder.getAdapterPosition());
        if (selectMode) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        if (itemData.isSelect) {
            holder.selectIcon.setImageResource(R.mipmap.ic_down_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.ic_down_unselect);
        }
        // Play progress is treated as a fraction of the duration; only an exact 0 counts as
        // unwatched.
        Float zero = new Float(0.0F);
        Float one = new Float(0.98F);
        int result1 = zero.compareTo(itemData.getPlayProgress());
        int result = one.compareTo(itemData.getPlayProgress());

        // Watched time in the same unit as the duration, truncated toward zero: a duration of 3600
        // with progress 0.5 gives 1800.
        long res = (long) (itemData.getDuration() * itemData.getPlayProgress());
        if (result1 == 0) {
            holder.isLookText.setText("未观看");
        } else if ((itemData.getDuration() - res) <= 2) {
            holder.isLookText.setText("已看完");
        } else {
            // The percent is rounded. Progress 0.004 gives 0.4, which rounds to 0 and shows the
            // below-1% label; progress 0.5 shows (50%).
            int progress = (Math.round(itemData.getPlayProgress() * 100));
            if (progress < 1) {
                holder.isLookText.setText("观看至" + DurationFormatter.formatHms(res) + "(不足1%)");
            } else {
                holder.isLookText.setText("观看至" + DurationFormatter.formatHms(res) + "(" + (Math.round(itemData.getPlayProgress() * 100)) + "%)");
            }
        }

        holder.timeText.setText(DurationFormatter.formatHms(itemData.getDuration()));

        holder.nameText.setTypeface(BesApplication.getInstance().getTypefaceBold());

        // If either the title or the subtitle is empty, one line shows the title, falling back to
        // the subtitle. Only when both exist is the subtitle shown on the second line.
        if (TextUtils.isEmpty(itemData.getTitleName()) || TextUtils.isEmpty(itemData.getMediaSubTitle())) {
            holder.infoText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(TextUtils.isEmpty(itemData.getTitleName()) ? itemData.getMediaSubTitle() : itemData.getTitleName());
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.nameText.setText(itemData.getTitleName());
            holder.infoText.setText(itemData.getMediaSubTitle());
        }

        // The size is an estimate computed from the duration and the selected quality.
        holder.sizeText.setText(SizeFormatter.estimateSize(itemData.getDuration(), itemData.getSelectedQuality()));
        holder.imgTag.setText(itemData.getTitleName());

        // imgTag already holds the title when the cover loader receives it together with the
        // highlight background.
        ImageLoader.loadCover(context, holder.photo, itemData.getContentCover(), holder.imgTag, holder.highlightBg);

        // itemData is captured at bind time, so a click acts on the item this row was last bound
        // to. With select mode off, connectivity picks the route. Online, the details page opens
        // with the Mine / My Downloads source labels. Offline, the local copy plays in portrait or
        // full-screen form depending on isPortrait.
        holder.itemLayout.setOnClickListener(v -> {
            if (selectMode) {
                listener.onItemSelect(itemData);
            } else if (NetworkUtils.isConnected()){
                NewVideoDetailsActivity.startDetailsByArgs(context, itemData.getContentId(), itemData.getTitleId(), itemData.getTitleName(), "我的",  "我的下载", MyDownloadActivity.class.getName(), "");
            } else {
                if (itemData.isPortrait()) {
                    NewVideoDetailsActivity.startTiktokDetails(context, itemData.getTitleId(), itemData.getTitleName());
                } else {
                    TestFullScreenActivity.launchLocal(context, itemData.getTitleId(), itemData.getTitleName());
                }
            }
        });
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects removals made after this row
                // was bound and can be handed to removeItem.
                listener.delete(holder.getAdapterPosition(), itemData);
            }
        });
    }

    @NonNull
    @Override
    public MyDownloadMoreAdapter.RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_down_more, parent, false);
        return new RecViewHolder(view);
    }

    /**
     * Both needSwipeLayout() and onScreenView() return itemLayout, and getSwipeWidth() uses the
     * delete area width.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        public LinearLayout itemLayout;
        public LinearLayout deleteLayout;
        public View highlightBg;
        public ImageView photo;
        public TextView imgTag;
        public TextView timeText;
        public TextView nameText;
        public TextView infoText;
        public TextView sizeText;
        public TextView isLookText;
        public ImageView selectIcon;

        public RecViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.ll_item);
            highlightBg = view.findViewById(R.id.h_bg);
            selectIcon = view.findViewById(R.id.iv_select);
            photo = view.findViewById(R.id.img_photo);
            imgTag = view.findViewById(R.id.tv_img);
            timeText = view.findViewById(R.id.tv_time);
            nameText = view.findViewById(R.id.tv_name);
            infoText = view.findViewById(R.id.tv_info);
            isLookText = view.findViewById(R.id.tv_is_look);
            sizeText = view.findViewById(R.id.tv_size);
            deleteLayout = view.findViewById(R.id.ll_delete);
        }

        // Swipe distance: the width of the delete area
        @Override
        public float getSwipeWidth() {
            return deleteLayout.getWidth();
        }

        @Override
        public View needSwipeLayout() {
            return itemLayout;
        }

        @Override
        public View onScreenView() {
            return itemLayout;
        }
    }

    /**
     * Implemented by the host screen. onItemSelect receives row clicks in select mode; delete
     * receives taps on the swipe-revealed delete area along with the current adapter position.
     */
    public static interface SelectListener {
        void onItemSelect(DownloadInfoVO dataBean);

        void delete(int position, DownloadInfoVO dataBean);
    }
}
