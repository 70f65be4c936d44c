/*
 * Shows a paged two-column grid of titles under three horizontal rows of filter tags, and fills
 * both from one POST request. The fields operaType, operaSect, timeType and page hold the current
 * query. Tag clicks, pull-to-refresh, load-more and the no-network dialog each change them and
 * then call requestTitles. Each successful response rebuilds all three tag rows, marks the tag
 * whose id matches the current filter, writes a summary of the chosen tags to tv_select, and
 * either replaces the grid (page 0) or appends to it. Once the tag rows scroll out of view,
 * tv_select is shown, and tapping it scrolls back to the top.
 */
package com.lanvezo.app.ui.eld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eld.adapter.EldDramaAllContentAdapter;
import com.lanvezo.app.ui.eld.adapter.EldDramaAllTagAdapter;
import com.lanvezo.app.ui.eld.bean.EldAllTitleBean;
import com.lanvezo.app.util.MyDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EldDramaAllActivity extends BaseActivity {

    /**
     * The three tag rows, in the same order as the three tag groups in the response: operaType,
     * operaSect, then timeType. These fields and the other bound views are assigned by
     * EldDramaAllActivity_ViewBinding.
     */
    @BindView(R.id.recyclerView0)
    public RecyclerView recyclerView0;
    @BindView(R.id.recyclerView1)
    public RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    public RecyclerView recyclerView2;
    @BindView(R.id.rv_dramaAll_content)
    public RecyclerView rvDramaAllContent;
    @BindView(R.id.nsv_dramaAll)
    public NestedScrollView nsvDramaAll;
    @BindView(R.id.srl_eld_dramaAll)
    public SmartRefreshLayout srlEldDramaAll;

    /**
     * Holds the summary of the chosen filters and also works as a scroll-to-top button. The scroll
     * listener shows it only after the tag rows have scrolled past.
     */
    @BindView(R.id.tv_select)
    public TextView tv_select;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * The empty or error panel. EmptyStateHelper fills it in mode 0 when the grid comes back empty
     * and in mode 1 when the request fails.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.view_top)
    public View viewTop;


    /**
     * Backing lists shared with the three tag adapters. onSuccess clears and refills them in place
     * rather than replacing them, so each adapter keeps pointing at the same list object.
     */
    public List<EldAllTitleBean.TagListBean.ChildrenTagListBean> tagList0 = new ArrayList();
    public List<EldAllTitleBean.TagListBean.ChildrenTagListBean> tagList1 = new ArrayList();
    public List<EldAllTitleBean.TagListBean.ChildrenTagListBean> tagList2 = new ArrayList();

    public EldDramaAllTagAdapter tagAdapter0;
    public EldDramaAllTagAdapter tagAdapter1;
    public EldDramaAllTagAdapter tagAdapter2;

    /**
     * Holds titles across pages. It is cleared only when a response arrives while page is 0, so
     * load-more results are appended.
     */
    public List<EldAllTitleBean.TitleListBean.DataBean> titleList = new ArrayList();
    public EldDramaAllContentAdapter contentAdapter;

    /**
     * Each filter starts at -1 and is sent to the server as is. onSuccess marks as selected only
     * the tag whose id equals the current value, so with -1 only a tag with id -1 would be marked.
     */
    public Integer operaType = -1, operaSect = -1, timeType = -1;
    public String selectText = "";

    /**
     * Zero-based page index. Load-more advances it, refresh and tag clicks reset it to 0, and
     * onFail steps it back by one.
     */
    public int page = 0;

    /**
     * Throttled by AppUtils.passesClickInterval, so a repeated tap inside the interval opens
     * nothing. The cast for the transition animation means context must be an Activity, or a
     * ClassCastException is thrown after the activity has already been started.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }

        Intent intent = new Intent(context, EldDramaAllActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eld_activity_drama_all);
        BarUtils.setStatusBarLightMode(this, false);

        BesApplication.getInstance().addToActivityList(this);
        ll_no.setBackgroundColor(ContextCompat.getColor(EldDramaAllActivity.this, R.color.child_split_new));
        // initRecyclerViews must run before initListeners, because the listeners are attached to
        // the adapters it creates. In the other order tagAdapter0 would still be null.
        initRecyclerViews();
        initListeners();
        showAdDialog();
        // When NetworkUtils.isConnected() is false no request is made, and the blocking dialog offers the
        // retry instead.
        if (NetworkUtils.isConnected()){
            requestTitles();
        }else {
            showNoNetDialog(2);
        }
    }

    /**
     * Gives each tag row a horizontal LinearLayoutManager and an adapter over its shared tag list.
     * The content grid gets two columns over titleList.
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(this);
        layoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView0.setLayoutManager(layoutManager0);
        tagAdapter0 = new EldDramaAllTagAdapter(tagList0);
        recyclerView0.setAdapter(tagAdapter0);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(layoutManager1);
        tagAdapter1 = new EldDramaAllTagAdapter(tagList1);
        recyclerView1.setAdapter(tagAdapter1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(layoutManager2);
        tagAdapter2 = new EldDramaAllTagAdapter(tagList2);
        recyclerView2.setAdapter(tagAdapter2);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvDramaAllContent.setLayoutManager(gridLayoutManager);

        contentAdapter = new EldDramaAllContentAdapter(titleList);
        contentAdapter.setList(titleList);
        rvDramaAllContent.setAdapter(contentAdapter);

    }

    private void initListeners() {

        ivBack.setOnClickListener(v -> finish());

        // Choosing an operaType resets operaSect and timeType to -1, while the other two rows
        // change only their own filter. Every tag click goes back to page 0. The selected flags
        // are recomputed from the ids when the response arrives, so notifyDataSetChanged here only
        // redraws the current state.
        tagAdapter0.setOnItemClickListener(new EldDramaAllTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, EldAllTitleBean.TagListBean.ChildrenTagListBean bean) {
                tagAdapter0.notifyDataSetChanged();
                operaType = bean.getId();
                operaSect = -1;
                timeType = -1;
                page = 0;
                requestTitles();
            }
        });

        tagAdapter1.setOnItemClickListener(new EldDramaAllTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, EldAllTitleBean.TagListBean.ChildrenTagListBean bean) {
                tagAdapter1.notifyDataSetChanged();
                operaSect = bean.getId();
                page = 0;
                requestTitles();
            }
        });

        tagAdapter2.setOnItemClickListener(new EldDramaAllTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, EldAllTitleBean.TagListBean.ChildrenTagListBean bean) {
                tagAdapter2.notifyDataSetChanged();
                timeType = bean.getId();
                page = 0;
                requestTitles();
            }
        });

        // Opens the detail screen for the tapped title. Only the title id varies, and the other
        // arguments are fixed for this page.
        contentAdapter.setOnSelectListener(new EldDramaAllContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EldAllTitleBean.TitleListBean.DataBean bean) {
                EldVideoDetailsActivity.startByContent(EldDramaAllActivity.this,
                        "",
                        bean.getTitleAppId(),
                        "4", "1",
                        "戏曲全部页",
                        " com.lanvezo.app.ui.eld.EldDramaAllActivity");
            }
        });

        // Refresh turns load-more back on, because onSuccess turns it off after an empty page, and
        // restarts at page 0. When offline it only stops the spinner and shows a toast.
        srlEldDramaAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()){
                    requestTitles();
                }else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        // page is advanced only when a request is actually sent, so a failed NetworkUtils.isConnected()
        // check does not skip a page.
        srlEldDramaAll.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()){
                    page++;
                    requestTitles();
                }else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        // The threshold is the combined height of the three tag rows, and only the scroll
        // direction decides the action. Example: with rows of 40+40+40 = 120 px, scrolling down to
        // y=130 shows tv_select and scrolling up to y=110 hides it. Scrolling down while still at
        // y=100 changes nothing.
        nsvDramaAll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int owerViewHeight = recyclerView0.getHeight() + recyclerView1.getHeight() + recyclerView2.getHeight();

                if (scrollY > oldScrollY) {

                    if (scrollY >= owerViewHeight) {
                        tv_select.setVisibility(View.VISIBLE);
                    }

                } else if (scrollY < oldScrollY) {
                    if (scrollY < owerViewHeight) {
                        tv_select.setVisibility(View.GONE);
                    }
                }
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to the top makes scrollY smaller than oldScrollY and below the
                // threshold, so the scroll listener hides tv_select again.
                nsvDramaAll.scrollTo(0, 0);
            }
        });
    }

    /**
     * Sends all five query values on every call, with limit fixed at 10. Both success and failure
     * end the refresh and load-more spinners and close any dialog.
     */
    private void requestTitles() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", "10");
        params.put("operaType", operaType);
        params.put("operaSect", operaSect);
        params.put("timeType", timeType);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/s/h/opera/allTitle",
                params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissDialogs();
                        viewTop.setVisibility(View.INVISIBLE);
                        srlEldDramaAll.finishRefresh();

                        // tagList must contain at least three groups, or get(2) throws. Groups 0,
                        // 1 and 2 feed tagList0, tagList1 and tagList2 and are matched against
                        // operaType, operaSect and timeType.
                        Entity entity = EldAllTitleBean.parse(result);
                        List<EldAllTitleBean.TagListBean> tagList = ((EldAllTitleBean) entity.dt).getTagList();

                        // Exactly the tags whose id equals the current filter value are flagged.
                        // This is what the tag adapters draw as selected after the lists are
                        // refilled below.
                        for (EldAllTitleBean.TagListBean.ChildrenTagListBean bean : tagList.get(0).getChildrenTagList()) {
                            if (operaType.intValue() == bean.getId()) {
                                bean.setSelect(true);
                            } else {
                                bean.setSelect(false);
                            }
                        }

                        List<EldAllTitleBean.TagListBean.ChildrenTagListBean> childrenTagList = tagList.get(1).getChildrenTagList();
                        for (EldAllTitleBean.TagListBean.ChildrenTagListBean bean : childrenTagList) {
                            if (operaSect.intValue() == bean.getId()) {
                                bean.setSelect(true);
                            } else {
                                bean.setSelect(false);
                            }
                        }
                        for (EldAllTitleBean.TagListBean.ChildrenTagListBean bean : tagList.get(2).getChildrenTagList()) {
                            if (timeType.intValue() == bean.getId()) {
                                bean.setSelect(true);
                            } else {
                                bean.setSelect(false);
                            }
                        }

                        // Join the selected tag names into the filter summary shown on tv_select
                        selectText = "";
                        for (EldAllTitleBean.TagListBean tagListBean : tagList) {
                            List<EldAllTitleBean.TagListBean.ChildrenTagListBean> list = tagListBean.getChildrenTagList();
                            for (EldAllTitleBean.TagListBean.ChildrenTagListBean bean : list) {
                                if (bean.isSelect()) {
                                    selectText += (bean.getName() + "·");
                                }
                            }
                        }
                        // Example: chosen names "A", "全部" and "全部" give "A·全部·全部·". The replace
                        // turns this into "A·", and dropping the last character leaves "A". With
                        // no tag selected, or all three set to "全部", the text falls back to "筛选".
                        // The isEmpty check covers cases where removing "全部·" leaves nothing to
                        // trim.
                        if (StringUtils2.isEmpty(selectText) || ("全部·全部·全部·").equals(selectText)) {
                            selectText = "筛选";
                        } else {
                            selectText = selectText.replace("全部·", "");
                            selectText = selectText.isEmpty() ? "筛选" : selectText.substring(0, selectText.length() - 1);
                        }
                        tv_select.setText(selectText);


                        // The shared lists are refilled in place, so the adapters built in
                        // initRecyclerViews see the new tags without being reassigned.
                        tagList0.clear();
                        tagList0.addAll(tagList.get(0).getChildrenTagList());
                        tagAdapter0.notifyDataSetChanged();

                        tagList1.clear();
                        tagList1.addAll(tagList.get(1).getChildrenTagList());
                        tagAdapter1.notifyDataSetChanged();

                        tagList2.clear();
                        tagList2.addAll(tagList.get(2).getChildrenTagList());
                        tagAdapter2.notifyDataSetChanged();


                        List<EldAllTitleBean.TitleListBean.DataBean> dataTempList = new ArrayList<>();
                        dataTempList.addAll(((EldAllTitleBean) entity.dt).getTitleList().getData());
                        // Page 0 replaces the grid and later pages append. dataTempList keeps this
                        // response's count apart for the load-more decision below.
                        if (page == 0) {
                            titleList.clear();
                        }

                        titleList.addAll(dataTempList);
                        contentAdapter.updateData(titleList);

                        srlEldDramaAll.finishRefresh();
                        // Any page with at least one item leaves load-more enabled. The end of the
                        // list is therefore detected only when a further request returns nothing,
                        // which marks load-more as failed and disables it until the next refresh.
                        if (dataTempList.size() >= 10) {
                            srlEldDramaAll.finishLoadMore();
                            srlEldDramaAll.setEnableLoadMore(true);
                        } else if (dataTempList.size() > 0) {
                            srlEldDramaAll.finishLoadMore();
                            srlEldDramaAll.setEnableLoadMore(true);
                        } else {
                            srlEldDramaAll.finishLoadMore(false);
                            srlEldDramaAll.setEnableLoadMore(false);
                        }

                        // While the grid is empty, pull-to-refresh is also turned off, so a tag
                        // click is what sends the next request.
                        if (titleList.size() == 0) {
                            srlEldDramaAll.setEnableRefresh(false);
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                            ll_no.setVisibility(View.VISIBLE);
                        } else {
                            ll_no.setVisibility(View.GONE);
                            srlEldDramaAll.setEnableRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.showSmallToast(message);
                        dismissDialogs();
                        if (page > 0) {
                            page--;
                        }
                        if (null != srlEldDramaAll) {
                            srlEldDramaAll.finishRefresh();
                            srlEldDramaAll.finishLoadMore();
                        }
                        viewTop.setVisibility(View.GONE);
                        ll_no.setVisibility(View.VISIBLE);
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                    }
                });
    }

    /**
     * Blocking dialog used when onCreate finds NetworkUtils.isConnected() false. i selects the empty-state
     * mode, and onCreate passes 2.
     */
    public void showNoNetDialog(int i){
        MyDialog dialog = new MyDialog(EldDramaAllActivity.this);
        LinearLayout noNetLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.nonetdialog, null);

        // These locals hide the activity fields of the same names and refer to views inside the
        // dialog layout, not the page's own empty-state panel.
        LinearLayout ll_no = (LinearLayout) noNetLayout.findViewById(R.id.ll_no);
        ImageView  iv_no = (ImageView) noNetLayout.findViewById(R.id.iv_no);
        TextView  tv_no = (TextView) noNetLayout.findViewById(R.id.tv_no);
        ImageView back = (ImageView) noNetLayout.findViewById(R.id.back);
        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, i);

        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until NetworkUtils.isConnected() is true and a request has been
                // sent.
                if (NetworkUtils.isConnected()){
                    requestTitles();
                    dialog.dismiss();
                }else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        // Closes the whole screen, not just the dialog, because the page has no data to show
        // without a connection.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (dialog!=null){
                    dialog.cancel();
                }
            }
        });
        dialog.show();
        // Once setCancelable(false) is set, the back key and outside touches do not close the
        // dialog. The retry panel and the back icon are the only ways out.
        dialog.setCancelable(false);
        dialog.setContentView(noNetLayout);
    }


    /**
     * Logs a page view every time the activity becomes visible, including when the user returns
     * from a detail screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "戏曲全部页");
    }
}
