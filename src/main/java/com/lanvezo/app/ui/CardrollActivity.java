/*
 * Shows the user's card coupons in three fragment tabs, plus a dialog opened from the title bar's
 * right text. start launches the screen after a click-interval check. onCreate registers the
 * activity with BesApplication and builds the pager, whose fragments report counts through onCount
 * to the title. The dialog is cached in exchangeDialog and reused while set; its exit button
 * clears it, so the next open builds a new one.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.CardAdapter;
import com.lanvezo.app.ui.fragment.card.OneFragment;
import com.lanvezo.app.ui.fragment.card.ThreeFragment;
import com.lanvezo.app.ui.fragment.card.TwoFragment;
import com.google.android.material.tabs.TabLayout;

import app.util.AppUtils;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CardrollActivity extends BaseActivity implements OneFragment.CountCallback, TwoFragment.CountCallback, ThreeFragment.CountCallback {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager view_pager;
    public String[] tabTitles = new String[]{"可使用", "已使用", "已过期"};
    @BindView(R.id.title)
    public TextView title;

    public static void start(Context context) {
        // Returns without launching when AppUtils.passesClickInterval() is false.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        // context must be an Activity, because it is cast to apply the enter and exit animations.
        Intent intent = new Intent(context, CardrollActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public List<Fragment> fragments = new ArrayList<>();
    public CardAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(this, false);
        setContentView(R.layout.activity_cardroll);
        BesApplication.getInstance().addToActivityList(this);
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "我的卡券");
    }

    public AlertDialog exchangeDialog = null;

    private void setupViews() {
        //可使用 已使用 已过期
        OneFragment one = new OneFragment();
        TwoFragment two = new TwoFragment();
        ThreeFragment three = new ThreeFragment();
        // The fragments are added in tabTitles order, so tab index 0 holds OneFragment.
        fragments.add(one);
        fragments.add(two);
        fragments.add(three);
        // With three pages, any limit of 2 or more keeps all of them alive, so each fragment is
        // created once and keeps its state across tab switches.
        view_pager.setOffscreenPageLimit(4);
        adapter = new CardAdapter(getSupportFragmentManager(), tabTitles, fragments);
        view_pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(view_pager);
        // setupWithViewPager creates one tab per adapter page. The loop then sets each tab's text
        // from tabTitles, so the adapter needs at least three pages, or getTabAt returns null.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }

    @OnClick({R.id.text_right, R.id.img_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_right:
                showExchangeDialog();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    public void showExchangeDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.exchangedialog, null);
        final ImageView exit = view.findViewById(R.id.exit);
        // Dismisses the cached dialog and clears the field, so the next showExchangeDialog builds
        // a new dialog around a freshly inflated view.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getExchangeDialog(CardrollActivity.this).dismiss();
                setExchangeDialog(CardrollActivity.this, null);
            }
        });
        // The view inflated above is attached only when no dialog is cached; otherwise the
        // existing dialog is shown as it was first built.
        if (exchangeDialog == null) {
            exchangeDialog = builder.create();
            exchangeDialog.setCanceledOnTouchOutside(true);
            // A default ColorDrawable is transparent, so it replaces the window's own background
            // and only the inflated layout is drawn.
            Objects.requireNonNull(exchangeDialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            exchangeDialog.setView(view, 0, 0, 0, 0);
        }
        exchangeDialog.show();
    }

    public static AlertDialog getExchangeDialog(CardrollActivity activity) {
        return activity.exchangeDialog;
    }

    public static AlertDialog setExchangeDialog(CardrollActivity activity, AlertDialog exchangeDialog) {
        activity.exchangeDialog = exchangeDialog;
        return exchangeDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCount(int count) {
        // Each fragment's callback overwrites the title, so the title shows the last count
        // reported; for example, 3 gives VIP观影券(3).
        title.setText("VIP观影券(" + count + ")");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
