/*
 * Shows a horizontal strip of cards and, below it, a tabbed pager of the equities that belong to
 * the selected card. On startup it reads cardId and privilegeId from the launching intent, builds
 * the card strip, then fetches the card list. A successful fetch runs applySelection, which marks
 * one card as selected and chains into loadEquityList, whose result feeds setupViewPager.
 * cardList, equityList, cardId and privilegeId are shared fields that these steps and the click
 * handlers read and rewrite. Two tap-to-retry empty views cover failures: ll_no for the card list
 * and ll_no_one for the equities.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ExclusivetitleAdapter;
import com.lanvezo.app.model.CardListBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ExclusiveEquityBean;
import com.lanvezo.app.model.NewAdmCardListBean;
import com.lanvezo.app.ui.fragment.ExclusiveFragment;
import com.lanvezo.app.util.SmoothScrollLayoutManager;
import com.lanvezo.app.view.MultiViewPager;
import com.blankj.utilcode.util.NetworkUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.transformer.CoverModeTransformer;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 专属权益
 */
public class ExclusiveActivity extends BaseActivity {

    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    @BindView(R.id.tab_layout)
    public XTabLayout tab_layout;
    @BindView(R.id.viewPager)
    public MultiViewPager viewPager;
    /**
     * Card strip data; this same list instance is handed to titleAdapter and is refilled in place
     * on each non-empty card fetch.
     */
    public List<NewAdmCardListBean> cardList = new ArrayList<>();
    public ExclusivetitleAdapter titleAdapter;
    public SmoothScrollLayoutManager layoutManager;

    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_no_one)
    public LinearLayout ll_no_one;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.iv_no_one)
    public ImageView iv_no_one;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_no_one)
    public TextView tv_no_one;
    @BindView(R.id.banner)
    public MZBannerView banner;
    /**
     * Equities of the selected card; getCount, getPageTitle and the tab listeners all index into
     * it, so changing it without a following setupViewPager leaves the pager and tabs out of step
     * with it.
     */
    public List<ExclusiveEquityBean> equityList = new ArrayList<>();
    /**
     * Selected card id; it starts from the intent extra, applySelection rewrites it when it
     * matches no card, and it is sent as the cardId parameter of the equity request.
     */
    public String cardId;
    /**
     * Id of the equity whose tab opens first; it starts from the intent extra and becomes "0" once
     * the user picks another card.
     */
    public String privilegeId;

    /**
     * The view fields are used right after setContentView, so they must already be bound by then.
     * Both empty views are coloured by the feature flag, then the screen either loads data or
     * shows the offline state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive);
        if (BesApplication.getInstance().isFeatureDisabled()) {
            ll_no.setBackgroundColor(ContextCompat.getColor(this,R.color.black18));
            ll_no_one.setBackgroundColor(ContextCompat.getColor(this,R.color.black18));
        }
        else {
            ll_no.setBackgroundColor(ContextCompat.getColor(this,R.color.message_list_btn));
            ll_no_one.setBackgroundColor(ContextCompat.getColor(this,R.color.message_list_btn));
        }
        // Only ll_no is stretched to fill its parent; ll_no_one keeps the size given by the
        // layout.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cardId = getIntent().getStringExtra("cardId");
        privilegeId = getIntent().getStringExtra("privilegeId");
        // The adapter must exist before loadCardList, because the success callback calls
        // titleAdapter.setData.
        initTitleList();
        if (NetworkUtils.isConnected()) {
            loadCardList();
        } else {
            // On an offline start, empty-state variant 2 is shown in ll_no, and tapping it
            // rechecks the network before retrying.
            EmptyStateHelper.applyNoBenefitState(iv_no, tv_no, 2);
            ll_no.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this,"专属权益");
    }

    /**
     * Requests all cards with an empty body. A non-empty result hides ll_no, refills cardList and
     * recomputes the selection; an empty result leaves the screen as it was, and a failure shows
     * the retryable ll_no state.
     */
    private void loadCardList() {
        Map<String, Object> maps = new HashMap<>();
        ApiRequest.postJsonFiltered(false,"https://api.media.example/cms/api/p/cardListV2", maps, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The parse and cast run outside the try block, so an exception thrown here is not
                // caught by the handler below.
                List<NewAdmCardListBean> cardVos = ((CardListBean) CardListBean.parse(json).dt).getCardVos();
                try {
                    if (!CollectionUtils.isEmpty(cardVos)) {
                        ll_no.setVisibility(View.GONE);
                        cardList.clear();
                        cardList.addAll(cardVos);
                        // applySelection runs before setData so the adapter receives the list with
                        // its select flags already set; it also starts the equity request.
                        applySelection();
                        titleAdapter.setData(cardList);
                    }
                } catch (Exception e) {

                }
            }

            // A failed card request shows empty-state variant 1 in ll_no, so tapping it retries.
            @Override
            public void onFail(String msg) {
                EmptyStateHelper.applyNoBenefitState(iv_no, tv_no, 1);
                ll_no.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Sets up the horizontal card strip. A tap on an unselected card switches cardId, recomputes
     * the selection (which reloads the equities) and scrolls the strip to the tapped position.
     */
    private void initTitleList() {
        layoutManager = new SmoothScrollLayoutManager(this,RecyclerView.HORIZONTAL,false);
        rv_title.setLayoutManager(layoutManager);
        titleAdapter = new ExclusivetitleAdapter(cardList);
        titleAdapter.setOnSelectListener(new ExclusivetitleAdapter.OnExclusiveItemSelectListener() {
            @Override
            public void onItemClick(NewAdmCardListBean cardListBean, int pos) {
                // Tapping the card that is already shown does nothing, so no duplicate equity
                // request is sent.
                if (cardListBean.isSelect()) {
                    return;
                }
                cardId = cardListBean.getCardId();
                // "0" replaces the intent's privilegeId, so the new card opens on tab 0 unless one
                // of its equities has the id "0".
                privilegeId = "0";
                applySelection();
                titleAdapter.setData(cardList);
                layoutManager.scrollToPosition(pos);
                EventTracker.trackBtnClick(ExclusiveActivity.this,"专属权益",cardListBean.getTitle(),"","专属权益");
            }
        });
        rv_title.setAdapter(titleAdapter);
        titleAdapter.setList(cardList);
    }


    /**
     * Back closes the screen. Each empty view retries only its own request, and both retries stop
     * with a toast while offline.
     */
    @OnClick({R.id.iv_back, R.id.ll_no, R.id.ll_no_one})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                loadCardList();
                break;
            case R.id.ll_no_one:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                loadEquityList();
                break;
        }
    }

    /**
     * Launch entry point. Taps that fall inside AppUtils' click interval are dropped. The context
     * is cast to Activity for the slide transition, so it must be an Activity.
     */
    public static void start(Context context, String cardId, String privilegeId) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ExclusiveActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("privilegeId", privilegeId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Marks exactly one card as selected, then loads its equities. Every card is cleared first.
     * The card whose id equals cardId gets select and linSelect, and the card just before it also
     * gets linSelect. If no card matches, cardId is rewritten to the first card's id and that card
     * is selected.
     */
    private void applySelection() {
        if (CollectionUtils.isEmpty(cardList)) {
             return;
        }
        for (NewAdmCardListBean bean : cardList) {
            bean.setSelect(false);
            bean.setLinSelect(false);
        }
        // Example: for cards A, B, C with cardId B, A gets linSelect and B gets both flags. With
        // cardId X, the loop reaches i = 2 without a match and falls back to A.
        for (int i = 0; i < cardList.size(); i++) {
            // A null cardId matches no card, so the first card is selected.
            if (cardId != null && cardId.equals(cardList.get(i).getCardId())) {
                cardList.get(i).setSelect(true);
                cardList.get(i).setLinSelect(true);
                // The first card has no predecessor, so a previous card is marked only when i is
                // at least 1.
                if (i - 1>=0&&i-1<cardList.size()) {
                    cardList.get(i - 1).setLinSelect(true);
                }
                break;
            } else if (i == cardList.size() - 1) {
                cardId = cardList.get(0).getCardId();
                cardList.get(0).setSelect(true);
                cardList.get(0).setLinSelect(true);
                break;
            }
        }
        // This is reached only with a non-empty list, so cardId here is always the id of the card
        // just selected.
        loadEquityList();
    }


    /**
     * Fetches the equities for cardId. Non-empty data replaces equityList and rebuilds the pager
     * before ll_no_one is hidden. Null or empty data, an exception inside the try block and a
     * failed request all show variant 0 in ll_no_one, which a tap retries.
     */
    private void loadEquityList() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("cardId", cardId);
        ApiRequest.postJsonFiltered(false,"https://api.media.example/cms/api/p/getEquityByCardId", maps, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Entity<List<ExclusiveEquityBean>> list = ExclusiveEquityBean.parse(json);
                try {
                    if (list != null && !CollectionUtils.isEmpty(list.dt)) {
                        equityList.clear();
                        equityList.addAll(list.dt);
                        setupViewPager();
                        ll_no_one.setVisibility(View.GONE);
                    } else {
                        EmptyStateHelper.applyNoBenefitState(iv_no_one, tv_no_one, 0);
                        ll_no_one.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    EmptyStateHelper.applyNoBenefitState(iv_no_one, tv_no_one, 0);
                    ll_no_one.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                EmptyStateHelper.applyNoBenefitState(iv_no_one, tv_no_one, 0);
                ll_no_one.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a fresh adapter and tab set from equityList on each call. Each tab gets the custom
     * exclusivetabitem view. The tab that matches privilegeId is styled as selected and shown
     * first, and the listener then swaps styles as the user changes tabs.
     */
    private void setupViewPager() {
        try {
            viewPager.setPageTransformer(true, new CoverModeTransformer(viewPager));
            // With this behaviour only the current page's fragment is resumed, while the others
            // stay started. Each fragment receives only its position.
            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return equityList.size();
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return new ExclusiveFragment(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return equityList.get(position).getDescription();
                }
            };
            viewPager.setAdapter(adapter);
            // Size minus one keeps every page alive; for example, 5 equities give a limit of 4, so
            // no page is destroyed while swiping.
            viewPager.setOffscreenPageLimit(equityList.size() - 1);
            tab_layout.setupWithViewPager(viewPager);
            // scrollable tabs above four items, fixed otherwise
            tab_layout.setTabMode(equityList.size()>4?0:1);
            // Index of the starting tab; it stays 0 when no equity id equals privilegeId.
            int privilegeid = 0;
            for (int i = 0; i < equityList.size(); i++) {
                XTabLayout.Tab tabItem = tab_layout.getTabAt(i);
                tabItem.setCustomView(R.layout.exclusivetabitem);
                TextView tv_nkzs = tabItem.getCustomView().findViewById(R.id.tv_nkzs);
                // The badge shows only when cardTypeDesc is non-empty and cardType is 10; the same
                // test is repeated in every styling step below.
                if (!TextUtils.isEmpty(equityList.get(i).getCardTypeDesc())&&equityList.get(i).getCardType()==10) {
                    tv_nkzs.setVisibility(View.VISIBLE);
                }else {
                    tv_nkzs.setVisibility(View.INVISIBLE);
                }
                TextView tv_name = tabItem.getCustomView().findViewById(R.id.tv_name);
                tv_name.setText(equityList.get(i)
                        .getDescription());
                if (!TextUtils.isEmpty(equityList.get(i).getCardTypeDesc())&&equityList.get(i).getCardType()==10) {
                    tv_nkzs.setText(equityList.get(i).getCardTypeDesc());
                }
                // A null privilegeId matches no equity, so tab 0 stays the starting tab.
                if (privilegeId != null && privilegeId.equals(equityList.get(i).getId())) {
                    privilegeid = i;
                }
            }
            // The starting tab is styled by hand because the listener is attached only after the
            // tabs are built: the title becomes 15sp, bold and coloured, and the bottom bar is
            // shown. The other tabs keep the default style from their layout.
            XTabLayout.Tab tabItem = tab_layout.getTabAt(privilegeid);
            TextView tv_nkzs = tabItem.getCustomView().findViewById(R.id.tv_nkzs);
            TextView tv_name = tabItem.getCustomView().findViewById(R.id.tv_name);
            View v_bottom = tabItem.getCustomView().findViewById(R.id.v_bottom);
            if (!TextUtils.isEmpty(equityList.get(privilegeid).getCardTypeDesc())&&equityList.get(privilegeid).getCardType()==10) {
                tv_nkzs.setVisibility(View.VISIBLE);
            }else {
                tv_nkzs.setVisibility(View.INVISIBLE);
            }
            tv_name.setTextSize(15);
            tv_name.setTextColor(Color.parseColor("#FF0C55"));
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_bottom.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(privilegeid);
        // A selected tab is tracked, gets the 15sp bold style with the bar shown and moves the
        // pager. An unselected tab goes back to 12sp normal grey text with the bar hidden, and its
        // text is reset from the description.
        tab_layout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    EventTracker.trackBtnClick(ExclusiveActivity.this,"专属权益",equityList.get(tab.getPosition())
                            .getDescription(),"","专属权益");
                    TextView tv_nkzs = tab.getCustomView().findViewById(R.id.tv_nkzs);
                    if (!TextUtils.isEmpty(equityList.get(tab.getPosition()).getCardTypeDesc())&&equityList.get(tab.getPosition()).getCardType()==10) {
                        tv_nkzs.setVisibility(View.VISIBLE);
                    }else {
                        tv_nkzs.setVisibility(View.INVISIBLE);
                    }
                    TextView tv_name = tab.getCustomView().findViewById(R.id.tv_name);
                    tv_name.setTextSize(15);
                    tv_name.setTextColor(Color.parseColor("#FF0C55"));
                    tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    View v_bottom = tab.getCustomView().findViewById(R.id.v_bottom);
                    v_bottom.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                    TextView tv_nkzs = tab.getCustomView().findViewById(R.id.tv_nkzs);
                    if (!TextUtils.isEmpty(equityList.get(tab.getPosition()).getCardTypeDesc())&&equityList.get(tab.getPosition()).getCardType()==10) {
                        tv_nkzs.setVisibility(View.VISIBLE);
                    }else {
                        tv_nkzs.setVisibility(View.INVISIBLE);
                    }
                    TextView tv_name = tab.getCustomView().findViewById(R.id.tv_name);
                    tv_name.setText(equityList.get(tab.getPosition())
                            .getDescription());
                    tv_name.setTextSize(12);
                    tv_name.setTextColor(Color.parseColor("#797979"));
                    tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    View v_bottom = tab.getCustomView().findViewById(R.id.v_bottom);
                    v_bottom.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
            viewPager.setCurrentItem(privilegeid);
        } catch (Exception e) {
            // Any exception during setup is only printed, so loadEquityList's callback still hides
            // ll_no_one afterwards.
            e.printStackTrace();
        }
    }
}
