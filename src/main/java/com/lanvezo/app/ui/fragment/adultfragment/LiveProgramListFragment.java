/*
 * Shows a date-grouped list of live sports programs for one category tab, loaded in pages around a
 * starting date. requestLiveList sends the current requestDate and direction, and
 * handleMatchPrograms flattens each date's programs into scheduleList. buildScheduleList then
 * inserts one year-separator row and refreshes the adapter. Scroll positions drive
 * updateTodayButton, which shows a jump-back button when the reference day is off screen. Tapping
 * a row needs a login and calendar permissions, then goes to CalendarHelper; its onReserved and
 * onCancelled callbacks call the subscribe and cancel endpoints and patch the tapped row.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.content.Context;
import android.os.Bundle;
import app.util.DateTime;
import android.text.TextUtils;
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
import com.lanvezo.app.adapter.adultadapter.LiveGroupedItemAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ManagementPageBean;
import com.lanvezo.app.model.MatchProgramBean;
import com.lanvezo.app.model.ScheduleBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import app.http.ApiCallback;
import app.http.ApiRequest;
import bestv.commonlibs.util.timeutil.DateUtil;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.EmptyStateHelper;
import app.util.MainThreadHelper;
import app.util.RefreshUtils;
import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.ObjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveProgramListFragment extends LazyFragment implements CalendarHelper.CalendarCallback {
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.ll_today)
    public LinearLayout ll_today;
    @BindView(R.id.iv_today)
    public ImageView iv_today;
    @BindView(R.id.ll_item)
    public LinearLayout ll_item;



    public LinearLayoutManager layoutManager;

    /**
     * Date sent with the next request. It is empty for the first load, then set to firstDate or
     * lastDate before each pull-to-refresh or load-more.
     */
    public String requestDate = "";

    /**
     * One of INIT, UP or DOWN. handleMatchPrograms reads the field when the response arrives, not
     * the value used when the request was sent, so it decides whether new dates are prepended or
     * appended.
     */
    public String direction = "INIT";

    /**
     * Flattened rows for every loaded date, plus at most one inserted separator row of type 1. It
     * is passed to the adapter at construction and is changed in place, followed by a notify call.
     */
    public List<ScheduleBean> scheduleList = new ArrayList<>();

    /**
     * Per-date responses already merged, kept so a later page can skip dates that are already
     * shown. A date whose playListVo is empty still counts as loaded here.
     */
    public List<MatchProgramBean> matchProgramList = new ArrayList<>();

    public List<ManagementPageBean> tabList = new ArrayList<>();

    public LiveGroupedItemAdapter adapter;

    public int tabIndex;

    public CalendarHelper calendarHelper = new CalendarHelper();

    /**
     * Date of the first row from the first non-empty load. scrollToToday and updateTodayButton
     * treat it as the reference day.
     */
    public String initialDate;

    public String startDate;

    /**
     * Earliest and latest row dates after each merge, used as requestDate for UP and DOWN requests
     * respectively.
     */
    public String firstDate;

    public String lastDate;

    /**
     * Adapter positions captured only when scrolling goes idle, so until the first scroll both are
     * 0.
     */
    public int firstVisiblePosition;

    public int lastVisiblePosition;

    /**
     * Set by the row click handler and read later by subscribe and cancelSubscription, whose
     * responses patch the row at selectedPosition.
     */
    public String studioId;

    public int selectedPosition;

    public final String[] calendarPermissions = new String[]{
            android.Manifest.permission.WRITE_CALENDAR,
            android.Manifest.permission.READ_CALENDAR
    };

    /**
     * No-argument constructor for the framework to use when it recreates the fragment; the state
     * is then rebuilt from arguments in initView.
     */
    public LiveProgramListFragment() {
    }

    /**
     * The "全部" entry is always index 0 and carries no tag. With empty tabData, tabList stays
     * empty. The index and tab list are also stored in arguments.
     */
    public LiveProgramListFragment(int currentIndex, String tabData) {
        tabIndex = currentIndex;
        if (!TextUtils.isEmpty(tabData)) {
            Entity<List<ManagementPageBean>> objectEntity = ManagementPageBean.parse(tabData);
            if (objectEntity == null || ObjectUtils.isEmpty(objectEntity.dt)) {
                ManagementPageBean bean = new ManagementPageBean();
                bean.setName("全部");
                tabList.add(bean);
            } else {
                tabList.clear();
                ManagementPageBean bean = new ManagementPageBean();
                bean.setName("全部");
                tabList.add(bean);
                tabList.addAll(objectEntity.dt);
            }
        }
        // Arguments outlive recreation through the no-argument constructor, which is why initView
        // reads tabIndex and tabList back from here.
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putSerializable("tabList", (ArrayList<ManagementPageBean>) tabList);
        setArguments(args);
    }

    /**
     * Sends studioId as both activityType and liveId. On success it posts an unsubscribed event
     * and resets the tapped row's flag to 0.
     */
    private void cancelSubscription() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityType", studioId);
        paramMap.put("liveId", studioId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", paramMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showSmallToast("您的赛事已取消预约");
                postSubscribeEvent(false, studioId);
                // Guards against the list having been emptied or shortened since the tap. It
                // relies on the adapter position indexing scheduleList directly, since the adapter
                // was built on that list.
                if (!ObjectUtils.isEmpty(scheduleList) && selectedPosition < scheduleList.size()) {
                    scheduleList.get(selectedPosition).getSportStudioRecommendStreamVo().setIsSubscribe(0);
                    adapter.notifyItemChanged(selectedPosition);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast("取消预约失败，请稍后重试");
            }
        });
    }

    //按日期和方向分页获取直播单
    private void requestLiveList() {
        Map<String, Object> paramMap = new HashMap<>();
        // Tab 0 is the unfiltered entry, so the tag and type filters are sent only for other tabs.
        if (tabIndex != 0) {
            paramMap.put("filterTag", tabList.get(tabIndex).getTagId());
            paramMap.put("categoryType", tabList.get(tabIndex).getType());
        }
        paramMap.put("date", requestDate);
        paramMap.put("direction", direction);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/getLiveCompetitionList", paramMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Only one of refresh or load-more is active at a time; finishing both after a
                // 1000 ms delay ends whichever started this request.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore(1000);
                Entity<List<MatchProgramBean>> entity = MatchProgramBean.parse(response);
                handleMatchPrograms(entity.dt);
            }

            @Override
            public void onFail(String message) {
                try {
                    refreshLayout.finishRefresh(1000);
                    refreshLayout.finishLoadMore(1000);
                    // Failure shows the error state (status 1) only when nothing is loaded yet, so
                    // an existing list stays visible after a failed page.
                    if (ObjectUtils.isEmpty(scheduleList)) {
                        showEmptyState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the tapped studio as subscribed on the server. The toast, event and row update happen
     * only when the parsed response has a non-null dt; otherwise success passes silently.
     */
    private void subscribe() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityType", studioId);
        paramMap.put("liveId", studioId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", paramMap, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                LiveparticipateBean bean = LiveparticipateBean.parse(response);
                if (bean != null) {
                    if (bean.getDt() != null) {
                        ToastUtil.showSmallToast("您的赛事已预约成功");
                        postSubscribeEvent(true, studioId);
                        if (!ObjectUtils.isEmpty(scheduleList) && selectedPosition < scheduleList.size()) {
                            scheduleList.get(selectedPosition).getSportStudioRecommendStreamVo().setIsSubscribe(1);
                            adapter.notifyItemChanged(selectedPosition);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast("预约失败，请稍后重试");
            }
        });
    }

    /**
     * Parses a yyyy-MM-dd date and returns its calendar year, for example 2024 for "2024-01-01".
     * Returns 0 when parsing fails, which buildScheduleList treats as an unset year.
     */
    public int getYearOfDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int year = 0;
        try {
            Date d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    @OnClick({R.id.ll_today})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_today:
                scrollToToday();
                break;
        }
    }

    private void addToCalendar(Context context, ZhibojianTjBean bean) {
        // Without both calendar permissions, shows an explanation dialog first and requests
        // permissions only after the user confirms. With them already granted, it acts right away.
        if (!XXPermissions.isGranted(context, calendarPermissions)) {
            new BottomDialog(getContext()).showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(getContext()).permission(calendarPermissions).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> list, boolean b) {
                            // The flag is true when the user blocked further prompts, so the only
                            // way left is the system settings, which the dialog points to.
                            if (b) {
                                new OpenwriteDialog(getContext()).showDialog("请前往设置\n打开日历权限");
                            }
                        }

                        @Override
                        public void onGranted(@NonNull List<String> list, boolean b) {
                            // The flag is true only if every requested permission was granted; a
                            // partial grant does nothing.
                            if (!b) {
                                return;
                            }
                            if (bean != null) {
                                if (bean.getIsSubscribe() == 0) {
                                    // A row with isSubscribe 0 is booked, and any other value is
                                    // cancelled. Both branches build the same prefixed title from
                                    // bean.getTitle().
                                    calendarHelper.addReservation(context, "云帆直播：" + bean.getTitle(), "", DateTime.parse(bean.getStartTime(), 3));
                                } else {
                                    calendarHelper.cancelReservation(context, "云帆直播：" + bean.getTitle());
                                }
                            }
                        }
                    });
                }
            });
        } else {
            if (bean != null) {
                if (bean.getIsSubscribe() == 0) {
                    calendarHelper.addReservation(context, "云帆直播：" + bean.getTitle(), "", DateTime.parse(bean.getStartTime(), 3));
                } else {
                    calendarHelper.cancelReservation(context, "云帆直播：" + bean.getTitle());
                }
            }
        }
    }

    private void initRecyclerView() {
        if (ll_no != null) {
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_list_btn));
        }
        // Registers this fragment as the CalendarCallback, which is how onReserved and onCancelled
        // are reached.
        calendarHelper.setOnSelectListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(layoutManager);

        adapter = new LiveGroupedItemAdapter(getContext(), scheduleList, new LiveGroupedItemAdapter.OnStudioClickListener() {
            @Override
            public void onStudioClick(ZhibojianTjBean bean, int position) {
                // A logged-out user sees the login dialog first, and the same bean and position
                // are handled only after a successful login. Closing the dialog does nothing.
                if (!BesApplication.getInstance().isUserLogin()) {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            studioId = bean.getStudioId();
                            selectedPosition = position;
                            addToCalendar(getContext(), bean);
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                } else {
                    studioId = bean.getStudioId();
                    selectedPosition = position;
                    addToCalendar(getContext(), bean);
                }
            }
        });

        recycler_view.setAdapter(adapter);

        // The header decoration is built from the same adapter, so date headers come from that
        // adapter's grouping of scheduleList.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recycler_view.addItemDecoration(headersDecor);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Visibility is rechecked only when scrolling settles, not on every scroll frame.
                if (layoutManager != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    // Being at the bottom lets updateTodayButton scroll back to the last item
                    // after it adds the bottom margin, so the final row is not hidden.
                    boolean isBottom = lastVisiblePosition == itemCount - 1;
                    if (isBottom) {
                        updateTodayButton(true);
                    } else {
                        updateTodayButton(false);
                    }
                }
            }
        });
    }

    /**
     * Scrolls to the first row whose date matches initialDate, or to position 0 if none matches.
     * It then hides the button and removes the space reserved for it.
     */
    private void scrollToToday() {
        int todayPosition = 0;
        for (ScheduleBean bean : scheduleList) {
            if (bean.getDate().equalsIgnoreCase(initialDate)) {
                todayPosition = scheduleList.indexOf(bean);
                break;
            }
        }
        layoutManager.scrollToPositionWithOffset(todayPosition, 0);
        ll_today.setVisibility(View.GONE);
        setListBottomMargin(false);
    }

    private void initRefreshLayout() {
        RefreshUtils.configureRefreshLayout(refreshLayout);

        refreshLayout.setRefreshHeader(new MyHeaderView(getContext(), 5));
        refreshLayout.setRefreshFooter(new MyFooteView(getContext(), 5));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down asks for dates before the earliest loaded one (UP from firstDate).
                // When offline it just ends the refresh animation.
                if (NetworkUtils.isConnected()) {
                    requestDate = firstDate;
                    direction = "UP";
                    requestLiveList();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // Load-more asks for dates after the latest loaded one (DOWN from lastDate).
                    requestDate = lastDate;
                    direction = "DOWN";
                    requestLiveList();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    //在第一次跨年的位置插入年份分隔项后刷新列表
    private void buildScheduleList(List<ScheduleBean> recordList) {
        // The copy is taken first because the caller passes scheduleList itself, and scheduleList
        // is cleared further down; without the copy, the rows would be lost.
        List<ScheduleBean> scheduleBeans = new ArrayList<>();
        scheduleBeans.addAll(recordList);
        try {
            // An empty input returns before the adapter is notified or the empty view is hidden.
            if (ObjectUtils.isEmpty(recordList)) {
                return;
            }
            int currentYear = 0;
            for (int i = 0; i < recordList.size(); i++) {

                // The first pass only records the year of row 0. If that date cannot be parsed,
                // the year stays 0 and every pass rereads row 0, so no separator is inserted.
                if (currentYear == 0) {
                    currentYear = getYearOfDate(recordList.get(0).getDate());
                    continue;
                }

                int nextYear = getYearOfDate(recordList.get(i).getDate());

                if (currentYear != nextYear) {
                    // Stops repeat separators on later rebuilds. For example, [2023-12-31,
                    // 2024-01-01] becomes [2023-12-31, separator, 2024-01-01] on the first call.
                    // On the next call the year change is found at the 2024 row, whose previous
                    // row is the type-1 separator, so nothing is added.
                    if (recordList.get(i - 1).getType() == 1) {
                        break;
                    }

                    ScheduleBean bean = new ScheduleBean();
                    //标签：年份
                    bean.setType(1);
                    bean.setCurrentYear(currentYear + "");
                    bean.setNextYear(nextYear + "");
                    bean.setDate(recordList.get(i - 1).getDate());
                    bean.setDate(recordList.get(i - 1).getDate());
                    // The separator takes the previous row's date and dateCode, so date
                    // comparisons treat it as the last day of the earlier year.
                    bean.setDateCode(Long.valueOf(recordList.get(i - 1).getDate().replaceAll("-", "")));
                    scheduleBeans.add(i, bean);
                    break;
                }
            }

            // Only the first year change gets a separator, because every path through the loop
            // above breaks after it.
            scheduleList.clear();
            scheduleList.addAll(scheduleBeans);

            adapter.notifyDataSetChanged();
            if (ll_no != null) {
                ll_no.setVisibility(View.GONE);
            }
            // The Today button state is recomputed after every rebuild, using the visible
            // positions stored from the last idle scroll.
            startDate = scheduleList.get(0).getDate();

            updateTodayButton(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyState(int status) {
        try {
            if (ll_no != null) {
                EmptyStateHelper.applyLiveVideoState(iv_no, tv_no, status);
                // Status 0 means no programs, and its text is overridden after the helper runs;
                // the failure path uses status 1.
                if (status == 0) {
                    tv_no.setText("暂无直播单");
                }
                ll_no.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reserves 45dp under the list while the Today button shows, and restores 0 when it is hidden.
     */
    private void setListBottomMargin(boolean isShowBtn) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_item.getLayoutParams();
        params.bottomMargin = getResources().getDimensionPixelOffset(isShowBtn ? R.dimen.dp_45 : R.dimen.dp_0);
        ll_item.setLayoutParams(params);
    }

    private void handleMatchPrograms(List<MatchProgramBean> programs) {
        try {
            // An empty page means the end in that direction. It shows the empty state on first
            // load, turns off pull-to-refresh for UP and turns off load-more for DOWN.
            if (ObjectUtils.isEmpty(programs)) {
                if ("INIT".equalsIgnoreCase(direction)) {
                    showEmptyState(0);
                } else if ("UP".equalsIgnoreCase(direction)) {
                    refreshLayout.setEnableRefresh(false);
                } else if ("DOWN".equalsIgnoreCase(direction)) {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                if ("INIT".equalsIgnoreCase(direction)) {
                    // On first load, a false hasNext on the first date turns off load-more before
                    // any DOWN request is made.
                    if (!programs.get(0).isHasNext()) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

                if (ObjectUtils.isEmpty(scheduleList)) {
                    for (MatchProgramBean bean : programs) {
                        matchProgramList.add(bean);
                        for (ScheduleBean scheduleBean : bean.getPlayListVo()) {
                            scheduleBean.setDate(bean.getDate());
                            // Each row copies its parent date's fields. Removing dashes turns
                            // "2024-03-05" into 20240305, so numeric order matches date order for
                            // updateTodayButton.
                            scheduleBean.setDateCode(Long.valueOf(bean.getDate().replaceAll("-", "")));
                            scheduleBean.setWeek(bean.getWeek());
                            scheduleBean.setDateDetail(bean.getDateDetail());
                            scheduleList.add(scheduleBean);
                        }
                    }
                    initialDate = scheduleList.get(0).getDate();
                } else {
                    // Later pages drop any date already in matchProgramList, so overlapping pages
                    // do not add duplicate rows.
                    List<MatchProgramBean> list = new ArrayList<>();
                    for (MatchProgramBean bean : programs) {
                        boolean isExist = false;
                        for (MatchProgramBean matchProgramBean : matchProgramList) {
                            //过滤已加载过的日期
                            if (bean.getDate().equalsIgnoreCase(matchProgramBean.getDate())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            list.add(bean);
                        }
                    }

                    if ("UP".equalsIgnoreCase(direction)) {
                        // UP results go in front of both lists with their response order kept,
                        // while DOWN results are appended.
                        matchProgramList.addAll(0, list);
                        List<ScheduleBean> scheduleBeans = new ArrayList<>();
                        for (MatchProgramBean bean : list) {
                            for (ScheduleBean scheduleBean : bean.getPlayListVo()) {
                                scheduleBean.setDate(bean.getDate());
                                scheduleBean.setDateCode(Long.valueOf(bean.getDate().replaceAll("-", "")));
                                scheduleBean.setWeek(bean.getWeek());
                                scheduleBean.setDateDetail(bean.getDateDetail());
                                scheduleBeans.add(scheduleBean);
                            }
                        }
                        scheduleList.addAll(0, scheduleBeans);
                    } else if ("DOWN".equalsIgnoreCase(direction)) {
                        matchProgramList.addAll(list);
                        for (MatchProgramBean bean : list) {
                            for (ScheduleBean scheduleBean : bean.getPlayListVo()) {
                                scheduleBean.setDate(bean.getDate());
                                scheduleBean.setDateCode(Long.valueOf(bean.getDate().replaceAll("-", "")));
                                scheduleBean.setWeek(bean.getWeek());
                                scheduleBean.setDateDetail(bean.getDateDetail());
                                scheduleList.add(scheduleBean);
                            }
                        }
                    }
                }

                // The new first and last dates become the anchors for the next UP and DOWN
                // requests.
                if (!ObjectUtils.isEmpty(scheduleList)) {
                    firstDate = scheduleList.get(0).getDate();
                    lastDate = scheduleList.get(scheduleList.size() - 1).getDate();
                }

                buildScheduleList(scheduleList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //今天不在可见范围内时显示“回到今天”按钮
    private void updateTodayButton(boolean isBottom) {
        try {
            // Compares the dateCodes of the first and last visible rows with the reference day's
            // code. Any exception, such as a stale position past the end of the list or an
            // initialDate still unset, is caught and leaves the button unchanged.
            long firstVisibleItem = scheduleList.get(firstVisiblePosition).getDateCode();
            long lastVisibleItem = scheduleList.get(lastVisiblePosition).getDateCode();

            long todayCode = Long.valueOf(initialDate.replaceAll("-", ""));

            // The reference day sits at an edge of the screen, or inside the visible range in the
            // next check, so the button hides.
            if (firstVisibleItem == todayCode || lastVisibleItem == todayCode) {
                setListBottomMargin(false);
                ll_today.setVisibility(View.GONE);
                return;
            }

            if (firstVisibleItem < todayCode && lastVisibleItem > todayCode) {
                setListBottomMargin(false);
                ll_today.setVisibility(View.GONE);
            } else if (firstVisibleItem < todayCode) {
                setListBottomMargin(true);
                ll_today.setVisibility(View.VISIBLE);
                iv_today.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_program_bottom));
                // When the list was already at its end, scrolling to the last item again makes up
                // for the new bottom margin.
                if (isBottom) {
                    int itemCount = scheduleList.size() - 1;
                    layoutManager.scrollToPositionWithOffset(itemCount, 0);
                }
            } else if (lastVisibleItem > todayCode) {
                setListBottomMargin(true);
                ll_today.setVisibility(View.VISIBLE);
                iv_today.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_program_top));
                if (isBottom) {
                    int itemCount = scheduleList.size() - 1;
                    layoutManager.scrollToPositionWithOffset(itemCount, 0);
                }
            } else {
                setListBottomMargin(false);
                ll_today.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a WebdialogBean carrying the subscribed flag and studio id through MainThreadHelper
     * after a successful subscribe or cancel.
     */
    private void postSubscribeEvent(boolean isSubscribe, String id) {
        WebdialogBean bean = new WebdialogBean();
        bean.setIsyuyue(isSubscribe);
        bean.setYuyueId(id);
        MainThreadHelper.getInstance().post(bean);
    }

    @Override
    public void initView() {
        // Must run before initRecyclerView and initRefreshLayout, because requestLiveList reads
        // tabIndex and tabList, and a recreated fragment has them only in its arguments.
        tabIndex = requireArguments().getInt("tabIndex");
        tabList = (List<ManagementPageBean>) requireArguments().getSerializable("tabList");
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onFirstShow() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_program;
    }

    /**
     * CalendarCallback hook that turns a calendar booking into a server subscription for the
     * studio stored at click time.
     */
    @Override
    public void onReserved() {
        subscribe();
    }

    /**
     * CalendarCallback hook that cancels the server subscription for the studio stored at click
     * time.
     */
    @Override
    public void onCancelled() {
        cancelSubscription();
    }

    /**
     * Starts loading only while no rows are held, so repeated calls after a successful load send
     * nothing. On the first call direction is still INIT and requestDate is empty.
     */
    public void loadIfEmpty() {
        if (ObjectUtils.isEmpty(scheduleList)) {
            requestLiveList();
        }
    }
}
