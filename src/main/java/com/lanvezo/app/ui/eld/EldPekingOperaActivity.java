/*
 * Shows a scrolling list of opera entries that are parsed without arguments and handed to a
 * RecyclerView adapter when the screen is created. Other screens open it through the static start
 * method, which rate-limits taps and plays an enter animation. The pull-to-refresh and load-more
 * gestures load nothing new: each handler only dismisses its own indicator.
 */
package com.lanvezo.app.ui.eld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eld.adapter.EldPekingOperaAdapter;
import com.lanvezo.app.ui.eld.bean.EldPekingOperaBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EldPekingOperaActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.rv_pekingOpera_content)
    public RecyclerView rvPekingOperaContent;
    @BindView(R.id.srl_eld_pekingOpera)
    public SmartRefreshLayout srlEldPekingOpera;


    /**
     * Replaced in initData by the list held in the parsed bean, so the adapter and this field
     * refer to the same list object.
     */
    public List<EldPekingOperaBean.DtBean> operaList = new ArrayList<>();
    public int index = 0;
    /**
     * Kept after parsing so the rest of the screen can reach the whole parsed result, not just its
     * list.
     */
    public EldPekingOperaBean pekingOperaBean;

    public static void start(Context context) {
        // Repeated taps that fall inside the app's click interval are dropped, so a double tap
        // opens one screen, not two.
        if (!AppUtils.passesClickInterval()) return;
        // The context is later cast to Activity for the transition, so callers must pass an
        // Activity.
        Intent intent = new Intent(context, EldPekingOperaActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eld_activity_peking_opera);
        // Called before initData, so the status-bar handling is set up before the list is filled.
        onVisibilityChanged(false);
        // Registers this screen in the application's activity list.
        BesApplication.getInstance().addToActivityList(this);
        initData();
        initListeners();

    }


    private void initData() {
        // The list comes from the bean's getDt, so an empty dt array shows an empty list, and the
        // ll_no views are never shown by this class.
        pekingOperaBean = EldPekingOperaBean.parse();
        operaList = pekingOperaBean.getDt();
        rvPekingOperaContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives operaList directly, so any later change to that list needs the
        // adapter to be notified before it appears.
        EldPekingOperaAdapter adapter = new EldPekingOperaAdapter(this, operaList);
        rvPekingOperaContent.setAdapter(adapter);
    }

    private void initListeners() {
        ivBack.setOnClickListener(v -> finish());
        srlEldPekingOpera.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation at once, because no data source is reloaded.
                srlEldPekingOpera.finishRefresh();
            }
        });

        srlEldPekingOpera.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Likewise ends load-more at once, so scrolling past the last item never adds
                // entries.
                srlEldPekingOpera.finishLoadMore();
            }
        });
    }
}
