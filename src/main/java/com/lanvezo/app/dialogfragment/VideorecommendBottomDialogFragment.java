/*
 * Shows a full-window dialog of recommendations for one content id, fetched six per page by a POST
 * request and appended to a list shared with the adapter. setContentId must come before showing,
 * and onActivityCreated then binds the views, sets up the list and refresh layout, and requests
 * page 0. Reaching the bottom of the list requests the next page while hasMore is set and no
 * request is pending, so page, hasMore and loading are shared between the scroll listener and the
 * request callbacks. Picking an item reports its id and closes the dialog, and every dismissal
 * calls onDismissed3.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideorecommenddialogAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.VideoRecommandVOTWO;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐视频对话框
 */
public class VideorecommendBottomDialogFragment extends DialogFragment implements View.OnClickListener {
    public LinearLayout topLayout;
    public TextView nameText;
    public ImageView closeButton;
    public RecyclerView recommendRecyclerView;
    public Context context;
    public View rootView;
    /**
     * Sent with every page request; it is kept only in this field, not in the fragment arguments.
     */
    public String contentId;
    public List<VideoRecommandVOTWO> recommendList = new ArrayList<>();
    /**
     * A zero-based index of the page last requested: a page 0 response replaces the list, and any
     * later page appends to it.
     */
    public int page = 0;
    /**
     * Cleared when a later page comes back empty, which stops further scroll-triggered loads.
     */
    public boolean hasMore = true;
    /**
     * True while a page request is in flight, so scroll loads do not start another one.
     */
    private boolean loading = false;
    public VideorecommenddialogAdapter adapter;
    public RefreshLayout refreshLayout;
    public OnRecommendSelectListener listener;

    /**
     * onRecommendSelected gets the chosen item's id, and onDismissed3 runs after every dismissal.
     */
    public interface OnRecommendSelectListener {
        void onRecommendSelected(String recommendId);
        void onDismissed3();
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.lin_top) {
            getDialog().dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, R.style.DownloadVideoDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated once per fragment instance and returned again on later calls.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.videorecommenddialog, null);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismissed3();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    public void setOnSelectListener(OnRecommendSelectListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        topLayout = (LinearLayout) rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);
        
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        
        recommendRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recommend);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        
        initRecyclerView();
        initRefresh();
        loadRecommends();
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(-1, -1);
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        
        adapter = new VideorecommenddialogAdapter(recommendList);
        adapter.setOnSelectListener(new VideorecommenddialogAdapter.RecommendSelectListener() {
            @Override
            public void onRecommendSelected(VideoRecommandVOTWO recommend) {
                // A tap does nothing without a listener; with one, the id is reported first and
                // the dialog is then closed.
                if (listener != null) {
                    listener.onRecommendSelected(recommend.id);
                    getDialog().dismiss();
                }
            }
        });
        
        recommendRecyclerView.setAdapter(adapter);
        adapter.updateList(recommendList);
        
        recommendRecyclerView.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // With page 0 loaded, reaching the bottom sets page to 1 and sends a request, and
                // further bottom events are ignored until its callback clears loading.
                if (hasMore && !loading) {
                    page++;
                    loadRecommends();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onScrolledAwayFromBottom() {
                super.onScrolledAwayFromBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    private void initRefresh() {
        // Both pull gestures are switched off, so paging here is driven by the scroll listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 0 makes a successful response clear the list before adding
                // items.
                page = 0;
                if (NetworkUtils.isConnected()) {
                    loadRecommends();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // The page is advanced before the request, and when offline only the indicator
                    // is stopped and a toast is shown.
                    page++;
                    loadRecommends();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    public void loadRecommends() {
        // The request body carries the page index, a fixed limit of 6 and the content id.
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("page", Integer.valueOf(page));
        hashMap.put("limit", 6);
        hashMap.put("contentId", contentId);
        // Set before sending so the scroll listener will not start an overlapping request.
        loading = true;
        
        ApiRequest.postJsonFiltered(false, 
            "https://bp-api.example/cms/api/c/contentRecommendV2", 
            hashMap, 
            new ApiCallback() {
                @Override
                public void onFail(String msg) {
                    // The refresh indicator is stopped and a later page index is rolled back. The list is left as it was.
                    loading = false;
                    // For example, a failed page 2 request sets page back to 1, so the next bottom
                    // scroll asks for page 2 again.
                    if (page > 0) {
                        page--;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }

                @Override
                public void onSuccess(final String json) {
                    loading = false;
                    Entity<List<VideoRecommandVOTWO>> entity = VideoRecommandVOTWO.parse(json);
                    // The list is cleared before the response is checked, so an empty first page
                    // leaves the list empty with hasMore unchanged.
                    if (page == 0) {
                        recommendList.clear();
                    }
                    try {
                        // For example, page 0 returning 6 items and page 1 returning 4 leaves 10
                        // items in the list.
                        if (entity != null && !CollectionUtils.isEmpty(entity.dt)) {
                            List<VideoRecommandVOTWO> recommandList = new ArrayList<>();
                            recommandList.addAll(entity.dt);
                            recommendList.addAll(recommandList);
                            adapter.updateList(recommendList);
                            refreshLayout.finishRefresh();
                            if (recommandList.size() <= 0) {
                                hasMore = false;
                            }
                        } else if (page != 0) {
                            refreshLayout.finishRefresh();
                            hasMore = false;
                        }
                    } catch (Exception e) {
                        // An error while parsing or updating only stops the refresh indicator;
                        // loading was already cleared above.
                        e.printStackTrace();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }
            });
    }

    public void hideSystemUi() {
        // Hides the navigation bar, then reapplies a fixed flag set whenever the system UI
        // visibility changes, so it must run after the dialog exists.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
            }
        });
    }
}
