/*
 * Lists play-history entries with an edit mode for selecting rows. Outside edit mode, a tapped
 * entry opens the matching player, live or article screen. Each adapter holds one section, and
 * todayFlag decides whether the header above position 0 reads today or earlier. Binding reads
 * AppConfig.isModeOne and the application's isFeatureDisabled to choose colors, corner tips and
 * select icons; the material type and live status decide which overlay shows. editMode and the
 * listener are read when a row is tapped, so taps follow the current mode.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.HistoryVO;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.bumptech.glide.Glide;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.GradientUtil;
import app.util.ImageAnimator;
import app.util.ImageLoader;

import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter<HistoryAdapter.SimpleAdapterViewHolder> {
    /**
     * getAdapterItemCount and onBindViewHolder index straight into this list, so any change to it
     * needs an adapter notification before the next layout.
     */
    public List<HistoryVO> historyList;
    public Context context;
    public HistoryItemSelectListener selectListener;
    /**
     * Read on every bind and every tap. setEditMode only stores it, so the select icons show or
     * hide on the next bind, after the caller refreshes the list.
     */
    public boolean editMode = false;
    public boolean todayFlag;

    public interface HistoryItemSelectListener {
        void onItemSelected(HistoryVO historyVO);
    }

    public HistoryAdapter(Context context, List<HistoryVO> data, boolean todayFlag) {
        this.historyList = data;
        this.context = context;
        this.todayFlag = todayFlag;
    }


    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view,false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean enabled) {
        // Position 0 carries the section header. The whole adapter is one section, so no other row
        // shows it.
        if (position == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            if (todayFlag) {
                holder.tvTitle.setText("今天");
            } else {
                holder.tvTitle.setText("更早");
            }
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }

        // Outside mode one, the name and header take the search_c color; in mode one no text color
        // is set here.
        if (!AppConfig.isModeOne()){
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.search_c));
            holder.tvTitle.setTextColor(ContextCompat.getColor(context,R.color.search_c));
        }


        if (editMode) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        HistoryVO vo = historyList.get(position);
        // The corner tip shows only in mode one, and only when the mark name and all three colors
        // are non-empty. For example, a missing nameColor hides the tip even when a name is
        // present.
        if (AppConfig.isModeOne()){
            if (!TextUtils.isEmpty(vo.cornerMarkName)){
                if (!TextUtils.isEmpty(vo.leftBgColour) && !TextUtils.isEmpty(vo.rightBgColour) && !TextUtils.isEmpty(vo.nameColor)){
                    GradientUtil.applyTopCornerGradient(vo.leftBgColour,vo.rightBgColour,vo.nameColor,vo.cornerMarkName,8.0F,holder.tvTip);
                    holder.tvTip.setVisibility(View.VISIBLE);
                }else {
                    holder.tvTip.setVisibility(View.GONE);
                }


            }else {
                holder.tvTip.setVisibility(View.GONE);
            }
        }else {
            holder.tvTip.setVisibility(View.GONE);
        }


        // Selected rows always use the same icon; the unselected icon depends on
        // isFeatureDisabled.
        if (vo.isSelect) {
            holder.ivSelect.setImageResource(R.mipmap.ic_down_select);
        } else {
            if (BesApplication.getInstance().isFeatureDisabled()){
                holder.ivSelect.setImageResource(R.mipmap.ic_down_unselect);
            }else {
                holder.ivSelect.setImageResource(R.mipmap.delunselectbg_white);
            }
        }

        holder.tvName.setText(vo.titleName);
        holder.tvImg.setText(vo.titleName);
        // percent is appended as it is, with no default when it is empty. The progress line is
        // visible only for material type 1.
        holder.tvRecord.setText("已观看" + vo.percent + "");
        if (vo.materialType == 1) {
            holder.tvRecord.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecord.setVisibility(View.GONE);
        }
        final int materialType = vo.materialType;
        holder.tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.tvRecord.setTypeface(BesApplication.getInstance().getTypefaceBold());

        ImageLoader.loadCoverWithTextStyle(context, holder.imgPhoto, vo.cover, holder.tvImg, holder.hBg);
        // For material type 3, the live status picks one overlay. Status 0 shows rlVod. Status 1
        // shows rlLive and starts the animation on ivAnimLeft. Status 2 shows rlEnd with the
        // not-started label, and any other value shows rlEnd with the ended label. Other material
        // types hide all three overlays.
        if (materialType == 3) {
            if (vo.status == 0) {
                holder.rlLive.setVisibility(View.GONE);
                holder.rlVod.setVisibility(View.VISIBLE);
                holder.rlEnd.setVisibility(View.GONE);
            } else if (vo.status == 1) {
                holder.rlLive.setVisibility(View.VISIBLE);
                holder.rlVod.setVisibility(View.GONE);
                holder.rlEnd.setVisibility(View.GONE);
                ImageAnimator.startAnimation(holder.ivAnimLeft);
            } else if (vo.status == 2) {
                holder.rlLive.setVisibility(View.GONE);
                holder.rlVod.setVisibility(View.GONE);
                holder.rlEnd.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("直播未开始");
            } else {
                holder.rlLive.setVisibility(View.GONE);
                holder.rlVod.setVisibility(View.GONE);
                holder.rlEnd.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("直播已结束");
            }
        } else {
            holder.rlLive.setVisibility(View.GONE);
            holder.rlVod.setVisibility(View.GONE);
            holder.rlEnd.setVisibility(View.GONE);
        }

        holder.llItem.setOnClickListener(v -> {
            if (editMode) {
                selectListener.onItemSelected(vo);
            } else {
                // This is set before the type checks, so it is set even when no branch below
                // matches the material type.
                CastManager.getInstance().setLastTitle("播放历史");
                String titleAppId = vo.titleAppId;
                // titleAppId wins when it is non-empty. For example, titleAppId "" and titleId
                // "T1" give targetId "T1".
                String targetId = TextUtils.isEmpty(titleAppId) ? vo.titleId : titleAppId;
                if (materialType == 1) {
                    // Clips open with type 2 and other videos with type 1. Mode one opens
                    // NewVideoDetailsActivity and other modes open ChildNewVideoDetailsActivity,
                    // with the same arguments.
                    if (!TextUtils.isEmpty(vo.mediaType) && "VIDEO_CLIPS".equalsIgnoreCase(vo.mediaType)) {
                        if (AppConfig.isModeOne()){
                            NewVideoDetailsActivity.startLiveDetails(context, 2, vo.contentId, targetId, vo.titleName, "我的", "播放历史", "com.lanvezo.app.ui.HistoryActivity", "");
                        }else {
                            ChildNewVideoDetailsActivity.startSingleOrDetailsWithType(context, 2, vo.contentId, targetId, vo.titleName, "我的", "播放历史", "com.lanvezo.app.ui.HistoryActivity", "");
                        }
                    } else {
                        if (AppConfig.isModeOne()){
                            NewVideoDetailsActivity.startLiveDetails(context, 1, vo.contentId, targetId, vo.titleName, "我的", "播放历史", "com.lanvezo.app.ui.HistoryActivity", "");
                        }else {
                            ChildNewVideoDetailsActivity.startSingleOrDetailsWithType(context, 1, vo.contentId, targetId, vo.titleName, "我的", "播放历史", "com.lanvezo.app.ui.HistoryActivity", "");
                        }
                    }
                } else if (materialType == 3) {
                    // Layout 1 opens the portrait live screen; any other layout opens
                    // ExoSportsDateLiveActivity with the flow id. Material types other than 1, 2
                    // and 3 do nothing on tap.
                    if (vo.layout == 1) {
                        PortraitLiveActivity.startPortraitLive(context, vo.liveId, 28);
                    } else {
                        ExoSportsDateLiveActivity.startLiveWithFlow(context, vo.liveId, vo.flowId, 28);
                    }
                } else if (materialType == 2) {
                    PgcNoteDetailActivity.start(context, vo.articleId);
                }
            }

        });
    }


    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean enabled) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        // Passing itemFlag true runs the child view lookups. Holders from getViewHolder skip them
        // and keep null fields.
        return new SimpleAdapterViewHolder(view,true);
    }



    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        // imgPhoto is null for holders built by getViewHolder. For item rows, the Glide request on
        // the cover is cleared so a reused view does not keep the old image.
        if (holder.imgPhoto != null) {
            Glide.with(context).clear(holder.imgPhoto);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getAdapterItemCount() {
        return historyList.size();
    }

    public void setOnSelectListener(HistoryItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView imgPhoto;
        public ImageView ivSelect;
        public TextView tvRecord;
        public TextView tvImg;
        public View hBg;
        public TextView tvTitle;
        public LinearLayout llItem;
        public RelativeLayout rlLive;
        public RelativeLayout rlVod;
        public RelativeLayout rlEnd;
        public TextView tvStatus;
        public ImageView ivAnimLeft;
        public TextView tvTip;

        public SimpleAdapterViewHolder(View view, boolean itemFlag) {
            super(view);
            if (itemFlag) {
                tvName = itemView.findViewById(R.id.tv_name);
                imgPhoto = itemView.findViewById(R.id.img_photo);
                ivSelect = itemView.findViewById(R.id.iv_select);
                tvRecord = itemView.findViewById(R.id.tv_record);
                tvImg = itemView.findViewById(R.id.tv_img);
                hBg = itemView.findViewById(R.id.h_bg);
                tvTitle = itemView.findViewById(R.id.tv_title);
                llItem = itemView.findViewById(R.id.ll_item);
                tvTip = itemView.findViewById(R.id.tv_tip);
                rlLive = itemView.findViewById(R.id.rl_live);
                rlVod = itemView.findViewById(R.id.rl_vod);
                rlEnd = itemView.findViewById(R.id.rl_end);
                tvStatus = itemView.findViewById(R.id.tv_status);
                ivAnimLeft = itemView.findViewById(R.id.iv_anim_left);
            }

        }
    }
}
