/*
 * Shows content items in a two-column grid, filtered by tag tabs and paged by pull-to-refresh and
 * load-more. On first show it builds the grid and then either fetches tags and the first content
 * page from the server or, offline, restores both from the local cache. loadTagsAndContent hands
 * off to loadContentList, which every tab change, refresh and load-more also uses. Tag and content
 * responses are cached under separate keys, tagList must stay aligned with tab positions, and
 * contentList must follow the adapter's item order. An event handler updates the title id of the
 * item last opened.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.EventBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.model.eduBean.Contentdata;
import com.lanvezo.app.model.eduBean.EduSzjyTagList;
import com.lanvezo.app.model.eduBean.EduSzjyVo;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduSzjyFragment extends LazyFragment {

    @BindView(R.id.tab)
    public TabLayout tab;

    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Created in initRecyclerView, and loadCachedData and loadContentList both use it, so the grid
     * must be set up before either runs, as onFirstShow does.
     */
    public BaseQuickAdapter adapter;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Cast without a check, so the host must be a BaseActivity. It is used for dialogs, image
     * loading, tracking and launching the player.
     */
    public BaseActivity activity;

    /**
     * Tab position i maps to tagList.get(i). Index 0 is the local entry with id 0 whenever the
     * server sent any tags.
     */
    public List<EduSzjyTagList> tagList = new ArrayList<>();
    /**
     * Must hold the adapter's items in the same order, because row padding and clicks index it by
     * adapter position.
     */
    public List<Contentdata> contentList = new ArrayList<>();
    /**
     * Zero-based page of the current tag. It is reset to 0 on a tab change or refresh, raised by
     * load-more and lowered again when a request fails.
     */
    public int page = 0;
    /**
     * Stays null on the offline path, which loadContentList treats like the all tag, since an
     * empty tagId adds no filter.
     */
    public String tagId;
    /**
     * Id of the item opened last; onTitleEvent matches against it.
     */
    public int selectedContentId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_szjy;
    }

    @Override
    public void initView() {
        // Only the host activity is kept here; views and data are set up later, in onFirstShow.
        activity = (BaseActivity) getActivity();

    }

    /**
     * Offline fallback. It rebuilds the tabs from the cached tag response and the grid from the
     * cached content response, each on its own, so one can appear while the other is missing.
     */
    private void loadCachedData() {
        DbBean dbBean = DaoManager.select("EduSzjyFragment");
        if (dbBean != null) {
            try {
                EduSzjyVo tagData = EduSzjyVo.parse(dbBean.getJson());
                tagList.clear();
                tab.removeAllTabs();
                EduSzjyTagList m = new EduSzjyTagList();
                m.id = 0;
                m.tagName = "全部";
                // The all entry is added only when at least one tag came back; otherwise tagList
                // and the tab strip stay empty.
                if (tagData.dt.tagList.size() > 0) {
                    tagList.add(m);
                    tagList.addAll(tagData.dt.tagList);
                    for (int i = 0; i < tagList.size(); i++) {
                        Log.e("tagName", tagList.get(i).tagName + "---" + tagList.get(i).id);
                        tab.addTab(tab.newTab().setText(tagList.get(i).tagName));
                    }
                }
                // The tab is selected before the listener is attached, so this selection starts no
                // network load; the grid is filled from the cache below.
                tab.getTabAt(0).select();

                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tabs) {
                        EventTracker.trackPageView(activity, tagList.get(tabs.getPosition()).tagName);
                        // Example: tags A (id 7) and B (id 9) give the tabs 全部, A, B. Choosing B
                        // sets tagId to "9", and choosing 全部 sets "0".
                        tagId = tagList.get(tabs.getPosition()).id + "";
                        page = 0;
                        loadContentList(tagId);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No cached tag response: the empty view is shown with state 2, unlike the state 1
            // used when the tag request fails.
            ll_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 2);
        }


        DbBean dbItem = DaoManager.select("SzjyitemFragment");
        if (dbItem != null) {
            try {
                EduSzjyVo item = EduSzjyVo.parse(dbItem.getJson());
                contentList.clear();
                contentList.addAll(item.dt.contentList);
                // Shows the content page cached last. loadContentList overwrites that cache on
                // every success, whatever the tag or page.
                adapter.setList(contentList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showSmallToast("无法连接到网络");
        }

    }

    /**
     * Requests one page of up to 16 items for the given tag and either replaces the grid (page 0)
     * or appends to it. The shared page field decides which, so callers set page before calling.
     */
    private void loadContentList(String tagId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gradeCode", BesApplication.getInstance().getGradeCode());
        params.put("page", page);
        params.put("limit", "16");
        // "0" is the id of the "all" tag, which sends no tag filter
        if (!TextUtils.isEmpty(tagId) && !tagId.equals("0"))
            params.put("tagId", tagId);
        // The callbacks read page when the response arrives, not when the request was sent, so a
        // page change in between changes how the result is merged.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/pc/getQualityEducationListByGradeCode", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // The response is cached before the view check, so it is stored even when the
                // fragment's views are already gone.
                DaoManager.insert(json, "SzjyitemFragment");
                // refreshLayout is null once the views are unbound; the response is then not
                // shown.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    EduSzjyVo bean = EduSzjyVo.parse(json);
                    // A first page clears both the adapter data and contentList, so the grid
                    // starts over instead of appending to the previous tag's items.
                    if (page == 0) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        contentList.clear();
                    }
                    try {
                        List<Contentdata> add = new ArrayList<>();
                        add.addAll(bean.dt.contentList);
                        contentList.addAll(bean.dt.contentList);
                        if (page == 0) {
                            adapter.setList(contentList);
                        } else {
                            // Later pages append the new items to the adapter's own list.
                            adapter.addData(add);
                        }
                        // Load-more stays enabled after any non-empty page, whether it holds 16
                        // items or 5. Only an empty page ends with finishLoadMore(false).
                        if (add.size() >= 16) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            if (add.size() > 0) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                try {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    // Undoes the load-more increment, so the next attempt asks for the same page.
                    // For example, a failed page 2 drops back to 1, and the next load-more asks
                    // for 2 again.
                    if (page > 0) {
                        page--;
                    }
                    ToastUtil.showSmallToast(error);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Fetches the tag list from the content endpoint with page 0 and limit 15. It rebuilds the tab
     * strip with a leading all entry, caches the response, and then loads the first content page
     * for that entry.
     */
    private void loadTagsAndContent() {
        // Both callbacks dismiss the dialog opened here.
        activity.showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("gradeCode", BesApplication.getInstance().getGradeCode());
        params.put("page", "0");
        params.put("limit", "15");
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/pc/getQualityEducationListByGradeCode", params, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                activity.dismissDialogs();
                // ll_no is null once the views are unbound, and the response is then dropped
                // before any view is touched.
                if (ll_no == null) {
                    return;
                }
                ll_no.setVisibility(View.GONE);
                EduSzjyVo tagData = EduSzjyVo.parse(json);
                tagList.clear();
                // Old listeners are removed before the tabs are rebuilt. This keeps a repeated
                // call from stacking listeners and keeps the tab changes below from starting
                // loads. The new listener is attached only after the first load has started.
                tab.clearOnTabSelectedListeners();
                tab.removeAllTabs();

                try {
                    // Stored under the key that loadCachedData reads for the tab strip.
                    DaoManager.insert(json, "EduSzjyFragment");
                    EduSzjyTagList mList = new EduSzjyTagList();
                    mList.id = 0;
                    mList.tagName = "全部";
                    mList.isselect = true;
                    if (tagData.dt.tagList.size() > 0) {
                        tagList.add(mList);
                        tagList.addAll(tagData.dt.tagList);
                        for (int i = 0; i < tagList.size(); i++) {
                            Log.e("tagName", tagList.get(i).tagName + "---" + tagList.get(i).id);
                            tab.addTab(tab.newTab().setText(tagList.get(i).tagName));
                        }
                    }
                    if (tab.getTabCount() > 0) {
                        tab.getTabAt(0).select();
                    }
                    // Index 0 is the local "全部" entry, so the first content load sends no tag
                    // filter. Without tags, "0" likewise sends no tag filter.
                    tagId = tagList.isEmpty() ? "0" : tagList.get(0).id + "";
                    loadContentList(tagId);
                    tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tabs) {
                            EventTracker.trackPageView(activity, tagList.get(tabs.getPosition()).tagName);
                            tagId = tagList.get(tabs.getPosition()).id + "";
                            page = 0;
                            loadContentList(tagId);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                try {
                    activity.dismissDialogs();
                    ToastUtil.showSmallToast(error);
                    // The empty view also serves for retry: onFirstShow makes iv_no call this
                    // method again when online.
                    if (ll_no != null) {
                        ll_no.setVisibility(View.VISIBLE);
                        EmptyStateHelper.applyRelatedContentState(iv_no, tv_no, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Skipped when re is not bound, which leaves adapter null.
     */
    private void initRecyclerView() {
        if (re != null) {
            re.setLayoutManager(new GridLayoutManager(activity, 2));
            adapter = new BaseQuickAdapter<Contentdata, BaseViewHolder>(R.layout.edu_szjy_recontentitem) {
                @Override
                public void convert(BaseViewHolder helper, Contentdata item) {
                    LinearLayout lin=(LinearLayout)helper.itemView.findViewById(R.id.lin);
                    // Extra bottom space under the last item
                    if(helper.getAdapterPosition()==contentList.size()-1){
                        lin.setPadding(0,0,0, SizeUtils.dp2px(10.0F));
                    } else {
                        // The reset is needed because a recycled row may still carry the last
                        // item's padding.
                        lin.setPadding(0,0,0,0);
                    }
                    TextView textView = helper.itemView.findViewById(R.id.name);
                    textView.setText(item.name);
                    ImageView imageView = helper.itemView.findViewById(R.id.image);
                    ImageLoader.loadTransversalImage(activity, imageView, item.bgCover);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items with titleId 0 only show a toast. Others open the full-screen
                            // player with the item's title and subject ids.
                            if (item.titleId != 0) {
                                // Records which item was opened, so onTitleEvent can store a new
                                // title id on it.
                                selectedContentId = contentList.get(helper.getAdapterPosition()).id;
                                CastManager.getInstance().setLastTitle("素质教育");
                                EduFullScreenActivity.launchEdu(activity, contentList.get(helper.getAdapterPosition()).titleId + "", contentList.get(helper.getAdapterPosition()).subjectId + "", "2","");
                            } else {
                                ToastUtil.showSmallToast("视频走丢了");
                            }


                        }
                    });

                }
            };
            re.setAdapter(adapter);
        }
    }

    /**
     * Runs on first display. The grid is built first because both load paths use the adapter, and
     * the connection state then picks the server path or the cache path.
     */
    @Override
    public void onFirstShow() {
        initRecyclerView();
        if (NetworkUtils.isConnected()) {
            loadTagsAndContent();
        } else {
            loadCachedData();

        }
        // Stretches the empty view to fill its parent and gives it a white background.
        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Tapping the empty-state image retries the full tag and content load when online.
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    loadTagsAndContent();
                } else {
                    ToastUtil.showSmallToast("无法连接到网络");
                }

            }
        });
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A refresh always restarts from the first page of the current tag.
                    page = 0;
                    if (NetworkUtils.isConnected()) {
                        loadContentList(tagId);
                    } else {
                        refreshLayout.finishRefresh();
                        ToastUtil.showSmallToast("无法连接到网络");
                    }

                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (NetworkUtils.isConnected()) {
                        // Incremented before the request; onFail in loadContentList rolls it back.
                        page++;
                        loadContentList(tagId);
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtil.showSmallToast("无法连接到网络");
                    }

                }
            });
        }
    }

    /**
     * Sets the current title and records a page view on every call. The first call only marks
     * hasResumed. Later calls reload tags and content once AppConfig.needRefreshSzjy has been set.
     */
    @Override
    public void onNetworkAvailable() {
        CastManager.getInstance().setCurrentTitle("空课素质教育");
        EventTracker.trackPageView(activity, "空课素质教育");
        // Reload only when shown again and a refresh was requested elsewhere
        if (hasResumed && AppConfig.needRefreshSzjy) {
            page = 0;
            loadTagsAndContent();

            // Cleared right after the reload starts, so later calls do not reload again until the
            // flag is set anew.
            AppConfig.needRefreshSzjy = false;
        }
        hasResumed = true;
    }

    // Stores the new title id on the item that was opened last
    @Subscribe
    public void onTitleEvent(EventBean event) {
        // Handles only type 1 events. The loop stops at the first item whose id matches
        // selectedContentId, and a non-numeric title id makes Integer.parseInt throw.
        if (1 == event.getType() && contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).id == selectedContentId) {
                    contentList.get(i).titleId = Integer.parseInt(event.getTitle_id());
                    break;
                }
            }
        }
    }


    /**
     * False until onNetworkAvailable has run once, so its first call never triggers a reload.
     */
    public boolean hasResumed = false;
}
