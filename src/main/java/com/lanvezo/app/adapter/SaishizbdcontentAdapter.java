/*
 * Fills a RecyclerView with SportLiveTitleBean rows, each shown either as a year divider or as a
 * day heading above a nested vertical list of that day's SportLiveContentBean items. For day rows,
 * onBindViewHolder builds a new NewSaishizbdinsidecontentAdapter on every bind. Its subscribe
 * callback is passed up through the shared listener with both the inner and the outer position,
 * while its watch callback starts a live screen directly from here. The listener field is read
 * when a click happens, not when a row is bound, so setting it after binding still takes effect.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.model.SportLiveTitleBean;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SaishizbdcontentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference: the constructor's list replaces this empty one, and every count and bind
     * reads it directly.
     */
    public List<SportLiveTitleBean> beans = new ArrayList<>();
    public Context context;

    public SaishizbdcontentAdapter( Context context, List<SportLiveTitleBean> beans) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Parses the leading yyyy-MM-dd part of the text and returns month and day without leading
     * zeros, e.g. month 03 and day 09 give "3-9". Text that does not parse prints a stack trace
     * and yields an empty string.
     */
    public String formatDate(String dateStr) {
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int second = calendar.get(Calendar.SECOND);
            int mins = calendar.get(Calendar.MINUTE);
            time = month + "-" + day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Only calls notifyDataSetChanged, so every row is re-bound from the list already held in
     * beans; that list has to be updated before this call.
     */
    public void refreshData(List<SportLiveTitleBean> beans2) {
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SportLiveTitleBean bean = beans.get(position);
        if (holder instanceof DayViewHolder) {
            // Type 1 marks a year divider: rl_two shows the current and next year, each followed
            // by the 年 character, and rl_one is hidden.
            if (bean.getType() == 1) {
                ((DayViewHolder) holder).rl_one.setVisibility(View.GONE);
                ((DayViewHolder) holder).rl_two.setVisibility(View.VISIBLE);
                ((DayViewHolder) holder).tv_time_up.setText(bean.getCurrentYear() + "年");
                ((DayViewHolder) holder).tv_up_down.setText(bean.getNextYear() + "年");
            } else {
                ((DayViewHolder) holder).rl_two.setVisibility(View.GONE);
                ((DayViewHolder) holder).rl_one.setVisibility(View.VISIBLE);
                // A null or empty day leaves tv_time with whatever text it had before.
                if (!TextUtils.isEmpty(bean.getDay())) {
                    ((DayViewHolder) holder).tv_time.setText(formatDate(bean.getDay()));
                }
                // A one-column GridLayoutManager lays the day's items out as a single vertical
                // list; a new manager and inner adapter are made on every bind.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                ((DayViewHolder) holder).rv_insidecontent.setLayoutManager(gridLayoutManager);
                NewSaishizbdinsidecontentAdapter uploadAdapter = new NewSaishizbdinsidecontentAdapter(bean.getContentList());
                uploadAdapter.setOnSelectListener(new NewSaishizbdinsidecontentAdapter.ItemActionListener() {
                    @Override
                    public void onSubscribe(SportLiveContentBean bean, int contentPostion) {
                        if(listener!=null){
                            // position is the outer row index captured when this row was bound,
                            // passed on as titlePostion.
                            listener.onContentClick(bean,contentPostion,position);
                        }
                    }

                    @Override
                    public void onWatch(SportLiveContentBean bean,int contentPostion) {
                        // Layout 0 opens the landscape player with the item's start date; any
                        // other value opens the portrait player.
                        if (bean.getLayout() == 0) {
                            //横屏直播
                            SportsDateLiveActivity.startExoLiveActivity(context, bean.getLiveStudioId(), 25, bean.getStartDate());
                        } else {
                            //竖屏直播
                            PortraitLiveActivity.startPortraitLive(context, bean.getLiveStudioId(), 28);
                        }


                    }
                });
                ((DayViewHolder) holder).rv_insidecontent.setAdapter(uploadAdapter);
                uploadAdapter.setList(bean.getContentList());
            }
            ((DayViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // Fires for both divider and day rows, with the bind-time position.
                        listener.onItemClick(bean,position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.saishizbdcontentitem, viewGroup, false);

        return new DayViewHolder(inflate);
    }

    public OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time, tv_time_up, tv_up_down;
        public RelativeLayout rl_one, rl_two;
        public RecyclerView rv_insidecontent;

        /**
         * Looks each child view up once per holder; rl_one is shown for day rows and rl_two for
         * year rows.
         */
        public DayViewHolder( View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_one = itemView.findViewById(R.id.rl_one);
            rl_two = itemView.findViewById(R.id.rl_two);
            tv_time_up = itemView.findViewById(R.id.tv_time_up);
            tv_up_down = itemView.findViewById(R.id.tv_up_down);
            rv_insidecontent = itemView.findViewById(R.id.rv_insidecontent);
        }
    }

    public interface OnSelectListener {
        /**
         * onItemClick reports a tap on a whole outer row; onContentClick reports the subscribe
         * action of an inner item, with the inner index first and the outer row index second.
         */
        void onItemClick(SportLiveTitleBean bean,int position);
        void onContentClick(SportLiveContentBean bean,int contentPostion,int titlePostion);
    }
}
