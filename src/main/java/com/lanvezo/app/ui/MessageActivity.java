/*
 * Shows a vertical list of messages with pull-to-refresh and load-more, where each refresh or load
 * is answered two seconds later by populateList through a Handler. The items are built in code,
 * not fetched: pages 1 and 2 give ten items each, and later pages give none, which marks loading
 * complete. page is 1-based; refresh resets it to 1 and load-more advances it. Pending posts are
 * removed in onDestroy.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MessageAdapter;
import com.lanvezo.app.model.bean.MessageVO;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeaderHome;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.AppUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.text_title)
    public TextView text_title;
    @BindView(R.id.xrefreshview)
    public XRefreshView xRefreshView;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;

    /**
     * Carries the delayed refresh and load-more work; it is cleared in onDestroy so no posted task
     * touches the views after the activity is destroyed.
     */
    public Handler handler = new Handler();
    public List<MessageVO> messageList = new ArrayList<>();
    public MessageAdapter adapter;

    public int page = 1;

    public static void launch(Context c) {
        if (!AppUtils.passesClickInterval()) return;
        Intent it = new Intent(c, MessageActivity.class);
        c.startActivity(it);
        ((Activity) c).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setupRecycler();
        bindRefreshListener();
        initOptional();
        // Runs after bindRefreshListener so the refresh it starts reaches the listener.
        checkNetworkAndRefresh();
    }

    private void initOptional() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this, messageList);
        mRecyclerView.setAdapter(adapter);
        xRefreshView.setPinnedTime(1000);
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(this);
        adapter.setCustomLoadMoreView(xRefreshViewFooter);
        XRefreshViewHeaderHome xRefreshViewHeader = new XRefreshViewHeaderHome(this);
        xRefreshView.setCustomHeaderView(xRefreshViewHeader);
    }

    private void checkNetworkAndRefresh() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast(getResources().getString(R.string.net_error_once));
            return;
        }
        xRefreshView.startRefresh();
    }

    private void bindRefreshListener() {
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // Refresh re-enables load-more and clears the complete flag, since an earlier load
                // of page 3 may have set it.
                handler.postDelayed(() -> {
                    xRefreshView.setPullLoadEnable(true);
                    xRefreshView.setLoadComplete(false);
                    page = 1;
                    populateList();
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean b) {
                handler.postDelayed(() -> {
                    page++;
                    populateList();
                }, 2000);
            }
        });
    }

    private void populateList() {
        if (page == 1) {
            messageList.clear();
        }
        List<MessageVO> list = new ArrayList<>();
        if (page < 3) {
            for (int i = 0; i < 10; i++) {
                MessageVO vo = new MessageVO();
                // Numbers continue across pages, e.g. page 2 with i = 0 gives (2 - 1) * 10 + 0 + 1
                // = 11.
                vo.vipName = "VIP会员" + ((page - 1) * 10 + i + 1);
                vo.other = (i + 1) + "天后观影卡就将到期";
                vo.date = "2020.4.1" + i;
                list.add(vo);
            }
        }

        if (list.size() > 0) {
            messageList.addAll(list);
        } else if (page == 1) {
            ToastUtil.showResourceToast(R.string.no_data);
        }

        // A full page of 10 keeps load-more open; anything shorter, such as page 3's empty list,
        // marks loading complete.
        if (list.size() >= 10) {
            xRefreshView.stopLoadMore(false);
        } else {
            xRefreshView.setLoadComplete(true);
        }
        xRefreshView.stopRefresh();
        adapter.notifyDataSetChanged();
    }
}
