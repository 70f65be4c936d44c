/*
 * Pages star groups for a pager. Each page holds one inner list of StarGroupBean and shows it in a
 * three-column grid through GiftFullStarAdapter. A selection inside a page reaches
 * OnStarSelectListener with both the page index and the star's index within the page. The outer
 * list fixes the page count, and each page builds its grid again on every bind.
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

public class StarFullViewPagerAdapter extends RecyclerView.Adapter<StarFullViewPagerAdapter.ViewHolder> {

    public List<List<StarGroupBean>> groups;
    public Context context;
    public OnStarSelectListener selectListener;

    public StarFullViewPagerAdapter(Context context, List<List<StarGroupBean>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public StarFullViewPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager_full_star, parent, false);
        return new StarFullViewPagerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StarFullViewPagerAdapter.ViewHolder holder, final int position) {
        // The position is the page index, and groups.get throws if groups has changed size without
        // the adapter being notified.
        List<StarGroupBean> list = groups.get(position);
        // A new inner adapter is made on every bind, so a recycled page never keeps the grid from
        // the page it showed before.
        GiftFullStarAdapter adapter = new GiftFullStarAdapter(list);
        adapter.setOnSelectListener(new GiftFullStarAdapter.FullStarSelectListener() {
            @Override
            public void onSelect(StarGroupBean item, int starPosition) {
                if (selectListener != null) {
                    // position is the page index captured at bind time; starPosition comes from
                    // GiftFullStarAdapter.
                    selectListener.onStarClick(item, position, starPosition);
                }
            }
        });
        // Three columns; for example, seven stars fill rows of 3, 3 and 1.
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
