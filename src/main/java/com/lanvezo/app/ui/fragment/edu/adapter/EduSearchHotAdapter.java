/*
 * Shows trending search entries, each with a title, description and a tag icon, in an adapter from
 * the EasyRecyclerView library. The library calls OnCreateViewHolder to build a HotViewHolder that
 * inflates the row and looks up its views, then calls setData on it with each HotBean. A tap on a
 * row hands the bean to the HotSelectListener. clearItems and addItems wrap the library's list
 * methods for callers.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchHotVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import java.util.List;

public class EduSearchHotAdapter extends RecyclerArrayAdapter<SearchHotVO.HotBean> {
    private HotSelectListener listener;

    public EduSearchHotAdapter(Context context) {
        super(context);
    }

    /**
     * The library calls this for each new row; every row uses the same holder type.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotViewHolder(parent);
    }

    public void setOnSelectListener(HotSelectListener listener) {
        this.listener = listener;
    }

    public interface HotSelectListener {
        void onHotSelected(SearchHotVO.HotBean item);
    }

    public class HotViewHolder extends BaseViewHolder<SearchHotVO.HotBean> {
        TextView nameText;
        ImageView typeImage;
        TextView descText;
        LinearLayout itemLayout;
        View startView;
        View endView;
        ImageView nameBgImage;
        ImageView descBgImage;

        public HotViewHolder(ViewGroup parent) {
            // The parent constructor inflates the row layout into itemView, so the lookups below
            // can search it.
            super(parent, R.layout.item_edu_search_hot);
            descText = itemView.findViewById(R.id.tv_dec);
            nameText = itemView.findViewById(R.id.tv_name);
            typeImage = itemView.findViewById(R.id.iv_type);
            itemLayout = itemView.findViewById(R.id.ll_item);
            nameBgImage = itemView.findViewById(R.id.imagejianbianname);
            descBgImage = itemView.findViewById(R.id.imagejianbiandec);
            startView = itemView.findViewById(R.id.view_start);
            endView = itemView.findViewById(R.id.view_end);
        }

        @Override
        public void setData(final SearchHotVO.HotBean data) {
            nameText.setText(data.contentTitle);
            descText.setText(data.contentSubtitle);

            nameText.setTypeface(BesApplication.getInstance().getTypefaceBold());
            descText.setTypeface(BesApplication.getInstance().getTypefaceMedium());

            // Colors and fonts are set again on every bind, so a reused holder cannot keep the
            // look of its earlier row.
            nameText.setTextColor(getContext().getResources().getColor(R.color.text_black));
            descText.setTextColor(getContext().getResources().getColor(R.color.untext_black));

            // Even positions show the end spacer and odd ones the start spacer, so position 0 gets
            // view_end and position 1 gets view_start.
            if (getAdapterPosition() % 2 == 0) {
                startView.setVisibility(View.GONE);
                endView.setVisibility(View.VISIBLE);

            } else {
                startView.setVisibility(View.VISIBLE);
                endView.setVisibility(View.GONE);
            }

            // A null tagType is treated as empty. "up" and "hot" have their own icons, and any
            // other value gets search_new.
            switch (data.tagType == null ? "" : data.tagType) {
                case "up":
                    typeImage.setImageResource(R.mipmap.search_top);
                    break;
                case "hot":
                    typeImage.setImageResource(R.mipmap.search_hot);
                    break;
                default:
                    typeImage.setImageResource(R.mipmap.search_new);
                    break;
            }
            // The lambda captures this row's bean; the listener must be set before the first tap,
            // since it is called without a null check.
            itemLayout.setOnClickListener(v -> {
                listener.onHotSelected(data);
            });

        }

    }

    /**
     * Clears all rows through the library's clear method.
     */
    public void clearItems() {
        clear();
    }

    /**
     * A null list is ignored, leaving the current rows as they are; otherwise the items are
     * appended after the existing ones.
     */
    public void addItems(List<SearchHotVO.HotBean> items) {
        if (items != null) {
            addAll(items);
        }
    }
}
