/*
 * Shows one tab's live-broadcast schedule: a horizontal strip of day titles above a vertical list
 * of each day's programmes, and it books or cancels programmes in the device calendar and on the
 * server. initData calls loadPlayDates. When that succeeds it fills timeTitles and then calls
 * loadPlayList, which groups the returned programmes by start date under those same title beans in
 * dayGroups and hands them to showDayGroups. Because both lists hold the same bean objects, a
 * selection flag set through one list shows up through the other. Tapping a day title scrolls the
 * programme list, and scrolling the programme list reselects a title. Booking runs through
 * calendarHelper, its onReserved/onCancelled callbacks and a WebdialogBean that postSubscribeState
 * sends to the main-thread helper.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.Manifest;
import app.util.DateTime;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SaishizbdAdapter;
import com.lanvezo.app.adapter.SaishizbdcontentAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.model.SportLiveTabBean;
import com.lanvezo.app.model.SportLiveTitleBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.CenterLayoutManager;
import com.lanvezo.app.util.OpenwriteDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import bestv.commonlibs.util.timeutil.DateUtil;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppUtils;
import app.util.CalendarHelper;
import app.util.EmptyStateHelper;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CalendarHelper.CalendarCallback and registers itself on calendarHelper in initData,
 * so onReserved and onCancelled receive the result of a calendar add or cancel.
 */
public class EventlivebroadcastFragment extends BaseFragment implements CalendarHelper.CalendarCallback {

    @BindView(R.id.rv_time)
    public RecyclerView rv_time;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;

    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Drives rv_time over timeTitles; each change to timeTitles or to a selection flag is followed
     * by notifyDataSetChanged on this adapter.
     */
    public SaishizbdAdapter timeAdapter;
    /**
     * Drives rv_content over dayGroups, so every entry there is one day header with its programme
     * list, or an inserted year separator.
     */
    public SaishizbdcontentAdapter contentAdapter;
    private final int fragmentType = 1;
    /**
     * Strip order is an optional "pre" placeholder, then the server's day titles styled "center",
     * then an optional "next" placeholder; the placeholders have an empty day and highlight "0".
     */
    private final List<SportLiveTitleBean> timeTitles = new ArrayList<>();

    /**
     * Holds the "center" titles from timeTitles, each carrying its programmes, plus at most one
     * type-1 separator at the first year change.
     */
    private final List<SportLiveTitleBean> dayGroups = new ArrayList<>();

    /**
     * Tab index in the activity's pages; 0 means no filter is sent, and any other value is used to
     * index liveBroadcastActivity.pages.
     */
    int position;

    /**
     * Compared with EventlivebroadcastActivity.TYPE_LIVE and TYPE_HEALTH only to pick the toast
     * text after a booking request.
     */
    int mode;

    private CenterLayoutManager timeLayoutManager;

    /**
     * Day of the highlighted title, set after the dates load; showDayGroups scrolls the content
     * list to it once the programmes arrive.
     */
    String selectedDay;

    /**
     * Zero until the first response, and while zero no pageNo is sent; afterwards it mirrors the
     * server's current page, moved by one by loadPrevPage and loadNextPage.
     */
    int currentPage;

    /**
     * Total pages reported by the server; loadNextPage never lets currentPage pass it.
     */
    int pageCount;

    /**
     * True only when there are several pages and the current page is above 1; it adds the "pre"
     * placeholder and enables pull-to-refresh.
     */
    boolean hasPrevPage;

    /**
     * True only when pages remain after the current one; it adds the "next" placeholder and
     * enables load-more.
     */
    boolean hasNextPage;

    /**
     * Direction of the last page move, 1 for previous and 2 for next, sent with pageNo; it stays 0
     * until the first move.
     */
    int pageFlip;

    /**
     * Cast from getActivity in initData, so the host must be an EventlivebroadcastActivity, and
     * its pages list must hold an entry at this fragment's position.
     */
    EventlivebroadcastActivity liveBroadcastActivity;

