package com.lanvezo.app.adapter.adultadapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHomeAreaItemVosPage;
import com.lanvezo.app.model.AdultHomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;

import java.util.List;

public class HorizontalTabItemAdapter extends BaseQuickAdapter<AdultHomeBean, BaseViewHolder> {

    private final List tabs;
    private final AdultHomeAdapter adultHomeAdapter;
    private final AdultHomeHorizontalTabAdapter horizontalAdapter;
    private final List areaItems;
    private final RecyclerView recyclerView;
    private final int tabPosition;

    public HorizontalTabItemAdapter(AdultHomeAdapter adultHomeAdapter, int layoutResId, List tabs, AdultHomeHorizontalTabAdapter horizontalAdapter, List areaItems, RecyclerView recyclerView, int tabPosition) {
        super(layoutResId);
        this.adultHomeAdapter = adultHomeAdapter;
        this.tabs = tabs;
        this.horizontalAdapter = horizontalAdapter;
        this.areaItems = areaItems;
        this.recyclerView = recyclerView;
        this.tabPosition = tabPosition;
    }

    @Override
    public void convert(BaseViewHolder holder, AdultHomeBean item) {
        TextView textView = holder.itemView.findViewById(R.id.tv_title);
        ImageView ivLine = holder.itemView.findViewById(R.id.iv_line);
        textView.setText(item.getTitle());
        textView.setTextSize(item.isTabSelect() ? 15 : 12);
        textView.setTypeface(item.isTabSelect() ? BesApplication.getInstance().getTypefaceRegular() : BesApplication.getInstance().getTypefaceBold());
        // Skipped when the row layout has no iv_line.
        if (ivLine != null) {
            ivLine.setVisibility(item.isTabSelect() ? View.VISIBLE : View.INVISIBLE);
        }
        textView.setTextColor(Color.parseColor(item.isTabSelect() ? "#000000" : "#666666"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so the index matches the tabs list
                // even after rows have shifted.
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // Clear every tab, then select this one, so exactly one tab carries tabSelect;
                // notifyDataSetChanged then restyles all tabs.
                for (AdultHomeBean bean : (List<AdultHomeBean>) tabs) {
                    bean.setTabSelect(false);
                }
                item.setTabSelect(true);
                notifyDataSetChanged();
                // First tab shows the area's own items; other tabs use cached data or load it
                if (position == 0) {
                    // Tab 0 shows the area's own list; an empty list goes through padList with a
                    // count of 1 instead of being set directly.
                    horizontalAdapter.setData(areaItems.size() > 0 ? areaItems : adultHomeAdapter.fillPlaceholders(areaItems, 1));
                } else {
                    // A cached page counts only if its data list is non-empty; otherwise the tab
                    // is loaded again.
                    if (((AdultHomeBean) tabs.get(position)).getHomeAreaItemVosPage() != null && !CollectionUtils.isEmpty(((AdultHomeBean) tabs.get(position)).getHomeAreaItemVosPage().getData())) {

                        horizontalAdapter.setData(((AdultHomeBean) tabs.get(position)).getHomeAreaItemVosPage().getData());
                        recyclerView.scrollToPosition(0);
                    } else {
                        adultHomeAdapter.loadHomeArea(item, position, item.getShowCount(), new AdultHomeAdapter.DataCallback() {

                            @Override
                            public void onDataLoaded(List<AdultData> data) {

                                AdultHomeAreaItemVosPage homeAreaItemVosPage = new AdultHomeAreaItemVosPage();
                                homeAreaItemVosPage.setData(data);
                                ((AdultHomeBean) tabs.get(position)).setHomeAreaItemVosPage(homeAreaItemVosPage);
                                if (item.isTabSelect()) {
                                    horizontalAdapter.setData(data);
                                    recyclerView.scrollToPosition(0);
                                }
                            }
                        });
                    }
                }

                if (adultHomeAdapter.helper != null) {
                    // tabPosition is this tab strip's position in the outer AdultHomeAdapter, not
                    // the clicked tab, so the helper gets the section's bean.
                    adultHomeAdapter.helper.reportChildExposure((AdultHomeBean) adultHomeAdapter.homeItems.get(tabPosition));
                }
            }
        });
    }
}
