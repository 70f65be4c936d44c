/*
 * Lists the user's orders in a single-column RecyclerView and lets the user cancel one through a
 * bottom dialog. loadOrders fetches up to 1000 records in one request and then either refills
 * dateList or shows the ll_no panel through showEmptyState with a state code. The panel also works
 * as a retry button. A successful cancel reloads the list, and onCreate chooses between loading
 * and the no-network state based on connectivity at start.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.RecordAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.RecordBean;
import com.lanvezo.app.model.RecordDateBean;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Backing list shared with the adapter; each non-empty load clears and refills it, and a
     * failed or empty load leaves it unchanged.
     */
    public List<RecordDateBean> dateList = new ArrayList<>();
    public RecordAdapter adapter;

    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_no:
                // When isConnected() returns false, a tap only shows a toast and sends no request.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                loadOrders();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_record);
        if (ll_no != null) {
            // The panel colour depends on the application's feature-disabled flag, and the params
            // make the panel fill its parent, which must be a RelativeLayout for these params to
            // apply.
            ll_no.setBackgroundColor(ContextCompat.getColor(this,
                BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        initViews();
        // This is the initial load. When isConnected() returns false, the panel is shown with
        // code 2 instead.
        if (NetworkUtils.isConnected()) {
            loadOrders();
        } else {
            showEmptyState(2);
        }
    }

    private void initViews() {
        rv.setLayoutManager(new GridLayoutManager(this, 1));

        adapter = new RecordAdapter(dateList);
        // Tapping a row asks for confirmation first; only the dialog's onOk path sends the cancel
        // request for that row's payment order id, and onCancel10 does nothing.
        adapter.setOnSelectListener(new RecordAdapter.RecordSelectListener() {
            @Override
            public void onItemClick(RecordDateBean recordDateBean) {
                //消费记录点击时提示是否取消订单

                new BottomDialog(RecordActivity.this)
                    .showCancelDialog(RecordActivity.this, new BottomDialog.OkCancelListener2() {
                        @Override
                        public void onOk() {
                            requestCancelOrder(recordDateBean.getPaymentOrderId());
                        }

                        @Override
                        public void onCancel10() {
                        }
                    });
            }
        });

        rv.setAdapter(adapter);
        adapter.replaceItems(dateList);
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder(String paymentOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("paymentOrderId", paymentOrderId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/pay/contractOrderCancel", params,
            new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showSmallToast("取消成功");
                    // Reloads so that the list reflects the cancelled order; a failed cancel
                    // leaves the list as it was.
                    loadOrders();
                }

                @Override
                public void onFail(String errorMsg) {
                }
            });
    }

    /**
     * 获取订单
     */
    private void loadOrders() {

        Map<String, Object> params = new HashMap<>();
        // Requests page 0 with a limit of 1000 in a single call, so orders beyond the first 1000
        // are never fetched.
        params.put("page", 0);
        params.put("limit", 1000);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/p/getUserOrderInf", params,
                new ApiCallback() {
            @Override
            public void onFail(String errorMsg) {
                // Code 1 is used here for a failed request, apart from 0 for an empty or
                // unparsable response and 2 for no network at start.
                showEmptyState(1);
            }

            @Override
            public void onSuccess(String data) {
                Entity entity = RecordBean.parse(data);
                // A null entity, a missing dt and an empty data list all end in state 0; only a
                // non-empty list hides the panel and replaces the rows.
                if (entity == null || entity.dt == null) {
                    showEmptyState(0);
                } else if (!CollectionUtils.isEmpty(((RecordBean) entity.dt).getData())) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    dateList.clear();
                    dateList.addAll(((RecordBean) entity.dt).getData());
                    adapter.replaceItems(dateList);

                } else showEmptyState(0);
            }
        });
    }

    /**
     * Does nothing when ll_no is null; it only ever shows the panel, and only a non-empty load
     * hides it again.
     */
    private void showEmptyState(int code) {
        if (ll_no != null) {
            EmptyStateHelper.applyTradeRecordState(iv_no, tv_no, code);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
