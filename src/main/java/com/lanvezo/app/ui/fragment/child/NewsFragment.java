/*
 * Shows a vertical list of news items, filled either from a network request or from a JSON copy
 * that DaoManager stores under this fragment's class name. initView builds the RecyclerView and
 * adapter first, then either requests the list or reads the cache. A failed request also falls
 * back to the cache, and a successful one stores the raw response for later. Both load paths share
 * newsList, which the adapter was built with, and they clear and refill it in place. Selecting an
 * item records the channel and title on CastManager, logs a click event and opens
 * NewsDetailsActivity.
 */
package com.lanvezo.app.ui.fragment.child;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.adultadapter.NewsAdapter;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.NewsBean;
import com.lanvezo.app.model.bean.DbBean;
import com.lanvezo.app.ui.NewsDetailsActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsFragment extends LazyFragment {

    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * The adapter is constructed with this same list, so both loaders clear and refill it in place
     * instead of replacing it.
     */
    public List<NewsBean> newsList = new ArrayList<>();
    public NewsAdapter adapter;
    public static boolean firstLoad5 = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void initView() {
        // This must run before either loader, because both call adapter.setNewsList and adapter
        // stays null until initRecyclerView assigns it.
        initRecyclerView();
        // When isConnected() returns true, data comes from the network; otherwise only the cached
        // copy is used.
        if (NetworkUtils.isConnected()) {
            loadFromNetwork();
        } else {
            loadFromCache();
        }
    }

    @Override
    public void onNetworkAvailable() {
        EventTracker.trackPageView(getContext(), "电视-新闻");
        PlayerManager.getInstance().setTrial(false);
        // The current list is pushed again only when the adapter exists and holds items; an empty
        // list is never sent.
        if (adapter != null && CollectionUtils.isNotEmpty(newsList)) {
            adapter.setNewsList(newsList);
        }
    }

    @Override
    public void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        PlayerManager.getInstance().setTrial(false);
    }

    private void loadFromNetwork() {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/news/listAll", new HashMap(), new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // A failed request falls back to whatever JSON the cache holds; if nothing is
                // stored, the list keeps its current contents.
                loadFromCache();
            }

            @Override
            public void onSuccess(String json) {
                try {
                    Entity<List<NewsBean>> entity = NewsBean.parse(json);
                    // The list is cleared before the emptiness check, so a response with no items
                    // empties newsList without calling setNewsList.
                    newsList.clear();
                    if (entity != null && !CollectionUtils.isEmpty(entity.dt)) {
                        newsList.addAll(entity.dt);
                        adapter.setNewsList(newsList);
                    }
                    // The raw response is stored even when it had no items, so a later offline
                    // start shows that same empty result. The key matches the select in
                    // loadFromCache.
                    DaoManager.insert(json, NewsFragment.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFromCache() {
        // A null result means nothing was ever stored, and the list is left unchanged.
        DbBean db = DaoManager.select(NewsFragment.class.getName());
        if (db != null) {
            try {
                Entity<List<NewsBean>> entity = NewsBean.parse(db.getJson());
                newsList.clear();
                if (entity != null && !CollectionUtils.isEmpty(entity.dt)) {
                    newsList.addAll(entity.dt);
                    adapter.setNewsList(newsList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(lm);
        adapter = new NewsAdapter(newsList, getContext());
        adapter.setOnSelectListener(new NewsAdapter.NewsItemSelectListener() {
            @Override
            public void onNewsSelected(String videoId, String title, String menu, boolean isBanner) {
                try {
                    CastManager.getInstance().setChannelName("新闻");
                    // Banner items record a fixed title instead of the menu name, and the same
                    // flag picks the tracking label below. For example, a non-banner item with
                    // menu "Sports" records "Sports" and the label "节目-Sports".
                    CastManager.getInstance().setLastTitle(isBanner ? "新闻_banner" : menu);
                    EventTracker.trackBtnClick(getContext(), "电视-新闻", title, NewsFragment.class.getName(), isBanner ? "banner" : "节目-" + menu);
                    NewsDetailsActivity.launch(getContext(), videoId, title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rv.setAdapter(adapter);
    }
}
