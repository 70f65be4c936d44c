/*
 * Shows a horizontal strip of broadcast dates above a vertical list of each date's live items, and
 * lets a logged-in user reserve or cancel a calendar reminder for an item. initData sends two
 * requests in turn: loadLivePlayDates fills the date strip and picks the highlighted date, then
 * loadLiveContent groups the returned items under each date and hands them to updateDayList, which
 * may insert a year separator. Tapping a date scrolls the list to that day, and when a list scroll
 * stops, the date strip follows the day at the top. A reservation first writes to the system
 * calendar through CalendarHelper, whose callbacks then call the server, post a WebdialogBean and
 * mark the item locally. onSubscribeEvent applies such posted beans to the selected date's items.
 */
package com.lanvezo.app.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SaishiHealthAdapter;
import com.lanvezo.app.adapter.SaishizbdcontentHealthAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ManagementPageBean;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.model.SportLiveTitleBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveparticipateBean;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.CenterLayoutManager;
import com.lanvezo.app.util.OpenwriteDialog;

import app.util.DateTime;
import app.util.TimeUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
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

public class EventlivebroadcastHealthFragment extends BaseFragment implements CalendarHelper.CalendarCallback {
    /**
     * Host activity, cast in initData; its pages list supplies this tab's page when present.
     */
    public EventlivebroadcastActivity liveBroadcastActivity;
    /**
     * Position of this tab in the host's pages; 0 means the unfiltered tab, so no filter is sent
     * to the server.
     */
    public int tabIndex;
    public int liveType;
    public final int initialType = 1;
    /**
     * Page for this tab, read back from the arguments so it exists even when the host's pages are
     * not yet filled.
     */
    public ManagementPageBean tabPage;

    /**
     * Both values go into the arguments bundle as well as the fields, because initData reads them
     * back from the arguments, which also survive recreation through the empty constructor.
     */
    public EventlivebroadcastHealthFragment(int tabIndex, int liveType) {
        this.tabIndex = tabIndex;
        this.liveType = liveType;
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("liveType", liveType);
        setArguments(args);
    }

    /**
     * A fragment recreated through this constructor takes tabIndex, liveType and its page from its
     * arguments.
     */
    public EventlivebroadcastHealthFragment() {
    }

    @BindView(R.id.rv_time)
    public RecyclerView rv_time;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    public SaishiHealthAdapter timeAdapter;
    public SaishizbdcontentHealthAdapter contentAdapter;
    /**
     * Date beans as returned by the server, one per strip cell; the isSelect flag marks the
     * highlighted cell.
     */
    public List<SportLiveTitleBean> dates = new ArrayList<>();
    /**
     * The same date bean objects as dates, each holding its contentList, plus at most one year
     * separator item; onSubscribeEvent relies on the objects being shared.
     */
    public List<SportLiveTitleBean> dayContents = new ArrayList<>();
    public CenterLayoutManager timeLayoutManager;

    /**
     * Its reservation callbacks reach onReserved and onCancelled only after initData registers
     * this fragment as the listener.
     */
    public CalendarHelper reminderManager = new CalendarHelper();

