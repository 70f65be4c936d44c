/*
 * Lists courses as cards with a cover, a title and a selection mark, and on a tap either reports
 * the course to a listener or opens it. With selectMode on, every card shows its select icon and a
 * tap goes to onSelectListener. Otherwise entryType decides the screen: 1 opens
 * CourseUnitActivity, 2 EduFullScreenActivity and 3 MxmsdetailsActivity. entryType also shapes the
 * title text, AppConfig.isModeOne() picks its colour, and covers are cleared with Glide when a
 * holder is recycled.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.CourseVO;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.MxmsdetailsActivity;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.bumptech.glide.Glide;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.ImageLoader;

import java.util.List;

public class CourseAdapter extends BaseRecyclerAdapter<CourseAdapter.SimpleAdapterViewHolder> {
    public Context context;
    public List<CourseVO> courseList;
    public OnCourseSelectListener onSelectListener;
    /**
     * Read on every bind and every tap; setSelectMode() only stores it, so the caller has to
     * notify the adapter before the icons show or hide.
     */
    public boolean selectMode = false;

    @Override
    public CourseAdapter.SimpleAdapterViewHolder getViewHolder(View v) {
        // The holder built here skips its lookups, so all of its view fields are null.
        return new CourseAdapter.SimpleAdapterViewHolder(v, false);
    }

    public CourseAdapter(Context context, List<CourseVO> courseList) {
        this.courseList = courseList;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CourseAdapter.SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        // The colour is picked on each bind, so a change of mode shows only once the rows are
        // bound again.
        if (AppConfig.isModeOne()){
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.search_c));
        }
        if (selectMode) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        CourseVO courseVO = courseList.get(position);

        if (courseVO.isSelect) {
            holder.selectView.setImageResource(R.mipmap.icon_green_select);
        } else {
            holder.selectView.setImageResource(R.mipmap.login_unselect);
        }

        // entryType picks the second title line. For example, titleName "A", grade "G", lesson "L"
        // and schoolName "S" with entryType 3 gives "A\nG-LS", with the school name right after
        // the lesson; any other type shows titleName alone.
        if (courseVO.entryType == 1) {
            holder.titleText.setText(courseVO.titleName + "\n" + courseVO.lesson + "-" + courseVO.unit);
        } else if (courseVO.entryType == 2) {
            holder.titleText.setText(courseVO.titleName + "\n" + courseVO.grade + "-" + courseVO.lesson);
        } else if (courseVO.entryType == 3) {
            holder.titleText.setText(courseVO.titleName + "\n" + courseVO.grade + "-" + courseVO.lesson + courseVO.schoolName);
        } else {
            holder.titleText.setText(courseVO.titleName);
        }

        holder.tagText.setText(courseVO.titleName);
        holder.titleText.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // tagText also carries titleName, and it and bgView are handed to the loader together with
        // the cover.
        ImageLoader.loadCoverWithTextStyle(context, holder.photo, courseVO.titleCover,holder.tagText,holder.bgView);
        // The lambda captures this row's courseVO and is replaced on every bind. In selectMode,
        // onSelectListener must already be set because it is called without a null check.
        holder.itemLayout.setOnClickListener(v -> {
            if (selectMode) {
                onSelectListener.onSelect(courseVO);
            } else {
                // A fixed last title is set on CastManager before navigating; entryType values
                // other than 1, 2 or 3 open nothing.
                CastManager.getInstance().setLastTitle("我的课程");
                if (courseVO.entryType == 1) {
                    CourseUnitActivity.start(context, courseVO.subjectId, courseVO.titleId, courseVO.lesson, courseVO.lesson);
                } else if (courseVO.entryType == 2) {
                    EduFullScreenActivity.launchEdu(context, courseVO.titleId + "", courseVO.subjectId + "", courseVO.entryType + "", courseVO.schoolId);
                } else if (courseVO.entryType == 3) {
                    MxmsdetailsActivity.startWithTitle(context, courseVO.schoolId, courseVO.schoolName, courseVO.titleId);
                }
            }
        });
    }

    @Override
    public CourseAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v;
        // One layout serves every position, whatever viewType is passed.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
        return new CourseAdapter.SimpleAdapterViewHolder(v, true);
    }

    /**
     * Clearing through Glide cancels a pending cover load, so it cannot land on this image after
     * the holder is reused for another course.
     */
    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.photo != null) {
            Glide.with(context).clear(holder.photo);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getAdapterItemCount() {
        return courseList.size();
    }

    public interface OnCourseSelectListener {
        void onSelect(CourseVO courseVO);
    }

    public void setOnSelectListener(OnCourseSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Returns the position unchanged. onCreateViewHolder() ignores the value and always inflates
     * item_course.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }


    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView tagText;
        public View bgView;
        public ImageView photo;

        public ImageView selectView;
        public LinearLayout itemLayout;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Holders created with false skip the lookups and keep every field null.
            // onCreateViewHolder() always passes true.
            if (!isItem)
                return;
            titleText = itemView.findViewById(R.id.tv_name);
            photo = itemView.findViewById(R.id.img_photo);
            selectView = itemView.findViewById(R.id.iv_select);
            tagText=itemView.findViewById(R.id.tv_img);
            bgView=itemView.findViewById(R.id.h_bg);
            itemLayout = itemView.findViewById(R.id.ll_item);

        }

    }
}
