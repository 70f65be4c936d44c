/*
 * Shows a tabbed page in which each tag gets its own EduSzjyNewFragment, created from the tag's id
 * and placed in a pager linked to a TabLayout and an ImgIndicatorTab. onCreate binds the views and
 * calls initView. When the device is online, initView requests the tag list; otherwise it rebuilds
 * the tabs from the JSON cached under the key EduSzjyFragment. A successful request refills
 * tagList and fragments, calls setupViewPager and stores the raw response in that cache. Failures
 * show an empty-state panel whose image retries the request and whose back image closes the page.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.eduBean.EduSzjyTagList;
import com.lanvezo.app.model.eduBean.EduSzjyVo;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.edu.adapter.EduSzjyPagerAdapter;
import com.lanvezo.app.ui.fragment.edufragment.EduSzjyNewFragment;
import com.lanvezo.app.view.ImgIndicatorTab;
import com.lanvezo.app.view.NoScrollViewPager;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduSzjyActivity extends BaseActivity {


    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.tab)
    public TabLayout tab;
    @BindView(R.id.vp)
    public NoScrollViewPager vp;
    @BindView(R.id.nametext)
    public TextView nametext;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_back_no)
    public ImageView ivBackNo;
    @BindView(R.id.imvTab)
    public ImgIndicatorTab imvTab;
    /**
     * Tags in the order their fragments are created. The cache path's tab listener reads a tag's
     * id from here by tab position.
     */
    public List<EduSzjyTagList> tagList = new ArrayList<>();
    /**
     * One fragment per tag, appended in tagList order. Both load paths add to this list.
     */
    public List<EduSzjyNewFragment> fragments;
    /**
     * Set through setCurrentFragment while the request path builds fragments; after the loop it
     * holds the last tag's fragment.
     */
    public EduSzjyNewFragment currentFragment;
    public EduSzjyPagerAdapter pagerAdapter;
    /**
     * The selected tag's id as text, written by the tab listener installed on the cache path.
     */
    public String tagId;
    public BaseQuickAdapter adapter;


    /**
     * Public static entry to the private requestData; the empty-state retry click uses it.
     */
    public static void refreshData(EduSzjyActivity eduSzjyActivity) {
        eduSzjyActivity.requestData();
    }

    /**
     * Returns the live field rather than a copy, so callers see later refills.
     */
    public static List getTagList(EduSzjyActivity eduSzjyActivity) {
        return eduSzjyActivity.tagList;
    }

    public static EduSzjyNewFragment getCurrentFragment(EduSzjyActivity eduSzjyActivity) {
        return eduSzjyActivity.currentFragment;
    }

    /**
     * Stores the fragment and returns it, so the caller can use the assignment inline.
     */
    public static EduSzjyNewFragment setCurrentFragment(EduSzjyActivity eduSzjyActivity, EduSzjyNewFragment eduSzjyNewFragment) {
        eduSzjyActivity.currentFragment = eduSzjyNewFragment;
        return eduSzjyNewFragment;
    }

    public static List getFragments(EduSzjyActivity eduSzjyActivity) {
        return eduSzjyActivity.fragments;
    }

    public static String setTagId(EduSzjyActivity eduSzjyActivity, String str) {
        eduSzjyActivity.tagId = str;
        return str;
    }

    /**
     * Offline path: rebuilds tags and fragments from the JSON last stored by a successful request.
     * It shows the empty state with type 2 when nothing is cached or the cached tag list is empty.
     * Exceptions are caught and printed.
     */
    private void loadCachedData(){
        DbBean select = DaoManager.select("EduSzjyFragment");
        if (select != null) {
            try {
                // 构造 EduSzjyVo 对象
                EduSzjyVo eduSzjyVo = EduSzjyVo.parse(select.getJson());

                // 之后是从缓存为全部的tab赋值的代码
                tagList.clear();
                // Existing tabs are cleared and then re-added one per tag. setupViewPager later
                // links the tab layout to the pager.
                tab.removeAllTabs();
                EduSzjyTagList eduSzjyTagList = new EduSzjyTagList();
                eduSzjyTagList.id = 0;
                eduSzjyTagList.tagName = "全部";
                // For example, a cached list with tags of ids 5 and 9 yields two tabs and
                // fragments created with "5" and "9", and the first tag is marked selected.
                if (eduSzjyVo.dt.tagList.size() > 0) {
                    tagList.addAll(eduSzjyVo.dt.tagList);
                    for (int i = 0; i < tagList.size(); i++) {
                        Log.e("tagName", tagList.get(i).tagName+"---"+tagList.get(i).id);
                        tab.addTab(tab.newTab().setText(tagList.get(i).tagName));
                        fragments.add(EduSzjyNewFragment.newInstance("" + tagList.get(i).id));
                    }
                    tagList.get(0).isselect = true;
                    setupViewPager();
                    // Selects the first tab once the pager is attached.
                    tab.getTabAt(0).select();
                } else {
                    showEmptyState(2);
                }
                // Registered even when the cached list was empty. On selection it copies the id of
                // the tag at the tab's position into tagId; for example, position 1 with tags 5
                // and 9 gives "9".
                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    public void onTabSelected(final TabLayout.Tab tab) {
                        tagId = tagList.get(tab.getPosition()).id + "";
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showEmptyState(2);
        }
        // When this second cache entry is missing, the no-network toast is shown.
        DbBean select2 = DaoManager.select("SzjyitemFragment");
        if (select2 != null) {
            try {
                // 构造 EduSzjyVo 对象
                EduSzjyVo.parse(select2.getJson());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * Shows the full-size empty panel and its back image. EmptyStateHelper picks the content by
     * type: 1 is passed after a failed or unreadable request, and 2 when offline data is absent.
     */
    private void showEmptyState(int type) {
        ivBackNo.setVisibility(View.VISIBLE);
        ll_no.setVisibility(View.VISIBLE);
        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, type);
    }
    /**
     * Requests page 0 with a limit of 16 for the application's grade code. Both callbacks dismiss
     * the dialog opened by showAdDialog.
     */
    private void requestData() {
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("gradeCode", BesApplication.getInstance().getGradeCode());
        map.put("page", "0");
        map.put("limit", "16");
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/pc/getQualityEducationListByGradeCode", map, new ApiCallback() {
            @Override
            public void onFail(String s) {
                EduSzjyActivity.this.dismissDialogs();
                ToastUtil.showSmallToast(s);
                if (ll_no != null) {
                    showEmptyState(1);
                }
            }

            @Override
            public void onSuccess(String s) {
                Log.e("MyTag", "json:" + s);
                // Hides the empty panel in case an earlier failure or offline load showed it.
                ll_no.setVisibility(View.GONE);
                EduSzjyActivity.this.dismissDialogs();
                EduSzjyVo eduSzjyVo = EduSzjyVo.parse(s);
                tagList.clear();
                tab.removeAllTabs();
                try {
                    EduSzjyTagList allTag = new EduSzjyTagList();
                    allTag.id = 0;
                    allTag.tagName = "全部";
                    allTag.isselect = true;
                    // With an empty tag list, no fragments are added, but setupViewPager still
                    // runs and the response is still cached.
                    if (eduSzjyVo.dt.tagList.size() > 0) {
                        tagList.addAll(eduSzjyVo.dt.tagList);
                        for (int i = 0; i < tagList.size(); i++) {
                            // Each new fragment passes through currentFragment before it is
                            // appended.
                            setCurrentFragment(EduSzjyActivity.this, EduSzjyNewFragment.newInstance("" + tagList.get(i).id));
                            fragments.add(currentFragment);
                        }
                        tagList.get(0).isselect = true;
                    }
                    EduSzjyActivity.this.setupViewPager();
                    // The raw JSON is cached only after setupViewPager returns without throwing,
                    // so loadCachedData later reads a response that got this far.
                    DaoManager.insert(s, "EduSzjyFragment");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception inside this block shows the empty state with type 1 and skips
                    // caching.
                    showEmptyState(1);
                }
            }
        });
    }
    /**
     * Returns without starting anything when AppUtils.passesClickInterval returns false. The
     * context is cast to Activity for the transition, so any other Context throws
     * ClassCastException.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, EduSzjyActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public void initView() {
        // Must exist before either load path runs, since both append fragments to it.
        fragments = new ArrayList<>();

        // The network check picks the data source once at startup. Later retries go through the
        // iv_no click.
        if (NetworkUtils.isConnected()) {
            requestData();
        } else {
            loadCachedData();
        }

        // The empty panel gets a white background and FrameLayout match-parent params, so it fills
        // its parent.
        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        iv_no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Retries only when online; otherwise it keeps the panel and shows the no-network
                // toast.
                if (NetworkUtils.isConnected()) {
                    EduSzjyActivity.refreshData(EduSzjyActivity.this);
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        ivBackNo.setOnClickListener(view -> finish());

    }

    /**
     * Builds a new adapter over the current fragments and tags, then links the pager, the tab
     * layout and the indicator to it.
     */
    public void setupViewPager() {
        pagerAdapter = new EduSzjyPagerAdapter(getSupportFragmentManager(), fragments, tagList);
        // The limit equals the page count, so every created fragment stays alive. With 6 tags the
        // limit is 6, more than the 5 neighbours any page can have. With 0 fragments, ViewPager
        // falls back to its minimum of 1.
        vp.setOffscreenPageLimit(fragments.size());//预加载
        vp.setAdapter(pagerAdapter);
        // setupWithViewPager repopulates the tabs from the adapter, replacing any tabs added by
        // hand earlier.
        tab.setupWithViewPager(vp);
        imvTab.setViewPager(vp);
        vp.setCurrentItem(0);
        // The selected tab shows a custom TextView with the tab's text, and a tab that loses
        // selection goes back to its default view.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // Inflates a fresh tab_szjy_item_text layout on every selection and takes its tv
                // view as the custom view.
                TextView textView = (TextView) LayoutInflater.from(EduSzjyActivity.this).inflate(R.layout.tab_szjy_item_text, null).findViewById(R.id.tv);
                textView.setText(tab.getText());
                tab.setCustomView(textView);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i2) {
            }

            public void onPageSelected(int index) {


            }

            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_szjy);
        // Views must be bound before initView, which reads ll_no, iv_no, ivBackNo and the tab
        // views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a page view each time the activity starts, not only on first creation.
        EventTracker.trackPageView(this, "素质教育列表页");
    }

    /**
     * Only back is bound; a click on it finishes the page.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }


}
