/*
 * Shows a mixed list of SportLiveTitleBean entries: beans styled pre or next become paging arrow
 * cells, and all others become selectable day cells. getItemViewType maps each bean's style to 0,
 * 1 or 2. onCreateViewHolder turns type 1 into a DateViewHolder and every other type into a
 * PreNextViewHolder, and onBindViewHolder checks the holder class to decide how to fill it. Arrow
 * taps call onPreClick or onNextClick, and day taps call onItemClick, on one
 * SaishizbdSelectListener. replaceItems swaps the list and calls notifyDataSetChanged so every row
 * is rebound.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveTitleBean;

import com.blankj.utilcode.util.ObjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SaishizbdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the caller's list by reference. getItemCount returns its size, so it must not be null
     * while the adapter is attached.
     */
    public List<SportLiveTitleBean> items = new ArrayList<>();
    public SaishizbdSelectListener selectListener;
    /**
     * Used only to load the arrow drawables through ContextCompat.
     */
    public Context context;

    public SaishizbdAdapter(Context context, List<SportLiveTitleBean> data) {
        items = data;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // When ObjectUtils.isEmpty(items) is true, every position is typed 1 without reading the list.
        if(ObjectUtils.isEmpty(items)) {
            return 1;
        } else {
            // Style matching here ignores case: "pre" gives 0, "next" gives 2, and any other
            // value, including null, gives 1.
            if("pre".equalsIgnoreCase(items.get(position).getStyle())) {
                return 0;
            } else if("next".equalsIgnoreCase(items.get(position).getStyle())) {
                return 2;
            } else {
                return 1;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 2 share PreNextViewHolder. Which arrow is drawn is decided later in
        // onBindViewHolder from the bean, not from the view type.
        switch (viewType) {
            case 1:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saishizbdtimeitem, parent, false));
            case 0:
            case 2:
            default:
                return new PreNextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_pre_next, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SportLiveTitleBean bean = items.get(position);
        // The branch follows the holder class built in onCreateViewHolder, which keeps it in step
        // with getItemViewType while type 1 is the only date type.
        if(holder instanceof PreNextViewHolder) {
            // Only a style of exactly "pre" shows the left view; every other arrow bean shows the
            // right view.
            if("pre".equals(bean.getStyle())) {
                ((PreNextViewHolder) holder).rightView.setVisibility(View.GONE);
                ((PreNextViewHolder) holder).leftView.setVisibility(View.VISIBLE);
            } else {
                ((PreNextViewHolder) holder).leftView.setVisibility(View.GONE);
                ((PreNextViewHolder) holder).rightView.setVisibility(View.VISIBLE);
            }
            // isFeatureDisabled() picks between the icon_live_* pair and the icon_fanye* pair of
            // arrow drawables.
            if(BesApplication.getInstance().isFeatureDisabled()) {
                ((PreNextViewHolder) holder).icon.setImageDrawable(ContextCompat.getDrawable(context, "pre".equals(bean.getStyle()) ? R.mipmap.icon_live_pre : R.mipmap.icon_live_next));
            }else {
                ((PreNextViewHolder) holder).icon.setImageDrawable(ContextCompat.getDrawable(context, "pre".equals(bean.getStyle()) ? R.mipmap.icon_fanyeleft : R.mipmap.icon_fanyeright));
            }
            ((PreNextViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != selectListener) {
                        // The handler reads the bean's style again, so a "pre" cell calls
                        // onPreClick and any other arrow cell calls onNextClick.
                        if("pre".equals(bean.getStyle())) {
                            selectListener.onPreClick();
                        } else {
                            selectListener.onNextClick();
                        }
                    }
                }
            });
        } else {
            // A getIsToday() of "1" shows 今天 and anything else shows the week name; the day string
            // goes through formatDate.
            if("1".equals(bean.getIsToday())) {
                ((DateViewHolder) holder).dataText.setText("今天");
            } else {
                ((DateViewHolder) holder).dataText.setText(bean.getWeek());
            }
            ((DateViewHolder) holder).timeText.setText(formatDate(bean.getDay()));
            // Each branch sets both text colors and the background, so a recycled cell drops its
            // previous selection state.
            if(bean.isSelect()){
                ((DateViewHolder) holder).dataText.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#1E212A") : Color.parseColor("#FFFFFF"));
                ((DateViewHolder) holder).timeText.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#1E212A") : Color.parseColor("#FFFFFF"));
                ((DateViewHolder) holder).layout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.date_on_night : R.mipmap.date_on);
            } else {
                ((DateViewHolder) holder).dataText.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#66FFFFFF") : Color.parseColor("#CC3439"));
                ((DateViewHolder) holder).timeText.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#66FFFFFF") : Color.parseColor("#CC3439"));
                ((DateViewHolder) holder).layout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.date_off_night : R.mipmap.date_off);
            }
            ((DateViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != selectListener) {
                        // position is the index captured when this row was bound, whereas
                        // SaishiHealthAdapter reads the adapter position at tap time.
                        selectListener.onItemClick(bean, position);
                    }
                }
            });
        }

    }

    // Turns a "yyyy-MM-dd" date into "M-d"; returns "" if it cannot be parsed.
    public String formatDate(String format) {
        String result = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(format);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            int mYear = ca.get(Calendar.YEAR);
            // A month field of 12 comes back from Calendar.MONTH as 11, and adding one restores
            // 12, so the output month matches the input.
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

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return items.size();
    }

    public void replaceItems(List<SportLiveTitleBean> items) {
        this.items = items;
        // Every row is rebound, so selection colors and arrows are redrawn from the new list.
        notifyDataSetChanged();
    }

    public void setOnSelectListener(SaishizbdSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    /**
     * Holds the three views of a saishizbdtimeitem day cell, looked up once when the holder is
     * created instead of on every bind.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public TextView dataText;
        public TextView timeText;

        public DateViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl);
            dataText = (TextView) itemView.findViewById(R.id.tv_data);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds the arrow cell views; binding toggles view_left and view_right so that only one side
     * is visible.
     */
    public class PreNextViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView icon;
        public View leftView;
        public View rightView;

        public PreNextViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            leftView = itemView.findViewById(R.id.view_left);
            rightView = itemView.findViewById(R.id.view_right);
        }
    }

    /**
     * Carries both kinds of taps: onItemClick for day cells with their bound position, and
     * onPreClick or onNextClick for arrow cells.
     */
    public interface SaishizbdSelectListener {
        void onItemClick(SportLiveTitleBean bean, int position);
        void onPreClick();
        void onNextClick();
    }
}