    CalendarHelper calendarHelper = new CalendarHelper();
    /**
     * Live-studio id of the programme last tapped; addSubscribe and cancelSubscribe send it as
     * both activityType and liveId.
     */
    private String yuyueId;
    /**
     * Holds the adapter's first reported position (pos11) for the last tap; the booking callbacks
     * use it together with selectedContentIndex to find the item to update locally.
     */
    int selectedDayIndex;
    /**
     * Holds the adapter's second reported position (pos12) for the last tap.
     */
    int selectedContentIndex;

    /**
     * Both calendar permissions are checked and requested together, so booking goes ahead only
     * when read and write are both granted.
     */
    private final String[] calendarPermissions = new String[]{
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    };

    /**
     * Leaves position and mode at 0, so the fragment behaves as tab 0 and sends no filter.
     */
    public EventlivebroadcastFragment() {
    }

    public EventlivebroadcastFragment(int position, int mode) {
        this.position = position;
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eventlivebroadcast;
    }

    @Override
    public void initData() {
        // Stretches the empty-state view over the whole parent and makes its background
        // transparent, so it covers the lists when shown.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_no.setLayoutParams(params);
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // Must run before loadPlayDates, since for tabs other than 0 the request reads this
        // activity's pages.
        liveBroadcastActivity = ((EventlivebroadcastActivity) getActivity());

        calendarHelper.setOnSelectListener(this);

        loadPlayDates();
    }

    @Override
    public void initViews() {
        initRefreshListeners();
        initAdapters();
    }

