package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.model.databean.VideoDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The season list of the video details picker: one row per season, the selected one highlighted.
 * A tap hands the season to the listener.
 */
public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonHolder> {

    public interface SeasonItemClickListener {
        void onSeasonSelected(VideoDetailsBean.SeasonBean item);
    }

    private final Context context;
    private final List<VideoDetailsBean.SeasonBean> seasons = new ArrayList<>();
    private SeasonItemClickListener itemClickListener;

    public SeasonAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(SeasonItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The list is shown as given; later changes to it show after notifyDataSetChanged. */
    public void setData(List<VideoDetailsBean.SeasonBean> list) {
        seasons.clear();
        if (list != null) {
            seasons.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SeasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(15);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SeasonHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull SeasonHolder holder, int position) {
        final VideoDetailsBean.SeasonBean item = seasons.get(position);
        holder.title.setText(item.title);
        holder.title.setTextColor(item.isSelect ? Color.parseColor("#FF6A00") : Color.parseColor("#333333"));
        holder.title.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onSeasonSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public static class SeasonHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public SeasonHolder(@NonNull TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
