/*
 * Shows a list of live studios under a two-tab selector inside one of two sports live activities,
 * and lets the user switch what that activity plays. initView records the host activity, sets up
 * pull-to-refresh and both lists, then loads the first tab. requestData posts to one of two
 * endpoints and fills the contents list. It then marks the entry whose studio id equals the host's
 * liveId and scrolls that entry into view. The tabs and contents lists are handed to their
 * adapters and pushed again through setList after every change. Item taps and subscribe callbacks
 * from the content adapter are forwarded to the host activity.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.LiveMoreTabdapter;
import com.lanvezo.app.adapter.MoreLiveContentAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.model.databean.TabBean;
import com.lanvezo.app.model.livebean.LiveBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment listens to its own two adapters: tab taps come to onTabSelected, and row events
 * come to onItemClick, onSubscribe and onUnsubscribe.
 */
public class MoreLiveFragment extends LazyFragment implements LiveMoreTabdapter.OnTabSelectListener, MoreLiveContentAdapter.OnLiveContentListener {


    @BindView(R.id.rv_table)
    public RecyclerView rv_table;
    public LiveMoreTabdapter tabAdapter;
    public MoreLiveContentAdapter contentAdapter;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    public GridLayoutManager contentLayoutManager;

    public List<TabBean> tabs = new ArrayList<>();

    public List<SportLiveContentBean> contents = new ArrayList<>();

