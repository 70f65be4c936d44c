/*
 * Shows PerfromItem entries as day cells inflated from news_date_rv_item, each showing the day
 * number taken from its date string. Blank items keep their slot but show no text, no background
 * and take no taps. For other items, a positive getActivityCount() gives the darker text colour
 * and makes taps count. The frame background needs both isSelect() and a positive count. The
 * listener from the constructor gets the item and its bind-time position; the adapter never
 * changes selection itself.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.PerfromItem;

import java.util.ArrayList;
import java.util.List;

public class NewsDateRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Holds the constructor's list as is; getItemCount and onBindViewHolder read it directly, so
     * changes to it need a notify call from its owner.
     */
    public List<PerfromItem> items = new ArrayList<>();
    /**
     * May be null; the click handler checks it before calling.
     */
    public DateSelectListener listener;

    public NewsDateRvAdapter(Context context, List<PerfromItem> list, DateSelectListener listener) {
        this.items = list;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.news_date_rv_item, parent, false);
        return new DateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PerfromItem item = items.get(position);
        // onCreateViewHolder only ever creates DateViewHolder, so this check passes for every
        // holder from this adapter.
        if (holder instanceof DateViewHolder) {
            // A blank cell keeps its space because the text is made INVISIBLE, not GONE. Its
            // background is cleared and its click listener removed, so a recycled cell drops what
            // a dated item left behind.
            if (item.isBlank()) {
                ((DateViewHolder) holder).dayText.setVisibility(View.INVISIBLE);
                ((DateViewHolder) holder).bgLayout.setBackground(null);
                holder.itemView.setOnClickListener(null);
            } else {
                ((DateViewHolder) holder).bgLayout.setBackground(item.isSelect() && item.getActivityCount() > 0 ? ContextCompat.getDrawable(context, R.mipmap.icon_perform_kuang) : null);
                ((DateViewHolder) holder).dayText.setVisibility(View.VISIBLE);
                ((DateViewHolder) holder).dayText.setTextColor(Color.parseColor(item.getActivityCount() > 0 ? "#000000" : "#999999"));
                ((DateViewHolder) holder).dayText.setTypeface(item.isSelect() ? BesApplication.getInstance().getTypefaceRegular() : BesApplication.getInstance().getTypefaceBold());
                if (!TextUtils.isEmpty(item.getDate())) {
                    if (!TextUtils.isEmpty(item.getDate())) {
                        String[] dateString = item.getDate().split("-");// split 方法(传入的参数为分割是条件)
                        // The date is split on "-" and the third part is parsed as the day, so a
                        // third part of "07" is shown as "7". A date with fewer than three parts,
                        // or a third part that is not a number, throws here.
                        int day = Integer.parseInt(dateString[2]);
                        ((DateViewHolder) holder).dayText.setText(day + "");
                    }
                }
                // position is captured at bind time, not read at tap time. A tap is reported only
                // when a listener exists and the item's activity count is above zero.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (item.getActivityCount() > 0) {
                                listener.onDateSelect(item, position);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its two views once per holder rather than on every bind.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dayText;
        public RelativeLayout bgLayout;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_day);
            bgLayout = itemView.findViewById(R.id.rl_bg);
        }
    }

    public interface DateSelectListener {
        /**
         * position is the adapter position the cell had when it was bound.
         */
        void onDateSelect(PerfromItem vo, int position);
    }

}
