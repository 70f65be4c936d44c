/*
 * Binds sports live listings into rows of newsaishizbdinsidecontentitem through BaseQuickAdapter,
 * which calls convert for each SportLiveContentBean. convert maps the item's status string to a
 * label and a main button: replay, live, or upcoming with a booked or bookable state. It then
 * shows either a two-team scoreboard or a plain title, formats the commentator tags, and shows a
 * link view when the item has an address. Row and button taps go to the ItemActionListener set
 * through setOnSelectListener, choosing onWatch or onSubscribe from the same status string. The
 * link view opens WebWActivity directly.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.SportLiveContentBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageAnimator;
import app.util.ImageLoader;
import app.util.CollectionUtils;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewSaishizbdinsidecontentAdapter extends BaseQuickAdapter<SportLiveContentBean, BaseViewHolder> {
    /**
     * Set to the list passed to the constructor or to setItems; convert takes its item from its
     * parameter, not from this field.
     */
    public List<SportLiveContentBean> items = new ArrayList<>();
    public ItemActionListener listener;
    public FlowLayoutAdapter<String> pendingCallback;

    public interface ItemActionListener {
        void onWatch(SportLiveContentBean item, int bindingAdapterPosition);

        void onSubscribe(SportLiveContentBean item, int bindingAdapterPosition);
    }

    /**
     * Stores the list and passes it to BaseQuickAdapter.setList, which refreshes the rows.
     */
    public void setItems(List<SportLiveContentBean> items) {
        this.items = items;
        super.setList(items);
    }

    public NewSaishizbdinsidecontentAdapter(List<SportLiveContentBean> data) {
        super(R.layout.newsaishizbdinsidecontentitem, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder helper, SportLiveContentBean item) {
        ImageView iv_anim = helper.itemView.findViewById(R.id.iv_anim);
        ImageView iv_hf = helper.itemView.findViewById(R.id.iv_hf);
        TextView tv_type = helper.itemView.findViewById(R.id.tv_type);
        TextView tv_tag = helper.itemView.findViewById(R.id.tv_tag);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        LinearLayout lin_team = helper.itemView.findViewById(R.id.lin_team);
        ImageView iv_teamone = helper.itemView.findViewById(R.id.iv_teamone);
        TextView tv_teamone = helper.itemView.findViewById(R.id.tv_teamone);
        TextView tv_numteamone = helper.itemView.findViewById(R.id.tv_numteamone);
        ImageView iv_teamtwo = helper.itemView.findViewById(R.id.iv_teamtwo);
        TextView tv_teamtwo = helper.itemView.findViewById(R.id.tv_teamtwo);
        TextView tv_numteamtwo = helper.itemView.findViewById(R.id.tv_numteamtwo);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_btn_one = helper.itemView.findViewById(R.id.tv_btn_one);
        TextView tv_jieshuo = helper.itemView.findViewById(R.id.tv_jieshuo);
        tv_time.setText(item.getStartTime());
        TextView tv_yuce = helper.itemView.findViewById(R.id.tv_yuce);
        // Status "0" is replay, "1" is live and "2" is upcoming. Any other value leaves tv_type,
        // both status icons and tv_btn_one as they were.
        if ("0".equals(item.getStatus())) {
            //回放
            tv_type.setText("回放");
            iv_anim.setVisibility(View.GONE);
            iv_hf.setVisibility(View.VISIBLE);
            tv_btn_one.setText("回看比赛");
            tv_btn_one.setBackgroundResource(R.drawable.shap_matchbtnunselect);
            // The greyed button text uses the lighter grey when isFeatureDisabled is true.
            tv_btn_one.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#E2E3E5") : Color.parseColor("#797979"));
        } else if ("1".equals(item.getStatus())) {
            //直播中
            tv_type.setText("直播中");
            iv_anim.setVisibility(View.VISIBLE);
            iv_hf.setVisibility(View.GONE);
            ImageAnimator.startAnimation(iv_anim);
            tv_btn_one.setText("立即观看");
            tv_btn_one.setBackgroundResource(R.drawable.shap_matchbtnselect);
            tv_btn_one.setTextColor(Color.parseColor("#FFFFFF"));

        } else if ("2".equals(item.getStatus())) {
            //预约
            tv_type.setText("未开始");
            iv_anim.setVisibility(View.GONE);
            iv_hf.setVisibility(View.VISIBLE);
            // An isSubscribe of "1" marks the match as already booked and uses the unselected
            // style; any other value offers booking.
            if ("1".equals(item.getIsSubscribe())) {
                tv_btn_one.setText("已预约");
                tv_btn_one.setTextColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#E2E3E5") : Color.parseColor("#797979"));
                tv_btn_one.setBackgroundResource(R.drawable.shap_matchbtnunselect);

            } else {
                tv_btn_one.setText("立即预约");
                tv_btn_one.setTextColor(Color.parseColor("#FFFFFF"));
                tv_btn_one.setBackgroundResource(R.drawable.shap_matchbtnselect);

            }

        }

        if (!TextUtils.isEmpty(item.getCompetitionTypeStr())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(item.getCompetitionTypeStr());
        } else {
            tv_tag.setVisibility(View.GONE);
        }


        // The scoreboard needs both team names; if either one is empty, the row shows the title
        // instead.
        if (!TextUtils.isEmpty(item.getHomeTeam()) && !TextUtils.isEmpty(item.getVisitTeam())) {
            lin_team.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
            tv_teamone.setText(item.getHomeTeam());
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_teamone, item.getHomeTeamLogo());
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_teamtwo, item.getAwayTeamLogo());
            tv_teamtwo.setText(item.getVisitTeam());
            // A present logo gets a dp_30 square and a dp_10 right margin. A missing one gets
            // width 0 and no margin, so it takes no horizontal space.
            if (!TextUtils.isEmpty(item.getHomeTeamLogo())) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_teamone.getLayoutParams();
                lp.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
                lp.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10), 0);
                iv_teamone.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_teamone.getLayoutParams();
                lp.width = 0;
                lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
                lp.setMargins(0, 0, 0, 0);
                iv_teamone.setLayoutParams(lp);
            }
            if (!TextUtils.isEmpty(item.getAwayTeamLogo())) {
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_teamtwo.getLayoutParams();
                lp1.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
                lp1.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
                lp1.setMargins(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10), 0);
                iv_teamtwo.setLayoutParams(lp1);
            } else {
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_teamtwo.getLayoutParams();
                lp1.width = 0;
                lp1.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_30);
                lp1.setMargins(0, 0, 0, 0);
                iv_teamtwo.setLayoutParams(lp1);
            }

            // An empty score is shown as "-".
            if (!TextUtils.isEmpty(item.getHomeScore())) {
                tv_numteamone.setText(item.getHomeScore());
            } else {
                tv_numteamone.setText("-");
            }
            if (!TextUtils.isEmpty(item.getAwayScore())) {
                tv_numteamtwo.setText(item.getAwayScore());
            } else {
                tv_numteamtwo.setText("-");
            }
        } else {
            lin_team.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.getTitle());
        }


        try {
            if (!TextUtils.isEmpty(item.getAnchorTags())) {
                tv_jieshuo.setVisibility(View.VISIBLE);
                // Tags are comma-separated, and split drops trailing empty pieces: "A,B," gives
                // two tags, and "," gives none, so the text is not updated.
                List<String> tags = Arrays.asList(item.getAnchorTags().split(","));
                if (!CollectionUtils.isEmpty(tags)) {
                    // More than three tags collapse to one fixed label. Up to three are joined
                    // with "、", so "A,B" gives "解说：A、B".
                    if (tags.size() > 3) {
                        tv_jieshuo.setText("解说：多主播解说");
                    } else if (tags.size() == 3) {
                        tv_jieshuo.setText("解说：" + tags.get(0) + "、" + tags.get(1) + "、" + tags.get(2));

                    } else if (tags.size() == 2) {
                        tv_jieshuo.setText("解说：" + tags.get(0) + "、" + tags.get(1));

                    } else {
                        tv_jieshuo.setText("解说：" + tags.get(0));
                    }
                }
            } else {
                tv_jieshuo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_jieshuo.setVisibility(View.GONE);
        }


        // tv_yuce is shown only when the item has an address, which is the page its click listener
        // opens.
        if (!TextUtils.isEmpty(item.getAddress())) {
            tv_yuce.setVisibility(View.VISIBLE);
        } else {
            tv_yuce.setVisibility(View.GONE);
        }


        // Listeners are reset on each bind so they capture this item. The position is read at tap
        // time, and taps do nothing until a listener is set.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onWatch(item, helper.getAdapterPosition());
                }

            }
        });
        // Replay and live both call onWatch, and upcoming calls onSubscribe; for any other status
        // the button does nothing.
        tv_btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    if ("0".equals(item.getStatus())) {
                        //回放
                        listener.onWatch(item, helper.getAdapterPosition());
                    } else if ("1".equals(item.getStatus())) {
                        //直播中
                        listener.onWatch(item, helper.getAdapterPosition());
                    } else if ("2".equals(item.getStatus())) {
                        listener.onSubscribe(item, helper.getAdapterPosition());
                    }

                }
            }
        });

        tv_yuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebWActivity.startWithLauncher(getContext(), item.getAddress(), "", 1, false, false, false);

            }
        });
    }


    public void setOnSelectListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
