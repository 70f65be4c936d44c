/*
 * Shows recommended titles for one content id in a three-column grid, paging through the
 * contentRecommend service 15 items at a time with pull-to-refresh and automatic load-more.
 * initData stores the host activity and registers the refresh listener, whose refresh resets page
 * to 0 and whose load-more advances it, both calling getData. initViews reads the content id from
 * the arguments, builds the adapter and starts a refresh. A response for page 0 replaces the list
 * and later pages append to it; a short page ends load-more, and a failed load-more steps page
 * back.
 */
package com.lanvezo.app.ui.fragment.video;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewVideoMoreAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.databean.VideoRecommandVO;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.VideoDetailsActivity;
import app.util.EmptyStateHelper;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.view.XRefreshViewFooter;
import com.lanvezo.app.view.XRefreshViewHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMoreFragment extends BaseFragment {

    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    private NewVideoMoreAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Given to the adapter at construction and again through replaceItems after each response;
     * page 0 clears it and later pages append to it.
     */
    private List<VideoRecommandVO> recommendList = new ArrayList<>();
    private String contentId;
    private Handler handler = new Handler();
    /**
     * Zero-based page of the latest request; onFail steps it back after a failed load-more.
     */
    private int page = 0;
    private VideoDetailsActivity activity;

    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_more;
    }


    @Override
    public void initViews() {
        // Throws if the fragment was created without arguments; a missing key gives a null
        // contentId.
        contentId = getArguments().getString("contentId");
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (UserSession.isDarkMode()) {
            ll_no.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.black));
        } else {
            ll_no.setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.nodata));
        }

        initAdapters();
        // Triggers the refresh header; loading goes through the listener set in initData, which
        // resets page to 0 and calls getData.
        xRefreshView.startRefresh();
    }

    private void initAdapters() {
        GridLayoutManager layoutManager =
                new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NewVideoMoreAdapter(recommendList);
        // A recommended title opens in a new details page.
        adapter.setOnSelectListener(item -> VideoDetailsActivity.launch(activity, item.id, "", item.name,
                "更多推荐", "更多推荐", "", ""));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        //setAutoLoadMore：在滑到尾部以后会自动加载更多
        xRefreshView.setAutoLoadMore(true);
        // activity comes from initData, so initAdapters relies on that having run first.
        XRefreshViewFooter footer = new XRefreshViewFooter(activity);
        adapter.addFooterView(footer);
        XRefreshViewHeader header = new XRefreshViewHeader(activity);
        xRefreshView.setCustomHeaderView(header);
    }


    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(15));
        map.put("contentId", contentId);
        ApiRequest.request(false, "https://api.example/cms/api/c/contentRecommend", map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                VideoRecommandVO bean = VideoRecommandVO.parse(response);
                // A refresh replaces the list; any other page appends to it.
                if(page == 0) recommendList.clear();
                List<VideoRecommandVO> list = new ArrayList<>();
                // A null response or list leaves list empty, which counts as a short page below.
                try {
                    list.addAll(bean.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recommendList.addAll(list);
                adapter.replaceItems(recommendList);
                if (ll_no != null) {
                    if (recommendList.size() == 0) {
                        EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    } else {
                        ll_no.setVisibility(View.GONE);
                    }
                }
                if (xRefreshView != null) {
                    xRefreshView.stopRefresh();
                    // Fewer than 15 items means the last page: a page of 7 turns load-more off
                    // until the next refresh calls setLoadComplete(false), while a full page of 15
                    // only ends the current load-more.
                    if (list.size() < 15) {
                        xRefreshView.setLoadComplete(true);
                    } else {
                        xRefreshView.stopLoadMore();
                    }
                }
                dismissPopups();
            }

            @Override
            public void onFail(String message) {
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // page 0 stays 0.
                if (page > 0) page--;
                try {
                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        dismissPopups();
                        // Items already shown stay visible; the empty state appears only when
                        // nothing has loaded, with argument 1 against 0 for an empty result.
                        if (ll_no != null && recommendList.isEmpty()) {
                            EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initData() {
        activity = (VideoDetailsActivity) getActivity();
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Re-enables load-more that a short page may have turned off.
                xRefreshView.setLoadComplete(false);
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on handler so it cannot run after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
