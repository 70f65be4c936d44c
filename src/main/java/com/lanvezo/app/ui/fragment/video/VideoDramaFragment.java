/*
 * Shows a title's episode list for one season, fetched 25 at a time from the titleList service,
 * with a horizontal strip of range tabs above it that picks which page to load. initData stores
 * the hosting VideoDetailsActivity, whose id, selected season, jump code and dialogs the rest of
 * the code reads. initViews then builds both adapters and requests the first page. Each response
 * replaces the list, and the first response after opening or after a season switch also builds the
 * range tabs from its total count. Choosing a tab or a season changes page or seriesId and calls
 * getData again, and tapping an episode opens the full-screen player.
 */
package com.lanvezo.app.ui.fragment.video;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewVideoDramaAdapter;
import com.lanvezo.app.adapter.NewVideoSelectionsAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.VideoDetailsActivity;
import com.lanvezo.app.util.ReferManager;
import com.lanvezo.app.video.TestFullScreenActivity;
import app.util.EmptyStateHelper;
import com.lanvezo.app.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the selection adapter's listener in initAdapters, so tab taps arrive in
 * onSelectionClick.
 */
public class VideoDramaFragment extends BaseFragment implements NewVideoSelectionsAdapter.SelectionSelectListener {

    @BindView(R.id.tv_drama)
    TextView tv_drama;
    @BindView(R.id.iv_drama)
    ImageView iv_drama;

    @BindView(R.id.v_split)
    View v_split;

    @BindView(R.id.rv_selections)
    RecyclerView rv_selections;
    private NewVideoSelectionsAdapter selectionAdapter;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private NewVideoDramaAdapter dramaAdapter;
    /**
     * Holds the current page's episodes; it is cleared and refilled on each successful response,
     * and the adapter receives a copy of it.
     */
    private List<VideoDramaVO> dramaList = new ArrayList<>();
    private List<VideoSelectionsVO> selectionList = new ArrayList<>();

    private VideoDetailsActivity activity;

    private int episodeOffset;//集数偏移量
    /**
     * Recorded only when isUpdatePlay is 1 and reset to 0 by switchSeason; 0 means not yet
     * recorded.
     */
    private int firstEpisodeNumber = 0;

    /**
     * True until the first response for the current season arrives; only that response builds the
     * range tabs, so later page changes keep the highlighted tab.
     */
    private boolean firstLoad = true;
    /**
     * Zero-based page sent to titleList; it matches the page field of the range tabs.
     */
    private int page = 0;
    private String seriesId = "";
    private LinearLayoutManager layoutManager;

