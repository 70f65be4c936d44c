/*
 * Shows calendar date cells. Each cell has a weekday label or 今日 for today, a month.day string,
 * the number of calendar items for that date, and a background chosen by the bean's select flag.
 * Every bind attaches a new click listener that passes the bound bean and position to the listener
 * registered through setOnSelectListener. The adapter never changes select flags itself, so the
 * caller must update them and refresh. getItemViewType returns the position, giving each row its
 * own view type.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.CalendarBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor argument, which is held by reference.
     */
    public List<CalendarBean> dates = new ArrayList<>();
    /**
     * Used only to resolve the background drawables during binding.
     */
    public Context context;


    public CalendarDateAdapter(Context context, List<CalendarBean> dates) {
        this.dates = dates;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CalendarBean calendarBean = dates.get(position);
        // Always true here, because onCreateViewHolder only builds this holder type.
        if (holder instanceof CalendarDateViewHolder) {
            CalendarDateViewHolder dateHolder = (CalendarDateViewHolder) holder;
            String timeString = calendarBean.isToday() ? "今日" : calendarBean.getWeekDay();
            dateHolder.dayView.setText(timeString);
            // For example, "05-12" becomes "05.12" and then "5.12". Only one leading zero is
            // removed, so "10-01" stays "10.01".
            String monthDayString = calendarBean.getMonthDay().replace("-", ".");
            if (monthDayString.startsWith("0")) {
                monthDayString = monthDayString.substring(1, monthDayString.length());
            }
            dateHolder.timeView.setText(monthDayString);

            dateHolder.backgroundLayout.setBackground(ContextCompat.getDrawable(context, calendarBean.isSelect() ? R.drawable.shape_calendar_date_select_bg : R.drawable.shape_calendar_date_unselect_bg));
            // Appending an empty string turns the int into text. Passing the int directly would be
            // taken as a string resource id.
            dateHolder.countView.setText(calendarBean.getCalendarItemVoList().size() + "");

            dateHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the adapter run with no listener registered, in which
                    // case taps are ignored.
                    if (getSelectListener(CalendarDateAdapter.this) != null) {
                        // calendarBean and position are the values captured at this holder's most
                        // recent bind.
                        getSelectListener(CalendarDateAdapter.this).onDateSelected(calendarBean, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CalendarDateAdapter.CalendarDateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_date_item, parent, false));
    }

    public CalendarSelectListener selectListener;

    public void setOnSelectListener(CalendarSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Static accessor that returns the given adapter's selectListener field.
     */
    public static CalendarSelectListener getSelectListener(CalendarDateAdapter dateAdapter) {
        return dateAdapter.selectListener;
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its enclosing
     * adapter.
     */
    public class CalendarDateViewHolder extends RecyclerView.ViewHolder {
        public TextView dayView;
        public TextView timeView;
        public TextView countView;
        public LinearLayout backgroundLayout;

        public CalendarDateViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_count);
            timeView = itemView.findViewById(R.id.tv_time);
            dayView = itemView.findViewById(R.id.tv_day);
            backgroundLayout = itemView.findViewById(R.id.ll_bg);
        }
    }

    public interface CalendarSelectListener {
        void onDateSelected(CalendarBean date, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // With one type per position, a cached or recycled holder is only reused for the same
        // position, so each newly shown position gets a holder from onCreateViewHolder.
        return position;
    }
}
