/*
 * Drives the home tab: it loads a list of tags from the network, picks which tag's page to show,
 * fetches that page and flattens it into the mixed item list the adapter renders. A
 * pull-to-refresh is the single entry point for loading: every path (first show, tab change by id
 * or name, external refresh) calls startRefresh, and the refresh listener chooses between
 * re-fetching tags and fetching only the current page, depending on whether currentTabId is empty.
 * handleData turns the server model into an ordered list and caches the raw JSON for the first
 * tab, which is read back at startup so content shows before the network answers. The scroll
 * listener fades the title bar in as the list moves, and the fragment registers itself on the
 * application object while attached.
 */
package com.lanvezo.app.pluginhome.operation.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.ad.FeedAdBean;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.StatisticsInfo;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import bestv.plugin.personal.setting.YoungBloodCommandActivity;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;

import butterknife.BindView;

import com.lanvezo.app.BuildConfig;
import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.home.CategoryListModel;
import com.lanvezo.app.pluginhome.model.home.HomeListModel;
import com.lanvezo.app.pluginhome.model.home.HomeTagListModel;
import com.lanvezo.app.pluginhome.model.home.LocalHomeListModel;
import com.lanvezo.app.pluginhome.model.home.MatchEntranceModel;
import com.lanvezo.app.pluginhome.net.api.ApiHome;
import com.lanvezo.app.pluginhome.net.api.ApiLive;
import com.lanvezo.app.pluginhome.net.url.UrlHome;
import com.lanvezo.app.pluginhome.operation.guide.HomeGuideActivity;
import com.lanvezo.app.pluginhome.operation.guide.HomeQuanNeiActivity;
import com.lanvezo.app.pluginhome.operation.huodong.HuodongHelper;
import com.lanvezo.app.pluginhome.operation.huodong.year2019.Year2019HuodongGuideActivity;
import com.lanvezo.app.pluginhome.view.TabTitleView;
import com.lanvezo.app.pluginhome.view.refresh.BestvGifHeader2;
import com.lanvezo.app.pluginhome.zxing.CodeScanActivity;
import com.lanvezo.app.pluginhome.zxing.PermissionActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeTabFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.image_right_02)
    ImageView imageRight2;
    @BindView(R.id.top_view)
    TabTitleView topBar;
    @BindView(R.id.search_parent)
    FrameLayout searchParent;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.saoyisao)
    ImageView imageSaoyisao;

    @BindView(R.id.start_2019_year)
    public View start2019YearView;

    /**
     * Grid with a span count of 1, so it lays out as a single column; the scroll listener reads
     * the first visible position from it.
     */
    private GridLayoutManager layoutManager;
    /**
     * Key under which the raw first-tab page JSON is stored in InfoUtil and read back in
     * initRecyclerView.
     */
    private final String homeListKey = "HomeList";
    /**
     * Key for the matching category JSON; it is always written alongside homeListKey so the two
     * stay paired.
     */
    private final String categoryListKey = "CategoryList";
    private HomePageFragmentAdapter mAdapter;
    private List<HomeTagListModel.DataBean> mTagList = new ArrayList<>();
    /**
     * Tag id of the page being shown; an empty value tells the refresh listener that tags must be
     * fetched and resolved again.
     */
    private String currentTabId = "";
    /**
     * Id of the first tag in server order whose url is empty; used as the fallback tab and as the
     * tab whose page is cached.
     */
    private String firistTabId = "";
    /**
     * Tag name requested through changeViewByTabName; resolved to an id only after the tag list
     * comes back.
     */
    public String mTagName = "";
    private HomeTagListModel.DataBean firistDataBean;
    /**
     * Reported through getPageName and pushed to StatisticsInfo whenever the visible tab changes.
     */
    private String pageName = "Tab_home_page";

    @Override
    protected void initWidget(View root) {
        // Top bar and list are set up before the refresh header and the guide flow, since the
        // latter posts work on refreshLayout.
        initTopBar();
        initRecyclerView();
        initRefresh();
        initHuodongAndGuide();
    }

    private void initHuodongAndGuide() {
        // The guide branch runs unless both HuodongHelper checks are true, so at most one of the
        // guide, the child-mode dialog or the HomeQuanNei page opens here.
        if (!HuodongHelper.isChunjie2019Start() || !HuodongHelper.isFiristStartInOneDay()) {

            // When "needguide" is "1" the new-user guide takes precedence over the child-mode
            // prompt.
            if (InfoUtil.getString("needguide").equals("1")) {

                //新手提示
                initClingView();

            } else if (!InfoUtil.getBoolean("know_child_mode") &&
                    //判断是否需要展示青少年模式
                    InfoUtil.getString("needshowChildeModel").equals("1")) {
                //置为0

                InfoUtil.putString("needshowChildeModel", "0");

                ConfirmDialog dialog = new ConfirmDialog(mContext);
                dialog.setTitle("青少年模式");
                dialog.setContent("专为青少年打造，免除广告，内容过滤、保护视力。该模式需要监护人主动开启，并设置专用密码。");
                // Closing opens a second, single-button dialog that only informs the user; nothing
                // else changes.
                dialog.setNegativeButton("关闭", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        OneConfirmDialog oneConfirmDialog = new OneConfirmDialog(mContext);
                        oneConfirmDialog.setTitle("青少年模式");
                        oneConfirmDialog.setContent("您可随时在设置中开启");

                        oneConfirmDialog.setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                oneConfirmDialog.dismiss();

                            }
                        });
                        oneConfirmDialog.show();
                    }
                });
                dialog.setPositiveButton("开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(mContext, YoungBloodCommandActivity.class);
                        // Request code 0; the result is not handled anywhere in this class.
                        startActivityForResult(intent, 0);
                    }
                });

                dialog.show();
            } else {
                initHomeQuanNeiView();
            }
        }

        // The view starts hidden; its click handler opens the year guide and hides it again.
        start2019YearView.setVisibility(View.GONE);
        start2019YearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Year2019HuodongGuideActivity.showActivity(getActivity());
                start2019YearView.setVisibility(View.GONE);
            }
        });

        if(refreshLayout != null) {
            // HuodongHelper.handleNewYearHuodong runs 3000 ms after setup, after any guide or
            // dialog above has been started.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HuodongHelper.handleNewYearHuodong(getActivity());
                }
            }, 3000);
        }

    }

    private void initHomeQuanNeiView() {
        HomeQuanNeiActivity.start(getActivity(),InfoUtil.getString("insiderInfoUrl"));
    }

    /**
     * 新手提示
     * */
    private void initClingView() {
        HomeGuideActivity.start(getActivity());
    }

    private void initRefresh() {
        // Load-more is disabled; the layout is used only as a pull-down refresh container.
        refreshLayout.setEnableLoadmore(false);

        BestvGifHeader2 header = new BestvGifHeader2(getContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.setEnableLoadmore(false);
        // Header height and max head height are both 120, so the header cannot be pulled past its
        // resting height.
        refreshLayout.setHeaderHeight(120);
        refreshLayout.setMaxHeadHeight(120);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Tags already resolved, so only the page for currentTabId is reloaded; otherwise
                // the tag list is fetched and mTagName picks the tab.
                if (!TextUtils.isEmpty(currentTabId)) {
                    getHomeList();
                } else {
                    getDataFromNet(mTagName);
                }
            }
        });

    }

    private void initTopBar() {
        topBar.setImgViewS(imageLeft, imageRight);
        // The same drawable is passed for both states of the right image.
        topBar.setRigthImgId(R.mipmap.topbar_navigation, R.mipmap.topbar_navigation);
        /**
         * 动态设置header高度
         */
        topBar.setPadding(0, UiUtil.getStatusBarHeight(getContext()), 0, 0);
        // Alpha 0 makes the bar transparent at load; the scroll listener raises it as the list
        // scrolls.
        topBar.setTabAlpha(0);

        searchParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the target that JumpUtil maps to this attribute value, then plays the page
                // transition.
                JumpUtil.jumpByAttr(getActivity(), 1008810);
                PageUtil.doPageAnimStartActivity(getActivity());
            }
        });

        imageSaoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the scan goes through PermissionActivity, where runtime permissions
                // apply; older versions open the scanner directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionActivity.showActivity(mContext);
                } else {
                    CodeScanActivity.showActivity(mContext);
                }
                PageUtil.doPageAnimStartActivity(getActivity());
            }
        });


        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTagsActivity.showActivity(getActivity());
                PageUtil.doPageAnimStartActivity(getActivity());
            }
        });

        imageRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTagsActivity.showActivity(getActivity());
                PageUtil.doPageAnimStartActivity(getActivity());
            }
        });

        // Only imageRight2 is shown; both right images open the same tags screen.
        imageRight.setVisibility(View.GONE);
        imageRight2.setVisibility(View.VISIBLE);


        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFirstHome();
            }
        });
    }

    /**
     * Resets to the first empty-url tag; if tags have not loaded yet firistTabId is empty and the
     * refresh falls back to fetching tags.
     */
    public void goToFirstHome() {
        changeViewByTabId(firistTabId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerview.setLayoutManager(layoutManager);
        // Starts with an empty list; cached data or the network response replace it through
        // setmDatas.
        mAdapter = new HomePageFragmentAdapter(new ArrayList<>(), this);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True while the list is away from position 3 on the first tag, so the adapter is
            // refreshed once per arrival at that position.
            boolean isFirstInChild3 = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newStatus) {
                super.onScrollStateChanged(recyclerView, newStatus);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 fades the bar by pixel offset; any later first item makes it fully
                // opaque (255).
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int newAda;
                if (firstVisibleItemPosition > 0) {
                    newAda = 255;
                    topBar.setTabAlpha(newAda);
                } else {
                    View childAt = recyclerView.getChildAt(0);
                    if (childAt == null) {
                        return;
                    }
                    // Half the screen width is the scale. With a 1080 px screen this is 540, and a
                    // top offset of 100 gives 100*255/540 = 47, times 2 = 94.
                    int screenWith = DensityUtil.getScreenWith() / 2;
                    int top = Math.abs(childAt.getTop());
                    int out = top * 255 / screenWith * 2;

                    // 最大为255
                    if (out > 255) {
                        out = 255;
                    }
                    // Rounds up to the next step of 10, capped at 255: 94 becomes (9+1)*10 = 100;
                    // 270 px gives 254, then 260, then 255.
                    out = Math.min((out / 10 + 1) * 10, 255);
                    // Small offsets stay fully transparent: 10 px gives 8, rounded to 10, then
                    // forced to 0; so does an offset of 0.
                    if (out < 30) {
                        out = 0;
                    }
                    newAda = out;
                    topBar.setTabAlpha(newAda);
                }

                if (!ListUtil.isEmpty(mTagList) && !TextUtils.isEmpty(currentTabId)) {
                    // Compares with the first tag in the list, which is not necessarily
                    // firistTabId when earlier tags have a url.
                    if (currentTabId.equals(mTagList.get(0).tagid) && firstVisibleItemPosition == 3) {

                        if (isFirstInChild3) {
                            mAdapter.notifyDataSetChanged();
                            isFirstInChild3 = false;
                        }
                    } else {
                        isFirstInChild3 = true;
                    }
                }
            }
        });

        // 先加载本地
        try {
            // Rebuilds items from the cached JSON pair written by handleData; currentTabId is
            // still empty here, so no match entrance is added.
            LocalHomeListModel listModel = handleData(ModelUtil.getModel(InfoUtil.getString(homeListKey), HomeListModel.class),
                    ModelUtil.getModel(InfoUtil.getString(categoryListKey), CategoryListModel.class));
            // Cached items are shown only if the rebuild produced some; any exception while
            // parsing leaves the empty adapter in place.
            if (!ListUtil.isEmpty(listModel.mDats)) {
                mAdapter.setmDatas(listModel.mDats);
            }
        } catch (Exception ex) {

        }

    }


    @Override
    protected void initData() {
        // Starting the refresh triggers the listener from initRefresh, which performs the first
        // network load.
        refreshLayout.startRefresh();
    }

    public String getCurrentTabId() {
        return currentTabId;
    }

    /**
     * Fetches all tags, stores them in mTagList, sets the first empty-url tag as firistTabId,
     * resolves tagName to currentTabId and then loads that page.
     */
    private void getDataFromNet(String tagName) {
        NetWorkUtil.checkNet(getContext());
        String token = TokenInfo.getToken();

        Observable<HomeTagListModel> observable = ApiManager.retrofit.create(ApiHome.class)
                .getHomeTagList(token);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<HomeTagListModel>() {
                    @Override
                    public void onResponse(HomeTagListModel bean) {
                        // A non-zero code ends the refresh and shows the no-network state only if
                        // nothing, cached or earlier, is displayed.
                        if (bean.code != 0) {
                            refreshLayout.finishRefreshing();

                            if (ListUtil.isEmpty(mAdapter.getmDatas())) {
                                mAdapter.setNoNet();
                            }
                            return;
                        }
                        List<HomeTagListModel.DataBean> dataBeans = bean.data;
                        if (dataBeans == null || dataBeans.size() == 0) {
                            refreshLayout.finishRefreshing();
                            return;
                        }
                        for (HomeTagListModel.DataBean dataBean : dataBeans) {
                            // Each tag's icon resource is looked up by tag name before the list is
                            // stored.
                            dataBean.imgId = HomeTagsImageMatcher.getHomeTagImgResId(dataBean.tagname);
                        }
                        mTagList = dataBeans;
                        for (int i = 0; i < dataBeans.size(); i++) {
                            HomeTagListModel.DataBean dataBean = dataBeans.get(i);

                            // Tags with a url are skipped; if every tag has one, firistDataBean
                            // keeps its earlier value and getHomeList stops when it is null.
                            if (TextUtils.isEmpty(dataBean.url)) {
                                firistTabId = dataBean.tagid;
                                firistDataBean = dataBean;
                                break;
                            }

                        }


                        // currentTabId is empty on entry, since this path is taken only then, so
                        // an unmatched name leaves it empty and the first tab is used.
                        if (!TextUtils.isEmpty(tagName)) {


                            for (HomeTagListModel.DataBean dataBean : mTagList) {
                                if (dataBean.tagname.equals(tagName)) {
                                    currentTabId = dataBean.tagid;
                                    break;
                                }
                            }

                            if (TextUtils.isEmpty(currentTabId)) {
                                currentTabId = firistTabId;
                            }
                        } else {
                            currentTabId = firistTabId;
                        }

                        getHomeList();
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        refreshLayout.finishRefreshing();
                        if (ListUtil.isEmpty(mAdapter.getmDatas())) {
                            mAdapter.setNoNet();
                        }
                    }
                });
    }

    private void getHomeList() {
        NetWorkUtil.checkNet(getContext());

        // Without a resolved first tag there is no basis for the category row, so the refresh just
        // ends.
        if (firistDataBean == null) {
            refreshLayout.finishRefreshing();
            return;
        }

        // The map runs on the io scheduler, so handleData, including its cache write, runs off the
        // main thread.
        Observable<LocalHomeListModel> observable = getHomeListFromNet()
                .map(new Func1<HomeListModel, LocalHomeListModel>() {
                    @Override
                    public LocalHomeListModel call(HomeListModel homeListModel) {

                        // Only the first tab gets a category row, built from every other tag
                        // through changeModel; e.g. tags A (first), B, C give categories B and C.
                        if (firistDataBean.tagid.equals(currentTabId)) {

                            CategoryListModel categoryListModel = new CategoryListModel();
                            List<CategoryListModel.DataBean> dataBeans = new ArrayList<>();

                            for (HomeTagListModel.DataBean dataBean : mTagList) {
                                if (!firistDataBean.tagid.equals(dataBean.tagid)) {
                                    dataBeans.add(dataBean.changeModel());
                                }
                            }
                            categoryListModel.data = dataBeans;

                            return handleData(homeListModel, categoryListModel);
                        } else {
                            return handleData(homeListModel, null);
                        }
                    }
                });


        if (observable == null)
            return;

        // doOnTerminate ends the refresh on the main thread after either success or error, in
        // addition to the calls inside the subscriber.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                    }
                })
                .subscribe(new CommonSubsciber<LocalHomeListModel>() {
                    @Override
                    public void onResponse(LocalHomeListModel localHomeListModel) {

                        // handleData returns code 404 when the page or its data is missing, so
                        // that case also lands here and shows no-network on an empty list.
                        if (localHomeListModel.code != 0) {
                            refreshLayout.finishRefreshing();
                            if (ListUtil.isEmpty(mAdapter.getmDatas())) {
                                mAdapter.setNoNet();
                            }
                        } else {
                            mAdapter.setmDatas(localHomeListModel.mDats);
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                            if (ListUtil.isEmpty(mAdapter.getmDatas())) {
                                mAdapter.setNoNet();
                            }
                        }
                    }
                });
    }


    /**
     * The page url is built from currentTabId at call time, so it must be set before getHomeList
     * runs.
     */
    private Observable<HomeListModel> getHomeListFromNet() {
        String url = UrlHome.getHomeUrl(currentTabId, getContext());

        Observable<HomeListModel> observable = ApiManager.retrofit.create(ApiHome.class)
                .getHomeList(url);
        return observable;
    }

    private Observable<CategoryListModel> getCategoryFromNet() {


        Observable<CategoryListModel> observable = ApiManager.retrofit.create(ApiLive.class)
                .getCategory("0",
                        TokenInfo.getToken());
        return observable;
    }


    /**
     * Flattens a page into adapter items in this order: banner list, category list, flattened
     * news, match entrance, then blocks with their rows.
     */
    private LocalHomeListModel handleData(HomeListModel homeListModel,
                                          CategoryListModel categoryListModel) {
        HomeListModel.Data data = homeListModel == null ? null : homeListModel.data;

        // A missing model or data yields an item-less result with code 404 instead of throwing.
        if (homeListModel == null || data == null) {
            LocalHomeListModel localHomeListModel = new LocalHomeListModel();
            localHomeListModel.code = 404;
            return localHomeListModel;
        }

        List<Object> dats = new ArrayList<>();

        //banner
        List<HomeListModel.BannerBean> banner = data.banner;
        if (!ListUtil.isEmpty(banner)) {
            dats.add(banner);
        }


        if (categoryListModel != null && categoryListModel.data != null) {
            List<CategoryListModel.DataBean> categories = new ArrayList<>();
            categories.addAll(categoryListModel.data);
            // 数量为奇数时补一个占位项
            if (categories.size() % 2 == 1) {
                CategoryListModel.DataBean dataBean = new CategoryListModel.DataBean();
                dataBean.isEmptry = true;
                dataBean.localImgid = R.drawable.defult_image_land;
                dataBean.emptyMsg = "敬请期待";
                categories.add(dataBean);
            }
            dats.add(categories);
        }


        //头条
        List<List<HomeListModel.NewsBean>> news = data.news;
        if (!ListUtil.isEmpty(news)) {
            // Nested news rows are merged into one list; empty rows are skipped and the list is
            // added only if something remains.
            List<HomeListModel.NewsBean> toutiaos = new ArrayList<>();
            for (List<HomeListModel.NewsBean> row : news) {
                if (!ListUtil.isEmpty(row)) {
                    for (HomeListModel.NewsBean news02 : row) {
                        toutiaos.add(news02);
                    }
                }
            }
            if (!ListUtil.isEmpty(toutiaos)) {
                dats.add(toutiaos);
            }
        }

        String yingchao = "20";
        String nba = "23";

        // Debug builds compare against different tab id values.
        if ("debug".equals(BuildConfig.BUILD_TYPE)) {
            yingchao = "15";
            nba = "16";
        }

        // Adds an entrance item only on the tab whose id matches yingchao or nba.
        if (currentTabId.equals(yingchao)) {
            //增加英超入口
            dats.add(new MatchEntranceModel(2, "yingchao"));
        } else if (currentTabId.equals(nba)) {
            //增加NBA入口
            dats.add(new MatchEntranceModel(1, "nba"));
        }

        List<HomeListModel.BlockBean> block = data.block;
        if (!ListUtil.isEmpty(block)) {
            //为点播内容创建属性值，每个区块从0开始计数
            for (HomeListModel.BlockBean blockBean : block) {
                // Numbering restarts for each block and runs across all of its BlockData: contents
                // of sizes 3 and 2 get sensorIndex 0 to 4.
                int num = 0;

                if (ListUtil.isEmpty(blockBean.data))
                    continue;

                for (HomeListModel.BlockBean.BlockData blData : blockBean.data) {

                    for (HomeListModel.BlockBean.BlockData.BlockDataContent dataBean : blData.content) {
                        dataBean.sensorIndex = num;
                        num++;
                    }

                }
            }

            for (HomeListModel.BlockBean blockBean : block) {
                // A block with feeds and attribute "27" adds only its feed, and only when the
                // first adpod entry has lyt 1; otherwise it adds nothing.
                if (blockBean.feeds != null && blockBean.attr.equals("27")) {//属性值为27的广告


                    FeedAdBean ad = blockBean.feeds;
                    if (!ListUtil.isEmpty(ad.adpod)) {
                        if (ad.adpod.get(0).lyt == 1)
                        {
                            dats.add(blockBean.feeds);
                        }

                    }
                } else {
                    // Regular blocks add the block itself, then each BlockData that has content,
                    // after copying that BlockData's rows onto each of its content items.
                    dats.add(blockBean);
                    List<HomeListModel.BlockBean.BlockData> blds = blockBean.data;
                    if (!ListUtil.isEmpty(blds)) {

                        for (HomeListModel.BlockBean.BlockData bld : blds) {
                            List<HomeListModel.BlockBean.BlockData.BlockDataContent> contents = bld.content;
                            for (HomeListModel.BlockBean.BlockData.BlockDataContent dataContent : contents) {
                                dataContent.rows = bld.rows;
                            }

                            if (!ListUtil.isEmpty(contents)) {
                                dats.add(bld);
                            }
                        }
                    }
                }
            }
        }

        //缓存Home数据
        if (currentTabId.equals(firistTabId) && dats.size() > 0) {
            InfoUtil.putString(homeListKey, ModelUtil.getjson(homeListModel));
            InfoUtil.putString(categoryListKey, ModelUtil.getjson(categoryListModel));
        }


        LocalHomeListModel localHomeListModel = new LocalHomeListModel();
        // The server code is passed through, so a non-zero code with usable data still reaches
        // onResponse as a failure.
        localHomeListModel.code = homeListModel.code;
        localHomeListModel.mDats = dats;
        return localHomeListModel;
    }


    /**
     * Switches tab by id: unknown or empty ids fall back to firistTabId and clear mTagName, and
     * the refresh that follows reloads only the page.
     */
    public void changeViewByTabId(String tabId) {
        if (recyclerview != null) {
            recyclerview.scrollToPosition(0);
        }

        // The statistics page name is updated only when the id matches a tag; otherwise the
        // previous pageName stays.
        if (mTagList.size() > 0) {
            for (HomeTagListModel.DataBean dataBean : mTagList) {
                if (dataBean.tagid.equals(tabId)) {
                    pageName = dataBean.tagname + "_page";
                    StatisticsInfo.setPageName(pageName);
                    break;
                }
            }
        }


        if (!StringTool.isEmpty(tabId)) {
            boolean isHave = false;
            for (HomeTagListModel.DataBean dataBean : mTagList) {
                // This test uses equals, so an id counts as present only when some tag id matches
                // it exactly.
                if (dataBean.tagid.equals(tabId)) {
                    isHave = true;
                    break;
                }
            }

            if (isHave) {
                currentTabId = tabId;
            } else {
                currentTabId = firistTabId;
                mTagName = "";
            }

        } else {
            currentTabId = firistTabId;
            mTagName = "";
        }


        refreshLayout.startRefresh();
    }

    /**
     * Clears currentTabId so the coming refresh fetches tags again and resolves this name to an id
     * in getDataFromNet.
     */
    public void changeViewByTabName(String mTagName) {
        this.mTagName = mTagName;
        currentTabId = "";
        pageName = mTagName + "_page";

        StatisticsInfo.setPageName(pageName);

        if (recyclerview != null) {
            recyclerview.scrollToPosition(0);
        }
        refreshLayout.startRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in initRecyclerView, so it can be null if the lifecycle runs
        // before the view is built.
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }


    /**
     * Reloads the current tab from the top and resets the statistics page name to the default,
     * whichever tab is shown.
     */
    @Override
    public void onFragemtRefrsh() {
        if (recyclerview != null) {
            recyclerview.scrollToPosition(0);
        }
        refreshLayout.startRefresh();
        pageName = "Tab_home_page";
        StatisticsInfo.setPageName(pageName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this instance on the application while attached; onDetach clears it so the
        // application does not keep a detached fragment.
        MainApplication.mainApplication.setHomeTabFragment(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MainApplication.mainApplication.setHomeTabFragment(null);
    }

    @Override
    public String getPageName() {
        return pageName;
    }
}
