/*
 * Shows a paged, pull-to-refresh list of albums for the ipId passed in the launching intent, and
 * opens a player screen when an album is tapped. onCreate sets the layout, builds the adapter over
 * the shared albums list and attaches the refresh and load-more listeners before the first
 * request. Every request goes through loadAlbums, which reads the page and ipId fields. Refresh, a
 * tap on the failure view and the first load all start at page 0 so the list is replaced, while
 * load-more increments page first so results are appended. The failure view ll_no is shown for
 * request errors, bad responses, empty results and no network, each with a state code passed to
 * EmptyStateHelper.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AlbumActivityAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.IpAlbumBean;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseActivity implements AlbumActivityAdapter.OnAlbumActivitySelectListener {
    /**
     * Created in initView. It must exist before loadAlbums succeeds, because onSuccess pushes the
     * list into it.
     */
    public AlbumActivityAdapter adapter;
    /**
     * The single list shared by the loads and the adapter: page 0 clears it, and later pages
     * append to it.
     */
    public List<IpAlbumBean> albums = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent extra, which is null when the launching intent carries no
     * "ipId".
     */
    public String ipId = "";

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Zero-based page index sent with each request. Load-more raises it before requesting, and a
     * failed request lowers it again.
     */
    public int page = 0;

    // Loads one page of albums for the current IP; page 0 replaces the list.
    private void loadAlbums() {
        // The page size stays fixed at 10, and the server's count decides below whether more pages
        // exist.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("ipId", this.ipId);
        hashMap.put("limit", 10);
        hashMap.put("page", this.page);
        ApiRequest.request(false, "https://api.streaming.example/cms/api/pgc/contentListByIpId", hashMap, new ApiCallback() {
            @Override
            public void onFail(String str) {
                // ll_no is null once the bindings are cleared, so this check skips all view work
                // when the response arrives after unbind.
                LinearLayout linearLayout = AlbumActivity.this.ll_no;
                if (linearLayout != null) {
                    AlbumActivity.this.refreshLayout.finishRefresh();
                    AlbumActivity.this.refreshLayout.finishLoadMore();
                    // Rolls back the load-more increment so a retry asks for the same page. For
                    // example, a failed request for page 2 leaves page at 1, and the next
                    // load-more asks for 2 again. Page 0 is never lowered.
                    if (AlbumActivity.this.page > 0) {
                        AlbumActivity.this.page--;
                    }
                    // State code 1 is the same one the catch below uses for a response that cannot
                    // be used.
                    EmptyStateHelper.applyEmptyLandState(AlbumActivity.this.iv_no, AlbumActivity.this.tv_no, 1);
                    AlbumActivity.this.ll_no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String str) {
                Entity parse = IpAlbumBean.parse(str);
                // Clears only for page 0, so a refresh replaces the list while later pages append
                // to what is already shown.
                if (AlbumActivity.this.page == 0) {
                    AlbumActivity.this.albums.clear();
                }
                try {
                    AlbumActivity.this.refreshLayout.finishRefresh();
                    // A null dt throws here and lands in the catch, which shows the failure view
                    // when nothing is loaded.
                    AlbumActivity.this.albums.addAll((Collection) parse.dt);
                    if (AlbumActivity.this.albums.size() > 0) {
                        AlbumActivity.this.ll_no.setVisibility(View.GONE);
                        AlbumActivity.this.adapter.updateItems(AlbumActivity.this.albums);
                    } else {
                        EmptyStateHelper.applyEmptyLandState(AlbumActivity.this.iv_no, AlbumActivity.this.tv_no, 0);
                        AlbumActivity.this.ll_no.setVisibility(View.VISIBLE);
                    }
                    // More pages remain while fewer items than the total are loaded
                    if (AlbumActivity.this.albums.size() < parse.count) {
                        // For example, with count 25, pages 0 and 1 bring 20 items, 20 < 25, and
                        // load-more stays enabled. After page 2 the list holds 25, so the else
                        // branch calls finishLoadMore(false) instead.
                        AlbumActivity.this.refreshLayout.finishLoadMore();
                        AlbumActivity.this.refreshLayout.setEnableLoadMore(true);
                    } else {
                        AlbumActivity.this.refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e2) {
                    // Any exception in the block above lands here. Items already shown stay
                    // visible, and the failure view appears only when the list is empty.
                    e2.printStackTrace();
                    LinearLayout linearLayout = AlbumActivity.this.ll_no;
                    if (linearLayout != null) {
                        AlbumActivity.this.refreshLayout.finishLoadMore();
                        if (AlbumActivity.this.albums.isEmpty()) {
                            EmptyStateHelper.applyEmptyLandState(AlbumActivity.this.iv_no, AlbumActivity.this.tv_no, 1);
                            AlbumActivity.this.ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        // A grid with a span count of 1 lays the albums out as a single column.
        this.rv.setLayoutManager(new GridLayoutManager(this, 1));
        AlbumActivityAdapter albumActivityAdapter = new AlbumActivityAdapter(this.albums);
        this.adapter = albumActivityAdapter;
        // Taps on items come back through onItemClick, which this activity implements.
        albumActivityAdapter.setOnSelectListener(this);
        this.rv.setAdapter(this.adapter);
        this.adapter.setList(this.albums);
    }

    private void initListener() {
        // Refresh resets to page 0 and re-enables load-more, which may have been ended after the
        // last page.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                AlbumActivity.this.page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    AlbumActivity.this.loadAlbums();
                    return;
                }
                // Offline, the spinner is closed and a toast is shown, and the current list is
                // left unchanged.
                refreshLayout.finishRefresh();
                ToastUtil.show("无法连接到网络");
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is incremented only when a request will actually be sent, so an offline
                    // attempt does not skip a page.
                    AlbumActivity.this.page++;
                    AlbumActivity.this.loadAlbums();
                    return;
                }
                refreshLayout.finishLoadMore();
                ToastUtil.show("无法连接到网络");
            }
        });
    }

    public static void start(Context context, String str) {
        // Returns without launching when AppUtils.isClickAllowed reports false.
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("ipId", str);
        // The context is cast to Activity for the transition, so a caller passing any other
        // Context gets a ClassCastException after the launch.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onItemClick(IpAlbumBean ipAlbumBean, int i2) {
        // The tracking label is the album's contentId and title joined by "-". The player is then
        // opened with this screen's ipId, an empty string and that contentId.
        EventTracker.trackBtnClick(this, "专辑播放页", "专辑", "", ipAlbumBean.getContentId() + "-" + ipAlbumBean.getTitle());
        AlbumTiktokSpotActivity.launch(this, this.ipId, "", ipAlbumBean.getContentId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_album);
        EventTracker.trackPageView(this, "专辑列表页");
        EventTracker.trackPageViewSource(AlbumActivity.class.getName(), "专辑列表页");
        this.ipId = getIntent().getStringExtra("ipId");
        // The failure view's background colour resource is chosen by BesApplication's
        // isFeatureDisabled flag.
        this.ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
        initView();
        initListener();
        // The adapter and listeners are set up first, so the first response can fill the list
        // whether it arrives now or after a refresh.
        if (NetworkUtils.isConnected()) {
            loadAlbums();
            return;
        }
        LinearLayout linearLayout = this.ll_no;
        if (linearLayout != null) {
            // State code 2 is used only here, when the screen opens without a network connection.
            EmptyStateHelper.applyEmptyLandState(this.iv_no, this.tv_no, 2);
            this.ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The back button closes the screen. A tap on the failure view retries from page 0 when online
     * and otherwise shows a toast. Any other id does nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id != R.id.ll_no) {
        } else {
            if (NetworkUtils.isConnected()) {
                this.page = 0;
                loadAlbums();
                return;
            }
            ToastUtil.show("无法连接到网络");
        }
    }
}
