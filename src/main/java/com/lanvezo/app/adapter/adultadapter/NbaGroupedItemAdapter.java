/*
 * Binds a flat list of ScheduleBean rows into a RecyclerView and groups them under sticky date
 * headers through StickyRecyclerHeadersAdapter. Rows of type 1 show as a year divider. Other rows
 * show as a match card whose badge, colours and click targets depend on whether the bean carries a
 * ZhibojianTjBean stream: the stream status drives the badge when a stream is present, and the
 * match status drives it otherwise. Taps hand the stream to ScheduleClickListener, open a live
 * screen chosen by the stream layout, open the plan web page, or open the match detail screen.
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

/**
 * The adapter keeps the caller's list reference, so later changes to that list show only after the
 * adapter is notified.
 */
public class NbaGroupedItemAdapter extends RecyclerView.Adapter<NbaGroupedItemAdapter.ItemHolder> implements StickyRecyclerHeadersAdapter<NbaGroupedItemAdapter.HeaderHolder> {

    public List<ScheduleBean> scheduleList;
    public Context context;
    /**
     * May be null. It is only consulted when the badge of a stream in status 2 is tapped, and a
     * null listener lets that tap fall through to opening the live screen when a studio id exists.
     */
    public ScheduleClickListener clickListener;


    /**
     * Receives the row's stream and the adapter position captured at bind time.
     */
    public interface ScheduleClickListener {
        void onScheduleClick(ZhibojianTjBean scheduleBean, int position);
    }

    public NbaGroupedItemAdapter(Context context, List<ScheduleBean> scheduleList, ScheduleClickListener scheduleClickListener) {
        this.scheduleList = scheduleList;
        this.context = context;
        this.clickListener = scheduleClickListener;
    }

    /**
     * Rows with equal date codes share one header id, so the sticky-header library draws one
     * header over each run of consecutive rows with the same code. Year-divider rows also carry a
     * date code and join whichever run they fall in.
     */
    @Override
    public long getHeaderId(int position) {
        return scheduleList.get(position).getDateCode();
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // The conditional wraps the whole concatenation. An empty date detail therefore gives an
        // empty header even when a week exists. Otherwise the text is the detail, a space, then
        // the week or nothing; for example "03-12" and "Tue" give "03-12 Tue".
        viewholder.tvHeader.setText(TextUtils.isEmpty(scheduleList.get(position).getDateDetail()) ? "" : scheduleList.get(position).getDateDetail() + " " + (TextUtils.isEmpty(scheduleList.get(position).getWeek()) ? "" : scheduleList.get(position).getWeek()));
    }

