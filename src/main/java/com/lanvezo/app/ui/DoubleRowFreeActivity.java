/*
 * Shows one home area, chosen by the freeModuleId extra, as a two-column grid that loads 12 items
 * per page and supports pull-to-refresh, load-more and a back-to-top button. start() puts the id,
 * title and share flag into the Intent, and onCreate binds the views, wires the refresh layout and
 * fetches the first page. loadPage() fills adultDataList, the same list the adapter draws. The
 * page, hasMore and shareData fields carry state between the request callbacks and the click
 * handlers. Tapping an item copies its fields into a CommonuniversalJump for navigation. The share
 * button fetches share info, opens a share sheet and, once storage permission is held, a poster
 * dialog.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.adultadapter.DoubleRowAdapter;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.DoubleRowShareData;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ActivityStack;
import app.util.CollectionUtils;
import app.util.PermissionCallback;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  双排自由页面
 * */
public class DoubleRowFreeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * Home area id from the Intent; it is sent as homeAreaId to both the page request and the
     * share request, and it is appended to the share URL.
     */
    public String freeModuleId;
    /**
     * Title from the Intent; it is used as the header text, the share URL title parameter, the
     * jump page title and the tracked page name.
     */
    public String pageTitle;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public DoubleRowAdapter adapter;
    /**
     * Zero-based page index; 0 means the next successful response replaces the list. A failed
     * later page steps it back by one, so the next load asks for the same page again.
     */
    public int page;
    public List<AdultData> adultDataList = new ArrayList<>();
    public boolean loading = false;
    /**
     * Cleared when a later page comes back empty; load-more only requests while it is true, and
     * refresh sets it back.
     */
    public boolean hasMore = true;
    public BottomDialog bottomDialog;
    /**
     * Built when the share request succeeds; the share sheet and the poster dialog both read it.
     */
    public ShareData shareData;
    public boolean canShare;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.ll_share)
    public LinearLayout ll_share;

    /**
     * Storage read/write pair that must be held before the poster dialog opens.
     */
    public final String[] permissions=new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Reads the Intent extras and sets up the grid, adapter and scroll listener; it touches bound
     * views, so it must run after setContentView.
     */
    private void initViews() {
        if(ll_no!=null){
            ll_no.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            // Fills the parent both ways with a white background, so the empty state covers the
            // list area.
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bottomDialog=new BottomDialog(this);
        freeModuleId=getIntent().getStringExtra("freeModuleId");
        pageTitle=getIntent().getStringExtra("title");
        tv_title.setText(pageTitle);
        canShare=getIntent().getBooleanExtra("isCanShare",false);
        // The isCanShare extra defaults to false, so the share button stays hidden unless the
        // caller asks for it.
        if(canShare){
            ll_share.setVisibility(View.VISIBLE);
        }else {
            ll_share.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new GridLayoutManager(this,2));
        // The adapter is given the adultDataList instance itself, so clear, addAll and
        // notifyDataSetChanged in loadPage change what it shows; reassigning the field would
        // detach it.
        adapter=new DoubleRowAdapter(adultDataList, this, new DoubleRowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdultData item, int position) {
                jumpToItem(item);
            }
        });
        rv.setAdapter(adapter);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Checked only when scrolling stops. If the first visible item is, say, position
                // 6, the back-to-top button appears; when position 0 is first again, the button is
                // hidden.
                if(newState== RecyclerView.SCROLL_STATE_IDLE){
                    //列表没滚动的时候
                    int firstItemPosition = ((GridLayoutManager)(DoubleRowFreeActivity.this.rv.getLayoutManager())).findFirstVisibleItemPosition();

                    if(firstItemPosition==0){
                        iv_top.setVisibility(View.GONE);
                        return;
                    }
                    iv_top.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Drops the call when the click-interval check fails, or when offline (with a toast). The
     * context must be an Activity, because it is cast to apply the transition animation.
     */
    public static void start(Context context,String freeModuleId,String title,boolean isCanShare) {
        if (!AppUtils.passesClickInterval()){
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        Intent starter = new Intent(context, DoubleRowFreeActivity.class);
        starter.putExtra("freeModuleId",freeModuleId);
        starter.putExtra("title",title);
        starter.putExtra("isCanShare",isCanShare);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                // Resetting page to 0 makes the success handler clear the list, and resetting
                // hasMore lets load-more run again after an earlier end of data.
                page=0;
                hasMore = true;
                if (NetworkUtils.isConnected()) {
                    loadPage();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                // page is raised before the request, and failure handlers lower it. For example,
                // after pages 0 to 2, load-more asks for page 3; if that fails, page goes back to
                // 2.
                if (NetworkUtils.isConnected() && hasMore) {
                    page++;
                    loadPage();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then views, then listeners, then the first load; initViews reads bound
        // views and loadPage uses the adapter it creates.
        setContentView(R.layout.activity_double_row_free);

        initViews();
        initRefreshLayout();

        if (NetworkUtils.isConnected()) {
            loadPage();
        } else {
            // State 2 is used only here, when isConnected() is false at creation; empty and failed
            // first pages use state 1.
            showEmptyView(2);
        }
    }

    /**
     * Does nothing when ll_no is null; otherwise applies the image and text for the state through
     * EmptyStateHelper and shows the panel.
     */
    private void showEmptyView(int emptyState) {
        if(ll_no==null){
            return;
        }

        EmptyStateHelper.applyNewStartState(iv_no, tv_no, emptyState);
        ll_no.setVisibility(View.VISIBLE);
    }

    /**
     * Posts page, limit 12 and homeAreaId. Both callbacks read the page field when the response
     * arrives, not a copy taken at request time.
     */
    private void loadPage() {
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 12);
        map.put("homeAreaId", freeModuleId);
        ApiRequest.postJsonFiltered(false,  "https://api.example/cms/api/audit/home/homeArea/page/v3",map, new ApiCallback(){
            @Override
            public void onSuccess(String result) { 
                loading = false;
                // Clearing only for page 0 lets a refresh replace the list while later pages
                // append.
                if (page == 0) {
                    adultDataList.clear();
                }
                if(ll_no!=null){
                    ll_no.setVisibility(View.GONE);
                }
                // One handler serves both refresh and load-more, so both indicators are finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                Entity resultEntity = AdultData.parse(result);
                try {
                    // The end of data is found only through an empty page. With 30 items, pages 0
                    // and 1 return 12 each and page 2 returns 6. Only when page 3 comes back empty
                    // do hasMore and load-more switch off. An empty page 0 shows state 1.
                    if (CollectionUtils.isEmpty((Collection) resultEntity.dt)) {
                        if (page == 0) {
                            showEmptyView(1);
                        } else {
                            hasMore = false;
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // Load-more is switched back on for every non-empty page, which undoes an
                        // earlier end of data after a refresh.
                        refreshLayout.setEnableLoadMore(true);
                        adultDataList.addAll((Collection) resultEntity.dt);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page == 0) {
                        showEmptyView(1);
                    } else {
                        page--;
                    }
                }
            }

            @Override
            public void onFail(String result) {
                // Same rollback as a parse failure; the null check guards the finish calls in case
                // the views were unbound.
                try {
                    if (page == 0) {
                        showEmptyView(1);
                    } else {
                        page--;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }

    @OnClick({R.id.rl_back, R.id.ll_no, R.id.iv_top, R.id.ll_share})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            // Tapping the empty panel retries the current page value, which is 0 after a
            // first-page failure.
            case R.id.ll_no:
                //空页面重新加载
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                loadPage();
                break;                
            case R.id.iv_top:
                ((GridLayoutManager)(rv.getLayoutManager())).scrollToPositionWithOffset(0,0);
                iv_top.setVisibility(View.GONE);
                break;
            case R.id.ll_share:
                getShareInfo();
                break;
        }
    }

    /**
     * Fetches share settings for the area. A failure, or a response with null dt, does nothing, so
     * no dialog appears.
     */
    private void getShareInfo() {
        Map<String,Object> map=new HashMap<>();
        map.put("homeAreaId",freeModuleId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/audit/home/share/homeArea",map, new ApiCallback(){
            
            @Override
            public void onSuccess(String result) {
                Entity parse = DoubleRowShareData.parse(result);

                if(parse.dt!=null){
                    DoubleRowShareData dt = (DoubleRowShareData) parse.dt;
                    shareData=ShareData.parse(dt.getShareInfo());
                    // For id 12 and title Picks, this gives the share address followed by
                    // ?homeAreaId=12&title=Picks.
                    shareData.setShareUrl(dt.getShareAddress()+"?homeAreaId="+freeModuleId+"&title="+pageTitle);
                    // An empty subtitle becomes a single space, so the share description is never
                    // empty.
                    shareData.setShareDesc(TextUtils.isEmpty(shareData.getShareSubTitle())?" ":shareData.getShareSubTitle());
                    shareData.setNotVideo(true);
                    showShareDialog();
                }

            }

            @Override
            public void onFail(String result) {

            }

        });
    }

    /**
     * The share sheet gets the default bean and shareData; its onCancel3 callback is the path that
     * makes a poster.
     */
    private void showShareDialog() {
        bottomDialog.showShareDialog(this, buildDefaultShareBean(), shareData, new BottomDialog.ShareActionListener3() {
            @Override
            public void onCancel3() {
                //生成图片
                if(NetworkUtils.isConnected()){
                    TextView tv_title = DoubleRowFreeActivity.this.tv_title;
                    if(tv_title!=null){
                        // Posting through tv_title runs the permission step on a later pass of the
                        // UI loop, after this dialog callback returns. It is skipped if the views
                        // are already unbound.
                        tv_title.post(new Runnable() {
                            @Override
                            public void run() {
                                shareWithStoragePermission(shareData);
                            }
                        });
                    }
                }else {
                    ToastUtil.showSmallToast("生成失败，请检查网络后重试");
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * If both storage permissions are held, the poster dialog opens directly. Otherwise an
     * explanation dialog leads to the system request, and the poster opens only after a full
     * grant.
     */
    private void shareWithStoragePermission(ShareData shareData) {
        if(!PermissionHelper.isGranted(this,permissions)){
            bottomDialog.showPermissionDialog(this, permissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(DoubleRowFreeActivity.this).permission(permissions).request(new PermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> neverAskAgainPermissions, boolean doNotAskAgain) {
                            // When the user has chosen not to be asked again, only the settings
                            // app can grant the permission, so a dialog points there.
                            if (doNotAskAgain) {
                                new OpenwriteDialog(DoubleRowFreeActivity.this).showDialog("请前往设置\n打开手机存储权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> grantedPermissions, boolean all) {
                            // all is false when only some of the permissions were granted; the
                            // poster is then withheld.
                            if(!all){
                                ToastUtil.showSmallToast("请手动去打开存储权限");
                                return;
                            }
                            bottomDialog.showPosterShareDialog(DoubleRowFreeActivity.this,buildDefaultShareBean(), shareData, new BottomDialog.ShareActionListener3() {
                                @Override
                                public void onCancel3() {

                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                        }
                    });
                }
            });
        } else {
            bottomDialog.showPosterShareDialog(DoubleRowFreeActivity.this,buildDefaultShareBean(), shareData, new BottomDialog.ShareActionListener3() {
                @Override
                public void onCancel3() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Labels used by both share dialogs, with this class's name as the url.
     */
    private YgshareBean buildDefaultShareBean() {
        YgshareBean shareBean = new YgshareBean();
        shareBean.setType("双排自由");
        shareBean.setSource("双排自由");
        shareBean.setUrl("com.lanvezo.app.ui.DoubleRowFreeActivity");
        return shareBean;
    }

    /**
     * Sets only source and url; the type stays unset, unlike in the default bean.
     */
    private YgshareBean getShareBean(String source, String url) {
        YgshareBean shareBean = new YgshareBean();
        shareBean.setSource(source);
        shareBean.setUrl(url);
        return shareBean;
    }

    /**
     * Copies the tapped item into a CommonuniversalJump and navigates with it. It stops early when
     * showBottomDialogIfEnabled returns true, and any exception is printed and swallowed.
     */
    private void jumpToItem(AdultData adultData) {
        try{
            if(AppUtils.showBottomDialogIfEnabled(this)){
                return;
            }

            CommonuniversalJump data = new CommonuniversalJump();

            data.setTitleId(adultData.getTitleId());
            data.setContentId(adultData.getContentId());
            data.setJumpUrl(adultData.getJumpUrl());
            data.setJumpId(adultData.getJumpId());
            data.setJumpType(adultData.getJumpType());
            data.setIpId(adultData.getBindIpId());
            data.setContentTopicId(adultData.getContentTopicId());
            data.setAppletId(adultData.getAppletId());
            data.setAppletPath(adultData.getAppletPath());
            // The boolean is stored as 1 or 0.
            data.setForceLogin(adultData.isForceLogin()?1:0);
            data.setAdolescentLimit(adultData.isAdolescentLimit());
            data.setIpVo(adultData.getIpVo());
            data.setContentMode(adultData.getContentMode());
            data.setStyleString(adultData.getStyleString());
            data.setTitle(adultData.getTitle());

            data.setResource_type("双排自由");

            data.setUploadads(true);
            data.setId(adultData.getId());
            // Ad module and ad type are fixed at "0" for this page.
            data.setAd_module_name("0");
            data.setAd_type("0");

            data.setUrl(DoubleRowFreeActivity.class.getName());
            data.setPagetitle(pageTitle);

            data.setJumpIdString(adultData.getJumpIdString());

            // This is the top of ActivityStack, not necessarily this activity; navigation happens
            // only when it is a FragmentActivity, whose fragment manager is used.
            Activity activity= ActivityStack.getTopActivity();
            if(activity instanceof FragmentActivity){
                data.Jump(DoubleRowFreeActivity.this,((FragmentActivity)activity).getSupportFragmentManager());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Falls back to a fixed label when the title is null or empty.
        String trackPageName = TextUtils.isEmpty(pageTitle) ? "双排自由页面" : pageTitle;
        EventTracker.trackPageView(this, trackPageName);
    }
}
