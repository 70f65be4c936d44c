/*
 * Draws a row of tags from ChildrenTagListBean objects and keeps the selection on the beans
 * themselves through their select flag. Binding gives a selected tag a border width of 1, text
 * size 16 and the text_red colour, and an unselected tag no border, size 15 and text_main_et. A
 * tap clears the flag on every tag in the list, sets it on the tapped one and passes its position
 * and bean to the listener. Tags whose name is empty are bound as GONE.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldAllTitleBean;
import com.github.fastshape.MyTextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;

import java.util.List;

import androidx.annotation.NonNull;

public class EldDramaAllTagAdapter extends RecyclerView.Adapter<EldDramaAllTagAdapter.TagViewHolder> {
    public List<EldAllTitleBean.TagListBean.ChildrenTagListBean> tags;

    public EldDramaAllTagAdapter(List<EldAllTitleBean.TagListBean.ChildrenTagListBean> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        EldAllTitleBean.TagListBean.ChildrenTagListBean item = tags.get(position);

        if (item.isSelect()) {
            holder.textView.getViewHelper().setBorderWidth(1f).complete();
            holder.textView.setTextSize(16f);
            holder.textView.setTextColor(ColorUtils.getColor(R.color.text_red));
        } else {
            holder.textView.getViewHelper().setBorderWidth(0f).complete();
            holder.textView.setTextSize(15f);
            holder.textView.setTextColor(ColorUtils.getColor(R.color.text_main_et));
        }

        // The hidden copy always uses 16, the selected size, whatever size the visible copy has;
        // an INVISIBLE view still takes part in layout while drawing nothing.
        holder.invisibleTextView.setTextSize(16f);
        // When StringUtils.isEmpty holds for the name, both copies are set to GONE, so the tag
        // takes no space at all.
        if (StringUtils.isEmpty(item.getName())) {
            holder.textView.setVisibility(View.GONE);
            holder.invisibleTextView.setVisibility(View.GONE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.invisibleTextView.setVisibility(View.INVISIBLE);
            holder.textView.setText(item.getName());
            holder.invisibleTextView.setText(item.getName());
        }
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_item_drama_all_tagsonrv, parent, false);
        final TagViewHolder holder = new TagViewHolder(itemview);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so it matches
            // the holder's current place in the list.
            int position = holder.getAdapterPosition();
            EldAllTitleBean.TagListBean.ChildrenTagListBean item = tags.get(position);
            // Clearing every flag before setting the tapped one leaves exactly one selected tag
            // after each tap; only the flags change here, and rows show the new style when they
            // are next bound.
            for (EldAllTitleBean.TagListBean.ChildrenTagListBean i : tags) {
                i.setSelect(false);
            }
            item.setSelect(true);


            OnItemClickListener l = selectListener;
            if (null != l) {
                l.onItemClick(position, item);
            }
        });

        return holder;
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public MyTextView textView, invisibleTextView;

        public TagViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tv_name);
            invisibleTextView = itemView.findViewById(R.id.tv_name_invisible);
        }
    }

    public OnItemClickListener selectListener;

    public void setOnItemClickListener(OnItemClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, EldAllTitleBean.TagListBean.ChildrenTagListBean item);
    }
}
