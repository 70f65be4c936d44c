/*
 * Loads a match schedule from the network into a pull-to-refresh list and opens a live room when a
 * match row is tapped. initData, onFragemtRefrsh and a manual pull all start the refresh layout,
 * whose listener calls getMatchListFromNet. The response is flattened by dealwithData into one
 * list of group entries, each followed by its match entries, and the index of the match starting
 * closest to now is recorded; the list then scrolls there after a short delay. Tapping a match
 * that has a live id fetches its room, records an analytics event and jumps there; without an id a
 * toast reflects is_live.
 */
package com.lanvezo.app.pluginhome.operation.match;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.live.LiveChatModel;
import com.lanvezo.app.pluginhome.model.match.MatchModel;
import com.lanvezo.app.pluginhome.net.api.ApiMatch;
import com.lanvezo.app.pluginhome.operation.BaseTabFragment;
import com.lanvezo.app.pluginhome.operation.match.matchextend.MatchListAdapter;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginhome.view.refresh.BestvGifHeader2;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchListFragment extends BaseTabFragment {
    /**
     * Set by dealwithData as an index into mDatas, not into the server's group list, since group
     * rows take slots too.
     */
    private int position = 0;  //  离当前时间最近的比赛位置
    /**
     * Smallest gap in seconds found so far between now and a match start; reset to Long.MAX_VALUE
     * before each scan so the first match seen is taken at first.
     */
    private long min = Long.MAX_VALUE;

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    private MatchListAdapter adapter;

    /**
     * Holds group rows and DetailBean match rows in display order; replaced as a whole on each
     * successful load and handed to the adapter, so click positions index this same list.
     */
    private List<Object> mDatas = new ArrayList<>();

    public static final Fragment newInstance() {
        return new MatchListFragment();
    }

    @Override
    protected void initWidget(View view) {
        refreshLayout=(TwinklingRefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycler_view);
        adapter=new MatchListAdapter(mContext,new MatchListAdapter.OnRecyclerViewItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Only match rows react to clicks; group rows are ignored, and is_live values
                // other than -1, 0 and 1 show nothing.
                if (mDatas.get(position) instanceof MatchModel.DataBean.DetailBean){
                    MatchModel.DataBean.DetailBean detailBean=(MatchModel.DataBean.DetailBean)mDatas.get(position);

                    LogUtil.e("dev","live_id = "+detailBean.live_id);
                    if (StringTool.isEmpty(detailBean.live_id)){
                        if (detailBean.is_live==-1){
                            ToastUtil.showToast("直播已结束");
                        }else if (detailBean.is_live==0){
                            ToastUtil.showToast("暂无比赛信号");
                        }else if (detailBean.is_live==1){
                            ToastUtil.showToast("直播还未开始");
                        }
                    }else {
                        getLiveRoomForMatch(detailBean.live_id,detailBean);
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        initRefresh();
    }

    @Override
    protected void initData() {
        // Starting the refresh triggers the onRefresh listener set in initRefresh, which performs
        // the load.
        refreshLayout.startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_list;
    }

    @Override
    public String getPageName() {
        return "FAcompetition_page";
    }

    private void initRefresh() {
        refreshLayout.setEnableLoadmore(false);
        BestvGifHeader2 header = new BestvGifHeader2(getContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.setEnableLoadmore(false);
        // Header height and maximum pull height are both 120, so the header can't be pulled past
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

    private void getLiveRoomForMatch(String live_id,MatchModel.DataBean.DetailBean detailBean) {
        // Both result callbacks dismiss this dialog.
        LoadingDialog.show(mContext,false);
        ApiManager.retrofit_buffer
                .create(ApiMatch.class)
                .getLiveRoomForMatch(TokenInfo.getToken(),live_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<LiveChatModel>() {
                    @Override
                    public void onResponse(LiveChatModel liveChatModel) {
                        LoadingDialog.dismiss();

                        // The game value joins the formatted start date, home name, "VS" and guest
                        // name into one string.
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("event_id", "premierLeague_item_2018");
                        treeMap.put("time", DateUtil.getTime_y_m_d(detailBean.start_time));
                        treeMap.put("homeTeam", detailBean.home_name);
                        treeMap.put("guestTeam", detailBean.guest_name);
                        treeMap.put("turns", detailBean.match_round);
                        treeMap.put("game", DateUtil.getTime_y_m_d(detailBean.start_time) + detailBean.home_name + "VS" + detailBean.guest_name);
                        StatisticsUtil.onUmengEvent(treeMap);

                        // The jump carries the tapped live id plus the room's tid, match id, match
                        // type and title from the response; json is set after the other fields so
                        // the serialized copy includes them.
                        CommonJumpModel jumpModel = new CommonJumpModel();
                        jumpModel.imgUrl = "https://app.media.example/act_internal/epl/images/default.jpg";
                        jumpModel.live_id = live_id;
                        jumpModel.pid = liveChatModel.data.tid;
                        jumpModel.matchId=liveChatModel.data.match_id;
                        jumpModel.matchType=liveChatModel.data.match_type;
                        jumpModel.attr="28";
                        jumpModel.name=liveChatModel.data.title;
                        jumpModel.json= ModelUtil.getjson(jumpModel);
                        JumpUtil.jumpByAttr(mContext, jumpModel);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel commonModel) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(commonModel.error);
                    }
                });
    }

    /**
     * 比分榜
     */
    private void getMatchListFromNet(){
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        ApiManager.retrofit
                .create(ApiMatch.class)
                .getMatchList("sport/match_history",ApiManager.getRawRequesrBody(treeMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<MatchModel>() {
                    @Override
                    public void onResponse(MatchModel matchModel) {
                        // Old rows are cleared and the refresh indicator stopped before the new
                        // list is built.
                        adapter.clear();
                        refreshLayout.finishRefreshing();

                        // This call also updates position, which the delayed scroll below reads.
                        mDatas = dealwithData(matchModel.data);
                        adapter.setDatas(mDatas);
                        LogUtil.e("dev","matchModels.size() = "+matchModel.data.size());

                        // Scrolling is posted 500 ms after the new list is handed to the adapter;
                        // position stays 0 when the response has no matches.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollToPosition(position);
                            }
                        }, 500);
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel commonModel) {
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    /**
     * 数据转换，并记录离当前时间最近的比赛位置
     */
    private List<Object> dealwithData(List<MatchModel.DataBean> dataBeanList) {
        // Start times are parsed as seconds and compared with the current time in seconds.
        // Example: group A with matches at now-7200 and now+3600, then group B with one at
        // now+600, gives [A, a1, a2, B, b1]; the gaps are 7200, 3600 and 600, so position ends at
        // 4. Ties keep the earlier match because the comparison is strict.
        min = Long.MAX_VALUE;
        position = 0;
        List<Object> objects = new ArrayList<>();
        long curTime = System.currentTimeMillis() / 1000;
        for (int i = 0; i < dataBeanList.size(); i++) {
            objects.add(dataBeanList.get(i));
            for (int j = 0; j < dataBeanList.get(i).detail.size(); j++) {
                objects.add(dataBeanList.get(i).detail.get(j));
                long abs = Math.abs(curTime - Long.parseLong(dataBeanList.get(i).detail.get(j).start_time));
                if (abs < min) {
                    min = abs;
                    position = objects.size() - 1;
                }
            }
        }
        return objects;
    }

    @Override
    public void onFragemtRefrsh() {
        refreshLayout.startRefresh();
    }
}
