/*
 * Binds a list of DownloadInfoVO child downloads to swipeable item_my_down_detail rows, each
 * showing duration, title, cover and download progress. Status is chosen in a fixed order: isStop
 * first, then state 5, 2 and 1, with a waiting text for everything else. Paused rows get red text,
 * and active rows show the downloaded and total size estimates. refreshItem sends a payload, and
 * the partial bind then updates progress, speed and size and resets the progress drawable. Clicks
 * go to OnDetailSelectListener: onSelect in edit mode, otherwise onPlay or onResume2, plus delete
 * from the swipe area.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;
import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.download.DownloadInfoVO;

import com.lanvezo.app.download.SizeFormatter;
import app.util.time.DurationFormatter;
import app.util.ImageLoader;
import app.util.ProgressDrawableHelper;

import java.util.List;

public class MyDownloadDetailInfoAdapter extends WeSwipeProxyAdapter<MyDownloadDetailInfoAdapter.RecViewHolder> {

    public Context context;
    public List<DownloadInfoVO> dataList;
    public OnDetailSelectListener selectListener;
    /**
     * Checked at click time to choose between selection and play or resume. setEditMode does not
     * notify the adapter, so the caller must refresh rows.
     */
    public boolean editMode = false;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public MyDownloadDetailInfoAdapter(Context context, List<DownloadInfoVO> list) {
        this.dataList = list;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so later rows take new ids after a removal.
        return position;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_down_detail, parent, false));
    }

    /**
     * The payload 1 sends the row to the partial-update branch of the three-argument
     * onBindViewHolder.
     */
    public void refreshItem(List<DownloadInfoVO> list,int position) {
        this.dataList = list;
        notifyItemChanged(position,1);

    }

    public void removeItem(int position) {

        // Out-of-range positions, including -1 from a row that is being removed, are ignored.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        final DownloadInfoVO info = dataList.get(holder.getAdapterPosition());

        if (editMode) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // The icon follows isSelect even while it is hidden.
        if (info.isSelect) {
            holder.ivSelect.setImageResource(R.mipmap.ic_down_select);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.ic_down_unselect);
        }
        holder.tvTime.setText(DurationFormatter.formatHms(info.getDuration()));
        holder.tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.tvName.setText(TextUtils.isEmpty(info.getTitleName()) ? info.getMediaSubTitle() : info.getTitleName());
        holder.seekPercent.setProgress((int) (info.getProgress() * 100));
        // isStop is tested before the state, so a stopped entry shows as paused whatever its state
        // is.
        if (info.isStop) {
            holder.tvSpeed.setText("已暂停");
            holder.tvSpeed.setTextColor(Color.parseColor("#ED0022"));
            holder.tvSize.setText(SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            int paused;
            if (BesApplication.getInstance().isFeatureDisabled()) {
                paused = R.drawable.bg_progress_down_stop;
            } else {
                paused = R.drawable.bg_progress_down;
            }
            new ProgressDrawableHelper(context, holder.seekPercent, paused).apply();
        } else if (5 == info.getState()) {
            holder.tvSpeed.setText("已暂停");
            holder.tvSpeed.setTextColor(Color.parseColor("#ED0022"));
            holder.tvSize.setText(SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            int paused;
            if (BesApplication.getInstance().isFeatureDisabled()) {
                paused = R.drawable.bg_progress_down_stop;
            } else {
                paused = R.drawable.bg_progress_down;
            }
            new ProgressDrawableHelper(context, holder.seekPercent, paused).apply();
        } else if (2 == info.getState()) {
            holder.tvSpeed.setText(info.getSpeedStr() == null ? (SizeFormatter.formatBytes(info.getSpeed()) + "/s") : info.getSpeedStr());
            holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
            // The downloaded size is estimated from duration times progress. For example, duration
            // 1200 and progress 0.25 give 300, so the text reads estimate(300)/estimate(1200).
            holder.tvSize.setText(SizeFormatter.estimateSize((long) (info.getDuration() * info.getProgress()), info.getSelectedQuality()) + "/" + SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            int downloading;
            if (BesApplication.getInstance().isFeatureDisabled()) {
                downloading = R.drawable.bg_progress_down_night;
            } else {
                downloading = R.drawable.bg_progress_down;
            }
            new ProgressDrawableHelper(context, holder.seekPercent, downloading).apply();
        } else if (1 == info.getState()) {
            holder.tvSpeed.setText("准备下载");
            holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
            holder.tvSize.setText(SizeFormatter.estimateSize((long) (info.getDuration() * info.getProgress()), info.getSelectedQuality()) + "/" + SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            int waiting;
            if (BesApplication.getInstance().isFeatureDisabled()) {
                waiting = R.drawable.bg_progress_down_night;
            } else {
                waiting = R.drawable.bg_progress_down;
            }
            new ProgressDrawableHelper(context, holder.seekPercent, waiting).apply();
        } else {
            holder.tvSpeed.setText("等待缓存...");
            holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
            holder.tvSize.setText(SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            int waiting;
            if (BesApplication.getInstance().isFeatureDisabled()) {
                waiting = R.drawable.bg_progress_down_night;
            } else {
                waiting = R.drawable.bg_progress_down;
            }
            new ProgressDrawableHelper(context, holder.seekPercent, waiting).apply();
        }
        holder.tvImg.setText(TextUtils.isEmpty(info.getTitleName()) ? info.getMediaSubTitle() : info.getTitleName());
        // Only the content cover is used here, with no title-cover fallback.
        String coverImg = info.getContentCover();
        ImageLoader.loadCoverWithTextStyle(context, holder.imgPhoto, coverImg, holder.tvImg, holder.hBg);

        // Edit mode only reports the selection. Otherwise paused items (isStop or state 5) go to
        // onResume2 and the rest go to onPlay. Both receive the adapter position at click time.
        holder.llItem.setOnClickListener((View) -> {

            if (editMode) {
                selectListener.onSelect(info);
            } else {
                if (!info.isStop && 5 != info.getState()) {
                    selectListener.onPlay(holder.getAdapterPosition(), info);
                } else {
                    selectListener.onResume2(holder.getAdapterPosition(), info);
                }
            }

        });

        // Delete reads the adapter position at click time, like play and resume.
        holder.llDelete.setOnClickListener((View) -> selectListener.delete(holder.getAdapterPosition(), info));
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the progress, speed and size are
        // refreshed in place.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final DownloadInfoVO info = dataList.get(holder.getAdapterPosition());
            if (info != null) {
                holder.seekPercent.setProgress((int) (info.getProgress() * 100));
                // The speed string is set as is, so a null value shows empty text.
                holder.tvSpeed.setText(info.getSpeedStr());
                holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
                holder.tvSize.setText(SizeFormatter.estimateSize((long) (info.getDuration() * info.getProgress()), info.getSelectedQuality()) + "/" + SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
                // bg_progress_down is applied whatever isFeatureDisabled returns, so a partial
                // update replaces the night or stop drawable set by a full bind.
                new ProgressDrawableHelper(context, holder.seekPercent, R.drawable.bg_progress_down).apply();
            }

        }

    }

    public void setOnSelectListener(OnDetailSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * onSelect serves edit mode. onPlay and onResume2 split tapped rows by paused status, and
     * delete comes from the swipe area. The last three receive the adapter position at click time.
     */
    public interface OnDetailSelectListener {
        void onSelect(DownloadInfoVO info);

        void delete(int position, DownloadInfoVO info);

        void onResume2(int position, DownloadInfoVO info);

        void onPlay(int position, DownloadInfoVO info);
    }

    /**
     * needSwipeLayout() and onScreenView() both return llItem. getSwipeWidth() returns llDelete's
     * current width.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {

        public LinearLayout llItem;
        public LinearLayout llStatus;
        public View hBg;
        public ImageView ivSelect;
        public ImageView imgPhoto;
        public TextView tvImg;
        public ImageView imStatus;
        public TextView tvTime;
        public TextView tvName;
        public ProgressBar seekPercent;
        public TextView tvSpeed;
        public TextView tvSize;
        public LinearLayout llDelete;

        /**
         * Child views are looked up once per holder and reused by every bind.
         */
        public RecViewHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);
            hBg = (View) itemView.findViewById(R.id.h_bg);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            imgPhoto = (ImageView) itemView.findViewById(R.id.img_photo);
            tvImg = (TextView) itemView.findViewById(R.id.tv_img);
            imStatus = (ImageView) itemView.findViewById(R.id.im_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            seekPercent = (ProgressBar) itemView.findViewById(R.id.seek_percent);
            tvSpeed = (TextView) itemView.findViewById(R.id.tv_speed);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }

        @Override
        public View needSwipeLayout() {
            return llItem;
        }

        @Override
        public float getSwipeWidth() {
            return llDelete.getWidth();
        }

        @Override
        public View onScreenView() {
            return llItem;
        }
    }
}
