/*
 * Binds VideoDramaVO rows for a download list: title and subtitle, duration, cover, an optional
 * corner badge, and a status area chosen from downLoadStatus and the numeric state. A full bind
 * goes through convert(helper, item). The payload overload lets updateItemRange refresh only the
 * progress views of rows that are downloading. The public view fields are reassigned on every
 * bind, so at any time they hold the views of the row bound last, and getCoverImage returns that
 * row's cover. Taps go to the listener set with setOnSelectListener, together with the cover view
 * and the adapter position.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppConfig;
import app.util.DurationFormat;
import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class DownloadVideoAdapter extends BaseQuickAdapter<VideoDramaVO, BaseViewHolder> {

    /**
     * These view fields are shared by all rows and overwritten on each bind; they do not belong to
     * any one row.
     */
    public ImageView coverImage;
    public ProgressBar progressBar;

    public RelativeLayout bottomLayout;
    public LinearLayout downloadLayout, playStateLayout;
    public ImageView playIcon;
    public TextView playStateText;

    public List<VideoDramaVO> items = new ArrayList<>();
    public OnItemClickListener selectListener;

    /**
     * No listener is taken here. The click handler calls selectListener directly, so
     * setOnSelectListener has to be called before rows can be tapped.
     */
    public DownloadVideoAdapter(List<VideoDramaVO> items) {
        super(R.layout.downloadvideoitem, items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoDramaVO item) {
        bottomLayout = helper.itemView.findViewById(R.id.rl_bottom);
        downloadLayout = helper.itemView.findViewById(R.id.lin_downbg);
        playStateLayout = helper.itemView.findViewById(R.id.ll_play_state);
        coverImage = helper.itemView.findViewById(R.id.img_photo);
        playIcon = helper.itemView.findViewById(R.id.iv_play);
        playStateText = helper.itemView.findViewById(R.id.tv_play_state);
        TextView tvCount = helper.itemView.findViewById(R.id.tv_count);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);

        View vStart = helper.itemView.findViewById(R.id.v_start);
        TextView tv_img = helper.itemView.findViewById(R.id.tv_img);
        View h_bg = helper.itemView.findViewById(R.id.h_bg);
        TextView tvTip = helper.itemView.findViewById(R.id.tv_tip);
        progressBar = helper.itemView.findViewById(R.id.pg_seek_percent);
        // The badge shows only when the corner mark name and all three colours are non-empty.
        // Every other case hides it, so a recycled row never keeps a stale badge.
        if (!TextUtils.isEmpty(item.cornerMarkName)) {
            if (!TextUtils.isEmpty(item.leftBgColour)
                    && !TextUtils.isEmpty(item.rightBgColour)
                    && !TextUtils.isEmpty(item.nameColor)) {
                // Draws the left-to-right colour gradient behind the badge text in the given name
                // colour.
                GradientUtil.applyTopCornerGradient(item.leftBgColour,
                        item.rightBgColour, item.nameColor, item.cornerMarkName, 8.0F, tvTip);
                tvTip.setVisibility(View.VISIBLE);
            }else {
                tvTip.setVisibility(View.GONE);
            }
        }else {
            tvTip.setVisibility(View.GONE);
        }

        // Outside mode one, the title and subtitle get fixed greys; in mode one their colours are
        // left as they are.
        if (!AppConfig.isModeOne()){
            tvCount.setTextColor(Color.parseColor("#333333"));
            tvName.setTextColor(Color.parseColor("#666666"));
        }
        // Only the first row shows the leading spacer view.
        if (helper.getAdapterPosition() == 0) {
            vStart.setVisibility(View.VISIBLE);
        } else {
            vStart.setVisibility(View.GONE);
        }
        // The two text blocks share the space. If both texts are present, each is limited to one
        // line. If only the title is present, the title may wrap to two lines. If only the
        // subtitle is present, the subtitle may wrap to two lines.
        if (!TextUtils.isEmpty(item.mediaSubTitle)) {
            tvCount.setMaxLines(1);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.mediaSubTitle);
        } else {
            tvCount.setMaxLines(2);
            tvName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.mediaName)) {
            tvName.setMaxLines(1);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(item.mediaName);
        } else {
            tvName.setMaxLines(2);
            tvCount.setVisibility(View.GONE);
        }
        // The title text is also handed, with h_bg, to loadCoverWithTextStyle alongside the cover
        // image.
        tv_img.setText(item.mediaName);
        tvTime.setText(DurationFormat.formatDurationInt(item.duration));
        tvCount.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        tvTime.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadCoverWithTextStyle(getContext(), coverImage, item.mediaCover
                , tv_img, h_bg);

        // Resets the defaults before choosing a status: status area shown, progress bar and bottom
        // layout hidden. A recycled row then starts from a known state.
        playStateLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // A downLoadStatus of 0 wins over state. The row shows the error icon and a fixed grey
        // label, whatever state holds.
        if (item.downLoadStatus==0){
            downloadLayout.setVisibility(View.VISIBLE);
            playStateLayout.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.mipmap.ic_down_err);
            playStateText.setText("\u65e0\u6cd5\u4e0b\u8f7d");
            playStateText.setTextColor(Color.parseColor("#8C8C8C"));
        }else {
            // Every status other than 0 uses this lighter grey for its label.
            playStateText.setTextColor(Color.parseColor("#AFAFAF"));
            // -1, 4 and 5 show as waiting, 2 as downloading, 3 as finished
            switch (item.state) {
                case -1:
                case 5:
                case 4:
                    playStateLayout.setVisibility(View.VISIBLE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.mipmap.ic_down_wait);
                    playStateText.setText("\u7b49\u5f85\u4e2d");
                    break;
                // Only a downloading row shows the progress bar.
                case 2:
                    progressBar.setVisibility(View.VISIBLE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.mipmap.ic_loading);
                    playStateText.setText("\u4e0b\u8f7d\u4e2d");
                    // percent is taken as a fraction and truncated after scaling. For example,
                    // 0.375 becomes 37.
                    progressBar.setProgress((int)(item.percent * 100));
                    break;
                case 3:
                    downloadLayout.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.mipmap.ic_down_finish);
                    playStateText.setText("\u5df2\u5b8c\u6210");
                    break;
                // Any other state value hides both status areas and shows the bottom layout
                // instead.
                default:
                    playStateLayout.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
            }

        }


        // The position is read when the tap happens, not when the row was bound, so it reflects
        // any moves since binding.
        helper.itemView.setOnClickListener(v -> {
            selectListener.onItemClick(helper.getView(R.id.img_photo), item, helper.getAdapterPosition());
        });

    }

    // Partial refresh: only the download progress views are updated
    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoDramaVO item, @NonNull List<?> payloads) {
        // An empty payload list means a full rebind, as does a row that is not downloading. For a
        // downloading row a payload only refreshes the progress views.
        if (payloads.isEmpty() || (item != null && (item.downLoadStatus == 0 || item.state != 2))) {
            // A full bind covers an empty payload list and any row that cannot download or is not
            // in state 2, so only rows still downloading take the light path.
            convert(helper, item);
        } else {
            // The views are looked up again from this holder, because the shared fields may point
            // at another row's views.
            progressBar = helper.itemView.findViewById(R.id.pg_seek_percent);
            downloadLayout = helper.itemView.findViewById(R.id.lin_downbg);
            playIcon = helper.itemView.findViewById(R.id.iv_play);
            playStateText = helper.itemView.findViewById(R.id.tv_play_state);
            // Re-applies the downloading icon, label and progress exactly as the full bind does
            // for state 2, leaving the other views untouched.
            if (item != null) {
                progressBar.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.mipmap.ic_loading);
                playStateText.setText("\u4e0b\u8f7d\u4e2d");
                progressBar.setProgress((int)(item.percent * 100));
            }
        }
    }

    /**
     * Returns the cover view of the row bound most recently, which need not be the row the caller
     * has in mind.
     */
    public ImageView getCoverImage() {
        return coverImage;
    }


    /**
     * Item ids equal positions, so an id follows the slot rather than the video when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the items field is reassigned. The row rebinds in full from the adapter's own data
     * list, since no payload is given.
     */
    public void updateItem(List<VideoDramaVO> items, int postion) {
        this.items = items;
        notifyItemChanged(postion);
        Log.e("fdff", "123.....");
    }

    /**
     * Marks rows from postion to the end with payload 1, so the payload overload handles them. For
     * example, with 10 items and postion 3, rows 3 to 9 are refreshed.
     */
    public void updateItemRange(List<VideoDramaVO> items, int postion) {
        this.items = items;
        notifyItemRangeChanged(postion, items.size() - postion, 1);
    }

    /**
     * setList swaps the adapter's data and redraws all rows; items is kept pointing at the same
     * list.
     */
    public void replaceData(List<VideoDramaVO> items) {
        this.items = items;
        this.setList(items);
        Log.e("fdff", "123");
    }

    public void setOnSelectListener(OnItemClickListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the tapped row's cover view, its bean and the row's position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, VideoDramaVO hostCurriculumVO, int position);
    }
}
