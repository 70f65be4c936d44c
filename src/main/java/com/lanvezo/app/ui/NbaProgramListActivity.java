/*
 * Shows a day-grouped NBA schedule list with sticky headers, paged toward earlier or later days
 * through pull-to-refresh and load-more. onCreate builds the list and refresh layout, then
 * loadSchedule posts an anchor date and a direction string; handleProgramList merges the returned
 * days into matchProgramList and the flat scheduleList, skipping days already held, and
 * setScheduleList adds a year divider and redraws. Tapping an entry, after login if needed,
 * records studioId and the position, then adds or cancels a calendar event. The CalendarCallback
 * hooks then call the participate endpoints, which update that entry's subscribe flag and post a
 * WebdialogBean. todayDate, set from the first fill, drives the floating "today" button that the
 * scroll listener shows and hides.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import app.util.DateTime;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.adultadapter.NbaGroupedItemAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.MatchProgramBean;
import com.lanvezo.app.model.ScheduleBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import com.lanvezo.app.download.TimeUtil;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.EmptyStateHelper;
import app.util.MainThreadHelper;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import app.util.CollectionUtils;
import app.util.PermissionCallback;
import app.util.PermissionHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** NBA直播列表页 */
public class NbaProgramListActivity extends BaseActivity implements CalendarHelper.CalendarCallback {

