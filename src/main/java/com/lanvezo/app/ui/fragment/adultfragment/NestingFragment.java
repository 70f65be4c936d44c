/*
 * Builds a home screen: a ViewPager whose pages are created from a server-supplied navigation-bar
 * list, under a top bar made of a tab indicator, scrolling hot-search text, a corner mark and a
 * horizontal row of entries whose colours follow the selected page. initView sets up the entry
 * row, then loads the navigation list (from the network, or from the DaoManager cache when
 * offline), the search mark and the hot-search texts, each through its own asynchronous callback.
 * buildPages keeps the bars with template types 1 to 6 and creates one fragment per bar. It passes
 * stateListener to the home and interest pages, so their scroll and banner reports come back
 * through updateBannerAlpha, onBannerChange and updateTopBarVisibility. Those methods share the
 * mutable fields navigationBars, currentPosition, hasTopBg, isBannerOpen and scrollOffset. Taps on
 * the mark or an entry copy the target fields into this fragment, and jumpToTarget then dispatches
 * on jumpType.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.HomeTopRightAdapter;
import com.lanvezo.app.adapter.NestingPagerAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.AdultHotBean;
import com.lanvezo.app.model.BlackWhiteBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.NavigationBarBean;
import com.lanvezo.app.model.RefreshBean;
import com.lanvezo.app.model.SearchMarkBean;
import com.lanvezo.app.model.SearchRightBean;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AdultsearchActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.app.view.EldScrollText;
import com.lanvezo.app.view.MyIndicator;
import com.lanvezo.app.view.floatView.FloatingMagnetView;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.StateListener;
import app.util.ToastUtil;
import app.util2.floating.EnFloatingBuilder;
import app.util2.floating.FloatingMagnetListener;
import app.dlna.BitmapBlur;
import com.squareup.otto.Subscribe;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NestingFragment extends LazyFragment {
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.indicator)
    public MyIndicator indicator;
    /**
     * Each of these holds the fragment buildPages created for its template type (1 home, 2 match,
     * 3 interest, 4 healthy, 5 web, 6 all). When several bars share a type, only the last one
     * built stays referenced here. Interest pages are therefore also recorded with their page
     * index in refreshBeans.
     */
    public AdultHomeFragment homeFragment;
    public MatchFragment matchFragment;
    public InterestFragment interestFragment;
    public HealthyFragment healthyFragment;
    public WebFragment webFragment;
    public AdultAllFragment allFragment;
    @BindView(R.id.iv_mark)
    public ImageView iv_mark;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.rl_nesting)
    public RelativeLayout rl_nesting;
    @BindView(R.id.text)
    public EldScrollText text;
    @BindView(R.id.search_bg)
    public ImageView search_bg;
    @BindView(R.id.lin_search)
    public LinearLayout lin_search;
    @BindView(R.id.v_top)
    public ImageView v_top;
    @BindView(R.id.v_topone)
    public ImageView v_topone;
    @BindView(R.id.v_topthree)
    public View v_topthree;
    @BindView(R.id.v_toptwo)
    public View v_toptwo;
    @BindView(R.id.lin_topbg)
    public LinearLayout lin_topbg;
    @BindView(R.id.iv_top_color_bg)
    public ImageView iv_top_color_bg;
    @BindView(R.id.v_top_bannervisible_scroll)
    public ImageView v_top_bannervisible_scroll;
    @BindView(R.id.iv_topbg)
    public ImageView iv_topbg;
    @BindView(R.id.iv_topimagebg)
    public ImageView iv_topimagebg;
    @BindView(R.id.rl_top_bg)
    public RelativeLayout rl_top_bg;
    @BindView(R.id.lintab)
    public LinearLayout lintab;

    public SubscribeFragment subscribeFragment;

    /**
     * Parsed search-mark response. It stays null until that request succeeds, and onViewClick
     * passes it to onSearchMarkClick, which returns at once on null.
     */
    public SearchMarkBean searchMark;

    /**
     * Created in initTopRight, which initView runs before loadSearchMark, so the adapter exists by
     * the time the search-mark success callback calls updateItems on it.
     */
    public HomeTopRightAdapter homeTopRightAdapter;

    /**
     * Index into navigationBars of the selected page. It is set by buildPages and onPageSelected,
     * and every stateListener callback reads it to decide whether a report applies to the page now
     * shown.
     */
    public int currentPosition = 0;
    /**
     * Title of the selected bar. It becomes the CastManager channel name and the page-view label,
     * in the form "首页-<title>", or plain "首页" when it is empty.
     */
    public String currentTitle = "";
    /**
     * One entry per template-3 bar, pairing its index in the filtered navigationBars with its
     * InterestFragment. refreshCurrentPage searches it by currentPosition, because
     * interestFragment keeps only the last one.
     */
    public List<RefreshBean> refreshBeans = new ArrayList<>();

    /**
     * The same list instance is handed to HomeTopRightAdapter's constructor and to updateItems.
     * loadSearchMark therefore clears and refills this list rather than replacing it.
     */
    public List<SearchRightBean> topRightList = new ArrayList<>();
    /**
     * hotList collects the hot entries, and searchTexts their titles in the same order. A tap
     * position reported by the scrolling text indexes straight into searchTexts.
     */
    public List<AdultHotBean.HotBean> hotList = new ArrayList<>();
    public List<String> searchTexts = new ArrayList<>();
    /**
     * Set only by onBannerChange from the page's banner report. While it is false,
     * updateBannerAlpha changes nothing.
     */
    public boolean isBannerOpen = false;
    /**
     * Page opened when AppConfig.cachedCode is "news". buildPages sets it to the index of a web
     * bar whose uniqueTypeId is "30" and puts it back to 1 after using it, so with no such bar
     * page 1 is chosen.
     */
    public int defaultPageIndex = 1;
    /**
     * True only while the selected bar's style gives a non-empty head colour or image. When true,
     * onBannerChange applies a fixed dark style and updateBannerAlpha does nothing.
     */
    public boolean hasTopBg = false;
    /**
     * Server list after buildPages keeps template types 1 to 6. Page i of the ViewPager is built
     * from element i, so every index held elsewhere refers to this filtered list.
     */
    public List<NavigationBarBean> navigationBars = new ArrayList<>();

    /**
     * Kept as a field so onDestroyView can remove the exact instance registered in initView.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    @Override
    public void initView() {
        // The order below matters: initTopRight must create homeTopRightAdapter before
        // loadSearchMark's callback can fill it. The network check picks live or cached
        // navigation, and updateTopBar applies a first style before any page has reported scroll
        // or banner state.
        AppUtils.setGrayscale(rl_nesting);
        //右侧推荐
        initTopRight();
        //导航栏
        if (NetworkUtils.isConnected()) {
            // Online, the list is fetched and its raw JSON cached. Offline, the last cached JSON
            // is parsed instead. In both paths buildPages runs only for a non-empty list, so until
            // then the ViewPager has no adapter.
            loadNavigation();
        } else {
            loadCachedNavigation();
        }
        //顶部标签
        loadSearchMark();
        //搜索框热搜内容
        loadHotSearch();
        //更新顶部样式
        updateTopBar();

        //热搜
        text.setItemOnClickListener(position -> {
            CastManager.getInstance().setChannelName("搜索");
            // The position comes from the scrolling text and indexes searchTexts, which
            // loadHotSearch fills in the same order as the displayed items.
            AdultsearchActivity.launch(getContext(), "首页", searchTexts.get(position));
        });

        try {
            // Fires whenever the window gains focus, for example when a covering activity or
            // dialog closes. updateTopBar then re-reads isFeatureDisabled and performs any pending
            // CastManager reconnect refresh.
            focusListener = hasFocus -> {
                if (hasFocus) {
                    updateTopBar();
                }
            };
            // Registered on the text view's ViewTreeObserver; onDestroyView removes it from the
            // same observer.
            text.getViewTreeObserver()
                    .addOnWindowFocusChangeListener(focusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页与兴趣页的滚动、轮播状态回调
     */
    public StateListener stateListener = new StateListener() {
        // Each callback acts only when the selected bar matches. Title, count and flag reports
        // need scene "INTEREST"; text, selection and toggle reports need template type 1. An empty
        // list or out-of-range currentPosition throws inside the try and is only printed. Here the
        // title is passed to loadTopImage as the Glide load source for the blurred header.
        @Override
        public void onTitleChanged(String title) {
            try {
                if ("INTEREST".equals(navigationBars.get(currentPosition).getScene())) {
                    loadTopImage(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTextChanged(String text) {
            try {
                // Same handling as onTitleChanged, but only for a type-1 page; the text is used as
                // the header image source.
                if (navigationBars.get(currentPosition).getTemplateType() == 1) {
                    loadTopImage(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Status and range reports cause no change to the top bar.
        @Override
        public void onStatusChanged(int length) {
        }

        @Override
        public void onRangeChanged(int startLength, int endLength) {
        }

        @Override
        public void onCountChanged(int scrollY) {
            // The scroll distance goes to updateBannerAlpha with toOpaque false, so its one-shot
            // gate is fadeFlagB.
            try {
                if ("INTEREST".equals(navigationBars.get(currentPosition).getScene())) {
                    updateBannerAlpha(scrollY, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSelected(int selectPosition) {
            // The selection index is treated as a scroll value with toOpaque true, gated by
            // fadeFlagA. Index 0 restores the light, open style; any positive index takes the
            // faded branch.
            try {
                if (navigationBars.get(currentPosition).getTemplateType() == 1) {
                    updateBannerAlpha(selectPosition, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFlagChanged(int length, boolean isOpen) {
            // The length becomes scrollOffset and isOpen becomes isBannerOpen inside
            // onBannerChange, unless hasTopBg makes that method return early.
            try {
                if ("INTEREST".equals(navigationBars.get(currentPosition).getScene())) {
                    onBannerChange(length, isOpen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemToggled(int adapterPosition, boolean updateDetailSubscription) {
            // Home-page counterpart of onFlagChanged: the position is stored as scrollOffset and
            // the boolean as isBannerOpen.
            try {
                if (navigationBars.get(currentPosition).getTemplateType() == 1) {
                    onBannerChange(adapterPosition, updateDetailSubscription);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Exactly one of the two head views is left visible: v_top is the solid colour strip and
     * v_topone the image view.
     */
    private void setTopViewVisible(boolean isVisible) {
        if (isVisible) {
            v_top.setVisibility(View.VISIBLE);
            v_topone.setVisibility(View.GONE);
            Log.e("test", "v_top");
        } else {
            v_top.setVisibility(View.GONE);
            v_topone.setVisibility(View.VISIBLE);
            Log.e("test", "v_topone");
        }
    }

    /**
     * Applies one style entry. backgroundType 1 means backgroundDataHead is a colour, 2 means an
     * image source. Any other type returns with hasTopBg false and both head views as
     * applyTopStyle left them, which is hidden. A non-numeric type makes Integer.valueOf throw
     * NumberFormatException, which applyTopStyle's try catches.
     */
    private void applyTopBackground(NavigationBarBean navigationBar) {
        hasTopBg = false;
        int backgroundType = Integer.valueOf(navigationBar.getBackgroundType());
        String backgroundDataHead = navigationBar.getBackgroundDataHead();
        if (backgroundType == 1) {
            if (!TextUtils.isEmpty(backgroundDataHead)) {
                hasTopBg = true;
                setTopViewVisible(true);
                //颜色
                if (backgroundDataHead.contains("#")) {
                    v_top.setBackgroundColor(Color.parseColor(backgroundDataHead.trim()));
                } else {
                    v_top.setBackgroundColor(Color.parseColor("#" + backgroundDataHead.trim()));
                }
            } else {
                hasTopBg = false;
                setTopViewVisible(false);
                // Without a colour the image view is shown and given an empty source through
                // ImageLoader.
                ImageLoader.loadWithHomeBackground(getContext(), v_topone, "");
            }
        } else if (backgroundType == 2) {
            if (!TextUtils.isEmpty(backgroundDataHead)) {
                hasTopBg = true;
                setTopViewVisible(false);
                // For type 2 the same field holds the image source, loaded into v_topone; hasTopBg
                // is still set true.
                ImageLoader.loadWithHomeBackground(getContext(), v_topone, backgroundDataHead);
            } else {
                hasTopBg = false;
                setTopViewVisible(false);
                ImageLoader.loadWithHomeBackground(getContext(), v_topone, "");
            }
        }
    }

    //加载顶部背景图，模糊后显示，失败时使用默认图
    private void loadTopImage(String datas) {

        // Glide decodes the source to a Bitmap and caches both original and transformed data on
        // disk. Success and failure then run the same three steps: a blurred copy goes into
        // iv_topimagebg, iv_topbg is set to alpha 0.8, and iv_topbg is tinted with the image's
        // muted colour.
        Glide.with(iv_topimagebg).asBitmap().load(datas)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        try {
                            // On failure a bundled mipmap stands in for the requested image, so
                            // the header still gets a blurred picture and a tint.
                            Bitmap bgBitmap = BitmapFactory.decodeResource(
                                    getResources(), R.mipmap.homemxmsitemsixnew);
                            iv_topimagebg.setImageBitmap(BitmapBlur.blurBitmap(getContext(), bgBitmap));
                            iv_topbg.setAlpha(0.8f);
                            applyPaletteColor(iv_topbg, bgBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A null resource leaves the current header image and tint unchanged.
                        if (resource != null) {
                            try {
                                iv_topimagebg.setImageBitmap(BitmapBlur.blurBitmap(getContext(), resource));
                                iv_topbg.setAlpha(0.8f);
                                applyPaletteColor(iv_topbg, resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    //提取图片的柔和色作为背景色
    private void applyPaletteColor(ImageView view, Bitmap bgBitmap) {
        // Palette runs asynchronously and delivers onGenerated later on the main thread.
        // getMutedColor(0) returns 0 when no muted swatch exists, which sets a fully transparent
        // background.
        Palette.from(bgBitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                try {
                    int color = palette.getMutedColor(0);
                    view.setBackgroundColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //请求导航栏
    private void loadNavigation() {
        // Asks for a single page (page 0) of up to 100 bars.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 100);
        params.put("page", 0);
        ApiRequest.postJsonFiltered(false, "https://api.mediaportal.example/cms/api/audit/home/findNavigationBarVoByPage", params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonResult) {
                // The list is cleared before parsing, so an empty or unparseable response leaves
                // it empty and skips buildPages. The raw JSON is still cached under this class
                // name, the key loadCachedNavigation reads.
                navigationBars.clear();
                Entity<List<NavigationBarBean>> entity = NavigationBarBean.parse(jsonResult);
                if (entity != null && !CollectionUtils.isEmpty(entity.dt)) {
                    navigationBars.addAll(entity.dt);
                    Log.e("mList", JsonUtils.toJson(navigationBars));
                    buildPages();
                }
                DaoManager.insert(jsonResult, NestingFragment.class.getName());
            }

            // A failed request changes nothing, so any pages already built stay as they are.
            @Override
            public void onFail(String tipMessage) {

            }
        });
    }


    private void loadCachedNavigation() {
        // Reads the JSON that loadNavigation stored under the same key. With no row,
        // navigationBars is left untouched and no pages are built.
        DbBean dbBean = DaoManager.select(NestingFragment.class.getName());
        if (dbBean != null) {
            try {
                navigationBars.clear();
                // Parse errors are caught and printed. Because the list was cleared first, a bad
                // cache leaves it empty.
                Entity<List<NavigationBarBean>> entity = NavigationBarBean.parse(dbBean.getJson());
                if (entity != null && !CollectionUtils.isEmpty(entity.dt)) {
                    navigationBars.addAll(entity.dt);
                    buildPages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //加载热搜榜数据
    private void loadHotSearch() {
        // The hot-search texts are appended to, never cleared, and then passed to the scrolling
        // text with a fixed colour resource.
        ApiRequest.postJsonFiltered(false, "https://api.mediaportal.example/cms/api/c/search/hot/v4", new HashMap<>(), new ApiCallback() {

            @Override
            public void onFail(String tipMessage) {
                try {
                    // On failure one empty string is added, so the scrolling text receives a
                    // one-item list.
                    searchTexts.add("");
                    text.setDatas(searchTexts, R.color.adultscrolltext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String jsonResult) {
                // A null entity or null dt makes the next line throw. The catch then takes the
                // same one-empty-item path as onFail, keeping any titles added before the throw.
                Entity<AdultHotBean> entity = AdultHotBean.parse(jsonResult);
                try {
                    hotList.addAll(entity.dt.hot);
                    for (int i = 0; i < hotList.size(); i++) {
                        searchTexts.add(hotList.get(i).contentTitle);
                    }
                    text.setDatas(searchTexts, R.color.adultscrolltext);
                } catch (Exception e) {
                    e.printStackTrace();
                    searchTexts.add("");
                    text.setDatas(searchTexts, R.color.adultscrolltext);
                }
            }
        });
    }

    private void loadSearchMark() {
        // Failure shows a bundled image on iv_mark. Success keeps the whole parsed bean for later
        // taps, and only its right-hand list refreshes the entry row.
        ApiRequest.postJsonFiltered(false, "https://api.mediaportal.example/cms/api/c/home/searchMark", new HashMap<>(), new ApiCallback() {

            @Override
            public void onFail(String tipMessage) {
                try {
                    iv_mark.setImageResource(R.mipmap.searchleftbg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String jsonResult) {
                searchMark = SearchMarkBean.parse(jsonResult);
                // The entry row is replaced only when the response carries a non-empty right list;
                // otherwise the previous entries stay.
                if (searchMark != null && searchMark.dt != null && !CollectionUtils.isEmpty(searchMark.dt.getRightList())) {
                    topRightList.clear();
                    topRightList.addAll(searchMark.dt.getRightList());
                    homeTopRightAdapter.updateItems(topRightList);
                }
            }
        });
    }

    //顶部右侧
    private void initTopRight() {
        // Entries scroll horizontally in normal, not reversed, order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(linearLayoutManager);
        homeTopRightAdapter = new HomeTopRightAdapter(topRightList);
        // Entries with jumpType 15 always open. For every other type the tap stops when
        // showBottomDialogIfEnabled returns true. The reported position is the adapter position
        // plus 2, so the first entry is tracked as 2, while the corner mark reports 1.
        homeTopRightAdapter.setOnSelectListener((data, position) -> {
            if (data.getJumpType() == 15) {
                onTopRightClick(data, position + 2);
            } else {
                if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                    return;
                }
                onTopRightClick(data, position + 2);
            }
        });
        rv.setAdapter(homeTopRightAdapter);
        // Binds the shared list, which is still empty unless a search-mark response has already
        // filled it.
        homeTopRightAdapter.updateItems(topRightList);
    }

    private void buildPages() {
        // fragments and navigationBars grow together: each bar kept by the filter adds exactly one
        // fragment in the loop below, so both lists have the same length and matching indices.
        List<LazyFragment> fragments = new ArrayList<>();
        List<NavigationBarBean> mList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(navigationBars)) {
            for (int i = 0; i < navigationBars.size(); i++) {
                // Keeps only template types 1 to 6. For example, types [1, 7, 3] become [1, 3], so
                // the interest bar moves from index 2 to index 1.
                if (navigationBars.get(i).getTemplateType() == 1
                        || navigationBars.get(i).getTemplateType() == 2
                        || navigationBars.get(i).getTemplateType() == 3
                        || navigationBars.get(i).getTemplateType() == 4
                        || navigationBars.get(i).getTemplateType() == 5
                        || navigationBars.get(i).getTemplateType() == 6) {
                    mList.add(navigationBars.get(i));
                }

            }
            // navigationBars is refilled in place, so every index stored from here on
            // (refreshBeans, defaultPageIndex, currentPosition) refers to the filtered list.
            navigationBars.clear();
            navigationBars.addAll(mList);
            for (int i = 0; i < navigationBars.size(); i++) {
                // The home page reads its arguments from the bar's nested NavigationBarVo, and
                // gets none when that object is null. A throw while copying is caught, and the
                // fragment is still added with stateListener attached.
                if (navigationBars.get(i).getTemplateType() == 1) {
                    //首页
                    homeFragment = new AdultHomeFragment();
                    try {
                        if (navigationBars.get(i).getNavigationBarVo() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", navigationBars.get(i).getTitle());
                            bundle.putString("scene", navigationBars.get(i).getNavigationBarVo().getScene());
                            bundle.putString("mode", navigationBars.get(i).getNavigationBarVo().getMode());
                            bundle.putString("advertiseTop", navigationBars.get(i).getNavigationBarVo().getAdvertiseTop());
                            bundle.putString("advertiseWaterFall", navigationBars.get(i).getNavigationBarVo().getAdvertiseWaterFall());
                            bundle.putInt("dataType", navigationBars.get(i).getNavigationBarVo().getDataType());
                            bundle.putInt("openBanner", navigationBars.get(i).getNavigationBarVo().getOpenBanner());
                            bundle.putString("id", navigationBars.get(i).getNavigationBarVo().getId());
                            bundle.putString("jumpType", navigationBars.get(i).getNavigationBarVo().getJumpType());
                            homeFragment.setArguments(bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    homeFragment.setStateListener(stateListener);
                    fragments.add(homeFragment);
                } else if (navigationBars.get(i).getTemplateType() == 2) {
                    // The match page gets no arguments.
                    matchFragment = new MatchFragment();
                    fragments.add(matchFragment);
                } else if (navigationBars.get(i).getTemplateType() == 3) {
                    //兴趣
                    Bundle bundle = new Bundle();
                    // The interest page's arguments come from the bar itself, unlike the home
                    // page's.
                    bundle.putString("title", navigationBars.get(i).getTitle());
                    bundle.putString("scene", navigationBars.get(i).getScene());
                    bundle.putString("mode", navigationBars.get(i).getMode());
                    bundle.putString("advertiseTop", navigationBars.get(i).getAdvertiseTop());
                    bundle.putString("advertiseWaterFall", navigationBars.get(i).getAdvertiseWaterFall());
                    bundle.putInt("dataType", navigationBars.get(i).getDataType());
                    bundle.putInt("openBanner", navigationBars.get(i).getOpenBanner());
                    bundle.putString("id", navigationBars.get(i).getId());
                    bundle.putString("jumpType", navigationBars.get(i).getJumpType());
                    interestFragment = new InterestFragment();
                    // Interest pages report through setScrollCallback, while the home page uses
                    // setStateListener; both deliver to the same stateListener.
                    interestFragment.setScrollCallback(stateListener);

                    interestFragment.setArguments(bundle);
                    fragments.add(interestFragment);
                    RefreshBean bean = new RefreshBean();
                    // i is the index in the filtered list, so it equals this page's ViewPager
                    // position.
                    bean.setIndex(i);
                    bean.setInterestFragment(interestFragment);
                    refreshBeans.add(bean);
                } else if (navigationBars.get(i).getTemplateType() == 4) {
                    //健康
                    Bundle bundle = new Bundle();
                    // The healthy page gets only title, scene, mode, advert fields and dataType,
                    // and no listener, so it never drives the top bar.
                    bundle.putString("title", navigationBars.get(i).getTitle());
                    bundle.putString("scene", navigationBars.get(i).getScene());
                    bundle.putString("mode", navigationBars.get(i).getMode());
                    bundle.putString("advertiseTop", navigationBars.get(i).getAdvertiseTop());
                    bundle.putString("advertiseWaterFall", navigationBars.get(i).getAdvertiseWaterFall());
                    bundle.putInt("dataType", navigationBars.get(i).getDataType());
                    healthyFragment = new HealthyFragment();
                    healthyFragment.setArguments(bundle);
                    fragments.add(healthyFragment);
                } else if (navigationBars.get(i).getTemplateType() == 5) {
                    Bundle bundle = new Bundle();
                    // Web pages receive their own index and isHome true.
                    bundle.putString("url", navigationBars.get(i).getJumpUrl());
                    bundle.putString("uniqueTypeId", navigationBars.get(i).getUniqueTypeId());
                    bundle.putInt("index", i);
                    bundle.putBoolean("isHome", true);
                    webFragment = new WebFragment();
                    webFragment.setArguments(bundle);
                    fragments.add(webFragment);
                    // Marks the web bar with uniqueTypeId "30" as the "news" target. When several
                    // match, the last one wins.
                    if (!TextUtils.isEmpty(navigationBars.get(i).getUniqueTypeId())) {
                        if ("30".equals(navigationBars.get(i).getUniqueTypeId())) {
                            defaultPageIndex = i;
                        }
                    }
                } else if (navigationBars.get(i).getTemplateType() == 6) {
                    allFragment = new AdultAllFragment();
                    Bundle bundle = new Bundle();
                    // The template type stored here is always 6 inside this branch.
                    bundle.putInt("type", navigationBars.get(i).getTemplateType());
                    allFragment.setArguments(bundle);
                    fragments.add(allFragment);
                }

            }
        }

        NestingPagerAdapter nestingAdapter = new NestingPagerAdapter(getChildFragmentManager(), fragments, navigationBars);
        viewPager.setAdapter(nestingAdapter);
        // Every page stays alive once created; 5 bars give a limit of 5. An empty list passes 0,
        // which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(navigationBars.size());
        indicator.setViewPager(viewPager, navigationBars);
        //判断配置跳转新闻
        if (!TextUtils.isEmpty(AppConfig.cachedCode) && "news".equals(AppConfig.cachedCode)
                && defaultPageIndex < navigationBars.size()) {
            AppConfig.cachedCode = "";
            viewPager.setCurrentItem(defaultPageIndex);
            currentPosition = defaultPageIndex;
            //更新顶部样式
            applyTopStyle(currentPosition);
            currentTitle = navigationBars.get(defaultPageIndex).getTitle();
            defaultPageIndex = 1;
        } else {
            viewPager.setCurrentItem(0);
            currentPosition = 0;
            //更新顶部样式
            applyTopStyle(currentPosition);
            if (!CollectionUtils.isEmpty(navigationBars)) {
                currentTitle = navigationBars.get(0).getTitle();
            }
        }
        CastManager.getInstance().setChannelName(currentTitle);
        if (!CollectionUtils.isEmpty(navigationBars)) {
            // Web pages (type 5) are not reported as page views, here or on later selection.
            if (navigationBars.get(currentPosition).getTemplateType() != 5) {
                EventTracker.trackPageView(getContext(), !TextUtils.isEmpty(currentTitle) ? "首页" + "-" + currentTitle : "首页");
            }
        }

        // Attached after the initial selection, so only later page changes reach this listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // applyTopStyle takes the new position as a parameter, so calling it before
                // currentPosition is updated is fine.
                Log.e("test", "onPageSelected进入");
                //更新顶部样式
                applyTopStyle(position);
                currentPosition = position;
                try {
                    // Selecting a web page passes the position to webFragment, which is the last
                    // web page built.
                    if (navigationBars.get(position).getTemplateType() == 5) {
                        webFragment.confirmOpenCachedTaobao(position);
                    }
                    if (!CollectionUtils.isEmpty(navigationBars)) {
                        currentTitle = navigationBars.get(position).getTitle();
                        CastManager.getInstance().setChannelName(currentTitle);
                        if (navigationBars.get(currentPosition).getTemplateType() != 5) {
                            EventTracker.trackPageView(getContext(), !TextUtils.isEmpty(currentTitle) ? "首页" + "-" + currentTitle : "首页");
                        }
                        // For a home or interest page the header image and banner state are
                        // re-applied from CastManager values: getCardId, getRetryCount and
                        // isCastFinished for type 1, and getPriceId, getRequestCode and
                        // isPurchased for scene "INTEREST". A bar that is both runs both blocks,
                        // and the interest values are applied last.
                        if (navigationBars.get(position).getTemplateType() == 1
                                || "INTEREST".equals(navigationBars.get(position).getScene())) {
                            if (navigationBars.get(position).getTemplateType() == 1) {
                                if (!TextUtils.isEmpty(CastManager.getInstance().getCardId())) {
                                    loadTopImage(CastManager.getInstance().getCardId());
                                }
                                onBannerChange(CastManager.getInstance().getRetryCount(),
                                        CastManager.getInstance().isCastFinished());
                            }
                            if ("INTEREST".equals(navigationBars.get(position).getScene())) {
                                if (!TextUtils.isEmpty(CastManager.getInstance().getPriceId())) {
                                    loadTopImage(CastManager.getInstance().getPriceId());
                                }
                                onBannerChange(CastManager.getInstance().getRequestCode(),
                                        CastManager.getInstance().isPurchased());
                            }

                        } else {
                            if (indicator != null) {
                                indicator.setLightStyle(false);
                                indicator.setTextColor();
                            }
                            lin_search.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_topsearchbg_night : R.drawable.shap_topsearchbg);
                            search_bg.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
                            if (text != null) {
                                text.setColor(false);
                            }
                            isBannerOpen = false;
                            updateTopBarVisibility(false);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Last scroll distance or banner length reported by a page, in the units the page passed. It
     * is compared against the dp_20 dimension to decide which header layers show.
     */
    public int scrollOffset = 0;

    private void updateTopBarVisibility(boolean showColor) {
        // The limit is strict here but inclusive for iv_top_color_bg below. With a threshold of 60
        // px, an offset of 60 keeps the header layers and also shows the colour view, while 61
        // hides the layers.
        if (scrollOffset > getResources().getDimensionPixelSize(R.dimen.dp_20)) {
            lin_topbg.setVisibility(View.GONE);
            iv_topbg.setVisibility(View.GONE);
            iv_topimagebg.setVisibility(View.GONE);
        } else {
            lin_topbg.setVisibility(View.VISIBLE);
            iv_topbg.setVisibility(View.VISIBLE);
            iv_topimagebg.setVisibility(View.VISIBLE);
        }
        // showColor hides both configured head views and shows the rl_top_bg container; without it
        // only that container is hidden.
        if (showColor) {
            v_top.setVisibility(View.GONE);
            v_topone.setVisibility(View.GONE);
            rl_top_bg.setVisibility(View.VISIBLE);
            if (scrollOffset >= getResources().getDimensionPixelSize(R.dimen.dp_20)) {
                iv_top_color_bg.setVisibility(View.VISIBLE);
            } else {
                iv_top_color_bg.setVisibility(View.GONE);
            }
        } else {
            rl_top_bg.setVisibility(View.GONE);
        }
    }

    /**
     * One-shot gates for updateBannerAlpha's fade branch: A for toOpaque true, B for false. Each
     * closes on the first positive value and reopens only when a value of exactly 0 arrives.
     */
    public boolean fadeFlagA = true;
    public boolean fadeFlagB = true;

    private void updateBannerAlpha(int scrollY, boolean toOpaque) {
        try {
            // Nothing changes unless a banner is open and the bar has no configured background. In
            // that case even scrollOffset keeps its old value.
            if (!isBannerOpen || hasTopBg) {
                return;
            }
            // scrollOffset and layer visibility are updated before the gate check, so repeated
            // positive values still switch layers when they cross the threshold.
            scrollOffset = scrollY;
            Log.e("test", "isbannerjkx---" + hasTopBg + "--" + scrollOffset);
            updateTopBarVisibility(true);

            float alpha;
            // Only the first positive value after a reset gets past the gate and sets the alphas.
            // Later positive values in the same run leave them as they were.
            if (scrollY > 0) {
                if (toOpaque) {
                    //避免重复处理
                    if (!fadeFlagA) {
                        return;
                    }
                    fadeFlagA = false;
                } else {
                    //避免重复处理
                    if (!fadeFlagB) {
                        return;
                    }
                    fadeFlagB = false;
                }
                if (BesApplication.getInstance().isFeatureDisabled()) {
                    v_top_bannervisible_scroll.setImageResource(R.color.black18);
                } else {
                    v_top_bannervisible_scroll.setImageResource(R.color.message_list_btn);
                }
                // The fade follows the scroll fraction of the dp_20 threshold. With a 60 px
                // threshold and scrollY 30, alpha is 0.5, giving an overlay of 0.5, iv_topbg 0.3
                // and iv_topimagebg 0.5.
                alpha = scrollY / (float) getResources().getDimensionPixelSize(R.dimen.dp_20);
                v_top_bannervisible_scroll.setAlpha(alpha);
                iv_topbg.setAlpha(0.8f - alpha);
                iv_topimagebg.setAlpha(1 - alpha);
                if (indicator != null) {
                    indicator.setLightStyle(false);
                    indicator.setTextColor();
                }
                lin_search.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_topsearchbg_night : R.drawable.shap_topsearchclosebg);
                search_bg.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
                if (text != null) {
                    text.setColor(false);
                }
            } else if (scrollY == 0) {
                fadeFlagA = true;
                fadeFlagB = true;
                v_top_bannervisible_scroll.setImageResource(R.color.transparent);
                v_top_bannervisible_scroll.setAlpha(1f);
                iv_topimagebg.setAlpha(1f);
                iv_topbg.setAlpha(0.8f);

                if (indicator != null) {
                    indicator.setLightStyle(true);
                    indicator.setTextColor();
                }
                lin_search.setBackgroundResource(R.drawable.shap_topsearchopenbg);
                search_bg.setImageResource(R.mipmap.hometopicon_search_night);
                if (text != null) {
                    text.setColor(true);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    //轮播显示状态或滚动距离改变时
    private void onBannerChange(int adapterPosition, boolean updateDetailSubscription) {
        // With a configured background, the dark search style is applied and the method returns
        // without storing the report. scrollOffset and isBannerOpen therefore keep their earlier
        // values.
        try {
            Log.e("test", hasTopBg + "---------");
            if (hasTopBg) {
                if (indicator != null) {
                    indicator.setLightStyle(false);
                    indicator.setTextColor();
                }
                lin_search.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_topsearchbg_night : R.drawable.shap_topsearchopenbg);
                search_bg.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
                if (text != null) {
                    text.setColor(false);
                }
                return;
            }
            // The position argument is stored as the scroll offset and the boolean as the banner
            // state. Both are read later by updateTopBar and updateBannerAlpha.
            scrollOffset = adapterPosition;
            isBannerOpen = updateDetailSubscription;
            Log.e("test", isBannerOpen + "---bannerChangeListening" + hasTopBg + "--" + scrollOffset);
            if (isBannerOpen) {
                updateTopBarVisibility(true);
            } else {
                updateTopBarVisibility(false);
                // A closed banner also brings back the image head view and hides the colour strip.
                v_top.setVisibility(View.GONE);
                v_topone.setVisibility(View.VISIBLE);
            }

            // Three styles result: any positive offset gives the dark closed style, an offset of 0
            // or less with an open banner gives the light style, and anything else gives the dark
            // open style.
            if (scrollOffset > 0) {
                if (indicator != null) {
                    indicator.setLightStyle(false);
                    indicator.setTextColor();
                }
                lin_search.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_topsearchbg_night : R.drawable.shap_topsearchclosebg);
                search_bg.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
                if (text != null) {
                    text.setColor(false);
                }
            } else {
                if (isBannerOpen) {
                    if (indicator != null) {
                        indicator.setLightStyle(true);
                        indicator.setTextColor();
                    }
                    lin_search.setBackgroundResource(R.drawable.shap_topsearchopenbg);
                    search_bg.setImageResource(R.mipmap.hometopicon_search_night);
                    if (text != null) {
                        text.setColor(true);
                    }
                } else {
                    if (indicator != null) {
                        indicator.setLightStyle(false);
                        indicator.setTextColor();
                    }
                    lin_search.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_topsearchbg_night : R.drawable.shap_topsearchopenbg);
                    search_bg.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
                    if (text != null) {
                        text.setColor(false);
                    }
                }

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Target fields written by onSearchMarkClick and onTopRightClick just before jumpToTarget
     * reads them. contentId and titleId are written only for jumpType 2 and 4, so for other types
     * they keep the values from an earlier tap.
     */
    public String titleId;
    public String title;
    public String contentId;
    public String jumpUrl;
    public String jumpId;
    public String sourceTag;
    public String appletId;
    public String appletPath;
    public String extra;

    public void onSearchMarkClick(SearchMarkBean data) {
        try {
            // A null mark, for example before its request has succeeded, does nothing, and so does
            // jumpType 0.
            if (data == null || data.dt == null) {
                return;
            }
            if (data.dt.getJumpType() == 0) {
                return;
            }
            if (data.dt.getJumpType() == 2) {
                // Type 2 opens a series, using jumpId as the content id. Type 4 opens a single
                // video and takes its title id from jumpId instead.
                contentId = data.dt.getJumpId();
                titleId = data.dt.getTitleId();
            } else if (data.dt.getJumpType() == 4) {
                titleId = data.dt.getJumpId();
            }
            jumpType = data.dt.getJumpType();
            jumpUrl = data.dt.getJumpUrl();
            title = data.dt.getTitle();
            jumpId = data.dt.getJumpId();
            appletId = data.dt.getAppletId();
            appletPath = data.dt.getAppletPath();
            sourceTag = "角标";
            extra = "";
            // Marks that require login jump only after a successful login. Dismissing the dialog
            // does nothing. The channel name below is set straight away, even while the dialog is
            // open.
            if (data.dt.isForceLogin()) {
                if (BesApplication.getInstance().isUserLogin()) {
                    // Mark taps are always tracked as position 1 with isTopRight false.
                    jumpToTarget(false, 1);
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            jumpToTarget(false, 1);
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
            } else {
                jumpToTarget(false, 1);
            }
            // An empty title is recorded as the channel name "0".
            CastManager.getInstance().setChannelName(!TextUtils.isEmpty(data.dt.getTitle()) ? data.dt.getTitle() : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared with jumpToTarget's switch and read again inside the deferred login callbacks, so a
     * later tap before login completes changes which target they open.
     */
    public int jumpType;
    /**
     * Same flow as onSearchMarkClick for an entry in the row. Here i is the tracked position that
     * initTopRight already offset by 2.
     */
    public void onTopRightClick(SearchRightBean data, int i) {
        if (data != null) {
            try {
                if (data.getJumpType() == 2) {
                    contentId = data.getJumpId();
                    titleId = data.getTitleId();
                } else if (data.getJumpType() == 4) {
                    titleId = data.getJumpId();
                }
                jumpType = data.getJumpType();
                jumpUrl = data.getJumpUrl();
                title = data.getTitle();
                jumpId = data.getJumpId();
                appletId = data.getAppletId();
                appletPath = data.getAppletPath();
                sourceTag = "角标";
                extra = "";
                if (data.isForceLogin()) {
                    if (BesApplication.getInstance().isUserLogin()) {
                        jumpToTarget(true, i);
                    } else {
                        AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                jumpToTarget(true, i);
                            }

                            @Override
                            public void onDisappear() {
                            }
                        });
                    }
                } else {
                    jumpToTarget(true, i);
                }
                CastManager.getInstance().setChannelName(!TextUtils.isEmpty(data.getTitle()) ? data.getTitle() : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void loadLiveAndPlay(final String liveId) {
        // Rapid repeat taps are dropped by the click-interval check before any request is made.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.mediaportal.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onSuccess(String jsonResult) {
                Entity<LiveInfoBean> entity = LiveInfoBean.parse(jsonResult);
                if (entity == null || entity.dt == null) {
                    return;
                }
                // The id that was requested is written into the result before the full-screen live
                // player opens. An empty response does nothing, and a failure shows its message as
                // a toast.
                entity.dt.jumpId = liveId;
                TestFullScreenActivity.launchLive(getContext(), entity.dt, true);
            }

            @Override
            public void onFail(String tipMessage) {
                try {
                    ToastUtil.showSmallToastCentered(tipMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void jumpToTarget(boolean isTopRight, int position) {
        // Offline taps only show a toast, so no tracking or navigation happens.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        String event = NestingFragment.class.getName();
        String action1 = title;
        // action2 is the page label of the selected tab, and action1 is the tapped item's title;
        // both are passed to every tracking call.
        String action2 = !TextUtils.isEmpty(currentTitle) ? "首页" + "-" + currentTitle : "首页";
        // Each case tracks the click with a content label and type code, then opens the matching
        // screen. Types 1 and 6 open web pages with mode 0 or 1, 2 and 4 open details, 3 and 5
        // open live views, and 14, 16 and 17 switch modules. 15 opens the full list without
        // tracking, 27 opens a mini program, and any other value, for example 7, shows the bottom
        // dialog.
        switch (jumpType){
            case 1:
                EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "",
                        "H5", 1, 9, "", "", jumpUrl);
                WebWActivity.startWithChild(getContext(), jumpUrl, "", 0, false, false, true);
                break;
            case 2:
                EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "",
                        "剧集", 1, 2, "", "", "");
                NewVideoDetailsActivity.startNewDetails(getContext(), contentId, titleId, title, "首页", sourceTag, event, "", extra);
                break;
            case 3:
                EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "",
                        "独立直播", 1, 11, "", "", "");
                // With no URL the live info is fetched by jumpId first; with a URL the player
                // starts on it directly.
                if (TextUtils.isEmpty(jumpUrl)){
                    CastManager.getInstance().setLastTitle(sourceTag);
                    loadLiveAndPlay(jumpId);
                }else {
                    CastManager.getInstance().setLastTitle(sourceTag);
                    TestFullScreenActivity.launchByUrl(getContext(), jumpUrl, title, true);
                }
                break;
            case 4:
                EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", titleId, title,
                        "单片视频", 1, 1, "", "", "");

                NewVideoDetailsActivity.startNewDetails(getContext(), "", titleId, title, "首页", sourceTag, event, "", extra);
                break;
            case 5:
                EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "",
                        "直播间", 1, 25, jumpId, "", "");
                SportsDateLiveActivity.startLive(getContext(), jumpId, jumpType);
                break;
            case 6:
                EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "H5", 1, 26, "", "", "");
                WebWActivity.startWithChild(getContext(), jumpUrl, "", 1, false, false, true);
                break;
            case 14:
                // Module switches need a login. The deferred branch repeats the same tracking,
                // exit mode and start steps after a successful login. Type 14 sets exit mode 2,
                // while 16 and 17 set 4 and differ only in the startWithType argument, 1 or 0.
                if (BesApplication.getInstance().isUserLogin()) { // 已登录
                    EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "少儿首页",
                            1, jumpType, "", "", "");
                    AppConfig.setExitMode(2);
                    ChildActivity.start(getContext());
                    EventTracker.trackSwitchModuleType(getContext(), action2, event, extra, 1, 2, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "少儿首页",
                                    1, jumpType, "", "", "");
                            AppConfig.setExitMode(2);
                            ChildActivity.start(getContext());
                            EventTracker.trackSwitchModuleType(getContext(), action2, event, extra, 1, 2, true);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case 15:
                AdultAllActivity.start(getContext());
                break;
            case 16:
                if (BesApplication.getInstance().isUserLogin()) { // 已登录
                    AppConfig.setExitMode(4);
                    EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "戏曲首页", 1, jumpType, "", "", "");
                    EldActivity.startWithType(getContext(), 1);
                    EventTracker.trackSwitchModuleType(getContext(), action2, event, extra, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "戏曲首页", 1, jumpType, "", "", "");
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 1);
                            EventTracker.trackSwitchModuleType(getContext(), action2, event, extra, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case 17:
                if (BesApplication.getInstance().isUserLogin()) { // 已登录
                    EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "金色学堂首页", 1, jumpType, "", "", "");
                    AppConfig.setExitMode(4);
                    EldActivity.startWithType(getContext(), 0);
                    EventTracker.trackSwitchModuleType(getContext(), action2, event, extra, 1, 4, true);
                    EventTracker.registerModuleTypeProperty(getContext());
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "金色学堂首页", 1, jumpType, "", "", "");
                            AppConfig.setExitMode(4);
                            EldActivity.startWithType(getContext(), 0);
                            EventTracker.trackSwitchModuleType(getContext(), action2, event, extra, 1, 4, true);
                            EventTracker.registerModuleTypeProperty(getContext());
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case 27:
                EventTracker.trackResourceClick(getContext(), event, action2, "角标", "角标", action1, position, "", "", "", "", "小程序", 1, 27, "", "", "");
                // The click is tracked before the id check, so an empty appletId is recorded but
                // opens nothing.
                if (TextUtils.isEmpty(appletId)) {
                    return;
                }
                AppUtils.openMiniProgram(getContext(), appletId, appletPath);
                break;
            default:
                AppUtils.showBottomDialog(getContext());
                break;
        }
    }

    /**
     * Starts from a blank state, with both head views hidden and hasTopBg false. It then parses
     * the bar's style JSON and applies its black or white variant according to isFeatureDisabled.
     * An empty style or empty list shows the image view, and an out-of-range position leaves both
     * head views hidden.
     */
    private void applyTopStyle(int currentPosition) {
        try {
            Log.e("test", "setColor");
            v_top.setVisibility(View.GONE);
            v_topone.setVisibility(View.GONE);
            hasTopBg = false;
            ImageLoader.loadWithHomeBackground(getContext(), v_topone, "");
            if (!CollectionUtils.isEmpty(navigationBars)) {
                if (currentPosition < navigationBars.size()) {
                    String backgroundDataStyle = navigationBars.get(currentPosition).getBackgroundDataStyle();
                    if (!TextUtils.isEmpty(backgroundDataStyle)) {
                        // A null parse result or a null variant throws here, and the outer try
                        // catches it, leaving the blank state.
                        BlackWhiteBean blackWhiteBean = BlackWhiteBean.parse(backgroundDataStyle);
                        if (BesApplication.getInstance().isFeatureDisabled()) {
                            applyTopBackground(blackWhiteBean.getBlack());
                        } else {
                            applyTopBackground(blackWhiteBean.getWhite());
                        }
                    } else {
                        v_topone.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                v_topone.setVisibility(View.VISIBLE);
            }
            try {
                // Only home and INTEREST pages get the colour layer, and only when no configured
                // background was applied. An empty list throws here and this inner try catches it.
                if (navigationBars.get(currentPosition).getTemplateType() == 1 || "INTEREST".equals(navigationBars.get(currentPosition).getScene())) {
                    if (hasTopBg) {
                        updateTopBarVisibility(false);
                    } else {
                        updateTopBarVisibility(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新顶部样式
    private void updateTopBar() {
        try {
            if (isBannerOpen) {
                if (scrollOffset > 0) {
                    if (indicator != null) {
                        indicator.setLightStyle(false);
                        indicator.setTextColor();
                    }
                    lin_search.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_topsearchbg_night : R.drawable.shap_topsearchclosebg);
                    search_bg.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
                    if (text != null) {
                        text.setColor(false);
                    }
                } else {
                    if (indicator != null) {
                        indicator.setLightStyle(true);
                        indicator.setTextColor();
                    }
                    lin_search.setBackgroundResource(R.drawable.shap_topsearchopenbg);
                    search_bg.setImageResource(R.mipmap.hometopicon_search_night);
                    if (text != null) {
                        text.setColor(true);
                    }
                }
            } else {
                if (indicator != null) {
                    indicator.setLightStyle(false);
                    indicator.setTextColor();
                }
                lin_search.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.shap_topsearchbg_night : R.drawable.shap_topsearchbg);
                search_bg.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.hometopicon_search_night : R.mipmap.hometopicon_search);
                if (text != null) {
                    text.setColor(false);
                }
            }
            CastManager.getInstance().setFullScreen(BesApplication.getInstance().isFeatureDisabled());
            // When CastManager's reconnect flag is set, the flag is cleared first, so later focus
            // events do not repeat the refresh. The hosting AdultActivity then refreshes the home
            // screen and the top style is re-applied. Any other host activity fails the cast,
            // which the catch prints.
            if (!CastManager.getInstance().isReconnecting()) {
                return;
            }
            CastManager.getInstance().setReconnecting(false);
            ((AdultActivity) getActivity()).refreshHome();
            applyTopStyle(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nesting;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed from the observer of the same text view it was added to in
        // initView.
        try {
            if (focusListener != null && text != null) {
                text.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        focusListener = null;
        super.onDestroyView();
    }

    public void handleSizeChange(int widthMeasureSpec, int heightMeasureSpec) {

    }

    public void handleAdultData(AdultData adultData) {

    }

    @OnClick({R.id.iv_mark, R.id.search_bg})
    public void onViewClick(View view) {
        // The mark forwards the stored searchMark, which may still be null; the search icon opens
        // search with an empty keyword.
        int id = view.getId();
        if (id == R.id.iv_mark) {
            onSearchMarkClick(searchMark);
        } else if (id == R.id.search_bg) {
            CastManager.getInstance().setChannelName("搜索");
            AdultsearchActivity.launch(getContext(), "首页", "");
        }
    }

    /**
     * 刷新当前页
     */
    public void refreshCurrentPage() {
        Log.e("selectposition", currentPosition + "--");
        // Types 1, 2 and 4 use the single stored fragment. Type 3 looks up the interest page
        // recorded at this index, and types 5 and 6 are not refreshed.
        if (!CollectionUtils.isEmpty(navigationBars)) {
            if (currentPosition < navigationBars.size()) {
                if (navigationBars.get(currentPosition).getTemplateType() == 1) {
                    //首页
                    if (homeFragment != null) {
                        homeFragment.refreshFromTop();
                    }
                } else if (navigationBars.get(currentPosition).getTemplateType() == 2) {
                    if (matchFragment != null) {
                        matchFragment.scrollToTopAndRefresh();
                    }
                } else if (navigationBars.get(currentPosition).getTemplateType() == 3) {
                    //兴趣
                    if (!CollectionUtils.isEmpty(refreshBeans)) {
                        for (int i = 0; i < refreshBeans.size(); i++) {
                            // The first entry with this index and a non-null fragment is
                            // refreshed, and then the search stops.
                            if (refreshBeans.get(i).getIndex() == currentPosition) {
                                if (refreshBeans.get(i).getInterestFragment() != null) {
                                    refreshBeans.get(i).getInterestFragment().scrollToTopAndRefresh();
                                    break;
                                }
                            }
                        }
                    }
                } else if (navigationBars.get(currentPosition).getTemplateType() == 4) {
                    //健康
                    if (healthyFragment != null) {
                        healthyFragment.scrollToTopAndRefresh();
                    }
                }
            }
        }
    }

    /**
     * Otto delivers posted Live_typeBean events here. Both checks can apply, and the second one's
     * page change happens last.
     */
    @Subscribe
    public void onSearchEvent(Live_typeBean bean) {
        if (bean == null) {
            return;
        }
        try {
            if (bean.isTask()) {
                viewPager.setCurrentItem(0);
            }

            // Matches the text case-insensitively and selects the first template-2 page, if there
            // is one.
            if ("搜索".equalsIgnoreCase(bean.getText())) {
                if (!CollectionUtils.isEmpty(navigationBars)) {
                    for (int i = 0; i < navigationBars.size(); i++) {
                        if (navigationBars.get(i).getTemplateType() == 2) {
                            if (viewPager != null) {
                                viewPager.setCurrentItem(i);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Restyles the top bar, sets current title "首页" and exit mode 1, and repeats the page-view
        // report for a non-web page when currentTitle is set.
        super.onNetworkAvailable();
        //顶部样式
        updateTopBar();
        CastManager.getInstance().setCurrentTitle("首页");
        AppConfig.setExitMode(1);
        if (!TextUtils.isEmpty(currentTitle)) {
            if (!CollectionUtils.isEmpty(navigationBars)) {
                if (navigationBars.get(currentPosition).getTemplateType() != 5) {
                    EventTracker.trackPageView(getContext(), !TextUtils.isEmpty(currentTitle) ? "首页" + "-" + currentTitle : "首页");
                }
            }
            CastManager.getInstance().setChannelName(currentTitle);
        }
        // While casting is active the floating view is shown. Its listener opens the TV page from
        // onMagnetMoveStart, and the end of a move does nothing.
        if (CastManager.getInstance().isCastingActive()) {
            EnFloatingBuilder.getInstance().show();
            //磁贴点击处理
            EnFloatingBuilder.getInstance().setMagnetListener(new FloatingMagnetListener() {
                @Override
                public void onMagnetMoveStart(FloatingMagnetView view) {
                    Universaljump.tvJumpToPage(getActivity());
                }

                @Override
                public void onMagnetMoveEnd(FloatingMagnetView view) {
                }
            });
        }
    }

}
