/*
 * Shows a paged list of recharge account-flow records for a chosen month, with pull-to-refresh, an
 * empty or error panel and a year-month picker. On start it fetches the server's current time and
 * stores it as both currentTime and beginTime, then requests page 0 filtered by beginTime.
 * Scrolling to the bottom requests the next page while hasMore is true. Refreshing, picking a
 * month and tapping the empty panel all reset page to 0 and hasMore to true before loading again.
 * updateDateRange computes the picker's range from currentTime, so the picker cannot open until
 * the time request has succeeded.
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
import com.lanvezo.app.adapter.RechargeAdapter;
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
import app.util.CollectionUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeFragment extends LazyFragment {
    public RechargeAdapter adapter;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_yue)
    public TextView tv_yue;
    // Earliest month the month picker may go back to
    public int startYear = 2022;
    /**
     * A 1-based month. startTime below is built from startYear and startMonth once, at
     * construction, so changing either field later leaves startTime as it was.
     */
    public int startMonth = 9;
    public String startTime = this.startYear + "-" + this.startMonth + "-01 00:00:00";
    /**
     * A server time string that updateDateRange parses as yyyy-MM-dd HH:mm:ss. It stays empty
     * until loadCurrentTime succeeds, and while it is empty the month picker will not open.
     */
    public String currentTime = "";
    /**
     * Sent as the beginTime filter on every list request. It first holds the server time and later
     * the date picked in the month picker.
     */
    public String beginTime = "";
    /**
     * The picker's lower bound as a year and a 1-based month, set by updateDateRange.
     */
    public int minYear = 0;
    public int minMonth = 0;
    /**
     * The server's current year and 1-based month. It is the picker's upper bound and is used to
     * recognise a pick of the current month.
     */
    public int selectedYear = 0;
    public int selectedMonth = 0;
    /**
     * The month the picker opens on. It starts at the current month and then follows the last
     * pick.
     */
    public int defaultYear = 0;
    public int defaultMonth = 0;
    /**
     * The same list instance is handed to the adapter. A page 0 reply replaces its contents, and a
     * later page is appended to it.
     */
    public List<AccountFlowData> dataList = new ArrayList();
    /**
     * Zero-based index of the page most recently asked for.
     */
    public int page = 0;
    /**
     * Cleared when a later page comes back empty, which stops bottom scrolls from requesting more
     * pages.
     */
    public boolean hasMore = true;
    // Stays true until the month picker has been opened once
    public boolean needCurrentTime = true;

    @Override // com.lanvezo.app.ui.fragment.LazyFragment
    public int getLayoutId() {
        return R.layout.fragment_recharge;
    }

    @Override // com.lanvezo.app.ui.fragment.LazyFragment
    public void initView() {
        LinearLayout linearLayout = this.ll_no;
        if (linearLayout != null) {
            // The panel background colour depends on the application's isFeatureDisabled flag, the
            // same flag that picks the month picker colours.
            linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            this.ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        initRecycler();
        initRefresh();
        // When offline at start no request is made and the panel shows code 2. Tapping the panel
        // later retries the load.
        if (NetworkUtils.isConnected()) {
            loadCurrentTime();
        } else {
            showEmptyState(2);
        }
    }

    /**
     * Posts an empty body to get the server time. If the reply carries a non-empty time, both
     * currentTime and beginTime take it and page 0 is loaded. An empty or unparsable reply does
     * nothing, and a failed request shows panel code 1.
     */
    private void loadCurrentTime() {
        Map<String, Object> map = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/p/getCurrentTime", map, new ApiCallback() {
            @Override // app.http.ApiCallback
            public void onSuccess(String str) {
                Entity<String> currentTimeBean = CurrentTimeBean.parse(str);
                if (currentTimeBean != null && !TextUtils.isEmpty(currentTimeBean.dt)) {
                    RechargeFragment.this.currentTime = currentTimeBean.dt;
                    RechargeFragment.this.beginTime = currentTimeBean.dt;
                    RechargeFragment.this.loadFlowList();
                }
            }

            @Override // app.http.ApiCallback
            public void onFail(String str) {
                RechargeFragment.this.showEmptyState(1);
            }
        });
    }

    /**
     * Requests one page of RECHARGE flows of up to 10 records each, starting from beginTime, at
     * the current page index.
     */
    private void loadFlowList() {
        Map<String, Object> map = new HashMap<>();
        map.put("flowType", "RECHARGE");
        map.put("beginTime", this.beginTime);
        map.put("page", Integer.valueOf(this.page));
        map.put("limit", 10);
        // The page is copied now because this.page can change through a scroll or a refresh before
        // the reply arrives. The clear-or-append choice and the failure rollback both use this
        // copy.
        final int requestPage = this.page;
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/p/accountFlow", map, new ApiCallback() {
            @Override // app.http.ApiCallback
            public void onSuccess(String str) {
                int i = requestPage;
                // Only a reply for page 0 replaces the list. A reply for page 2, for example, is
                // appended after the records of pages 0 and 1.
                if (i == 0) {
                    RechargeFragment.this.dataList.clear();
                }
                Entity<AccountFlowBean> accountFlowBeans = AccountFlowBean.parse(str);
                try {
                    if (accountFlowBeans != null && accountFlowBeans.dt != null) {
                        // An empty page on page 0 shows panel code 0. An empty later page only
                        // clears hasMore, ending the scroll-triggered loading.
                        if (CollectionUtils.isEmpty(accountFlowBeans.dt.getData())) {
                            if (RechargeFragment.this.page == 0) {
                                RechargeFragment.this.showEmptyState(0);
                                RechargeFragment.this.refreshLayout.finishRefresh();
                                return;
                            }
                            RechargeFragment.this.refreshLayout.finishRefresh();
                            RechargeFragment.this.hasMore = false;
                            return;
                        }
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(accountFlowBeans.dt.getData());
                        RechargeFragment.this.dataList.addAll(arrayList);
                        // The adapter is given the whole accumulated list, not just the new page.
                        RechargeFragment.this.adapter.updateList(RechargeFragment.this.dataList);
                        if (RechargeFragment.this.ll_no != null) {
                            // Hides any empty state left from an earlier load.
                            RechargeFragment.this.ll_no.setVisibility(View.GONE);
                        }
                        RechargeFragment.this.refreshLayout.finishRefresh();
                        if (arrayList.size() > 0) {
                            return;
                        }
                        if (RechargeFragment.this.page == 0) {
                            RechargeFragment.this.showEmptyState(0);
                        }
                        RechargeFragment.this.hasMore = false;
                        return;
                    }
                    // A reply that does not parse or has no dt is handled the same way as an empty
                    // page.
                    if (RechargeFragment.this.page == 0) {
                        RechargeFragment.this.showEmptyState(0);
                        RechargeFragment.this.refreshLayout.finishRefresh();
                        return;
                    }
                    RechargeFragment.this.refreshLayout.finishRefresh();
                    RechargeFragment.this.hasMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or UI exception on the first page shows the same panel code as a
                    // failed request.
                    if (RechargeFragment.this.page == 0) {
                        RechargeFragment.this.showEmptyState(1);
                    }
                }
            }

            @Override // app.http.ApiCallback
            public void onFail(String str) {
                if (RechargeFragment.this.page == 0) {
                    RechargeFragment.this.showEmptyState(1);
                } else if (RechargeFragment.this.page == requestPage) {
                    RechargeFragment.this.page--;
                }
                // Null once the views are unbound, because the reply can arrive after the
                // fragment's view is gone.
                if (RechargeFragment.this.refreshLayout != null) {
                    RechargeFragment.this.refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void initRecycler() {
        // A span count of 1 lays the records out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        this.rv.setLayoutManager(gridLayoutManager);
        this.adapter = new RechargeAdapter(this.dataList);
        this.rv.setAdapter(this.adapter);
        this.adapter.setList(this.dataList);
        this.rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override // com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // A bottom scroll advances page and loads it only while hasMore is true.
                // Refreshing, picking a month or tapping the panel sets hasMore back to true.
                if (RechargeFragment.this.hasMore) {
                    RechargeFragment.this.page++;
                    RechargeFragment.this.loadFlowList();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override // com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener
            public void onScrolledNotToBottom() {
                super.onScrolledNotToBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    private void initRefresh() {
        // The layout's own load-more is switched off, so further pages come only from the scroll
        // listener set in initRecycler.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging so the reply for page 0 replaces the list.
                RechargeFragment.this.hasMore = true;
                RechargeFragment.this.page = 0;
                if (NetworkUtils.isConnected()) {
                    RechargeFragment.this.loadFlowList();
                } else {
                    // When offline the refresh is finished at once so the spinner stops, and a
                    // toast is shown.
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    RechargeFragment.this.page++;
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    /**
     * Codes passed here are 0 after an empty first page, 1 after a failed request or exception,
     * and 2 when offline at start. EmptyStateHelper sets the icon and text for the code. The
     * method does nothing once the views are unbound.
     */
    private void showEmptyState(int type) {
        if (this.ll_no != null) {
            EmptyStateHelper.applyRechargeRecordState(this.iv_no, this.tv_no, type);
            this.ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a picker with only the year and month wheels. It is bounded by minYear/minMonth and
     * selectedYear/selectedMonth and opens on defaultYear/defaultMonth. Each 1-based month is
     * turned into Calendar's zero-based month, on day 1.
     */
    private void showMonthPicker() {
        Calendar rangeStart = Calendar.getInstance();
        Calendar rangeEnd = Calendar.getInstance();
        Calendar initialDate = Calendar.getInstance();
        rangeStart.set(this.minYear, this.minMonth - 1, 1);
        rangeEnd.set(this.selectedYear, this.selectedMonth - 1, 1);
        initialDate.set(this.defaultYear, this.defaultMonth - 1, 1);
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                try {
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM");
                    String dateTime = dateTimeFormat.format(date);
                    String yearMonth = yearMonthFormat.format(date);
                    if (!TextUtils.isEmpty(dateTime)) {
                        Log.e("tx", dateTime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // MONTH is zero-based, so 1 is added to get a 1-based month.
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        Log.e("month", month + "");
                        // Picking the server's current month shows the current-month label. Any
                        // other month shows its yyyy-MM text.
                        if (month == RechargeFragment.this.selectedMonth && year == RechargeFragment.this.selectedYear) {
                            RechargeFragment.this.tv_yue.setText("本月");
                        } else {
                            RechargeFragment.this.tv_yue.setText(yearMonth + "");
                        }
                        // Stored so the picker reopens on the month just picked.
                        RechargeFragment.this.defaultYear = year;
                        RechargeFragment.this.defaultMonth = month;
                        RechargeFragment.this.hasMore = true;
                        RechargeFragment.this.page = 0;
                        RechargeFragment.this.beginTime = dateTime;
                        RechargeFragment.this.loadFlowList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setBgColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#181818" : "#FAFAFA")).setSubmitColor(Color.parseColor("#EABD96")).setCancelColor(Color.parseColor("#606060")).setTitleBgColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#181818" : "#FAFAFA")).setTextColorCenter(Color.parseColor("#FFFFFF")).setRangDate(rangeStart, rangeEnd).setDividerColor(Color.parseColor("#00000000")).setLineSpacingMultiplier(2.0f).setTextColorCenter(Color.parseColor("#EABD96")).setTextColorOut(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#606060" : "#1D1D1D")).setDate(initialDate).setType(new boolean[]{true, true, false, false, false, false}).build().show();
    }

    @OnClick({R.id.ll_no, R.id.tv_yue})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_no) {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            this.page = 0;
            this.hasMore = true;
            // If the picker has never been opened, start-up is rerun from the time request, which
            // also covers a first time request that failed. After the first opening, currentTime
            // is known and only the list is reloaded with the current beginTime.
            if (this.needCurrentTime) {
                loadCurrentTime();
            } else {
                loadFlowList();
            }
        } else if (id != R.id.tv_yue) {
        } else {
            // The picker's range is derived from currentTime, so taps before the time request
            // succeeds are ignored.
            if (TextUtils.isEmpty(this.currentTime)) {
                return;
            }
            updateDateRange();
        }
    }

    /**
     * Derives the picker's upper bound from currentTime and its lower bound from one year earlier,
     * never going below startTime, then opens the picker.
     */
    public void updateDateRange() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date currentDate = simpleDateFormat.parse(this.currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            this.selectedYear = calendar.get(Calendar.YEAR);
            this.selectedMonth = calendar.get(Calendar.MONTH) + 1;
            // Only the first opening sets the month the picker starts on; later openings keep the
            // last pick.
            if (this.needCurrentTime) {
                this.defaultYear = this.selectedYear;
                this.defaultMonth = this.selectedMonth;
                this.needCurrentTime = false;
            }
            Log.e("year", this.selectedYear + "--" + this.selectedMonth);
            int month = this.selectedMonth;
            // Builds the same month one year earlier, on day 1 at midnight. For example, year 2023
            // month 5 gives 2022-5-01, which is not after the start of year 2022 month 9, so the
            // lower bound becomes 2022 and 9.
            Date yearEarlier = simpleDateFormat.parse((this.selectedYear - 1) + "-" + month + "-01 00:00:00");
            Date startDate = simpleDateFormat.parse(this.startTime);
            // The comparison is strict, so when the year-earlier point equals startTime the start
            // values are used, which name the same month.
            if (yearEarlier.getTime() > startDate.getTime()) {
                this.minYear = this.selectedYear - 1;
                this.minMonth = month;
            } else {
                this.minYear = this.startYear;
                this.minMonth = this.startMonth;
            }
            showMonthPicker();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
