/*
 * Shows the NBA schedule as one flat RecyclerView list that mixes day-title rows and game rows,
 * choosing a row layout from each element's runtime class. The list comes in through setDatas and
 * is kept by reference. Each bind tags the row with its position, and the single onClick sends
 * that position to the listener passed to the constructor. The caller therefore looks the item up
 * in the same list it handed over. MatchBlockViewHolder turns a game's status code and live id
 * into the score text, the state label and the live icon.
 */
package com.lanvezo.app.pluginhome.operation.nbaList;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.match.NBAListModel;
import com.lanvezo.app.pluginhome.model.match.NBATitleModel;
import com.lanvezo.app.pluginhome.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NBAListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Returned for elements that are neither a title nor a game; onCreateViewHolder still gives
     * them the match block layout, and onBindViewHolder leaves that row unfilled because its
     * instanceof check fails.
     */
    private static final int type_default = -1;
    private static final int type_title = 1;
    private static final int type_match = 2;

    /**
     * Replaced wholesale by setDatas, so after that call it is the caller's own list object and
     * not a copy.
     */
    private List<Object> mDatas = new ArrayList<>();
    private Context mContext;

    public NBAListAdapter(Context mContext, OnRecyclerViewItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * A null argument is ignored and keeps the current rows, so clear is the only way to empty the
     * list.
     */
    public void setDatas(List<Object> datas) {
        if (datas == null)
            return;
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the list held here, which after setDatas is the caller's list, so the caller sees it
     * emptied too.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only title rows get the title layout; both the game type and type_default fall through
        // to the match block layout.
        if (viewType == type_title) {
            return new MatchTitleViewHolder(inflater.inflate(R.layout.fragment_match_list_block_match_title, parent, false));
        } else {
            return new MatchBlockViewHolder(inflater.inflate(R.layout.fragment_match_list_block_match_block, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position) instanceof NBATitleModel) {
            return type_title;
        } else if (mDatas.get(position) instanceof NBAListModel.DataBean.GamesBean) {
            return type_match;
        } else {
            return type_default;
        }
    }

    /**
     * Each branch checks the element's type again before casting, so a holder whose type does not
     * match its element is left with whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchTitleViewHolder) {
            MatchTitleViewHolder viewHolder = (MatchTitleViewHolder) holder;
            if (mDatas.get(position) instanceof NBATitleModel) {
                viewHolder.setData((NBATitleModel) mDatas.get(position));
            }
        } else if (holder instanceof MatchBlockViewHolder) {
            MatchBlockViewHolder viewHolder = (MatchBlockViewHolder) holder;
            if (mDatas.get(position) instanceof NBAListModel.DataBean.GamesBean) {
                viewHolder.setData((NBAListModel.DataBean.GamesBean) mDatas.get(position));
            }
            // The tag is reset on every bind because holders are recycled across positions;
            // onClick reads this Integer tag to report which element was tapped.
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // Yields the list size, which is 0 for an empty list.
        return mDatas.size() == 0 ? 0 : mDatas.size();
    }

    public class MatchTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView viewTime;
        private TextView viewRound;

        public MatchTitleViewHolder(View itemView) {
            super(itemView);
            viewTime = (TextView) itemView.findViewById(R.id.view_fragment_match_list_title_time);
            viewRound = (TextView) itemView.findViewById(R.id.view_fragment_match_list_title_round);
        }

        public void setData(NBATitleModel data) {
            // The date is joined with an empty string to turn it into a String before DateUtil
            // formats it, so a null date reaches DateUtil as the text "null".
            viewTime.setText(DateUtil.getNBATitleTime(data.date + ""));
            viewRound.setText(data.title);
        }
    }

    public class MatchBlockViewHolder extends RecyclerView.ViewHolder {
        private TextView viewBeginTime;
        private TextView viewState;
        private TextView viewScore;
        private TextView viewHomeName;
        private TextView viewGuestName;
        private ImageView viewHomeIcon;
        private ImageView viewGuestIcon;
        private ImageView viewPlaying;
        private final ImageView viewStateIv;
        private final View viewStateRoot;

        private View itemView;

        public MatchBlockViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Forces full width and content height on the inflated row, replacing whatever layout
            // params it had.
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            viewBeginTime = (TextView) this.itemView.findViewById(R.id.view_match_begin_time);
            viewScore = (TextView) this.itemView.findViewById(R.id.view_match_score);
            viewState = (TextView) this.itemView.findViewById(R.id.view_match_state);
            viewPlaying = (ImageView) this.itemView.findViewById(R.id.view_match_playing_icon);

            viewHomeIcon = (ImageView) this.itemView.findViewById(R.id.view_match_home_icon);
            viewHomeName = (TextView) this.itemView.findViewById(R.id.view_match_home_name);

            viewGuestIcon = (ImageView) this.itemView.findViewById(R.id.view_match_guest_icon);
            viewGuestName = (TextView) this.itemView.findViewById(R.id.view_match_guest_name);

            viewStateRoot = itemView.findViewById(R.id.match_state_root);
            viewStateIv = (ImageView) itemView.findViewById(R.id.match_state_iv);

            // The live icon starts hidden; setData shows it only for status "2".
            viewPlaying.setVisibility(View.GONE);
        }

        /**
         * Every branch sets the score text and the visibility of the state views, so a recycled
         * holder never keeps the previous game's state.
         */
        public void setData(NBAListModel.DataBean.GamesBean model) {
            viewBeginTime.setText(DateUtil.getNBAStartTime(model.date));
            LogUtil.e("hxt", model.toString());
            // An empty or null status is written back into the model as "1", so the row renders as
            // upcoming and later readers of the same object see "1" rather than an empty value.
            if (TextUtils.isEmpty(model.GameStatus)) {
                model.GameStatus = "1";
            }
            // The visitor's logo and name go into the views whose ids say home, and the home
            // team's go into the views whose ids say guest, matching the visitor-first order of
            // the score text.
            ImageUtils.loadImage(mContext, model.visitorImg, viewHomeIcon);
            ImageUtils.loadImage(mContext, model.homeImg, viewGuestIcon);

            viewHomeName.setText(model.visitorName);
            viewGuestName.setText(model.homeName);
            // Hidden first, so only the status "3" and "1" branches with a non-empty lid show it
            // again.
            viewStateIv.setVisibility(View.GONE);
            if (model.GameStatus.equals("3")) {//已结束
                viewPlaying.setVisibility(View.GONE);
                String mCurrentScoreStr;
                // Both scores are needed; for example VisitorScore "98" and HomeScore "102" give
                // "98 - 102", and if either is empty the text is a single "-".
                if (!TextUtils.isEmpty(model.HomeScore) && !TextUtils.isEmpty(model.VisitorScore)) {
                    mCurrentScoreStr = model.VisitorScore + " - " + model.HomeScore;
                } else {
                    mCurrentScoreStr = "-";
                }
                viewScore.setText(mCurrentScoreStr);
                viewStateRoot.setVisibility(View.VISIBLE);
                viewState.setVisibility(View.VISIBLE);
                viewPlaying.setVisibility(View.GONE);
                // The live id decides the label: with no lid the finished row gets the plain
                // result label and no icon, and with one it gets the replay label and the state
                // icon.
                if (TextUtils.isEmpty(model.lid)) {
                    viewStateIv.setVisibility(View.GONE);
                    viewState.setText("结束，数据");
                } else {
                    viewStateIv.setVisibility(View.VISIBLE);
                    viewState.setText("回看，数据");
                }
            } else if (model.GameStatus.equals("2")) {//进行中
                viewScore.setText("VS");
                viewStateRoot.setVisibility(View.GONE);
                viewPlaying.setVisibility(View.VISIBLE);
                // For a game in progress, an empty lid selects the text-live drawable and a
                // non-empty lid selects the video-live drawable.
                if (TextUtils.isEmpty(model.lid)) {
                    viewPlaying.setImageResource(R.drawable.nba_text_live);
                } else {
                    viewPlaying.setImageResource(R.drawable.nba_live);
                }
            } else if (model.GameStatus.equals("1")) {//待开始
                viewScore.setText("VS");
                viewStateRoot.setVisibility(View.VISIBLE);
                viewPlaying.setVisibility(View.GONE);
                if (TextUtils.isEmpty(model.lid)) {
                    viewState.setText("未开始");
                    viewState.setVisibility(View.VISIBLE);
                    viewStateIv.setVisibility(View.GONE);
                } else {
                    viewState.setText("视频直播");
                    viewState.setVisibility(View.VISIBLE);
                    viewStateIv.setVisibility(View.VISIBLE);
                }

            } else {
                // Any status other than "1", "2" or "3" shows only "VS", with the state area and
                // the live icon hidden.
                viewStateRoot.setVisibility(View.GONE);
                viewPlaying.setVisibility(View.GONE);
                viewScore.setText("VS");
            }
        }
    }

    private OnRecyclerViewItemClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        // Unboxes the position stored in the tag during binding and passes the tapped row view
        // along with it.
        onItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    /**
     * Receives the adapter position of a tapped game row; title rows never get a click listener.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
