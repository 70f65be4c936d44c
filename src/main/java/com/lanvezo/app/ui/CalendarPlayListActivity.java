/*
 * Shows a list of days twice: as a horizontal date strip (rv_calendar) and as a vertical play list
 * (rv_list). Both adapters are built on the one calendarBeans list, so an index means the same day
 * in both views. loadCalendarData posts startDate, refills calendarBeans, groups the days by month
 * into monthGroups and calendarGroups, and marks the first day whose getCurrentDays() is 0 as
 * selected. Tapping a day in the strip and letting the list come to rest both go through
 * selectDay, which moves the other view and refreshes the month header through
 * updateMonthNavigation. Item taps pass handleItemClick's login gate and then jumpToItem, which
 * opens a screen by jump type and records tracking events.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.lanvezo.app.adapter.CalendarDateAdapter;
import com.lanvezo.app.adapter.CalendarListAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.AdultHomeBean;
import com.lanvezo.app.model.CalendarBean;
import com.lanvezo.app.model.CalendarGroupBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.download.MyDownloadActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CalendarPlayListActivity extends BaseActivity {
    @BindView(R.id.rv_calendar)
    public RecyclerView rv_calendar;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    /**
     * Works as a pair with ll_left: updateMonthNavigation shows exactly one of the two, and this
     * one is shown when currentGroupIndex is 0. ll_right_enable does the same for ll_right at the
     * last group.
     */
    @BindView(R.id.ll_left_enable)
    public LinearLayout ll_left_enable;
    @BindView(R.id.ll_right_enable)
    public LinearLayout ll_right_enable;
    /**
     * This is the clickable previous-month view. onViewClick decrements currentGroupIndex without
     * a bounds check, so hiding this view at index 0 is what keeps the index in range.
     */
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    @BindView(R.id.ll_right)
    public LinearLayout ll_right;
    /**
     * Made visible only by the failure branch of loadCalendarData, together with the ll_no empty
     * state.
     */
    @BindView(R.id.iv_back_no)
    public ImageView iv_back_no;
    /**
     * Empty-state container. onCreate stretches it to match its RelativeLayout parent and gives it
     * a background, and loadCalendarData's onFail fills iv_no and tv_no through EmptyStateHelper.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;

    public LinearLayoutManager calendarLayoutManager;
    public CalendarListAdapter listAdapter;
    public LinearLayoutManager listLayoutManager;
    public CalendarDateAdapter dateAdapter;
    /**
     * Index in calendarBeans of the day with getCurrentDays() == 0. The -1 sentinel lets
     * loadCalendarData pick only the first such day. The ll_today button returns to it, and
     * selectDay never changes it.
     */
    public int selectedPosition = -1;
    /**
     * A TreeMap keyed by the first seven characters of getDateDate(), so keys iterate in sorted
     * string order. For keys of one fixed width such as "yyyy-MM", that order is chronological.
     * Each value holds that month's days in the order the server sent them.
     */
    public Map<String, List<CalendarBean>> monthGroups = new TreeMap<>();
    /**
     * The same list object is passed to both adapters, so loadCalendarData refills it in place
     * with clear and addAll. Assigning a new list to this field would leave the adapters on the
     * old one.
     */
    public List<CalendarBean> calendarBeans = new ArrayList<>();

    public String startDate;
    /**
     * Set in loadCalendarData to the index of the last group whose first day reports isMonth(),
     * because later matches overwrite earlier ones. It stays 0 when no group matches.
     * scrollToSelected also returns the header to this group.
     */
    public int firstMonthIndex;
    /**
     * One entry per monthGroups key, in the TreeMap's key order. currentGroupIndex indexes into
     * this list.
     */
    public List<CalendarGroupBean> calendarGroups = new ArrayList<>();
    /**
     * The group whose label is shown in tv_date. selectDay, the arrow clicks and scrollToSelected
     * change it. updateMonthNavigation reads it without a range check.
     */
    public int currentGroupIndex;

    /**
     * Set in onResume and read in onPause to report how long the page stayed in the foreground.
     */
    public long resumeTimeMillis;

    /**
     * Must run before loadCalendarData, whose success callback notifies both adapters and scrolls
     * through the layout managers built here.
     */
    private void initRecyclerViews() {
        // 初始化顶部日历
        dateAdapter = new CalendarDateAdapter(CalendarPlayListActivity.this, calendarBeans);
        // A tap in the strip passes false, so selectDay scrolls the play list to the tapped day
        // and leaves the strip where it is.
        dateAdapter.setOnSelectListener(new CalendarDateAdapter.CalendarSelectListener() {
            @Override
            public void onDateSelected(CalendarBean day, int position) {
                selectDay(position, false);
            }
        });
        calendarLayoutManager = new LinearLayoutManager(CalendarPlayListActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_calendar.setLayoutManager(calendarLayoutManager);
        rv_calendar.setAdapter(dateAdapter);

        // 初始化下面播放列表
        listLayoutManager = new LinearLayoutManager(CalendarPlayListActivity.this, LinearLayoutManager.VERTICAL, false);
        // Uses the same calendarBeans list as dateAdapter, so play-list row i and strip cell i are
        // the same CalendarBean.
        listAdapter = new CalendarListAdapter(this, calendarBeans);
        rv_list.setLayoutManager(listLayoutManager);
        rv_list.setAdapter(listAdapter);
        listAdapter.setOnSelectListener(new CalendarListAdapter.OnSelectListener() {
            @Override
            public void onSelect(AdultHomeBean homeBean, int position) {
                handleItemClick(homeBean,position);
            }
        });
        // Links the list back to the strip. Acting only on SCROLL_STATE_IDLE means one selection
        // happens per finished fling or drag, not one for every scrolled frame.
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // This is the topmost row that is even partly visible, so the day at the
                        // top edge becomes the selected one. With no rows this returns -1
                        // (RecyclerView.NO_POSITION), and selectDay's catch absorbs the resulting
                        // out-of-range get.
                        int firstSelectedPosition = layoutManager.findFirstVisibleItemPosition();
                        // 滑动完成时找到当前可见所选选中项，并联动日历
                        selectDay(firstSelectedPosition, true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Marks one day as selected and syncs the other view. It clears every bean's flag, sets the
     * flag at position, points currentGroupIndex at the group whose month key matches the day's
     * first seven characters, redraws the strip, then scrolls either the strip (isScrollCalendar
     * true, called from the list) or the list (false, called from a strip tap). It does not touch
     * selectedPosition or notify listAdapter. Any exception is printed and swallowed, which can
     * leave the flags cleared.
     */
    private void selectDay(int position, boolean isScrollCalendar) {
        try {
            // 重置所有日期是否被选中的状态
            for (CalendarBean calendarBean : calendarBeans) {
                calendarBean.setSelect(false);
            }
            // A date string shorter than seven characters throws here, before any flag is set
            // again.
            String currentDateMonth = calendarBeans.get(position).getDateDate().substring(0, 7);
            // 找到当前月份在集合中的第几个数据
            for (CalendarGroupBean groupBean : calendarGroups) {
                // If no group key matches, the loop ends without a break and currentGroupIndex
                // keeps its old value, so the header stays on the previous month.
                if (groupBean.getMonthKey().equalsIgnoreCase(currentDateMonth)) {
                    currentGroupIndex = calendarGroups.indexOf(groupBean);
                    break;
                }
            }
            // 更新新的日期选择状态
            calendarBeans.get(position).setSelect(true);
            // 更新日历列表
            dateAdapter.notifyDataSetChanged();

            if (isScrollCalendar) {
                rv_calendar.scrollToPosition(position);
            } else {
                // An offset of 0 places the tapped day's row flush with the top of rv_list.
                listLayoutManager.scrollToPositionWithOffset(position, 0);
            }

            updateMonthNavigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after an arrow click has already changed currentGroupIndex. It searches calendarBeans
     * for the bean whose id matches the first day of that group, ignoring case, and scrolls only
     * the date strip so that this day is at the left edge. Selection and the play list stay as
     * they are. position stays 0 when no id matches, and a null getId() would throw here because
     * there is no catch.
     */
    private void scrollToCurrentGroup() {
        int position = 0;
        for (CalendarBean day : calendarBeans) {
            if (day.getId().equalsIgnoreCase(((CalendarBean) calendarGroups.get(currentGroupIndex).getCalendarBeans().get(0)).getId())) {
                position = calendarBeans.indexOf(day);
                break;
            }
        }
        calendarLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Handles the ll_today button. It selects the day at selectedPosition, redraws both adapters,
     * moves both views so that day is at their leading edge, and puts the header back on
     * firstMonthIndex. If selectedPosition is still -1, the get throws before anything is redrawn,
     * and the catch only prints the exception.
     */
    private void scrollToSelected() {
        try {
            // 重置所有日期是否被选中的状态
            for (CalendarBean calendarBean : calendarBeans) {
                calendarBean.setSelect(false);
            }
            // 更新新的日期选择状态
            calendarBeans.get(selectedPosition).setSelect(true);
            // 更新日历列表
            dateAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
            // The header group comes from firstMonthIndex as computed at load time, not from the
            // month of the day at selectedPosition.
            currentGroupIndex = firstMonthIndex;
            listLayoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            calendarLayoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            updateMonthNavigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast below requires context to be an Activity, otherwise a ClassCastException is thrown
     * after startActivity has already run. The "startDate" key must match the one onCreate reads.
     */
    public static void launch(Context context, String startDate) {
        Intent intent = new Intent(context, CalendarPlayListActivity.class);
        intent.putExtra("startDate", startDate);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Fetches live-stream details for id and opens the full-screen live player. It returns without
     * a request when AppUtils.passesClickInterval() is false. On failure the server's message is
     * shown as a toast.
     */
    private void playLiveById(final String id) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.postJson(true, "https://media-api.example/cms/api/live/info/id/v3", params, new ApiCallback() {
            @Override
            public void onFail(String errorMessage) {
                ToastUtil.showSmallToastCentered(errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                LiveInfoBean infoBean = (LiveInfoBean) LiveInfoBean.parse(result).dt;
                // Copies the requested id onto the parsed bean before it is handed to
                // TestFullScreenActivity.launchLive.
                infoBean.jumpId = id;
                TestFullScreenActivity.launchLive(CalendarPlayListActivity.this, infoBean,true);
            }
        });
    }

    /**
     * Shows the active or the disabled view of each arrow, then puts the current group's label
     * into tv_date. For example, with 3 groups and index 0, left shows ll_left_enable and right
     * shows ll_right. With index 2, left shows ll_left and right shows ll_right_enable. With a
     * single group, both disabled views show. An empty calendarGroups makes the final get throw.
     */
    private void updateMonthNavigation() {
        ll_left.setVisibility(currentGroupIndex > 0 ? View.VISIBLE : View.GONE);
        ll_left_enable.setVisibility(currentGroupIndex > 0 ? View.GONE : View.VISIBLE);
        ll_right.setVisibility(currentGroupIndex < calendarGroups.size() - 1 ? View.VISIBLE : View.GONE);
        ll_right_enable.setVisibility(currentGroupIndex < calendarGroups.size() - 1 ? View.GONE : View.VISIBLE);

        tv_date.setText(calendarGroups.get(currentGroupIndex).getMonthDay());
    }

    /**
     * Returns true, after showing BottomDialog's close dialog, only when the item is marked as
     * limited and the application reports teenager mode. jumpToItem stops as soon as this returns
     * true.
     */
    private boolean handleAdolescentLimit(boolean isLimit) {
        if (isLimit && BesApplication.getInstance().isTeenagers()) {
            BottomDialog dialog1 = new BottomDialog(CalendarPlayListActivity.this);
            dialog1.showCloseDialog(CalendarPlayListActivity.this);
            return true;
        }
        return false;
    }

    /**
     * Requests the calendar for startDate. On failure it shows the empty state. On success with a
     * non-empty list it rebuilds calendarBeans and the month groups, then draws and scrolls both
     * views to selectedPosition. A successful response with an empty or null list changes nothing
     * and shows no empty state.
     */
    public void loadCalendarData() {
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        ApiRequest.postJson(false, "https://media-api.example/cms/api/audit/home/getCalendarData", params, new ApiCallback() {
            @Override
            public void onFail(String errorMessage) {
                try {
                    // Guards against a null ll_no when the callback arrives without bound views.
                    // The try around the block also catches failures from iv_back_no.
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no,tv_no,1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                    iv_back_no.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = CalendarBean.parse(result);
                // The raw Collection casts work only when parse put a List of CalendarBean into
                // dt. A list of another element type would fail later, at the point where an
                // element is used as a CalendarBean.
                if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                    calendarBeans.clear();
                    calendarBeans.addAll((Collection<CalendarBean>) entity.dt);

                    for (CalendarBean bean : calendarBeans) {
                        bean.setSelect(false);

                        // Only the first day with getCurrentDays() == 0 is selected, because
                        // selectedPosition stops being -1 after it. Every other bean has just been
                        // cleared by setSelect(false).
                        if (selectedPosition == -1) {
                            if (bean.getCurrentDays() == 0) {
                                selectedPosition = calendarBeans.indexOf(bean);
                                bean.setSelect(true);
                            }
                        }
                        // 遍历集合，以年月份为key，把每一个月的集合放到Map中
                        String monthKey = bean.getDateDate().substring(0, 7);
                        if (!monthGroups.containsKey(monthKey)) {
                            monthGroups.put(monthKey, new ArrayList<>());
                        }
                        monthGroups.get(monthKey).add(bean);
                    }
                    // 遍历Map
                    int index = 0;
                    for (String key : monthGroups.keySet()) {
                        CalendarGroupBean groupBean = new CalendarGroupBean();
                        // The header label is the key with every '-' turned into '.'. The key
                        // without this change stays the month key that selectDay matches against.
                        groupBean.setMonthDay(key.replace("-", "."));
                        List<CalendarBean> timeCards = monthGroups.get(key);
                        // A group's isMonth flag is taken from its first day alone. If d2 in the
                        // example above reports isMonth(), firstMonthIndex becomes 1 and the
                        // header opens on month B.
                        boolean isMonth = timeCards.get(0).isMonth();
                        if (isMonth) {
                            firstMonthIndex = index;
                        }
                        groupBean.setMonthKey(key);
                        groupBean.setMonth(isMonth);
                        groupBean.setCalendarBeans(timeCards);
                        calendarGroups.add(groupBean);
                        index++;
                    }
                    // updateMonthNavigation needs calendarGroups to be filled, which is why it
                    // runs only after the grouping loop. The two scrolls then put the selected day
                    // in view in both lists.
                    currentGroupIndex = firstMonthIndex;
                    updateMonthNavigation();
                    dateAdapter.notifyDataSetChanged();
                    rv_calendar.scrollToPosition(selectedPosition);
                    listAdapter.notifyDataSetChanged();
                    rv_list.scrollToPosition(selectedPosition);
                }
            }
        });

    }

    /**
     * Applies the login requirement before routing. Items that do not force login, and any item
     * when the user is already logged in, go straight to jumpToItem. Otherwise the login dialog is
     * shown, and jumpToItem runs only from its onSuccess. Dismissing the dialog does nothing.
     * Exceptions from the route are printed and dropped.
     */
    public void handleItemClick(AdultHomeBean homeBean, int position) {
        try {
            if (homeBean.isForceLogin()) {
                if (BesApplication.getInstance().isUserLogin()) {
                    jumpToItem(homeBean, position);
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            jumpToItem(homeBean, position);
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
            } else {
                jumpToItem(homeBean, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a list item by getJumpType(). isConnected() and the adolescent check run first and
     * return before any tracking. resourceCode is set for every type that gets past them, including
     * types whose case does nothing.
     */
    private void jumpToItem(AdultHomeBean homeBean, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (handleAdolescentLimit(homeBean.isAdolescentLimit())) {
            return;
        }
        // A missing or empty item id is recorded as "0".
        EventTracker.resourceCode = TextUtils.isEmpty(homeBean.getId()) ? "0" : homeBean.getId();
        int type = homeBean.getJumpType();
        // getJumpUrl() is stored under the name imageUrl. The H5, live, shop and mini-program
        // cases below use it as the address they open.
        String imageUrl = homeBean.getJumpUrl();
        String id = homeBean.getTitleId();
        String titleName = homeBean.getTitle();
        String episodeId = homeBean.getContentId();
        String jumpId = homeBean.getJumpId();
        // jumpId and topicId are both read from getJumpId(), so they always hold the same value in
        // this method.
        String topicId = homeBean.getJumpId();
        String productPrice = homeBean.getStyleString();
        String miniAppId = homeBean.getAppletId();
        String jumpIdString = homeBean.getJumpIdString();
        // Types 3, 4, 5, 6, 7, 8, 10, 12, 13, 16, 17, 24, 35 and 37 have empty cases and do
        // nothing after resourceCode is set. Types with no case at all fall to default, which
        // shows AppUtils' bottom dialog.
        switch (type) {
            // Types 1 and 2 open the same details screen. Type 1 passes an empty first argument,
            // and type 2 passes the content id as episodeId in that position and in tracking.
            case 1: //单片
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", id, "", "单片视频", 1, type, "", "", "");
                NewVideoDetailsActivity.startNewDetails(CalendarPlayListActivity.this, "", id, titleName, "首页", "好玩日历", CalendarPlayListActivity.class.getName(), "", "好玩日历");
                break;
            case 2://剧集
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, episodeId, "", "", "", "剧集", 1, type, "", "", "");
                NewVideoDetailsActivity.startNewDetails(CalendarPlayListActivity.this, episodeId, id, titleName, "首页", "好玩日历", CalendarPlayListActivity.class.getName(), "", "好玩日历");
                break;
            // Tracking happens first. With an empty jump URL the stream is resolved by jumpId
            // through playLiveById, and with a URL the player is opened on that URL directly.
            case 11://直播
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "独立直播", 1, type, "", "", "");
                if (TextUtils.isEmpty(imageUrl)) {
                    CastManager.getInstance().setLastTitle("好玩日历");
                    playLiveById(jumpId);
                } else {
                    EventTracker.trackBtnClick(CalendarPlayListActivity.this, "首页头图直播", "直播", "com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment", "");
                    CastManager.getInstance().setLastTitle("好玩日历");
                    TestFullScreenActivity.launchByUrl(CalendarPlayListActivity.this, imageUrl, titleName, true);
                }
                break;
            // Types 9 and 26 differ only in the fourth argument to WebWActivity.startWithChild, 0
            // here and 1 for 26. An empty URL returns before any tracking.
            case 9://h5
                if (TextUtils.isEmpty(imageUrl))
                    return;
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "H5", 1, type, "", "", imageUrl);
                WebWActivity.startWithChild(CalendarPlayListActivity.this, imageUrl, titleName, 0, false, false, true);
                break;
            case 26://h5
                if (TextUtils.isEmpty(imageUrl))
                    return;
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "H5", 1, type, "", "", imageUrl);
                WebWActivity.startWithChild(CalendarPlayListActivity.this, imageUrl, titleName, 1, false, false, true);
                break;
            // The logged-in branch and the post-login branch do the same work, so a change to one
            // must be copied to the other. The welcome screen opens only when both the grade code
            // and the grade name are empty, and otherwise EduActivity opens with the grade
            // property registered.
            case 15://教育
                if (BesApplication.getInstance().isUserLogin()) {
                    EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "教育首页", 1, type, "", "", "");
                    AppConfig.setExitMode(3);
                    if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                        EventTracker.trackSwitchModuleType(CalendarPlayListActivity.this, "好玩日历", CalendarPlayListActivity.class.getName(), "好玩日历", 1, 3, true);
                        EventTracker.registerModuleTypeProperty(CalendarPlayListActivity.this);
                        EduWelcomeActivity.start(CalendarPlayListActivity.this);
                    } else {
                        EventTracker.trackSwitchModuleType(CalendarPlayListActivity.this, "好玩日历", CalendarPlayListActivity.class.getName(), "好玩日历", 1, 3, true);
                        EventTracker.registerModuleTypeProperty(CalendarPlayListActivity.this);
                        EventTracker.registerGradeProperty(CalendarPlayListActivity.this);
                        EduActivity.start(CalendarPlayListActivity.this);
                    }
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "教育首页", 1, type, "", "", "");
                            AppConfig.setExitMode(3);
                            if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                EventTracker.trackSwitchModuleType(CalendarPlayListActivity.this, "好玩日历", CalendarPlayListActivity.class.getName(), "好玩日历", 1, 3, true);
                                EventTracker.registerModuleTypeProperty(CalendarPlayListActivity.this);
                                EduWelcomeActivity.start(CalendarPlayListActivity.this);
                            }  else {
                                EventTracker.trackSwitchModuleType(CalendarPlayListActivity.this, "好玩日历", CalendarPlayListActivity.class.getName(), "好玩日历", 1, 3, true);
                                EventTracker.registerModuleTypeProperty(CalendarPlayListActivity.this);
                                EventTracker.registerGradeProperty(CalendarPlayListActivity.this);
                                EduActivity.start(CalendarPlayListActivity.this);
                            }
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            // Unlike type 15, ChildActivity is started before the module-switch event is tracked.
            // Exit mode 2 is set first in both branches.
            case 14://少儿
                if (BesApplication.getInstance().isUserLogin()) {
                    EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "少儿首页", 1, type, "", "", "");
                    AppConfig.setExitMode(2);
                    ChildActivity.start(CalendarPlayListActivity.this);
                    EventTracker.trackSwitchModuleType(CalendarPlayListActivity.this, "好玩日历", CalendarPlayListActivity.class.getName(), "好玩日历", 1, 2, true);
                    EventTracker.registerModuleTypeProperty(CalendarPlayListActivity.this);
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "少儿首页", 1, type, "", "", "");
                            AppConfig.setExitMode(2);
                            ChildActivity.start(CalendarPlayListActivity.this);
                            EventTracker.trackSwitchModuleType(CalendarPlayListActivity.this, "好玩日历", CalendarPlayListActivity.class.getName(), "好玩日历", 1, 2, true);
                            EventTracker.registerModuleTypeProperty(CalendarPlayListActivity.this);
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }

                break;
            case 19: //直播间
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "直播间", 1, type, jumpId, "", "");
                CastManager.getInstance().setLastTitle("好玩日历");
                LiveActivity.openSportsLive(CalendarPlayListActivity.this, jumpId, type);
                break;
            // Passes topicId as the id field and id, from getTitleId(), as a separate tracking
            // field and as the second launch argument.
            case 20: //沉浸式
                CastManager.getInstance().setPaused(true);
                CastManager.getInstance().setLastTitle("好玩日历");
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, topicId, "", id, "", "沉浸式", 1, type, "", "", "");
                TiktokSpotActivity.startWithTopic(CalendarPlayListActivity.this, topicId, id, true, "");
                break;
            case 31://全部
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "全部", 1, type, "", "", "");
                AdultAllActivity.startExpanded(CalendarPlayListActivity.this, false);
                break;
            case 32: //收藏
                // Types 32 to 34 and 36 send empty strings in place of the title fields when
                // tracking.
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "", "", position + 1, "", "", "", "", "我的收藏", 1, type, "", "", "");
                ActivityStack.startActivity(MyCollectionActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 33://下载
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "", "", position + 1, "", "", "", "", "我的下载", 1, type, "", "", "");
                MyDownloadActivity.launch(CalendarPlayListActivity.this);
                break;
            case 34://订阅
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "", "", position + 1, "", "", "", "", "我的订阅", 1, type, "", "", "");
                MyFollowActivity.start(CalendarPlayListActivity.this, "0", 3);
                break;
            case 35:

                break;
            case 36://我的订单
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "", "", position + 1, "", "", "", "", "我的订单", 1, type, "", "", "");
                ActivityStack.startActivity(MyOrderActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
            case 37:
                break;
            // The click is tracked before the login check, so it is recorded even when the login
            // dialog is then dismissed.
            case 46: //我的权益
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, jumpId, "", "", "", "我的权益", 1, type, "", "", "");
                if (BesApplication.getInstance().isUserLogin()) {
                    MyvipActivity.start(CalendarPlayListActivity.this, jumpId, false, "");
                } else {
                    // Named copy of jumpId for use inside the anonymous listener below.
                    String finalJumpId = jumpId;
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            MyvipActivity.start(CalendarPlayListActivity.this, finalJumpId, false, "");
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
                break;
            case 18://BP商城
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "B+商城", 1, type, "", "", "");
                BpShopActivity.openShop(CalendarPlayListActivity.this, imageUrl);
                break;
            // Type 47 opens the URL through WebWActivity.startWithAuth, while type 48 below uses
            // startWithChild with mode 0, like type 9.
            case 47: //卡里司马
                if (TextUtils.isEmpty(imageUrl))
                    return;
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "H5卡里司马", 1, type, "", "", imageUrl);
                WebWActivity.startWithAuth(CalendarPlayListActivity.this, imageUrl, titleName, 1, false, false, true);
                break;
            case 48: //播麦
                if (TextUtils.isEmpty(imageUrl))
                    return;
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "H5播麦", 1, type, "", "", imageUrl);
                WebWActivity.startWithChild(CalendarPlayListActivity.this, imageUrl, titleName, 0, false, false, true);
                break;
            case 49: //NBA赛事
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "NBA", 1, type, "", "", "");
                NbaMatchActivity.start(CalendarPlayListActivity.this);
                break;
            // The click is tracked even when jumpId is empty. In that case no screen opens.
            case 41://剧集详情
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "OTT剧集详情页", 1, type, "", "", "");
                if (!TextUtils.isEmpty(jumpId))
                    OTTDetailsActivity.launch(CalendarPlayListActivity.this, jumpId, "好玩日历");
                break;
            case 44://赛事直播单
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, jumpId, "", "", "", "赛事直播单", 1, type, "", "", "");
                EventlivebroadcastActivity.startWithJumpId(CalendarPlayListActivity.this, EventlivebroadcastActivity.TYPE_LIVE, jumpId);
                break;
            case 4:
                break;
            // Types 57 and 58 open their screens without any tracking call.
            case 57:
                SceneListActivity.start(CalendarPlayListActivity.this);
                break;
            case 58:
                CalenderPerformActivity.start(CalendarPlayListActivity.this);
                break;
            // IP details open with topicId when it is non-empty, otherwise jumpId. Both come from
            // getJumpId() here. The product name, price text and last title are stored in
            // CastManager before launch.
            case 22: //IP视频
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, topicId, "", "", "", "IP详情页", 1, type, "", "", "");
                CastManager.getInstance().setProductName("好玩日历");
                CastManager.getInstance().setPriceText(productPrice);
                CastManager.getInstance().setLastTitle("好玩日历");
                IPDetailsActivity.launch(CalendarPlayListActivity.this, TextUtils.isEmpty(topicId) ? jumpId : topicId);
                break;
            // Opens the same screen with the same arguments as type 34, and also sets the
            // CastManager values used by type 22.
            case 23: //我的订阅
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "", "", position + 1, "", "", "", "", "我的订阅", 1, type, "", "", "");
                CastManager.getInstance().setProductName("好玩日历");
                CastManager.getInstance().setPriceText(productPrice);
                CastManager.getInstance().setLastTitle("好玩日历");
                MyFollowActivity.start(CalendarPlayListActivity.this, "0", 3);
                break;
            case 21: //专辑视频列
                CastManager.getInstance().setPaused(true);
                CastManager.getInstance().setLastTitle("好玩日历");
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, topicId, "", id, "", "专辑", 1, type, "", "", "");
                AlbumTiktokSpotActivity.launch(CalendarPlayListActivity.this, topicId, TextUtils.isEmpty(id) ? "" : id, episodeId);
                break;
            case 16:

                break;
            case 17:

                break;
            case 12:

                break;
            // Tracking runs before the mini-program id is checked, so a click with an empty id is
            // recorded but opens nothing.
            case 27: //小程序
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, miniAppId, "", "", "", "小程序", 1, type, "", "", imageUrl);
                if (TextUtils.isEmpty(miniAppId))
                    return;
                AppUtils.openMiniProgram(CalendarPlayListActivity.this, miniAppId, imageUrl);
                break;
            case 24:
                break;
            case 13:
                break;
            case 3:
                break;
            case 8:
                break;
            case 10:
                break;
            case 5:
                break;
            case 6:
            case 7:
                break;
            // Turns on autoplay, posts a Live_typeBean with live type 0 through MainThreadHelper,
            // and then returns to the existing AdultActivity. No tracking event is sent for this
            // type.
            case 54:// 变电视
                CastManager.getInstance().setAutoPlay(true);
                Live_typeBean live_typeBean = new Live_typeBean();
                live_typeBean.setLive_type(0);
                live_typeBean.setText("电视");
                MainThreadHelper.getInstance().post(live_typeBean);
                ActivityStack.returnToActivity(AdultActivity.class, false);
                break;
            // Types 50 to 52 do nothing, tracking included, unless getJumpIdString() is non-empty.
            case 50://美食
                if (!TextUtils.isEmpty(jumpIdString)) {
                    EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "美食", 1, type, "", "", "");
                    FoodActivity.launchFood(CalendarPlayListActivity.this, jumpIdString);
                }
                break;
            case 51://亲子
                if (!TextUtils.isEmpty(jumpIdString)) {
                    EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "亲子", 1, type, "", "", "");
                    ParentChildActivity.start(CalendarPlayListActivity.this, jumpIdString);
                }
                break;
            case 52://健康
                if (!TextUtils.isEmpty(jumpIdString)) {
                    EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "健康", 1, type, "", "", "");
                    HealthActivity.launchHealth(CalendarPlayListActivity.this, jumpIdString);
                }
                break;
            // Passes the jump URL to AppUtils' mini-program opener without checking it for
            // emptiness.
            case 100:
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "小程序", 1, type, "", "", "");
                AppUtils.openAlipayMiniProgram(CalendarPlayListActivity.this, imageUrl);
                break;
            // Opens the note page without tracking, and only when jumpId is non-empty.
            case 53://笔记详情页
                if (!TextUtils.isEmpty(jumpId)) {
                    PgcNoteDetailActivity.start(CalendarPlayListActivity.this, jumpId);
                    break;
                }
                break;
            case 25://体育直播间
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "体育直播间", 1, type, jumpId, "", "");
                CastManager.getInstance().setLastTitle("好玩日历");
                SportsDateLiveActivity.startLive(CalendarPlayListActivity.this, jumpId, type);
                break;
            case 28://竖屏直播间
                CastManager.getInstance().setPaused(true);
                EventTracker.trackResourceClick(CalendarPlayListActivity.this, CalendarPlayListActivity.class.getName(), "好玩日历", "好玩日历", "好玩日历", titleName, position + 1, "", "", "", "", "竖屏直播间", 1, type, jumpId, "", "");
                CastManager.getInstance().setLastTitle("好玩日历");
                PortraitLiveActivity.startPortraitLive(CalendarPlayListActivity.this, jumpId, type);
                break;
            default:
                AppUtils.showBottomDialog(CalendarPlayListActivity.this);
                break;
        }
    }

    /**
     * The order matters here. The content view must be set before ll_no is used, initRecyclerViews
     * must build the adapters before loadCalendarData can notify them, and startDate must be read
     * before the request sends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_list);
        EventTracker.trackPageView(CalendarPlayListActivity.this, "好玩日历");
        // Stretches the empty state to fill its RelativeLayout parent so it covers the whole page
        // when shown.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.blackordinary));
        initRecyclerViews();
        startDate = getIntent().getStringExtra("startDate");
        loadCalendarData();
    }

    /**
     * Reports the time since the last onResume on every pause, including pauses that do not end
     * the page. Tracking errors are printed and do not stop onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            long resumePeriod = System.currentTimeMillis() - resumeTimeMillis;
            EventTracker.trackPageClose(CalendarPlayListActivity.this, "好玩日历", resumePeriod, CalendarPlayListActivity.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }

    /**
     * The arrows change only the header and the strip's scroll position. The selected day and the
     * play list stay unchanged. ll_today hands off to scrollToSelected.
     */
    @OnClick({R.id.rl_back, R.id.ll_left, R.id.ll_right, R.id.ll_today})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_left:
                // No bounds check is made here. The index stays in range only because
                // updateMonthNavigation hides ll_left at index 0 and ll_right at the last index.
                currentGroupIndex--;
                updateMonthNavigation();
                scrollToCurrentGroup();
                break;
            case R.id.ll_right:
                currentGroupIndex++;
                updateMonthNavigation();
                scrollToCurrentGroup();
                break;
            case R.id.ll_today:
                scrollToSelected();
                break;
            default:
                break;
        }
    }
}
