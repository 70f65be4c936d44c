/*
 * Shows one paged list of server messages, either the system kind or the gold-bean kind, chosen by
 * the msgType extra that start puts in the Intent. onCreate reads that type, builds the adapter
 * over the shared messageList and sets up the refresh layout, which pulls page 0 at once when
 * online. requestMessages posts msgType, page and a limit of 10, and its callback either replaces
 * or extends messageList and toggles load-more, or shows the empty-state panel. Refresh, load-more
 * and a tap on the empty panel all lead to requestMessages after adjusting the shared page
 * counter, so page must be set before each call.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanvezo.app.adapter.CustommessageAdapter;
import com.lanvezo.app.model.CustomMessageBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.RechargerecordActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.ui2.MessageType;
import app.util.DateUtil;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//消息列表：系统消息、金豆通知
public class CustomMessageActivity extends BaseActivity {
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
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Owned by this activity and handed to the adapter; requestMessages clears it on page 0 and
     * appends to it on later pages, then passes it back through updateData.
     */
    public List<CustomMessageBean> messageList = new ArrayList<>();
    public int msgType;
    /**
     * Zero-based page index sent with each request; refresh and the empty-panel tap reset it to 0,
     * load-more increments it first, and a failed later page steps it back.
     */
    public int page = 0;
    public CustommessageAdapter adapter;

    /**
     * Ignores calls that AppUtils.passesClickInterval rejects, so rapid repeat taps open one
     * screen. context must be an Activity, because it is cast to apply the slide-in transition
     * after startActivity.
     */
    public static void start(Context context, int msgType) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, CustomMessageActivity.class);
        intent.putExtra("msgType", msgType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_message);
        // The empty state fills the whole RelativeLayout parent.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        // A missing extra gives 0. The title below is only set when the type equals
        // MessageType.SYSTEM or GOLD_BEAN, so any other value leaves tv_title as laid out.
        msgType = getIntent().getIntExtra("msgType", 0);
        // initRecyclerView runs before initRefresh so that adapter is already set when a response
        // callback calls updateData.
        initRecyclerView();
        initRefresh();
        //标题
        if (msgType == MessageType.SYSTEM) tv_title.setText("系统消息");
        else if (msgType == MessageType.GOLD_BEAN) tv_title.setText("金豆通知");
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new CustommessageAdapter(messageList, msgType);
        adapter.setOnSelectListener(new CustommessageAdapter.OnCustomMessageSelectListener() {
            @Override
            public void onItemClick(CustomMessageBean bean, int position) {
                if (msgType == MessageType.SYSTEM) {
                    // The server time arrives either as a millisecond count or as a date text.
                    // toDateTime brings both to one pattern before the comparison with expireTime,
                    // and only a message that has not expired is opened; otherwise a toast is
                    // shown.
                    String currentTime = toDateTime(bean.getCurrentTime());
                    if (DateUtil.isBeforeDateTime(currentTime, bean.getExpireTime())) {
                        jumpToMessage(bean);
                    } else {
                        ToastUtil.showSmallToast("已经结束了哦");
                    }
                } else if (msgType == MessageType.GOLD_BEAN) {
                    // Gold-bean notices do not use the tapped item's data and always open the
                    // recharge record screen.
                    RechargerecordActivity.start(CustomMessageActivity.this);
                }
            }
        });
        rv.setAdapter(adapter);
        adapter.updateData(messageList);
    }

    private void requestMessages() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("msgType", msgType);
        objectMap.put("page", page);
        objectMap.put("limit", 10);
        // Request body example: msgType SYSTEM, page 2 and limit 10 ask for the third block of ten
        // messages.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalMessage/internalMsg/list", objectMap, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Both finish calls run whichever gesture started the request; the 1000 is a delay
                // in milliseconds before the header or footer closes.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                if (page == 0) {
                    showNoData(1);
                } else {
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again.
                    page--;
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String data) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                if (page == 0) {
                    // Cleared before parsing so a refresh replaces the rows rather than appending
                    // to them, even when the new result turns out empty.
                    messageList.clear();
                }
                Entity messages = CustomMessageBean.parse(data);
                // A null parse or an empty dt list ends paging. On page 0 the adapter is given the
                // now empty list and the panel shows code 0, while an empty later page leaves the
                // existing rows in place.
                if (messages == null || CollectionUtils.isEmpty((Collection) messages.dt)) {
                    refreshLayout.setEnableLoadMore(false);
                    if (page == 0) {
                        adapter.updateData(messageList);
                        showNoData(0);
                    }
                } else {
                    if (ll_no != null) ll_no.setVisibility(View.GONE);
                    messageList.addAll((Collection) messages.dt);
                    // count is the server's total; for example, count 25 with limit 10 gives 10,
                    // 20 and then 25 rows after pages 0, 1 and 2, and the third response switches
                    // load-more off.
                    if (messageList.size() >= messages.count) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.updateData(messageList);
                }
            }
        });
    }

    /**
     * Copies the message's navigation fields into a Universaljump, tags it with the system-message
     * label and lets it carry out the navigation.
     */
    private void jumpToMessage(CustomMessageBean bean) {
        Universaljump universaljump = new Universaljump();
        universaljump.setJumpId(bean.getJumpId());
        universaljump.setJumpType(bean.getJumpType());
        universaljump.setMessageUrl(bean.getMessageUrl());
        universaljump.setTitle(bean.getTitle());
        universaljump.setAppletId(bean.getAppletId());
        universaljump.setContentMode(bean.getContentMode());
        universaljump.setContentTopicId(bean.getContentTopicId());
        universaljump.setIpId(bean.getIpId());
        universaljump.setTitleId(bean.getTitleId());
        universaljump.setStyleString(bean.getStyleString());
        universaljump.setForceLogin(bean.getForceLogin());
        universaljump.setJumpIdString(bean.getJumpIdString());
        universaljump.setResource_type("系统消息");
        universaljump.jump(this, getSupportFragmentManager());
    }

    private void initRefresh() {
        // Empty state codes used here: 0 for an empty result, 1 for a failed request, 2 when
        // NetworkUtils.isConnected() is false.
        if (NetworkUtils.isConnected()) {
            refreshLayout.autoRefresh();
        } else {
            showNoData(2);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                page = 0;
                // Re-enables load-more, which an earlier final or empty page may have switched
                // off.
                refreshLayout1.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    requestMessages();
                } else {
                    // When offline, the header is closed at once and no request is sent, so the
                    // list keeps what it had.
                    refreshLayout1.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout1) {
                if (NetworkUtils.isConnected()) {
                    // Incremented before the request; onFail decrements it again if that page
                    // fails.
                    page++;
                    requestMessages();
                } else {
                    refreshLayout1.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }


    /**
     * loadingType selects the icon and text that EmptyStateHelper applies. The null check covers a
     * call that arrives after unbind has cleared ll_no.
     */
    private void showNoData(int loadingType) {
        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, loadingType);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the empty panel retries page 0 directly, without the pull-to-refresh
            // animation, and re-enables load-more.
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    page = 0;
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


    /** The server's current time as "yyyy-MM-dd HH:mm:ss": a millisecond count is formatted, a date text kept. */
    static String toDateTime(String time) {
        // Null, empty or non-numeric input is returned unchanged. Digits are parsed as epoch
        // milliseconds, so "1000" becomes the instant one second after the epoch in the pattern
        // above. A digit string too large for a long makes parseLong throw NumberFormatException.
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) return time;
        return DateUtil.format(new java.util.Date(Long.parseLong(time)), "yyyy-MM-dd HH:mm:ss");
    }
}
