/*
 * Shows a performance calendar: a row of type tabs, a horizontal date strip that can open into a
 * month grid, and a two-column staggered list of performances for the selected date. loadCalendar
 * posts the current typeId and dimension. With "0" it fills the tabs and the strip, then selects
 * the first date, which calls loadPerformList. With "2" it fills the month grid for yearMonth. The
 * fields selectedDate, typeId, dimension, yearMonth and page are shared by taps, scroll handlers
 * and network callbacks, and each handler sets them before calling a loader. Scrolling the list
 * down hides the date header, and settling back at the top shows it again. loadMonths feeds a
 * picker that sets yearMonth and reloads the calendar.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.CalendarUnexpandDateAdapter;
import com.lanvezo.app.adapter.NewsDateRvAdapter;
import com.lanvezo.app.adapter.NewsWeekRvAdapter;
import com.lanvezo.app.adapter.PerfromItemAdapter;
import com.lanvezo.app.model.CalendarPerformBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.NewsDateListBean;
import com.lanvezo.app.model.PerformItemBean;
import com.lanvezo.app.model.PerformType;
import com.lanvezo.app.model.PerfromItem;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalenderPerformActivity extends BaseActivity {
    /**
     * Holds the value of isUserLogin() from onCreate and from each change onResume detects, so
     * onResume can tell when that state has changed.
     */
    private boolean nightMode;
    @BindView(R.id.tv_expand_date_title)
    TextView tv_expand_date_title;
    @BindView(R.id.tv_date_title)
    TextView tv_date_title;
    @BindView(R.id.iv_expand_date)
    ImageView iv_expand_date;
    @BindView(R.id.ll_expand_date)
    LinearLayout ll_expand_date;
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    @BindView(R.id.ll_all_date)
    LinearLayout ll_all_date;
    @BindView(R.id.ll_show_date)
    LinearLayout ll_show_date;
    @BindView(R.id.ll_date_top)
    LinearLayout ll_date_top;
    private LinearLayoutManager dateLayoutManager;
    private String selectedDate;
    @BindView(R.id.rv_day)
    RecyclerView rv_day;
    @BindView(R.id.rv_week)
    RecyclerView rv_week;
    /**
     * Weekday labels starting with Sunday (日). Their indexes are the grid columns, used both for
     * the header row and to count the blank cells before a month's first date.
     */
    private String[] weekNames={"日","一","二","三","四","五","六"};
    private NewsWeekRvAdapter weekAdapter;
    private NewsDateRvAdapter dayAdapter;
    private BaseQuickAdapter tabAdapter;
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    private List<PerformType> performTypes=new ArrayList<>();
    @BindView(R.id.rl_unexpand_date)
    RelativeLayout rl_unexpand_date;
    @BindView(R.id.rv_unexpand_date)
    RecyclerView rv_unexpand_date;
    private CalendarUnexpandDateAdapter unexpandDateAdapter;
    /**
     * Dates for the collapsed horizontal strip, filled by a dimension "0" response. Index 0 is
     * selected after each load, and both "today" buttons jump back to it.
     */
    private List<PerfromItem> dateItems=new ArrayList<>();

    /**
     * Cells for the month grid in rv_day: leading blank items, then the dates returned for
     * dimension "2".
     */
    private List<PerfromItem> dayItems=new ArrayList<>();
    private List<NewsDateListBean>   weekItems=new ArrayList<>();
    /**
     * Performance type sent with every calendar and list request; it stays "0" until a tab is
     * tapped.
     */
    private String typeId="0";
    /**
     * Calendar request mode. "0" fills the tabs and the strip, and "2" fills the month grid and
     * also sends yearMonth. loadMonths sends "1" without changing this field.
     */
    private String dimension="0";
    /**
     * yyyy-MM string set by updateDateTitle or by the month picker; loadCalendar sends it only
     * while dimension is "2".
     */
    private String yearMonth;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Minimum change in the estimated scroll distance, in pixels, between two onScrolled calls
     * that counts as scrolling down or up.
     */
    private final int SCROLL_THRESHOLD = 5;
    /**
     * Set once a downward scroll has scheduled a collapse, so that later onScrolled calls schedule
     * no more. An upward scroll or expandAllDates clears it.
     */
    private boolean isHeaderHidden = false;
    private int scrollOffset = 0;
    /**
     * Returns without opening the page when there is no network connection. The context must be an
     * Activity, because it is cast to one to apply the enter transition; any other Context throws
     * ClassCastException after startActivity has already run.
     */
    public static void start(Context context) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("无法连接到网络");
            return;
        }
        Intent intent = new Intent(context, CalenderPerformActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    @BindView(R.id.rv_waster)
    RecyclerView rv_waster;
    StaggeredGridLayoutManager wasterLayoutManager;
    PerfromItemAdapter performAdapter;
    private List<PerformItemBean> performItems = new ArrayList<>();
    @BindView(R.id.tv_today_day)
    TextView tv_today_day;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.iv_no)
    ImageView iv_no;
    @BindView(R.id.iv_smallno)
    ImageView iv_smallno;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_smallno)
    TextView tv_smallno;
    @BindView(R.id.ll_no)
    LinearLayout ll_no;
    private boolean isReady;
    @BindView(R.id.view_margin)
    View view_margin;

    /**
     * Paging for loadPerformList. It is cleared only when a later page comes back empty and the
     * loaded count has reached the server's count.
     */
    private boolean hasMore = true;
    /**
     * 1-based page number. onLoadMore increments it before the request, and onFail rolls it back.
     */
    private int page = 1;
    /**
     * True while a list request is in flight, so that onLoadMore does not start overlapping
     * requests.
     */
    private boolean loading = false;
    /**
     * Scroll distance estimated in the previous onScrolled call; the current estimate is
     * subtracted from it to get the direction.
     */
    private int lastScrollY = 0;
    @BindView(R.id.ll_smallno)
    LinearLayout ll_smallno;
    @BindView(R.id.netedscroll)
    NestedScrollView netedscroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perform_calendar);
        nightMode = BesApplication.getInstance().isUserLogin();
        tv_date_title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        tv_expand_date_title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        initViews();
        // The first request uses dimension "0", so it fills the tabs, the strip and, through the
        // first date, the performance list.
        loadCalendar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only when the login state differs from the last one recorded
        // and the user is now logged in. Logging out leaves the page unchanged.
        if(BesApplication.getInstance().isUserLogin()!=nightMode){
            nightMode = BesApplication.getInstance().isUserLogin();
            if(BesApplication.getInstance().isUserLogin()){
                // Setting dimension to "0" and clearing the strip makes loadCalendar rebuild the
                // strip and select its first date, and that reloads the list from page 1.
                dimension="0";
                page=1;
                dateItems.clear();
                ll_date_top.setVisibility(View.VISIBLE);
                if(!isDateExpanded){
                    showCollapsedDatePanel();
                }
                loadCalendar();
            }
        }
    }

    private void initViews() {
        rv_tab.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The selected type shows its underline in black 17sp text; the other types use grey 14sp
        // text with the line hidden.
        tabAdapter=new BaseQuickAdapter<PerformType, BaseViewHolder>(R.layout.adult_home_perform_tab_item) {
            @Override
            public void convert(BaseViewHolder holder, PerformType item) {
                    TextView tv_tab_title=holder.itemView.findViewById(R.id.tv_title);
                    ImageView iv_line=holder.itemView.findViewById(R.id.iv_line);
                    tv_tab_title.setText(item.getTypeName());
                    tv_tab_title.setTypeface(item.isSelect()?BesApplication.getInstance().getTypefaceRegular():BesApplication.getInstance().getTypefaceBold());
                    iv_line.setVisibility(item.isSelect()?View.VISIBLE:View.INVISIBLE);
                    tv_tab_title.setTextColor(Color.parseColor(item.isSelect()?"#000000":"#666666"));
                    tv_tab_title.setTextSize(item.isSelect()?17:14);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int  i=holder.getAdapterPosition();
                            // Switching type clears the strip straight away so old dates do not
                            // stay visible while loading. It then resets page and dimension and
                            // collapses the panel, and loadCalendar refills the strip and the list
                            // for the new typeId. The tabs themselves are not reloaded.
                            for(PerformType type:performTypes){
                                type.setSelect(false);
                            }
                            dateItems.clear();
                            unexpandDateAdapter.notifyDataSetChanged();
                            item.setSelect(true);
                            typeId=item.getId();
                            tabAdapter.notifyDataSetChanged();
                            page = 1;
                            dimension="0";
                            rv_waster.scrollToPosition(0);
                            ll_date_top.setVisibility(View.VISIBLE);
                            showCollapsedDatePanel();
                            loadCalendar();
                        }
                    });
            }
        };
        rv_tab.setAdapter(tabAdapter);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) rv_unexpand_date.getLayoutParams();
        // Centers six dp_51 cells plus dp_44 within ScreenUtils.getScreenWidth(). For example, with ScreenUtils.getScreenWidth() = 1080, dp_44
        // = 132 and dp_51 = 153, each margin is (1080-132-918)/2 = 15.
        layoutParams.leftMargin= (int) ((ScreenUtils.getScreenWidth()-getResources().getDimensionPixelOffset(R.dimen.dp_44)-getResources().getDimensionPixelOffset(R.dimen.dp_51)*6)/2f);
        layoutParams.rightMargin= (int) ((ScreenUtils.getScreenWidth()-getResources().getDimensionPixelOffset(R.dimen.dp_44)-getResources().getDimensionPixelOffset(R.dimen.dp_51)*6)/2f);
        rv_unexpand_date.setLayoutParams(layoutParams);
        dateLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rv_unexpand_date.setLayoutManager(dateLayoutManager);
        // Tapping a strip date marks only that date, updates both titles and reloads the list from
        // page 1. Offset 0 moves the tapped date to the left edge. The month grid's selection is
        // not changed here.
        unexpandDateAdapter=new CalendarUnexpandDateAdapter(CalenderPerformActivity.this, dateItems, true, new CalendarUnexpandDateAdapter.OnDateClickListener() {
            @Override
            public void onDateSelected(int position) {
                for(PerfromItem item:dateItems){
                    item.setSelect(false);
                }
                dateItems.get(position).setSelect(true);
                unexpandDateAdapter.notifyDataSetChanged();
                selectedDate=dateItems.get(position).getDate();
                updateDateTitle(selectedDate);
                page=1;
                loadPerformList();
                dateLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        rv_unexpand_date.setAdapter(unexpandDateAdapter);
        // Tapping a grid date marks that cell, then copies the choice into the strip by matching
        // dates case-insensitively. If no strip date matches, none is marked and the strip scrolls
        // to position 0.
        dayAdapter = new NewsDateRvAdapter(this, dayItems, new NewsDateRvAdapter.DateSelectListener() {
            @Override
            public void onDateSelect(PerfromItem item, int position) {
                for(PerfromItem it:dayItems) {
                    it.setSelect(false);
                }
                selectedDate=item.getDate();
                updateDateTitle(selectedDate);
                item.setSelect(true);
                dayAdapter.notifyDataSetChanged();
                int selectPosition=0;
                for(PerfromItem it:dateItems) {
                    if(it.getDate().equalsIgnoreCase(selectedDate)){
                        it.setSelect(true);
                        selectPosition=dateItems.indexOf(it);
                    }else {
                        it.setSelect(false);
                    }
                }
                dateLayoutManager.scrollToPositionWithOffset(selectPosition, 0);
                page=1;
                loadPerformList();
            }
        });
        // rv_day and rv_week share one decoration instance and both use 7 columns, so the header
        // labels line up with the day cells.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(SizeUtils.dp2px(18f),  SizeUtils.dp2px(5f),0);
        rv_day.addItemDecoration(itemDecoration);
        rv_day.setLayoutManager(new GridLayoutManager(this,7));
        rv_day.setAdapter(dayAdapter);
        rv_week.setLayoutManager(new GridLayoutManager(this,7));
        rv_week.addItemDecoration(itemDecoration);
        weekAdapter = new NewsWeekRvAdapter(weekItems);
        rv_week.setAdapter(weekAdapter);
        // The header row is filled once here and never rebuilt by any loader.
        fillWeekHeaders();
        
        // 初始化RecyclerView
        wasterLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between the two columns to
        // fill gaps, so items stay in the column where they were first laid out.
        wasterLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // 关闭条目动画
        rv_waster.setItemAnimator(null);
        rv_waster.setHasFixedSize(true);
        rv_waster.setDrawingCacheEnabled(true);
        rv_waster.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Keeps up to 20 off-screen item views that can be reused without rebinding.
        rv_waster.setItemViewCacheSize(20);
        int padding = SizeUtils.dp2px(8f);
        rv_waster.setPadding(padding, 0, padding, 0);
        SpacesItemDecoration itemDecoration1 = new SpacesItemDecoration(SizeUtils.dp2px(4f));
        rv_waster.addItemDecoration(itemDecoration1);
        rv_waster.setLayoutManager(wasterLayoutManager);

        performAdapter = new PerfromItemAdapter(this, performItems, new PerfromItemAdapter.OnActivityClickListener() {
            @Override
            public void onItemClick(PerformItemBean activity, int position) {
            }
        });

        rv_waster.setAdapter(performAdapter);
        rv_waster.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // onLoadMore can fire several times near the end of the list. Checking loading and
                // hasMore keeps it to one request at a time and stops it after the last page.
                if (hasMore && !loading) {
                    page++;
                    loadPerformList();
                }
            }

            @Override
            public void onScrollToTop() {
                super.onScrollToTop();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                
                // 当滚动停止且在顶部时，显示日期面板
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The header comes back only when the list has settled at its top and holds
                    // more than 4 items. With 4 or fewer, an idle stop does not re-expand it.
                    if (!rv_waster.canScrollVertically(-1) && performItems.size() > 4) {
                        expandDatePanel();
                        performAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                // 简单的滚动检测逻辑
                int[] firstItems = wasterLayoutManager.findFirstVisibleItemPositions(null);
                if (firstItems == null || firstItems.length == 0) return;
                
                // Estimates the scroll distance of each column as position times the height of the
                // first visible child minus its top, treating rows as equal in height. For
                // example, position 3 with height 200 and top -50 gives 3*200+50 = 650. The
                // smaller value of the two spans is used.
                int minScrollDistance = Integer.MAX_VALUE;
                for (int i = 0; i < firstItems.length; i++) {
                    if (firstItems[i] != -1) {
                        View firstChild = wasterLayoutManager.findViewByPosition(firstItems[i]);
                        if (firstChild != null) {
                            int scrollDistance = firstItems[i] * firstChild.getHeight() - firstChild.getTop();
                            minScrollDistance = Math.min(minScrollDistance, scrollDistance);
                        }
                    }
                }
                
                // No visible child was found, so this event is ignored and lastScrollY is kept.
                if (minScrollDistance == Integer.MAX_VALUE) return;
                
                // For example, 650 after a previous 640 gives deltaY = 10, which is above 5 and so
                // counts as a downward scroll.
                int deltaY = minScrollDistance - lastScrollY;
                
                // 向下滚动超过阈值时隐藏日期面板
                if (deltaY > SCROLL_THRESHOLD && !isHeaderHidden) {
                    // Setting the flag before the delayed post stops each later downward event
                    // from posting another collapse.
                    isHeaderHidden = true;
                    // The collapse waits 100 ms and checks again, so a list that is back at its
                    // top (canScrollVertically(-1) false) keeps its header.
                    rv_waster.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rv_waster.canScrollVertically(-1)) {
                                collapseDatePanel();
                            }
                        }
                    }, 100);
                } 
                // 向上滚动超过阈值时重置隐藏标记
                else if (deltaY < -SCROLL_THRESHOLD && isHeaderHidden) {
                    // Only the flag is reset here; the header is shown again by the idle-at-top
                    // check in onScrollStateChanged.
                    isHeaderHidden = false;
                }
                
                // Stores the estimate so the next event measures its change from this position.
                lastScrollY = minScrollDistance;
            }
        });
        
    }

    private void onEmptyEvent(int p){
    }


    private boolean isDateExpanded = false;
    @OnClick({R.id.rl_back, R.id.ll_select_month, R.id.iv_expand_today, R.id.rl_expand_date, R.id.iv_unexpand_today,R.id.ll_all_date,R.id.ll_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_expand_today:
                // Both "today" buttons select the strip's first date; when the strip is empty
                // there is nothing to select, so they do nothing.
                if(dateItems.isEmpty()){
                    break;
                }
                for(PerfromItem item:dateItems){
                    item.setSelect(false);
                }
                dateItems.get(0).setSelect(true);
                page = 1;
                selectedDate=dateItems.get(0).getDate();
                updateDateTitle(selectedDate);
                rv_unexpand_date.scrollToPosition(0);
                loadPerformList();
                // If the chosen date is in the loaded month grid, it is just marked there.
                // Otherwise loadCalendar runs with the current dimension. When that is "2",
                // updateDateTitle has just set yearMonth to the first date's month, so the grid
                // reloads on that month.
                boolean isContain=false;
                for(PerfromItem ite:dayItems){
                    if(!TextUtils.isEmpty(ite.getDate())){
                        if(ite.getDate().equalsIgnoreCase(selectedDate)){
                            ite.setSelect(true);
                            isContain=true;
                        }else{
                            ite.setSelect(false);
                        }
                    }
                }
                if(isContain){
                  dayAdapter.notifyDataSetChanged();
                }else{
                    loadCalendar();
                }
                // This button also collapses the panel, and showCollapsedDatePanel refreshes the
                // strip adapter, which is why no strip notify appears earlier in this case.
                showCollapsedDatePanel();
                break;
            case R.id.iv_unexpand_today:
                if(dateItems.isEmpty()){
                    break;
                }
                for(PerfromItem item:dateItems){
                    item.setSelect(false);
                }
                dateItems.get(0).setSelect(true);
                page = 1;
                selectedDate=dateItems.get(0).getDate();
                updateDateTitle(selectedDate);
                // This button refreshes the strip itself and leaves the panel open or closed as it
                // was.
                unexpandDateAdapter.notifyDataSetChanged();
                rv_unexpand_date.scrollToPosition(0);
                loadPerformList();
                isContain=false;
                for(PerfromItem ite:dayItems){
                    if(!TextUtils.isEmpty(ite.getDate())){
                        if(ite.getDate().equalsIgnoreCase(selectedDate)){
                            ite.setSelect(true);
                            isContain=true;
                        }else{
                            ite.setSelect(false);
                        }
                    }
                }
                if(!isContain){
                    loadCalendar();
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_expand_date:
                // Toggles between the month grid and the strip. Collapsing does not reset
                // dimension, so later calendar reloads keep asking for the month grid until a tab
                // tap or onResume sets it back to "0".
                if(!isDateExpanded){
                    expandAllDates();
                }else {
                    showCollapsedDatePanel();
                }
                break;
            case R.id.ll_search:
                AdultsearchActivity.launch(this,"演出","");
                break;
            case R.id.ll_select_month:
                // The picker opens only after the month list arrives; see loadMonths.
                loadMonths();
                break;
            case R.id.ll_all_date:
                expandAllDates();
                break;
        }

    }

    /**
     * Opens the month grid and requests it. With dimension "2", loadCalendar sends yearMonth, so
     * yearMonth needs to have been set by updateDateTitle or the picker first. isHeaderHidden is
     * cleared so that the next downward scroll can collapse the header again.
     */
    private void expandAllDates() {
        // 图片换乘收起
        iv_expand_date.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_date_unexpand));
        // 显示分割线
        view_margin.setVisibility(View.VISIBLE);
        // 显示2号标题（全部日期标题）
        ll_date_top.setVisibility(View.VISIBLE);
        // 显示2号（全部日期）
        ll_expand_date.setVisibility(View.VISIBLE);
        // 标记当前状态为打开
        unexpandDateAdapter.setExpanded(true);
        // 隐藏1号标题（已折叠日期面板）
        rl_unexpand_date.setVisibility(View.GONE);
        isDateExpanded = true;
        dimension="2";
        isHeaderHidden=false;
        loadCalendar();
    }

    /**
     * Expects yyyy-MM-dd. yearMonth keeps the zero-padded form, while the titles use parsed
     * numbers, so a month part "05" is shown as 5. An empty or null date changes nothing.
     */
    private void updateDateTitle(String date){
        if(!TextUtils.isEmpty(date)) {
            yearMonth = TimeUtils.date2String(TimeUtils.string2Date(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd")), TimeUtils.getSafeDateFormat("yyyy-MM"));
            String[] yearMonthDay=date.split("-");
            int year=Integer.parseInt(yearMonthDay[0]);
            int month=Integer.parseInt(yearMonthDay[1]);
            tv_date_title.setText(year+"年");
            tv_expand_date_title.setText(year+"年"+month+"月");
        }
    }

    /**
     * One endpoint serves both modes. The success branch is chosen by the dimension field when the
     * response arrives, not by the value the request was sent with.
     */
    public void loadCalendar() {

        Map<String, Object> postjson = new HashMap<>();
        postjson.put("dimension", dimension);
        // yearMonth is included only for the month grid request.
        if(dimension.equalsIgnoreCase("2")) {
            postjson.put("yearMonth", yearMonth);
        }
        postjson.put("typeId", typeId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/hxy/performance/calendar", postjson, new ApiCallback() {
            @Override
            public void onSuccess(final String json) {
                Entity<CalendarPerformBean> entity = CalendarPerformBean.parse(json);
                if(entity.dt!=null) {
                    if(dimension.equalsIgnoreCase("0")){
                        // Types are added only while the local list is empty, so later calls such
                        // as tab switches or onResume keep the existing tabs and their selection.
                        // On the first fill, the first type starts selected.
                        if(!ObjectUtils.isEmpty(entity.dt.getTypes())&&ObjectUtils.isEmpty(performTypes)){
                            performTypes.addAll(entity.dt.getTypes());
                            performTypes.get(0).setSelect(true);
                            tabAdapter.setList(performTypes);
                        }
                        if(!TextUtils.isEmpty(entity.dt.getContent())) {
                            tv_subtitle.setText(entity.dt.getContent());
                        }
                        if(!TextUtils.isEmpty(entity.dt.getAnchorDate())) {
                            // Shows only the day part of the anchor date: a third dash-separated
                            // part of "07" is displayed as 7.
                            int anchorDay=Integer.parseInt(entity.dt.getAnchorDate().split("-")[2]);
                            tv_today_day.setText(anchorDay+"");
                        }
                        if (!ObjectUtils.isEmpty(entity.dt.getItems())) {
                            // Replaces the strip and selects its first date. loadPerformList uses
                            // whatever page currently holds, and the callers that reach this path
                            // reset page to 1 beforehand.
                            dateItems.clear();
                            dateItems.addAll(entity.dt.getItems());
                            dateItems.get(0).setSelect(true);
                            selectedDate=dateItems.get(0).getDate();
                            loadPerformList();
                            unexpandDateAdapter.notifyDataSetChanged();
                            if(!TextUtils.isEmpty(entity.dt.getItems().get(0).getDate())){
                                updateDateTitle(entity.dt.getItems().get(0).getDate());
                            }
                        } else {
                            // An empty strip hides the list and shows the small empty view, but it
                            // leaves performItems as they were.
                            dateItems.clear();
                            unexpandDateAdapter.notifyDataSetChanged();
                            rv_waster.setVisibility(View.GONE);
                            ll_smallno.setVisibility(View.VISIBLE);
                        }
                        
                    }else {
                        if(dimension.equalsIgnoreCase("2")&&!ObjectUtils.isEmpty(entity.dt.getItems())){
                            dayItems.clear();
                            // Counts leading blanks from the index of the first weekday label
                            // found in the first date's week text. For example, text containing 三
                            // gives index 3, so three blank items are added and the first date
                            // lands in the fourth column.
                            String firstWeek=entity.dt.getItems().get(0).getWeek();
                            int fristIndex=0;
                            for(int day=0;day<weekNames.length;day++){
                                if(firstWeek.contains(weekNames[day])){
                                    fristIndex=day;
                                    break;
                                }
                            }
                            if(fristIndex>0) {
                                for(int day=0;day<fristIndex;day++) {
                                    PerfromItem item = new PerfromItem();
                                    item.setBlank(true);
                                    dayItems.add(item);
                                }
                            }
                            dayItems.addAll(entity.dt.getItems());
                            // Blank cells have no date, so their flags are left alone; only the
                            // cell whose date equals selectedDate is marked.
                            for(PerfromItem item:dayItems){
                                if(!TextUtils.isEmpty(item.getDate())){
                                    if(selectedDate.equalsIgnoreCase(item.getDate())){
                                        item.setSelect(true);
                                    }else{
                                        item.setSelect(false);
                                    }
                                }
                            }
                            dayAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void onFail(String msg) {
                // Only a failure in dimension "0" shows the page-wide empty state; a failed month
                // grid request leaves the current grid as it is.
                try {

                    if (ll_no != null) {
                        if (dimension.equalsIgnoreCase("0")) {
                            EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                            ll_no.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts the page, selectedDate, a page size of 20 and typeId. The loading flag is set before
     * the call and cleared in both callbacks.
     */
    public void loadPerformList() {
        loading = true;
        Map<String, Object> postjson = new HashMap<>();
        postjson.put("page", page);
        postjson.put("date", selectedDate);
        postjson.put("limit", 20);
        postjson.put("typeId",typeId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/hxy/performance/list", postjson, new ApiCallback() {
            @Override
            public void onSuccess(final String json) {
                loading = false;
                // Page 1 replaces the list and turns paging back on; later pages are appended.
                if (page == 1) {
                    performItems.clear();
                    hasMore = true;
                }
                Entity<List<PerformItemBean>> entity = PerformItemBean.parse(json);
                if (!ObjectUtils.isEmpty(entity.dt)) {
                    performItems.addAll(entity.dt);
                    performAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page ends paging only when the loaded count has reached
                    // entity.count; otherwise hasMore stays true.
                    if (page != 1) {
                        if (performItems.size() >= entity.count) {
                            hasMore = false;
                        }
                    }
                }
                // The empty view depends on the whole accumulated list, not just the last page, so
                // an empty later page still shows the loaded items.
                if (ObjectUtils.isEmpty(performItems)) {
                    rv_waster.setVisibility(View.GONE);
                    EmptyStateHelper.applyNoRelatedState(iv_smallno, tv_smallno, 0);
                    ll_smallno.setVisibility(View.VISIBLE);
                } else {
                    rv_waster.setVisibility(View.VISIBLE);
                    ll_smallno.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String msg) {
                try {
                    loading = false;
                    // Rolls back the increment from onLoadMore so the next attempt asks for the
                    // same page again.
                    if (page > 1) {
                        page--;
                    }
                    if (ll_smallno != null) {

                        EmptyStateHelper.applyNoRelatedState(iv_smallno, tv_smallno, 1);
                        ll_smallno.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for the month list with dimension "1" and leaves the dimension field unchanged. A
     * failure or an empty list shows nothing.
     */
    public void loadMonths() {
        Map<String, Object> postjson = new HashMap<>();
        postjson.put("dimension", "1");
        postjson.put("typeId",typeId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/hxy/performance/calendar", postjson, new ApiCallback() {
            @Override
            public void onSuccess(final String json) {
               Entity<CalendarPerformBean> entity = CalendarPerformBean.parse(json);
               if(entity.dt!=null&&!ObjectUtils.isEmpty(entity.dt.getMonths())){
                   showYearMonthPicker(entity.dt.getMonths());
               }

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Shows the strip instead of the grid and marks the strip item that matches selectedDate,
     * scrolling it to the left edge, or to position 0 when none matches. ll_date_top and dimension
     * are left unchanged.
     */
    private void showCollapsedDatePanel() {
        iv_expand_date.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_date_expand));
        isDateExpanded = false;
        view_margin.setVisibility(View.GONE);
        ll_all_date.setVisibility(View.GONE);
        ll_show_date.setVisibility(View.VISIBLE);
        rl_date.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_time_unexpand_bg));
        ll_expand_date.setVisibility(View.GONE);
        rl_unexpand_date.setVisibility(View.VISIBLE);
        int selectedPosition=0;
        for(PerfromItem item:dateItems) {
            if(item.getDate().equalsIgnoreCase(selectedDate)){
                item.setSelect(true);
                selectedPosition=dateItems.indexOf(item);
            }else {
                item.setSelect(false);
            }
        }
        dateLayoutManager.scrollToPositionWithOffset(selectedPosition, 0);
        unexpandDateAdapter.notifyDataSetChanged();
    }

    /**
     * Shrinks the header while the list scrolls. It hides ll_date_top, shows ll_all_date and, if
     * the grid was open, switches back to the strip. The guard turns repeated calls into no-ops
     * once the header is hidden and the grid is closed.
     */
    private void collapseDatePanel() {
        // 确保只有在日期面板展开时才执行收缩操作
        if(ll_date_top.getVisibility() == View.VISIBLE || isDateExpanded) {
            ll_date_top.setVisibility(View.GONE);
            rl_date.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_time_expand_bg));
            ll_all_date.setVisibility(View.VISIBLE);
            ll_show_date.setVisibility(View.GONE);
            unexpandDateAdapter.setExpanded(false);
            if(isDateExpanded) {
                isDateExpanded = false;
                ll_expand_date.setVisibility(View.GONE);
                rl_unexpand_date.setVisibility(View.VISIBLE);
            }
            int selectedPosition=0;
            for(PerfromItem item:dateItems) {
                if(item.getDate().equalsIgnoreCase(selectedDate)){
                    item.setSelect(true);
                    selectedPosition=dateItems.indexOf(item);
                }else {
                    item.setSelect(false);
                }
            }
            dateLayoutManager.scrollToPositionWithOffset(selectedPosition, 0);
            unexpandDateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes collapseDatePanel: ll_show_date being GONE shows that a collapse happened. It
     * restores the strip, not the grid, and sends no request.
     */
    private void expandDatePanel() {
        if(ll_show_date.getVisibility() == View.GONE) {
            ll_date_top.setVisibility(View.VISIBLE);
            iv_expand_date.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_date_expand));
            isDateExpanded = false;
            unexpandDateAdapter.setExpanded(true);
            ll_all_date.setVisibility(View.GONE);
            ll_show_date.setVisibility(View.VISIBLE);
            rl_date.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_time_unexpand_bg));
            ll_expand_date.setVisibility(View.GONE);
            rl_unexpand_date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels shown by the picker. They are kept in a field so the selection callback can map
     * options1 back to a yyyy-MM string.
     */
    private List<String> yearMonths=new ArrayList<>();
    private void showYearMonthPicker(List<PerfromItem> list) {
        yearMonths.clear();
        for(PerfromItem item:list){
            yearMonths.add(item.getYearMonth());
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Appending "-01" gives updateDateTitle a full yyyy-MM-dd, which sets yearMonth
                // again. loadCalendar then sends it only when dimension is "2".
                String pickerTxt = yearMonths.size()>0 ? yearMonths.get(options1):"";
                yearMonth =pickerTxt;
                updateDateTitle(yearMonth+"-01");
               loadCalendar();
            }
        })
                .setBgColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#181818"):Color.parseColor("#FFFFFF"));
        BesApplication.getInstance().isFeatureDisabled();
        // The picker colours switch between a dark set and a light set depending on
        // isFeatureDisabled(); the submit colour is the same in both.
        OptionsPickerView pvOptions = builder
                .setSubmitColor(Color.parseColor("#ED0022"))
                .setCancelColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#FFFFFF"):Color.parseColor("#797979"))
                .setTitleBgColor(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#181818"):Color.parseColor("#FFFFFF"))
                .setTextColorCenter(BesApplication.getInstance().isFeatureDisabled()?Color.parseColor("#FFFFFF"):Color.parseColor("#1D1D1D"))
                .build();

        pvOptions.setPicker(yearMonths);
        pvOptions.show();
    }

    /**
     * Builds seven header cells in weekNames order, Sunday first, matching the column layout used
     * for the leading blanks in loadCalendar.
     */
    private void fillWeekHeaders() {
        weekItems.clear();
        for(int day=0;day<weekNames.length;day++){
            NewsDateListBean date = new NewsDateListBean();
            date.setDate(weekNames[day]);
            weekItems.add(date);
        }
        weekAdapter.setList(weekItems);
    }



}
