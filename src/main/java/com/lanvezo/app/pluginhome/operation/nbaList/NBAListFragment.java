/*
 * Fetches the NBA game list from the network, groups the games by day into title and game rows,
 * and shows them through NBAListAdapter. The only way to load data is the pull-to-refresh listener
 * set in initRefresh; initData and onFragemtRefrsh start a refresh programmatically to reach it.
 * dealwithData builds the flat row list and records where today's title sits, and after each load
 * the list scrolls near that row. Tapping a game either opens a text-live page straight away, or
 * first fetches a live room when the game has a live id, falling back to the text-live page if
 * that request fails.
 */
package com.lanvezo.app.pluginhome.operation.nbaList;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.live.LiveChatModel;
import com.lanvezo.app.pluginhome.model.match.NBAListModel;
import com.lanvezo.app.pluginhome.model.match.NBATitleModel;
import com.lanvezo.app.pluginhome.net.api.ApiMatch;
import com.lanvezo.app.pluginhome.net.url.UrlMatch;
import com.lanvezo.app.pluginhome.operation.BaseTabFragment;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginhome.view.refresh.BestvGifHeader2;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 大NBA列表
 */
public class NBAListFragment extends BaseTabFragment {
    private RecyclerView recyclerView;
    private NBAListAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private String defultNbaImg = "https://media.example/act_internal/epl/images/NBAdefault.jpg";
    /**
     * Index of today's title row, set by dealwithData; it is reset to 0 only when the response has
     * no games, otherwise a load with no today's row keeps the previous value.
     */
    private int currentPostion = 0;
    private long min = Long.MAX_VALUE;
    /**
     * Passed to the adapter by reference, so the click handler can index it with the adapter's
     * positions.
     */
    private List<Object> mDatas = new ArrayList<>();

    public static final Fragment newInstance() {
        NBAListFragment fragment = new NBAListFragment();
        return fragment;
    }

