/*
 * Shows a full-screen, undimmed dialog that lists a live session's comment replies ten at a time.
 * Once the host activity exists, initViews reads liveId and flowId from the arguments, sets up the
 * load-more footer, the header height and the adapter over dataList, then requests page 0 if the
 * network is connected or shows the offline empty state otherwise. page and dataList are shared by
 * the request callbacks, load-more and refreshData, which change page before each request. The
 * empty-state layout and the refresh icon both restart from page 0. Dismissal notifies the
 * OnDismissListener.
 */
package com.lanvezo.app.dialogfragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.PortraithdAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LiveinteractionBean;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.ui.ChildWaitingDialog;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import app.util.NavigationBarUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortraitHdDialogFragment extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public Context context;
    public RecyclerView recyclerView;
    public PortraithdAdapter adapter;
    /**
     * The one list that gathers every loaded page; the adapter is handed this same list after each
     * change.
     */
    public List<LiveinteractionBean> dataList = new ArrayList<>();
    public String liveId;
    /**
     * Zero-based page index; page 0 in a callback marks a fresh load that clears dataList and
     * turns load-more back on.
     */
    public int page = 0;
    public String flowId;
    public RefreshLayout refreshLayout;
    public TextView closeText;
    public LinearLayout topLayout;
    public ImageView refreshImage;
    public LinearLayout noDataLayout;
    public ImageView noDataImage;
    public TextView noDataText;

    /**
     * onDismiss calls it with no null check, so it must be set through setOnSelectListener before
     * the dialog is dismissed.
     */
    public OnDismissListener dismissListener;

    /**
     * 加载评论列表数据（网络请求）
     */
    private void loadComments() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("liveId", liveId);
        requestBody.put("flowId", flowId);
        requestBody.put("page", page);
        // With 10 items per page, the count in each response decides when load-more stops.
        requestBody.put("limit", 10);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveCommentReply/getLiveCommentReply", requestBody, new ApiCallback() {
            @Override
            public void onSuccess(String responseJson) {
                // A delay of 1000 ms ends the footer's loading state, whether or not this request
                // came from load-more.
                refreshLayout.finishLoadMore(1000);
                Entity responseEntity = LiveinteractionBean.parse(responseJson);

                // 如果是第一页，清空旧数据并重新启用加载更多
                if (page == 0) {
                    refreshLayout.setEnableLoadMore(true);
                    dataList.clear();
                }

                // A null entity or an empty dt is treated as no more data.
                if (responseEntity != null && !CollectionUtils.isEmpty((Collection) responseEntity.dt)) {
                    dataList.addAll((Collection) responseEntity.dt);
                    // The same dataList instance is passed each time, so the adapter sees every
                    // page loaded so far.
                    adapter.setList(dataList);

                    if (noDataLayout != null) {
                        noDataLayout.setVisibility(View.GONE);
                    }

                    // 当前数据已全部加载完毕，关闭上拉加载更多
                    if (dataList.size() >= responseEntity.count) {
                        // Example: with count 23, pages 0, 1 and 2 bring dataList to 10, 20 and
                        // then 23, and 23 >= 23 turns load-more off.
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false); // 没有更多了
                    if (page == 0) {
                        // An empty later page leaves the shown items alone; only an empty first
                        // page shows empty state type 0.
                        updateNoDataView(0);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                refreshLayout.finishLoadMore(1000);
                // On failure of a later page, loaded items stay visible, and page steps back so
                // the next load-more asks for the same page again.
                if (page == 0) {
                    updateNoDataView(1);
                } else {
                    page--;
                }
            }
        });
    }

    /**
     * 调整顶部布局高度（适配背景色和尺寸）
     */
    private void adjustHeaderHeight() {
        noDataLayout.setBackgroundResource(R.color.white);
        // The header height is 56% of AppConfig.playCountA, plus dp_95, minus the navigation bar
        // height. For example, 1080 gives 604 (the cast drops .8) before the two adjustments.
        int videoHeight = (int) (AppConfig.playCountA * 0.56f);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        headerParams.height = videoHeight + getResources().getDimensionPixelSize(R.dimen.dp_95) - NavigationBarUtil.getBarHeight();
        topLayout.setLayoutParams(headerParams);
    }

    /**
     * 初始化评论列表的 RecyclerView
     */
    private void initRecyclerView() {
        // A one-column grid acts as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new PortraithdAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setList(dataList);
    }

    /**
     * 初始化界面上的所有控件
     */
    private void initViews() {
        // The full-screen dialog gets rootView first; the lookups below search rootView itself.
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        topLayout = rootView.findViewById(R.id.lin_top);
        refreshImage = rootView.findViewById(R.id.iv_refresh);
        recyclerView = rootView.findViewById(R.id.rv_content);
        noDataLayout = rootView.findViewById(R.id.ll_no);
        noDataImage = rootView.findViewById(R.id.iv_no);
        noDataText = rootView.findViewById(R.id.tv_no);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        closeText = rootView.findViewById(R.id.iv_close);
        closeText.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);

        // Arguments must be set before the dialog is shown: a missing bundle throws here, and
        // missing keys leave the ids null.
        Bundle arguments = getArguments();
        liveId = arguments.getString("liveId");
        flowId = arguments.getString("flowId");

        // The order matters: these three calls use the views bound above, and the adapter must
        // exist before loadComments runs.
        initRefreshLayout();
        adjustHeaderHeight();
        initRecyclerView();

        if (NetworkUtils.isConnected()) {
            loadComments();
        } else {
            // Type 2 is the offline state; a tap on noDataLayout later retries through
            // refreshData.
            updateNoDataView(2);
        }
    }

    /**
     * 隐藏系统状态栏和导航栏（沉浸式体验）
     */
    private void hideSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility ->
                getDialog().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                ));
    }

    /**
     * 更新"无数据"状态视图（显示空状态图标和提示文字）
     */
    private void updateNoDataView(int emptyStateType) {
        // Does nothing if the empty-state layout was never bound.
        if (noDataLayout != null) {
            EmptyStateHelper.applyNoInteractionState(noDataImage, noDataText, emptyStateType);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化 SmartRefreshLayout 的加载更多功能
     */
    private void initRefreshLayout() {
        refreshLayout.setEnableRefresh(false); // 禁止下拉刷新
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // page is raised before the request; onFail lowers it again so that the failed
                    // page is asked for next time.
                    page++;
                    loadComments();
                } else {
                    // When offline, the footer is stopped after 1000 ms and page is left
                    // unchanged.
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * 点击刷新按钮时启动旋转动画
     */
    private void startRotateAnimation(ImageView imageView) {
        // One full turn over 1000 ms, started on each tap; it runs apart from the request and does
        // not wait for it.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(1000);
        rotationAnimator.start();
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
        // The close button and the header area both dismiss the dialog.
        if (id == R.id.iv_close || id == R.id.lin_top) {
            getDialog().dismiss();
        } else if (id == R.id.iv_refresh) {
            if (NetworkUtils.isConnected()) {
                startRotateAnimation(refreshImage);
                refreshData();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        } else if (id == R.id.ll_no) {
            if (NetworkUtils.isConnected()) {
                refreshData();
            } else {
                ToastUtil.showSmallToastCentered("无法连接到网络");
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Built from the context saved in onAttach.
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once per fragment instance with no parent and reused on later calls.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.portraithddialog, null);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissListener.onDismissed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 removes the dimming behind the dialog; it is applied on every start.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    /**
     * Despite its name, this sets the dismiss listener that onDismiss calls.
     */
    public void setOnSelectListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismissed();
    }

    /**
     * 关闭加载弹窗
     */
    public void releasePlayers() {
        // Dismisses both loading dialogs, whichever one initPlayers showed; any exception is only
        // printed.
        try {
            ChildWaitingDialog.dismissDialog();
            WaitingDialog.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新评论数据（重置页码后重新加载）
     */
    public void refreshData() {
        // Paging is reset and the emptied list is pushed to the adapter before the request, so old
        // items disappear at once; the page 0 callback then turns load-more back on.
        page = 0;
        dataList.clear();
        adapter.setList(dataList);
        loadComments();
    }

    /**
     * 根据当前模式显示不同的加载弹窗
     */
    public void initPlayers() {
        try {
            // Modes one and four use WaitingDialog, and every other mode uses ChildWaitingDialog.
            if (AppConfig.isModeOne()) {
                WaitingDialog.showLoading(context);
            } else if (AppConfig.isModeFour()) {
                WaitingDialog.showLoading(context);
            } else {
                ChildWaitingDialog.showLoading(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 空方法
     */
    public void doNothing() {
    }
}
