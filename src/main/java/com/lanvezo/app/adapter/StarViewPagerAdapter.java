/*
 * Pages star groups for a pager. Each page is one inner StarGroupBean list shown in a three-column
 * grid by GiftStarAdapter, using the item_view_pager_star layout. Taps inside a page are forwarded
 * to OnStarSelectListener with the page index and the index within that page.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.StarGroupBean;

import java.util.List;

public class StarViewPagerAdapter extends RecyclerView.Adapter<StarViewPagerAdapter.ViewHolder> {

    public List<List<StarGroupBean>> groups;
    public Context context;
    public OnStarSelectListener selectListener;

    public StarViewPagerAdapter(Context context, List<List<StarGroupBean>> groups) {
        this.context = context;
        this.groups = groups;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager_star, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The page index selects which inner list this page shows; the list's size fixes the
        // number of grid cells.
        List<StarGroupBean> list = groups.get(position);
        // The inner adapter and its listener are rebuilt on every bind, so the captured page index
        // always matches the page being shown.
        GiftStarAdapter adapter = new GiftStarAdapter(list);
        adapter.setOnSelectListener(new GiftStarAdapter.StarSelectListener() {
            @Override
            public void onSelect(StarGroupBean item, int starPosition) {
                if (selectListener != null) {
                    // position is the page index fixed at bind time, and starPosition is the index
                    // inside the page reported by GiftStarAdapter.
                    selectListener.onStarClick(item,position,starPosition);
                }
            }
        });
        // With three columns, for example, five stars fill one full row and one row of two.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.recyclerView.setAdapter(adapter);
        adapter.setList(list);

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setOnSelectListener(OnStarSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnStarSelectListener {
        void onStarClick(StarGroupBean starGroupBean, int position,int starPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.rv);
        }
    }
}
