/*
 * Shows one type of interaction message as a paged, pull-to-refresh list and opens a matching
 * screen when an item is tapped. The type comes in through the fragment arguments, and initView
 * reads it back before it sets up the empty view, the list and the refresh handlers. A
 * pull-to-refresh resets page to 0 and a load-more raises it. Both go through requestMessages,
 * which posts the type, the page and a page size of 10. The reply then replaces the shared
 * messages list on page 0, or is appended to it on later pages, and the adapter draws that list.
 * The empty view also works as a retry button.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MessageInsideAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.MessageinsideBean;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageinsideFragment extends LazyFragment {


    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    public MessageInsideAdapter adapter;
    /**
     * Message type sent to the server; type 3 turns off item clicks in onSelect.
     */
    public int msgType;
    /**
     * Single list shared with the adapter; requestMessages clears it only for page 0 and otherwise
     * appends, so it holds every page loaded so far.
     */
    public List<MessageinsideBean> messages = new ArrayList<>();
    /**
     * Zero-based index of the page to request; refresh and retry set it to 0, load-more raises it,
     * and a failed later page steps it back.
     */
    public int page=0;

    public MessageinsideFragment() {
    }

    /**
     * Stores the type in the arguments as well as in the field, since the system rebuilds
     * fragments through the no-argument constructor and only the arguments survive; initView reads
     * the type back from there.
     */
    public MessageinsideFragment(int msgType) {
        this.msgType = msgType;
        Bundle args = new Bundle();
        args.putInt("msgType", msgType);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_messageinside;
    }

    @Override
    public void initView() {
        // Needs arguments: a fragment built with the empty constructor and no setArguments call
        // makes requireArguments throw IllegalStateException.
        msgType = requireArguments().getInt("msgType");
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The background depends on BesApplication.isFeatureDisabled: black18 when it returns
        // true, message_list_btn otherwise.
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        setupRecyclerView();
        setupRefresh();
    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.ll_no:

                // Retry from the empty view restarts at page 0 and turns load-more back on, since
                // an earlier empty or final page may have turned it off.
                if (NetworkUtils.isConnected()) {
                    page=0;
                    refreshLayout.setEnableLoadMore(true);
                    requestMessages();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
            default:
                break;
        }


    }

    private void setupRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(manager);
        adapter = new MessageInsideAdapter(messages);
        adapter.setOnSelectListener(new MessageInsideAdapter.OnSelectListener() {
            @Override
            public void onSelect(MessageinsideBean messagesBean, int position) {
                // Type 3 items open nothing. For the rest, missing ids become empty strings so the
                // target screens never get null, and jumpType picks the screen: 20 opens
                // TiktokSpotActivity, focused on a comment when the item carries a commentId, and
                // 2 opens RevisionVideoDetailsActivity with the title id. Any other jumpType is
                // ignored.
                if (msgType!=3) {
                    String ipId = "";
                    if (!TextUtils.isEmpty(messagesBean.getIpId())) {
                        ipId = messagesBean.getIpId();
                    }
                    String titleappid = "";
                    if (!TextUtils.isEmpty(messagesBean.getTitleAppId())) {
                        titleappid = messagesBean.getTitleAppId();
                    }
                    String titleid = "";
                    if (!TextUtils.isEmpty(messagesBean.getTitleId())) {
                        titleid = messagesBean.getTitleId();
                    }
                    if ("20".equals(messagesBean.getJumpType())) {
                        if (!TextUtils.isEmpty(messagesBean.getCommentId())) {
                            TiktokSpotActivity.startWithComment(getContext(), ipId, titleappid, messagesBean.getCommentId());
                        } else {
                            TiktokSpotActivity.startWithIp(getContext(), ipId, titleappid, true);
                        }
                    }else if ("22".equals(messagesBean.getJumpType())) {//ip主态人页

                        IPDetailsActivity.launch(getContext(), ipId);

                    }else if ("53".equals(messagesBean.getJumpType())) {//  文章笔记详情
                        PgcNoteDetailActivity.start(getContext(), titleid);
                    }else if ("2".equals(messagesBean.getJumpType())) {
                        RevisionVideoDetailsActivity.launch(getContext(), titleid);
                    }
                }
            }
        });
        rv.setAdapter(adapter);
        adapter.setNewData(messages);
    }

    /**
     * 请求消息
     */
    private void requestMessages() {

        // Request body: the type, the zero-based page, and a fixed page size of 10 items.
        Map<String, Object> map = new HashMap<>();
        map.put("msgType", msgType);
        map.put("page", page);
        map.put("limit", 10);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalInteractMessage/internalInteractMsg/list", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped after a 1000 ms delay, whichever gesture started the
                // request.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                // Page 0 replaces the list, so a refresh drops earlier pages before the new ones
                // are appended.
                if (page == 0) {
                    messages.clear();
                }
                Entity enti=MessageinsideBean.parse(result);
                if (enti!=null&& !CollectionUtils.isEmpty((Collection<?>) enti.dt)){
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    messages.addAll((Collection<? extends MessageinsideBean>) enti.dt);
                    // Turns load-more off once the loaded total reaches the server count. With
                    // count 25 and 10 per page, pages 0, 1 and 2 give 10, 20 and 25 items, and the
                    // third reply turns it off.
                    if (messages.size()>=enti.count){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.refresh(messages,msgType);
                }else{
                    // An empty or unparsable reply also ends paging. On page 0 the adapter is
                    // redrawn with the now-cleared list and empty state 0 is shown; on a later
                    // page the items already loaded stay.
                    refreshLayout.setEnableLoadMore(false);
                    if (page == 0) {
                        adapter.refresh(messages,msgType);
                        showEmptyView(0);
                    }
                }
            }

            @Override
            public void onFail(String e) {

                try {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    // A failed first page shows empty state 1. A failed later page undoes the
                    // increment from onLoadMore, so the next load-more asks for the same page
                    // again.
                    if (page == 0) {
                        showEmptyView(1);
                    } else {
                        page--;
                    }
                }catch (Exception e2){
                    e2.printStackTrace();
                }

            }
        });
    }

    private void setupRefresh() {


        // When online, the first load is started with autoRefresh rather than a direct
        // requestMessages call. When offline, empty state 2 is shown and nothing is requested
        // until the user pulls or taps the empty view.
        if (NetworkUtils.isConnected()) {
            refreshLayout.autoRefresh();
        } else {

            showEmptyView(2);
        }



        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( @NonNull RefreshLayout refreshLayout) {
                // A pull always restarts paging; without a network the refresh is finished at once
                // so the spinner does not stay up.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {

                    requestMessages();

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
                    // page is raised only when a request will actually be sent, which keeps it in
                    // step with what has loaded.
                    page++;
                    requestMessages();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Applies the image and text for state a, then shows the view; this is skipped when ll_no is
     * null, as it is after unbind.
     */
    private void showEmptyView(int a) {
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, a);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

}
