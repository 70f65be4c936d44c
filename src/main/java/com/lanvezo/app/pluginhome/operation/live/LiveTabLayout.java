/*
 * Shows tab titles as a centered, horizontal RecyclerView strip, colours the selected tab, and
 * reports tab choices as statistics events. setData installs the titles and selects tab 0.
 * onPageSlelct, taps on rows and, after setViewPager, pager page changes all move mCurrentPostion,
 * which each bind compares with the row position to pick colours. A tap goes out through the
 * TabInterface; setViewPager installs one that moves the pager, and the pager's page listener then
 * calls back into onPageSlelct. The first onEvent call is always swallowed, so the selection made
 * by the first setData is not reported.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * tablayout的View
 */

public class LiveTabLayout extends LinearLayout implements SkinCompatSupportable {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list appear on the next
     * rebind; getItemCount reads its size.
     */
    public List<String> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Index of the selected tab; every bind compares the row position against it.
     */
    private int mCurrentPostion = 0;
    private TabInterface mTabInterface = null;
    private TabLayoutAdapter mTabLayoutAdapter;
    /**
     * Both colours start as the defaults, and applySkin replaces them with the current skin's
     * colours.
     */
    int selTextColor = UiUtil.getColor(R.color.pluginhome_livepage_tab_text_sel);
    int unSelTextColor = UiUtil.getColor(R.color.pluginhome_livepage_tab_text_unsel);
    /**
     * Zero means no background was set, so applySkin leaves the background alone.
     */
    private int bgResId = 0;

    public LiveTabLayout(Context context) {
        super(context);
        initData();
    }

    public LiveTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public LiveTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * 初始化View
     */
    private void initData() {
        setGravity(Gravity.CENTER);
        mRecyclerView = new RecyclerView(getContext());
        // The list is this layout's only child and is added in every constructor, so setData and
        // onPageSlelct can use it at once.
        addView(mRecyclerView);
    }

    public void setData(List<String> ds) {
        mDatas = ds;
        //设置横向recyclerview;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A fresh adapter on each call makes the list rebind every row from the new titles.
        mTabLayoutAdapter = new TabLayoutAdapter();
        mRecyclerView.setAdapter(mTabLayoutAdapter);
        // Resets the selection to the first tab on every data change; on the very first onEvent
        // call the report is swallowed.
        onPageSlelct(0);
        LogUtil.e("tablayout", "setData");
    }

