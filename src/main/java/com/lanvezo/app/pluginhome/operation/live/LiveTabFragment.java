/*
 * Shows the live section as a tab strip over a ViewPager, with one child page per tag fetched from
 * the network. getDataFromNet requests the tag list. A success caches its JSON and an error falls
 * back to that cache, and both paths feed handleData, which builds the child fragments and the
 * adapter and links tabs and pager to each other. The static currEentPostion holds the selected
 * index; page changes and changeViewByPostion write it, and tab building, onVisible and state
 * saving read it. needReresh tells the next onVisible whether it must fetch again.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.live.LiveTagModel;
import com.lanvezo.app.pluginhome.net.api.ApiLive;
import com.lanvezo.app.pluginhome.operation.BaseTabFragment;
import com.lanvezo.app.pluginhome.operation.match.MatchListFragment;
import com.lanvezo.app.pluginhome.operation.nbaList.NBAListFragment;
import com.lanvezo.app.pluginhome.view.TabTitleView;
import com.lanvezo.app.pluginhome.zxing.CodeScanActivity;
import com.lanvezo.app.pluginhome.zxing.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveTabFragment extends BaseTabFragment {
    //直播
    private static int currEentPostion = -1;//当前显示的fragment的索引
    /**
     * Child pages in tag order; handleData compares its size with a new tag list to decide whether
     * to rebuild.
     */
    private List<Fragment> fragmentList;
    /**
     * Key under which the last successful tag response is kept as JSON in InfoUtils.
     */
    public String cacheKey = "LiveTabFragment";
    /**
     * Starts true so the first onVisible fetches; a successful response clears it and an error
     * sets it again, so the next visit retries.
     */
    private boolean needReresh = true;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.search_parent)
    FrameLayout searchParent;
    @BindView(R.id.saoyisao)
    ImageView imageSaoyisao;
    @BindView(R.id.image_right)
    ImageView imageTopRight;
    @BindView(R.id.top_view)
    TabTitleView topView;
    @BindView(R.id.image_left)
    ImageView imageViewLeft;
    private LiveTabLayout mTabLayout;
    private ViewPager mViewPager;
    private LiveAdapter mLiveAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so fragmentList, the adapter and the
        // flags keep their values.
        setRetainInstance(true);
    }


    @Override
    protected void initWidget(View root) {
        mTabLayout = root.findViewById(R.id.live_tablayout);
        mViewPager = root.findViewById(R.id.live_viewpager);

        topView.setImgViewS(imageViewLeft, imageTopRight);
        // Padding the top by the status bar height keeps the title bar below it.
        topView.setPadding(0, UiUtil.getStatusBarHeight(getContext()), 0, 0);
        topView.setTabAlpha(248);

        searchParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a page through a fixed attribute code, then runs the page transition
                // animation.
                JumpUtil.jumpByAttr(getActivity(), 1008810);
                PageUtil.doPageAnimStartActivity(getActivity());
            }
        });
        searchText.setText(R.string.search_live);
        imageTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same jump mechanism as the search bar, with a different attribute code.
                JumpUtil.jumpByAttr(getActivity(), 100883);
                PageUtil.doPageAnimStartActivity(getActivity());
            }
        });

        imageSaoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23, where permissions are granted at run time, the scanner is reached
                // through PermissionActivity; on older versions it opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionActivity.showActivity(mContext);
                } else {
                    CodeScanActivity.showActivity(mContext);
                }
            }
        });
    }

    /*获取当前直播标签*/
    public void getDataFromNet() {

        // The request runs on an IO thread and its callbacks on the main thread, since both
        // callbacks touch views through handleData.
        NetWorkUtil.checkNet(getContext());
        ApiManager.retrofit.create(ApiLive.class)
                .getTvTagList(TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<LiveTagModel>(true, "LIVE_TAG_LIST", LiveTagModel.class) {
                    @Override
                    public void onResponse(LiveTagModel liveTagModel) {
                        // handleData runs whatever the code, so a response whose data is null or
                        // empty leaves the tabs as they are; only a response with code 0 is
                        // written to the cache.
                        needReresh = false;
                        handleData(liveTagModel.data);
                        if (liveTagModel.code == 0) {
                            InfoUtils.putString(cacheKey, ModelUtil.getjson(liveTagModel));
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable t, CommonModel commonModel) {
                        // Falls back to the last cached response; an empty cache leaves the view
                        // unchanged, and any failure while reading the cache is ignored.
                        needReresh = true;
                        try {
                            String jsonstr = InfoUtils.getString(cacheKey);
                            if (!TextUtils.isEmpty(jsonstr)) {
                                LiveTagModel tagcacheModel = ModelUtil.getModel(jsonstr, LiveTagModel.class);
                                handleData(tagcacheModel.data);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Builds the tab titles and one fragment per tag, installs a new adapter, links tab taps and
     * page swipes to each other and selects the remembered position.
     */
    private void handleData(List<LiveTagModel.DataBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Only the count is compared: if the pager already has an adapter and the new list has as
        // many tags, nothing is rebuilt, so a cached list followed by a live list of the same size
        // keeps the first set of pages.
        if (fragmentList != null && fragmentList.size() == data.size() && mViewPager.getAdapter() != null) {
            return;
        }
        List<String> tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();


        for (LiveTagModel.DataBean d : data) {
            tabList.add(d.name);

            Fragment fragment = null;
            // Tags without data_source become channel pages, split by name; tags with one become
            // match lists, where 'nba' gets NBAListFragment and every other source, including
            // 'premier_league', gets MatchListFragment.
            if (TextUtils.isEmpty(d.data_source)) {
                if (d.name.equals("广播")) {
                    fragment = GuangboPageFragment.newInstance(d.name, d.id);
                } else {
                    fragment = TvPageFragment.newInstance(d.name, d.id);
                }

            } else {
                if ("premier_league".equals(d.data_source)) {
                    fragment = MatchListFragment.newInstance();
                } else  if ("nba".equals(d.data_source)) {
                    fragment = NBAListFragment.newInstance();
                } else {
                    fragment = MatchListFragment.newInstance();
                }
            }
            fragmentList.add(fragment);

        }

        mTabLayout.setData(tabList);
        mLiveAdapter = new LiveAdapter(getChildFragmentManager(), fragmentList);
        // Up to four pages on each side of the current one stay created, so switching between
        // nearby tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mLiveAdapter);
        mTabLayout.setTabInterface(new LiveTabLayout.TabInterface() {
            @Override
            public void setCurrentItem(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe or tap records the index in the shared static field, so later visits
                // and other instances reopen this tab.
                currEentPostion = position;
                mTabLayout.onPageSlelct(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A stored index above zero is reopened, and ViewPager clamps it if the new list is
        // shorter. The tab layout is told directly so its highlight matches the pager without
        // relying on the listener.
        if (currEentPostion <= 0) {
            mViewPager.setCurrentItem(0);
            mTabLayout.onPageSlelct(0);
        } else {
            mViewPager.setCurrentItem(currEentPostion);
            mTabLayout.onPageSlelct(currEentPostion);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_tab;
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Serves the fixed fragment list built in handleData; getItemId gives each fragment instance
     * its own id.
     */
    public class LiveAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public LiveAdapter(FragmentManager fm, @NonNull List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags and looks up its fragments by this id, so a rebuilt list
            // of new instances does not reuse the old fragments at the same positions.
            return System.identityHashCode(fragmentList.get(position));
        }

        public List<Fragment> getFragmentList() {
            return fragmentList;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * With no tabs yet this fetches them; otherwise it forwards the refresh to the current child
     * page if that page is a BaseFragment.
     */
    @Override
    public void onFragemtRefrsh() {
        if (mViewPager == null) return;
        try {

            int position = mViewPager.getCurrentItem();
            if (position < 0) {
                position = 0;
            }
            if (mLiveAdapter == null || mLiveAdapter.getCount() == 0) {
                getDataFromNet();
                return;
            }
            List<Fragment> mFragments = mLiveAdapter.getFragmentList();
            if (ListUtil.isEmpty(mFragments)) return;

            Fragment fragment = mFragments.get(position);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onFragemtRefrsh();
            }
        } catch (Exception e) {
            // Any failure, such as a position outside the list, resets the shared index to the
            // first tab and fetches the tags again.
            currEentPostion = 0;
            getDataFromNet();
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Fetches when a refresh is pending or the pager has no adapter; otherwise it reselects
        // the shared index, which another instance or changeViewByPostion may have changed.
        if (needReresh || (mViewPager != null && mViewPager.getAdapter() == null)) {
            getDataFromNet();
        } else {
            if (currEentPostion > 0 && mViewPager != null) {
                mViewPager.setCurrentItem(currEentPostion);
            }
        }
    }


    /**
     * 保存当前选中的标签位置，恢复视图状态时使用
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the shared static index, not the pager's own current item.
        outState.putInt("postion00", currEentPostion);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null || mViewPager == null) return;
        // getInt returns 0 when the key is missing; a saved -1 is skipped.
        int position = savedInstanceState.getInt("postion00");
        if (position < 0) return;
        mViewPager.setCurrentItem(position);
    }

    /**
     * Selects the first tab whose label equals name; with no match it goes to the first tab.
     */
    public void changeViewByTabName(String name) {
        if (mTabLayout == null) return;
        List<String> mLables = mTabLayout.mDatas;
        if (ListUtil.isEmpty(mLables)) return;
        if (TextUtils.isEmpty(name)) return;
        int pos = 0;
        for (int i = 0; i < mLables.size(); i++) {
            String label = mLables.get(i);
            if (label.equals(name)) {
                pos = i;
                break;
            }
        }
        mViewPager.setCurrentItem(pos);
    }
    /**
     * Records the index before the view checks, so a call made before the tabs exist takes effect
     * when handleData or onVisible runs; an index past the end selects the last tab.
     */
    public void changeViewByPostion(int postion) {
        currEentPostion = postion;
        if (mTabLayout == null) return;
        List<String> mLables = mTabLayout.mDatas;
        if (ListUtil.isEmpty(mLables)) return;
        int pos = postion;
        if (mLables.size() <= postion) {
            pos = mLables.size() -1;
        }
        mViewPager.setCurrentItem(pos);
    }
}
