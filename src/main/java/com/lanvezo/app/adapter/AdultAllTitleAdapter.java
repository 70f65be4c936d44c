/*
 * Shows AllTitleVO rows, each holding its own horizontal RecyclerView of chips driven by an
 * AdultAllTitleSonAdapter. This adapter is the listener of every inner adapter. It forwards a chip
 * tap, together with the row's title, to the AdultTitleSelectListener. The scrollEnabled and
 * scrollToTop flags decide whether a rebound row scrolls its chips back to the start.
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

public class AdultAllTitleAdapter extends RecyclerArrayAdapter<AllTitleVO> implements
        AdultAllTitleSonAdapter.AdultSonSelectListener {

    public boolean scrollEnabled = false;
    public boolean scrollToTop = false;
    public AdultTitleSelectListener selectListener;

    public AdultAllTitleAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdultTitleViewHolder(parent);
    }

    public class AdultTitleViewHolder extends BaseViewHolder<AllTitleVO> {

        public RecyclerView titleList;
        public LinearLayoutManager layoutManager;
        public AdultAllTitleSonAdapter sonAdapter;

        public AdultTitleViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_title);
            //初始化List
            titleList = itemView.findViewById(R.id.rv_title);
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            titleList.setLayoutManager(layoutManager);
            sonAdapter = new AdultAllTitleSonAdapter(getContext());
            // Every row's inner adapter reports to this one outer adapter, so a single outer
            // listener serves all rows.
            sonAdapter.setOnSelectListener(AdultAllTitleAdapter.this);
            titleList.setAdapter(sonAdapter);
        }

        @Override
        public void setData(AllTitleVO item) {
            // The title is set before the chips are added, so taps on the new chips report this
            // row's title.
            sonAdapter.clear();
            sonAdapter.setCurrentTitle(item);
            sonAdapter.addAll(item.allTitleSonVOList);
            // 除当前模式下的特定标签外，回到最左
            if ( scrollEnabled) {
                if (AppConfig.isModeOne()) {
                    if (!item.tag.equals("tags")) {
                        titleList.scrollToPosition(0);
                    }
                } else if (!item.tag.equals("childrenSyrq")) {
                    titleList.scrollToPosition(0);
                }
            }
            // scrollToTop resets every row, including the rows exempted above.
            if (scrollToTop) {
                titleList.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onSonSelected(AllTitleVO titleVO, AllTitleSonVO sonVO) {
        // The listener must be set before any chip is tapped, since it is called without a null
        // check.
        selectListener.onTitleSelected(titleVO, sonVO);
    }

    /**
     * 设置标签能否默认滚动
     */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /**
     * 设置标签是否总是滚动到最左
     */
    public void setScrollToTop(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }

    public void setOnSelectListener(AdultTitleSelectListener listener) {
        this.selectListener = listener;
    }

    public interface AdultTitleSelectListener {
        void onTitleSelected(AllTitleVO titleVO, AllTitleSonVO sonVO);
    }

}
