/*
 * Lists the membership cards fetched from the card-list endpoint in a single column and lets a
 * signed-in user open one. initRecyclerView wires the adapter to cardList in onCreate. onResume
 * fetches the list again each time the page comes to the front, so returning from a card page
 * shows fresh data. Tapping a card opens it directly, or, when no user is logged in, asks for
 * login first and opens it only after a successful login. The record button opens RecordActivity
 * behind the same login check.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VipmoreAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.CardListBean;
import com.lanvezo.app.model.NewAdmCardListBean;
import com.lanvezo.app.model.ygbean.PaydetailBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyVipMoreActivity extends BaseActivity {


    @BindView(R.id.rv)
    public RecyclerView rv;


    public VipmoreAdapter vipAdapter;
    /**
     * Shared with vipAdapter and refilled in place by loadCardList.
     */
    public List<NewAdmCardListBean> cardList = new ArrayList<>();

    @OnClick({R.id.iv_back, R.id.tv_record})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_record:
                // RecordActivity opens only when AppUtils.checkLoginOrShow returns true. No
                // follow-up listener is registered here, so after logging in the user has to tap
                // again.
                if (!AppUtils.checkLoginOrShow(getSupportFragmentManager(), null)) {
                    return;
                }
                ActivityUtils.startActivity(RecordActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_more);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        // Loading here rather than in onCreate repeats the fetch on every return to this page. It
        // also runs after initRecyclerView, which the callback depends on because it uses
        // vipAdapter.
        super.onResume();
        loadCardList();
    }

    private void loadCardList() {
        String url = "https://api.media.example/cms/api/p/cardListV2";
        // Posts an empty map as the request body; onFail does nothing, so a failed fetch leaves
        // the current list on screen.
        ApiRequest.postJsonFiltered(false, url, new HashMap<>(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        CardListBean monthListBean = CardListBean.parse(data).dt;
                        List<NewAdmCardListBean> adms = monthListBean.getCardVos();
                        // Any exception from clearing, filling or refreshing is caught and
                        // dropped.
                        try {
                            // Only replaces the list when the ObjectUtils.isEmpty check fails;
                            // otherwise the cards already shown stay as they are.
                            if (!ObjectUtils.isEmpty(adms)) {
                                cardList.clear();
                                cardList.addAll(adms);
                                vipAdapter.refreshData(cardList);
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onFail(String err) {
                    }
                });
    }


    private void initRecyclerView() {
        // A span of one makes the grid a single column.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        vipAdapter = new VipmoreAdapter(cardList);
        vipAdapter.setOnSelectListener(new VipmoreAdapter.OnItemClickListener() {
            @Override
            public void onSelect(NewAdmCardListBean item) {
                // Both branches run the same three steps: store the card title with CastManager,
                // log the tracking event, and open MyvipActivity for the card id. After a login
                // prompt they run only from onSuccess, and onDisappear does nothing.
                if (BesApplication.getInstance().isUserLogin()) {
                    CastManager.getInstance().setLastTitle(item.getTitle());
                    showMembershipPage();
                    MyvipActivity.start(MyVipMoreActivity.this, item.getCardId(),false,"");
                } else {
                    AppUtils.checkLoginOrShow(MyVipMoreActivity.this.getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            CastManager.getInstance().setLastTitle(item.getTitle());
                            showMembershipPage();
                            MyvipActivity.start(MyVipMoreActivity.this, item.getCardId(),false,"");
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            }
        });
        rv.setAdapter(vipAdapter);
        vipAdapter.setList(cardList);
    }

    /**
     * The context must be an Activity, because it is cast to one for the transition after
     * startActivity has already been called.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyVipMoreActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    /**
     * Only builds a PaydetailBean titled 我的会员 and passes it to EventTracker; it opens no screen
     * itself.
     */
    private void showMembershipPage() {
        PaydetailBean paydetailBean = new PaydetailBean();
        paydetailBean.setTitle("我的会员");
        EventTracker.trackClickVipPayDetail(paydetailBean);
    }
}