    /**
     * Only one of these two references is set, chosen in initView by the host's type; isExo tells
     * the rest of the code which one to read.
     */
    public SportsDateLiveActivity sportsActivity;
    public ExoSportsDateLiveActivity exoActivity;
    public boolean isExo = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_live;
    }

    /**
     * Brings index to the top edge of the list. If the index is at or above the first visible row,
     * or below the last one, scrollToPosition jumps to it. If it is already on screen, the list
     * scrolls by its child's top offset; with rows 3 to 9 visible and index 5, child 2 is
     * measured. Exceptions, such as a child that is not laid out yet, are only printed.
     */
    private void scrollToItem(GridLayoutManager namedLinearLayoutManager, RecyclerView recyclerView, int index) {
        try {
            int firstItem = namedLinearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = namedLinearLayoutManager.findLastVisibleItemPosition();
            if (index <= firstItem) {
                recyclerView.scrollToPosition(index);
            } else if (index <= lastItem) {
                int top = recyclerView.getChildAt(index - firstItem).getTop();
                recyclerView.scrollBy(0, top);
            } else {
                recyclerView.scrollToPosition(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two tabs with the first one selected and places them side by side in a two-column
     * grid; the content list uses a one-column grid. Tab position 0 stands for the paged topic
     * request everywhere else in this class.
     */
    private void initTabs() {
        TabBean tabBean = new TabBean();
        tabBean.setIsselect(true);
        tabBean.setName("选集");
        tabs.add(tabBean);
        TabBean tabBean2 = new TabBean();
        tabBean2.setIsselect(false);
        tabBean2.setName("全部");
        tabs.add(tabBean2);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rv_table.setLayoutManager(manager);
        tabAdapter = new LiveMoreTabdapter(tabs);
        tabAdapter.setOnSelectListener(this);
        rv_table.setAdapter(tabAdapter);
        tabAdapter.setList(tabs);
        contentLayoutManager = new GridLayoutManager(getContext(), 1);
        rv_content.setLayoutManager(contentLayoutManager);
        contentAdapter = new MoreLiveContentAdapter(contents);
        contentAdapter.setOnSelectListener(this);
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setList(contents);
    }

    /**
     * Page index for the first tab only. It is reset to 0 when that tab is chosen or retried,
     * raised by each pull-down and lowered again when that request fails.
     */
    public int page = 0;

    /**
     * A true isTopic loads the first tab: 20 studios per page, filtered by the host's topic tag.
     * False loads the second tab's unpaged list. The list is cleared before the request, except on
     * topic pages after the first, which keep the rows already shown so the new page can be added
     * in front.
     */
    private void requestData(final boolean isTopic) {
        if (isTopic) {
            if (page == 0 && !CollectionUtils.isEmpty(contents)) {
                contents.clear();
                contentAdapter.setList(contents);
            }
        } else {
            if (!CollectionUtils.isEmpty(contents)) {
                contents.clear();
                contentAdapter.setList(contents);
            }
        }
        Map<String, Object> params = new HashMap<>();
        if (isTopic) {
            params.put("limit", 20);
            params.put("page", page);
            if (isExo) {
                // The tag is read from the host's liveBean payload cast to LiveBean; if any link
                // in that chain is null, the request is sent without topicTag.
                if (exoActivity != null && exoActivity.liveBean != null && exoActivity.liveBean.dt != null) {
                    params.put("topicTag", ((LiveBean) exoActivity.liveBean.dt).getTopicTag());
                }
            } else {
                if (sportsActivity != null && sportsActivity.liveBean != null && sportsActivity.liveBean.dt != null) {
                    params.put("topicTag", ((LiveBean) sportsActivity.liveBean.dt).getTopicTag());
                }
            }
        }
        String url = "https://api.example/cms/api/live/all/studioList";
        if (isTopic) {
            url = "https://api.example/cms/api/live/all/recommendStudioList/v2";
        }
        // Both callbacks run their view work inside try blocks, so an exception there is printed
        // and falls back to the failure empty state.
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                if (isTopic) {
                    page--; // the next pull asks again for the page that failed
                }
                try {
                    refreshLayout.finishRefresh(false);
                    // Empty state 1 is used for a failed request or a parsing error, 0 for an
                    // empty result and 2 for a lost connection; the code is passed on to
                    // EmptyStateHelper.
                    showEmptyView(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = SportLiveContentBean.parse(result);
                try {
                    if (isTopic) {
                        // The refresh header closes after a 1000 ms delay, as a success.
                        refreshLayout.finishRefresh(1000);
                        List<SportLiveContentBean> list = new ArrayList<>();
                        list.addAll((Collection) entity.dt);
                        // An empty page after the first leaves the list as it is. A non-empty page
                        // goes in front: page 1 with 20 items on top of 20 shown gives 40 rows,
                        // with the new ones at positions 0 to 19.
                        if (CollectionUtils.isEmpty(list)) {
                            if (page == 0) {
                                showEmptyView(0);
                            }
                        } else {
                            contents.addAll(0, list);
                        }
                    } else {
                        // The second tab replaces the whole list with the response.
                        contents.clear();
                        contents.addAll((Collection) entity.dt);
                    }
                    Log.e("contentList", contents.size() + "---");
                    if (!CollectionUtils.isEmpty(contents)) {
                        ll_no.setVisibility(View.GONE);
                        // Each entry whose id equals the host's liveId is marked selected and
                        // every other entry is unmarked; index keeps the last match, or stays -1
                        // if there is none.
                        int index = -1;
                        for (int i = 0; i < contents.size(); i++) {
                            if (isExo) {
                                if (exoActivity != null && exoActivity.liveId.equals(contents.get(i).getLiveStudioId())) {
                                    contents.get(i).setSelect(true);
                                    index = i;
                                } else {
                                    contents.get(i).setSelect(false);
                                }
                            } else {
                                if (sportsActivity != null && sportsActivity.liveId.equals(contents.get(i).getLiveStudioId())) {
                                    contents.get(i).setSelect(true);
                                    index = i;
                                } else {
                                    contents.get(i).setSelect(false);
                                }
                            }
                        }
                        contentAdapter.setList(contents);
                        // The playing studio is scrolled into view; with no match, the list goes
                        // back to its top.
                        if (index >= 0) {
                            scrollContentTo(index);
                        }
                        if (index == -1) {
                            scrollContentTo(0);
                        }
                    } else {
                        showEmptyView(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmptyView(1);
                }
            }
        });
    }

    /**
     * Only pull-down refresh is used. Load-more is off, so extra pages arrive only through the
     * header at the top.
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down fetches the next page and prepends it to the list
                page++;
                requestData(true);
            }
        });
    }

    /**
     * Does nothing once unbind has nulled ll_no, so callbacks that arrive after the view is gone
     * leave it alone.
     */
    private void showEmptyView(int index) {
        if (ll_no != null) {
            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, index);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        // Any host that is not SportsDateLiveActivity is cast to ExoSportsDateLiveActivity.
        // initRefresh and initTabs must run before requestData, which uses refreshLayout and
        // contentAdapter.
        if (getActivity() instanceof SportsDateLiveActivity) {
            isExo = false;
            sportsActivity = (SportsDateLiveActivity) getActivity();
        } else {
            isExo = true;
            exoActivity = (ExoSportsDateLiveActivity) getActivity();
        }
        initRefresh();
        initTabs();
        requestData(true);
    }

    /**
     * Moves the selection mark to the entry with the given id and unmarks the rest, without
     * scrolling or a request.
     */
    public void selectStudio(String liveStudioId) {
        try {
            for (int i = 0; i < contents.size(); i++) {
                if (liveStudioId.equals(contents.get(i).getLiveStudioId())) {
                    contents.get(i).setSelect(true);
                } else {
                    contents.get(i).setSelect(false);
                }
            }
            contentAdapter.setList(contents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabBean bean, int position) {
        // Tapping the tab that is already selected does nothing, so it never reloads.
        if (bean.isIsselect()) {
            return;
        }
        if (!CollectionUtils.isEmpty(tabs)) {
            for (TabBean obj : tabs) {
                obj.setIsselect(false);
            }
            tabs.get(position).setIsselect(true);
            tabAdapter.setList(tabs);
            // When NetworkUtils.isConnected() returns false, the list is emptied and empty-state code 2 is
            // shown instead of sending a request.
            if (!NetworkUtils.isConnected()) {
                contents.clear();
                contentAdapter.setList(contents);
                showEmptyView(2);
                return;
            }
            // Only the first tab is paged, so it restarts at page 0 and keeps pull-down refresh;
            // the second tab turns refresh off.
            if (position == 0) {
                page = 0;
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(false);
            }
            requestData(position == 0);
        }
    }

    /**
     * Keeps two rows above the target where possible: position 7 brings row 5 to the top, and
     * positions 0 to 2 bring row 0 to the top.
     */
    private void scrollContentTo(int position) {
        try {
            scrollToItem(contentLayoutManager, rv_content, position > 2 ? position - 2 : 0);
            // Repeat once the list has been laid out
            rv_content.postDelayed(() ->
                            scrollToItem(contentLayoutManager, rv_content, position > 2 ? position - 2 : 0),
                    300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the empty-state area retries the request for whichever tab is selected, restarting
     * the first tab at page 0. Without a connection it only shows a toast.
     */
    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        if (view.getId() == R.id.ll_no) {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            if (!CollectionUtils.isEmpty(tabs)) {
                for (int i = 0; i < tabs.size(); i++) {
                    TabBean obj = tabs.get(i);
                    if (obj.isIsselect()) {
                        if (i == 0) {
                            page = 0;
                        }
                        requestData(i == 0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Entries with layout 0 play in the host: the selection mark moves to the tapped entry and the
     * host gets the new live id, and the Exo host has its currentSceneId cleared first. Any other
     * layout pauses the Exo host's video and opens PortraitLiveActivity for that studio. Entries
     * without a studio id are ignored.
     */
    @Override
    public void onItemClick(SportLiveContentBean model, int position) {
        try {
            if (TextUtils.isEmpty(model.getLiveStudioId())) {
                return;
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            if (model.getLayout() == 0) {
                for (int i = 0; i < contents.size(); i++) {
                    if (model.getLiveStudioId().equals(contents.get(i).getLiveStudioId())) {
                        contents.get(i).setSelect(true);
                    } else {
                        contents.get(i).setSelect(false);
                    }
                }
                contentAdapter.setList(contents);
                if (isExo) {
                    if (exoActivity != null) {
                        exoActivity.currentSceneId = "";
                        exoActivity.setLiveId(model.getLiveStudioId());
                    }
                } else {
                    if (sportsActivity != null) {
                        sportsActivity.setLiveId(model.getLiveStudioId());
                    }
                }
            } else {
                if (exoActivity != null) {
                    exoActivity.pauseVideo();
                }
                PortraitLiveActivity.startPortraitLive(getContext(), model.getLiveStudioId(), 28);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the entry and its position to the host's playLiveStudioVip; onUnsubscribe below
     * passes them to playLiveStudio instead, with the same connection check.
     */
    @Override
    public void onSubscribe(SportLiveContentBean model, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (isExo) {
            if (exoActivity != null) {
                exoActivity.playLiveStudioVip(model, position);
            }
        } else {
            if (sportsActivity != null) {
                sportsActivity.playLiveStudioVip(model, position);
            }
        }
    }

    @Override
    public void onUnsubscribe(SportLiveContentBean model, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (isExo) {
            if (exoActivity != null) {
                exoActivity.playLiveStudio(model, position);
            }
        } else {
            if (sportsActivity != null) {
                sportsActivity.playLiveStudio(model, position);
            }
        }
    }
}
