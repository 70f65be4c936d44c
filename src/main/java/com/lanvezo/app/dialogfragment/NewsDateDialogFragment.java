/*
 * Shows a full-screen month calendar for choosing a news date within a topic. The constructor
 * takes the context, the topic id, a starting date in yyyy-MM-dd form and a listener.
 * onActivityCreated builds the views, then loads the month that contains selectedDate. Each load
 * posts the topic and the first day of currentMonth. The response sets the arrow visibility and
 * fills dateList, which showDays turns into grid cells. The arrows shift monthOffset from
 * selectedDate's month, a day tap changes selectedDate, and confirm hands the chosen date to the
 * listener.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewsDateRvAdapter;
import com.lanvezo.app.adapter.NewsWeekRvAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.NewsDateBean;
import com.lanvezo.app.model.NewsDateListBean;
import com.lanvezo.app.model.PerfromItem;
import com.lanvezo.app.view.GridDividerItemDecoration;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.DateUtil;
import app.util2.DensityUtil2;
import app.util.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDateDialogFragment extends DialogFragment implements View.OnClickListener {
    public View dialogView;
    public List<NewsDateListBean> dateList = new ArrayList<>();
    public List<NewsDateListBean> weekList = new ArrayList<>();
    public List<PerfromItem> dayItems = new ArrayList<>();
    /**
     * Header labels run Monday first, one for each of the grid's 7 columns.
     */
    public String[] week = {"一", "二", "三", "四", "五", "六", "日"};
    public RecyclerView weekRecycler;
    public RecyclerView dayRecycler;
    public NewsDateRvAdapter dayAdapter;
    public NewsWeekRvAdapter weekAdapter;
    public TextView dateText;
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView cancelText;
    public TextView sureText;
    public RelativeLayout contentLayout;
    public CardView cardView;

    public DateSelectListener listener;
    public String selectedDate;
    public Context context;
    /**
     * Number of months from selectedDate's month to the month on screen. For example, -2 means two
     * months earlier.
     */
    public int monthOffset;
    public String topicId;
    /**
     * Month on screen as "yyyy-MM". It is shown in the header and sent as the first day of that
     * month.
     */
    public String currentMonth;

    /**
     * selectedDate must be a non-null "yyyy-MM-dd" string, since initViews and formatMonth parse
     * it.
     */
    public NewsDateDialogFragment(Context context, String topicId, String selectedDate, DateSelectListener listener) {
        this.listener = listener;
        this.context = context;
        this.selectedDate = selectedDate;
        this.topicId = topicId;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs first because the load callback uses the arrows and dayAdapter that it
        // creates.
        initViews();
        loadDates();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_news_date_fragment, null);
        }
        return dialogView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDismissed();
    }

    private void initViews() {
        currentMonth = DateUtil.format(DateUtil.parse(selectedDate, "yyyy-MM-dd"), "yyyy-MM");

        getDialog().setContentView(dialogView);
        // Full-screen window. A tap on rl_content closes the dialog. The card view also gets this
        // listener, but onClick has no case for it, so a tap on the card is consumed without
        // closing.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dateText = dialogView.findViewById(R.id.tv_date);
        dateText.setText(currentMonth);
        leftImage = dialogView.findViewById(R.id.iv_left);
        rightImage = dialogView.findViewById(R.id.iv_right);

        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        weekRecycler = dialogView.findViewById(R.id.rv_week);
        dayRecycler = dialogView.findViewById(R.id.rv_day);

        contentLayout = dialogView.findViewById(R.id.rl_content);
        contentLayout.setOnClickListener(this);

        cardView = dialogView.findViewById(R.id.cardview);
        cardView.setOnClickListener(this);

        sureText = dialogView.findViewById(R.id.tv_sure);
        sureText.setOnClickListener(this);
        cancelText = dialogView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);



        // One decoration is shared by both 7-column grids so the header and the day columns line
        // up.
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(DensityUtil2.dp(22.5f), DensityUtil2.dp(5f), 0);
        dayRecycler.addItemDecoration(gridDividerItemDecoration);
        dayRecycler.setLayoutManager(new GridLayoutManager(context, 7));
        dayAdapter = new NewsDateRvAdapter(context, dayItems, new NewsDateRvAdapter.DateSelectListener() {
            @Override
            public void onDateSelect(PerfromItem vo, int position) {
                selectedDate = vo.getDate();
                // The shown month is now selectedDate's month, which the offset counts from.
                monthOffset = 0;
                // Only the grid is redrawn. The same month's data is reused and no request is
                // made.
                showDays();
            }
        });
        dayRecycler.setAdapter(dayAdapter);

        weekRecycler.setLayoutManager(new GridLayoutManager(context, 7));
        weekRecycler.addItemDecoration(gridDividerItemDecoration);
        weekAdapter = new NewsWeekRvAdapter(weekList);
        weekRecycler.setAdapter(weekAdapter);

        initWeekList();
    }

    private void initWeekList() {
        // Clearing first keeps the header at 7 entries if this runs again.
        weekList.clear();
        for (int i = 0; i < week.length; i++) {
            NewsDateListBean bean = new NewsDateListBean();
            bean.setDate(week[i]);
            weekList.add(bean);
        }
        weekAdapter.updateData(weekList);

    }

    /**
     * Fills the day grid from dateList: a day without a date is a blank cell, a day with news
     * (hashData) can be picked, and the day equal to selectedDate is marked.
     */
    private void showDays() {
        dayItems.clear();
        for (NewsDateListBean bean : dateList) {
            PerfromItem item = new PerfromItem();
            item.setDate(bean.getDate());
            // A day with an empty date becomes a blank padding cell. Blank cells are never marked
            // selected.
            item.setBlank(TextUtils.isEmpty(bean.getDate()));
            // The activity count is only a flag, 1 for a day with news and 0 otherwise.
            item.setActivityCount(bean.isHashData() ? 1 : 0);
            item.setSelect(!item.isBlank() && bean.getDate().equalsIgnoreCase(selectedDate));
            dayItems.add(item);
        }
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * 请求月份数据
     */
    private void loadDates() {
        Map map = new HashMap();
        map.put("topicId", topicId);
        // The month is sent as its first day, for example currentMonth + "-01".
        map.put("publishDate", currentMonth + "-01");
        ApiRequest.postJsonFiltered(false, "https://bp-api.streaming.example/cms/api/c/news/listDateData", map, new ApiCallback() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess(String string) {
                try {
                    Entity<NewsDateBean> entity = NewsDateBean.parse(string);
                    if (entity != null) {
                        boolean hasBefore = entity.dt.isHasBefore();
                        boolean hasAfter = entity.dt.isHasAfter();
                        // Each arrow shows only when the server reports an earlier or later month.
                        rightImage.setVisibility(hasAfter ? View.VISIBLE : View.GONE);
                        leftImage.setVisibility(hasBefore ? View.VISIBLE : View.GONE);
                        // An empty date list clears dateList and the grid.
                        if (CollectionUtils.isEmpty(entity.dt.getDateList())) {
                            dateList.clear();
                            showDays();
                            return;
                        }
                        dateList.clear();
                        dateList.addAll(entity.dt.getDateList());
                        for (NewsDateListBean dateListBean : dateList) {
                            // The beans' own select flags follow selectedDate. showDays still
                            // computes the cells' selection itself.
                            if (dateListBean.getDate().equalsIgnoreCase(selectedDate)){
                                dateListBean.setSelect(true);
                            }else {
                                dateListBean.setSelect(false);
                            }
                        }
                        showDays();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Each arrow shifts the offset by one month, recomputes and shows currentMonth,
                // then reloads.
                monthOffset--;
                currentMonth = formatMonth(monthOffset, "yyyy-MM");
                dateText.setText(currentMonth);
                loadDates();
                break;
            case R.id.iv_right:
                monthOffset++;
                currentMonth = formatMonth(monthOffset, "yyyy-MM");
                dateText.setText(currentMonth);
                loadDates();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The dialog closes first. The listener gets the date only when selectedDate is
                // non-empty and a listener is set.
                dismiss();
                if (!TextUtils.isEmpty(selectedDate))
                    if (listener != null)
                        listener.onDateSelected(selectedDate);
                break;
            case R.id.rl_content:
                this.dismiss();
                break;
        }
    }

    /**
     * Reads selectedDate with the "yyyy-MM" pattern, adds monthOffset months through Calendar and
     * formats the result. Calendar rolls the year, so December plus 1 gives January of the next
     * year.
     */
    private String formatMonth(int monthOffset, String format) {
        SimpleDateFormat monthFormat = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtil.parse(selectedDate, "yyyy-MM");
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, monthOffset);
        return monthFormat.format(calendar.getTime());
    }

    public interface DateSelectListener {
        void onDateSelected(String date);

        void onDismissed();
    }
}
