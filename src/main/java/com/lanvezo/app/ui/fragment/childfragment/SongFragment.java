/*
 * Shows a children's song page with two parts: a three-column grid of recommended songs loaded 15
 * per page, and a horizontal row of classic-IP cards that enlarges the card scrolling into view.
 * loadSongs fills both from one API response. A page-0 result replaces the card row and the grid,
 * while later pages only append grid items. The raw response is also stored, so loadFromCache can
 * rebuild the page when offline. SmartRefreshLayout listeners move page, and ll_no serves as both
 * the empty state and a retry button.
 */
package com.lanvezo.app.ui.fragment.childfragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SongAdapter;
import com.lanvezo.app.adapter.SongChildAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.databean.SongVO;
import com.lanvezo.app.ui.SearchSongActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dlna.AndroidUtils;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SongFragment extends LazyFragment {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_no)
    LinearLayout ll_no;

    @BindView(R.id.iv_no)
    ImageView iv_no;

    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * Grid rows. A page-0 result clears them first; any later page appends to them.
     */
    private List<SongVO.RecommendBean.DataBean> dataList = new ArrayList<>();
    /**
     * Cards for the horizontal row. Only page-0 results fill it.
     */
    private List<SongVO.ClassicIpListBean> classicIpList = new ArrayList<>();
    private SongAdapter adapter;
    private ChildActivity childActivity;
    private int page = 0;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    private SongChildAdapter childAdapter;
    /**
     * Width of rv_child in pixels, read after layout. It is 0 until a page-0 result has been laid
     * out.
     */
    private float containerWidth;
    /**
     * Card width in pixels, converted from 100dp in onFirstShow. It is 0 before that.
     */
    private float cardWidth;
    /**
     * Running sum of the horizontal dx values, which is how far in pixels the card row has
     * scrolled since the listener was added.
     */
    private float itemOffset;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_song;
    }

    /**
     * Sends page and limit as strings. It then updates the grid, the card row, the empty state and
     * the footer from the response.
     */
    private void loadSongs() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(15));
        ApiRequest.request(false, "https://api.media.example/cms/api/c/childSongList", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Undoes the load-more increment so the same page is requested next time. Page 0
                // is left at 0.
                if (page > 0) {
                    page--;
                }
                releaseRequests();
                if (null != refreshLayout) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String response) {
                refreshLayout.finishRefresh();
                Entity<SongVO> entity = SongVO.parse(response);
                if (page == 0) {
                    dataList.clear();
                    classicIpList.clear();
                    // If dt or its classicIpList is null, the card row is left empty.
                    try {
                        classicIpList.addAll(entity.dt.classicIpList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    childAdapter.clear();
                    childAdapter.addAll(classicIpList);
                    // The width is read in a posted runnable so that it is taken after the row has
                    // been laid out.
                    rv_child.post(() -> {
                        containerWidth = rv_child.getWidth();
                    });
                }
                List<SongVO.RecommendBean.DataBean> list = new ArrayList<>();
                // insert and addAll share one try block, so if storing the response throws, this
                // page's items are skipped as well.
                try {
                    DaoManager.insert(response, SongFragment.class.getName());
                    list.addAll(entity.dt.recommend.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                if (ll_no != null) {
                    if (dataList.size() == 0) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                }
                // Any non-empty page keeps load-more enabled, whether it has 15 items or 3. Only
                // an empty page calls finishLoadMoreWithNoMoreData().
                if (list.size() >= 15) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else if (list.size() > 0) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                releaseRequests();
            }
        });
    }

    /**
     * Follows the same steps as onSuccess but reads the stored response and leaves the refresh
     * footer alone. With no stored response, the code-2 state is shown.
     */
    private void loadFromCache() {
        Entity<SongVO> entity;
        DbBean dbBean = DaoManager.select(SongFragment.class.getName());
        if (null != dbBean) {
            entity = SongVO.parse(dbBean.getJson());
            if (page == 0) {
                dataList.clear();
                classicIpList.clear();
                try {
                    classicIpList.addAll(entity.dt.classicIpList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                childAdapter.clear();
                childAdapter.addAll(classicIpList);
                rv_child.post(() -> {
                    containerWidth = rv_child.getWidth();
                });
            }
            List<SongVO.RecommendBean.DataBean> list = new ArrayList<>();
            try {
                list.addAll(entity.dt.recommend.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            if (ll_no != null) {
                if (dataList.size() == 0) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                } else {
                    ll_no.setVisibility(View.GONE);
                }
            }
        } else {
            if (ll_no != null) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        // Three columns for the grid. rv_child below scrolls horizontally.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(childActivity, 3);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SongAdapter(childActivity, dataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(childActivity);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rv_child.setLayoutManager(linearLayoutManager2);
        childAdapter = new SongChildAdapter(childActivity);
        rv_child.setAdapter(childAdapter);

        // Removing the listener first keeps a repeated call from registering it twice.
        rv_child.removeOnScrollListener(scrollListener);
        rv_child.addOnScrollListener(scrollListener);
    }

    // Enlarges the card moving into focus and restores the one moving out while scrolling horizontally
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Log.i("dev", "mCardWidth==>" + cardWidth);
            Log.i("dev", "dx==>" + dx);
            if (dx != 0) {
                itemOffset += dx;
                Log.i("dev", "mCurrentItemOffset==>" + itemOffset);
                // Example with cardWidth 300, containerWidth 900 and itemOffset 450: rightPos =
                // round(1.5) = 2 and leftPos = round(4.5) = 5. Scrolling right (dx > 0) resets
                // position 4 and enlarges position 5. Scrolling left enlarges position 1 and
                // resets position 2.
                int rightPos = Math.round(itemOffset / cardWidth);
                Log.i("dev", "rightPos==>" + rightPos);
                int leftPos = Math.round((itemOffset + containerWidth) / cardWidth);
                Log.i("dev", "leftPos==>" + leftPos);
                if (dx < 0) {
                    View viewRight = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(rightPos - 1);
                    View viewLeft = recyclerView.getLayoutManager().findViewByPosition(rightPos);
                    // findViewByPosition returns null for positions that are not laid out, and
                    // those positions are skipped.
                    if (viewRight != null) viewRight.postDelayed(() -> {
                        viewRight.setScaleX(1.2f);
                        viewRight.setScaleY(1.2f);
                    }, 0);
                    if (viewLeft != null) viewLeft.postDelayed(() -> {
                        viewLeft.setScaleY(1f);
                        viewLeft.setScaleX(1f);
                    }, 0);

                } else {
                    View viewLeft = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(leftPos - 1);
                    View viewRight = recyclerView.getLayoutManager().findViewByPosition(leftPos);
                    if (viewLeft != null) viewLeft.postDelayed(() -> {
                        viewLeft.setScaleX(1f);
                        viewLeft.setScaleY(1f);
                    }, 0);
                    if (viewRight != null) viewRight.postDelayed(() -> {
                        viewRight.setScaleY(1.2f);
                        viewRight.setScaleX(1.2f);
                    }, 0);
                }
            }

        }
    };

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Offline, the refresh ends at once and a toast is shown. Online, load-more is
                // turned back on in case an earlier empty page ended it, and page resets to 0.
                if (!NetworkUtils.isConnected()) {
                    refreshlayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                refreshlayout.setEnableLoadMore(true);
                page = 0;
                loadSongs();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!NetworkUtils.isConnected()) {
                    refreshlayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Example: page goes from 0 to 1 before the request. If it fails, loadSongs'
                // onFail sets page back to 0.
                page++;
                loadSongs();
            }
        });
    }

    @Override
    public void initView() {
        if (ll_no != null) {
            ll_no.setVisibility(View.GONE);
        }
        // Must be set before the search click listener, the adapters and the layout managers that
        // use it.
        childActivity = (ChildActivity) getActivity();
        tv_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        ll_search.setOnClickListener(v -> SearchSongActivity.start(childActivity));
        initRecyclerView();
        initListeners();
    }

    @Override
    public void onFirstShow() {
        // Set before any load so that the scroll listener has a card width to divide by.
        cardWidth = AndroidUtils.dpToPx(childActivity, 100.0F);
        if (NetworkUtils.isConnected()) {
            // Paired with releaseRequests, which both loadSongs callbacks call.
            prepareRequests();
            loadSongs();

        } else {
            try {
                loadFromCache();
            } catch (Exception e) {
                e.printStackTrace();
                if (ll_no != null) {
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 2);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Only sets the cast title and records the page view. Data is loaded by onFirstShow,
        // refresh, load-more and the retry tap.
        super.onNetworkAvailable();
        CastManager.getInstance().setCurrentTitle("少儿儿歌");
        EventTracker.trackPageView(childActivity, "少儿儿歌");
    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                // Retries with the current page value and does not reset it.
                if (NetworkUtils.isConnected()) {
                    loadSongs();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
