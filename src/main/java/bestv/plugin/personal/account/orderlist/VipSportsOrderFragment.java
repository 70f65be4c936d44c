/*
 * Shows the user's sports orders in a pull-to-refresh list, paged from sport/orderList by a cursor
 * the server returns with each page. initWidget sets up the list and requests the first page.
 * Pull-down clears the cursor and refetches; pull-up continues from the stored cursor. Both
 * results and failures go to onRefreshSportsOrder, which replaces or appends rows, stores the next
 * cursor and turns load more on or off. onCompleted then stops the spinner named by isFresh or
 * isLoadmore.
 */
package bestv.plugin.personal.account.orderlist;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginhome.model.personcenter.OrderModel;
import com.lanvezo.app.pluginhome.net.api.ApiVipProduct;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipSportsOrderFragment extends BaseFragment {

    private Context mContext;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    private SportsOrderListAdapter adapter;

    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;

    /**
     * Same list object the adapter holds, so appending here and then calling update shows the new
     * rows.
     */
    private List<OrderModel.DataBean.ListBean> orderList = null;

    /**
     * Cursor for the next page. Null or empty marks the next response as a first page.
     */
    private String next_json = null;

    /**
     * Cleared in onCompleted, which finishes only the gesture that set its flag.
     */
    private boolean isFresh = false;
    private boolean isLoadmore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_orderlist_frag;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void initWidget(View view) {
        // The adapter must exist before the request, because the response handler calls it.
        prepareView();
        requestSportsProductOrderList();
    }

    @Override
    public void onAttach(Context context) {
        mContext = getActivity().getApplicationContext();
        super.onAttach(context);
    }

    private void prepareView() {
        llNoRecord.setVisibility(View.GONE);
        adapter = new SportsOrderListAdapter(mContext);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Without the old cursor, the next response replaces rows instead of appending
                // them.
                next_json = null;
                isFresh = true;
                requestSportsProductOrderList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isLoadmore = true;
                requestSportsProductOrderList();
            }
        });
    }

    private void requestSportsProductOrderList() {

        TreeMap parameters = new TreeMap<>();
        // The TreeMap keeps keys sorted. next_json is added only when a cursor is stored, which is
        // on load more.
        parameters.put("token", TokenInfo.getToken());
        if (!StringTool.isEmpty(next_json))
            parameters.put("next_json", next_json);

        RequestBody rawRequesrBody = ApiManager.getRawRequesrBody(parameters);

        ApiVipProduct apiVipProduct = ApiManager.retrofit.create(ApiVipProduct.class);

        apiVipProduct
                .getSportsOrderList("sport/orderList", rawRequesrBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderModel>() {
                    @Override
                    public void onCompleted() {
                        if (isFresh) {
                            isFresh = false;
                            mRefreshLayout.finishRefreshing();
                        }
                        if (isLoadmore) {
                            isLoadmore = false;
                            mRefreshLayout.finishLoadmore();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        // onError ends the stream without onCompleted, so it is called directly to
                        // stop the spinner. null goes to the failure branch.
                        onRefreshSportsOrder(null);
                        onCompleted();

                    }

                    @Override
                    public void onNext(OrderModel orderModel) {
                        onRefreshSportsOrder(orderModel);

                    }

                });

    }

    private void onRefreshSportsOrder(OrderModel orderModel) {
        if (orderModel != null && orderModel.code == 0) {
            LogUtil.e("rin", ApiManager.gson.toJson(orderModel).toString());
            // An empty page hides the list, unless it is a load-more page after rows are shown,
            // and returns before next_json or the adapter is touched.
            if (orderModel.data.list == null || orderModel.data.list.size() == 0) {
                if (StringTool.isEmpty(next_json) || adapter.getItemCount() <= 0) {
                    mRefreshLayout.setVisibility(View.GONE);
                    llNoRecord.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                // The empty view is hidden and the list is shown again.
                llNoRecord.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            List<OrderModel.DataBean.ListBean> temOrderList = new ArrayList<OrderModel.DataBean.ListBean>();
            String tem_next_json = orderModel.data.next_json;

            for (int i = 0; i < orderModel.data.list.size(); i++) {
                OrderModel.DataBean.ListBean orderBean = orderModel.data.list.get(i);
                temOrderList.add(orderBean);
            }

            // The cursor still holds the previous page's value here. An empty cursor means a first
            // page or refresh, so the rows replace the list; otherwise they are appended. Example:
            // with a cursor set and 8 rows shown, a 4-row page gives 12.
            if (StringTool.isEmpty(next_json)) {
                orderList = temOrderList;
            } else {
                if (orderList == null) {
                    orderList = temOrderList;
                } else {
                    orderList.addAll(temOrderList);
                }
            }
            next_json = tem_next_json;

            // An empty cursor from the server means there is no later page, so pull-up stays off
            // until a refresh brings a cursor again.
            if (StringTool.isEmpty(next_json)) {
                mRefreshLayout.setEnableLoadmore(false);
            } else {
                mRefreshLayout.setEnableLoadmore(true);
            }
            adapter.update(orderList);

        } else {
            // On failure or a non-zero code, rows already shown stay; the empty view appears only
            // when the adapter has none.
            if (adapter == null || adapter.getItemCount() <= 0) {
                mRefreshLayout.setVisibility(View.GONE);
                llNoRecord.setVisibility(View.VISIBLE);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                llNoRecord.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
