/*
 * Binds the match entries of a schedule area: team names and logos, the score or "- : -", date,
 * start time, stage text and a count of plans, then attaches two click listeners. Tapping the plan
 * row opens the entry's address page through ScheduleAddressClickListener, and tapping the whole
 * row opens the game detail screen through ScheduleDetailClickListener. The outer MatchNbaAdapter
 * is kept only so the detail listener can use its context.
 */
package com.lanvezo.app.adapter.adultadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ScheduleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleBean, BaseViewHolder> {

    /**
     * Read by ScheduleDetailClickListener for the context it starts activities with.
     */
    public final MatchNbaAdapter outer;

    public ScheduleAdapter(MatchNbaAdapter outer, int layoutResId) {
        super(layoutResId);
        this.outer = outer;
    }

    @Override
    public void convert(BaseViewHolder helper, ScheduleBean item) {
        TextView tv_home_team = helper.itemView.findViewById(R.id.tv_home_team);
        ImageView iv_home_team = helper.itemView.findViewById(R.id.iv_home_team);
        TextView tv_score = helper.itemView.findViewById(R.id.tv_score);
        TextView tv_visit_team = helper.itemView.findViewById(R.id.tv_visit_team);
        ImageView iv_visit_team = helper.itemView.findViewById(R.id.iv_visit_team);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_date = helper.itemView.findViewById(R.id.tv_date);
        TextView tv_stage = helper.itemView.findViewById(R.id.tv_stage);
        TextView tv_plan = helper.itemView.findViewById(R.id.tv_plan);
        LinearLayout ll_plan = helper.itemView.findViewById(R.id.ll_plan);
        // Empty or null names are shown as an empty string, so a recycled row loses the previous
        // match's text.
        tv_home_team.setText(TextUtils.isEmpty(item.getHomeTeam()) ? "" : item.getHomeTeam());
        tv_visit_team.setText(TextUtils.isEmpty(item.getVisitTeam()) ? "" : item.getVisitTeam());
        // Each logo is hidden when absent and loaded otherwise; both branches set visibility
        // because holders are recycled.
        if (TextUtils.isEmpty(item.getHomeTeamLogo())) {
            iv_home_team.setVisibility(View.GONE);
        } else {
            iv_home_team.setVisibility(View.VISIBLE);
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_home_team, item.getHomeTeamLogo());
        }
        if (TextUtils.isEmpty(item.getAwayTeamLogo())) {
            iv_visit_team.setVisibility(View.GONE);
        } else {
            iv_visit_team.setVisibility(View.VISIBLE);
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_visit_team, item.getAwayTeamLogo());
        }

        // Only the home score decides: home "102" with away "98" shows "102 : 98", and an empty
        // home score shows "- : -" whatever the away score is.
        if (!TextUtils.isEmpty(item.getHomeScore())) {

            tv_score.setText(item.getHomeScore() + " : " + item.getAwayScore());
        } else {
            tv_score.setText("- : -");
        }
        tv_date.setText(TextUtils.isEmpty(item.getDateDetail()) ? "" : item.getDateDetail());
        tv_time.setText(!TextUtils.isEmpty(item.getStartTime()) ? item.getStartTime() : "");
        if (TextUtils.isEmpty(item.getCompetitionStageDesc())) {

            tv_stage.setVisibility(View.GONE);
        } else {
            tv_stage.setVisibility(View.VISIBLE);
            tv_stage.setText(item.getCompetitionStageDesc());
        }
        // A count of 3 shows "3个预测方案"; 0 or less hides the plan row.
        if (item.getPlanCount() > 0) {
            ll_plan.setVisibility(View.VISIBLE);
            tv_plan.setText(item.getPlanCount() + "个预测方案");
        } else {
            ll_plan.setVisibility(View.GONE);
        }
        // The listener is attached even when the plan row is hidden.
        ll_plan.setOnClickListener(new ScheduleAddressClickListener(this, item));
        helper.itemView.setOnClickListener(new ScheduleDetailClickListener(this, item));
    }

    /**
     * Gives ScheduleAddressClickListener this adapter's context.
     */
    public static Context getAdapterContext(ScheduleAdapter adapter) {
        return adapter.getContext();
    }

}
