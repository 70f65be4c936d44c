/*
 * Horizontal tab strip: a LinearLayout holding a RecyclerView whose rows are the strings given to
 * setData. The row at mCurrentPostion shows the selected colour and underline. With a ViewPager
 * attached, page changes update mCurrentPostion and rebind the rows, and a tap moves the pager,
 * which triggers that same refresh. Without a pager, a tap sets the selection directly. applySkin
 * reloads the colours from skin resources and rebinds, and no tabs appear until setData creates
 * the adapter.
 */
package com.lanvezo.app.pluginplayer.widget;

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

import bestv.commonlibs.util.DensityUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

import com.lanvezo.app.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadTabLayout extends LinearLayout implements SkinCompatSupportable{

    private RecyclerView mRecyclerView;
    /**
     * setData assigns the caller's list by reference, so later changes to it show only after a
     * rebind.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Index of the highlighted tab, shared by the pager listener, the tap handler and binding. It
     * is never range-checked.
     */
    private int mCurrentPostion = 0;
    private ViewPager mViewPager = null;
    private TabLayoutAdapter mTabLayoutAdapter;

    /**
     * Starting colours; applySkin replaces them when the skin changes.
     */
    int selTextColor = UiUtil.getColor(R.color.pluginplay_play_live_tab_text_sel);
    int unSelTextColor = UiUtil.getColor(R.color.pluginplay_play_live_tab_text_unsel);
    public DownloadTabLayout(Context context) {
        super(context);
        initData();
    }

    public DownloadTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public DownloadTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        setGravity(Gravity.CENTER);
        mRecyclerView = new RecyclerView(getContext());
        // The list fills the whole layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(layoutParams);
        addView(mRecyclerView);
        setBackgroundColor(UiUtil.getColor(R.color.pluginplay_play_live_tab_bg));
    }

    /**
     * Each call builds a new layout manager and adapter but keeps mCurrentPostion. A null list
     * fails later, when getItemCount calls size().
     */
    public void setData(List<String> datas) {
        this.mDatas = datas;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mTabLayoutAdapter = new TabLayoutAdapter();
        mRecyclerView.setAdapter(mTabLayoutAdapter);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Every call registers another listener, and a null pager throws NullPointerException
        // here.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPostion = position;
                // Guards the case where the pager fires before setData has created the adapter.
                if (mTabLayoutAdapter!=null) {
                    mTabLayoutAdapter.notifyDataSetChanged();
                    // Scrolls so the selected tab stays visible in the half-screen-wide strip.
                    mRecyclerView.scrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void applySkin() {
        // Colours come from the skin resources so that they follow the active skin.
        selTextColor = SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_live_tab_text_sel);
        unSelTextColor = SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_live_tab_text_unsel);
        // Rebinding repaints every row with the new colours.
        if (mTabLayoutAdapter!=null){
            mTabLayoutAdapter.notifyDataSetChanged();
        }
        setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_play_live_tab_bg));
    }

    private class TabLayoutAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tab_download, parent, false);
            return new HomeTabLayoutViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((HomeTabLayoutViewHolder)holder).setData(mDatas.get(position),position);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        private class HomeTabLayoutViewHolder extends RecyclerView.ViewHolder {

            private final View parent;
            private final TextView textView;
            private final View tabBootom;

            public HomeTabLayoutViewHolder(View itemView) {
                super(itemView);
                parent = itemView.findViewById(R.id.parent);
                textView = (TextView) itemView.findViewById(R.id.textView);
                tabBootom = itemView.findViewById(R.id.tab_bootom);
                // Each tab is half the width DensityUtil reports, so about two tabs fit on screen.
                // For example, a 1080 px width gives 540 px tabs, and any further tabs scroll.
                parent.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWith()/2, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            /**
             * Both branches set both colours because holders are recycled; without the else, a
             * reused row would keep an old highlight.
             */
            public void setData(final String s, final int postion) {
                textView.setText(s);
                if (postion==mCurrentPostion){
                    tabBootom.setBackgroundColor(selTextColor);
                    textView.setTextColor(selTextColor);
                }else {
                    // A transparent background hides the underline on unselected tabs.
                    tabBootom.setBackgroundColor(UiUtil.getColor(R.color.transparent));
                    textView.setTextColor(unSelTextColor);
                }
                // A new listener is attached on every bind and captures this row's position.
                parent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mViewPager!=null) {
                            // When the page changes, ViewPager calls onPageSelected, which updates
                            // the selection and rebinds the rows.
                            mViewPager.setCurrentItem(postion);
                        }else {
                            mCurrentPostion = postion;
                            // Rebinds every row so the old tab loses its highlight and the new one
                            // gains it.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
