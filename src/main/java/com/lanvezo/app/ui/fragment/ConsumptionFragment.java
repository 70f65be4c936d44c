/*
 * Shows a paged list of CONSUME account-flow records that starts from a chosen month. On start it
 * fetches the server time, stores it as both currentTime and beginTime, and then loads page 0.
 * Scrolling to the bottom loads the next page while hasMore is true and no request is in flight.
 * page, hasMore, loading and requestId are shared by the scroll listener, pull-to-refresh, the
 * retry click and the month picker, and requestId lets only the newest request's callback change
 * state. Tapping tv_yue builds a month range from currentTime, and picking a month resets paging
 * and reloads from that month.
 */
package com.lanvezo.app.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ConsumptionAdapter;
import com.lanvezo.app.model.AccountFlowBean;
import com.lanvezo.app.model.AccountFlowData;
import com.lanvezo.app.model.CurrentTimeBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ObjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录Fragment
 */
public class ConsumptionFragment extends LazyFragment {

    public ConsumptionFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_yue)
    public TextView tv_yue;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;


    public int baseYear = 2022;
    public int baseMonth = 9;
    /**
     * Built once when the fields are initialized, from baseYear and baseMonth, so later changes to
     * those two fields do not change this string; the single-digit month still parses with the
     * yyyy-MM-dd pattern used in prepareMonthPicker.
     */
    public String baseDate = baseYear+"-"+baseMonth+"-01 00:00:00";// 2022年9月，选择器最早可选的时间
    public String currentTime = "";//当前服务器时间，用来计算选择器的时间范围
    /**
     * Sent as beginTime in every list request; it is set from the server time at start and
     * replaced by the formatted date picked in the month picker.
     */
    public String beginTime = "";//请求消费记录的开始时间
    //时间选择器的开始年，月，结束年，月
    public int startYear = 0;
    public int startMonth = 0;
    /**
     * endYear and endMonth hold the server time's year and month, filled in by prepareMonthPicker;
     * all months in these fields are 1-based, so showMonthPicker subtracts 1 for Calendar.
     */
    public int endYear = 0;
    public int endMonth = 0;
    public int initYear = 0;//此处按年月，如2022，按照选取的月份显示，默认本月，切换月份后就是切换的那个月
    public int initMonth = 0;//此处按年月，如12，按照选取的月份显示，默认本月，切换月份后就是切换的那个月

    public ConsumptionAdapter adapter;
    /**
     * The adapter is given this same list; a page 0 response clears it and later pages append to
     * it.
     */
    public List<AccountFlowData> flowList = new ArrayList<>();

    /**
     * Zero-based page index sent with each request; refresh, retry and a month pick reset it to 0,
     * it is incremented before each next-page request, and it is decremented when that request
     * fails.
     */
    public int page = 0;
    /**
     * Set to false when a later page comes back empty; while it is false the scroll listener
     * requests nothing until a reset sets it back to true.
     */
    public boolean hasMore = true;
    /**
     * Stays true from sending a list request until that request's current callback runs, so
     * reaching the bottom again cannot start an overlapping page request.
     */
    private boolean loading = false;
    /**
     * Incremented for each list request; each callback compares the value it captured. For
     * example, a refresh sent as request 3 while page request 2 is pending makes request 2's
     * response return early.
     */
    private int requestId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consumption;
    }

    @Override
    public void initView() {

        // ll_no can be null because the binding's unbind sets it to null, so it is checked before
        // each use.
        if(ll_no!=null){
            if (BesApplication.getInstance().isFeatureDisabled()) {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black18));
            }else {
                ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_list_btn));
            }

            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        initRecyclerView();
        initRefreshLayout();
        // The list request needs beginTime from the server time, so the time is fetched first.
        // When isConnected() is false, empty state 2 is shown.
        if (NetworkUtils.isConnected()) {
            requestCurrentTime();
        }else {
            showNoData(2);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // With a span count of 1 the grid lays items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        rv.setLayoutManager(layoutManager);

        adapter = new ConsumptionAdapter(flowList);
        rv.setAdapter(adapter);

        adapter.setList(flowList);

        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Example: after page 1 is shown, reaching the bottom sets page to 2 and requests
                // it; reaching the bottom again while it loads does nothing.
                if (hasMore && !loading) {
                    page++;
                    requestConsumptionList();
                }

                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onNotScrolledToBottom() {
                super.onNotScrolledToBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    /**
     * 初始化刷新
     */
    private void initRefreshLayout() {
        // Load-more gestures are turned off, so next pages come only from the RecyclerView scroll
        // listener set up in initRecyclerView.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                hasMore = true;
                // Refresh keeps the current beginTime, so it reloads from the selected month
                // rather than from the server month; when offline it ends the refresh at once and
                // keeps the list.
                page = 0;
                if (NetworkUtils.isConnected()) {
                    requestConsumptionList();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载
                if (NetworkUtils.isConnected()) {
                    page++;
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * 显示异常页面
     *
     * @param type 异常类型
     */
    private void showNoData(int type) {
        if (ll_no != null) {
            // Call sites pass 0 for no records, 1 for request or parse failure, and 2 when
            // isConnected() is false at start.
            EmptyStateHelper.applyConsumeRecordState(iv_no, tv_no, type);
            // Only shows the container; onSuccess hides it again once a page returns rows.
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前时间获取接口
     */
    private void requestCurrentTime() {
        Map<String, Object> map = new HashMap<>();
        // Sends an empty body. On failure it shows state 1. On success the list request runs only
        // when the parsed entity is non-null and its dt is non-empty; otherwise currentTime stays
        // empty and the tv_yue click does not open the picker.
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/p/getCurrentTime", map, new ApiCallback() {
            @Override
            public void onFail(String json) {
                showNoData(1);
            }

            @Override
            public void onSuccess(String json) {
                Entity<String> entity = CurrentTimeBean.parse(json);
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.dt)) {
                        currentTime = entity.dt;
                        beginTime = entity.dt;
                        requestConsumptionList();//请求消费记录
                    }
                }
            }
        });
    }

    /**
     * 消费记录获取接口
     */
    private void requestConsumptionList() {
        Map<String, Object> map = new HashMap<>();
        // Requests 10 records per page from beginTime; a page 0 response replaces flowList and
        // later pages append to it.
        map.put("flowType", "CONSUME");//CONSUME：消费
        map.put("beginTime", beginTime);
        map.put("page", page);
        map.put("limit", 10);
        // The pre-increment gives this request a new id; a callback from any earlier id returns
        // without touching state.
        final int currentRequest = ++requestId;
        loading = true;
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/p/accountFlow", map, new ApiCallback() {
            @Override
            public void onFail(String json) {
                if (currentRequest != requestId) {
                    return;
                }
                loading = false;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // A failed next page rolls page back, so the next bottom scroll asks for the same
                // page again (page 2 fails, page returns to 1, the next scroll requests 2). A
                // failed page 0 shows state 1 and keeps whatever is already listed.
                if (page > 0) {
                    page--;
                } else {
                    showNoData(1);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (currentRequest != requestId) {
                    return;
                }
                loading = false;
                // Clearing before parsing means a page 0 response with no data leaves an empty
                // list, which the branch below passes to the adapter.
                if (page == 0) {
                    flowList.clear();
                }

                Entity<AccountFlowBean> entity = AccountFlowBean.parse(json);
                try {
                    // With no data, page 0 shows the empty state 0 over an emptied list, and a
                    // later page stops paging; page keeps the empty page's index, e.g. 3.
                    if (entity == null || entity.dt == null || ObjectUtils.isEmpty(entity.dt.getData())) {//如果整个数据体为空，显示暂无数据
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (page == 0) {
                            adapter.updateData(flowList);
                            showNoData(0);
                        } else {
                            hasMore = false;
                        }
                    } else {
                        List<AccountFlowData> checkedFlowData = new ArrayList<>();
                        checkedFlowData.addAll(entity.dt.getData());

                        flowList.addAll(checkedFlowData);
                        adapter.updateData(flowList);

                        // Hides an earlier empty or error state once a page has rows.
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (checkedFlowData.size() <= 0) {//如果是最后一页，当前集合是空
                            //没有更多数据，到底了
                            if (page == 0) {
                                showNoData(0);
                            }
                            hasMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while applying the response shows state 1 only on page 0;
                    // loading has already been cleared above.
                    e.printStackTrace();
                    if (page == 0) {
                        showNoData(1);
                    }
                }
            }
        });
    }

    /**
     * 筛选年月
     */
    private void showMonthPicker() {
        // Reads the start, end and selected fields that prepareMonthPicker sets. Calendar months
        // are 0-based, so endMonth 3 becomes index 2; set(year, month, day) keeps the hour, minute
        // and second taken from getInstance().
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // 设置起始时间
        startDate.set(startYear, startMonth-1, 1);
        // 设置结束时间
        endDate.set(endYear, endMonth-1, 1);
        // 设置选中时间
        selectedDate.set(initYear, initMonth-1, 1);
        // The selected date becomes beginTime in yyyy-MM-dd HH:mm:ss form and the label in yyyy-MM
        // form; paging then restarts.
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat formatterYYYYMM = new SimpleDateFormat("yyyy-MM");
                    String tx = formatter.format(date);
                    final String txYYYYMM = formatterYYYYMM.format(date);


                    if (!TextUtils.isEmpty(tx)) {
                        Log.e("tx", tx);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int selectedYear = calendar.get(Calendar.YEAR);
                        int selectedMonth = calendar.get(Calendar.MONTH) + 1;

                        Log.e("month", selectedMonth + "");

                        //当前服务器时间的年月
                        int originalMonth = endMonth;
                        int originalYear = endYear;
                        // The server month, taken from endYear and endMonth, is labelled 本月; any
                        // other month shows as year-month, such as 2023-05.
                        if (selectedMonth == originalMonth && selectedYear == originalYear) {//选中本月
                            tv_yue.setText("本月");
                        } else { //选择其他月
                            tv_yue.setText(txYYYYMM + "");
                        }

                        // Stored so the next opening of the picker preselects this month; by then
                        // needTimeSync is already false and does not overwrite it.
                        initYear = selectedYear;
                        initMonth = selectedMonth;
                        hasMore = true;

                        page = 0;
                        // Reloads from page 0 starting at this time; a still-pending older request
                        // is ignored through requestId.
                        beginTime = tx;
                        requestConsumptionList();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).setBgColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#181818" : "#FAFAFA"))
                .setSubmitColor(Color.parseColor("#EABD96"))
                .setCancelColor(Color.parseColor("#606060"))
                .setTitleBgColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#181818" : "#FAFAFA"))
                .setTextColorCenter(Color.parseColor("#FFFFFF"))
                .setRangDate(startDate, endDate)//可选的时间范围
                .setDividerColor(Color.parseColor("#00000000"))
                .setLineSpacingMultiplier(2F)
                .setTextColorCenter(Color.parseColor("#EABD96"))
                .setTextColorOut(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#606060" : "#1D1D1D"))
                .setDate(selectedDate)//默认选中的年月
                .setType(new boolean[]{true, true, false, false, false, false})//只显示年、月
                .build()
                .show();
    }


    /**
     * Stays true until prepareMonthPicker first runs. While it is true, the retry click fetches
     * the server time again, which also resets beginTime, instead of reusing beginTime.
     */
    public boolean needTimeSync = true;//是否还需要同步选择器的初始选中时间

    /**
     * Parses currentTime and sets the end to its year and month. The start is the same month one
     * year earlier when that is later than baseDate, else baseYear and baseMonth. Then it opens
     * the picker. If the server month is three months past the base, a year back is earlier than
     * the base, so the start is the base. A ParseException leaves the picker closed.
     */
    public void prepareMonthPicker() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//初始化Formatter的转换格式。
        try {
            Date currentData = formatter.parse(currentTime);
            //记录查询的时间区间
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentData);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            this.endYear = year;
            this.endMonth = month;
            //第一次打开选择器时，默认选中当前年月
            if (needTimeSync) {
                this.initYear = year;
                this.initMonth = month;
                needTimeSync = false;//同步完一次时间了，下次不需要了
            }


            Log.e("year", year + "--" + month);


            Date previewCurrentData = null;
            //先取去年的当前月，若晚于2022年9月，则开始时间为去年的当前月
            //否则，取2022年9月作为开始时间
            String previewCurrentDataStr = "";
            previewCurrentDataStr = (year - 1) + "-" + month + "-01 00:00:00";
            previewCurrentData = formatter.parse(previewCurrentDataStr);
            Date baseLineData = null;

            baseLineData = formatter.parse(baseDate);


            if (previewCurrentData.getTime() > baseLineData.getTime()) {
                //显示去年当前月到本月的选择
                startYear = year - 1;
                startMonth = month;
            } else {
                //显示2022年9月到本月的选择(开始时间初始改成2022年9月)
                startYear = baseYear;
                startMonth = baseMonth;
            }

            showMonthPicker();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击事件：重新加载、选择月份
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.ll_no, R.id.tv_yue})
    public void onViewClick(View view) {
        // A retry when offline only shows a toast. Otherwise it restarts at page 0, and before the
        // picker has been prepared it fetches the server time again. The month picker opens only
        // after currentTime has arrived.
        switch (view.getId()) {
            case R.id.ll_no:
                //重新加载
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                page = 0;
                hasMore = true;
                if (needTimeSync) {
                    requestCurrentTime();
                }else {
                    requestConsumptionList();
                }

                break;
            case R.id.tv_yue://选择月份
                if (!TextUtils.isEmpty(currentTime)) {
                    prepareMonthPicker();//选月份
                }
                break;
        }

    }

}
