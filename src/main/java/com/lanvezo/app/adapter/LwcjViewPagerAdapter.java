/*
 * Pages a nested list of gifts. Each outer item is one page, shown as a horizontal `RecyclerView`
 * driven by a `GiftTwoAdapter`. When a gift is selected inside a page, the adapter passes the
 * gift, the page's index, and the inner position reported by `GiftTwoAdapter` to one shared
 * page-level listener.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.GiftBean;

import java.util.List;

public class LwcjViewPagerAdapter extends RecyclerView.Adapter<LwcjViewPagerAdapter.ViewHolder> {

    /**
     * The outer index is the page and the inner list holds that page's gifts. `getItemCount`
     * returns the number of pages.
     */
    public List<List<GiftBean>> giftPages;
    public Context context;

    public LwcjViewPagerAdapter(Context context, List<List<GiftBean>> giftPages) {
        this.context = context;
        this.giftPages = giftPages;
    }

    @Override
    public int getItemCount() {
        return giftPages.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind builds a new `GiftTwoAdapter` for the page, so inner state does not carry over
        // between binds.
        List<GiftBean> giftGroup = giftPages.get(position);
        GiftTwoAdapter adapter = new GiftTwoAdapter(giftGroup);
        // `position` here is the page index captured when the page is bound, while `position1`
        // comes from the inner adapter. For example, a selection on the second page reports page
        // index 1.
        adapter.setOnSelectListener(new GiftTwoAdapter.GiftSelectListener() {
            @Override
            public void onSelect(GiftBean m, int position1) {
                // The page-level listener is looked up when the selection happens, so a listener
                // set after binding is still used, and a null listener makes it do nothing.
                if (getSelectListener(LwcjViewPagerAdapter.this) != null) {
                    getSelectListener(LwcjViewPagerAdapter.this).onSelect(m, position, position1);
                }
            }
        });
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(adapter);
        adapter.setList(giftGroup);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager_lwcj, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the inner `RecyclerView` found once, when the page view is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

    public GiftPageSelectListener selectListener;

    public void setOnSelectListener(GiftPageSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface GiftPageSelectListener {
        void onSelect(GiftBean m, int position, int position1);
    }

    /**
     * A static accessor for the listener, used by the inner selection callback.
     */
    public static GiftPageSelectListener getSelectListener(LwcjViewPagerAdapter adapter) {
        return adapter.selectListener;
    }

}