    /**
     * Read from the fragment arguments in initViews; a missing key gives 0.
     */
    private int isUpdatePlay = 0;

    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.tv_no)
    TextView tv_no;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_drama;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // Makes the empty-state panel fill the parent FrameLayout so it covers the whole list
        // area.
        ll_no.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (UserSession.isDarkMode()) {
            v_split.setBackgroundColor(Color.parseColor("#121212"));
            ll_no.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            v_split.setBackgroundColor(Color.parseColor("#E5E5E5"));
            ll_no.setBackgroundColor(getResources().getColor(R.color.nodata));
        }

        // Relies on initData having set activity; with no content id nothing is loaded and no
        // touch listeners are set.
        if (activity.id == null) {
            return;
        }

        // If the arguments or the selected season are missing, the exception is caught and the
        // request still goes out with an empty seriesId.
        try {
            isUpdatePlay = getArguments().getInt("isUpdatePlay");
            seriesId = activity.selectedSeason.seriesId;
            tv_drama.setText(activity.selectedSeason.title);
        } catch (Exception e) {
            e.printStackTrace();
            seriesId = "";
        }
        initAdapters();

        getData();

        // Both listeners return false, so touches are never consumed and both lists keep their
        // normal scrolling.
        rv_selections.setOnTouchListener(
                (view, event) -> ignoreSelectionTouch(view, event));
        mRecyclerView.setOnTouchListener(
                (view, event) -> ignoreListTouch(view, event));
    }


    private static boolean ignoreSelectionTouch(View v, MotionEvent event) {
        return false;
    }

    private static boolean ignoreListTouch(View v, MotionEvent event) {
        return false;
    }

    // 按每页数量生成选集区间，例如 1-25、26-50
    private void buildSelections(int totalCount, int offset, int from) {
        // A from of 0 means numbering starts at 1. Example with count 60 and page size 25: the
        // loop makes 1-25 and 26-50 (pages 0 and 1), and the 10 left over add 51-60 as page 2.
        // offset must be non-zero, since it is used as a divisor.
        if (from == 0) from = 1;
        episodeOffset = from;
        // With a single season the season title and its arrow are hidden.
        if (activity.seasonCount < 2) {
            tv_drama.setVisibility(View.GONE);
            iv_drama.setVisibility(View.GONE);
        }
        // With 25 or fewer episodes no tabs are built; INVISIBLE keeps the strip's space unless a
        // single season also removes the whole top bar.
        if (totalCount < 26) {
            if (activity.seasonCount < 2) {
                ll_top.setVisibility(View.GONE);
                v_split.setVisibility(View.GONE);
            }
            rv_selections.setVisibility(View.INVISIBLE);
        } else {
            rv_selections.setVisibility(View.VISIBLE);
            selectionList.clear();
            for (int i = 0; i < totalCount / offset; i++) {
                VideoSelectionsVO vo = new VideoSelectionsVO();
                vo.page = i;
                // Tab 0 starts highlighted, matching page 0, which is the page loaded first.
                vo.isSelect = (i == 0);
                vo.selections = i * offset + from + "-" + ((i + 1) * offset + from - 1);
                selectionList.add(vo);
            }
            if ((totalCount % offset) != 0) {
                VideoSelectionsVO vo = new VideoSelectionsVO();
                vo.page = totalCount / offset;
                vo.isSelect = false;
                vo.selections = vo.page * offset + from + "-" + (totalCount + from - 1);
                selectionList.add(vo);
            }
            selectionAdapter.replaceItems(selectionList);
        }
    }

    private void initAdapters() {
        // This field's manager drives the vertical episode list and is the one scrolled to the top
        // after each load; the selection strip gets its own local manager below.
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        dramaAdapter = new NewVideoDramaAdapter(new ArrayList<>());
        // An episode opens in the full-screen player, by jump code when the page was opened with one.
        dramaAdapter.setOnSelectListener((item, position) -> {
            if (TextUtils.isEmpty(activity.code)) {
                ReferManager.getInstance().setRefer_module(activity.refer_module);
                TestFullScreenActivity.launchByType(activity, item.mediaId, activity.id, item.mediaType, "");
            } else {
                ReferManager.getInstance().setRefer_module(activity.refer_module);
                TestFullScreenActivity.startWithJumpType(activity, item.mediaId, activity.id, activity.jumpType, activity.code);
            }
        });
        mRecyclerView.setAdapter(dramaAdapter);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_selections.setLayoutManager(layoutManager);
        selectionAdapter = new NewVideoSelectionsAdapter(new ArrayList<>());
        rv_selections.setAdapter(selectionAdapter);
        selectionAdapter.setOnSelectListener(this);
    }

    /**
     * Resets paging and firstLoad so the next response loads page 0 of the new season and rebuilds
     * its tabs.
     */
    public void switchSeason(VideoDetailsBean.SeasonBean seasonBean) {
        firstLoad = true;
        seriesId = seasonBean.seriesId;
        tv_drama.setText(seasonBean.title);
        page = 0;
        firstEpisodeNumber = 0;
        getData();
    }

    public void getData() {
        // Shows a loading popup that both onSuccess and onFail dismiss.
        showPopup();
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", activity.id);
        map.put("limit", String.valueOf(25));
        map.put("seriesId", seriesId);
        map.put("page", String.valueOf(page));
        ApiRequest.request(false, "https://api.example/cms/api/c/titleList", map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        VideoDramaVO dramaVO = VideoDramaVO.parse(response);

                        try {
                            if (firstLoad) {
                                firstLoad = false;
                                // The response's pageNum sets the width of each tab and count the
                                // total; a from of 0 starts numbering at 1.
                                buildSelections(dramaVO.count, dramaVO.pageNum, 0);
                            }
                            dramaList.clear();
                            dramaList.addAll(dramaVO.dt);
                            // ll_no is null once the bindings have been cleared, so a late
                            // response skips the empty-state views.
                            if (ll_no != null) {
                                if (dramaList.size() == 0) {
                                    EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                                    ll_no.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no.setVisibility(View.INVISIBLE);
                                }
                            }

                            // This scroll runs before the adapter has the new items; the delayed
                            // one runs after replaceItems below and puts the new page at its top.
                            layoutManager.scrollToPosition(0);
                            mRecyclerView.postDelayed(this::scrollToTop, 300);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (ll_no != null) {
                                EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 0);
                                ll_no.setVisibility(View.VISIBLE);
                            }
                        }
                        // With isUpdatePlay 1, the first episode number is kept across page changes.
                        if (isUpdatePlay == 1) {
                            // Recorded once, from the first non-empty page after opening or after
                            // a season switch.
                            if (firstEpisodeNumber == 0 && dramaList.size() > 0) {
                                firstEpisodeNumber = dramaList.get(0).episodeNumber;
                            }
                        }

                        // A copy is passed so that clearing dramaList on the next response does
                        // not change the adapter's items.
                        dramaAdapter.replaceItems(new ArrayList<>(dramaList));
                        dismissPopups();
                        activity.dismissDialogs();
                    }

                    private void scrollToTop() {
                        layoutManager.scrollToPosition(0);
                    }

                    @Override
                    public void onFail(String message) {
                        try {
                            dismissPopups();
                            activity.dismissDialogs();
                            // The empty state gets argument 1 here, against 0 for an empty result.
                            EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, 1);
                            if (ll_no != null) {
                                ll_no.setVisibility(View.VISIBLE);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Must run before initViews, which reads activity fields without a null check.
        activity = ((VideoDetailsActivity) getActivity());
        // The season title and its arrow both open the activity's season picker with the current
        // seriesId.
        tv_drama.setOnClickListener(v -> onTitleClick(v));
        iv_drama.setOnClickListener(v -> onImageClick(v));
    }

    private void onTitleClick(View v) {
        activity.showSeasonPicker(seriesId);
    }

    private void onImageClick(View v) {
        activity.showSeasonPicker(seriesId);
    }

    @Override
    public void onSelectionClick(VideoSelectionsVO vo, int position) {
        // Moves the highlight to the tapped tab and loads its page; firstLoad is already false, so
        // the response does not rebuild the tabs and reset the highlight.
        for (VideoSelectionsVO v : selectionList) {
            v.isSelect = false;
        }
        vo.isSelect = true;
        selectionAdapter.notifyDataSetChanged();
        page = vo.page;
        getData();
    }
}