    @Override
    public void onBindViewHolder(NbaGroupedItemAdapter.ItemHolder holder, int position) {
        ZhibojianTjBean sportStudioRecommendStreamVo;
        ScheduleBean scheduleBean = scheduleList.get(position);
        // Type 1 rows are year dividers: the program block is hidden and both year labels get a 年
        // suffix, so a current year N and a next year N+1 show as N年 and N+1年.
        if (scheduleBean.getType() == 1) {
            holder.llProgram.setVisibility(View.GONE);
            holder.rlYear.setVisibility(View.VISIBLE);
            holder.tvTimeUp.setText(scheduleBean.getCurrentYear() + "年");
            holder.tvUpDown.setText(scheduleBean.getNextYear() + "年");
        } else {
            // The card's divider line is hidden when the next row is a year divider. The size
            // check keeps position + 1 inside the list, so the last row always shows its line.
            if (scheduleList.size() > position + 1 && scheduleList.get(position + 1) != null && scheduleList.get(position + 1).getType() == 1) {
                holder.viewLine.setVisibility(View.INVISIBLE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
            holder.llProgram.setVisibility(View.VISIBLE);
            holder.rlYear.setVisibility(View.GONE);
            // Whether this is null selects the branch below: the stream status styles the badge
            // when a stream exists, and the match status does otherwise.
            sportStudioRecommendStreamVo = scheduleBean.getSportStudioRecommendStreamVo();
            if (sportStudioRecommendStreamVo != null) {
                // Any exception while styling a stream row is printed and swallowed, so the bind
                // continues with whatever views were already updated.
                try {
                    holder.rlLive.setVisibility(View.VISIBLE);
                    // The plan strip appears only for a positive count; for example, 3 shows
                    // "3个预测方案".
                    if (scheduleBean.getPlanCount() > 0) {
                        holder.llPlan.setVisibility(View.VISIBLE);
                        holder.tvPlan.setText(scheduleBean.getPlanCount() + "个预测方案");
                    } else {
                        holder.llPlan.setVisibility(View.GONE);
                    }
                    // The commentary has its own try, so a failure there hides only the commentary
                    // strip and the badge below is still styled.
                    try {
                        if (!TextUtils.isEmpty(sportStudioRecommendStreamVo.getCommentary())) {
                            holder.llLive.setVisibility(View.VISIBLE);
                            holder.tvCommentary.setText(sportStudioRecommendStreamVo.getCommentary());
                        } else {
                            holder.llLive.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.llLive.setVisibility(View.GONE);
                    }
                    //status 0回放	1-直播中	2-预约中
                    holder.ivState.setVisibility(View.VISIBLE);
                    if (sportStudioRecommendStreamVo.getStatus() == 0) {
                        holder.tvState.setText("回放");
                        holder.ivState.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_program_back_bg));
                        holder.llState.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_match_game_end_bg));
                        holder.tvState.setTextColor(Color.parseColor("#666666"));
                        holder.tvTime.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.tvHomeScore.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.tvVisitScore.setTextColor(Color.parseColor("#1D1D1D"));
                    } else if (sportStudioRecommendStreamVo.getStatus() == 1) {
                        holder.tvState.setText("直播");
                        holder.llState.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_match_game_live_bg));
                        holder.tvState.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.tvTime.setTextColor(Color.parseColor("#006CE2"));
                        holder.tvHomeScore.setTextColor(Color.parseColor("#006CE2"));
                        holder.tvVisitScore.setTextColor(Color.parseColor("#006CE2"));
                        holder.ivState.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_program_play_bg));
                    } else if (sportStudioRecommendStreamVo.getStatus() == 2) {
                        // In status 2, an unsubscribed stream (isSubscribe 0) shows the booking
                        // prompt with its icon. Any other subscribe value shows the booked label
                        // and hides the icon.
                        holder.tvHomeScore.setTextColor(Color.parseColor("#1D1D1D"));
                        holder.tvVisitScore.setTextColor(Color.parseColor("#1D1D1D"));
                        if (sportStudioRecommendStreamVo.getIsSubscribe() == 0) {
                            holder.ivState.setVisibility(View.VISIBLE);
                            holder.ivState.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_program_book_bg));
                            holder.tvState.setText("预约");
                            holder.tvState.setTextColor(Color.parseColor("#FF0082"));
                            holder.llState.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_match_game_book_bg));
                        } else {
                            holder.ivState.setVisibility(View.GONE);
                            holder.tvState.setText("已预约");
                            holder.tvState.setTextColor(Color.parseColor("#666666"));
                            holder.llState.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_match_game_end_bg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a stream, the commentary strip and the state icon are always hidden. The
                // live block shows only to host the plan strip when the plan count is positive.
                holder.llLive.setVisibility(View.GONE);
                if (scheduleBean.getPlanCount() > 0) {
                    holder.rlLive.setVisibility(View.VISIBLE);
                    holder.llPlan.setVisibility(View.VISIBLE);
                    holder.tvPlan.setText(scheduleBean.getPlanCount() + "个预测方案");
                } else {
                    holder.rlLive.setVisibility(View.GONE);
                }
                holder.ivState.setVisibility(View.GONE);
                // Match status 0, 1 and 2 get not-started, in-progress and finished styling. Any
                // other value leaves the badge text and colours from this holder's previous
                // binding.
                if (scheduleBean.getMatchStatus() == 0) {
                    holder.tvState.setText("未开始");
                    holder.llState.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_match_game_end_bg));
                    holder.tvState.setTextColor(Color.parseColor("#666666"));
                    holder.tvTime.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.tvHomeScore.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.tvVisitScore.setTextColor(Color.parseColor("#1D1D1D"));
                } else if (scheduleBean.getMatchStatus() == 1) {
                    holder.tvState.setText("进行中");
                    holder.tvTime.setTextColor(Color.parseColor("#006CE6"));
                    holder.llState.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_match_game_playing_bg));
                    holder.tvState.setTextColor(Color.parseColor("#006CE2"));
                    holder.tvHomeScore.setTextColor(Color.parseColor("#006CE2"));
                    holder.tvVisitScore.setTextColor(Color.parseColor("#006CE2"));
                } else if (scheduleBean.getMatchStatus() == 2) {
                    holder.tvState.setText("已结束");
                    holder.llState.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_match_game_end_bg));
                    holder.tvState.setTextColor(Color.parseColor("#666666"));
                    holder.tvTime.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.tvHomeScore.setTextColor(Color.parseColor("#1D1D1D"));
                    holder.tvVisitScore.setTextColor(Color.parseColor("#1D1D1D"));
                }
            }
            // The team layout needs both team names to be non-empty; otherwise only the title is
            // shown. Within the team layout, each logo view is hidden when its URL is empty and is
            // loaded otherwise.
            if (!TextUtils.isEmpty(scheduleBean.getHomeTeam()) && !TextUtils.isEmpty(scheduleBean.getVisitTeam())) {
                holder.llTeam.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvHomeTeam.setText(TextUtils.isEmpty(scheduleBean.getHomeTeam()) ? "" : scheduleBean.getHomeTeam());
                holder.tvVisitTeam.setText(TextUtils.isEmpty(scheduleBean.getVisitTeam()) ? "" : scheduleBean.getVisitTeam());
                if (TextUtils.isEmpty(scheduleBean.getHomeTeamLogo())) {
                    holder.ivHomeTeam.setVisibility(View.GONE);
                } else {
                    holder.ivHomeTeam.setVisibility(View.VISIBLE);
                    ImageLoader.loadAdultAwareImageFromApp(context, holder.ivHomeTeam, scheduleBean.getHomeTeamLogo());
                }
                if (TextUtils.isEmpty(scheduleBean.getAwayTeamLogo())) {
                    holder.ivVisitTeam.setVisibility(View.GONE);
                } else {
                    holder.ivVisitTeam.setVisibility(View.VISIBLE);
                    ImageLoader.loadAdultAwareImageFromApp(context, holder.ivVisitTeam, scheduleBean.getAwayTeamLogo());
                }
            } else {
                holder.llTeam.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(scheduleBean.getTitle());
            }
            ImageLoader.loadAdultAwareImageFromApp(context, holder.ivHomeTeam, scheduleBean.getHomeTeamLogo());
            ImageLoader.loadAdultAwareImageFromApp(context, holder.ivVisitTeam, scheduleBean.getAwayTeamLogo());
            // A missing score shows "-", while a missing start time or stage shows blank.
            holder.tvHomeScore.setText(TextUtils.isEmpty(scheduleBean.getHomeScore()) ? "-" : scheduleBean.getHomeScore());
            holder.tvVisitScore.setText(!TextUtils.isEmpty(scheduleBean.getAwayScore()) ? scheduleBean.getAwayScore() : "-");
            holder.tvTime.setText(TextUtils.isEmpty(scheduleBean.getStartTime()) ? "" : scheduleBean.getStartTime());
            holder.tvStage.setText(!TextUtils.isEmpty(scheduleBean.getCompetitionStageDesc()) ? scheduleBean.getCompetitionStageDesc() : "");
            // The plan strip opens the schedule address in WebWActivity. With an empty address the
            // tap does nothing.
            holder.llPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(scheduleBean.getAddress())) {
                        WebWActivity.startWithChasing(context, scheduleBean.getAddress(), "", 1, false, true);
                    }
                }
            });
            // The badge tap is routed as follows. A stream in status 2 goes to the listener when
            // one is set. Otherwise a non-empty studio id opens the landscape live screen for
            // layout 0 and the portrait one for any other layout, and an empty studio id does
            // nothing. With no stream, the match detail screen opens with the schedule's id.
            holder.llState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sportStudioRecommendStreamVo != null) {
                        if (clickListener != null && sportStudioRecommendStreamVo.getStatus() == 2) {
                            // The position passed is the one captured when this row was bound, not
                            // a fresh adapter position.
                            clickListener.onScheduleClick(sportStudioRecommendStreamVo, position);
                        } else if (!TextUtils.isEmpty(sportStudioRecommendStreamVo.getStudioId())) {
                            if (sportStudioRecommendStreamVo.getLayout() == 0) {
                                ExoSportsDateLiveActivity.startLive(context, sportStudioRecommendStreamVo.getStudioId(), 25);
                            } else {
                                PortraitLiveActivity.startPortraitLive(context, sportStudioRecommendStreamVo.getStudioId(), 28);
                            }
                        }
                    } else {
                        NbaGameDetailActivity.start(context, scheduleBean.getHupuScheduleId());
                    }
                }
            });
            // A tap elsewhere on the card routes like the badge tap but never calls the listener.
            // A status-2 stream with a studio id therefore opens the live screen directly.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sportStudioRecommendStreamVo != null) {
                        if (!TextUtils.isEmpty(sportStudioRecommendStreamVo.getStudioId())) {
                            if (sportStudioRecommendStreamVo.getLayout() == 0) {
                                ExoSportsDateLiveActivity.startLive(context, sportStudioRecommendStreamVo.getStudioId(), 25);
                            } else {
                                PortraitLiveActivity.startPortraitLive(context, sportStudioRecommendStreamVo.getStudioId(), 28);
                            }
                        }
                    } else {
                        NbaGameDetailActivity.start(context, scheduleBean.getHupuScheduleId());
                    }

                }
            });
        }
    }


    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView machinery attaches and places header
        // views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_header, parent, false);
        HeaderHolder headerHolder = new HeaderHolder(view);
        return headerHolder;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both divider rows and match rows, and the bind step toggles which
        // block is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_item, parent, false);
        ItemHolder viewHolder = new ItemHolder(view);
        return viewHolder;
    }


    /**
     * Returning the position gives every row its own view type. A holder is then only reused for
     * the same position, and onCreateViewHolder, which ignores the type, runs for each newly seen
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the single date label drawn as a sticky header.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView tvHeader;


        public HeaderHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Caches the views of both the year-divider block and the match-card block of
     * program_list_item, since one holder serves either kind of row.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout llLive;
        public TextView tvCommentary;
        public LinearLayout llPlan;
        public TextView tvPlan;
        public TextView tvTime;
        public TextView tvStage;
        public ImageView ivHomeTeam;
        public TextView tvHomeTeam;
        public ImageView ivVisitTeam;
        public TextView tvVisitTeam;
        public TextView tvHomeScore;
        public TextView tvVisitScore;
        public ImageView ivState;
        public TextView tvState;
        public LinearLayout llState;
        public RelativeLayout rlLive;
        public LinearLayout llProgram;
        public RelativeLayout rlYear;
        public View viewLine;
        public TextView tvTimeUp;
        public TextView tvUpDown;
        public LinearLayout llTeam;
        public TextView tvName;


        public ItemHolder(View itemView) {
            super(itemView);
            llLive = itemView.findViewById(R.id.ll_live);
            tvCommentary = itemView.findViewById(R.id.tv_commentary);
            llPlan = itemView.findViewById(R.id.ll_plan);
            tvPlan = itemView.findViewById(R.id.tv_plan);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStage = itemView.findViewById(R.id.tv_stage);
            ivHomeTeam = itemView.findViewById(R.id.iv_home_team);
            tvHomeTeam = itemView.findViewById(R.id.tv_home_team);
            ivVisitTeam = itemView.findViewById(R.id.iv_visit_team);
            tvVisitTeam = itemView.findViewById(R.id.tv_visit_team);
            tvHomeScore = itemView.findViewById(R.id.tv_home_score);
            tvVisitScore = itemView.findViewById(R.id.tv_visit_score);
            ivState = itemView.findViewById(R.id.iv_state);
            tvState = itemView.findViewById(R.id.tv_state);
            rlLive = itemView.findViewById(R.id.rl_live);
            llProgram = itemView.findViewById(R.id.ll_program);
            rlYear = itemView.findViewById(R.id.rl_year);
            viewLine = itemView.findViewById(R.id.view_line);
            tvTimeUp = itemView.findViewById(R.id.tv_time_up);
            tvUpDown = itemView.findViewById(R.id.tv_up_down);
            llState = itemView.findViewById(R.id.ll_state);
            tvName = itemView.findViewById(R.id.tv_name);
            llTeam = itemView.findViewById(R.id.ll_team);
        }
    }

}
