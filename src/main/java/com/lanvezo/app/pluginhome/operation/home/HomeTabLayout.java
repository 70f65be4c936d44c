/*
 * Shows a horizontal row of text tabs as a RecyclerView and keeps it in step with an optional
 * ViewPager. setData supplies the titles and builds the adapter. setViewPager links page changes
 * to the highlighted tab. mCurrentPostion is shared by the binding code, the tab clicks and the
 * pager listener. It decides which tab gets the red text and the visible underline.
 */
package com.lanvezo.app.pluginhome.operation.home;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bestv.commonlibs.util.DensityUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends RecyclerView {

    private List<String> mDatas = new ArrayList<>();
    /**
     * Even share of the screen width per tab, computed in setData and applied as a minimum width
     * when row holders are built.
     */
    int minWith = 0;
    /**
     * Index of the highlighted tab. Each change is followed by notifyDataSetChanged so every
     * visible tab redraws its state.
     */
    private int mCurrentPostion = 0;
    private ViewPager mViewPager = null;
    private HomeTabLayoutAdapter homeTabLayoutAdapter;

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The list must be non-empty, because an empty list makes the width division throw
     * ArithmeticException. For example, a screen width of 1080 with 4 titles gives minWith 270.
     * Each call installs a new layout manager and a new adapter.
     */
    public void setData(List<String> pagerList) {
        this.mDatas = pagerList;
        minWith = DensityUtil.getScreenWith() / mDatas.size();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        homeTabLayoutAdapter = new HomeTabLayoutAdapter();
        setAdapter(homeTabLayoutAdapter);

    }

    private class HomeTabLayoutAdapter extends RecyclerView.Adapter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pager_sliding_tab, parent, false);
            HomeTabLayoutViewHolder viewHolder = new HomeTabLayoutViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HomeTabLayoutViewHolder viewHolder = (HomeTabLayoutViewHolder) holder;
            viewHolder.setData(mDatas.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        private class HomeTabLayoutViewHolder extends ViewHolder {
            private final TextView textView;
            private final View tabBootom01;
            private final View tabBootom02;

            public HomeTabLayoutViewHolder(View itemView) {
                super(itemView);
                // Tabs only stretch to fill the screen when the even share is wider than
                // DensityUtil.dip2px(65). With many titles the share drops below that, so tabs
                // keep their natural width and the row scrolls instead.
                if (minWith > DensityUtil.dip2px(65)) {
                    itemView.setMinimumWidth(minWith);
                }
                textView = (TextView) itemView.findViewById(R.id.textView);
                tabBootom01 = itemView.findViewById(R.id.tab_bootom_01);
                tabBootom02 = itemView.findViewById(R.id.tab_bootom_02);
            }

            /**
             * Applies the selected or unselected style according to mCurrentPostion. Both branches
             * set all three views, so a recycled holder never keeps the previous row's style.
             */
            public void setData(String s, final int postion) {
                textView.setText(s);
                if (postion == mCurrentPostion) {
                    tabBootom01.setVisibility(View.VISIBLE);
                    tabBootom02.setBackgroundColor(UiUtil.getColor(R.color.sred));
                    textView.setTextColor(UiUtil.getColor(R.color.sred));
                } else {
                    tabBootom01.setVisibility(View.INVISIBLE);
                    tabBootom02.setBackgroundColor(UiUtil.getColor(R.color.divider));
                    textView.setTextColor(UiUtil.getColor(R.color.text_333));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a pager attached, the click only changes the page, and the pager
                        // listener then updates the index and redraws. Without a pager, the index
                        // is updated and the tabs redrawn here.
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(postion);
                        } else {
                            mCurrentPostion = postion;
                            HomeTabLayoutAdapter.this.notifyDataSetChanged();
                        }

                    }
                });
            }
        }
    }

    /**
     * Uses addOnPageChangeListener, so listeners already on the pager, such as a
     * FragmentViewPagerAdapter, keep working. Calling this twice adds a second listener.
     */
    public void setViewPager(final ViewPager viewPager) {
        this.mViewPager = viewPager;
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPostion = position;
                // If setData has not run yet there is no adapter. The index is still stored and
                // takes effect when rows are first bound.
                if (homeTabLayoutAdapter != null) {
                    homeTabLayoutAdapter.notifyDataSetChanged();
                    // Scrolls the row so the selected tab is in view when the tabs overflow the
                    // screen.
                    scrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
