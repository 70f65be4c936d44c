/*
 * Shows a list of schedule entries as rows under sticky date headers. Rows with the same date code
 * share one header. Each row is either a year divider (type 1) or a programme row. A programme row
 * is styled from its stream object's status when that object is present, and from the match status
 * when it is not. Taps open a game detail screen, a live screen chosen by the stream's layout, or
 * a web page. For a stream with status 2, a tap on the state area is handed to the
 * OnStudioClickListener.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ScheduleBean;
import com.lanvezo.app.model.ZhibojianTjBean;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.NbaGameDetailActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class LiveGroupedItemAdapter extends RecyclerView.Adapter<LiveGroupedItemAdapter.ItemViewHolder> implements StickyRecyclerHeadersAdapter<LiveGroupedItemAdapter.HeaderViewHolder> {

    /**
     * The list reference passed to the constructor is stored as is, so every count, header and
     * bind reads the caller's list. Changes the caller makes need the matching notify call before
     * the RecyclerView sees them.
     */
    public List<ScheduleBean> items;
    public Context context;
    public OnStudioClickListener listener;

    public LiveGroupedItemAdapter(Context ctx, List<ScheduleBean> items, OnStudioClickListener onStudioClickListener) {
        this.items = items;
        context = ctx;
        listener = onStudioClickListener;
    }

    /**
     * Static accessors used by the anonymous click listeners in onBindViewHolder to reach this
     * adapter's context and listener.
     */
    public static Context getContext(LiveGroupedItemAdapter adapter) {
        return adapter.context;
    }

    public static OnStudioClickListener getListener(LiveGroupedItemAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky-header library puts positions whose ids are equal under one header, so
        // neighbouring entries with the same date code are grouped together.
        return items.get(position).getDateCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        // The empty check governs the whole expression. If the date detail is empty, the header is
        // blank and the week is dropped too. Otherwise the text is detail, a space, then the week
        // or nothing. For example, detail "03-01" with an empty week gives "03-01 " with a
        // trailing space.
        headerViewHolder.title.setText(TextUtils.isEmpty(items.get(position).getDateDetail())?"":items.get(position).getDateDetail() + " " + (TextUtils.isEmpty(items.get(position).getWeek())?"":items.get(position).getWeek()));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself. The
        // header views below are inflated the same way.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_live_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ScheduleBean data = items.get(position);
        // May be null. Its presence picks which styling branch runs and what the click handlers
        // open.
        ZhibojianTjBean zhibojian = data.getSportStudioRecommendStreamVo();
        // A type 1 entry shows only the year layout, with the current and next year each followed
        // by the year character. No click listeners are set on this path.
        if (data.getType()==1){
            holder.programLayout.setVisibility(View.GONE);
            holder.yearLayout.setVisibility(View.VISIBLE);
            holder.timeUp.setText(data.getCurrentYear()+"年");
            holder.upDown.setText(data.getNextYear()+"年");
        }else {
            // The divider line is hidden when the next entry is a year row. The size check keeps
            // position+1 in range, so with 5 items the row at position 4 gives 5>5, which is
            // false, and shows its line.
            if (items.size()>(position+1)&&items.get(position+1)!=null&&items.get(position+1).getType()==1){
                holder.line.setVisibility(View.INVISIBLE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.programLayout.setVisibility(View.VISIBLE);
            holder.yearLayout.setVisibility(View.GONE);
            if (zhibojian!=null){
                // Any exception while styling from the stream object is printed and skips the rest
                // of this block. The team, score and listener setup after it still runs.
                try{
                    holder.liveRoot.setVisibility(View.VISIBLE);
                    // The plan row appears only for a positive count, with the count placed before
                    // the label text.
                    if (data.getPlanCount()>0){
                        holder.planLayout.setVisibility(View.VISIBLE);
                        holder.plan.setText(data.getPlanCount()+"个预测方案");
                    }else {
                        holder.planLayout.setVisibility(View.GONE);
                    }
                    // A failure reading the commentary only hides the live layout. The status
                    // styling after it still runs.
                    try {
                        if (!TextUtils.isEmpty(zhibojian.getCommentary())){
                            holder.liveLayout.setVisibility(View.VISIBLE);
                            holder.commentary.setText(zhibojian.getCommentary());
                        }else {
                            holder.liveLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.liveLayout.setVisibility(View.GONE);
                    }
                    // The icon is made visible first because the subscribed case under status 2
                    // hides it again. Rebinding a holder therefore needs this reset.
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    // Only statuses 0, 1 and 2 are handled. Any other value leaves the state text,
                    // icon and colours as they were last set on this holder.
                    if (zhibojian.getStatus()==0){
                        holder.state.setText("回放");
                        holder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_program_back_bg));
                        holder.stateLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_match_game_end_bg));
                        holder.state.setTextColor(Color.parseColor("#666666"));
                        holder.time.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.homeScore.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.visitScore.setTextColor(Color.parseColor("#1D1D1D"));
                    }else if (zhibojian.getStatus()==1){
                        holder.state.setText("直播");
                        holder.stateLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_match_game_live_bg));
                        holder.state.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_program_play_bg));
                        holder.time.setTextColor(Color.parseColor("#006CE6"));
                        holder.homeScore.setTextColor(Color.parseColor("#006CE6"));
                        holder.visitScore.setTextColor(Color.parseColor("#006CE6"));
                    }else if (zhibojian.getStatus()==2){
                        holder.homeScore.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.visitScore.setTextColor(Color.parseColor("#1D1D1D"));
                        // For status 2 the label depends on the subscription flag. A value of 0
                        // shows the booking icon and pink text, and any other value hides the icon
                        // and uses the grey ended background.
                        if (zhibojian.getIsSubscribe()==0){
                            holder.stateIcon.setVisibility(View.VISIBLE);
                            holder.stateIcon.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_program_book_bg));
                            holder.state.setText("预约");
                            holder.state.setTextColor(Color.parseColor("#FF0082"));
                            holder.stateLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_match_game_book_bg));
                        }else {
                            holder.stateIcon.setVisibility(View.GONE);
                            holder.state.setText("已预约");
                            holder.state.setTextColor(Color.parseColor("#666666"));
                            holder.stateLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_match_game_end_bg));
                        }
                        holder.time.setTextColor(Color.parseColor("#1D1D1D"));
                    }
                } catch (Exception e) {
e.printStackTrace();                }
            }else {
                // Without a stream object, the live container is shown only when there are plans.
                // A count of 0 hides the whole container.
                holder.liveLayout.setVisibility(View.GONE);
                if (data.getPlanCount()>0){
                    holder.liveRoot.setVisibility(View.VISIBLE);
                    holder.planLayout.setVisibility(View.VISIBLE);
                    holder.plan.setText(data.getPlanCount()+"个预测方案");
                }else {
                    holder.liveRoot.setVisibility(View.GONE);
                }
                holder.stateIcon.setVisibility(View.GONE);
                // As with the stream status, a match status outside 0, 1 and 2 keeps whatever
                // state styling this holder last had.
                if (data.getMatchStatus()==0){
                    holder.state.setText("未开始");
                    holder.stateLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_match_game_end_bg));
                    holder.state.setTextColor(Color.parseColor("#666666"));
                    holder.time.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.homeScore.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.visitScore.setTextColor(Color.parseColor("#1D1D1D"));
                }else if (data.getMatchStatus()==1){
                    holder.state.setText("进行中");
                    holder.stateLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_match_game_playing_bg));
                    holder.state.setTextColor(Color.parseColor("#006CE2"));
                    holder.time.setTextColor(Color.parseColor("#006CE6"));
                    holder.homeScore.setTextColor(Color.parseColor("#006CE2"));
                    holder.visitScore.setTextColor(Color.parseColor("#006CE2"));
                }else if (data.getMatchStatus()==2){
                    holder.state.setText("已结束");
                    holder.stateLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_match_game_end_bg));
                    holder.state.setTextColor(Color.parseColor("#666666"));
                    holder.time.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.homeScore.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.visitScore.setTextColor(Color.parseColor("#1D1D1D"));
                }
            }
            // If either team name is empty, the row shows the entry title in place of the two-team
            // layout.
            if (TextUtils.isEmpty(data.getHomeTeam())||TextUtils.isEmpty(data.getVisitTeam())){
                holder.teamLayout.setVisibility(View.GONE);
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(data.getTitle());
            }else {
                holder.teamLayout.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.GONE);
                holder.homeTeam.setText(TextUtils.isEmpty(data.getHomeTeam())?"":data.getHomeTeam());
                holder.visitTeam.setText(TextUtils.isEmpty(data.getVisitTeam())?"":data.getVisitTeam());
                // Each logo is hidden when its image address is empty and loaded through
                // ImageLoader otherwise.
                if (TextUtils.isEmpty(data.getHomeTeamLogo())){
                    holder.homeLogo.setVisibility(View.GONE);
                }else {
                    holder.homeLogo.setVisibility(View.VISIBLE);
                    ImageLoader.loadAdultAwareImageFromApp(context,holder.homeLogo,data.getHomeTeamLogo());
                }
                if (TextUtils.isEmpty(data.getAwayTeamLogo())){
                    holder.visitLogo.setVisibility(View.GONE);
                }else {
                    holder.visitLogo.setVisibility(View.VISIBLE);
                    ImageLoader.loadAdultAwareImageFromApp(context,holder.visitLogo,data.getAwayTeamLogo());
                }
            }
            // Missing scores show "-". A missing start time or competition type shows as empty
            // text.
            holder.homeScore.setText(TextUtils.isEmpty(data.getHomeScore())?"-":data.getHomeScore());
            holder.visitScore.setText(TextUtils.isEmpty(data.getAwayScore())?"-":data.getAwayScore());
            holder.time.setText(TextUtils.isEmpty(data.getStartTime())?"":data.getStartTime());
            holder.stage.setText(TextUtils.isEmpty(data.getCompetitionTypeStr())?"":data.getCompetitionTypeStr());
            // The plan tap opens the web page only when the entry has a non-empty address. An
            // empty address makes the tap do nothing.
            holder.planLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.getAddress())){
                        WebWActivity.startWithChasing(getContext(LiveGroupedItemAdapter.this),data.getAddress(),"",1,false,true);
                    }
                }
            });
            // Listeners are set again on every bind, so each tap acts on the entry bound last. The
            // captured data, zhibojian and position are effectively final copies from that bind.
            holder.stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stream object, the tap opens the game detail screen by the entry's
                    // schedule id.
                    if (zhibojian==null){
                        NbaGameDetailActivity.start(getContext(LiveGroupedItemAdapter.this),data.getHupuScheduleId());
                    }else {
                        // For a status 2 stream with a listener set, the tap goes to the listener
                        // with the position this row was bound at. Otherwise it falls through to
                        // opening the live screen.
                        if (getListener(LiveGroupedItemAdapter.this)!=null&&zhibojian.getStatus()==2){
                            getListener(LiveGroupedItemAdapter.this).onStudioClick(zhibojian,position);
                        }else {
                            // An empty studio id makes the tap do nothing. Layout 0 opens
                            // ExoSportsDateLiveActivity and any other layout opens
                            // PortraitLiveActivity, each with its own fixed code.
                            if (!TextUtils.isEmpty(zhibojian.getStudioId())){
                                if (zhibojian.getLayout()==0){
                                    ExoSportsDateLiveActivity.startLive(getContext(LiveGroupedItemAdapter.this),zhibojian.getStudioId(), 25);
                                }else {
                                    PortraitLiveActivity.startPortraitLive(getContext(LiveGroupedItemAdapter.this),zhibojian.getStudioId(), 28);
                                }
                            }
                        }
                    }

                }
            });
            // A tap anywhere else on the row acts like the state tap but never calls the listener.
            // On a status 2 stream it opens the live screen directly.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (zhibojian==null){
                        NbaGameDetailActivity.start(getContext(LiveGroupedItemAdapter.this),data.getHupuScheduleId());
                    }else {
                        if (!TextUtils.isEmpty(zhibojian.getStudioId())){
                            if (zhibojian.getLayout()==0){
                                ExoSportsDateLiveActivity.startLive(getContext(LiveGroupedItemAdapter.this),zhibojian.getStudioId(), 25);
                            }else {
                                PortraitLiveActivity.startPortraitLive(getContext(LiveGroupedItemAdapter.this),zhibojian.getStudioId(), 28);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Holds the views of program_live_list_item, looked up once per holder so each bind only sets
     * their content.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView stateIcon;
        public TextView state;
        public TextView homeScore;
        public TextView visitScore;
        public TextView time;
        public TextView commentary;
        public TextView stage;
        public ImageView homeLogo;
        public ImageView visitLogo;
        public LinearLayout liveLayout;
        public LinearLayout planLayout;
        public TextView homeTeam;
        public TextView name;
        public TextView visitTeam;
        public RelativeLayout liveRoot;
        public TextView plan;
        public RelativeLayout yearLayout;
        public LinearLayout programLayout;
        public View line;
        public TextView timeUp;
        public TextView upDown;
        public LinearLayout stateLayout;
        public LinearLayout teamLayout;

        /**
         * Each id must exist in the inflated layout. Otherwise its field is null, and binding that
         * field would throw a NullPointerException.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            liveLayout = itemView.findViewById(R.id.ll_live);
            commentary = itemView.findViewById(R.id.tv_commentary);
            planLayout = itemView.findViewById(R.id.ll_plan);
            plan = itemView.findViewById(R.id.tv_plan);
            time = itemView.findViewById(R.id.tv_time);
            stage = itemView.findViewById(R.id.tv_stage);
            homeLogo = itemView.findViewById(R.id.iv_home_team);
            homeTeam = itemView.findViewById(R.id.tv_home_team);
            visitLogo = itemView.findViewById(R.id.iv_visit_team);
            visitTeam = itemView.findViewById(R.id.tv_visit_team);
            homeScore = itemView.findViewById(R.id.tv_home_score);
            visitScore = itemView.findViewById(R.id.tv_visit_score);
            stateIcon = itemView.findViewById(R.id.iv_state);
            state = itemView.findViewById(R.id.tv_state);
            liveRoot = itemView.findViewById(R.id.rl_live);
            programLayout = itemView.findViewById(R.id.ll_program);
            yearLayout = itemView.findViewById(R.id.rl_year);
            line = itemView.findViewById(R.id.view_line);
            timeUp = itemView.findViewById(R.id.tv_time_up);
            upDown = itemView.findViewById(R.id.tv_up_down);
            stateLayout = itemView.findViewById(R.id.ll_state);
            name = itemView.findViewById(R.id.tv_name);
            teamLayout = itemView.findViewById(R.id.ll_team);

        }
    }

    /**
     * Holds the single title view of the sticky date header.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Receives the stream object and bound position when the state area of a status 2 stream row
     * is tapped.
     */
    public interface OnStudioClickListener{
        void onStudioClick(ZhibojianTjBean sportStudioRecommendStreamVo, int postion);
    }

    /**
     * Returns the position itself, so every position is its own view type. A holder is then only
     * reused for the same position, and onCreateViewHolder runs once for each new position shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
