// Stand-in for cy FlowLayout (com.cy.cyflowlayoutlibrary, JitPack only, not served by any registry): makes one child view per item for a FlowLayout, binds it and reports clicks.
package com.cy.cyflowlayoutlibrary;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {
    private final List<T> list_bean;
    private FlowLayout flowLayout;

    public FlowLayoutAdapter(List<T> list_bean) {
        this.list_bean = list_bean;
    }

    void setFlowLayout(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public List<T> getList_bean() {
        return list_bean;
    }

    public int getCount() {
        return list_bean == null ? 0 : list_bean.size();
    }

    public void add(T bean) {
        list_bean.add(bean);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        list_bean.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        list_bean.clear();
        notifyDataSetChanged();
    }

    /** Rebuilds the FlowLayout's children from the list. */
    public void notifyDataSetChanged() {
        if (flowLayout == null) {
            return;
        }
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(flowLayout.getContext());
        for (int i = 0; i < getCount(); i++) {
            final int position = i;
            final T bean = list_bean.get(i);
            View view = inflater.inflate(getItemLayoutID(position, bean), flowLayout, false);
            flowLayout.addView(view);
            bindDataToView(new ViewHolder(view), position, bean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, bean);
                }
            });
        }
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);

    public abstract int getItemLayoutID(int position, T bean);

    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }
    }
}
