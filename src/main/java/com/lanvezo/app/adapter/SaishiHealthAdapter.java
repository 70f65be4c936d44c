/*
 * Shows a strip of day cells from SportLiveTitleBean entries using the saishizbdtimeitem layout.
 * Each cell has a day label and a month-day text, and its colors and background depend on the
 * bean's selection flag and on isFeatureDisabled(). Taps report the bean and its current adapter
 * position to a SaishiHealthSelectListener, and formatDate converts the bean's day string for
 * display.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveTitleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SaishiHealthAdapter extends BaseQuickAdapter<SportLiveTitleBean, BaseViewHolder> {

    public List<SportLiveTitleBean> items = new ArrayList<>();
    public SaishiHealthSelectListener selectListener;

    public SaishiHealthAdapter(List<SportLiveTitleBean> data) {
        super(R.layout.saishizbdtimeitem, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, SportLiveTitleBean item) {
        RelativeLayout rl = (RelativeLayout) holder.itemView.findViewById(R.id.rl);
        TextView tv_data = (TextView) holder.itemView.findViewById(R.id.tv_data);
        TextView tv_time = (TextView) holder.itemView.findViewById(R.id.tv_time);
        // getIsToday() is compared as the string "1"; only that value replaces the week name with
        // the fixed label 今天.
        if("1".equals(item.getIsToday())) {
            tv_data.setText("今天");
        } else {
            tv_data.setText(item.getWeek());
        }
        tv_time.setText(formatDate(item.getDay()));
        // Selected and unselected cells each set both text colors and the background, choosing the
        // night-named mipmap pair when isFeatureDisabled() is true, so a recycled cell never keeps
        // the other state's look.
        if(item.isSelect()){
            tv_data.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#1E212A") : Color.parseColor("#FFFFFF"));
            tv_time.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#1E212A") : Color.parseColor("#FFFFFF"));
            rl.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.date_on_night : R.mipmap.date_on);
        } else {
            tv_data.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#66FFFFFF") : Color.parseColor("#CC3439"));
            tv_time.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#66FFFFFF") : Color.parseColor("#CC3439"));
            rl.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.date_off_night : R.mipmap.date_off);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != selectListener) {
                    // The position is read when the cell is tapped, not when it is bound, so it
                    // follows later shifts in the list.
                    selectListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    public void replaceItems(List<SportLiveTitleBean> items) {
        this.items = items;
        this.setList(items);

    }

    public void setOnSelectListener(SaishiHealthSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    public interface SaishiHealthSelectListener {
        void onItemClick(SportLiveTitleBean bean, int position);
    }

    // Turns a "yyyy-MM-dd" date into "M-d"; returns "" if it cannot be parsed.
    public String formatDate(String format) {
        String result = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // parse uses SimpleDateFormat's default lenient mode and time zone, so text after the
            // date is ignored and out-of-range fields roll over; a month of 13 becomes January of
            // the next year.
            date = formatter.parse(format);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            int mYear = ca.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added; month 3 and day 5 give "3-5", with no
            // leading zeros.
            int mMonth = ca.get(Calendar.MONTH) + 1;
            int mDay = ca.get(Calendar.DAY_OF_MONTH);
            int mHour = ca.get(Calendar.HOUR_OF_DAY);
            int mMinute = ca.get(Calendar.MINUTE);
            int mSecond = ca.get(Calendar.SECOND);
            result = mMonth + "-" + mDay;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
