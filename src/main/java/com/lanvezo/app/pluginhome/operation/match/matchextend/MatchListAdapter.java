/*
 * Shows a flat list that mixes two kinds of match data: MatchModel.DataBean entries become title
 * rows showing a date and a round, and DataBean.DetailBean entries become match rows showing start
 * time, state or score, team badges and names. getItemViewType picks the row type from each
 * entry's runtime class, onCreateViewHolder inflates the title layout for the title type and the
 * match layout for every other type, and onBindViewHolder hands the entry to the matching holder's
 * setData. Only match rows are clickable; each click reports the row's bound position through
 * OnRecyclerViewItemClickListener. setDatas replaces the list and clear empties it, and both
 * refresh the whole list.
 */
package com.lanvezo.app.pluginhome.operation.match.matchextend;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.net.util.ImageUtils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.match.MatchModel;
import com.lanvezo.app.pluginhome.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Holds title and match entries in display order; after setDatas it is the caller's own list
     * object.
     */
    private List<Object> mDatas = new ArrayList<>();
    private static final int type_title = 1;
    private static final int type_match = 2;
    /**
     * Returned for entries of any other class; such rows get the match layout, but binding skips
     * setData because of the instanceof checks.
     */
    private static final int type_default = -1;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public MatchListAdapter(Context context, OnRecyclerViewItemClickListener onItemClickListener) {
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     */
    public void setDatas(List<Object> datas) {
        // Null input is ignored and the current list stays on screen.
        if (datas == null) {
            return;
        }
        // The list is kept by reference, so clear() also empties the caller's list.
        this.mDatas = datas;
        notifyDataSetChanged();

    }

    /**
     * 清除数据
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only the title type gets the title layout; type_match and type_default both get the
        // match block.
        if (viewType == type_title) {
            return new MatchTitleViewHolder(inflater.inflate(R.layout.fragment_match_list_block_match_title, parent, false));
        } else {
            return new MatchBlockViewHolder(inflater.inflate(R.layout.fragment_match_list_block_match_block, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position) instanceof MatchModel.DataBean) {
            return type_title;
        } else if (mDatas.get(position) instanceof MatchModel.DataBean.DetailBean) {
            return type_match;
        } else {
            return type_default;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class and the entry class are both checked, so an entry only reaches a
        // setData that accepts its type.
        if (viewHolder instanceof MatchTitleViewHolder) {
            MatchTitleViewHolder holder = (MatchTitleViewHolder) viewHolder;
            if (mDatas.get(position) instanceof MatchModel.DataBean) {
                MatchModel.DataBean recommentBean = (MatchModel.DataBean) mDatas.get(position);

                holder.setData(recommentBean);
            }
        } else if (viewHolder instanceof MatchBlockViewHolder) {
            MatchBlockViewHolder holder = (MatchBlockViewHolder) viewHolder;
            if (mDatas.get(position) instanceof MatchModel.DataBean.DetailBean) {
                MatchModel.DataBean.DetailBean homeBlockBean = (MatchModel.DataBean.DetailBean) mDatas.get(position);

                holder.setData(homeBlockBean);
            }
            // The adapter itself is the single click listener for every match row.
            holder.itemView.setOnClickListener(this);
            // The position as of this binding is stored in the tag and read back in onClick.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag set in onBindViewHolder; only match rows carry this listener and
        // tag.
        onItemClickListener.onItemClick(view, (int) view.getTag());
    }

    /**
     * ViewHolder
     */
    public class MatchTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView viewTime;
        private TextView viewRound;

        public MatchTitleViewHolder(View itemView) {
            super(itemView);

            viewTime = (TextView) itemView.findViewById(R.id.view_fragment_match_list_title_time);
            viewRound = (TextView) itemView.findViewById(R.id.view_fragment_match_list_title_round);
        }

        public void setData(MatchModel.DataBean bean) {

            // The numeric second field is turned into a string for DateUtil's month/day
            // formatting.
            viewTime.setText(DateUtil.getTime_M_d("" + bean.second));
            // Round label wrapped in the Chinese ordinal pattern, e.g. round 3 shows 第3轮.
            viewRound.setText("第" + bean.round + "轮");
        }
    }

    /**
     * ViewHolder
     */
    public class MatchBlockViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        public MatchBlockViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Replaces the inflated layout params so the row spans the full width and wraps its
            // content height.
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            viewBeginTime = (TextView) this.itemView.findViewById(R.id.view_match_begin_time);
            viewScore = (TextView) this.itemView.findViewById(R.id.view_match_score);
            viewState = (TextView) this.itemView.findViewById(R.id.view_match_state);
            viewPlaying = (ImageView) this.itemView.findViewById(R.id.view_match_playing_icon);

            viewHomeIcon = (ImageView) this.itemView.findViewById(R.id.view_match_home_icon);
            viewHomeName = (TextView) this.itemView.findViewById(R.id.view_match_home_name);
            viewGuestIcon = (ImageView) this.itemView.findViewById(R.id.view_match_guest_icon);
            viewGuestName = (TextView) this.itemView.findViewById(R.id.view_match_guest_name);

            // The live icon starts hidden; setData shows it only for matches in progress.
            viewPlaying.setVisibility(View.GONE);
        }

        private TextView viewBeginTime;
        private TextView viewScore;
        private TextView viewState;
        private ImageView viewPlaying;

        private ImageView viewHomeIcon;
        private TextView viewHomeName;
        private ImageView viewGuestIcon;
        private TextView viewGuestName;

        public void setData(MatchModel.DataBean.DetailBean detail) {

            viewBeginTime.setText(DateUtil.getTime_H_m(detail.start_time));

            //is_live 比赛是否进行中，-1已结束，0进行中，1未开始
            if (detail.is_live == -1) {
                // A finished match shows the 已结束 state text and the final score.
                viewState.setVisibility(View.VISIBLE);
                viewState.setText("已结束");
                viewPlaying.setVisibility(View.GONE);
                // Without a result object the score shows a dash instead of numbers.
                if (detail.match_result == null) {
                    viewScore.setText("-");
                } else {
                    // Example: hostGoals 2 and guestGoals 1 show "2 - 1".
                    viewScore.setText(detail.match_result.hostGoals + " - " + detail.match_result.guestGoals);
                }
            } else if (detail.is_live == 0) {
                // An in-progress match shows "VS" and the live icon in place of the state text.
                viewScore.setText("VS");
                viewState.setVisibility(View.GONE);
                viewPlaying.setVisibility(View.VISIBLE);
            } else if (detail.is_live == 1) {
                // A match not yet started shows "VS" and the 未开始 state text.
                viewScore.setText("VS");
                viewState.setVisibility(View.VISIBLE);
                viewState.setText("未开始");
                viewPlaying.setVisibility(View.GONE);
            } else {
                // Any other is_live value only hides the live icon, leaving score and state text
                // as the reused holder last had them.
                viewPlaying.setVisibility(View.GONE);
            }

            // Badges are loaded by ImageUtils from the badge URLs into the icon views, using the
            // adapter's context.
            ImageUtils.loadImage(mContext, detail.host_badge, viewHomeIcon);
            ImageUtils.loadImage(mContext, detail.guest_badge, viewGuestIcon);
            viewHomeName.setText(detail.home_name);
            viewGuestName.setText(detail.guest_name);
        }
    }

    /**
     * Receives the clicked row view and the position stored in its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
