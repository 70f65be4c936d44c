/*
 * Shows the latest internal messages in a one-column RecyclerView, one row per message type.
 * initView builds the adapter over the shared messages list, then fetches only when a network is
 * available, otherwise shows empty state 2. A successful fetch rebuilds messages from the
 * response, keeping only types 1 to 5, 11 and 12. A tap on a row goes through dispatchItemClick to
 * openMessage, which opens the matching screen. When the row has unread updates, openMessage also
 * zeroes its count locally and reports the read to the server.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SystemnotificationAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LatestInternalBean;
import com.lanvezo.app.ui.FeedbackHistoryActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.ui2.MessageType;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemnotificationFragment extends LazyFragment {

    /**
     * Created in initRecyclerView. Every later refreshList call passes it the same messages list,
     * so fetchLatestMessages, markAllRead and markItemRead all need initView to have run first.
     */
    public SystemnotificationAdapter adapter;
    /**
     * Backs the adapter and is changed in place. fetchLatestMessages clears and refills it, and
     * the mark-read methods zero the update counts of its items.
     */
    public List<LatestInternalBean> messages = new ArrayList<>();

    /**
     * These views are assigned by SystemnotificationFragment_ViewBinding and set back to null by
     * its unbind. That is why showEmptyState and the success callback check ll_no for null.
     */
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * The empty-state view also works as a retry button, so tapping it runs the same fetch that
     * initView runs.
     */
    @OnClick({R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no:
                // When NetworkUtils.isConnected() is false, the tap only shows a toast and no request is
                // made.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                fetchLatestMessages();
                break;
        }
    }

    /**
     * Static entry point used by the adapter's select listener, so the listener does not need
     * access to the private openMessage.
     */
    public static void dispatchItemClick(SystemnotificationFragment fragment, LatestInternalBean item, int position) {
        fragment.openMessage(item, position);
    }

    /**
     * Static accessor used from the anonymous request callbacks.
     */
    public static SystemnotificationAdapter getAdapter(SystemnotificationFragment fragment) {
        return fragment.adapter;
    }

    public static void showEmptyStateFor(SystemnotificationFragment fragment, int state) {
        fragment.showEmptyState(state);
    }

    /**
     * A GridLayoutManager with a span count of 1 lays the rows out as a plain vertical list.
     */
    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new SystemnotificationAdapter(messages);
        adapter.setOnSelectListener(new SystemnotificationAdapter.SystemNotificationSelectListener() {
            @Override
            public void onSelect(LatestInternalBean bean, int pos) {
                dispatchItemClick(SystemnotificationFragment.this, bean, pos);
            }
        });
        rv.setAdapter(adapter);
        // At this point messages is normally still empty, so this only sets the adapter's starting
        // state before the first fetch.
        adapter.refreshList(messages);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_systemnotification;
    }

    @Override
    public void initView() {
            // Makes ll_no fill its parent in both dimensions. Its background is black18 when
            // BesApplication reports the feature disabled, and message_list_btn otherwise.
            ll_no.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled()  ?
                    R.color.black18 : R.color.message_list_btn));

        // Must come before fetchLatestMessages, because the success callback refreshes the adapter
        // through getAdapter.
        initRecyclerView();

        // When offline, no request is made and empty state 2 is shown straight away.
        if (NetworkUtils.isConnected()) {
            fetchLatestMessages();
        } else {
            showEmptyState(2);
        }
    }

    /**
     * EmptyStateHelper picks the icon and text from type. This class passes 0 for an empty or
     * unparseable result, 1 for a failed request and 2 for no network.
     */
    private void showEmptyState(int type) {
        if (ll_no != null) {

            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, type);

            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts an empty parameter map. On failure it shows empty state 1. On success it either shows
     * empty state 0 or replaces the list contents with the filtered result.
     */
    public void fetchLatestMessages() {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalMessage/latestInternal/list",
                new HashMap<>(), new ApiCallback() {
                    @Override
                    public void onFail(String errorMsg) {
                        showEmptyStateFor(SystemnotificationFragment.this, 1);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String json) {
                        Entity<List<LatestInternalBean>> data = LatestInternalBean.parse(json);

                        try {
                            // On this branch messages is not cleared, so any rows from an earlier
                            // fetch stay in the adapter.
                            if (data == null || CollectionUtils.isEmpty(data.dt)) {
                                showEmptyStateFor(SystemnotificationFragment.this, 0);
                            } else {
                                if (ll_no != null) {
                                    ll_no.setVisibility(View.GONE);
                                }

                                // Clearing first means each successful fetch replaces the list
                                // instead of adding to it.
                                messages.clear();
                                ArrayList<LatestInternalBean> datas = new ArrayList<>();
                                datas.addAll(data.dt);
                                // Keep only the message types this list can open
                                for (int i = 0; i < datas.size(); i++) {
                                    // Example: for response types [1, 6, 11, 12, 7], messages ends
                                    // up holding the items of type 1, 11 and 12, in response
                                    // order. If every item is dropped, the list becomes empty and
                                    // ll_no stays hidden.
                                    if (datas.get(i).getMsgType() == 1 || datas.get(i).getMsgType() == 2 || datas.get(i).getMsgType() == 3
                                            || datas.get(i).getMsgType() == 4 || datas.get(i).getMsgType() == 5
                                            || datas.get(i).getMsgType() == 11 ||  datas.get(i).getMsgType() == 12) {
                                        messages.add(datas.get(i));
                                    }
                                }
                                getAdapter(SystemnotificationFragment.this).refreshList(messages);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showEmptyStateFor(SystemnotificationFragment.this, 0);
                        }
                    }
                });
    }


    /**
     * 标记当前模块所有信息为已读
     */
    public void markAllRead() {
        // Changes only the local counts and redraws; no read report is sent to the server. An
        // empty or null list is skipped, but the adapter is still refreshed.
        if(!CollectionUtils.isEmpty(messages)){
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setUpdateCount(0);
            }
        }
        adapter.refreshList(messages);
    }

    /**
     * Each known type opens its screen with msgType passed through; the feedback screen takes no
     * arguments. The item is marked read only when updateCount is above 0, so already-read items
     * send no report. A type matching none of the branches does nothing.
     */
    private void openMessage(LatestInternalBean item, int pos) {
        if (item.getMsgType() == MessageType.VIDEO_DETAIL_UPDATE) {
            VideoDetilaUpdateActivity.launch(getContext(), item.getMsgType());
            if(item.getUpdateCount() > 0){
                 markItemRead(item, pos);
            }
        } else if (item.getMsgType() == MessageType.SPOT_UPDATE) {
            SpotUpdateActivity.launch(getContext(), item.getMsgType());
            if(item.getUpdateCount() > 0){
                 markItemRead(item, pos);
            }
        } else if (item.getMsgType() == MessageType.VIP_NOTICE) {
            VipnoticeActivity.launch(getContext(), item.getMsgType());
            if(item.getUpdateCount() > 0){
                 markItemRead(item, pos);
            }
        } else if (item.getMsgType() == MessageType.CUSTOM_MESSAGE) {
            CustomMessageActivity.start(getContext(), item.getMsgType());
            if(item.getUpdateCount() > 0){
                 markItemRead(item, pos);
            }
        } else if (item.getMsgType() == MessageType.CUSTOM_NOTICE) {
            CustomMessageActivity.start(getContext(), item.getMsgType());
            if(item.getUpdateCount() > 0){
                 markItemRead(item, pos);
            }
        } else if (item.getMsgType() == MessageType.FEEDBACK) {
            FeedbackHistoryActivity.launch(getContext());
            if(item.getUpdateCount() > 0){
                markItemRead(item, pos);
            }
        }
    }

    /**
     * The loop looks for index pos. Example: with pos 2 in a five-item list, the third item's
     * count becomes 0 and the adapter is refreshed once. If pos is not a valid index, nothing
     * changes locally, but the read is still reported.
     */
    private void markItemRead(LatestInternalBean item, int pos) {
        if(!CollectionUtils.isEmpty(messages)){
            for (int i = 0; i < messages.size(); i++) {
                if(pos == i){
                    messages.get(i).setUpdateCount(0);
                    adapter.refreshList(messages);
                    break;
                }
            }
        }

        // This runs even when the list was empty or pos was out of range.
        reportRead(item.getMsgType());
    }

    /**
     * Posts the msgType alone. Both callbacks are empty, so the local count stays 0 whether or not
     * the server records the read.
     */
    private void reportRead(int msgType) {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalMessage/read",
                new HashMap<String, Object>(){{
                    put("msgType", msgType);
                }}, new ApiCallback() {
                    @Override
                    public void onFail(String errorMsg) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String json) {
                    }
                });
    }
}
