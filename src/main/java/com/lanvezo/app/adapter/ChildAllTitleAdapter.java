/*
 * Shows title rows, each holding its own horizontal list of sub-items backed by an
 * AllTitleSonAdapter. Each row's sub-adapter reports picks to this adapter, which forwards the
 * title and the chosen item to the TitleSelectListener. Binding a row refills its sub-list from
 * the AllTitleVO and, depending on two flags, may scroll it back to the start.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.AllTitleSonVO;
import com.lanvezo.app.model.bean.AllTitleVO;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChildAllTitleAdapter extends RecyclerArrayAdapter<AllTitleVO> implements AllTitleSonAdapter.OnSonSelectListener {

    public TitleSelectListener selectListener;
    /**
     * While true, each bind scrolls the row's sub-list to its start unless the row's tag is
     * childrenSyrq. The tag must then be non-null, since equals is called on it.
     */
    public boolean resetScrollEnabled = false;
    /**
     * Scrolls every row back to its start on bind whatever the tag, so it overrides the
     * childrenSyrq exception.
     */
    public boolean alwaysResetScroll = false;

    public interface TitleSelectListener {
        void onTitleSonSelected(AllTitleVO allTitleVO, AllTitleSonVO allTitleSonVO);
    }

    public ChildAllTitleAdapter(Context context) {
        super(context);
    }

    /**
     * The only path from any row's sub-adapter to the outside; selectListener must be set before
     * any sub-item is picked.
     */
    @Override
    public void onItemSelected(AllTitleVO title, AllTitleSonVO item) {
        selectListener.onTitleSonSelected(title, item);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(parent);
    }

    public class TitleViewHolder extends BaseViewHolder<AllTitleVO> {
        public LinearLayoutManager layoutManager;
        public RecyclerView titleRecyclerView;
        public AllTitleSonAdapter sonAdapter;

        public TitleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_title);
            titleRecyclerView = itemView.findViewById(R.id.rv_title);

            // Each holder gets its own layout manager and sub-adapter, created once here and
            // reused across binds.
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            titleRecyclerView.setLayoutManager(layoutManager);

            sonAdapter = new AllTitleSonAdapter(getContext());
            sonAdapter.setOnSelectListener(ChildAllTitleAdapter.this);
            titleRecyclerView.setAdapter(sonAdapter);
        }

        @Override
        public void setData(AllTitleVO data) {
            // Clearing before addAll keeps a recycled row from mixing in the previous title's
            // items.
            sonAdapter.clear();
            sonAdapter.setCurrentTitle(data);
            sonAdapter.addAll(data.allTitleSonVOList);
            if (resetScrollEnabled && !data.tag.equals("childrenSyrq")) {
                titleRecyclerView.scrollToPosition(0);
            }
            if (alwaysResetScroll) {
                titleRecyclerView.scrollToPosition(0);
            }
        }
    }

    public void setResetScrollEnabled(boolean resetScrollEnabled) {
        this.resetScrollEnabled = resetScrollEnabled;
    }

    public void setAlwaysResetScroll(boolean alwaysResetScroll) {
        this.alwaysResetScroll = alwaysResetScroll;
    }

    public void setOnSelectListener(TitleSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
