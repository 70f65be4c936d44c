/*
 * Renders HistoryEduVO watch-history entries as rows of R.layout.mine_history_item. Each row gets
 * a name color chosen by AppConfig.isModeOne, bold name and progress text, a cover from titleCover
 * or else cover, and a progress bar parsed from percent. Item holders come from
 * onCreateViewHolder; holders from getViewHolder have no child views, which onViewRecycled allows
 * for. A tap sets the last title on CastManager, then opens a screen chosen by mediaType and, for
 * other media, by entryType.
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
import android.widget.ProgressBar;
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

public class MineHistoryAdapter extends BaseRecyclerAdapter<MineHistoryAdapter.SimpleAdapterViewHolder> {

    /**
     * Read by index in onBindViewHolder and sized in getAdapterItemCount. The adapter keeps this
     * reference, so changes show once the adapter is notified.
     */
    public List<HistoryEduVO> historyList;
    public boolean editMode = false;
    public Context context;
    public HistorySelectListener selectListener;

    public MineHistoryAdapter(Context context, List<HistoryEduVO> historyList) {
        this.historyList = historyList;
        this.context = context;
    }

    @Override
    public MineHistoryAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built here pass isItem false, so all their view fields stay null.
        return new MineHistoryAdapter.SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MineHistoryAdapter.SimpleAdapterViewHolder simpleHolder, int position, boolean isItem) {
        // The color is set on every bind so a recycled row does not keep the other mode's color.
        if (AppConfig.isModeOne()) {
            simpleHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            simpleHolder.nameView.setTextColor(context.getResources().getColor(R.color.search_c));
        }

        // position indexes historyList directly, so it must be below getAdapterItemCount.
        HistoryEduVO bean = historyList.get(position);
        simpleHolder.nameView.setText(bean.titleName);
        simpleHolder.titleView.setText(bean.titleName);
        if(!TextUtils.isEmpty(bean.percent)) {
            // Any value containing "100", such as "100%", shows the finished label; anything else
            // is shown after the 观看至 prefix.
            if(bean.percent.contains("100")) {
                simpleHolder.recordView.setText("已看完");
            } else {
                simpleHolder.recordView.setText("观看至" + bean.percent);
            }
            try {
                simpleHolder.progressBar.setVisibility(View.VISIBLE);
                // The percent value ends with a sign character that is cut off before parsing
                int percent = Integer.parseInt(bean.percent.substring(0, bean.percent.length() - 1));
                simpleHolder.progressBar.setProgress(percent);
            }catch (Exception e) {
                e.printStackTrace();
                simpleHolder.progressBar.setVisibility(View.GONE);
            }
        } else {
            simpleHolder.progressBar.setVisibility(View.GONE);
            simpleHolder.recordView.setText("");
        }
        simpleHolder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        simpleHolder.recordView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // Prefers titleCover and falls back to cover when titleCover is null or empty.
        ImageLoader.loadCoverWithTextStyle(context, simpleHolder.photoView, TextUtils.isEmpty(bean.titleCover) ? bean.cover : bean.titleCover,
                simpleHolder.titleView,simpleHolder.backgroundView);
        simpleHolder.itemLayout.setOnClickListener(v -> {
            CastManager.getInstance().setLastTitle("播放历史");
            // Calling equals on the literal means a null mediaType does not throw; it simply falls
            // through to the entryType branch. A "CONTENT" entry opens
            // ThirdPartyClassDetailsActivity by contentId and titleId.
            if("CONTENT".equals(bean.mediaType)) {
                ThirdPartyClassDetailsActivity.startWithTitleAndH5Flag(context,bean.contentId,bean.titleId,false);
            } else {
                // entryType 1 opens CourseUnitActivity with lesson passed in both lesson
                // arguments. Any entryType other than 1, 2 or 3 opens nothing, although the last
                // title has already been set.
                if (bean.entryType == 1) {
                    CourseUnitActivity.start(context, bean.subjectId, bean.titleId, bean.lesson,bean.lesson);
                } else if (bean.entryType == 2) {
                    // entryType is passed as text here, so this call always receives "2".
                    EduFullScreenActivity.launchEdu(context, bean.titleId, bean.subjectId, String.valueOf(bean.entryType),bean.schoolId);
                }else if (bean.entryType == 3){
                    // entryType 3 opens MxmsdetailsActivity with the entry's schoolId and
                    // schoolName along with titleId.
                    MxmsdetailsActivity.startWithTitle(context, bean.schoolId,bean.schoolName,bean.titleId);
                }
            }
        });
    }

    @Override
    public MineHistoryAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_history_item, parent, false);
        return new MineHistoryAdapter.SimpleAdapterViewHolder(view, true);
    }

    @Override
    public void onViewRecycled(@NonNull MineHistoryAdapter.SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.photoView != null) {
            // Holders from getViewHolder have no photoView, so only item rows have their Glide
            // load cleared when recycled.
            Glide.with(context).clear(holder.photoView);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    @Override
    public int getAdapterItemCount() {
        return historyList.size();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView photoView;
        public TextView recordView;
        public TextView titleView;
        public LinearLayout itemLayout;
        public View backgroundView;
        public ProgressBar progressBar;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                nameView = view.findViewById(R.id.tv_name);
                photoView = view.findViewById(R.id.img_photo);
                recordView = view.findViewById(R.id.tv_record);
                titleView = view.findViewById(R.id.tv_img);
                itemLayout = view.findViewById(R.id.ll_item);
                backgroundView = view.findViewById(R.id.h_bg);
                progressBar = view.findViewById(R.id.seek_percent);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnSelectListener(HistorySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface HistorySelectListener{
        void onSelect(HistoryEduVO eventInfo);
    }
}
