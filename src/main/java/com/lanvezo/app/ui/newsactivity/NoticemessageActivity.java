/*
 * Runs a two-page notice screen. A two-column RecyclerView of tab labels sits above a ViewPager
 * that holds a system-notification fragment and an interaction fragment, and the two stay in step
 * both ways. A tab tap moves the ViewPager, and a page change rewrites the isselect flags in the
 * shared tabs list before the tab adapter redraws. Creating the screen posts a red-point reset. A
 * title tap reads the system fragment's messages and the global AppConfig.isPlaying flag, then
 * posts a read request. A successful quick read or interaction red-point reset clears
 * AppConfig.isPlaying and redraws the tabs.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MainLazyPagerAdapter;
import com.lanvezo.app.adapter.NoticemessageTabAdapter;
import com.lanvezo.app.model.LatestInternalBean;
import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.view.GridDividerItemDecoration;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements NoticeTabSelectListener so the tab adapter can report taps back through
 * onTabSelected.
 */
public class NoticemessageActivity extends BaseActivity implements NoticemessageTabAdapter.NoticeTabSelectListener {


    @BindView(R.id.rv_title)
    public RecyclerView rv_title;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Tab models are kept in the same order as the pager's fragments, so a tab index is also a
     * page index. The adapter draws from this list, and page changes rewrite its flags.
     */
    public List<TabBean> tabs = new ArrayList<>();
    public NoticemessageTabAdapter tabAdapter;
    /**
     * Kept so checkUnreadMessages can read its messages and a successful quick read can call
     * markAllRead on it.
     */
    public SystemnotificationFragment systemFragment;
    public InteractionFragment interactionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticemessage);
        // Tabs are set up after the layout is set, since initTabs configures rv_title and
        // viewPager.
        initTabs();
        // Posts the red-point reset each time the screen is created; its response is ignored.
        clearRedPoint();

    }

    /**
     * Does nothing without a system fragment. When AppConfig.isPlaying is set, it skips the scan
     * and posts a quick read; otherwise the outcome depends on the fragment's message list.
     */
    private void checkUnreadMessages() {
        if (systemFragment != null) {
            if (AppConfig.isPlaying) {
                markMessagesRead(true);
            } else {
                if (!CollectionUtils.isEmpty(systemFragment.messages)) {
                    // The scan runs over a copy of the fragment's list rather than over the list
                    // itself.
                    List<LatestInternalBean> messages = new ArrayList<>();
                    messages.addAll(systemFragment.messages);
                    // Marks everything read as soon as one message still has updates
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getUpdateCount() > 0) {
                            markMessagesRead(true);
                            break;
                        }
                        // Reached only when no earlier item had updates. For example, update
                        // counts [0, 0, 0] get to i = 2 and post a non-quick read, whose success
                        // just shows the no-unread toast.
                        if (i == messages.size() - 1) {
                            markMessagesRead(false);
                        }
                    }
                } else {
                    // An empty or null list shows the no-unread toast without sending any request.
                    ToastUtil.showSmallToast("暂无未读消息");
                }
            }
        }
    }


    private void initTabs() {
        // Fragments and tabs are added in the same order, so index 0 is system notifications and
        // index 1 is interaction.
        List<LazyFragment> fragments = new ArrayList<>();

        systemFragment = new SystemnotificationFragment();
        interactionFragment = new InteractionFragment();

        fragments.add(systemFragment);
        fragments.add(interactionFragment);

        TabBean bean = new TabBean();
        bean.setName("系统通知");
        // The first tab starts selected to match setCurrentItem(0) below.
        bean.setIsselect(true);
        tabs.add(bean);

        TabBean bean2 = new TabBean();
        bean2.setName("互动");
        tabs.add(bean2);

        // Two spans put both tabs side by side in one row.
        rv_title.setLayoutManager(new GridLayoutManager(this, 2));

        tabAdapter = new NoticemessageTabAdapter(tabs);
        // The 30 dp gap between tab cells is converted to pixels for the divider.
        GridDividerItemDecoration GridDividorItemDecoration = new GridDividerItemDecoration(DensityUtil2.dp2px(30.0F));
        rv_title.addItemDecoration(GridDividorItemDecoration);
        rv_title.setAdapter(tabAdapter);

        tabAdapter.setOnSelectListener(this);
        tabAdapter.updateData(tabs);

        MainLazyPagerAdapter pagerAdapter = new MainLazyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two tabs the limit is 2, so both fragments stay alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(tabs.size());

        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i > tabs.size()) {
                    i = 0;
                }
                // Clears every flag, then sets the one for the new page, so only that tab is
                // marked selected when the adapter redraws.
                for (TabBean bean : tabs) {
                    bean.setIsselect(false);
                }
                tabs.get(i).setIsselect(true);
                tabAdapter.updateData(tabs);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Posts the read request with msgType -1, and isQuickMark only decides what success does. True
     * marks the system fragment's messages read, shows the done toast, clears AppConfig.isPlaying
     * and redraws the tabs. False only shows the no-unread toast. Failures are ignored.
     */
    private void markMessagesRead(boolean isQuickMark) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgType", -1);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/internalMessage/read",
                params, new ApiCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String model) {
                        if (isQuickMark) {
                            if (systemFragment != null)
                                systemFragment.markAllRead();
                            ToastUtil.showSmallToast("消息一键已读");
                            AppConfig.isPlaying = false;
                            tabAdapter.updateData(tabs);
                        } else {
                            ToastUtil.showSmallToast("暂无未读消息");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Posts the interaction red-point reset. On success it clears AppConfig.isPlaying and redraws
     * the tabs; a failure changes nothing.
     */
    private void clearInteractRedPoint() {
        Map<String, Object> params = new HashMap<>();
        params.put("updateInteractRedPoint", 0);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/internalInteractMessage/updateInteractRedPoint",
                params, new ApiCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String model) {
                        AppConfig.isPlaying = false;
                        tabAdapter.updateData(tabs);
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Posts a red-point reset with status 0 and ignores both success and failure.
     */
    private void clearRedPoint(){
        Map<String, Object> params = new HashMap<>();
        params.put("status",0);
        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/internalMessage/updateRedPoint",
                params, new ApiCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String model) {

                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    @Override
    public void onTabSelected(TabBean bean, int position) {
        // Position 1 is the interaction tab. Its flag is cleared locally at once, and again when
        // the reset request succeeds.
        if (position == 1) {
            AppConfig.isPlaying = false;
            clearInteractRedPoint();
        }
        // A page change made here runs onPageSelected, which updates the tab flags.
        viewPager.setCurrentItem(position);
    }

    @OnClick({R.id.iv_back, R.id.tv_title})
    public void onViewClick(View view) {
        // Back closes the screen; the title runs the unread check.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                checkUnreadMessages();
                break;
        }
    }
}
