/*
 * Shows the user's plan list in a RecyclerView, filled from one POST request to a card-info
 * endpoint. onCreate sets up the list first and then requests data only when the network is
 * connected. The response callback appends parsed entries to payList, which is the same list the
 * adapter was built with, and then hands that list to the adapter. When the response is empty,
 * fails or cannot be read, the ll_no panel is shown with state 0, 1 or 2 from EmptyStateHelper.
 * Tapping that panel sends the request again.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MypayAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.pay.MypayBean;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的套餐
 */
public class MypayActivity extends BaseActivity {
    /**
     * These view fields are assigned by MypayActivity_ViewBinding and set back to null by its
     * unbind.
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
     * This list is shared with the adapter through its constructor and setData. Each successful
     * response appends to it and nothing here clears it, so a second success adds its entries
     * after the first ones.
     */
    public List<MypayBean> payList = new ArrayList<>();
    public MypayAdapter adapter;

    /**
     * Returns the given instance's list. The request callback reaches payList and adapter through
     * these static getters.
     */
    public static List<MypayBean> getPayList(MypayActivity activity) {
        return activity.payList;
    }

    public static MypayAdapter getAdapter(MypayActivity activity) {
        return activity.adapter;
    }

    /**
     * Does nothing when passesClickInterval() returns false. The context must be an Activity,
     * because it is cast to Activity to apply the enter and exit animations.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        Intent starter = new Intent(context, MypayActivity.class);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypay);
        //无套餐状态背景适配
        int colorRes = BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn;
        ll_no.setBackgroundColor(ContextCompat.getColor(this, colorRes));

        // This must run before loadCardInfo, because onSuccess calls setData on the adapter
        // created here.
        initRecyclerView();
        // When isConnected() is false, no request is made. The empty panel shows state 2 and stays
        // tappable, so the user can retry.
        if (NetworkUtils.isConnected()) {
            loadCardInfo();
        } else {
            EmptyStateHelper.applyNoBenefitState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_no:
                // Tapping the empty panel retries the request, unless isConnected() is false.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                loadCardInfo();
                break;
        }

    }

    /**
     * Shows a dialog while the request runs, and both callbacks dismiss it before they update the
     * views.
     */
    private void loadCardInfo() {
        showAdDialog();

        // The map is empty, so the request body carries no parameters of its own.
        HashMap<String, String> params = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://bp-api.example/cms/api/u/getCardInfoByUserId", params, new ApiCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String response) {
                dismissDialogs();
                // Parsing happens outside the try block, so an exception thrown by parse itself is
                // not caught here.
                Entity<List<MypayBean>> entity = MypayBean.parse(response);
                try {
                    // A null entity or a null dt makes this line throw a NullPointerException,
                    // since ArrayList.addAll rejects null. The catch then shows state 1, the same
                    // state as a failed request.
                    getPayList(MypayActivity.this).addAll(entity.dt);
                    // The size is taken after the append. A response with dt = [] on a first load
                    // leaves the size at 0 and shows state 0.
                    if (getPayList(MypayActivity.this).size() > 0) {
                        ll_no.setVisibility(View.GONE);
                        getAdapter(MypayActivity.this).setData(getPayList(MypayActivity.this));
                    } else {
                        EmptyStateHelper.applyNoBenefitState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EmptyStateHelper.applyNoBenefitState(iv_no, tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(String e) {
                dismissDialogs();
                // A network or server failure leaves payList as it was and shows the panel with
                // state 1, so the user can tap it to retry.
                EmptyStateHelper.applyNoBenefitState(iv_no, tv_no, 1);
                ll_no.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLinearLayoutManager);
        adapter = new MypayAdapter(payList);
        rv.setAdapter(adapter);
        adapter.setData(payList);
    }


}
