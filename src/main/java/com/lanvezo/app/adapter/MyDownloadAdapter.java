/*
 * Binds a list of DownloadInfoVO entries to swipeable item_my_down rows and routes row clicks to a
 * selection callback or to other screens. A full bind has two modes: state 3 shows a watched
 * summary and a "new" badge, and every other state shows a count badge, a progress bar and status
 * text chosen by state. refreshItem sends a payload, so the three-argument bind updates only the
 * progress, speed and size of that row. A click on a state 3 row stores the row's child count in
 * the application click map and saves that map as JSON under "IS_CLICK". The stored count hides
 * the row's "new" badge until the count grows. setOnSelectListener must be called before rows are
 * clicked, because both click handlers call selectListener directly.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;
import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.alibaba.fastjson.JSON;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.download.DownloadInfoVO;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.download.MyDownloadDetailActivity;
import com.lanvezo.app.ui.download.MyDownloadMorelActivity;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;

import com.lanvezo.app.download.SizeFormatter;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ImageLoader;
import app.util.ProgressDrawableHelper;
import app.util.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyDownloadAdapter extends WeSwipeProxyAdapter<MyDownloadAdapter.RecViewHolder> {

    public Context context;
    public List<DownloadInfoVO> dataList;
    public OnSelectListener selectListener;
    /**
     * Read at bind time for the selection icon's visibility and at click time for routing.
     * setEditMode does not notify the adapter, so the caller must refresh rows to show a change.
     */
    public boolean editMode = false;
    /**
     * Reassigned on each state 3 click to the map returned by getClickMap, so later puts go into
     * that map.
     */
    public Map<String, Integer> seriesCountMap = new HashMap<>();

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public Set<String> selectedIds = new HashSet<>();

    public MyDownloadAdapter(Context context, List<DownloadInfoVO> list) {
        this.dataList = list;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so after removeItem each later row takes a new id.
        return position;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_down, parent, false));
    }

    /**
     * The payload 1 makes the payloads list non-empty, which sends the row down the partial-update
     * branch of the three-argument onBindViewHolder instead of a full rebind.
     */
    public void refreshItem(List<DownloadInfoVO> list, int position) {
        this.dataList = list;
        notifyItemChanged(position, 1);
    }


    /**
     * Positions outside the list are ignored, including -1 (RecyclerView.NO_POSITION).
     */
    public void removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument. The two are the
        // same during a normal bind.
        final DownloadInfoVO info = dataList.get(holder.getAdapterPosition());
        // Counts the child entries whose play progress is exactly 0.0f. It is used only when there
        // is more than one child.
        int number = 0;
        if (editMode) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // The icon image follows isSelect even when the icon is hidden, so it is already correct
        // when edit mode turns on.
        if (info.isSelect) {
            holder.ivSelect.setImageResource(R.mipmap.delselectbg);
        } else {
            holder.ivSelect.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.delunselectbg : R.mipmap.delunselectbg_white);
        }

        // The title falls back to the media subtitle when it is empty. The cover falls back from
        // the title cover to the content cover in the same way.
        holder.tvImg.setText(TextUtils.isEmpty(info.getTitleName()) ? info.getMediaSubTitle() : info.getTitleName());
        holder.tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        String coverImg = TextUtils.isEmpty(info.getTitleCover()) ? info.getContentCover() : info.getTitleCover();
        ImageLoader.loadCoverWithTextStyle(context, holder.imgPhoto, coverImg, holder.tvImg, holder.hBg);
        // 已完成：下载数量有新增时显示新角标
        if (info.getState() == 3) {
            holder.llStatusInfo.setVisibility(View.GONE);
            // The badge is hidden when the stored click count for this series is at least the
            // current child count. For example, a stored count of 3 with 3 children hides it, and
            // a fourth download shows it again.
            if (BesApplication.getInstance().getClickMap().containsKey(info.getSeriesId()) && BesApplication.getInstance().getClickMap().get(info.getSeriesId()) >= info.getDownloadInfoVOList().size()) {
                holder.tvTotal.setVisibility(View.GONE);
            } else {
                holder.tvTotal.setVisibility(View.VISIBLE);
                holder.tvTotal.setText("");
                holder.tvTotal.setBackgroundResource(R.mipmap.ic_down_new);
            }
            // For more than one child, the text shows the video count plus any unwatched count.
            // For example, 5 children with 2 at progress 0 gives "5个视频/2个未观看".
            if (info.getDownloadInfoVOList().size() > 1) {
                for (DownloadInfoVO vo : info.getDownloadInfoVOList()) {
                    // Float.equals compares exactly, so -0.0f and tiny positive progress values do
                    // not count as unwatched.
                    if (new Float(0.0f).equals(vo.getPlayProgress())) {
                        number++;
                    }
                }
                if (number == 0) {
                    holder.tvSpeed.setText(info.getDownloadInfoVOList().size() + "个视频");
                } else {
                    holder.tvSpeed.setText(info.getDownloadInfoVOList().size() + "个视频/" + number + "个未观看");
                }

            } else {
                // With one or no children, the watched state comes from the first child for
                // program type 1 with a non-empty list, and from the entry itself otherwise.
                boolean isUnPlay;
                long playPosition = 0;
                long time = 0;
                int percent = 0;
                if (info.getProgramType() == 1 && !CollectionUtils.isEmpty(info.getDownloadInfoVOList())) {
                    isUnPlay = new Float(0.0f).equals(info.getDownloadInfoVOList().get(0).getPlayProgress());
                    // The position played is duration times progress, truncated toward zero. For
                    // example, duration 600 and progress 0.5 give playPosition 300, time 300 and
                    // percent 50, which shows "已观看50%".
                    playPosition = (long) (info.getDownloadInfoVOList().get(0).getDuration() * info.getDownloadInfoVOList().get(0).getPlayProgress());
                    time = info.getDownloadInfoVOList().get(0).getDuration() - playPosition;
                    percent = Math.round(info.getDownloadInfoVOList().get(0).getPlayProgress() * 100);
                } else {
                    isUnPlay = new Float(0.0f).equals(info.getPlayProgress());
                    playPosition = (long) (info.getDuration() * info.getPlayProgress());
                    time = info.getDuration() - playPosition;
                    percent = Math.round(info.getPlayProgress() * 100);
                }
                if (isUnPlay) {
                    holder.tvSpeed.setText("未观看");
                } else if (time <= 2) {
                    holder.tvSpeed.setText("已看完");
                } else if (percent < 1) {
                    holder.tvSpeed.setText("观看不足1%");
                } else {
                    holder.tvSpeed.setText("已观看" + percent + "%");
                }
            }
            holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
            // Program types other than 1, 2 and 3 leave tvDownStatus with whatever text the
            // recycled view already had.
            if (info.getProgramType() == 1) {
                if (info.isSeries()) {
                    holder.tvDownStatus.setText(info.getContentName() + " " + info.getSeriesName());
                } else {
                    holder.tvDownStatus.setText(info.getContentName());
                }
            } else if (info.getProgramType() == 2) {
                holder.tvDownStatus.setText(info.getTitleName());
            } else if (info.getProgramType() == 3) {
                holder.tvDownStatus.setText(TextUtils.isEmpty(info.getContentName()) ? info.getTitleName() : info.getContentName());
            }
            // Program type 1 sizes the row from getDurationCout, and the other types from
            // getDuration.
            if (info.getProgramType() == 1) {
                holder.tvSize.setText(SizeFormatter.estimateSize(info.getDurationCout(), info.getSelectedQuality()));
            } else {
                holder.tvSize.setText(SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            }
        } else {
            // Any state except 3 takes this branch, which shows the status area and a child-count
            // badge.
            holder.llStatusInfo.setVisibility(View.VISIBLE);
            holder.tvTotal.setVisibility(View.VISIBLE);
            // Counts below 10 use the small red dot and larger counts use the wider background.
            // The text caps at "99+" from 100, so 9 shows "9" and 150 shows "99+".
            if (info.getDownloadInfoVOList().size() < 10) {
                holder.tvTotal.setBackgroundResource(R.drawable.shape_point_red);
            } else {
                holder.tvTotal.setBackgroundResource(R.drawable.shap_downloadnum);
            }

            if (info.getDownloadInfoVOList().size() >= 100) {
                holder.tvTotal.setText("99+");
            } else {
                holder.tvTotal.setText(info.getDownloadInfoVOList().size() + "");
            }
            // The progress is scaled by 100 and truncated by the int cast, so 0.425 sets the bar
            // to 42.
            holder.seekPercent.setProgress((int) (info.getProgress() * 100));
            holder.tvSize.setText(SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            if (info.getProgramType() == 1) {
                if (!TextUtils.isEmpty(info.getTitleName()) && !TextUtils.isEmpty(info.getMediaSubTitle())) {
                    holder.tvName.setText(info.getTitleName());
                } else {
                    holder.tvName.setText(TextUtils.isEmpty(info.getTitleName()) ? info.getMediaSubTitle() : info.getTitleName());
                }
            }
            if (info.getProgramType() == 2) {
                holder.tvName.setText(info.getTitleName());
            }
            if (info.getProgramType() == 3) {
                holder.tvName.setText(TextUtils.isEmpty(info.getContentName()) ? info.getTitleName() : info.getContentName());
            }
            // States 4 and -1 show the same text, icon and drawable. State 1 sets no progress
            // drawable. States with no case leave the text from the previous bind of this view.
            switch (info.getState()) {
                case 2:
                    holder.tvDownStatus.setText("正在下载");
                    // Prefers the prepared speed string. When it is null, it formats the raw speed
                    // in bytes and appends "/s".
                    holder.tvSpeed.setText(info.getSpeedStr() == null ? (SizeFormatter.formatBytes(info.getSpeed()) + "/s") : info.getSpeedStr());
                    holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
                    int p_downloading;
                    if (BesApplication.getInstance().isFeatureDisabled()) {
                        p_downloading = R.drawable.bg_progress_down_night;
                    } else {
                        p_downloading = R.drawable.bg_progress_down;
                    }
                    new ProgressDrawableHelper(context, holder.seekPercent, p_downloading).apply();
                    break;
                case 1:
                    holder.tvDownStatus.setText("正在下载");
                    holder.tvSpeed.setText("准备下载...");
                    holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
                    holder.imStatus.setImageResource(R.mipmap.ic_down_wait);
                    break;
                case 4:
                    holder.tvDownStatus.setText("正在下载");
                    holder.tvSpeed.setText("等待下载...");
                    holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
                    holder.imStatus.setImageResource(R.mipmap.ic_down_wait);
                    int p_waiting;
                    if (BesApplication.getInstance().isFeatureDisabled()) {
                        p_waiting = R.drawable.bg_progress_down_night;
                    } else {
                        p_waiting = R.drawable.bg_progress_down;
                    }
                    new ProgressDrawableHelper(context, holder.seekPercent, p_waiting).apply();
                    break;
                case -1:
                    holder.tvDownStatus.setText("正在下载");
                    holder.tvSpeed.setText("等待下载...");
                    holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
                    holder.imStatus.setImageResource(R.mipmap.ic_down_wait);
                    int p_none;
                    if (BesApplication.getInstance().isFeatureDisabled()) {
                        p_none = R.drawable.bg_progress_down_night;
                    } else {
                        p_none = R.drawable.bg_progress_down;
                    }
                    new ProgressDrawableHelper(context, holder.seekPercent, p_none).apply();
                    break;
                case 5:
                    holder.tvDownStatus.setText("正在下载");
                    holder.tvSpeed.setText("已暂停");
                    holder.tvSpeed.setTextColor(Color.parseColor("#ED0022"));
                    holder.imStatus.setImageResource(R.mipmap.ic_down_wait);
                    int p_paused;
                    // The paused row uses the stop drawable only when isFeatureDisabled is true,
                    // and the normal drawable otherwise.
                    if (BesApplication.getInstance().isFeatureDisabled()) {
                        p_paused = R.drawable.bg_progress_down_stop;
                    } else {
                        p_paused = R.drawable.bg_progress_down;
                    }
                    new ProgressDrawableHelper(context, holder.seekPercent, p_paused).apply();
                    break;
            }

        }

        // The listener keeps the info from this bind, but it checks editMode when the click
        // happens.
        holder.llItem.setOnClickListener((View) -> {
            if (editMode) {
                selectListener.onSelect(info);
                return;
            }
            CastManager.getInstance().setLastTitle("我的下载");
            if (3 == info.getState()) {
                // 记录已查看的下载数量，用于隐藏新角标
                seriesCountMap = BesApplication.getInstance().getClickMap();
                seriesCountMap.put(info.getSeriesId(), info.getDownloadInfoVOList().size());
                String seriesCountJson = JSON.toJSONString(seriesCountMap);
                AppConfig.store.putString("IS_CLICK", seriesCountJson);
                // A completed entry with children and program type 1 or 3 opens the list screen,
                // using the row's displayed status text as its title.
                if (info.getDownloadInfoVOList().size() > 0 && (info.getProgramType() == 1 || info.getProgramType() == 3)) {
                    MyDownloadMorelActivity.launch(context, holder.tvDownStatus.getText().toString(), info.getSeriesId(), info);
                } else {
                    // Otherwise, when NetworkUtils.isConnected() is true the online details page opens. If
                    // it is false, the local file plays in the portrait or full-screen player.
                    if (NetworkUtils.isConnected()) {
                        // Program type 2 passes getTitleAppid as the second id, and the other
                        // types pass getTitleId.
                        NewVideoDetailsActivity.startDetailsByArgs(context, info.getContentId(), info.getProgramType() == 2 ? info.getTitleAppid() : info.getTitleId(), info.getTitleName(), "我的", "我的下载", MyDownloadActivity.class.getName(), "");

                    } else {
                        if (info.isPortrait()) {
                            NewVideoDetailsActivity.startTiktokDetails(context, info.getTitleId(), info.getTitleName());
                        } else {
                            TestFullScreenActivity.launchLocal(context, info.getTitleId(), info.getTitleName());
                        }
                    }
                }
            } else {
                // Entries in any state except 3 open the detail screen, with the current state
                // passed along.
                MyDownloadDetailActivity.launch(context, info.getContentId(), info.getState(), info);
            }
        });

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. It is -1 while the row is being removed, and
                // removeItem ignores that value.
                int position = holder.getAdapterPosition();

                selectListener.delete(position, info);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final DownloadInfoVO info = dataList.get(holder.getAdapterPosition());
            if (info != null) {
                holder.seekPercent.setProgress((int) (info.getProgress() * 100));
                holder.tvSpeed.setTextColor(Color.parseColor("#8C8C8C"));
                holder.tvSpeed.setText(info.getSpeedStr());
                holder.tvSize.setText(SizeFormatter.estimateSize(info.getDuration(), info.getSelectedQuality()));
            }

        }

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * onSelect handles row taps in edit mode. delete handles taps on the swiped-out delete area
     * and receives the adapter position at click time.
     */
    public interface OnSelectListener {
        void onSelect(DownloadInfoVO info);

        void delete(int position, DownloadInfoVO info);
    }

    /**
     * needSwipeLayout() and onScreenView() both return llItem. getSwipeWidth() returns llDelete's
     * current width, which is 0 before layout.
     */
    public class RecViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {

        public LinearLayout llItem;
        public LinearLayout llStatus;
        public View hBg;
        public ImageView ivSelect;
        public ImageView imgPhoto;
        public TextView tvImg;
        public ImageView imStatus;
        public TextView tvDownStatus;
        public TextView tvTotal;
        public TextView tvName;
        public ProgressBar seekPercent;
        public TextView tvSpeed;
        public TextView tvSize;
        public LinearLayout llDelete;
        public RelativeLayout rlDown;
        public LinearLayout linDownbg;
        public LinearLayout llStatusInfo;

        /**
         * All child views are looked up once here, so each bind reuses these references.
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
            tvDownStatus = (TextView) itemView.findViewById(R.id.tv_down_status);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            seekPercent = (ProgressBar) itemView.findViewById(R.id.seek_percent);
            tvSpeed = (TextView) itemView.findViewById(R.id.tv_speed);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            rlDown = itemView.findViewById(R.id.rl_down);
            linDownbg = itemView.findViewById(R.id.lin_downbg);
            llStatusInfo = itemView.findViewById(R.id.ll_status_info);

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
