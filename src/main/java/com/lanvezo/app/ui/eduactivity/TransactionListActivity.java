/*
 * Shows the signed-in user's transaction records in a vertical list, with a full-size empty-state
 * panel when there is nothing to show. onCreate sets the layout, stretches ll_no to fill its
 * parent, attaches an adapter to the shared records list and then requests the data. A successful
 * reply with a non-empty list replaces records and refreshes the adapter. A failure, an unparsable
 * reply or an empty list shows the empty state, and tapping tv_no requests the data again. launch
 * is the throttled way to open this screen.
 */
package com.lanvezo.app.ui.eduactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.RecordBean;
import com.lanvezo.app.model.RecordDateBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.TransactionListAdapter;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 交易记录页>>
 */
public class TransactionListActivity extends BaseActivity {
    @BindView(R.id.rv_transaction_lst)
    public RecyclerView rv_transaction_lst;
    @BindView(R.id.iv_transaction_back)
    public ImageView iv_transaction_back;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    public ArrayList<RecordDateBean> records = new ArrayList<>();
    public TransactionListAdapter adapter;

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // Sends page 0 and limit 100 in one request; no further pages are ever requested.
        map.put("page", 0);
        map.put("limit", 100);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/p/getUserEduOrderInf", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                // Every failed request shows the empty state and leaves any records already shown
                // in place behind it.
                showEmptyState(0);
            }

            @Override
            public void onSuccess(String result) {
                Entity<RecordBean> entity = RecordBean.parse(result);
                // Both the parsed entity and its dt payload may be null on an unexpected reply,
                // and either case falls back to the empty state.
                if (null != entity && null != entity.dt) {
                    if (!CollectionUtils.isEmpty(entity.dt.getData())) {
                        // Null-checked because the reply can arrive after unbinding has cleared
                        // the view fields.
                        if (null != ll_no) ll_no.setVisibility(View.GONE);
                        // Clearing before addAll makes a retry replace the list: with 3 records
                        // shown and 3 returned, the list holds 3, not 6.
                        records.clear();
                        records.addAll(entity.dt.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        showEmptyState(0);
                    }
                } else {
                    showEmptyState(0);
                }
            }
        });
    }

    private void initRecyclerView() {
        rv_transaction_lst.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Must run before initData, since onSuccess calls notifyDataSetChanged on this adapter.
        adapter = new TransactionListAdapter(this, records);
        rv_transaction_lst.setAdapter(adapter);
        rv_transaction_lst.setHasFixedSize(true);
    }

    @OnClick({R.id.iv_transaction_back, R.id.tv_no})
    public void onViewClick(View view) {
        // Taps that fail the shared click-interval check are dropped before the switch, so a quick
        // double tap cannot start two requests.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_transaction_back:
                finish();
                break;

            case R.id.tv_no:
                // tv_no acts as a retry control on the empty state and reruns the same request.
                initData();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transcation_list);
        // The empty state fills its RelativeLayout parent.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        initRecyclerView();
        initData();
    }

    public static void launch(Context context) {
        // Uses the same interval check as onViewClick, so a launch right after another tap is
        // ignored and opens nothing.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, TransactionListActivity.class);
        context.startActivity(intent);
    }
    /**
     * mimicType is passed unchanged to EmptyStateHelper; every caller here passes 0. Nothing
     * happens when ll_no is already null.
     */
    private void showEmptyState(int mimicType) {
        if (ll_no != null) {
            EmptyStateHelper.applyTradeRecordState(iv_no, tv_no, mimicType);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
