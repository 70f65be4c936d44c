/*
 * Shows an album's episodes in a full-screen dialog as a list that grows page by page in both
 * directions, and lets the user favourite or unfavourite the album. The caller passes in the items
 * it already has together with two page counters. pageIndex is the lowest page held; it drops on
 * pull-to-refresh and the fetched page goes to the front. loadedPage is the highest page held; it
 * rises on load-more and its page goes to the end. Album name and favourite state are read from
 * the first item, and picks, favourite changes, login needs and dismissal are reported through an
 * optional AlbumActionListener.
 */
package com.lanvezo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AlbumVideoAdapter;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyRelativeLayout;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import app.util.EventTracker;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剧集弹窗
 */
public class AlbumVideoDialogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    /**
     * Inflated once in onCreateView and reused when the view is asked for again; initViews sets
     * this same tree onto the dialog.
     */
    public View contentView;
    public LinearLayout closeLayout;
    public RecyclerView recyclerView;
    // 收藏信息
    public MyRelativeLayout collectLayout; //  收藏布局
    public TextView collectText; //  收藏文本
    public ImageView collectIcon; //  收藏图标
    public View marginView; //  空白的点击区域
    public TextView albumNameView; // 专辑的名字

    public AlbumVideoAdapter adapter;
    public int pageSize = 10;
    public AlbumActionListener listener;
    /**
     * Lowest page number held in spotList; pull-to-refresh lowers it by one before fetching, and a
     * failed or empty reply raises it back.
     */
    public int pageIndex;
    /**
     * Highest page number held in spotList; load-more raises it by one before fetching, and a
     * failed or empty reply lowers it again.
     */
    public int loadedPage; // 加载更多
    public String ipId;
    public String contentId;
    public String albumName; // 专辑的名字
    /**
     * Overwritten from the first list item by refreshAlbumInfo, and flipped only after a favourite
     * request succeeds.
     */
    public boolean isCollected;
    public boolean unusedFlag;
    public SmartRefreshLayout refreshLayout;
    /**
     * Total item count given by the caller; decides whether paging is enabled and how many pages
     * load-more may reach.
     */
    public int totalCount;
    /**
     * The fragment's own list, filled by copying, so prepending and appending here leave the
     * caller's list unchanged; the adapter is given this same list.
     */
    public List<SpotBean> spotList = new ArrayList<>();
    /**
     * Reused as the body of an unfavourite request, holding the single album id.
     */
    public List<Long> contentIdList = new ArrayList<>();

    /**
     * Takes the items already loaded elsewhere with their paging state; an empty list leaves
     * spotList empty while the counters are kept as given.
     */
    public AlbumVideoDialogFragment(List<SpotBean> spotList, int pageIndex, int loadedPage, String ipId, String contentId, int totalCount) {
        this.pageIndex = pageIndex;
        this.loadedPage = loadedPage;
        this.ipId = ipId;
        this.totalCount = totalCount;
        this.contentId = contentId;
        if (!CollectionUtils.isEmpty(spotList)) {
            this.spotList.clear();
            this.spotList.addAll(spotList);
        }
    }

    /**
     * The framework uses this public no-argument constructor to recreate the fragment; such an
     * instance starts with no items, zero counters and null ids.
     */
    public AlbumVideoDialogFragment() {
    }

    /**
     * Views are wired here because both the dialog and the inflated contentView exist by this
     * point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(this.getContext(), R.style.DownloadVideoDialog);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.album_video_list_dialog, null);
        }
        return contentView;
    }

    private void initViews() {
        context = getContext();
        // The inflated view is placed into the dialog directly and the window is stretched to the
        // full screen, so taps outside the list land on marginView, which closes the dialog.
        getDialog().setContentView(contentView);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        closeLayout = contentView.findViewById(R.id.ll_close);
        closeLayout.setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.rv);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);

        // 专辑信息
        collectLayout = contentView.findViewById(R.id.rl_collect);
        collectLayout.setOnClickListener(this);
        collectText = contentView.findViewById(R.id.tv_collect);
        collectIcon = contentView.findViewById(R.id.iv_collect);
        marginView = contentView.findViewById(R.id.view_margin);
        albumNameView = contentView.findViewById(R.id.tv_name);
        marginView.setOnClickListener(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new AlbumVideoAdapter(spotList);
        // Picking a row closes the dialog and then hands the position, the list and both counters
        // to the listener so the host can keep the paging state.
        adapter.setOnSelectListener(new AlbumVideoAdapter.OnAlbumVideoSelectListener() {
            @Override
            public void onItemClick(SpotBean item, int position) {
                dismiss();
                if (listener != null) {
                    listener.onSpotSelected(position, spotList, pageIndex, loadedPage);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Scrolling and album info need at least one item, since refreshAlbumInfo reads index 0.
        if (!CollectionUtils.isEmpty(spotList)) {
            scrollToSelected(spotList);
            refreshAlbumInfo();
        }
        initRefreshLayout();
        /**
         *  如果总数大于0且不大于单页数量，则不允许刷新和加载
         */
        if (totalCount > 0 && totalCount <= pageSize) {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
            }
        }
    }


    /**
     * Requests one page: loadedPage for load-more, otherwise pageIndex, both already moved by the
     * gesture handlers. Ids are sent only when non-empty. Each callback ends both the refresh and
     * load-more indicators, whichever gesture started the call. An empty reply body adds nothing
     * and leaves the counter where it was moved.
     */
    private void loadSpots(boolean loadMore) {
        Map<String, Object> map = new HashMap<>();
        if (loadMore) {
            map.put("page", loadedPage);
        } else {
            map.put("page", pageIndex);
        }
        map.put("limit", pageSize);
        if (!TextUtils.isEmpty(ipId)) {
            map.put("ipId", ipId);
        }
        if (!TextUtils.isEmpty(contentId)) {
            map.put("contentId", contentId);
        }
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/c/titleListByContentId", map, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!TextUtils.isEmpty(content)) {
                    appendSpots(content, loadMore);
                }
            }

            @Override
            public void onFail(String error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The counter was moved before the request; put it back so the page is asked again.
                if (loadMore) {
                    loadedPage--;
                } else {
                    pageIndex++;
                }
            }
        });
    }

    /**
     * Earlier pages go to the front and later pages to the end, which keeps the list in page
     * order. A reply with a count of 0 or less leaves the list as it is and puts the page counter
     * back, so that page is asked again.
     */
    private void appendSpots(String dtString, boolean loadMore) {
        // The whole reply parses as a SpotBean whose count and dt fields carry the item count and
        // the page's items.
        SpotBean bookBean = new Gson().fromJson(dtString, SpotBean.class);
        if (bookBean.count > 0) {
            if (loadMore) {
                spotList.addAll(bookBean.dt);
            } else {
                spotList.addAll(0, bookBean.dt);
            }
            adapter.updateItems(spotList);
            refreshAlbumInfo();
        } else if (loadMore) {
            loadedPage--;
        } else {
            pageIndex++;
        }
    }

    /**
     * Installs the header, the footer and the two gesture handlers; both handlers end the gesture
     * with a toast when there is no network.
     */
    private void initRefreshLayout() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        MyHeaderView myHeaderView = new MyHeaderView(context, 5);
        refreshLayout.setRefreshHeader(myHeaderView);
        refreshLayout.setRefreshFooter(new MyFooteView(context, 5));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.setEnableLoadMore(true);
                boolean isNetworkConnected = NetworkUtils.isConnected();
                if (isNetworkConnected) {
                    // 限制刷新次数
                    if (pageIndex == 0) {
                        // pageIndex==0 第一页不再加载
                        refreshlayout.finishRefresh();
                    } else {
                        // Steps to the previous page before requesting it; the clamp keeps the
                        // counter from going below 0.
                        pageIndex--;
                        if (pageIndex < 0) {
                            pageIndex = 0;
                        }
                        loadSpots(false);
                    }

                } else {
                    refreshlayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                boolean isNetworkConnected = NetworkUtils.isConnected();
                if (isNetworkConnected) {
                    // Load-more runs only when the total fills at least one page. For example,
                    // totalCount 25 and pageSize 10 give pages 3 (2 full pages plus 1 partial), so
                    // loading stops once spotList holds 25 items or loadedPage reaches 2, the last
                    // page counted from 0.
                    if (totalCount >= pageSize) {
                        // 总页数
                        int pages = totalCount / pageSize;
                        if (totalCount % pageSize > 0) {
                            pages += 1;
                        }
                        // 已全部加载或已到最后一页时不再加载
                        if (spotList.size() >= totalCount || (loadedPage > 0 && loadedPage >= pages - 1)) {
                            // Passing false ends the gesture as unsuccessful, since no request is
                            // made.
                            refreshlayout.finishLoadMore(false);
                        } else {
                            loadedPage++;
                            loadSpots(true);
                        }
                    } else {
                        refreshlayout.finishLoadMore(false);
                    }
                } else {
                    refreshlayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }


    /**
     * Scrolls to each item marked selected in turn, so when several are marked the last one ends
     * up on screen; indexOf returns the first equal element.
     */
    private void scrollToSelected(List<SpotBean> spotList) {
        for (SpotBean spotBean : spotList) {
            if (spotBean.isSelect()) {
                scrollToPosition(spotList.indexOf(spotBean));
            }
        }

    }

    /**
     * An offset of 0 places the item at the top of the list instead of just bringing it into view.
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * A favourite tap by a logged-out user goes to onLoginRequired and stops there; with no
     * listener set, the request is sent anyway.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_margin: // 点击剧集之外，则关闭剧集弹窗。
            case R.id.ll_close:
                this.dismiss();
                break;
            case R.id.rl_collect:
                if (!BesApplication.getInstance().isUserLogin()) {
                    if (listener != null) {
                        listener.onLoginRequired();
                        return;
                    }
                }
                toggleCollect();
                break;
            default:
                break;
        }
    }

    /**
     * isCollected picks the button's look; isClick adds a toast and is true only after a favourite
     * request succeeds, so redrawing from list data stays silent.
     */
    private void updateCollectButton(boolean isCollected, boolean isClick) {
        collectLayout.setVisibility(View.VISIBLE);
        if (!isCollected) {
            // 未收藏
            collectLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_album_uncollect_bottom));
            collectText.setText("收藏该专辑");
            collectIcon.setVisibility(View.VISIBLE);
            collectText.setTextColor(ContextCompat.getColor(context, R.color.white));
            if (isClick) {
                ToastUtil.showSmallToast("取消收藏成功");
            }
        } else {
            collectLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.spot_album_collect));
            collectText.setText("已收藏");
            collectIcon.setVisibility(View.GONE);
            collectText.setTextColor(ContextCompat.getColor(context, R.color.gray_main));
            if (isClick) {
                ToastUtil.showSmallToast("收藏成功");
            }
        }
    }

    /**
     * Reads the name and favourite state from the first item only; spotList must not be empty,
     * since get(0) throws on an empty list. This replaces any value set through setCollected.
     */
    private void refreshAlbumInfo() {
        albumName = spotList.get(0).getAlbumName();
        isCollected = spotList.get(0).isAlbumFocus();
        albumNameView.setText(TextUtils.isEmpty(albumName) ? "" : albumName);
        updateCollectButton(isCollected, false);
    }

    /**
     * Favouriting sends the id as contentId, and unfavouriting sends it as a one-element
     * contentIdList of Long, so contentId must be a decimal number there or Long.valueOf throws
     * NumberFormatException. With an empty contentId the request still goes out with an empty
     * body. The endpoint follows isCollected, which flips only on success, so a failed request
     * leaves both the state and the button unchanged.
     */
    public void toggleCollect() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(contentId)) {
            if (!isCollected) {
                // 未收藏
                map.put("contentId", contentId);
                EventTracker.trackAddSeriesToFavourWithAlbum(getContext(), "0", "0", "0", "0", "专辑", true, contentId, albumName, "播放器内");
            } else {
                contentIdList.clear();
                contentIdList.add(Long.valueOf(contentId));
                map.put("contentIdList", contentIdList);
                EventTracker.trackAddSeriesToFavourWithAlbum(getContext(), "0", "0", "0", "0", "专辑", false, contentId, albumName, "播放器内");
            }
        }
        ApiRequest.postJsonFiltered(false, isCollected ? "https://api.videoapp.example/cms/api/pgc/del" : "https://api.videoapp.example/cms/api/pgc/collect", map, new ApiCallback() {
            @Override
            public void onSuccess(String content) {
                isCollected = !isCollected;
                updateCollectButton(isCollected, true);
                if (listener != null) {
                    listener.onCollectChanged(isCollected);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 去除遮罩
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;
        window.setAttributes(layoutParams);
    }

    /**
     * Stores the state without redrawing the button; a later refreshAlbumInfo replaces it with the
     * first item's value.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setListener(AlbumActionListener listener) {
        this.listener = listener;
    }

    public AlbumActionListener getListener() {
        return listener;
    }

    /**
     * Callbacks to the host; onSpotSelected passes back the list and both counters so the host can
     * show the same pages again through updateSpots.
     */
    public interface AlbumActionListener {
        void onSpotSelected(int i, List<SpotBean> spotList, int pageIndex, int loadedPage);

        void onLoginRequired();

        void onCollectChanged(boolean isCollected);

        void onDismissed();
    }

    /**
     * Replaces the list and paging state. When pageIndex is the last page by integer division and
     * the list holds fewer than 10 items, the previous page is fetched into the front instead. For
     * example, totalCount 25 and pageSize 10 give 25 / 10 = 2; pageIndex 2 with 5 items becomes 1,
     * page 1 is requested, and the adapter updates when appendSpots handles the reply.
     */
    public void updateSpots(List<SpotBean> spotList, int pageIndex, int loadedPage, int totalCount) {
        this.pageIndex = pageIndex;
        this.loadedPage = loadedPage;
        this.totalCount = totalCount;
        this.spotList.clear();
        this.spotList.addAll(spotList);
            /*
          页码在边缘值时，需要特殊处理
         */
        if (pageIndex > 0 && pageIndex == totalCount / pageSize) {
            if (spotList.size() < 10) {
                this.pageIndex--;
                loadSpots(false);
                return;
            }
        }
        // adapter stays null until initViews runs, so an update before the dialog is shown only
        // stores the data, which initViews then displays.
        if (adapter != null) {
            adapter.updateItems(this.spotList);
            scrollToSelected(this.spotList);
            refreshAlbumInfo();
        }
        // Unlike the check in initViews, this also disables paging when totalCount is 0.
        if (totalCount <= pageSize) {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
            }
        }
    }
}