    /**
     * Both read and write calendar access must be granted before a reminder is added or removed.
     */
    public final String[] calendarPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    // 待预约的直播ID、当前日期及所选内容位置
    public String selectedLiveId;
    public String selectedDay;
    /**
     * Position of the tapped item inside its day's contentList.
     */
    public int selectedContentIndex;
    /**
     * Index into dayContents, not into dates, so it counts the year separator when one precedes
     * the day.
     */
    public int selectedDayIndex;

    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_eventlive_health_broadcast;
    }

    @Override
    public void initData() {
        // Stretches the empty-state view over the whole parent with a transparent background; the
        // RelativeLayout params assume that parent type.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        liveBroadcastActivity = (EventlivebroadcastActivity) getActivity();
        // Reads the arguments rather than trusting the fields, since a recreated fragment was
        // built with the empty constructor and its fields are still zero.
        tabIndex = requireArguments().getInt("tabIndex");
        liveType = requireArguments().getInt("liveType");
        // The tab's page is kept in the arguments, since a fragment the system recreates starts
        // before the activity has its pages again.
        if (liveBroadcastActivity.pages.size() > tabIndex) {
            // Refreshes the stored page whenever the host already has it; otherwise the copy saved
            // earlier is used.
            requireArguments().putSerializable("page", liveBroadcastActivity.pages.get(tabIndex));
        }
        tabPage = (ManagementPageBean) requireArguments().getSerializable("page");
        // Must run before any reminder is requested, or addParticipate and cancelParticipate would
        // never be triggered.
        reminderManager.setOnSelectListener(this);
        loadLivePlayDates();
    }

    @Override
    public void initViews() {
        setupAdapters();
    }

    private void setupAdapters() {
        timeLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_time.setLayoutManager(timeLayoutManager);
        timeAdapter = new SaishiHealthAdapter(dates);
        timeAdapter.setOnSelectListener(new SaishiHealthAdapter.SaishiHealthSelectListener() {
            @Override
            public void onItemClick(SportLiveTitleBean item, int position) {
                // Clears every flag first so exactly one date is selected, then scrolls the strip
                // to center it and jumps the content list to the matching day.
                for (SportLiveTitleBean dateItem : dates) {
                    dateItem.setSelect(false);
                }
                dates.get(position).setSelect(true);
                timeAdapter.replaceItems(dates);
                smoothScrollTimeline(position);
                moveContentToDay(item.getDay());
            }
        });
        rv_time.setAdapter(timeAdapter);
        timeAdapter.setList(dates);

        GridLayoutManager wrapGrid = new GridLayoutManager(getContext(), 1);
        rv_content.setLayoutManager(wrapGrid);
        contentAdapter = new SaishizbdcontentHealthAdapter(dayContents, liveType);
        contentAdapter.setOnSelectListener(new SaishizbdcontentHealthAdapter.OnSelectListener() {
            @Override
            public void onItemClick(SportLiveTitleBean item, int position) {

            }

            @Override
            public void onContentClick(SportLiveContentBean bean, int contentIndex, int dayIndex) {

                // The same three fields are set in both branches before setLiveReminder, because
                // the calendar callbacks later call addParticipate or cancelParticipate, which
                // read them.
                if (BesApplication.getInstance().isUserLogin()) {
                    EventlivebroadcastHealthFragment.this.selectedLiveId = bean.getLiveStudioId();
                    selectedContentIndex = contentIndex;
                    selectedDayIndex = dayIndex;
                    setLiveReminder(getContext(), bean);
                } else {
                    // Not logged in: the reminder flow is resumed only from onSuccess of the login
                    // dialog; dismissing it does nothing.
                    AppUtils.checkLoginOrShow(getFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventlivebroadcastHealthFragment.this.selectedLiveId = bean.getLiveStudioId();
                            selectedContentIndex = contentIndex;
                            selectedDayIndex = dayIndex;
                            setLiveReminder(getContext(), bean);
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            }
        });
        rv_content.setAdapter(contentAdapter);
        contentAdapter.setList(dayContents);


        // 内容列表停止滑动时，同步选中顶部日期
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the date strip changes once per fling rather
                // than on each scroll frame.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:  // 不滑动
                            // The first visible row decides the date; if the list is empty this is
                            // -1 and the lookup below throws into the catch, leaving the strip
                            // unchanged.
                            int firstVisiPos = layoutManager.findFirstVisibleItemPosition();
                            Log.d("onScrolled", "onScrolled: "+firstVisiPos+"-"+layoutManager.findLastVisibleItemPosition());
                            try {
                                String day = dayContents.get(firstVisiPos).getDay();
                                // Rows with an empty day are skipped, and the return stops the
                                // search at the first date whose day matches.
                                if (!ObjectUtils.isEmpty(dates) && !TextUtils.isEmpty(day)) {
                                    for (int i = 0; i < dates.size(); i++) {
                                        if(day.equals(dates.get(i).getDay())){
                                            for (SportLiveTitleBean dateItem : dates) {
                                                dateItem.setSelect(false);
                                            }
                                            dates.get(i).setSelect(true);
                                            timeAdapter.replaceItems(dates);
                                            smoothScrollTimeline(i);
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setLiveReminder(Context context, SportLiveContentBean bean) {
        // Without both calendar permissions, a bottom dialog explains them first, and the system
        // request runs only when the user confirms there.
        if (!XXPermissions.isGranted(context, calendarPermissions)) {
            new BottomDialog(getContext()).showPermissionDialog(context, calendarPermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(getContext())
                            .permission(calendarPermissions)
                            .request(new OnPermissionCallback() {  // 申请权限
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean all) {
                                    // all is true here when some permission is denied for good, so
                                    // only then is the user pointed to system settings; a plain
                                    // denial is silent.
                                    if (all) {  // 权限被永久拒绝，提示前往设置打开日历权限
                                        new OpenwriteDialog(getContext()).showDialog("请前往设置\n打开日历权限");
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // A partial grant is treated as refusal, since both
                                    // permissions are needed.
                                    if (!all) {  // 未授予权限
                                        return;
                                    }

                                    // 预约
                                    if (bean != null) {
                                        // An isSubscribe value of "0" means not yet reserved, so
                                        // the tap adds a calendar entry; any other value removes
                                        // the entry with the same title.
                                        if ("0".equals(bean.getIsSubscribe())) {
                                            reminderManager.addReservation(context, "看东方直播：" + bean.getTitle(), "", DateTime.parse(bean.getStartDate() + " " + bean.getStartTime(), 3));
                                        } else {
                                            // 取消预约日历
                                            reminderManager.cancelReservation(context, "看东方直播：" + bean.getTitle());
                                        }
                                    }
                                }
                            });
                }
            });
        } else {
            // Same add-or-cancel choice as the granted callback above, taken directly when
            // permissions are already held.
            if (bean != null) {
                if ("0".equals(bean.getIsSubscribe())) {
                    reminderManager.addReservation(context, "看东方直播：" + bean.getTitle(), "", DateTime.parse(bean.getStartDate() + " " + bean.getStartTime(), 3));
                } else {
                    // 取消预约日历
                    reminderManager.cancelReservation(context, "看东方直播：" + bean.getTitle());
                }
            }
        }
    }

    /**
     * Runs after the calendar entry is added; on success it broadcasts the reservation and marks
     * the tapped item as reserved.
     */
    private void addParticipate() {
        Map<String, Object> param = new HashMap();
        param.put("activityType", selectedLiveId);
        param.put("liveId", selectedLiveId);
        ApiRequest.postJsonFiltered(false, "https://bp-api.video.example/cms/api/activity/participate/addUserParticipate", param, new ApiCallback() {
            @Override
            public void onSuccess(String js) {
                LiveparticipateBean bean = LiveparticipateBean.parse(js);
                // A response without a parsed dt is treated as no result: no toast, no event and
                // no local change.
                if (bean == null || bean.getDt() == null)
                    return;
                if (liveType == EventlivebroadcastActivity.TYPE_LIVE)
                    ToastUtil.showSmallToast("您的赛事已预约成功");
                else if (liveType == EventlivebroadcastActivity.TYPE_HEALTH)
                    ToastUtil.showSmallToast("预约成功");

                // 预约直播成功，直播列表页面预约置灰
                postSubscribeEvent(true, selectedLiveId);

                // The list may have been reloaded between the tap and this response, so the stored
                // indexes are checked against the current data before the item is changed.
                if (ObjectUtils.isEmpty(dayContents) || selectedDayIndex >= dayContents.size() || ObjectUtils.isEmpty(dayContents.get(selectedDayIndex).getContentList()) || selectedContentIndex >= dayContents.get(selectedDayIndex).getContentList().size()) {
                    return;
                }
                dayContents.get(selectedDayIndex).getContentList().get(selectedContentIndex).setIsSubscribe("1");
                contentAdapter.refreshData(dayContents);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast("预约失败，请稍后重试");
            }
        });
    }

    /**
     * Mirror of addParticipate for removal, run after the calendar entry is cancelled; its success
     * handler does not inspect the response body.
     */
    private void cancelParticipate() {
        Map<String, Object> param = new HashMap();
        param.put("activityType", selectedLiveId);
        param.put("liveId", selectedLiveId);
        ApiRequest.postJsonFiltered(false, "https://bp-api.video.example/cms/api/activity/participate/cancelUserParticipate", param, new ApiCallback() {
            @Override
            public void onSuccess(String js) {
                if (liveType == EventlivebroadcastActivity.TYPE_LIVE)
                    ToastUtil.showSmallToast("您的赛事已取消预约");
                else if (liveType == EventlivebroadcastActivity.TYPE_HEALTH)
                    ToastUtil.showSmallToast("取消预约成功");
                // 取消预约直播成功，直播列表页面预约正常
                postSubscribeEvent(false, selectedLiveId);

                // Same index check as addParticipate before the item is set back to "0".
                if (ObjectUtils.isEmpty(dayContents) || selectedDayIndex >= dayContents.size() || ObjectUtils.isEmpty(dayContents.get(selectedDayIndex).getContentList()) || selectedContentIndex >= dayContents.get(selectedDayIndex).getContentList().size()) {
                    return;
                }
                dayContents.get(selectedDayIndex).getContentList().get(selectedContentIndex).setIsSubscribe("0");
                contentAdapter.refreshData(dayContents);
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToast("取消预约失败，请稍后重试");
            }
        });


    }

    @Override
    public void onReserved() {
        // 添加到系统日历成功
        addParticipate();
    }

    @Override
    public void onCancelled() {
        // 取消直播预约提醒
        cancelParticipate();
    }

    /**
     * Tab 0 sends no filter. Any other tab sends the tag and type of its page, which initData takes
     * from the host activity or the arguments.
     */
    public void loadLivePlayDates() {
        Map<String, Object> param = new HashMap();
        Log.e("mposition", tabIndex + "--");
        if (tabIndex != 0) {
            param.put("filterTag", tabPage.getTagId());
            param.put("categoryType", tabPage.getType());
        }
        ApiRequest.postJsonFiltered(false, "https://bp-api.video.example/cms/api/live/playDate", param, new ApiCallback() {
            // Response handling for the date strip; an empty list shows empty state 0, while a
            // request failure shows state 1.
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String js) {
                try {
                    Entity<List<SportLiveTitleBean>> entity = SportLiveTitleBean.parse(js);
                    if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                        showEmptyState(0);
                        return;
                    }
                    int index = 0;
                    dates.clear();
                    dates.addAll(entity.dt);
                    // Each date carrying highlight "1" is selected; if several do, the last one
                    // becomes the starting index, and with none the first date is used.
                    for (int i = 0; i < dates.size(); i++) {
                        if(dates.get(i).getHighlight().equals("1")){
                            index = i;
                            dates.get(i).setSelect(true);
                        }else{
                            dates.get(i).setSelect(false);
                        }
                    }
                    timeAdapter.replaceItems(dates);

                    int finalIndex = index;
                    // The scroll is delayed 100 ms so the strip has laid out the replaced items
                    // before it scrolls.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollTimeline(finalIndex);
                        }
                    },100);
                    // selectedDay is kept so updateDayList can jump the content list to this day
                    // once the items arrive.
                    selectedDay = dates.get(index).getDay();
                    loadLiveContent();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String error) {

                showEmptyState(1);

            }
        });
    }

    /**
     * Requests items for the whole span of dates, from the first day to the last; it is only
     * called after dates has been filled, so both ends exist.
     */
    public void loadLiveContent() {
        Map<String, Object> param = new HashMap();
        // Sends the same tab filter as loadLivePlayDates so dates and items come from the same
        // category.
        if (tabIndex != 0) {
            param.put("filterTag", tabPage.getTagId());
            param.put("categoryType", tabPage.getType());
        }
        param.put("startDate", dates.get(0).getDay());
        param.put("endDate", dates.get(dates.size() - 1).getDay());
        // The endpoint is picked by liveType, one for sports live and one for health lists.
        ApiRequest.postJsonFiltered(false, liveType == EventlivebroadcastActivity.TYPE_LIVE ? "https://bp-api.video.example/cms/liveSports/playListV2" :
                        liveType == EventlivebroadcastActivity.TYPE_HEALTH ? "https://bp-api.video.example/cms/api/live/healthy/competitionList" : ""
                , param, new ApiCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String js) {
                        Entity<List<SportLiveContentBean>> entity = SportLiveContentBean.parse(js);
                        if (entity == null || ObjectUtils.isEmpty(entity.dt)) {
                            showEmptyState(0);
                            return;
                        }
                        if (null != ll_no) {
                            ll_no.setVisibility(View.GONE);
                        }
                        List<SportLiveContentBean> contentlist = new ArrayList<>();
                        contentlist.addAll(entity.dt);
                        // Rebuilds dayContents from the date beans themselves, so each date's
                        // contentList is set on the same object the strip shows.
                        dayContents.clear();
                        dayContents.addAll(dates);
                        GsonUtils.toJson(dayContents);
                        // Groups items by exact string match of each item's startDate against the
                        // date's day; an item whose start date is in no listed day is dropped, and
                        // a day with no items gets an empty list.
                        for (int i = 0; i < dayContents.size(); i++) {
                            List<SportLiveContentBean> contentlist2 = new ArrayList<>();
                            for (int j = 0; j < contentlist.size(); j++) {
                                if (dayContents.get(i).getDay().equals(contentlist.get(j).getStartDate())) {
                                    contentlist2.add(contentlist.get(j));
                                }
                            }
                            dayContents.get(i).setContentList(contentlist2);
                        }

                        List<SportLiveTitleBean> contentlist3 = new ArrayList<>();
                        contentlist3.addAll(dayContents);
                        updateDayList(contentlist3);

                    }

                    @Override
                    public void onFail(String error) {

                        showEmptyState(1);

                    }
                });
    }

    /**
     * Returns the calendar year of a yyyy-MM-dd string, or 0 when it fails to parse.
     */
    public int parseYear(String date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        int year = 0;
        try {
            Date date2 = fmt.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date2);
            year = cal.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Builds a copy of the days with a year separator inserted before the first day whose year
     * differs from the first day's year, then shows it and jumps to selectedDay.
     */
    private void updateDayList(List<SportLiveTitleBean> list) {
        List<SportLiveTitleBean> dayList = new ArrayList<>();
        dayList.addAll(list);

        try {
            if (ObjectUtils.isEmpty(list)) {
                return;
            }
            int currentYear = 0, nextYear;
            // With days from year Y at indexes 0 to 2 and year Y+1 at index 3, index 0 sets
            // currentYear to Y, and index 3 inserts a type 1 item at position 3, giving five rows;
            // the break allows only one separator.
            for (int i = 0; i < list.size(); i++) {
                if (currentYear == 0) {
                    currentYear = parseYear(list.get(0).getDay());
                    continue;
                }
                nextYear = parseYear(list.get(i).getDay());
                if (currentYear != nextYear) {
                    //动态插入跨年分隔项
                    SportLiveTitleBean item = new SportLiveTitleBean();
                    item.setType(1);
                    item.setCurrentYear(currentYear + "");
                    item.setNextYear(nextYear + "");
                    dayList.add(i, item);
                    break;
                }
            }
            dayContents.clear();
            dayContents.addAll(dayList);
            // Both the refresh and the jump run only when the list was non-empty, because an empty
            // list returns early.
            contentAdapter.refreshData(dayContents);
            moveContentToDay(selectedDay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument chooses the look passed to EmptyStateHelper: callers pass 0 for an empty result
     * and 1 for a failed request.
     */
    private void showEmptyState(int i) {
        if (null != ll_no) {
            EmptyStateHelper.applyLiveListState(iv_no,tv_no,i);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls the date strip through its CenterLayoutManager; errors from an index out of range
     * are caught and logged.
     */
    private void smoothScrollTimeline(int index) {
        try {
            rv_time.smoothScrollToPosition(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the first row whose day matches and places it at the top of the list; a null day
     * throws and is caught, leaving the list where it was.
     */
    private void moveContentToDay(String day) {
        try {
            for (int i = 0; i < dayContents.size(); i++) {
                if (day.equals(dayContents.get(i).getDay())) {
                    rv_content.scrollToPosition(i);
                    GridLayoutManager mLayoutManager = (GridLayoutManager) rv_content.getLayoutManager();
                    // The offset call aligns the row's top edge with the list's top, which
                    // scrollToPosition alone does not guarantee.
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 直播预约 / 取消预约消息通知
     */
    private void postSubscribeEvent(boolean isSubscribed, String liveId) {
        // The bean carries the new state and the live studio id so other screens showing the same
        // broadcast can update it.
        WebdialogBean bean = new WebdialogBean();
        bean.setIsyuyue(isSubscribed);
        bean.setYuyueId(liveId);
        MainThreadHelper.getInstance().post(bean);
    }

    /**
     * Only the contents of the currently selected date are updated. Rows are matched by live
     * studio id in that date's own entry of dayContents. It returns after the selected date
     * whether or not a row matched.
     */
    @Subscribe
    public void onSubscribeEvent(WebdialogBean bean) {
        try {
            // Does nothing unless the event has an id and both lists are filled.
            if (bean != null && !TextUtils.isEmpty(bean.getYuyueId()) && !ObjectUtils.isEmpty(dates) && !ObjectUtils.isEmpty(dayContents)) {
                for (int i = 0; i < dates.size(); i++) {
                    // The date's index in dayContents is looked up rather than reusing i, because
                    // a year separator shifts the positions of later days by one.
                    int dayIndex = dayContents.indexOf(dates.get(i));
                    if (dates.get(i).isSelect() && dayIndex >= 0) {
                        // Every item of the selected day with the event's id gets "1" or "0" from
                        // the event's flag, with a refresh after each match.
                        for (int j = 0; j < dayContents.get(dayIndex).getContentList().size(); j++) {
                            if (bean.getYuyueId().equals(dayContents.get(dayIndex).getContentList().get(j).getLiveStudioId())) {
                                dayContents.get(dayIndex).getContentList().get(j).setIsSubscribe(bean.isIsyuyue() ? "1" : "0");
                                contentAdapter.refreshData(dayContents);
                            }
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
