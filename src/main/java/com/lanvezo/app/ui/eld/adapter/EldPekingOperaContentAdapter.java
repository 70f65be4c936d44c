/*
 * Fills a grid of ContentVosBean cards for one opera topic, each card showing a cover image and a
 * name. The click handler is attached once per holder, when the holder is created. It looks up the
 * item at tap time through getAdapterPosition, so a recycled holder reports the entry it currently
 * shows. Taps are passed with their position to the listener set through setOnItemClickListener,
 * and are ignored while none is set.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldPekingOperaBean;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;

import java.util.List;

import androidx.annotation.NonNull;

public class EldPekingOperaContentAdapter extends RecyclerView.Adapter<EldPekingOperaContentAdapter.ContentViewHolder> {
    /**
     * Held by reference and read on every count, bind and tap; no copy is made.
     */
    public List<EldPekingOperaBean.DtBean.ContentVosBean> dataList;
    public Context context;
    public EldPekingOperaContentAdapter.OnItemClickListener listener;


    public EldPekingOperaContentAdapter(Context context, List<EldPekingOperaBean.DtBean.ContentVosBean> dataList) {
        this.dataList = dataList;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        final EldPekingOperaBean.DtBean.ContentVosBean bean = dataList.get(position);
        // Only the cover and name are bound here; the click path is wired once in
        // onCreateViewHolder.
        ImageLoader.loadTransversalImage(context, holder.coverView, bean.getBgCover());
        holder.nameView.setText(bean.getTopicContentName());
    }

    @NonNull
    @Override
    public EldPekingOperaContentAdapter.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eld_item_peking_opera_rvson, viewGroup, false);
        ContentViewHolder holder = new ContentViewHolder(view);
        holder.itemView.setOnClickListener(view1 -> {
            // Reading the position at tap time, rather than capturing it at bind, keeps the
            // reported item correct after the holder is rebound elsewhere.
            int realpos = holder.getAdapterPosition();
            EldPekingOperaBean.DtBean.ContentVosBean vo = dataList.get(realpos);
            if (listener != null) {
                listener.onItemClick(realpos, vo);
            }

        });
        return holder;
    }

    public void setOnItemClickListener(EldPekingOperaContentAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ContentViewHolder(View itemView) {
            super(itemView);
            coverView = (MyImageView) itemView.findViewById(R.id.myiv_peking_opera_rvSon_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_peking_opera_rvSon_name);
        }

        public MyImageView coverView;
        public TextView nameView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, EldPekingOperaBean.DtBean.ContentVosBean vo);
    }
}
