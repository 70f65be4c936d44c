/*
 * Shows the discover tab: a one-column list of activity entries fetched from a channel-specific
 * config URL, with a pull-to-refresh header, a search entry, a scan button and a top bar that
 * fades in as the list scrolls. initData builds the URL and wires the top bar, the refresh layout
 * and the list. The list first shows the last non-empty response cached under TAG, and each
 * refresh replaces it with fresh data. The isRefresh flag is shared by onVisible, getDataFromNet,
 * both request callbacks and onFragemtRefrsh, so only one request runs at a time unless a forced
 * refresh clears it.
 */
package com.lanvezo.app.pluginhome.operation.discover;

import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.util.ChannUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import com.lanvezo.app.pluginplayer.util.timeutil.NTPHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginhome.model.discover.DiscoverListModel;
import com.lanvezo.app.pluginhome.net.api.ApiDiscover;
import com.lanvezo.app.pluginhome.net.url.UrlUser;
import com.lanvezo.app.pluginhome.view.TabTitleView;
import com.lanvezo.app.pluginhome.view.refresh.BestvGifHeader2;
import com.lanvezo.app.pluginhome.zxing.CodeScanActivity;
import com.lanvezo.app.pluginhome.zxing.PermissionActivity;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscoverTabFragment
    extends BaseFragment
{
    private static final String TAG = "DiscoverTabFragment";
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.search)
    // 搜索栏
            ImageView search;
    @BindView(R.id.search_parent)
    FrameLayout searchParent;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.top_view)
    // topbar
    TabTitleView    topBar;
    @BindView(R.id.saoyisao)
            ImageView imageSaoyisao;
    @BindView(R.id.recyclerview)
    RecyclerView         recyclerview;
    /**
     * True while a request is in flight: getDataFromNet sets it, both of its callbacks clear it,
     * and onVisible skips the automatic refresh while it is set.
     */
    public  boolean      isRefresh;
    /**
     * Holds only the prefix here; initData appends the channel and endUrl with +=, so each further
     * call of initData would append them again.
     */
    public  String       baseUrl = UrlUser.getActivityUrl();
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private GridLayoutManager     layoutManager;
    private DiscoverTabAdapter mAdapter;
    /**
     * onVisible reads this to decide whether showing the tab should start a refresh.
     */
    private boolean isLoadOk = false; // 是否加载成功过
    @BindView(R.id.search_text)
    TextView searchText;
    public String endUrl = "/config.json";
    private final String TIPS_NO_ACTIVITIES = "暂时没有活动";

    /**
     * Bound to both search_parent and image_right, but only search_parent has a case, so an
     * image_right click passes through the switch doing nothing; initTopBar gives image_right its
     * own listener.
     */
    @OnClick({R.id.search_parent, R.id.image_right})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.search_parent: // 跳转搜索
                JumpUtil.jumpByAttr(getActivity(),1008810);
                PageUtil.doPageAnimStartActivity(getActivity());
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_tab;
    }

    @Override
    protected void initData() {
        // Completed here, before any refresh can reach getDataFromNet and read it.
        baseUrl += (ChannUtil.getInstance().getCha() + endUrl); // 活动中心接口按渠道区分
        initTopBar();
        initRefresh();
        initRecyclerView();

            NTPHelper.stratGetNtpTime(null);


    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts a pull-to-refresh on each showing of the tab while isLoadOk is false, unless a
        // request is already running; startRefresh leads to onRefresh and then to getDataFromNet.
        if (!isLoadOk && !isRefresh)
            refreshLayout.startRefresh();
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadmore(false);
        final BestvGifHeader2 header = new BestvGifHeader2(getContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.setEnableLoadmore(false);
        // Header height and maximum height are both 120, so a pull stops at the header's own
        // height.
        refreshLayout.setHeaderHeight(120);
        refreshLayout.setMaxHeadHeight(120);
        // 设置刷新回调接口
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
//刷新的时候调用
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Every pull and every startRefresh call lands here; getDataFromNet returns early
                // while a request is running.
                getDataFromNet();
            }
        });
    }

    /**
     * Gives image_right a routed jump, hands both side icons to topBar, pads the bar by the status
     * bar height so its content sits below the status bar, and starts it fully transparent until
     * scrolling raises the alpha.
     */
    private void initTopBar() {
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                JumpUtil.jumpByAttr(mContext,100883);
                PageUtil.doPageAnimStartActivity(mContext);
            }
        });


        topBar.setImgViewS(imageLeft, imageRight);
        topBar.setPadding(0, UiUtil.getStatusBarHeight(getContext()), 0, 0);
        topBar.setTabAlpha(0);
        searchText.setText(R.string.search_dis);
        /*************************************扫一扫 **************************/
        imageSaoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // API 23 added runtime permissions, so from there the scanner opens through
                // PermissionActivity; older versions open CodeScanActivity directly.
                if (Build.VERSION.SDK_INT >= 23) { // 6.0
                    PermissionActivity.showActivity(mContext);
                } else {
                    CodeScanActivity.showActivity(mContext);
                }
            }
        });
        /*************************************扫码 **************************/

    }

    private void initRecyclerView() {
        // A span count of 1 lays items out as a single column; onScrolled relies on this manager's
        // findFirstVisibleItemPosition.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new DiscoverTabAdapter(new ArrayList<>(), this);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the first item has scrolled fully off, the bar is fully opaque and no
                // offset math is needed.
                if (layoutManager.findFirstVisibleItemPosition() > 0) { // 第一个都不可见
                    topBar.setTabAlpha(255);
                    return;
                }
                final View itemView = recyclerView.getChildAt(0);
                // There is no child while the list is empty.
                if (itemView == null) {
                    return;
                }
                // If getScreenWith returns 1080, this is 540.
                final int screenWidth = DensityUtil.getScreenWith() / 2;
                // Integer math runs left to right: with 540 and the first item 100 pixels up,
                // 100*255 = 25500, /540 = 47, *2 = 94.
                int       alpha       = Math.abs(itemView.getTop()) * 255 / screenWidth * 2; // 移出距离除以半个屏幕宽度得到百分比，然后乘以255为了得到透明度

                if (alpha > 255) {
                    alpha = 255;
                }
                // Rounds up to the next multiple of ten, capped at 255: 94 becomes (9+1)*10 = 100,
                // and 250 becomes 260, capped to 255.
                alpha = Math.min((alpha / 10 + 1) * 10, 255);
                // Small offsets stay transparent: a first item 10 pixels up gives 2550/540 = 4, *2
                // = 8, rounded to 10, then set to 0 here.
                if (alpha < 30) {
                    alpha = 0;
                }
                topBar.setTabAlpha(alpha);

            }
        });
        // Shows the cached copy of the last non-empty response before any network result arrives;
        // a missing or unparsable cache is swallowed, and the list keeps its empty initial data.
        try {
        	String str=InfoUtils.getString(TAG);
            ArrayList<DiscoverListModel> models = ModelUtil.getGson().fromJson(str,
                    new TypeToken<ArrayList<DiscoverListModel>>() {
                    }.getType());
            mAdapter.setmDatas(models);
        } catch (Exception e) {
        }

    }

    /**
     * Requests the list on an io thread and delivers the result or error on the main thread, where
     * the adapter and refresh layout are touched.
     */
    private void getDataFromNet() { // 从网络获取数据
        if (isRefresh) {
            return;
        }
        // Set before the request starts, so pulls during the request return at the guard above.
        isRefresh = true;
        ApiManager.noSSLRetrofit.create(ApiDiscover.class)
                .getHomeTagList(baseUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<ArrayList<DiscoverListModel>>() {
                            @Override
                            public void call(final ArrayList<DiscoverListModel> models) {
                                mAdapter.setmDatas(models);
                                refreshLayout.finishRefreshing();
                                isRefresh = false;
                                // Only non-empty lists are cached, so an empty response leaves the
                                // previous cache in place for the next start.
                                if(models.size() > 0)
                                    InfoUtils.putString(TAG, ModelUtil.getjson(models));
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                //没有网络
                                mAdapter.setNoNet();
                                refreshLayout.finishRefreshing();
                                isRefresh = false;
                            }
                        }
                );

    }

    @Override
    public void onFragemtRefrsh() {
        // Clears the guard even while a request is in flight, so a second request can start; each
        // callback later sets it false again.
        isRefresh = false; // 强制允许刷新
        // refreshLayout becomes null after the binding's unbind, so this skips once the views are
        // released.
        if (refreshLayout != null) {
            recyclerview.scrollToPosition(0);
            refreshLayout.startRefresh();
        }

    }

}