    @BindView(R.id.tv_no) public TextView tv_no;
    @BindView(R.id.iv_no) public ImageView iv_no;
    @BindView(R.id.recycler_view) public RecyclerView recycler_view;
    @BindView(R.id.refreshLayout) public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no) public LinearLayout ll_no;
    @BindView(R.id.ll_item) public LinearLayout ll_item;
    /**
     * ll_today with iv_today is the floating jump button; updateTodayButton sets its visibility
     * and arrow icon, and ll_item gets a bottom margin while it shows.
     */
    @BindView(R.id.ll_today) public LinearLayout ll_today;
    @BindView(R.id.iv_today) public ImageView iv_today;


    private NbaGroupedItemAdapter adapter;
    /**
     * Sent as the "date" parameter: empty on the first load, then firstDate for a refresh or
     * lastDate for a load-more.
     */
    private String anchorDate = "";
    /**
     * Dates of the first and last entries of scheduleList, refreshed after every non-empty merge
     * so the next page is anchored at the current edge.
     */
    private String firstDate, lastDate;
    /**
     * Taken from the first entry when a response fills an empty list, then compared against
     * entries as yyyyMMdd numbers.
     */
    private String todayDate;
    /**
     * Id of the last tapped entry; both participate requests read it, so a later tap replaces the
     * target of any pending callback.
     */
    private String studioId;
    /**
     * The visible positions change only when scrolling goes idle or setScheduleList resets the
     * first one; selectedPosition indexes scheduleList at tap time.
     */
    private int firstVisiblePosition, lastVisiblePosition, selectedPosition;

    private LinearLayoutManager layoutManager;
    /**
     * Besides being sent to the server, it picks the branch in handleProgramList; comparisons
     * ignore case.
     */
    private String direction = "INIT"; // INIT首次进页面  UP下拉刷新   DOWN上拉加载


    /**
     * One flat list of entries plus type-1 year dividers; the adapter holds this same instance, so
     * it is always changed in place and followed by a notify call.
     */
    private List<ScheduleBean> scheduleList = new ArrayList<>();
    /**
     * One entry per loaded day, used only to drop days that a later response repeats.
     */
    private List<MatchProgramBean> matchProgramList = new ArrayList<>();

    /**
     * Its select listener is set to this activity in initRecyclerView, which routes onReserved and
     * onCancelled here.
     */
    private CalendarHelper calendarHelper = new CalendarHelper();
    private final String[] calendarPermissions = new String[]{Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR};

    /**
     * CalendarCallback hook: after a calendar reservation, records the participation on the server
     * for studioId.
     */
    @Override
    public void onReserved() {
        addSubscription();
    }

    /**
     * CalendarCallback hook: after a calendar cancellation, removes the server-side participation
     * for studioId.
     */
    @Override
    public void onCancelled() {
        cancelSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_program);


        // The adapter and refresh layout must exist before loadSchedule, because its callbacks
        // finish the refresh layout and notify the adapter.
        initRecyclerView();
        initRefreshLayout();
        loadSchedule();
    }

    private void initRefreshLayout() {
        RefreshUtils.configureRefreshLayout(refreshLayout);
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 5));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 5));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // Pulling down asks for days before the current first date; handleProgramList
                    // prepends them.
                    anchorDate = firstDate;
                    direction = "UP";
                    loadSchedule();
                }else{
                    // Offline: the spinner stops at once and the list, anchor and direction stay
                    // as they were.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // Loading more asks for days after the current last date; handleProgramList
                    // appends them.
                    anchorDate = lastDate;
                    direction = "DOWN";
                    loadSchedule();
                }else{
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    private void initRecyclerView() {
        // The empty view gets fresh RelativeLayout params that fill its parent and a solid
        // background, so it covers the list when shown.
        if(ll_no != null){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            ll_no.setLayoutParams(layoutParams);
            ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.message_list_btn));
        }

        calendarHelper.setOnSelectListener(this);

        layoutManager = new LinearLayoutManager(this);
        
        recycler_view.setLayoutManager(layoutManager);
        // The adapter receives scheduleList itself rather than a copy, which is why that field is
        // never reassigned.
        adapter = new NbaGroupedItemAdapter(this, scheduleList, new NbaGroupedItemAdapter.ScheduleClickListener() {
            @Override
            public void onScheduleClick(ZhibojianTjBean bean, int pos) {
                // Logged in: act on the tap now; otherwise the same three steps run only from the
                // login success callback, and dismissing the dialog drops the tap.
                if (BesApplication.getInstance().isUserLogin()) {
                    studioId = bean.getStudioId();
                    selectedPosition = pos;
                    addCalendarReminder(NbaProgramListActivity.this, bean);
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {

                        @Override
                        public void onDisappear() {
                        }

                        @Override
                        public void onSuccess() {
                            studioId = bean.getStudioId();
                            selectedPosition = pos;
                            addCalendarReminder(NbaProgramListActivity.this, bean);
                        }
                    });
                }
            }
        });
        recycler_view.setAdapter(adapter);
        // The sticky headers are produced by the same adapter that renders the rows.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recycler_view.addItemDecoration(decoration);

        recycler_view.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Positions are read only when scrolling stops; reaching the last item
                        // passes true to updateTodayButton. For example, with 40 items and
                        // position 39 visible, a before-today or after-today state also scrolls to
                        // position 39.
                        if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {

                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();      //获取可视的第一个view
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();        //获取可视的最后一个view

                            int itemCount = layoutManager.getItemCount();
                            if (lastVisiblePosition == itemCount - 1) {
                                updateTodayButton(true);
                            } else {
                                updateTodayButton(false);
                            }

                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                }
        );

    }

    /** 跳转回今日对应的位置 */
    private void scrollToToday(){
        // Stays 0 when no entry matches todayDate, so the jump then goes to the top of the list.
        int toDayIndex = 0;
        for (ScheduleBean bean : scheduleList) {
            if(bean.getDate().equalsIgnoreCase(todayDate)){
                // indexOf returns the first element equal to this bean, which is the first entry
                // of today in the loop.
                toDayIndex = scheduleList.indexOf(bean);
                break;
            }
        }
        layoutManager.scrollToPositionWithOffset(toDayIndex, 0);

        // Hides the button and removes its margin directly instead of waiting for the next idle
        // scroll to call updateTodayButton.
        ll_today.setVisibility(View.GONE);
        setListBottomMargin(false);
    }

    @OnClick({R.id.iv_back,R.id.ll_today})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();

        } else if (id == R.id.ll_today) {
            scrollToToday();
        }
    }

    /** 跳转到当前页面 */
    public static void start(Context context) {
        // The context must be an Activity because of the cast used for the transition animation.
        context.startActivity(new Intent(context, NbaProgramListActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,R.anim.activity_in_exit);
    }

    private void loadSchedule(){
        Map<String, Object> params = new HashMap<>();
        params.put("date",anchorDate);
        params.put("direction",direction);

        // One callback serves the initial load, refresh and load-more; direction tells
        // handleProgramList which one it was.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/getHupuNbaScheduleList", params,new ApiCallback() {
            @Override
            public void onSuccess(String t) {
                // Both finish calls run because the callback does not know which gesture started
                // the request.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                Entity entity = MatchProgramBean.parse(t);
                // entity.dt is cast unchecked to a list of days.
                handleProgramList((List<MatchProgramBean>) entity.dt);
            }
            @Override
            public void onFail(String error) {
                try {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    // A failure shows the error state (status 1) only when nothing has been
                    // loaded; otherwise the current list stays.
                    if (CollectionUtils.isEmpty(scheduleList)) {
                        showEmptyView(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 请求列表数据后，对本地数据源进行填充 */
    private void handleProgramList(List<MatchProgramBean> programs){
        try {
            // Empty response: the first load shows the no-program view, while an empty refresh or
            // load-more turns that gesture off for the rest of the activity.
            if (CollectionUtils.isEmpty(programs)) {
                if ("INIT".equalsIgnoreCase(direction)) {
                    showEmptyView(0);
                } else if ("UP".equalsIgnoreCase(direction)) {
                    refreshLayout.setEnableRefresh(false);
                } else if ("DOWN".equalsIgnoreCase(direction)) {
                    refreshLayout.setEnableLoadMore(false);
                }

            } else {

                // On the first load, only the first day's hasNext flag decides whether load-more
                // stays enabled.
                if("INIT".equalsIgnoreCase(direction) && !programs.get(0).isHasNext()){
                    refreshLayout.setEnableLoadMore(false);
                }

                // First fill: each entry copies its day's date, week and a dateCode made by
                // removing the dashes, so a yyyy-MM-dd date becomes the eight-digit number
                // yyyyMMdd.
                if(CollectionUtils.isEmpty(scheduleList)){
                    for (MatchProgramBean program : programs) {
                        matchProgramList.add(program);

                        for (ScheduleBean scheduleBean : program.getPlayListVo()) {
                            scheduleBean.setDate(program.getDate());
                            scheduleBean.setDateCode(Long.valueOf(program.getDate().replaceAll("-","")));
                            scheduleBean.setWeek(program.getWeek());

                            scheduleList.add(scheduleBean);
                        }
                    }

                    // This runs whenever a response arrives while the list is empty, whatever the
                    // direction.
                    todayDate = scheduleList.get(0).getDate();
                }else{
                    // Any returned day whose date matches a stored day is dropped whole, and
                    // isRepeat is reset for each day. For example, with days A and B stored and a
                    // response of B and C, only C is kept.
                    List<MatchProgramBean> tempList = new ArrayList<>();
                    boolean isRepeat = false;

                    for (MatchProgramBean program : programs) {
                        for (MatchProgramBean matchProgramBean : matchProgramList) {
                            if(program.getDate().equalsIgnoreCase(matchProgramBean.getDate())){
                                isRepeat = true;
                                break;
                            }
                        }
                        if(!isRepeat){
                            tempList.add(program);
                        }else{
                            isRepeat = false;
                        }
                    }

                    if("UP".equalsIgnoreCase(direction)){
                        // Days are prepended as one block so they stay in response order ahead of
                        // the current first day.
                        matchProgramList.addAll(0, tempList);

                        List<ScheduleBean> tempScheduleList = new ArrayList<>();
                        for (MatchProgramBean program : tempList) {
                            for (ScheduleBean scheduleBean : program.getPlayListVo()) {

                                scheduleBean.setDate(program.getDate());
                                scheduleBean.setDateCode(Long.valueOf(program.getDate().replaceAll("-","")));
                                scheduleBean.setWeek(program.getWeek());

                                tempScheduleList.add(scheduleBean);
                            }
                        }
                        // Every existing index shifts by the number of prepended entries.
                        scheduleList.addAll(0, tempScheduleList);
                    }else if("DOWN".equalsIgnoreCase(direction)){
                        // Load-more appends both the new days and their entries at the end, in
                        // response order.
                        matchProgramList.addAll(tempList);

                        for (MatchProgramBean program : tempList) {
                            for (ScheduleBean scheduleBean : program.getPlayListVo()) {

                                scheduleBean.setDate(program.getDate());
                                scheduleBean.setDateCode(Long.valueOf(program.getDate().replaceAll("-","")));
                                scheduleBean.setWeek(program.getWeek());

                                scheduleList.add(scheduleBean);
                            }
                        }
                    }

                }

                // A divider copies the date of the entry before it, so these edge dates always
                // come from real days.
                if(!CollectionUtils.isEmpty(scheduleList)){
                    firstDate = scheduleList.get(0).getDate();
                    lastDate = scheduleList.get(scheduleList.size() - 1).getDate();
                }

                // Passes scheduleList itself; setScheduleList copies it before clearing and
                // refilling.
                setScheduleList(scheduleList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setScheduleList(List<ScheduleBean> programs){
        // A copy is needed because programs and scheduleList are the same list, which is cleared
        // below.
        List<ScheduleBean> newList = new ArrayList<>();
        newList.addAll(programs);
        try {
            if (!CollectionUtils.isEmpty(programs)) {
                // 跨年时，在上一年最后一条之后插入年份分隔项
                int preYear = 0, currentYear;
                // Finds the first entry whose year differs from the first entry's and inserts one
                // divider before it in newList, then stops, so only the first year change gets a
                // divider. If the entry before the change is already a divider, nothing is added,
                // which stops repeated merges from adding more dividers. With years Y, Y, Y+1, the
                // divider goes at index 2 with Y and Y+1.
                for (int i = 0; i < programs.size(); i++) {
                    // parseYear returns 0 on failure, so an unparsable first date is read again on
                    // every pass and no divider is added.
                    if (preYear == 0) {
                        preYear = parseYear(programs.get(0).getDate());
                    } else {
                        currentYear = parseYear(programs.get(i).getDate());
                        if (preYear != currentYear) {
                            if(programs.get(i-1).getType() == 1){
                                break;
                            }

                            ScheduleBean match = new ScheduleBean();
                            match.setType(1);
                            match.setCurrentYear(preYear + "");
                            match.setNextYear(currentYear + "");
                            match.setDate(programs.get(i - 1).getDate());
                            // The divider takes the previous entry's date and dateCode, so it
                            // sorts and compares like that day in updateTodayButton.
                            match.setDateCode(Long.valueOf(programs.get(i - 1).getDate().replaceAll("-","")));
                            newList.add(i, match);
                            break;
                        }
                    }
                }


                scheduleList.clear();
                scheduleList.addAll(newList);
                // A full redraw is used because entries and a divider may have been inserted
                // anywhere.
                adapter.notifyDataSetChanged();
                if (ll_no != null) {
                    ll_no.setVisibility(View.GONE);
                }

                // firstVisiblePosition is reset to 0, but lastVisiblePosition keeps its value from
                // the last idle scroll.
                firstVisiblePosition = 0;
                updateTodayButton(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /** 显示空数据页面 */
    private void showEmptyView(int status){
        try {
            if(ll_no == null) return;
            
            // The helper sets the image and text for the status; 0 means no programs and gets its
            // own text here, 1 is used after a failed request.
            EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, status);
            
            // 如果显示空数据，设置特殊的提示文字
            if (status == 0) {
                tv_no.setText("暂无直播单");
            }
            
            ll_no.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设置列表item底部边距 */
    private void setListBottomMargin(boolean isTop){
        // ll_item must be laid out in a RelativeLayout for this cast; true leaves 45dp for the
        // floating button, false removes the margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)ll_item.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(isTop ? R.dimen.dp_45 : R.dimen.dp_0);
        ll_item.setLayoutParams(layoutParams);

    }

    /** 判断是否滑动到底部或者顶部，改变今日悬浮按钮的状态 */
    private void updateTodayButton(boolean isFromBtn){
        try {
            // Indexes that are out of range, such as those on an empty list, throw and are caught
            // below, leaving the button as it was.
            long firstCode = scheduleList.get(firstVisiblePosition).getDateCode();        //获取可视的第一个view
            long lastCode = scheduleList.get(lastVisiblePosition).getDateCode();          //获取可视的最后一个view
            long todayCode = Long.valueOf(todayDate.replaceAll("-",""));

            // Codes are yyyyMMdd numbers, so numeric order matches date order. If today is
            // visible, or the visible range spans it, the button is hidden.
            if(firstCode == todayCode || lastCode == todayCode){
                setListBottomMargin(false);
                ll_today.setVisibility(View.GONE);

            }else if(firstCode < todayCode && lastCode > todayCode){
                //当前可视数据为历史、今日、未来三种数据的混合
                setListBottomMargin(false);
                ll_today.setVisibility(View.GONE);

            } else if(firstCode < todayCode){
                setListBottomMargin(true);
                ll_today.setVisibility(View.VISIBLE);
                iv_today.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_program_bottom));

                if(isFromBtn){
                    layoutManager.scrollToPositionWithOffset(scheduleList.size() - 1, 0);
                }

            } else if(lastCode > todayCode){
                setListBottomMargin(true);
                ll_today.setVisibility(View.VISIBLE);
                iv_today.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_program_top));

                if(isFromBtn){
                    layoutManager.scrollToPositionWithOffset(scheduleList.size() - 1, 0);
                }

            }else {
                setListBottomMargin(false);
                ll_today.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 通知外部订阅状态的改变 */
    private void saveSubscribeState(boolean isChange,String yuyueid){
        // Other listeners learn the new subscribe flag and id through the WebdialogBean posted via
        // MainThreadHelper.
        WebdialogBean webdialogBean =new WebdialogBean();
        webdialogBean.setIsyuyue(isChange);
        webdialogBean.setYuyueId(yuyueid);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

    /** 添加订阅 */
    private void addSubscription(){
        Map<String, Object> params = new HashMap<>();
        // The same studioId is sent as both activityType and liveId.
        params.put("activityType", studioId);
        params.put("liveId", studioId);

        String addSubscribeUrl = "https://api.example/cms/api/activity/participate/addUserParticipate";
        ApiRequest.postJsonFiltered(false,addSubscribeUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LiveparticipateBean liveparticipateBean = LiveparticipateBean.parse(response);
                // Success needs a parsed bean with non-null dt; any other response is ignored
                // without a message.
                if (liveparticipateBean != null && liveparticipateBean.getDt() != null) {
                    ToastUtil.showSmallToast("您的赛事已预约成功");
                    saveSubscribeState(true,studioId);
                    
                    if(CollectionUtils.isEmpty(scheduleList)) return;
                    
                    // The bounds check covers a list that shrank; after a refresh prepends
                    // entries, selectedPosition can point at a different entry than the one
                    // tapped.
                    if(selectedPosition < scheduleList.size()){
                        scheduleList.get(selectedPosition).getSportStudioRecommendStreamVo().setIsSubscribe(1);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
            }
            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast("预约失败，请稍后重试");
            }
        });
    }

    /** 取消订阅 */
    private void cancelSubscription(){

        String addSubscribeUrl = "https://api.example/cms/api/activity/participate/cancelUserParticipate";

        Map<String, Object> params = new HashMap<>();
        params.put("activityType", studioId);
        params.put("liveId", studioId);

        ApiRequest.postJsonFiltered(false,addSubscribeUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showSmallToast( "您的赛事已取消预约");
                saveSubscribeState(false,studioId);
                
                if(CollectionUtils.isEmpty(scheduleList)) return;
                
                if(selectedPosition < scheduleList.size()){
                    // Clears the subscribe flag on the stored entry and redraws only that row; a
                    // failure is ignored.
                    scheduleList.get(selectedPosition).getSportStudioRecommendStreamVo().setIsSubscribe(0);
                    adapter.notifyItemChanged(selectedPosition);
                }
            }
            @Override
            public void onFail(String error) {

            }
        });
    }

    private void addCalendarReminder(Context context, ZhibojianTjBean bean) {
        // Without both calendar permissions, an explanation dialog comes first, and its confirm
        // button starts the permission request.
        if (!PermissionHelper.isGranted(context, calendarPermissions)) {
            //没有权限
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(NbaProgramListActivity.this).permission(calendarPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> grantedList, boolean isAll) {
                                    // The reservation proceeds only if every requested permission
                                    // was granted.
                                    if (isAll) {
                                        if (bean != null) {
                                            String title = "体育直播：" + bean.getTitle();
                                            // isSubscribe 0 adds an event at the parsed start
                                            // time; any other value cancels by title, so both
                                            // paths must build the same prefixed title.
                                            if (bean.getIsSubscribe() == 0) {
                                                calendarHelper.addReservation(context, title, "", DateTime.parse(bean.getStartTime(),3));
                                            } else {
                                                calendarHelper.cancelReservation(context, title);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> deniedList, boolean isNeverAsk) {

                                    // A permanent denial points the user to system settings; an
                                    // ordinary denial does nothing.
                                    if (isNeverAsk) {
                                        OpenwriteDialog openwriteDialog = new OpenwriteDialog(NbaProgramListActivity.this);
                                        openwriteDialog.showDialog("请前往设置\n打开日历权限");
                                    }
                                }


                            });
                }
            });
        }else{
            // Permissions already held: same add-or-cancel choice as in the granted callback.
            if (bean != null) {
                String title = "体育直播：" + bean.getTitle();
                if (bean.getIsSubscribe() == 0) {
                    calendarHelper.addReservation(context, title, "", DateTime.parse(bean.getStartTime(),3));
                } else {
                    calendarHelper.cancelReservation(context, title);
                }
            }

        }
    }

    /** 根据字符串获取对应年份 */
    public int parseYear(String inputDate) {
        // Stays 0 if the string is not in yyyy-MM-dd form; setScheduleList treats 0 as "no year
        // yet". A new formatter is built on each call with the default locale and time zone.
        int year = 0;
        // 创建SimpleDateFormat对象，指定输入字符串的格式
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // 将输入字符串解析为Date对象
            Date date = inputDateFormat.parse(inputDate);

            // 将日期设置到日历对象中
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // 获取日期中的年份
            year = calendar.get(Calendar.YEAR);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }


}
