/*
 * Is itself a horizontal RecyclerView of tab titles, with an optional ViewPager kept in step.
 * setData sets a minimum tab width from the screen width and installs a new adapter. Pager page
 * changes set mCurrentPostion, rebind every row and scroll to that tab. A tap on a title moves the
 * pager when one is attached and otherwise selects the tab directly, and each bind colours the
 * selected tab with fixed colours.
 */
package com.lanvezo.app.pluginhome.operation.live;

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

public class LiveTabLayoutBackUp extends RecyclerView {

    private List<String> mDatas = new ArrayList<>();
    private HomeTabLayoutAdapter homeTabLayoutAdapter;
    /**
     * Screen width shared equally among the tabs, read when each row holder is created.
     */
    private int minWith = 0;
    private int mCurrentPostion = 0;
    private ViewPager mViewPager = null;

    public LiveTabLayoutBackUp(Context context) {
        super(context);
    }

    public LiveTabLayoutBackUp(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTabLayoutBackUp(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(List<String> ds) {
        this.mDatas = ds;
        // ds must hold at least one item, as its size is the divisor. Example: a 1080 px screen
        // and 4 tabs give 270 px per tab.
        minWith = DensityUtil.getScreenWith() / mDatas.size();
        //设置横向recyclerview;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        homeTabLayoutAdapter = new HomeTabLayoutAdapter();
        setAdapter(homeTabLayoutAdapter);

    }

    public void setViewPager(ViewPager viewPager) {
        // Kept so taps can move the pager instead of changing the selection themselves.
        this.mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every selected page with no check against the current index; before
                // setData the adapter is null and only the index is stored.
                mCurrentPostion = position;
                if (homeTabLayoutAdapter != null) {
                    homeTabLayoutAdapter.notifyDataSetChanged();
                    scrollToPosition(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class HomeTabLayoutAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pager_sliding_tab, parent, false);
            HomeTabLayoutViewHolder homeTabLayoutViewHolder = new HomeTabLayoutViewHolder(inflate);

            return homeTabLayoutViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((HomeTabLayoutViewHolder) holder).setData(mDatas.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        private class HomeTabLayoutViewHolder extends RecyclerView.ViewHolder {

            private final TextView textView;
            private final View tabBootom02;
            private final View divider;

            public HomeTabLayoutViewHolder(View itemView) {
                super(itemView);
                // Only a share wider than 65 dp is applied, so a few tabs stretch to fill the
                // screen while many tabs keep their own width and the strip scrolls.
                if (minWith > DensityUtil.dip2px(65))
                    itemView.setMinimumWidth(minWith);
                textView = (TextView) itemView.findViewById(R.id.textView);
                tabBootom02 = itemView.findViewById(R.id.tab_bootom_02);
                divider = itemView.findViewById(R.id.divider);
            }

            public void setData(String text, final int postion) {
                textView.setText(text);
                // INVISIBLE hides the first tab's divider but keeps its space, so every row has
                // the same layout.
                if (postion == 0) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                // The selected tab gets sred on its underline and text; the others get the divider
                // colour underline and text_333 text.
                if (postion == mCurrentPostion) {
                    tabBootom02.setBackgroundColor(UiUtil.getColor(R.color.sred));
                    textView.setTextColor(UiUtil.getColor(R.color.sred));
                } else {
                    tabBootom02.setBackgroundColor(UiUtil.getColor(R.color.divider));
                    textView.setTextColor(UiUtil.getColor(R.color.text_333));
                }
                // Only the title text takes taps, not the whole row.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a pager, the selection is left to its onPageSelected callback;
                        // without one, the tab is selected and all rows are rebound here.
                        if (mViewPager != null)
                            mViewPager.setCurrentItem(postion);
                        else {
                            mCurrentPostion = postion;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }


}
