/*
 * Shows one tag's content list in a two-column grid, loading ten items per page from the
 * allContent endpoint. initViews resolves the tag from the host activity and the fragment
 * arguments, sets up the adapter and the refresh and load-more listeners, and sends the first
 * request. Pull-to-refresh resets page to 0, and load-more raises it by one before calling
 * loadContent. The reply clears dataList on page 0 and otherwise appends. An empty reply shows the
 * empty view only on page 0, and tapping an item opens the video details screen for its content
 * id.
 */
package com.lanvezo.app.ui.eld.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.eld.EldUniversityAllActivity;
import com.lanvezo.app.ui.eld.EldVideoDetailsActivity;
import com.lanvezo.app.ui.eld.adapter.EldUniversityAllContentAdapter;
import com.lanvezo.app.ui.eld.bean.EldAllContentBean;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EldUniversityAllFragment extends BaseFragment {
  @BindView(R.id.rv_eld_fragment_universityAll)
  public RecyclerView rvEldFragmentUniversity;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.ll_no)
  public LinearLayout ll_no;
  @BindView(R.id.iv_no)
  public ImageView iv_no;
  @BindView(R.id.tv_no)
  public TextView tv_no;

  /**
   * Set in initViews; used as the context for opening the details screen.
   */
  public EldUniversityAllActivity universityAllActivity;
  /**
   * When empty, loadContent leaves the tagName parameter out of the request.
   */
  public String tagName = "";
  public int tagIndex;
  public EldUniversityAllContentAdapter adapter;
  /**
   * Given to the adapter at creation; holds every page loaded since the last page-0 reply.
   */
  public List<EldAllContentBean.ContentListBean.DataBean> dataList = new ArrayList<>();
  /**
   * Zero-based page sent to the server; refresh sets it to 0 and load-more raises it.
   */
  public int page = 0;

  /**
   * tagIndex selects the tag from the activity's tagList. It is also stored in arguments.
   */
  public EldUniversityAllFragment(int position) {
    tagIndex = position;
    Bundle args = new Bundle();
    args.putInt("tagIndex", position);
    // The arguments are what the platform restores when it recreates the fragment, which it does
    // through the no-argument constructor.
    setArguments(args);
  }

  /**
   * A fragment recreated through this constructor takes tagIndex and tagName from its arguments.
   */
  public EldUniversityAllFragment() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.eld_fragment_university_all;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initViews() {
      ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.child_split_new));
      ll_no.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // The cast requires the host to be an EldUniversityAllActivity.
    universityAllActivity = (EldUniversityAllActivity) getActivity();
    // The tag's name is kept in the arguments, so a fragment recreated before the activity has its
    // tags again asks for the same tag. With none kept, tagName stays empty and the tagName
    // parameter is left out of the request.
    tagIndex = requireArguments().getInt("tagIndex");
    // The size check keeps tagIndex inside tagList. With three tags, index 2 saves the third tag's
    // name, while index 3 leaves any earlier saved name in place.
    if (universityAllActivity.tagList != null && universityAllActivity.tagList.size() > tagIndex)
      requireArguments().putString("tagName", universityAllActivity.tagList.get(tagIndex).getName());
    tagName = requireArguments().getString("tagName", "");

    GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(), 2);
    rvEldFragmentUniversity.setLayoutManager(gridLayoutManager);
    adapter = new EldUniversityAllContentAdapter(dataList);
    adapter.setList(dataList);
    rvEldFragmentUniversity.setAdapter(adapter);
    adapter.setOnSelectListener(new EldUniversityAllContentAdapter.OnContentSelectListener() {
      @Override
      public void onContentSelect(EldAllContentBean.ContentListBean.DataBean data) {
        // Only the item's content id is passed, turned into a string.
        EldVideoDetailsActivity.startByContent(getEldActivity(EldUniversityAllFragment.this),
                "" + data.getContentId(),
                "",
                "5",
                "2",
                "金色学堂全部页",
                "com.lanvezo.app.ui.eld.fragment.EldUniversityAllFragment");
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts again from page 0, so the reply clears dataList before adding the new
        // items.
        setPage(EldUniversityAllFragment.this, 0);
        refreshLayout.setEnableLoadMore(true);
        if (NetworkUtils.isConnected()) {
          requestData(EldUniversityAllFragment.this);
        }else {
          refreshLayout.finishRefresh();
          ToastUtil.showSmallToastCentered("无法连接到网络");
        }
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
          // page is raised before the request so that the request asks for the next page.
          nextPage(EldUniversityAllFragment.this);
          requestData(EldUniversityAllFragment.this);
        }else {
          // Without a network, the load-more indicator is closed at once and page is left
          // unchanged.
          refreshLayout.finishLoadMore();
          ToastUtil.showSmallToastCentered("无法连接到网络");
        }
      }
    });
    // The first request runs with page 0 and the tag resolved above.
    loadContent();
  }

  private void loadContent() {
    Map<String, Object> params = new HashMap<>();
    params.put("page", page);
    // limit is sent as the string "10", while page is sent as a number.
    params.put("limit", "10");
    if (!TextUtils.isEmpty(tagName))
      params.put("tagName", tagName);

    ApiRequest.postJsonFiltered(
            false,
            "https://api.example/cms/api/c/s/h/gold/school/allContent",
            params,
            new ApiCallback() {
              @Override
              public void onFail(String reason) {
                ToastUtil.showSmallToast(reason);
                dismissPopups();
                // A reply that arrives after the bindings are cleared finds refreshLayout null and
                // skips closing the indicators.
                if (refreshLayout != null) {
                  refreshLayout.finishRefresh();
                  refreshLayout.finishLoadMore();
                }
                if (ll_no != null) ll_no.setVisibility(View.VISIBLE);
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
              }

              @Override
              public void onSuccess(String jsonString) {
                dismissPopups();
                // The refresh indicator is closed on every successful reply, whether or not a
                // refresh started it.
                refreshLayout.finishRefresh();
                Entity response = EldAllContentBean.parse(jsonString);
                List<EldAllContentBean.ContentListBean.DataBean> newlist = new ArrayList<>();
                // Reads the items from the content list inside response.dt, which is cast to
                // EldAllContentBean.
                newlist.addAll(((EldAllContentBean) response.dt).getContentList().getData());
                // Page is read after parsing, so a page-0 reply (first load or refresh) drops the
                // earlier items before the new ones are added.
                if (getPage(EldUniversityAllFragment.this) == 0)
                  dataList.clear();
                if (newlist.size() > 0) {
                  //返回的数据大于0
                  dataList.addAll(newlist);
                  if (dataList.size() > 0) {
                    ll_no.setVisibility(View.GONE);
                    // A page-0 reply goes through updateItems; later pages, already appended to
                    // dataList, only call notifyDataSetChanged.
                    if (getPage(EldUniversityAllFragment.this) == 0) {
                      adapter.updateItems(dataList);
                    } else {
                      adapter.notifyDataSetChanged();
                    }
                  } else {
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                  }
                  refreshLayout.finishLoadMore();
                  refreshLayout.setEnableLoadMore(true);
                } else {
                  //返回的数据为空
                  refreshLayout.finishLoadMore(false);
                  if (getPage(EldUniversityAllFragment.this) == 0) {
                    ll_no.setVisibility(View.VISIBLE);
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                  }
                }
              }
            }
    );
  }

  /**
   * Static accessors used from the anonymous listeners; nextPage returns the page before the
   * increment.
   */
  public static EldUniversityAllActivity getEldActivity(EldUniversityAllFragment eldUniversityAllFragment) {
    return eldUniversityAllFragment.universityAllActivity;
  }

  public static int getPage(EldUniversityAllFragment eldUniversityAllFragment) {
    return eldUniversityAllFragment.page;
  }

  public static void requestData(EldUniversityAllFragment eldUniversityAllFragment) {
    eldUniversityAllFragment.loadContent();
  }

  public static int nextPage(EldUniversityAllFragment eldUniversityAllFragment) {
    return eldUniversityAllFragment.page++;
  }

  public static int setPage(EldUniversityAllFragment eldUniversityAllFragment, int i) {
    eldUniversityAllFragment.page = i;
    return i;
  }

  public static List<EldAllContentBean.ContentListBean.DataBean> getDataList(EldUniversityAllFragment eldUniversityAllFragment) {
    return eldUniversityAllFragment.dataList;
  }

  public static EldUniversityAllContentAdapter getAdapter(EldUniversityAllFragment eldUniversityAllFragment) {
    return eldUniversityAllFragment.adapter;
  }
}
