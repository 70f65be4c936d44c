/*
 * Binds RecommendPlayBean matches into cards. Each card has a status area chosen by status code,
 * either a team line or a plain title, a commentary label derived from the anchor tags, and an
 * optional prediction-plan row. On screens wider than three base card widths, the card is widened
 * in proportion to the screen. A tap on the plan row opens the bean's address in WebWActivity, and
 * a tap anywhere else on the card goes to the optional listener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.RecommendPlayBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import app.util.ImageAnimator;
import app.util.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.util.CollectionUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchTopAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<RecommendPlayBean, BaseViewHolder> {

    /**
     * Set to the same list passed to the base adapter, both in the constructor and in setData.
     */
    public List<RecommendPlayBean> dataList = new ArrayList<>();
    public MatchTopAdapter.OnMatchClickListener onSelectListener;


    public MatchTopAdapter(List<RecommendPlayBean> data) {
        super(R.layout.matchtopitem, data);
        dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendPlayBean item) {

        final View left = helper.itemView.findViewById(R.id.v_left);
        final RelativeLayout rl_top_game = helper.itemView.findViewById(R.id.rl_top_game);
        // Failures while sizing are caught and printed, so the rest of the card still binds.
        try {
            int screenwidth = (int) ScreenUtils.getScreenWidth();
            int wid = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_163);
            // Widening applies only when the screen is wider than three dp_163 widths. The new
            // width is 163/375 of the screen width divided by 1.5, then truncated. For example, a
            // 1080 px screen gives 163 × 1080 = 176040, then / 1.5 = 117360, then / 375 = 312.96,
            // so the width is 312 px.
            if (screenwidth > (wid * 3)) {
                int widvalue = (int) (((163f * ((float) screenwidth)) / 1.5) / 375);
                rl_top_game.setLayoutParams(new LinearLayout.LayoutParams(widvalue, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        LinearLayout lin_live = helper.itemView.findViewById(R.id.lin_live);
        ImageView iv_anim = helper.itemView.findViewById(R.id.iv_anim);
        TextView tv_tag = helper.itemView.findViewById(R.id.tv_tag);
        final TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        //队伍信息
        LinearLayout lin_team = helper.itemView.findViewById(R.id.lin_team);
        ImageView iv_teamone = helper.itemView.findViewById(R.id.iv_teamone);
        TextView tv_teamone = helper.itemView.findViewById(R.id.tv_teamone);
        TextView tv_numteamone = helper.itemView.findViewById(R.id.tv_numteamone);

        ImageView iv_teamtwo = helper.itemView.findViewById(R.id.iv_teamtwo);
        TextView tv_teamtwo = helper.itemView.findViewById(R.id.tv_teamtwo);
        TextView tv_numteamtwo = helper.itemView.findViewById(R.id.tv_numteamtwo);

        //解说和预测方案
        TextView tv_jieshuo = helper.itemView.findViewById(R.id.tv_jieshuo);
        LinearLayout ll_plan = helper.itemView.findViewById(R.id.ll_plan);
        TextView tv_plan = helper.itemView.findViewById(R.id.tv_plan);

        //回看
        LinearLayout lin_back = helper.itemView.findViewById(R.id.lin_back);
        // Only position 0 shows v_left; both branches are needed because holders are reused across
        // positions.
        if (helper.getAdapterPosition() == 0) {
            left.setVisibility(View.VISIBLE);
        } else {
            left.setVisibility(View.GONE);
        }

        // Statuses 0, 1 and 2 each show exactly one of the replay row, the live row or the start
        // time. Any other value leaves all three visibilities unchanged.
        if (item.getStatus() == 0) {//显示回看
            lin_live.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            lin_back.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 1) {//直播中
            lin_live.setVisibility(View.VISIBLE);
            // The live indicator's animation is started again on every bind of a live match.
            ImageAnimator.startAnimation(iv_anim);
            tv_time.setVisibility(View.GONE);
            lin_back.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {//显示开始时间
            lin_live.setVisibility(View.GONE);
            // The time text is filled later in this bind from the date detail and the start time
            // joined by one space, whether or not it is shown; a null part appears as "null".
            tv_time.setVisibility(View.VISIBLE);
            lin_back.setVisibility(View.GONE);
        }

        //有预测方案时显示方案数
        if (item.getPlanCount() > 0) {
            // A plan count of 3 gives "3个预测方案"; zero or less hides the row.
            ll_plan.setVisibility(View.VISIBLE);
            tv_plan.setText(item.getPlanCount() + "个预测方案");
        } else {
            ll_plan.setVisibility(View.GONE);
        }

        // The listener is attached even when the row is hidden. A tap with an empty or null
        // address does nothing.
        ll_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击预测方案
                if (!TextUtils.isEmpty(item.getAddress())) {
                    WebWActivity.startWithChasing(getContext(), item.getAddress(), "", 1, false, true);
                }
            }
        });

        //标签文字 是否显示
        if (!TextUtils.isEmpty(item.getCompetitionTypeStr())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(item.getCompetitionTypeStr());
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so the layout does not shift
            // between cards with and without a tag.
            tv_tag.setVisibility(View.INVISIBLE);
        }

        //标题  有队伍信息 显示队伍信息， 没有显示标题
        if (!TextUtils.isEmpty(item.getHomeTeam()) && !TextUtils.isEmpty(item.getVisitTeam())) {
            // The team line needs both team names. If either is empty, the title is shown instead,
            // and lin_team is made INVISIBLE so it still takes its space.
            lin_team.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
            tv_teamone.setText(item.getHomeTeam());
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_teamone, item.getHomeTeamLogo());
            tv_teamtwo.setText(item.getVisitTeam());
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_teamtwo, item.getAwayTeamLogo());
            // A missing home logo collapses its image to zero width with no margin, so the team
            // name starts at the edge. A present logo gets a dp_15 square with a dp_5 right
            // margin.
            if (!TextUtils.isEmpty(item.getHomeTeamLogo())) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_teamone.getLayoutParams();
                lp.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15);
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15);
                lp.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5), 0);
                iv_teamone.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_teamone.getLayoutParams();
                lp.width = 0;
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15);
                lp.setMargins(0, 0, 0, 0);
                iv_teamone.setLayoutParams(lp);
            }
            // Same rule for the away logo, except that a missing one keeps a dp_13 height instead
            // of dp_15.
            if (!TextUtils.isEmpty(item.getAwayTeamLogo())) {
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_teamtwo.getLayoutParams();
                lp2.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15);
                lp2.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_15);
                lp2.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5), 0);
                iv_teamtwo.setLayoutParams(lp2);
            } else {
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv_teamtwo.getLayoutParams();
                lp2.width = 0;
                lp2.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_13);
                lp2.setMargins(0, 0, 0, 0);
                iv_teamtwo.setLayoutParams(lp2);
            }
            //比分 分别是否显示   比分颜色
            if (!TextUtils.isEmpty(item.getHomeScore())) {
                // Each score is checked on its own, and a missing one shows "-" in the darker
                // color. For example, home "2" and away "" show as 2 and -.
                tv_numteamone.setText(item.getHomeScore());
                tv_numteamone.setTextColor(Color.parseColor("#006CE2"));
            } else {
                tv_numteamone.setText("-");
                tv_numteamone.setTextColor(Color.parseColor("#1D1D1D"));
            }
            if (!TextUtils.isEmpty(item.getAwayScore())) {
                tv_numteamtwo.setText(item.getAwayScore());
                tv_numteamtwo.setTextColor(Color.parseColor("#006CE2"));
            } else {
                tv_numteamtwo.setText("-");
                tv_numteamtwo.setTextColor(Color.parseColor("#1D1D1D"));
            }
        } else {
            lin_team.setVisibility(View.INVISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.getTitle());
        }

        //解说文案 单路显示：解说：xx。 多路显示：多路解说
        try {
            // Tags are comma separated. "A" shows the single-commentary text with A, while "A,B"
            // splits into two entries and shows "多路解说". A string of only commas, such as ",",
            // splits to an empty array and so gives an empty list.
            if (!TextUtils.isEmpty(item.getAnchorTags())) {
                tv_jieshuo.setVisibility(View.VISIBLE);
                List<String> list = Arrays.asList(item.getAnchorTags().split(","));
                if (!CollectionUtils.isEmpty(list)) {
                    if (list.size() > 1) {
                        tv_jieshuo.setText("多路解说");
                    } else {
                        tv_jieshuo.setText("解说：" + list.get(0));
                    }
                }
            } else {
                tv_jieshuo.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception while reading the tags hides the label instead of failing the whole
            // bind.
            e.printStackTrace();
            tv_jieshuo.setVisibility(View.INVISIBLE);
        }


        //开始 时间显示
        tv_time.setText(item.getDateDetail() + " " + item.getStartTime());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it can be NO_POSITION (-1) while the
                // adapter has pending updates.
                if (onSelectListener != null) {
                    onSelectListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }


    public void setData(List<RecommendPlayBean> data) {
        this.dataList = data;
        setList(data);
    }

    public interface OnMatchClickListener {
        public void onSecondaryClick(RecommendPlayBean rowsBean, int pos);

        //点击item回调
        public void onItemClick(RecommendPlayBean rowsBean, int pos);
    }

    public void setOnSelectListener(MatchTopAdapter.OnMatchClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