    /**
     * 初始化刷新控件事件
     */
    private void initRefreshListeners() {
        // Pulling down loads the previous page of dates rather than reloading the current one;
        // without a network it only stops the spinner and shows a toast.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    loadPrevPage();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

            }
        });
        // Pulling up loads the next page of dates, and without a network it only stops the spinner
        // and shows a toast.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    loadNextPage();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    private void initAdapters() {
        // CenterLayoutManager is kept in a field, and scrollTimeToIndex scrolls rv_time through it
        // with smoothScrollToPosition.
        timeLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_time.setLayoutManager(timeLayoutManager);
        timeAdapter = new SaishizbdAdapter(getContext(), timeTitles);
        // Day-title clicks select a title and move the content list, while the pre and next
        // placeholders turn the page.
        timeAdapter.setOnSelectListener(new SaishizbdAdapter.SaishizbdSelectListener() {
            @Override
            public void onItemClick(SportLiveTitleBean dayTitle, int position) {
                // Clears every flag first, placeholders included, so at most one title ends up
                // selected.
                try {
                    for (SportLiveTitleBean mtitle : timeTitles) {
                        mtitle.setSelect(false);
                    }

                    // 只处理中间的时间标题，去除左右两端的上一页下一页
                    List<SportLiveTitleBean> mdayTitles = new ArrayList<>();
                    for (SportLiveTitleBean mtitle : timeTitles) {
                        if ("center".equalsIgnoreCase(mtitle.getStyle())) {
                            mdayTitles.add(mtitle);
                        }
                    }
                    if (ObjectUtils.isEmpty(mdayTitles)) {
                        return;
                    }
                    // A position beyond the centre titles falls back to the first day instead of
                    // throwing, so with three day titles a position of 3 selects index 0.
                    if (mdayTitles.size() <= position) {
                        position = 0;
                    }

                    mdayTitles.get(position).setSelect(true);
                    timeAdapter.notifyDataSetChanged();

                    // content 内容联动定位
                    scrollTimeToIndex(position);
                    // Moves the content list by the clicked title's day, not by the index, so an
                    // inserted year separator does not shift the target.
                    scrollContentToDayName(dayTitle.getDay());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreClick() {
                loadPrevPage();
            }

            @Override
            public void onNextClick() {
                loadNextPage();
            }
        });

        rv_time.setAdapter(timeAdapter);

        //内容适配器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        rv_content.setLayoutManager(layoutManager);

        // 设置适配器
        contentAdapter = new SaishizbdcontentAdapter(getContext(), dayGroups);
        // Only content clicks act; the day-header click is left empty.
        contentAdapter.setOnSelectListener(new SaishizbdcontentAdapter.OnSelectListener() {
            @Override
            public void onItemClick(SportLiveTitleBean dayTitle, int position) {

            }

            @Override
            public void onContentClick(SportLiveContentBean content, int pos11, int pos12) {
                // 已登录则直接处理预约，否则先登录
                if (BesApplication.getInstance().isUserLogin()) {
                    yuyueId = content.getLiveStudioId();
                    selectedDayIndex = pos11;
                    selectedContentIndex = pos12;
                    // The tapped item's ids must be stored first, because the calendar callbacks
                    // that follow read yuyueId and the two indexes rather than the item.
                    EventlivebroadcastFragment.this.handleCalendarEvent(EventlivebroadcastFragment.this.getContext(), content);
                } else {
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            // 响应登录成功的事件
                            yuyueId = content.getLiveStudioId();
                            selectedDayIndex = pos11;
                            selectedContentIndex = pos12;
                            EventlivebroadcastFragment.this.handleCalendarEvent(EventlivebroadcastFragment.this.getContext(), content);

                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }

            }
        });
        rv_content.setAdapter(contentAdapter);

        // Keeps the day strip in step with manual scrolling, acting only when scrolling stops so
        // it does not update on every frame.
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager layoutManager1 = (GridLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager1 != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = layoutManager1.findFirstVisibleItemPosition();
                    Log.d("onScrolled", "onScrolled: " + firstVisibleItemPosition + "-" + layoutManager1.findLastVisibleItemPosition());

                    try {
                        // Takes the day of the first visible group; an index outside dayGroups
                        // throws and is caught, and an empty day ends the handler without a
                        // change.
                        String dayName = dayGroups.get(firstVisibleItemPosition).getDay();

                        if (ObjectUtils.isEmpty(timeTitles) || TextUtils.isEmpty(dayName)) {
                            return;
                        }
                        // 只处理中间的时间标题，去除左右两端的上一页下一页
                        List<SportLiveTitleBean> mdayTitles = new ArrayList<>();
                        for (SportLiveTitleBean mtitle : timeTitles) {
                            if ("center".equalsIgnoreCase(mtitle.getStyle())) {
                                mdayTitles.add(mtitle);
                            }
                        }

                        // 去除无选中效果
                        for (int i = 0; i < mdayTitles.size(); i++) {
                            if (dayName.equals(mdayTitles.get(i).getDay())) {
                                for (SportLiveTitleBean mtitle : timeTitles) {
                                    mtitle.setSelect(false);
                                }
                                mdayTitles.get(i).setSelect(true);
                                timeAdapter.notifyDataSetChanged();

                                scrollTimeToIndex(i);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Asks for calendar permission if needed, then adds or removes the calendar entry according to
     * the item's isSubscribe value.
     */
    private void handleCalendarEvent(Context context, SportLiveContentBean content) {
        if (!XXPermissions.isGranted(context, calendarPermissions)) {
            // 申请日历读写权限
            BottomDialog bottomDialog = new BottomDialog(getContext());
            // Shows an explanation sheet first, and only its confirm button starts the system
            // permission request.
            bottomDialog.showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(EventlivebroadcastFragment.this.getContext())
                            .permission(calendarPermissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean quick) {

                                    // When the denial is permanent (quick is true), the dialog
                                    // points the user to the settings screen; other denials do
                                    // nothing.
                                    if (quick) {
                                        OpenwriteDialog openwriteDialog = new OpenwriteDialog(getContext());
                                        String url = "请前往设置\n打开日历权限";
                                        openwriteDialog.showDialog(url);
                                        return;
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean quick) {
                                    // Only proceeds when quick is true, which for XXPermissions
                                    // means every requested permission was granted; a partial
                                    // grant leaves the booking undone.
                                    if (!quick) {
                                        return;
                                    }
                                    if (content != null) {
                                        // "0" means not yet booked, so an entry is added, starting
                                        // at the item's start date and time joined with a space;
                                        // any other value removes the entry with the same title.
                                        if ("0".equals(content.getIsSubscribe())) {
                                            calendarHelper.addReservation(context, "看东方直播：" + content.getTitle(), "",
                                                    DateTime.parse(content.getStartDate() + " " + content.getStartTime(), 3));
                                        } else {
                                            calendarHelper.cancelReservation(context, "看东方直播：" + content.getTitle());
                                        }
                                    }


                                }
                            });
                }
            });
        } else {
            if (content != null) {
                if ("0".equals(content.getIsSubscribe())) {
                    calendarHelper.addReservation(context, "看东方直播：" + content.getTitle(), "",
                            DateTime.parse(content.getStartDate() + " " + content.getStartTime(), 3));
                } else {
                    calendarHelper.cancelReservation(context, "看东方直播：" + content.getTitle());
                }
            }
        }
    }

    /**
     * Copies the groups, inserts a year separator before the first day whose year differs from the
     * first day's year, then replaces dayGroups and scrolls to selectedDay.
     */
    private void showDayGroups(List<SportLiveTitleBean> dayGroups) {
        // 跨年 另起一页
        List<SportLiveTitleBean> tempdayGroups = new ArrayList<>();
        tempdayGroups.addAll(dayGroups);
        int year = 0;
        try {
            if (!ObjectUtils.isEmpty(dayGroups)) {
                for (int i = 0; i < dayGroups.size(); i++) {
                    // year is set from the first day on the first pass; if that day fails to
                    // parse, year stays 0 and the next day is read as the first instead.
                    if (0 == year) {
                        year = parseYear(dayGroups.get(0).getDay());
                    } else {
                        int pageYear = parseYear(dayGroups.get(i).getDay());
                        // For days across a year change, a separator holding both years goes in at
                        // index i, before the first day of the new year; the break means a second
                        // change is not marked.
                        if (year != pageYear) {
                            // 插入一个跨年分隔标题
                            SportLiveTitleBean yearPagerTitle = new SportLiveTitleBean();
                            yearPagerTitle.setType(1);
                            yearPagerTitle.setCurrentYear(year + "");
                            yearPagerTitle.setNextYear(pageYear + "");
                            tempdayGroups.add(i, yearPagerTitle);
                            break;
                        }
                    }
                }

                // Does nothing when the list is empty, so the content list keeps its previous
                // groups.
                this.dayGroups.clear();
                this.dayGroups.addAll(tempdayGroups);

                contentAdapter.notifyDataSetChanged();
                scrollContentToDayName(selectedDay);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses a day string in yyyy-MM-dd form and returns its calendar year; unparseable text
     * returns 0.
     */
    public int parseYear(String time) {
        SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        int year = 0;
        try {
            date = _sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Fetches the day titles for the current page and then loads their programmes, building the
     * strip with paging placeholders.
     */
    public void loadPlayDates() {
        Map<String, Object> params = new HashMap<>();
        Log.e("mposition", position + "--");

        // Tab 0 sends no filter. Other tabs read their tag and type from the activity's pages, so
        // liveBroadcastActivity must be set first, as initData does before calling this.
        if (position != 0) {
            params.put("filterTag", liveBroadcastActivity.pages.get(position).getTagId());
            params.put("categoryType", liveBroadcastActivity.pages.get(position).getType());
        }
        // The first request sends no paging, so the server picks the page; later requests send
        // pageNo and, after a move, its direction.
        if (currentPage > 0) {
            params.put("pageNo", currentPage);
            if (pageFlip > 0) {
                params.put("pageFlip", pageFlip);
            }
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/playDateV2", params, new ApiCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {
                Entity<SportLiveTabBean> entity = SportLiveTabBean.parse(data);
                try {
                    if (entity != null && !ObjectUtils.isEmpty(entity.dt.getDataPages())) {
                        pageCount = entity.dt.getPageCount();
                        currentPage = entity.dt.getCurrentPage();
                        // With pageCount 3 and currentPage 2, both flags are true; with
                        // currentPage 3, only hasPrevPage is true; with a single page, both are
                        // false and both gestures are turned off.
                        if (pageCount > 1) {
                            hasPrevPage = currentPage > 1;
                            hasNextPage = pageCount > currentPage;
                        } else {
                            refreshLayout.setEnableRefresh(false);
                            refreshLayout.setEnableLoadMore(false);

                            hasPrevPage = false;
                            hasNextPage = false;
                        }

                        // The strip is rebuilt from scratch on every page, so selections from the
                        // previous page are dropped.
                        timeTitles.clear();

                        if (hasPrevPage) {
                            refreshLayout.setEnableRefresh(true);
                            SportLiveTitleBean previousDayTitle = new SportLiveTitleBean();
                            previousDayTitle.setStyle("pre");
                            previousDayTitle.setHighlight("0");
                            previousDayTitle.setDay("");
                            timeTitles.add(previousDayTitle);
                        } else {
                            refreshLayout.setEnableRefresh(false);
                        }
                        for (SportLiveTitleBean dayTitle : entity.dt.getDataPages()) {
                            dayTitle.setStyle("center");
                            timeTitles.add(dayTitle);
                        }

                        if (hasNextPage) {
                            refreshLayout.setEnableLoadMore(true);
                            SportLiveTitleBean nextDayTitle = new SportLiveTitleBean();
                            nextDayTitle.setStyle("next");
                            nextDayTitle.setHighlight("0");
                            nextDayTitle.setDay("");
                            timeTitles.add(nextDayTitle);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        // Selects the last title whose highlight is "1" and defaults to index 0
                        // when none is; a title with a null highlight throws here and the whole
                        // response is abandoned.
                        int highlightPosition = 0;
                        for (int i = 0; i < timeTitles.size(); i++) {
                            if (timeTitles.get(i).getHighlight().equals("1")) {
                                timeTitles.get(i).setSelect(true);
                                highlightPosition = i;
                            } else {
                                timeTitles.get(i).setSelect(false);
                            }
                        }
                        timeAdapter.notifyDataSetChanged();
                        int finalHighlightPosition = highlightPosition;
                        // Delays the scroll by 100 ms so the strip can lay out the new titles
                        // before scrolling to the highlighted one.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollTimeToIndex(finalHighlightPosition);
                            }
                        }, 100);

                        // If index 0 is the "pre" placeholder and nothing is highlighted,
                        // selectedDay becomes its empty day and the later scroll finds no group.
                        selectedDay = timeTitles.get(highlightPosition).getDay();

                        // Runs only after timeTitles is filled, because loadPlayList reads its
                        // first and last days.
                        loadPlayList();

                    } else {
                        // Empty data shows state 0, which is also used when the programme list is
                        // empty; request failures show state 1.
                        showEmptyView(0);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(final String error) {
                try {
                    showEmptyView(1);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The null check guards against callbacks that arrive when the view is not bound.
     */
    private void showEmptyView(int type) {
        if (ll_no != null) {
            EmptyStateHelper.applyLiveListState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-down on page 1 takes currentPage to 0, so it returns to 1 and refresh is turned off
     * without a request; other pages reload with direction 1.
     */
    private void loadPrevPage() {
        currentPage--;
        pageFlip = 1;
        if (currentPage == 0) {
            refreshLayout.setEnableRefresh(false);
            currentPage = 1;
        } else {
            loadPlayDates();
        }
    }

    /**
     * Going past the last page clamps back to pageCount and turns off load-more without a request;
     * otherwise the next page is requested with direction 2.
     */
    private void loadNextPage() {
        currentPage++;
        pageFlip = 2;
        if (currentPage > pageCount) {
            currentPage = pageCount;
            refreshLayout.setEnableLoadMore(false);
        } else {
            loadPlayDates();
        }
    }

    private void scrollTimeToIndex(int postion) {
        try {
            rv_time.smoothScrollToPosition(postion);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the first group with the given day at the top of the content list; a null dayName
     * throws and is caught, leaving the list where it was.
     */
    private void scrollContentToDayName(String dayName) {
        try {
            for (int i = 0; i < dayGroups.size(); i++) {

                if (dayName.equals(dayGroups.get(i).getDay())) {


                    rv_content.scrollToPosition(i);
                    GridLayoutManager mManager = ((GridLayoutManager) rv_content.getLayoutManager());
                    mManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the booking state of items with the event's live-studio id when a WebdialogBean is
     * delivered, such as the one postSubscribeState sends.
     */
    @Subscribe
    public void onYuyueEvent(WebdialogBean event) {
        try {
            if (event == null) {
                return;
            }
            if (TextUtils.isEmpty(event.getYuyueId())) {
                return;
            }
            // Returns until both lists have loaded, since matching needs the selected title and
            // its programme group.
            if (ObjectUtils.isEmpty(timeTitles) || ObjectUtils.isEmpty(dayGroups)) {
                return;
            }

            // 只处理中间的时间标题，去除左右两端的上一页下一页
            List<SportLiveTitleBean> mdayTitles = new ArrayList<>();
            for (SportLiveTitleBean mtitle : timeTitles) {
                if ("center".equalsIgnoreCase(mtitle.getStyle())) {
                    mdayTitles.add(mtitle);
                }
            }
            // Only the group of the selected centre title is searched. The return
            // after it ends the search even when no item matches the event's id.
            for (int i = 0; i < mdayTitles.size(); i++) {
                // indexOf finds the title in dayGroups because loadPlayList adds the same title
                // objects there, so an inserted separator does not break the lookup.
                int groupIndex = dayGroups.indexOf(mdayTitles.get(i));
                if (mdayTitles.get(i).isSelect() && groupIndex >= 0) {
                    for (int j = 0; j < dayGroups.get(groupIndex).getContentList().size(); j++) {
                        if (event.getYuyueId().equals(dayGroups.get(groupIndex).getContentList().get(j).getLiveStudioId())) {
                            dayGroups.get(groupIndex).getContentList().get(j).setIsSubscribe(event.isIsyuyue() ? "1" : "0");
                            contentAdapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Requests programmes for the date range the strip shows and groups them under the day titles.
     */
    public void loadPlayList() {
        Map<String, Object> params = new HashMap<>();

        if (position != 0) {
            params.put("filterTag", liveBroadcastActivity.pages.get(position).getTagId());
            params.put("categoryType", liveBroadcastActivity.pages.get(position).getType());
        }

        // 取首尾日期，跳过翻页占位项
        String firstDay = timeTitles.get(0).getDay();
        if (TextUtils.isEmpty(firstDay)) {
            firstDay = timeTitles.get(1).getDay();
        }
        String lastDay = timeTitles.get(timeTitles.size() - 1).getDay();
        if (TextUtils.isEmpty(lastDay)) {
            lastDay = timeTitles.get(timeTitles.size() - 2).getDay();
        }

        params.put("startDate", firstDay);
        params.put("endDate", lastDay);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/liveSports/playListV2", params, new ApiCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String data) {

                // Both spinners stop before parsing, so a gesture that started a page move always
                // ends here.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Entity<List<SportLiveContentBean>> entity = SportLiveContentBean.parse(data);
                if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                    showEmptyView(0);
                    return;
                }
                if (ll_no != null) {
                    ll_no.setVisibility(View.GONE);
                }
                List<SportLiveContentBean> contents = new ArrayList<>();
                contents.addAll(entity.dt);
                // Rebuilds the groups from the centre titles themselves, so the content list and
                // the strip share objects and selection flags.
                dayGroups.clear();
                for (SportLiveTitleBean title : timeTitles) {
                    if ("center".equalsIgnoreCase(title.getStyle())) {
                        dayGroups.add(title);
                    }
                }
                GsonUtils.toJson(dayGroups);
                // An item is filed under a day only when its startDate equals that day string
                // exactly; items matching no day in range are not shown.
                for (int i = 0; i < dayGroups.size(); i++) {
                    List<SportLiveContentBean> dayContents = new ArrayList<>();
                    for (int j = 0; j < contents.size(); j++) {
                        if (dayGroups.get(i).getDay().equals(contents.get(j).getStartDate())) {
                            dayContents.add(contents.get(j));
                        }
                    }
                    dayGroups.get(i).setContentList(dayContents);
                }

                // 跨年 另起一页
                List<SportLiveTitleBean> tempdayGroups = new ArrayList<>();
                tempdayGroups.addAll(dayGroups);
                // Passes a copy, because showDayGroups clears this.dayGroups before it adds the
                // groups back.
                showDayGroups(tempdayGroups);
            }

            @Override
            public void onFail(String errorMsg) {
                try {
                    showEmptyView(1);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * The calendar entry was added, so the booking is now sent to the server.
     */
    @Override
    public void onReserved() {
        addSubscribe();
    }

    /**
     * The calendar entry was removed, so the cancellation is now sent to the server.
     */
    @Override
    public void onCancelled() {
        cancelSubscribe();

    }

    /**
     * Cancels the server booking for yuyueId, tells listeners, and marks the stored item as not
     * booked.
     */
    private void cancelSubscribe() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", this.yuyueId);
        params.put("liveId", this.yuyueId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/cancelUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (mode == EventlivebroadcastActivity.TYPE_LIVE) {
                    ToastUtil.showSmallToast("您的赛事已取消预约");
                } else if (mode == EventlivebroadcastActivity.TYPE_HEALTH) {
                    ToastUtil.showSmallToast("取消预约成功");
                }
                postSubscribeState(false, yuyueId);


                // Each bounds check comes before its get, so stale indexes left from an earlier
                // page update nothing instead of throwing.
                if (!ObjectUtils.isEmpty(dayGroups)
                        && selectedContentIndex < dayGroups.size()
                        && !ObjectUtils.isEmpty(dayGroups.get(selectedContentIndex).getContentList())
                        && selectedDayIndex < dayGroups.get(selectedContentIndex).getContentList().size()) {
                    dayGroups.get(selectedContentIndex).getContentList().get(selectedDayIndex).setIsSubscribe("0");
                    contentAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showSmallToast("取消预约失败，请稍后重试");
            }
        });
    }


    /**
     * Books yuyueId on the server; a success is counted only when the response parses with a
     * non-null dt, and otherwise nothing happens, not even a toast.
     */
    private void addSubscribe() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityType", this.yuyueId);
        params.put("liveId", this.yuyueId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/activity/participate/addUserParticipate", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                LiveparticipateBean bean = LiveparticipateBean.parse(data);

                if (bean != null && bean.getDt() != null) {
                    if (mode == EventlivebroadcastActivity.TYPE_LIVE) {
                        ToastUtil.showSmallToast("您的赛事已预约成功");
                    } else if (mode == EventlivebroadcastActivity.TYPE_HEALTH) {
                        ToastUtil.showSmallToast("预约成功");
                    }
                    // Tells listeners before the local update, using the same id and flag that
                    // onYuyueEvent matches on.
                    postSubscribeState(true, yuyueId);

                    if (!ObjectUtils.isEmpty(dayGroups)
                            && selectedContentIndex < dayGroups.size()
                            && !ObjectUtils.isEmpty(dayGroups.get(selectedContentIndex).getContentList())
                            && selectedDayIndex < dayGroups.get(selectedContentIndex).getContentList().size()) {
                        dayGroups.get(selectedContentIndex).getContentList().get(selectedDayIndex).setIsSubscribe("1");
                        contentAdapter.notifyDataSetChanged();
                    }



                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showSmallToast("预约失败，请稍后重试");
            }
        });
    }

    /**
     * Packs the booking flag and studio id into a WebdialogBean and posts it through the
     * main-thread helper, the event type that onYuyueEvent subscribes to.
     */
    private void postSubscribeState(boolean isyuyue, String yuyueId) {
        WebdialogBean webdialogBean = new WebdialogBean();
        webdialogBean.setIsyuyue(isyuyue);
        webdialogBean.setYuyueId(yuyueId);
        MainThreadHelper.getInstance().post(webdialogBean);
    }

}