    @Override
    protected void initWidget(View rootView) {
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The position comes from the row tag, and it indexes mDatas, which is the same list
        // object the adapter is showing.
        adapter = new NBAListAdapter(mContext, new NBAListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mDatas.get(position) instanceof NBAListModel.DataBean.GamesBean) {
                    if (!NetWorkUtil.isNetWorkConnected(mContext)) {
                        ToastUtil.showToast("当前网络不可用");
                    } else {
                        NBAListModel.DataBean.GamesBean model = (NBAListModel.DataBean.GamesBean) mDatas.get(position);
                        // Either id is enough to open a play page; jump2PlayPage decides between
                        // the text and the video route by lid alone.
                        if (!TextUtils.isEmpty(model.gid) || !TextUtils.isEmpty(model.lid)) {
                            jump2PlayPage(model);
                        } else {
                            if (TextUtils.isEmpty(model.GameStatus)) {
                                ToastUtil.showToast("比赛未开始");
                            } else {
                                // Statuses "1" and "2" show the same not-started toast, "3" shows
                                // the ended toast, and any other status shows nothing.
                                switch (model.GameStatus) {
                                    case "1"://代表未开始
                                    case "2"://代表直播中
                                        ToastUtil.showToast("比赛未开始");
                                        break;
                                    case "3"://代表已结束
                                        ToastUtil.showToast("比赛已结束");
                                        break;
                                }
                            }
                        }
                    }

                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initRefresh();
    }

    /**
     * Records an analytics event and opens a player through JumpUtil. The attr value picks the
     * target: "24" with the gid as pid, or "28" with ids taken from the fetched live room.
     */
    private void jump2PlayPage(NBAListModel.DataBean.GamesBean model) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("event_id", "NBA_item_2018");
        params.put("time", DateUtil.getNbaDay(model.date));
        params.put("homeTeam", model.homeName);
        params.put("guestTeam", model.visitorName);
        if (TextUtils.isEmpty(model.lid)) {
            params.put("type", "文字");
        } else {
            params.put("type", "视频");
        }
        // The round segment goes into both the analytics "game" value and the jump name; PlayOff
        // "1" selects the playoff label and anything else keeps the regular-season label.
        String title = "/NBA常规赛/";
        if (model.PlayOff.equals("1")) {
            title = "/NBA季后赛/";
        }
        // Built as formatted date, then the slash-wrapped round label, then visitor name, "VS" and
        // home name, so a playoff game appends the playoff label and "KnicksVSCeltics" to the date
        // text.
        params.put("game", DateUtil.getTime_y_m_d(model.date) + title + model.visitorName + "VS" + model.homeName);

        // With no live id the analytics event is sent and the text-live page opens at once, with
        // no network call.
        if (TextUtils.isEmpty(model.lid)) {//直播ID
            StatisticsUtil.onUmengEvent(params);
            CommonJumpModel jumpModel = new CommonJumpModel();
            jumpModel.imgUrl = defultNbaImg;
            jumpModel.pid = model.gid;
            jumpModel.attr = "24";
            jumpModel.name = title + model.visitorName + "VS" + model.homeName;
            jumpModel.json = ModelUtil.getjson(jumpModel);
            JumpUtil.jumpByAttr(mContext, jumpModel);
        } else {
            // The dialog stays up until one of the two callbacks dismisses it.
            LoadingDialog.show(mContext,false);
            // title is reassigned above, so it is not effectively final; this copy lets the
            // anonymous subscriber read it.
            String finalTitle = title;
            ApiManager.retrofit_buffer.create(ApiMatch.class).getLiveRoomForMatch(TokenInfo.getToken(), model.lid).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new CommonSubsciber<LiveChatModel>() {
                        @Override
                        public void onResponse(LiveChatModel liveModel) {
                            LoadingDialog.dismiss();
                            StatisticsUtil.onUmengEvent(params);
                            CommonJumpModel jumpModel = new CommonJumpModel();
                            jumpModel.imgUrl = defultNbaImg;
                            jumpModel.live_id = model.lid;
                            jumpModel.pid = liveModel.data.tid;
                            jumpModel.matchId = liveModel.data.match_id;
                            jumpModel.matchType = liveModel.data.match_type;
                            jumpModel.attr = "28";
                            jumpModel.name = liveModel.data.title;
                            jumpModel.json = ModelUtil.getjson(jumpModel);
                            JumpUtil.jumpByAttr(mContext, jumpModel);
                        }

                        @Override
                        public void onErrorResponse(Throwable e, CommonModel errorModel) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(errorModel.error);
                            params.put("type", "文字");
                            StatisticsUtil.onUmengEvent(params);
                            CommonJumpModel jumpModel = new CommonJumpModel();
                            jumpModel.imgUrl = defultNbaImg;
                            jumpModel.pid = model.gid;
                            jumpModel.attr = "24";
                            jumpModel.name = finalTitle + model.visitorName + "VS" + model.homeName;
                            jumpModel.json = ModelUtil.getjson(jumpModel);
                            JumpUtil.jumpByAttr(mContext, jumpModel);
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        // Going through startRefresh runs the header animation and the refresh listener, which is
        // the only caller of getMatchListFromNet.
        refreshLayout.startRefresh();
    }


    private void initRefresh() {
        refreshLayout.setEnableLoadmore(false);
        BestvGifHeader2 headerView = new BestvGifHeader2(getContext());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setEnableLoadmore(false);
        // Header height and maximum pull height are both 120, so the header cannot be pulled past
        // its resting height.
        refreshLayout.setHeaderHeight(120);
        refreshLayout.setMaxHeadHeight(120);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getMatchListFromNet();
            }
        });
    }


    /**
     * The list URL comes from UrlMatch; the local params map is built but never passed to the
     * request.
     */
    private void getMatchListFromNet() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        ApiManager.retrofit.create(ApiMatch.class).getNBAList(UrlMatch.getNBAListUrl()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CommonSubsciber<NBAListModel>() {
                    @Override
                    public void onResponse(NBAListModel model) {
                        // The adapter is emptied before the new list is built; it still holds the
                        // previous mDatas object, so that list is cleared before mDatas is pointed
                        // at the new one.
                        adapter.clear();
                        refreshLayout.finishRefreshing();
                        mDatas = dealwithData(model);
                        adapter.setDatas(mDatas);
                        // The scroll waits 500 ms and goes three rows past today's title, so
                        // today's games sit further down the visible area rather than the title at
                        // the very top.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.scrollToPosition(currentPostion + 3);
                            }
                        }, 500);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel errorModel) {
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    /**
     * Turns the flat game list into rows: for each day one NBATitleModel, then that day's games in
     * their response order. It also sets currentPostion to the index of today's title.
     */
    private List<Object> dealwithData(NBAListModel model) {
        List<NBAListModel.DataBean.GamesBean> datas = model.data.games;
        if (ListUtil.isEmpty(datas)) {
            currentPostion = 0;
            return new ArrayList<>();
        }
        // Keyed by the day string from DateUtil.getNbaDay, so the days come out in the string's
        // natural sort order and each day appears once however many games share it.
        TreeMap<String, Object> tree = new TreeMap<>();
        for (NBAListModel.DataBean.GamesBean bean : datas) {
            // Called before the date is read, so the grouping uses the bean's state after
            // hadleData runs.
            bean.hadleData();
            String date = DateUtil.getNbaDay(bean.date);
            List<NBAListModel.DataBean.GamesBean> matchModels;
            // The instanceof check guards the unchecked cast, because the map's value type is
            // Object.
            if (tree.containsKey(date) && tree.get(date) instanceof List) {
                matchModels = (List<NBAListModel.DataBean.GamesBean>) tree.get(date);
                matchModels.add(bean);
            } else {
                matchModels = new ArrayList<>();
                matchModels.add(bean);
                tree.put(date, matchModels);
            }

        }
        ArrayList<Object> allDatas = new ArrayList<>();
        Set<String> temp = tree.keySet();
        for (String title : temp) {
            List<Object> models = (List<Object>) tree.get(title);
            if (ListUtil.isEmpty(models)) {
                continue;
            }
            String titleRound = "NBA常规赛";
            // The round label for a whole day comes from its first game's PlayOff flag alone.
            if (((NBAListModel.DataBean.GamesBean) models.get(0)).PlayOff.equals("1")) {
                titleRound = "NBA季后赛";
            }
            allDatas.add(new NBATitleModel(title, titleRound));
            // Example: day A with two games and today B with one give [titleA, g1, g2, titleB,
            // g3]; titleB is added at index 3, so currentPostion becomes 3 and the later scroll
            // targets position 6.
            if (DateUtil.isNBAToday(title)) {
                currentPostion = allDatas.size() - 1;
            }
            allDatas.addAll(models);
        }
        return allDatas;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nba_list;
    }

    @Override
    public String getPageName() {
        // Fixed page name for this tab, read through the getPageName override.
        return "FAcompetition_page";
    }

    @Override
    public void onFragemtRefrsh() {
        // Reloads by the same route as initData, starting the refresh animation so the listener
        // fetches the list again.
        refreshLayout.startRefresh();
    }
}
