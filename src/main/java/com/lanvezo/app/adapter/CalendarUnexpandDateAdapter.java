/*
 * Shows a row of date cells from PerfromItem values, each with a month label, a day number or
 * today label, and an underline for the selected date. The shared expanded flag controls the top
 * and bottom spacers of every cell; setExpanded changes it and rebinds all rows. Taps report only
 * the cell position to the OnDateClickListener. The adapter itself never changes isSelect, so the
 * caller must update the selection and notify.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.PerfromItem;

import java.util.ArrayList;
import java.util.List;

public class CalendarUnexpandDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<PerfromItem> items = new ArrayList<PerfromItem>();
    public Context context;
    public boolean expanded;
    public OnDateClickListener listener;

    public class CalendarUnexpandDateViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView dayView;
        public View topMargin;
        public View bottomMargin;
        public View rightMargin;
        public ImageView lineView;

        public CalendarUnexpandDateViewHolder(View view) {
            super(view);
            bottomMargin = view.findViewById(R.id.margin_bottom);
            topMargin = view.findViewById(R.id.margin_top);
            rightMargin = view.findViewById(R.id.margin_right);
            timeView = view.findViewById(R.id.tv_time);
            dayView = view.findViewById(R.id.tv_day);
            lineView = view.findViewById(R.id.iv_line);
        }
    }

    public CalendarUnexpandDateAdapter(Context context, List<PerfromItem> items, boolean expanded, OnDateClickListener listener) {
        this.items = items;
        this.context = context;
        this.expanded = expanded;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a cell's holder is never reused at another
        // position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CalendarUnexpandDateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_un_expand_date_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PerfromItem bean = items.get(position);
        if (holder instanceof CalendarUnexpandDateViewHolder) {
            CalendarUnexpandDateViewHolder vh = (CalendarUnexpandDateViewHolder) holder;
            vh.topMargin.setVisibility(expanded ? View.VISIBLE : View.GONE);
            vh.bottomMargin.setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The last cell drops its right spacer so no gap trails the final date; with a single
            // item, that cell has none.
            vh.rightMargin.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            // INVISIBLE keeps the underline's space in unselected cells, so selected and
            // unselected cells keep the same height.
            vh.lineView.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);

            if (!TextUtils.isEmpty(bean.getDate())) {
                // date is expected as year-month-day
                String[] arr = bean.getDate().split("-");
                // Parts one and two of the hyphen-split date are read as month and day. Parts "03"
                // and "05" give month 3 and day 5, shown as "3月" and "5". Fewer than three parts
                // or a non-numeric part throws while binding.
                int month = Integer.parseInt(arr[1]);
                int day = Integer.parseInt(arr[2]);
                vh.dayView.setText(bean.isWhetherToday() ? "今" : "" + day);
                vh.timeView.setText(month + "月");
                // Selected cells use the regular face and unselected ones the bold face.
                vh.dayView.setTypeface(bean.isSelect() ? BesApplication.getInstance().getTypefaceRegular() : BesApplication.getInstance().getTypefaceBold());
            }

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // position is the value captured when this cell was last bound.
                        listener.onDateSelected(position);
                    }
                }
            });
        }
    }

    public interface OnDateClickListener {
        void onDateSelected(int position);
    }
}
