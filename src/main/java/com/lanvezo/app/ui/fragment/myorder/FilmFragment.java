/*
 * Shows the user's film orders in a one-column list that is fetched from the server when the view
 * is set up. initView prepares the ll_no overlay and the RecyclerView, then either calls loadData
 * or shows the offline state. The request callback either refills the shared films list or brings
 * the overlay back. The overlay doubles as a retry button: tapping it runs loadData again when a
 * connection exists. Callers pass showStatus a code: 0 for an empty reply, 1 for a failed request
 * and 2 for no connection.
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
import com.lanvezo.app.adapter.FilmAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.FilmBean;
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
 * <p>电影订单 fragment</p>
 */
public class FilmFragment extends LazyFragment {

    /**
     * Filled in by FilmFragment_ViewBinding from the layout and set back to null by its unbind.
     */
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Full-size overlay holding iv_no and tv_no; it is shown for the empty, error and offline
     * states and is clickable to retry.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;

    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;

    public FilmAdapter adapter;

    /**
     * The adapter gets this one list instance when it is built; loadData changes its contents but
     * never replaces the list itself.
     */
    public List<FilmBean> films = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_film;
    }

    @Override
    public void initView() {
        if (ll_no != null) {
            // The colour follows the application-wide isFeatureDisabled flag: black18 when it is
            // true, message_list_btn otherwise.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18: R.color.message_list_btn));
            // Makes the overlay fill its RelativeLayout parent so that it covers the list while
            // visible.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // Must run before loadData(), because onSuccess calls adapter.setList and would hit a null
        // adapter otherwise.
        initRecyclerView();
        if (NetworkUtils.isConnected()) {
            loadData();
        } else {
            showStatus(2);
        }
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // The params map is sent empty, so the request carries no page or filter values.
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/pay/getPaymentPackageByUserId", params, new ApiCallback() {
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
                Entity<List<FilmBean>> listEntity = FilmBean.parse(data);
                // A null parse result and an empty dt both lead to code 0; films is not cleared,
                // so the adapter keeps what it already held behind the overlay.
                if (listEntity == null || CollectionUtils.isEmpty(listEntity.dt)) {
                    showStatus(0);
                    return;
                }
                // The overlay is hidden before the list is refilled, so a successful retry removes
                // a previously shown error panel.
                if (ll_no != null) ll_no.setVisibility(View.GONE);
                films.clear();
                films.addAll(listEntity.dt);
                adapter.setList(films);
            }
        });
    }

    private void initRecyclerView() {
        // A span count of 1 makes the grid lay items out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(manager);
        adapter = new FilmAdapter(films);
        rv.setAdapter(adapter);
        adapter.setList(films);
    }

    @OnClick({R.id.ll_no})
    public void onViewClick(View v) {
        if (v.getId() == R.id.ll_no) {
            // When offline, a tap only shows a toast and leaves the overlay as it is, without
            // sending a request.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            loadData();
        }
    }

    /**
     * The null check covers calls that arrive after unbind has cleared the view fields, such as a
     * late network callback.
     */
    private void showStatus(int type) {
        if (ll_no != null) {
            EmptyStateHelper.setEmptyState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }
}