    /**
     * 设置滚动
     */
    public void onPageSlelct(int position) {
        // A direct call is reported even when it re-selects the current tab; only the page
        // listener filters repeats.
        onEvent(position);
        this.mCurrentPostion = position;
        // Before setData the adapter is null, so only the index is stored and nothing is redrawn
        // or scrolled.
        if (mTabLayoutAdapter != null) {
            mTabLayoutAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * 监听子项的点击
     */
    public void setTabInterface(TabInterface mTabInterface) {
        this.mTabInterface = mTabInterface;
    }


    @Override
    public void applySkin() {
        // Rows only pick up the re-read colours when rebound, hence notifyDataSetChanged below.
        selTextColor = SkinCompatResources.getInstance().getColor(R.color.pluginhome_livepage_tab_text_sel);
        unSelTextColor = SkinCompatResources.getInstance().getColor(R.color.pluginhome_livepage_tab_text_unsel);
        if (bgResId != 0) {
            setBackgroundColor(SkinCompatResources.getInstance().getColor(bgResId));
        }
        if (mTabLayoutAdapter != null) {
            mTabLayoutAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置背景颜色
     */
    public void setBgResId(int bgResId) {
        try {
            // The id is stored before the lookup, so if getColor throws, the exception is dropped
            // but applySkin still retries this id later.
            this.bgResId = bgResId;
            setBackgroundColor(SkinCompatResources.getInstance().getColor(bgResId));
        } catch (Exception e) {
        }

    }


    /**
     * Ties the strip to a pager: a tapped tab shows its page, and a page shown by swiping selects
     * (and scrolls to) its tab.
     */
    public void setViewPager(final ViewPager viewPager) {
        setTabInterface(new TabInterface() {
            @Override
            public void setCurrentItem(int positon) {
                viewPager.setCurrentItem(positon);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips a page that is already selected, e.g. page 0 right after setData selected
                // tab 0, so it is not reported again.
                if (position != mCurrentPostion) {
                    onPageSlelct(position);
                }
            }
        });
    }

    /**
     * 子View的点击监听
     */
    public interface TabInterface {
        /**
         * Receives the index of the tapped row.
         */
        void setCurrentItem(int positon);
    }

    private class TabLayoutAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tab_live, parent, false);
            HomeTabLayoutViewHolder homeTabLayoutViewHolder = new HomeTabLayoutViewHolder(inflate);

            return homeTabLayoutViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((HomeTabLayoutViewHolder) holder).setData(mDatas.get(position), position);
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows.
            return mDatas.size();
        }

        private class HomeTabLayoutViewHolder extends RecyclerView.ViewHolder {

            private final TextView textView;
            private final View tabBootom;
            private final View parent;
            private final View divider;

            public HomeTabLayoutViewHolder(View itemView) {
                super(itemView);
                parent = itemView.findViewById(R.id.parent);
                textView = (TextView) itemView.findViewById(R.id.textView);
                tabBootom = itemView.findViewById(R.id.tab_bootom);
                divider = itemView.findViewById(R.id.divider);
            }

            public void setData(String text, final int postion) {
                textView.setText(text);
                // The first tab has no divider before it, and GONE also removes the space the
                // divider would take.
                if(postion==0){
                    divider.setVisibility(View.GONE);
                }else{
                    divider.setVisibility(View.VISIBLE);
                }
                // Only the selected row gets the skin's selected colour on both its underline bar
                // and its text; the others get a transparent bar and the unselected text colour.
                if (postion == mCurrentPostion) {
                    tabBootom.setBackgroundColor(selTextColor);
                    textView.setTextColor(selTextColor);
                } else {
                    tabBootom.setBackgroundColor(UiUtil.getColor(R.color.transparent));
                    textView.setTextColor(unSelTextColor);
                }
                // A new listener is set on each bind so it captures this row's position. A tap
                // does not call onPageSlelct itself, so the strip is not scrolled; a pager that the
                // tap moves reports the tab through onPageSlelct, and the tap then reports nothing.
                parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tab 0 shown, tab 2 tapped with a pager attached; if
                        // setCurrentItem leads to onPageSlelct(2), mCurrentPostion becomes 2,
                        // differs from shown, and onEvent is skipped here. Tapping tab 0 again
                        // changes nothing, so onEvent(0) runs here.
                        int shown = mCurrentPostion;
                        if (mTabInterface != null) {
                            mTabInterface.setCurrentItem(postion);
                        }
                        if (mCurrentPostion == shown) {
                            onEvent(postion);
                        }
                        // Set again so a tap takes effect without a pager, then all rows are
                        // rebound to repaint the colours.
                        mCurrentPostion = postion;
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }


    /**
     * Starts true, so whichever call reaches onEvent first reports nothing.
     */
    boolean isFirist = true;//默认执行一次

    public void onEvent(int postion) {
        if (isFirist) {//默认执行一次
            isFirist = false;
            return;
        }
        try {
            // An index outside mDatas throws here, and the catch below drops it so nothing is
            // sent.
            String value = mDatas.get(postion);
            Map<String, String> mumMap = new TreeMap<>();
            // The value joins title and index, e.g. title "News" at index 3 gives "News_3"; the
            // TreeMap keeps the keys sorted.
            mumMap.put("tabContent", value + "_" + postion);
            mumMap.put("event_id", "clickLiveTab");
            StatisticsUtil.onUmengEvent(mumMap);
        } catch (Exception e) {
        }
    }

}
