/*
 * Shows the product orders for the user named by TokenInfo's token in a pull-to-refresh list,
 * fetched one page at a time from user/orderList. initWidget builds the list and starts the first
 * request. Pull-down clears the cursor and refetches; pull-up sends the stored cursor. Both
 * successes and failures land in onRefreshProductOrder, which replaces or appends rows, stores the
 * server's next cursor and switches load more on or off. onCompleted then stops whichever spinner
 * isFresh or isLoadmore names, and onCreateView passes through an analytics aspect before
 * inflating and binding views.
 */
package bestv.plugin.personal.account.orderlist;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginhome.model.personcenter.OrderModel;
import com.lanvezo.app.pluginhome.net.api.ApiVipProduct;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipProductOrderFragment extends BaseFragment {

    /**
     * Static description of onCreateView for the analytics aspect, filled once by ajc$preClinit
     * when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private Context mContext;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    private ProductOrderListAdapter adapter;

    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;

    /**
     * Rows shown so far. A first page replaces this list and later pages grow it in place. It is
     * the same object the adapter reads.
     */
    private List<OrderModel.DataBean.ListBean> orderList = null;

    /**
     * Paging cursor from the last page that had rows. Null or empty means the next response is
     * treated as a first page; a value makes it a continuation.
     */
    private String next_json = null;

    /**
     * Set by the pull gestures and cleared in onCompleted, so only the spinner that was started
     * gets finished.
     */
    private boolean isFresh = false;
    private boolean isLoadmore = false;

    static {
        ajc$preClinit();
    }

    // Join point describing onCreateView for the analytics aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("VipProductOrderFragment.java", VipProductOrderFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                        "bestv.plugin.personal.account.orderlist.VipProductOrderFragment",
                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                        "inflater:container:savedInstanceState", "", "android.view.View"), 197);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_orderlist_frag;
    }

    @Override
    protected void initWidget(View view) {
        // prepareView must run first, because the response handler calls adapter.update and
        // adapter is created there.
        prepareView();
        requestProductOrderList();

    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onAttach(Context context) {
        // The application context, not the activity, is kept for building the layout manager in
        // prepareView.
        mContext = getActivity().getApplicationContext();
        super.onAttach(context);
    }

    private void prepareView() {
        llNoRecord.setVisibility(View.GONE);
        adapter = new ProductOrderListAdapter();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing the cursor makes the request fetch the first page and makes
                // onRefreshProductOrder replace rows rather than append them.
                next_json = null;
                isFresh = true;
                requestProductOrderList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // next_json is left as stored, so the request asks for the page after the last one
                // shown.
                isLoadmore = true;
                requestProductOrderList();
            }
        });
    }

    private void requestProductOrderList() {
        // token is always sent, but next_json only when it is non-empty, so a first-page request
        // carries no cursor.
        TreeMap parameters = new TreeMap<>();
        parameters.put("token", TokenInfo.getToken());
        if (!StringTool.isEmpty(next_json))
            parameters.put("next_json", next_json);

        RequestBody requestBody = ApiManager.getRawRequesrBody(parameters);

        ApiVipProduct api = ApiManager.retrofit.create(ApiVipProduct.class);
        api.getProductOrderList("user/orderList", requestBody).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<OrderModel>() {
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
                    public void onError(Throwable e) {
                        // RxJava calls no onCompleted after onError, so it is called here to stop
                        // any running spinner. Passing null takes the failure branch, which keeps
                        // existing rows.
                        onRefreshProductOrder(null);
                        onCompleted();
                    }

                    @Override
                    public void onNext(OrderModel orderModel) {
                        onRefreshProductOrder(orderModel);
                    }
                });
    }

    private void onRefreshProductOrder(OrderModel orderModel) {
        if (orderModel != null && orderModel.code == 0) {
            // An empty page returns before next_json or the adapter is touched. It hides the list
            // only on a first load or refresh; on a load-more page the shown rows stay.
            if (orderModel.data.list == null || orderModel.data.list.size() == 0) {
                if (StringTool.isEmpty(next_json)) {
                    mRefreshLayout.setVisibility(View.GONE);
                    llNoRecord.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                llNoRecord.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            List<OrderModel.DataBean.ListBean> temOrderList = new ArrayList<OrderModel.DataBean.ListBean>();
            String tem_next_json = orderModel.data.next_json;
            LogUtil.e("kx","tem_next_json = "+tem_next_json);
            for (int i = 0; i < orderModel.data.list.size(); i++) {
                OrderModel.DataBean.ListBean orderBean = orderModel.data.list.get(i);
                temOrderList.add(orderBean);
            }

            // The cursor still holds the previous page's value here, so it tells which kind of
            // page this is. Example: a refresh returns 10 rows and cursor X, so orderList becomes
            // those 10 and load more turns on. The next load-more returns 5 rows and an empty
            // cursor, so orderList grows to 15 and load more turns off.
            if (StringTool.isEmpty(next_json)) {
                orderList = temOrderList;
            } else {
                // Covers a continuation page that arrives when no list has been stored yet.
                if (orderList == null) {
                    orderList = temOrderList;
                } else {
                    orderList.addAll(temOrderList);
                }
            }
            next_json = tem_next_json;

            if (StringTool.isEmpty(next_json)) {
                mRefreshLayout.setEnableLoadmore(false);
            } else {
                mRefreshLayout.setEnableLoadmore(true);
            }
            adapter.update(orderList);
            LogUtil.e("kx","orderList.size() = "+orderList.size());
        } else {
            // A failed or non-zero-code response keeps any rows already shown, and shows the empty
            // view only when there are none.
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

    static final View onCreateView_aroundBody0(VipProductOrderFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Inflates through BaseFragment's onCreateView, then binds the @BindView fields to the new
        // view before returning it.
        View view = fragment.super$onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(fragment, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Wraps the real onCreateView body in a closure and hands it to FragmentAspectj's
            // around advice, which returns the view the closure produces.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            return (View) aspectj.fragmentOnCreateViewMethod(new VipProductOrderFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows any Throwable unchanged. The unchecked cast to a type parameter lets a checked
     * Throwable pass without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
