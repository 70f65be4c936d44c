/*
 * Shows AllTitleVO rows, each holding a horizontal RecyclerView driven by its own
 * AllTitleSonAdapter of AllTitleSonVO children. A child tap travels from that nested adapter to
 * this adapter, which is its OnSonSelectListener, and on to the OnTitleSelectListener with both
 * the parent row and the child. The scrollOnChange and scrollOnReset flags decide whether a
 * rebound row returns its child list to the start.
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

import app.util.AppConfig;

public class AllTitleAdapter extends RecyclerArrayAdapter<AllTitleVO> implements AllTitleSonAdapter.OnSonSelectListener {
    public OnTitleSelectListener selectListener;
    /**
     * Read in setData on each bind, so a new value takes effect only for rows bound after it is
     * set.
     */
    public boolean scrollOnChange = false;
    public boolean scrollOnReset = false;

    public AllTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(parent);
    }

    @Override
    public void onItemSelected(AllTitleVO p, AllTitleSonVO s) {
        // selectListener must be set before any child is tapped.
        selectListener.onItemSelected(p, s);
    }

    public class TitleViewHolder extends BaseViewHolder<AllTitleVO> {
        public RecyclerView titleRecyclerView;
        public LinearLayoutManager titleLayoutManager;
        public AllTitleSonAdapter sonAdapter;

        public TitleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_title);
            titleRecyclerView = itemView.findViewById(R.id.rv_title);
            titleLayoutManager = new LinearLayoutManager(getContext());
            titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            titleRecyclerView.setLayoutManager(titleLayoutManager);
            sonAdapter = new AllTitleSonAdapter(getContext());
            sonAdapter.setOnSelectListener(AllTitleAdapter.this);
            titleRecyclerView.setAdapter(sonAdapter);
        }

        @Override
        public void setData(AllTitleVO data) {
            // Order matters here: currentTitle is set before the children are added, so a tap on
            // any child reports this row as its parent.
            sonAdapter.clear();
            sonAdapter.setCurrentTitle(data);
            sonAdapter.addAll(data.allTitleSonVOList);
            // With scrollOnChange, rows scroll back to 0 except the tag tags in mode one or
            // childrenSyrq in other modes, and data.tag must be non-null. scrollOnReset then
            // scrolls any row, so a tags row in mode one still returns to 0 when both flags are
            // true.
            if (scrollOnChange) {
                if (AppConfig.isModeOne()) {
                    if(!data.tag.equals("tags")){
                        titleRecyclerView.scrollToPosition(0);
                    }
                } else {
                    if(!data.tag.equals("childrenSyrq")) {
                        titleRecyclerView.scrollToPosition(0);
                    }
                }
            }
            if (scrollOnReset) {
                titleRecyclerView.scrollToPosition(0);
            }
        }
    }

    public void setScrollOnChange(boolean b) {
        scrollOnChange = b;
    }

    public void setScrollOnReset(boolean b) {
        scrollOnReset = b;
    }

    public void setOnSelectListener(OnTitleSelectListener ll) {
        selectListener = ll;
    }

    public interface OnTitleSelectListener {
        public void onItemSelected(AllTitleVO p, AllTitleSonVO s);
    }

}
