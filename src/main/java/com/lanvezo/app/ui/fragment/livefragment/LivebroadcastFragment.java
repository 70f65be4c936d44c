/*
 * Shows a horizontal strip of broadcast days and, under it, the programs of the chosen day, inside
 * either a SportsDateLiveActivity or an ExoSportsDateLiveActivity host. When the network becomes
 * available it fetches the day list for the host's current liveId and preselects a day. It then
 * fetches that day's program list, and tapping another day fetches again. Taps on programs are
 * forwarded to whichever host the fragment is attached to, and selectContentById lets a caller
 * push a selection back. The two bean lists are shared with their adapters and refilled in place,
 * and selectedDate ties each program reply to the day it was requested for.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SportLiveContentAdapter;
import com.lanvezo.app.adapter.SportLiveTitleAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.model.SportLiveTabBean;
import com.lanvezo.app.model.SportLiveTitleBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.util.CenterLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LivebroadcastFragment_ViewBinding fills its view fields and sets them back to null on unbind,
 * which is why callbacks that may run later check those fields for null.
 */
public class LivebroadcastFragment extends LazyFragment {
    @BindView(R.id.rv_Program_title)
    public RecyclerView rv_Program_title;

    @BindView(R.id.rv_Program_content)
    public RecyclerView rv_Program_content;

    @BindView(R.id.ll_program_no)
    public LinearLayout ll_program_no;

    @BindView(R.id.iv_program_no)
    public ImageView iv_program_no;

    @BindView(R.id.tv_program_no)
    public TextView tv_program_no;

    @BindView(R.id.iv_program_back_no)
    public ImageView iv_program_back_no;

    /**
     * Set in initView from the host type: false means sportsActivity is the host, true means
     * exoActivity is; only the matching one of the two fields is ever assigned.
     */
    public boolean exoMode = true;
    /**
     * Day of the tab that programs were last requested for; loadPrograms sends it and compares it
     * against each reply to drop replies for older selections.
     */
    public String selectedDate;
    /**
     * Optional day read from the fragment arguments under "time"; when present it decides which
     * day tab is preselected instead of the highlight flag.
     */
    public String time;

    public SportsDateLiveActivity sportsActivity;
    public ExoSportsDateLiveActivity exoActivity;

    public SportLiveTitleAdapter titleAdapter;
    public SportLiveContentAdapter contentAdapter;

