/*
 * Shows one category of quality-education items as a two-column grid with pull-to-refresh and
 * paged load-more. On first display it reads the category id from its arguments and builds the
 * grid. It then either posts a page request or, when offline, fills the grid from the last cached
 * response. contentList and the adapter data are kept in step. Positions in contentList drive item
 * clicks and the event that updates a played item's title id.
 */
package com.lanvezo.app.ui.fragment.edu.szjyfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.lanvezo.app.model.eduBean.EduSzjyVo;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.ToastUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 素质教育子页
 */
public class SzjyitemFragment extends LazyFragment {

    /**
     * Both views are filled by SzjyitemFragment_ViewBinding and set back to null on unbind, which
     * is why later code checks them for null before use.
     */
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    public MainActivity mainActivity;
    /**
     * Tag id from the arguments; "0" or an empty value means no tagId filter is sent.
     */
    public String categoryId;
    /**
     * Items shown so far, across all loaded pages and in adapter order; click handling and event
     * updates index into it.
     */
    public List<Contentdata> contentList = new ArrayList<>();
    public BaseQuickAdapter adapter;
    /**
     * Zero-based page index sent with each request; load-more increments it before requesting, and
     * a failed request steps it back.
     */
    public int page = 0;
    public int pageSize = 0;
    /**
     * Id of the item clicked last, so a later event of type 1 knows which item's titleId to
     * replace.
     */
    public int selectedId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_szjyitem;
    }

    @Override
    public void initView() {
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onFirstShow() {
        //初始化数据
        initRecyclerView();
        // The grid is built first because both the request path and the cache path write into the
        // adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("id");
            if (NetworkUtils.isConnected()) {
                requestList();
            } else {
                loadFromCache();
            }
        }
        initRefreshListeners();
    }

    @Subscribe
    public void onEventMessage(EventBean evb) {
        // Only the first item whose id matches selectedId is updated; nothing happens when the
        // list is empty.
        if (1 == evb.getType() && contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).id == selectedId) {
                    contentList.get(i).titleId = Integer.parseInt(evb.getTitle_id());
                    break;
                }
            }
        }
    }

    private void initRefreshListeners() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh always restarts from page 0, so the success handler replaces the
                    // list instead of appending to it.
                    page = 0;
                    if (NetworkUtils.isConnected()) {
                        requestList();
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
                        // The page is advanced only when a request will actually be sent; offline,
                        // the spinner is just closed.
                        page++;
                        requestList();
                    } else {
                        refreshLayout.finishLoadMore();
                        ToastUtil.showSmallToast("无法连接到网络");
                    }
                }
            });
        }
    }

    /**
     * The string stored under "id" becomes categoryId when the fragment is first shown.
     */
    public static SzjyitemFragment newInstance(String title) {
        SzjyitemFragment fragment = new SzjyitemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {
        if (re != null) {
            // Only the last position gets 10 dp of bottom padding in convert. Every other position
            // resets it to zero, because recycled holders keep the padding they had before.
            re.setLayoutManager(new GridLayoutManager(mainActivity, 2));
            adapter = new BaseQuickAdapter<Contentdata, BaseViewHolder>(R.layout.edu_szjy_recontentitem) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, Contentdata item) {
                    LinearLayout linearLayout = holder.itemView.findViewById(R.id.lin);
                    if (holder.getAdapterPosition() == contentList.size() - 1) {
                        linearLayout.setPadding(0, 0, 0, SizeUtils.dp2px(10.0F));
                    } else {
                        linearLayout.setPadding(0, 0, 0, 0);
                    }
                    TextView textView = holder.itemView.findViewById(R.id.name);
                    textView.setText(item.name);
                    ImageView imageView = holder.itemView.findViewById(R.id.image);
                    ImageLoader.loadWithAdultError(mainActivity, imageView, item.bgCover);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An item with titleId 0 only shows a toast. Otherwise its id is
                            // remembered for the title-id event, and the player opens with its
                            // titleId and subjectId. The position is read at click time, so it
                            // follows the holder's current place in contentList.
                            if (item.titleId != 0) {
                                selectedId = contentList.get(holder.getAdapterPosition()).id;
                                EduFullScreenActivity.launchEdu(mainActivity, contentList.get(holder.getAdapterPosition()).titleId + "", contentList.get(holder.getAdapterPosition()).subjectId + "", "2", "");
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


    private void requestList() {
        Map<String, Object> params = new HashMap<>();
        params.put("gradeCode", BesApplication.getInstance().getGradeCode());
        params.put("page", page);
        // Sixteen items per page; onSuccess compares the returned count with this number.
        params.put("limit", "16");
        if (!categoryId.equals("0") && !TextUtils.isEmpty(categoryId)) {
            params.put("tagId", categoryId);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/pc/getQualityEducationListByGradeCode", params, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, if page 2 fails, page goes back to 1, and the next load-more asks for 2
                // again.
                if (page > 0) {
                    page--;
                }
                ToastUtil.showSmallToast(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                //缓存json数据
                DaoManager.insert(json, "SzjyitemFragment");
                // The raw response has already been cached under a fixed key shared by every
                // instance, so the cache holds the latest successful response of any category or
                // page. If the view has been unbound, the parsed result is dropped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    EduSzjyVo IndexRecommendVo = com.lanvezo.app.model.eduBean.EduSzjyVo.parse(json);
                    // Page 0 replaces everything: adapter data and contentList are cleared, then
                    // setList hands the adapter the whole list.
                    if (page == 0) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        contentList.clear();
                    }
                    try {
                        List<Contentdata> vdList = new ArrayList<>();
                        // A parse result without dt or contentList throws here and is swallowed by
                        // the catch, leaving the lists as they were after clearing.
                        vdList.addAll(IndexRecommendVo.dt.contentList);
                        contentList.addAll(IndexRecommendVo.dt.contentList);
                        if (page == 0) {
                            adapter.setList(contentList);
                        } else {
                            // Later pages are appended to contentList and to the adapter
                            // separately, keeping both in the same order.
                            adapter.addData(vdList);
                        }
                        // Any non-empty page keeps load-more enabled; an empty page closes the
                        // load-more as unsuccessful.
                        if (vdList.size() >= 16) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else if (vdList.size() > 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadFromCache() {
        //缓存数据读取
        DbBean dbBean = DaoManager.select("SzjyitemFragment");
        if (dbBean != null) {
            try {
                // The cached response replaces contentList outright, whichever category and page
                // it came from.
                com.lanvezo.app.model.eduBean.EduSzjyVo IndexRecommendVo = EduSzjyVo.parse(dbBean.getJson());
                contentList.clear();
                contentList.addAll(IndexRecommendVo.dt.contentList);
                adapter.setList(contentList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no cache row there is nothing to show offline, so only a toast appears.
            ToastUtil.showSmallToast("无法连接到网络");
        }
    }
}
