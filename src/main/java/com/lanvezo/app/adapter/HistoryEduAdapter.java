/*
 * Lists course play-history entries, using the same edit-mode and section-header scheme as
 * HistoryAdapter but with education data and destinations. Rows are bound from historyList. In
 * edit mode a tap reports the entry to the selection listener; otherwise it opens a course screen
 * chosen by mediaType and entryType. The header over position 0 reads today or earlier, depending
 * on todayFlag. Mode one switches the name and header text to white.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.HistoryEduVO;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;
import com.lanvezo.app.ui.eduactivity.ThirdPartyClassDetailsActivity;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.bumptech.glide.Glide;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.ImageLoader;

import java.util.List;

public class HistoryEduAdapter extends BaseRecyclerAdapter<HistoryEduAdapter.SimpleAdapterViewHolder> {
    public List<HistoryEduVO> historyList;
    public Context context;
    public HistoryEduItemSelectListener selectListener;
    public boolean editMode = false;
    public boolean todayFlag;

    public interface HistoryEduItemSelectListener {
        void onItemSelected(HistoryEduVO historyVO);
    }

    public HistoryEduAdapter(Context context, List<HistoryEduVO> data, boolean todayFlag) {
        this.historyList = data;
        this.context = context;
        this.todayFlag = todayFlag;
    }


    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built here skip the child view lookups, so their fields stay null;
        // onViewRecycled checks imgPhoto for that reason.
        return new SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean enabled) {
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

        // Both modes set a color here, so a reused row never keeps the other mode's text color.
        if (AppConfig.isModeOne()) {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvName.setTextColor(context.getResources().getColor(R.color.search_c));
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.search_c));
        }


        if (editMode) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        HistoryEduVO vo = historyList.get(position);
        // Only the selected flag picks the icon; there is no palette check in this list.
        if (vo.isSelect) {
            holder.ivSelect.setImageResource(R.mipmap.icon_green_select);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.icon_course_unselsect);
        }

        holder.tvName.setText(vo.titleName);
        holder.tvImg.setText(vo.titleName);
        // An empty or null percent shows 0%, so a null percent gives the watched label followed by
        // 0%.
        holder.tvRecord.setText("已观看" + (TextUtils.isEmpty(vo.percent) ? "0%" : vo.percent));
        holder.tvName.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.tvRecord.setTypeface(BesApplication.getInstance().getTypefaceBold());

        // titleCover wins when it is non-empty; otherwise cover is used.
        String cover = TextUtils.isEmpty(vo.titleCover) ? vo.cover : vo.titleCover;
        ImageLoader.loadCoverWithTextStyle(context, holder.imgPhoto, cover, holder.tvImg, holder.hBg);

        holder.llItem.setOnClickListener(v -> {
            if (editMode) {
                selectListener.onItemSelected(vo);
            } else {
                CastManager.getInstance().setLastTitle("播放历史");
                // CONTENT entries always go to the third-party details screen, whatever their
                // entryType.
                if ("CONTENT".equals(vo.mediaType)) {
                    //第三方内容
                    ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(context, vo.contentId, vo.titleId, false);
                } else {
                    // entryType 1 opens the unit screen with lesson passed for both of the last
                    // two arguments. entryType 2 opens full-screen playback with the type passed
                    // as the string "2". entryType 3 opens the school details. Any other value
                    // does nothing.
                    if (vo.entryType == 1) {
                        CourseUnitActivity.start(context, vo.subjectId, vo.titleId, vo.lesson, vo.lesson);
                    } else if (vo.entryType == 2) {
                        EduFullScreenActivity.launchEdu(context, vo.titleId, vo.subjectId, String.valueOf(vo.entryType), vo.schoolId);
                    } else if (vo.entryType == 3) {
                        MxmsdetailsActivity.startWithTitle(context, vo.schoolId, vo.schoolName, vo.titleId);
                    }
                }
            }

        });
    }


    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean enabled) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_item_history, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }


    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.imgPhoto != null) {
            Glide.with(context).clear(holder.imgPhoto);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only at the same index.
        return position;
    }

    /**
     * This only stores the flag. The select icons show or hide on the next bind, so the caller
     * must refresh the list after calling it.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getAdapterItemCount() {
        return historyList.size();
    }

    public void setOnSelectListener(HistoryEduItemSelectListener selectListener) {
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
            }

        }
    }
}
