package com.lanvezo.app.pluginplayer.live.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a caller-owned list: changes to that list show after
 * notifyDataSetChanged. Subclasses only build the rows.
 */
public abstract class BaseBestvAdapter<T> extends BaseAdapter {
    protected List<T> datas;

    public BaseBestvAdapter(List<T> datas) {
        this.datas = datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
