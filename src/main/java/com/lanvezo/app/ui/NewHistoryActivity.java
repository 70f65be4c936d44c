/*
 * Hosts a two-page watch history screen: a horizontal tab strip in rv_title and a ViewPager whose
 * page 0 is a HistoryVideoFragment and page 1 a HistorychannelFragment. Tapping a tab marks it
 * selected at once and posts its index to the handler, which switches the page 300 ms later. Any
 * page change re-syncs the tab flags, records selectedTabName and turns edit mode off in both
 * fragments. The edit button toggles edit mode only in the fragment that matches selectedTabName,
 * and only when that fragment has records.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.adapter.NewHistoryTabAdapter;
import com.lanvezo.app.model.databean.NewHistoryTabBean;
import com.lanvezo.app.ui.fragment.HistoryVideoFragment;
import com.lanvezo.app.ui.fragment.HistorychannelFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新观看历史记录
 */
public class NewHistoryActivity extends BaseActivity implements NewHistoryTabAdapter.NewHistoryTabSelectListener {


    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;

    /**
     * Tab beans are kept in the same order as the pager's fragments, so one page position indexes
     * both.
     */
    public List<NewHistoryTabBean> tabs = new ArrayList<>();
    public NewHistoryTabAdapter tabAdapter;
    public HistoryVideoFragment historyVideoFragment;
    public HistorychannelFragment historyChannelFragment;
    /**
     * onViewClick compares this against tab names. It holds "视频" from initViews until the page
     * changes.
     */
    public String selectedTabName = "";


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_history);
        onVisibilityChanged(false);
        initViews();
    }

    /**
     * Inverted flag: true means the next tv_edit tap enters edit mode, and false means the next
     * tap leaves it.
     */
    public boolean editMode = true;

    @OnClick({R.id.iv_back, R.id.tv_edit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_edit:
                // Entering edit mode passes true to the fragment and then flips the flag. The
                // label changes to "取消" only when the selected fragment has something to edit.
                if (editMode) {
                    if ("视频".equals(selectedTabName)) {
                        if (historyVideoFragment != null) {
                            // The video page counts as empty only when both dayList and recordList
                            // are empty. In that case the tap does nothing.
                            if (CollectionUtils.isEmpty(historyVideoFragment.dayList) && CollectionUtils.isEmpty(historyVideoFragment.recordList)) {
                                return;
                            }
                            tv_edit.setText("取消");
                            historyVideoFragment.setEditMode(editMode);
                            editMode = false;
                        }
                    } else if ("频道".equals(selectedTabName)) {
                        if (historyChannelFragment != null) {
                            if (!CollectionUtils.isEmpty(historyChannelFragment.historyList)) {
                                tv_edit.setText("取消");
                                historyChannelFragment.setEditMode(editMode);
                                editMode = false;
                            }
                        }
                    }

                } else {
                    // Leaving edit mode passes false (the current flag) and restores "编辑". The
                    // same emptiness checks apply, so an empty list leaves the label and flag
                    // unchanged.
                    if ("视频".equals(selectedTabName)) {
                        if (historyVideoFragment != null) {
                            if (CollectionUtils.isEmpty(historyVideoFragment.dayList) && CollectionUtils.isEmpty(historyVideoFragment.recordList)) {
                                return;
                            }
                            tv_edit.setText("编辑");
                            historyVideoFragment.setEditMode(editMode);
                            editMode = true;
                        }

                    } else if ("频道".equals(selectedTabName)) {
                        if (historyChannelFragment != null) {
                            if (!CollectionUtils.isEmpty(historyChannelFragment.historyList)) {
                                tv_edit.setText("编辑");
                                historyChannelFragment.setEditMode(editMode);
                                editMode = true;
                            }
                        }
                    }
                }


                break;
            default:
        }
    }

    /**
     * Puts the button back to "编辑" and the flag to its entering state, without calling setEditMode
     * on either fragment.
     */
    public void resetEditButton() {
        tv_edit.setText("编辑");
        editMode = true;
    }

    private void initViews() {
        List<LazyFragment> fragments = new ArrayList<>();
        // The fragments are kept in fields so onViewClick and onPageSelected can read their lists
        // and switch their edit mode.
        historyVideoFragment = new HistoryVideoFragment();
        historyChannelFragment = new HistorychannelFragment();
        fragments.add(historyVideoFragment);
        fragments.add(historyChannelFragment);

        NewHistoryTabBean video = new NewHistoryTabBean();
        video.setName("视频");
        // The video tab starts selected, which matches the pager's initial item 0.
        video.setIsselect(true);
        selectedTabName = "视频";
        tabs.add(video);

        NewHistoryTabBean channel = new NewHistoryTabBean();
        channel.setName("频道");
        channel.setIsselect(false);
        tabs.add(channel);


        rv_title.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        tabAdapter = new NewHistoryTabAdapter(tabs);
        tabAdapter.setOnSelectListener(this);
        rv_title.setAdapter(tabAdapter);
        tabAdapter.updateData(tabs);

        MainLazyPagerAdapter mainLazyPagerAdapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mainLazyPagerAdapter);
        // A limit equal to the tab count keeps both fragments alive while the other page is shown.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to position 1 sets selectedTabName to "频道", marks only the
                // second bean selected, refreshes the strip, and takes the button and both
                // fragments out of edit mode.
                selectedTabName = tabs.get(position).getName();
                for (NewHistoryTabBean bean : tabs) {
                    bean.setIsselect(false);
                }
                tabs.get(position).setIsselect(true);
                tabAdapter.updateData(tabs);
                tv_edit.setText("编辑");
                if (historyVideoFragment != null) {
                    historyVideoFragment.setEditMode(false);
                    editMode = true;
                }
                if (historyChannelFragment != null) {
                    historyChannelFragment.setEditMode(false);
                    editMode = true;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onSelect(NewHistoryTabBean bean, int pos) {
        // A position above the tab count falls back to the first tab.
        if (pos > tabs.size()) {
            pos = 0;
        }
        for (NewHistoryTabBean it : tabs) {
            it.setIsselect(false);
        }
        tabs.get(pos).setIsselect(true);
        tabAdapter.updateData(tabs);
        // The page switch waits 300 ms. When the page actually changes, onPageSelected then
        // re-applies the same selection and clears edit mode.
        handler.sendEmptyMessageDelayed(pos, 300);

    }

}
