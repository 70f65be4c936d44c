package com.lanvezo.app.view.banner.changebanner;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner adapter whose binds also receive the item's real position (its index in the data list)
 * next to the page count, so subclasses can key their holders by it.
 */
public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder> extends BannerAdapter<T, VH> {

    public BaseBannerAdapter(List<T> datas) {
        super(datas);
    }

    /**
     * The banner hands over the real position; it is passed as both position and realPosition.
     */
    @Override
    public void onBindView(VH holder, T data, int position, int size) {
        onBindView(holder, data, position, size, position);
    }

    public abstract void onBindView(VH holder, T data, int position, int pageSize, int realPosition);
}
