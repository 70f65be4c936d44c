/*
 * Lists search results as rows with a cover, a title and a formatted duration, and passes the
 * tapped row's SearchWordVO to an OnItemSelectListener. The constructor stores the list and
 * context. onCreateViewHolder inflates item_song_mcu and builds a holder with its views looked up,
 * and onBindViewHolder fills that holder by position. setOnSelectListener supplies the callback
 * that every row click calls.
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

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchWordVO;

import app.util.DurationFormat;
import app.util.ImageLoader;

import java.util.List;

/**
 * 儿歌适配器
 */
public class SongMcuAdapter extends BaseRecyclerAdapter<SongMcuAdapter.SimpleAdapterViewHolder> {

    public List<SearchWordVO> dataList;
    public Context context;
    /**
     * Called directly from every row click, so it needs to be set before rows can be tapped.
     */
    public OnItemSelectListener listener;

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }



    public SongMcuAdapter(Context context, List<SearchWordVO> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false leaves every view field of this holder null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        SearchWordVO vo = dataList.get(position);
        // The title fills both the text drawn over the cover and the count view; nameView gets
        // only a typeface here and no text.
        holder.imgTextView.setText(vo.title);
        holder.countView.setText(vo.title);
        // The raw duration goes through DurationFormat.formatDurationInt before it is displayed.
        holder.timeView.setText(DurationFormat.formatDurationInt(vo.duration));

        holder.countView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        holder.nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.timeView.setTypeface(BesApplication.getInstance().getTypefaceBold());

        ImageLoader.loadCoverWithTextStyle(context, holder.photo, vo.cover, holder.imgTextView, holder.hBgView);

        // The whole row is the tap target, and it reports the bound vo rather than a position.
        holder.itemLayout.setOnClickListener(view -> {
            listener.onItemSelect(vo);
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_mcu, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returns the position itself, so every row reports a distinct view type.
        return position;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public View hBgView;
        public TextView nameView, timeView, countView, imgTextView;
        public LinearLayout itemLayout;


        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                itemLayout = itemView.findViewById(R.id.ll_item);
                photo = (ImageView) itemView.findViewById(R.id.img_photo);
                countView = (TextView) itemView.findViewById(R.id.tv_count);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                imgTextView = (TextView) itemView.findViewById(R.id.tv_img);
                hBgView = itemView.findViewById(R.id.h_bg);
            }
        }
    }

    /**
     * Callback for a tapped row; it receives that row's SearchWordVO.
     */
    public interface OnItemSelectListener {
        void onItemSelect(SearchWordVO title);
    }
}
