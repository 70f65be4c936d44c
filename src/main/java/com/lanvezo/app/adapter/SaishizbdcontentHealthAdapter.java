/*
 * Shows SportLiveTitleBean rows through BaseQuickAdapter as year dividers or day headings, but the
 * nested list under a day heading depends on mode. TYPE_LIVE builds a
 * NewSaishizbdinsidecontentAdapter and TYPE_HEALTH a SaishizbdinsidecontentAdapter. In both cases
 * the inner subscribe action is passed up through this adapter's listener, and the inner watch or
 * row tap starts a live screen from here. Any other mode leaves the nested list as it was. Outer
 * positions are read from the holder at click time rather than captured at bind time.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.model.SportLiveTitleBean;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SaishizbdcontentHealthAdapter extends BaseQuickAdapter<SportLiveTitleBean, BaseViewHolder> {
    public List<SportLiveTitleBean> items = new ArrayList<>();
    public int mode;

    public SaishizbdcontentHealthAdapter( List<SportLiveTitleBean> items, int mode) {
        // BaseQuickAdapter inflates saishizbdcontentitem for every row and binds from the list
        // given here.
        super(R.layout.saishizbdcontentitem, items);
        this.items = items;
        this.mode = mode;
    }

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

    @Override
    public void convert(BaseViewHolder holder, SportLiveTitleBean bean) {
        // Child views are looked up on every convert call rather than cached in the holder.
        TextView tv_time=holder.itemView.findViewById(R.id.tv_time);
        RelativeLayout rl_one=holder.itemView.findViewById(R.id.rl_one);
        RelativeLayout rl_two=holder.itemView.findViewById(R.id.rl_two);
        TextView tv_time_up=holder.itemView.findViewById(R.id.tv_time_up);
        TextView tv_up_down=holder.itemView.findViewById(R.id.tv_up_down);
        RecyclerView rv_insidecontent=holder.itemView.findViewById(R.id.rv_insidecontent);
        // Type 1 is a year divider showing the current and next year, each with the 年 character
        // appended.
        if (bean.getType() == 1) {
            rl_one.setVisibility(View.GONE);
            rl_two.setVisibility(View.VISIBLE);
            tv_time_up.setText(bean.getCurrentYear() + "年");
            tv_up_down.setText(bean.getNextYear() + "年");
        } else {
            rl_one.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.GONE);
            // A null or empty day leaves tv_time showing its previous text.
            if (!TextUtils.isEmpty(bean.getDay())) {
                tv_time.setText(formatDate(bean.getDay()));
            }
            // Modes other than TYPE_LIVE and TYPE_HEALTH set no layout manager or adapter on
            // rv_insidecontent.
            if(mode==EventlivebroadcastActivity.TYPE_LIVE){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
                rv_insidecontent.setLayoutManager(gridLayoutManager);
                NewSaishizbdinsidecontentAdapter uploadAdapter = new NewSaishizbdinsidecontentAdapter(bean.getContentList());
                uploadAdapter.setOnSelectListener(new NewSaishizbdinsidecontentAdapter.ItemActionListener() {
                    @Override
                    public void onSubscribe(SportLiveContentBean aBean, int contentPostion) {
                        if(listener!=null){
                            // getAdapterPosition is read when the click happens, so it follows
                            // later inserts or removals; it is RecyclerView.NO_POSITION (-1) if
                            // the row is no longer in the adapter.
                            listener.onContentClick(aBean,contentPostion,holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onWatch(SportLiveContentBean aBean,int contentPostion) {
                        // Layout 0 opens the landscape player with the start date; any other value
                        // opens the portrait player.
                        if (aBean.getLayout() == 0) {
                            //横屏直播
                            SportsDateLiveActivity.startExoLiveActivity(getContext(), aBean.getLiveStudioId(), 25, aBean.getStartDate());
                        } else {
                            //竖屏直播
                            PortraitLiveActivity.startPortraitLive(getContext(), aBean.getLiveStudioId(), 28);
                        }
                    }
                });
                rv_insidecontent.setAdapter(uploadAdapter);
                uploadAdapter.setList(bean.getContentList());
            }else if(mode==EventlivebroadcastActivity.TYPE_HEALTH){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
                rv_insidecontent.setLayoutManager(gridLayoutManager);
                SaishizbdinsidecontentAdapter uploadAdapter = new SaishizbdinsidecontentAdapter(bean.getContentList());
                // In SaishizbdinsidecontentAdapter, onItemClick comes from the subscribe button
                // and onContentClick from a tap on the whole inner row. So the subscribe action is
                // passed up, and a row tap starts playback here.
                uploadAdapter.setOnSelectListener(new SaishizbdinsidecontentAdapter.OnSelectListener() {
                    @Override
                    public void onItemClick(SportLiveContentBean bean, int contentPostion) {
                        if(listener!=null){
                            listener.onContentClick(bean,contentPostion,holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onContentClick(SportLiveContentBean bean, int contentPostion) {
                        // Same player choice as the live branch: layout 0 is landscape, anything
                        // else portrait.
                        if (bean.getLayout() == 0) {
                            //横屏直播
                            SportsDateLiveActivity.startExoLiveActivity(getContext(), bean.getLiveStudioId(), 25, bean.getStartDate());
                        } else {
                            //竖屏直播
                            PortraitLiveActivity.startPortraitLive(getContext(), bean.getLiveStudioId(), 28);
                        }
                    }
                });
                rv_insidecontent.setAdapter(uploadAdapter);
                uploadAdapter.setList(bean.getContentList());
            }
        }
        // Set for every row, year dividers included.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(bean,holder.getAdapterPosition());
                }
            }
        });
    }


    public void refreshData(List<SportLiveTitleBean> beans2) {
        // Keeps items pointing at the same list that is passed on to setList.
        items=beans2;
        // setList hands beans2 to BaseQuickAdapter, which replaces its data and redraws every row.
        setList(beans2);
    }

    public OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }
    public interface OnSelectListener {
        void onItemClick(SportLiveTitleBean bean,int position);
        /**
         * Receives the inner item, its index in the nested list and the outer row index.
         */
        void onContentClick(SportLiveContentBean aBean,int contentPostion,int titlePostion);
    }
}