    /**
     * These lists are handed to the adapters at construction, then cleared and refilled in place
     * and pushed with updateItems rather than replaced.
     */
    public List<SportLiveTitleBean> titleBeans = new ArrayList<>();
    public List<SportLiveContentBean> contentBeans = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_livebroadcast;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            time = bundle.getString("time");
        }

        // Any host that is not a SportsDateLiveActivity is cast to ExoSportsDateLiveActivity, so
        // the fragment must be attached to one of these two types or the cast throws.
        if (getActivity() instanceof SportsDateLiveActivity) {
            exoMode = false;
            sportsActivity = (SportsDateLiveActivity) getActivity();
        } else {
            exoMode = true;
            exoActivity = (ExoSportsDateLiveActivity) getActivity();
        }

        initRecyclerViews();
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // Each time the network comes back the day list is fetched again, which in turn reloads
        // the selected day's programs.
        loadPlayDates();
    }

    /**
     * Builds both lists, a horizontal day strip using CenterLayoutManager and a single-column
     * program grid, each wired to a listener that checks connectivity before acting.
     */
    private void initRecyclerViews() {
        //=========================================================日期适配器
        CenterLayoutManager TitleLayout = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_Program_title.setLayoutManager(TitleLayout);
        titleAdapter = new SportLiveTitleAdapter(titleBeans);
        titleAdapter.setOnSelectListener(new SportLiveTitleAdapter.SportLiveTitleSelectListener() {
            @Override
            public void onSelect(SportLiveTitleBean titleBean, int position) {
                // When NetworkUtils.isConnected() is false, the toast is shown and the selection stays
                // unchanged.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                try {
                    if (rv_Program_title != null) {
                        rv_Program_title.smoothScrollToPosition(position);
                    }

                    // Exactly the tapped index is marked selected; for a list of four and position
                    // 2, the flags become false, false, true, false.
                    for (int i = 0; i < titleBeans.size(); i++) {
                        if (i == position) {
                            titleBeans.get(i).setSelect(true);
                        } else {
                            titleBeans.get(i).setSelect(false);
                        }
                    }
                    titleAdapter.updateItems(titleBeans);
                    // selectedDate must be set before loadPrograms, which reads it both as the
                    // request parameter and as the key for discarding stale replies.
                    selectedDate = titleBean.getDay();
                    loadPrograms();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rv_Program_title.setAdapter(titleAdapter);
        titleAdapter.updateItems(titleBeans);

        //=========================================================内容适配器
        GridLayoutManager ContentLayout = new GridLayoutManager(getContext(), 1);
        rv_Program_content.setLayoutManager(ContentLayout);
        contentAdapter = new SportLiveContentAdapter(contentBeans);
        contentAdapter.setOnSelectListener(new SportLiveContentAdapter.SportLiveContentListener() {
            @Override
            public void onItemClick(SportLiveContentBean contentBean, int position) {
                try {
                    // Items with an empty liveStudioId ignore taps entirely, before even the
                    // network check.
                    if (!TextUtils.isEmpty(contentBean.getLiveStudioId())) {

                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showSmallToastCentered("无法连接到网络");
                            return;
                        }

                        // Layout 0 items play in the host screen: every item with the same
                        // liveStudioId is marked selected and the host gets the day and the id.
                        // Any other layout opens PortraitLiveActivity instead, pausing the exo
                        // host's video first; a SportsDateLiveActivity host is not paused here.
                        if (contentBean.getLayout() == 0) {
                            for (int i = 0; i < contentBeans.size(); i++) {
                                if (contentBean.getLiveStudioId().equals(contentBeans.get(i).getLiveStudioId())) {
                                    contentBeans.get(i).setSelect(true);
                                } else {
                                    contentBeans.get(i).setSelect(false);
                                }
                            }

                            contentAdapter.updateItems(contentBeans);
                            if (exoMode) {
                                if (exoActivity != null) {
                                    // An empty selectedDate, as before any day has loaded, leaves
                                    // the host's currentSceneId as it was.
                                    if (!TextUtils.isEmpty(selectedDate)) {
                                        exoActivity.currentSceneId = selectedDate;
                                    }
                                    exoActivity.setLiveId(contentBean.getLiveStudioId());
                                }
                            } else {
                                if (sportsActivity != null) {
                                    if (!TextUtils.isEmpty(selectedDate)) {
                                        sportsActivity.currentSceneId = selectedDate;
                                    }
                                    sportsActivity.setLiveId(contentBean.getLiveStudioId());
                                }
                            }
                        } else {
                            if (exoActivity != null) {
                                exoActivity.pauseVideo();
                            }
                            PortraitLiveActivity.startPortraitLive(getContext(), contentBean.getLiveStudioId(), 28);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Subscribe routes to the host's playLiveStudioVip and unsubscribe to playLiveStudio,
            // both with the tapped bean and its position; with no connection neither is called.
            @Override
            public void onSubscribe(SportLiveContentBean contentBean, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                if (exoMode) {
                    if (exoActivity != null) {
                        exoActivity.playLiveStudioVip(contentBean, position);
                    }
                } else {
                    if (sportsActivity != null) {
                        sportsActivity.playLiveStudioVip(contentBean, position);
                    }
                }
            }

            @Override
            public void onUnsubscribe(SportLiveContentBean contentBean, int position) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                if (exoMode) {
                    if (exoActivity != null) {
                        exoActivity.playLiveStudio(contentBean, position);
                    }
                } else {
                    if (sportsActivity != null) {
                        sportsActivity.playLiveStudio(contentBean, position);
                    }
                }
            }
        });
        rv_Program_content.setAdapter(contentAdapter);
        contentAdapter.updateItems(contentBeans);
    }

    /**
     * The request carries the host's liveId under liveStudioId; if the host field is null the map
     * is sent empty. Failures are ignored, leaving the current tabs in place.
     */
    public void loadPlayDates() {
        Map<String, Object> map = new HashMap<>();

        if (exoMode) {
            if (exoActivity != null) {
                map.put("liveStudioId", exoActivity.liveId);
            }
        } else {
            if (sportsActivity != null) {
                map.put("liveStudioId", sportsActivity.liveId);
            }
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/playDateV2", map, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(final String response) {
                // Old tabs are cleared before parsing, so a reply that parses to nothing or throws
                // leaves the strip empty and no programs are requested.
                if (!CollectionUtils.isEmpty(titleBeans)) {
                    titleBeans.clear();
                    titleAdapter.updateItems(titleBeans);
                }

                try {
                    Entity<SportLiveTabBean> entity = SportLiveTabBean.parse(response);
                    if (entity != null) {
                        if (!CollectionUtils.isEmpty(entity.dt.getDataPages())) {
                            titleBeans.addAll(entity.dt.getDataPages());
                            int position = 0;
                            // Preselection: with time set, the tab whose day equals it wins;
                            // otherwise the tab whose highlight is "1". A later match overwrites
                            // position, so the last match wins. If nothing matches, position stays
                            // 0, the first day's programs load and no tab is flagged. Example:
                            // days A, B, C with highlights 0, 1, 0 and no time select B at
                            // position 1.
                            for (int i = 0; i < titleBeans.size(); i++) {
                                Log.e("time", time + "-----");
                                if (!TextUtils.isEmpty(time)) {
                                    if (!titleBeans.get(i).getDay().equals(time)) {
                                        titleBeans.get(i).setSelect(false);
                                    } else {
                                        titleBeans.get(i).setSelect(true);
                                        position = i;
                                    }
                                } else {
                                    if (!titleBeans.get(i).getHighlight().equals("1")) {
                                        titleBeans.get(i).setSelect(false);
                                    } else {
                                        titleBeans.get(i).setSelect(true);
                                        position = i;
                                    }
                                }
                            }

                            titleAdapter.updateItems(titleBeans);

                            final int finalPosition = position;
                            // The scroll is posted on a Handler bound to the current thread's
                            // looper and runs 100 ms after the adapter update; the view is checked
                            // again because it may have been unbound by then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (rv_Program_title != null) {
                                        rv_Program_title.smoothScrollToPosition(finalPosition);
                                    }
                                }
                            }, 100);

                            selectedDate = titleBeans.get(position).getDay();
                            loadPrograms();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void loadPrograms() {
        // Clearing first removes the previous day's programs while the new request is in flight.
        if (!CollectionUtils.isEmpty(contentBeans)) {
            contentBeans.clear();
            contentAdapter.updateItems(contentBeans);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("date", selectedDate);
        // requestDate pins the day this request was made for. If the user taps day A then day B
        // and A's reply arrives later, selectedDate is B, the check fails and A's reply is
        // dropped.
        final String requestDate = selectedDate;

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/playList", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                if (!TextUtils.equals(requestDate, selectedDate)) {
                    return;
                }
                try {
                    if (ll_program_no != null) {
                        // A request failure uses empty-state mode 1, distinct from mode 0, which
                        // is used for an empty or unusable reply.
                        EmptyStateHelper.applyEmptyLandSpotState(iv_program_no, tv_program_no, 1);
                        ll_program_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.equals(requestDate, selectedDate)) {
                    return;
                }
                Entity<List<SportLiveContentBean>> entity = SportLiveContentBean.parse(response);
                try {
                    // Cleared again here, since two requests for the same day both pass the date
                    // check and would otherwise append twice.
                    contentBeans.clear();
                    contentBeans.addAll(entity.dt);
                    int scrollPosition = -1;
                    // Items whose id equals the host's current liveId are selected and the last
                    // such index is kept for scrolling; -1 means the playing studio is not on this
                    // day, so the list scrolls to the top.
                    for (int i = 0; i < contentBeans.size(); i++) {
                        if (exoMode) {
                            if (exoActivity != null && exoActivity.liveId.equals(contentBeans.get(i).getLiveStudioId())) {
                                contentBeans.get(i).setSelect(true);
                                scrollPosition = i;
                            } else {
                                contentBeans.get(i).setSelect(false);
                            }
                        } else {
                            if (sportsActivity != null && sportsActivity.liveId.equals(contentBeans.get(i).getLiveStudioId())) {
                                contentBeans.get(i).setSelect(true);
                                scrollPosition = i;
                            } else {
                                contentBeans.get(i).setSelect(false);
                            }
                        }
                    }
                    contentAdapter.updateItems(contentBeans);
                    // After unbind the adapter still receives the data, but scrolling and the
                    // empty-state view are skipped.
                    if (rv_Program_content == null || ll_program_no == null) {
                        return;
                    }
                    if (scrollPosition >= 0) {
                        rv_Program_content.smoothScrollToPosition(scrollPosition);
                    }

                    if (scrollPosition == -1) {
                        rv_Program_content.smoothScrollToPosition(0);
                    }

                    // An empty list shows ll_program_no with mode 0. A non-empty list hides it.
                    if (!CollectionUtils.isEmpty(contentBeans)) {
                        ll_program_no.setVisibility(View.GONE);
                    } else {
                        EmptyStateHelper.applyEmptyLandSpotState(iv_program_no, tv_program_no, 0);
                        ll_program_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while filling, such as from a null parse result, is printed
                    // and shows empty-state mode 0.
                    e.printStackTrace();
                    if (ll_program_no != null) {
                        EmptyStateHelper.applyEmptyLandSpotState(iv_program_no, tv_program_no, 0);
                        ll_program_no.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Marks every program with this id selected and all others unselected without a new request; a
     * null id on a non-empty list throws on the first comparison and is only printed, so no flags
     * change.
     */
    public void selectContentById(String liveStudioId) {
        try {
            for (int i = 0; i < contentBeans.size(); i++) {
                if (liveStudioId.equals(contentBeans.get(i).getLiveStudioId())) {
                    contentBeans.get(i).setSelect(true);
                } else {
                    contentBeans.get(i).setSelect(false);
                }
            }
            contentAdapter.updateItems(contentBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
