/*
 * Binds a list of EldHistoryVO entries into history rows, each with a cover, a title and a
 * watched-percentage line, plus a section title above the first row. editMode is set from outside
 * through setEditMode. While it is on, every bound row shows a mask and a checkbox drawn from
 * vo.isSelect, and a tap goes to selectListener instead of opening the video. Outside edit mode a
 * tap starts EldVideoDetailsActivity for that entry. Changes to editMode or isSelect show on
 * screen only after the rows are bound again, because onBindViewHolder is where both are read.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.ui.eld.bean.EldHistoryVO;
import com.bumptech.glide.Glide;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;

import java.util.List;

public class EldHistoryAdapter extends BaseRecyclerAdapter<EldHistoryAdapter.SimpleAdapterViewHolder> {

    /**
     * Held by reference, not copied; getAdapterItemCount and onBindViewHolder read it directly, so
     * a caller that edits it must then notify the adapter.
     */
    public List<EldHistoryVO> dataList;
    public Context context;
    /**
     * Picks which of the two section labels is written into the title view at positions 0 and 1.
     */
    public boolean showToday;
    public OnSelectListener selectListener;

    public boolean editMode = false;

    public EldHistoryAdapter(Context context, List<EldHistoryVO> dataList, boolean showToday) {
        this.dataList = dataList;
        this.context = context;
        this.showToday = showToday;
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup vg, int viewType, boolean header) {
        View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.eld_item_history, vg, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.photoView != null) {
            Glide.with(context).clear(holder.photoView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean header) {

        // Position 0 shows the label and position 1 keeps the same space with INVISIBLE. Every
        // later position removes the title with GONE. Visibility is set on every bind so a rebound
        // holder never keeps an earlier state.
        if (position == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
            if (showToday) {
                holder.titleView.setText("今天");
            } else {
                holder.titleView.setText("更早");
            }
        } else if (position == 1) {
            holder.titleView.setVisibility(View.INVISIBLE);
            if (showToday) {
                holder.titleView.setText("今天");
            } else {
                holder.titleView.setText("更早");
            }
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.search_c));
        holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.search_c));

        if (editMode) {
            holder.maskLayout.setVisibility(View.VISIBLE);
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.maskLayout.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.GONE);
        }

        final EldHistoryVO vo = dataList.get(position);

        // isSelect is read only here, so the checkbox image follows the model only after the row
        // is rebound.
        if (vo.isSelect) {
            holder.selectView.setImageResource(R.mipmap.gl_checkbox_select);
        } else {
            holder.selectView.setImageResource(R.mipmap.gl_checkbox_unselect);
        }
        holder.nameView.setText(vo.titleName);
        holder.recordView.setText("已观看" + vo.percent);
        holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.recordView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadTransversalImage(context, holder.photoView, vo.cover);

        // editMode is read when the tap happens, not at bind time, so toggling it changes tap
        // behaviour at once. The mask and checkbox still need a rebind.
        holder.itemView.setOnClickListener(view -> {
            if (editMode) {
                selectListener.onItemSelected(vo);
            } else {

                // An entry whose contentId is "-1", compared without case, passes "1" as the
                // fourth argument, and every other entry passes "2"; the other arguments are the
                // same in both calls.
                if ("-1".equalsIgnoreCase(vo.contentId)) {
                    EldVideoDetailsActivity.startWithFullShow(context,
                            vo.contentId,
                            vo.titleId,
                            vo.modelType,
                            "1",
                            true,
                            "播放历史",
                            "com.lanvezo.app.ui.eld.EldHistoryActivity");
                } else {
                    EldVideoDetailsActivity.startWithFullShow(context,
                            vo.contentId,
                            vo.titleId,
                            vo.modelType,
                            "2",
                            true,
                            "播放历史",
                            "com.lanvezo.app.ui.eld.EldHistoryActivity");

                }
            }
        });
    }

    /**
     * Only stores the flag; the caller must refresh the list for masks and checkboxes to appear or
     * disappear.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public MyImageView photoView;
        public ImageView selectView;
        public TextView recordView;
        public LinearLayout itemLayout;
        public TextView titleView;
        public RelativeLayout maskLayout;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                nameView = itemView.findViewById(R.id.tv_name);
                photoView = itemView.findViewById(R.id.img_photo);
                selectView = itemView.findViewById(R.id.iv_select);
                recordView = itemView.findViewById(R.id.tv_record);
                titleView = itemView.findViewById(R.id.tv_title);
                itemLayout = itemView.findViewById(R.id.ll_item);
                maskLayout = itemView.findViewById(R.id.rl_history_item_mask);
            }
        }
    }

    public interface OnSelectListener {
        void onItemSelected(EldHistoryVO vo);
    }
}
