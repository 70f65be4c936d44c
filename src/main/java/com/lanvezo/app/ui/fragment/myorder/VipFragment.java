/*
 * Lists the user's VIP orders in one column, fetched from the server when the view is initialised.
 * The flow matches FilmFragment: initView styles the overlay, sets up the RecyclerView, then loads
 * data or shows the offline state. The callback refills the shared orders list or shows the
 * overlay. Here the reply nests the records one level deeper, under dt.getData(), and the request
 * asks for a fixed page. ll_no acts as a retry button. The showStatus codes are 0 for empty, 1 for
 * failure and 2 for offline.
 */
package com.lanvezo.app.ui.fragment.myorder;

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
import com.lanvezo.app.adapter.VipAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.RecordBean;
import com.lanvezo.app.model.RecordDateBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>vip订单 fragment</p>
 */
public class VipFragment extends LazyFragment {

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    public VipAdapter adapter;

    /**
     * The adapter receives this same list instance; each successful load clears and refills it in
     * place.
     */
    public List<RecordDateBean> orders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void initView() {
        if (ll_no != null) {
            // Picks black18 when BesApplication reports isFeatureDisabled as true, and
            // message_list_btn otherwise.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18: R.color.message_list_btn));
            // Stretches the overlay over its RelativeLayout parent so that it hides the list while
            // visible.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // Must run before loadData(), because onSuccess calls adapter.setList and needs the adapter
        // set.
        initRecyclerView();
        if (NetworkUtils.isConnected()) {
            loadData();
        } else {
            showStatus(2);
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Requests page 0 with a limit of 100 in a single call; nothing in this class ever asks
        // for a later page.
        params.put("page", 0);
        params.put("limit", 100);
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/p/getUserOrderInf", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                try {
                    showStatus(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String data) {
                Entity<RecordBean> listEntity = RecordBean.parse(data);
                // Checks each level of the nested reply: the entity, its dt wrapper and the record
                // list. A missing or empty level is shown as code 0, and orders keeps its previous
                // contents.
                if (listEntity == null || listEntity.dt == null || CollectionUtils.isEmpty(listEntity.dt.getData())) {
                    showStatus(0);
                    return;
                }
                // Hiding the overlay first lets a successful retry replace an earlier error or
                // empty panel with the list.
                if (ll_no != null) ll_no.setVisibility(View.GONE);
                orders.clear();
                orders.addAll(listEntity.dt.getData());
                adapter.setList(orders);
            }
        });
    }

    private void initRecyclerView() {
        // A span count of 1 gives a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(manager);
        adapter = new VipAdapter(orders);
        rv.setAdapter(adapter);
        adapter.setList(orders);
    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View v) {
        if (v.getId() == R.id.ll_no) {
            // When offline, a tap only shows a toast; the overlay stays visible and no request is
            // sent.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            loadData();
        }
    }

    private void showStatus(int type) {
        // Guards against ll_no being null after unbind, for example when the network callback
        // arrives late.
        if (ll_no != null) {
            EmptyStateHelper.setEmptyState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
