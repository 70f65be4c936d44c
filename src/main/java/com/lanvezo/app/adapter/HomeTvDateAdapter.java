/*
 * Binds TvDateBean entries into home_tv_date_item cells, each showing a day, a weekday, connector
 * views on each side and a background that depends on selection. Selection comes from each bean's
 * isSelect flag, which the adapter only reads. A tap calls the listener passed to the constructor
 * with the date and its bind-time position.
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

import com.lanvezo.app.R;
import com.lanvezo.app.model.TvDateBean;

import java.util.List;

public class HomeTvDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<TvDateBean> dates;
    public Context context;
    /**
     * Written only by setOnSelectListener; taps are sent to clickListener instead.
     */
    public OnDateSelectListener onSelectListener;

    /**
     * Set in the constructor and checked for null before each tap is forwarded.
     */
    public OnDateSelectListener clickListener;

    public HomeTvDateAdapter(Context context, List<TvDateBean> dates, OnDateSelectListener clickListener) {
        this.context = context;
        this.dates = dates;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TvDateBean date = dates.get(position);
        // onCreateViewHolder only creates DateViewHolder, so every holder from this adapter passes
        // this check.
        if (holder instanceof DateViewHolder) {
            // Day and week text are written when non-empty. Otherwise they are cleared, so a
            // recycled row drops its old text.
            if (!TextUtils.isEmpty(date.getDay())) {
                ((DateViewHolder) holder).dayView.setText(date.getDay());
            } else {
                ((DateViewHolder) holder).dayView.setText("");
            }
            // After the week text, the left connector is hidden on the first cell and the right
            // one on the last. With 7 dates, for example, cell 0 hides leftView, cell 6 hides
            // rightView, and cells 1 to 5 show both.
            if (!TextUtils.isEmpty(date.getWeek())) {
                ((DateViewHolder) holder).weekView.setText(date.getWeek());
            } else {
                ((DateViewHolder) holder).weekView.setText("");
            }
            ((DateViewHolder) holder).leftView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ((DateViewHolder) holder).rightView.setVisibility(position == dates.size() - 1 ? View.GONE : View.VISIBLE);
            // Both branches set both text colours and the background, so a recycled cell keeps no
            // styling from its previous date.
            if (date.isSelect()) {
                ((DateViewHolder) holder).dayView.setTextColor(ContextCompat.getColor(context, R.color.white));
                ((DateViewHolder) holder).weekView.setTextColor(ContextCompat.getColor(context, R.color.white));
                ((DateViewHolder) holder).bgLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_date_select_bg));
            } else {
                ((DateViewHolder) holder).dayView.setTextColor(Color.parseColor("#999999"));
                ((DateViewHolder) holder).weekView.setTextColor(Color.parseColor("#666666"));
                ((DateViewHolder) holder).bgLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shap_tv_date_bg));
            }
            ((DateViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // position is captured at bind time, so it is the index from the cell's
                        // latest bind.
                        clickListener.onDateSelected(date, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same date cell, inflated from the adapter's context without
        // being attached.
        return new DateViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.home_tv_date_item, parent, false));
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView weekView;
        public TextView dayView;
        public View leftView;
        public View rightView;
        public RelativeLayout bgLayout;

        /**
         * The five child views are found once here and reused on every later bind.
         */
        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            weekView = itemView.findViewById(R.id.tv_week);
            dayView = itemView.findViewById(R.id.tv_date);
            leftView = itemView.findViewById(R.id.left_view);
            rightView = itemView.findViewById(R.id.right_view);
            bgLayout = itemView.findViewById(R.id.rl_bg);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelected(TvDateBean date, int position);
    }

    /**
     * This only stores a separate field; taps keep going to the listener given to the constructor.
     */
    public void setOnSelectListener(OnDateSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
