/*
 * Renders a comment list for a dialog in a RecyclerView, where each bean's own view type picks
 * either a full comment row or an empty-state row. Binding a comment row fills the author,
 * content, time, vote and VIP views. It also builds a fresh nested reply list, whose adapter sends
 * its events back through this adapter's listener. Row state lives on the beans: isExpand drives
 * the three-line content limit and is flipped in place before notifyItemChanged rebinds the row.
 * The reply expand and retract flags decide which footer controls show. Every click callback
 * passes the position captured when the row was bound.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PgcCommentBean;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PgcCommentDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<PgcCommentBean> comments;

    public PgcCommentListener listener;
    /**
     * Compared against each bean's getViewType in onCreateViewHolder: 0 builds a comment row, and
     * 1 or any other value builds the empty-state row.
     */
    public int commentViewType = 0;
    public int noCommentViewType = 1;

    public Map<Integer,PgcReplyCommentDialogAdapter> replyAdapters = new HashMap<>();

    /**
     * The list is kept by reference, so callers that change it must notify this adapter
     * themselves.
     */
    public PgcCommentDialogAdapter(List<PgcCommentBean> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts every bean, including any whose view type selects the empty-state row.
        return comments.size();
    }

    public int getItemViewType(int position) {
        // The bean decides its row type; for example, a list holding a single bean whose view type
        // is 1 shows only the empty-state layout.
        return comments.get(position).getViewType();
    }

    public PgcCommentListener getListener() {
        return listener;
    }

    public void getReplyAdapter(int position) {
        PgcReplyCommentDialogAdapter replyAdapter = replyAdapters.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only comment rows are populated; a NoCommentViewHolder is left exactly as inflated.
        PgcCommentBean pgcCommentBean = comments.get(position);
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder cmHolder = (CommentViewHolder) holder;
            cmHolder.flagIcon.setImageResource(pgcCommentBean.isExpand() ? R.mipmap.icon_comment_retract : R.mipmap.icon_comment_expand);
            // The footer shows when either the expand or the retract reply control is active;
            // further down this is forced to GONE when the comment has no replies.
            cmHolder.bottomLayout.setVisibility(pgcCommentBean.isReplyExpand() ? View.VISIBLE : pgcCommentBean.isReplyRetract() ? View.VISIBLE : View.GONE);
            cmHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at this bind, and it is stamped on the bean
                    // before the listener receives it.
                    pgcCommentBean.setParentPosition(position);
                    if (getListener() != null) {
                        pgcCommentBean.setSecondReply(false);
                        getListener().onReplyClick(pgcCommentBean);
                    }
                }
            });
            cmHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onExpandClick(pgcCommentBean,position);
                    }
                }
            });
            cmHolder.retractLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onRetractClick(pgcCommentBean,position);
                    }
                }
            });
            RecyclerView recyclerView = holder.itemView.findViewById(R.id.rv_reply);
            // Replies count as absent when the wrapper is null or CollectionUtils reports its data
            // as empty; in that case the expand and retract controls are not touched.
            if(pgcCommentBean.getReplyCommentIdList() == null || CollectionUtils.isEmpty(pgcCommentBean.getReplyCommentIdList().getData()))
            {
                recyclerView.setVisibility(View.GONE);
                cmHolder.bottomLayout.setVisibility(View.GONE);
            }
            else{
                cmHolder.expandLayout.setVisibility(pgcCommentBean.isReplyExpand() ? View.VISIBLE : View.GONE);
                cmHolder.retractLayout.setVisibility(pgcCommentBean.isReplyRetract() ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A one-span GridLayoutManager lays replies out as a single column; a new manager
                // and a new adapter are created on every bind.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                // Each reply gets this row's position and the parent's reply count before the
                // nested adapter receives the list.
                for (PgcCommentBean bean:pgcCommentBean.getReplyCommentIdList().getData()) {
                    bean.setParentPosition(position);
                    bean.setReplyCount(pgcCommentBean.getReplyCount());
                }
                PgcReplyCommentDialogAdapter replyAdapter = new PgcReplyCommentDialogAdapter(pgcCommentBean.getReplyCommentIdList().getData(), context);
                recyclerView.setAdapter(replyAdapter);
                replyAdapter.notifyDataSetChanged();
                // Nested callbacks look up getListener() when the event fires, so a listener set
                // after binding still receives them.
                replyAdapter.setOnSelectListener(new PgcReplyCommentDialogAdapter.PgcReplyCommentListener() {
                    @Override
                    public void onItemClick(PgcCommentBean o, int position) {
                        if (getListener() != null) {
                            getListener().onReplyItemClick(o, position);
                        }
                    }

                    @Override
                    public void onReplyClick(PgcCommentBean o) {
                        if (getListener() != null) {
                            getListener().onReplyClick(o);
                        }

                    }

                    @Override
                    public void onItemLongClick(PgcCommentBean o, int position) {
                        if (getListener() != null) {
                            o.setParentPosition(o.getParentPosition());
                            getListener().onReplyItemLongClick(o, position);
                        }
                    }

                    @Override
                    public void onExpandClick() {
                        if (getListener() != null) {
                            getListener().onExpandClick(pgcCommentBean, position);
                        }
                    }

                    @Override
                    public void onRetractClick() {
                        if (getListener() != null) {
                            getListener().onRetractClick(pgcCommentBean, position);
                        }
                    }
                });
            }
            // A null or empty nickname is shown as an empty string.
            cmHolder.nameText.setText(TextUtils.isEmpty(pgcCommentBean.getNickname()) ? "" : pgcCommentBean.getNickname());
            ImageLoader.loadWithMyPhoto(context, cmHolder.avatar, pgcCommentBean.getAvatar());
            // Only the value 1 shows the author marker; any other value hides it.
            if (pgcCommentBean.getAuthorMarker() == 1) {
                cmHolder.authorMarker.setVisibility(View.VISIBLE);
            }
            else {
                cmHolder.authorMarker.setVisibility(View.GONE);
            }
            cmHolder.contentText.setText(pgcCommentBean.getContent());
            // The listener runs at draw time, after the max-lines setting below has been applied,
            // so the check sees this bind's limit.
            cmHolder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes each registration run once; every bind adds a
                    // new one.
                    cmHolder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    Layout layout = cmHolder.contentText.getLayout();
                    // If the text has no layout yet, the toggle keeps its previous visibility.
                    if (layout != null) {
                        // Show the toggle only when the text is cut off or already expanded
                        int lines = layout.getLineCount();
                        // Example: collapsed to 3 lines with 5 lines of text, the last visible
                        // line has ellipsized characters, so the toggle shows. When expanded,
                        // maxLines is Integer.MAX_VALUE, which is over 3, so the toggle stays
                        // visible for collapsing.
                        if (layout.getEllipsisCount(lines - 1) > 0 || cmHolder.contentText.getMaxLines() > 3) {
                            cmHolder.expandRetractLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            cmHolder.expandRetractLayout.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });
            // Collapsed rows are capped at three lines ending in an ellipsis, and expanded rows
            // have no cap. This runs on every bind because holders are reused across comments.
            if(pgcCommentBean.isExpand())
            {
                cmHolder.flagIcon.setImageResource(R.mipmap.icon_comment_retract);
                cmHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                cmHolder.contentText.setEllipsize(null);
            }
            else
            {
                cmHolder.flagIcon.setImageResource(R.mipmap.icon_comment_expand);
                cmHolder.contentText.setMaxLines(3);
                cmHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
            }
            cmHolder.expandRetractLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bean's flag is flipped here; notifyItemChanged then rebinds the
                    // row, which applies the new line limit and icon.
                    if (pgcCommentBean.isExpand()) {
                        pgcCommentBean.setExpand(false);
                    }
                    else {
                        pgcCommentBean.setExpand(true);
                    }
                    notifyItemChanged(position);
                }
            });
            cmHolder.timeText.setText(pgcCommentBean.getReleaseDate());
            // A voted comment gets the selected icon and highlight colour; otherwise it gets the
            // unselected icon and grey text.
            if (pgcCommentBean.isUserVote()) {
                cmHolder.voteIcon.setImageResource(R.mipmap.pgc_comment_parise_select);
                cmHolder.voteCount.setTextColor(Color.parseColor("#FF0C55"));
            }
            else {
                cmHolder.voteIcon.setImageResource(R.mipmap.pgc_comment_parise_unselect);
                cmHolder.voteCount.setTextColor(Color.parseColor("#666666"));
            }
            // A count of zero or below leaves the text empty instead of showing a number.
            if(pgcCommentBean.getVote() > 0) {
                cmHolder.voteCount.setText(AppUtils.formatCountW(pgcCommentBean.getVote() + ""));
            }
            else {
                cmHolder.voteCount.setText("");
            }
            if (pgcCommentBean.isVip()) {
                cmHolder.vipIcon.setVisibility(View.VISIBLE);
            }
            else {
                cmHolder.vipIcon.setVisibility(View.GONE);
            }
            cmHolder.voteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here, so a listener must be set before the user can
                    // tap.
                    listener.onVoteClick(pgcCommentBean, position);
                }
            });
            cmHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pgcCommentBean.setParentPosition(position);
                    listener.onItemLongClick(pgcCommentBean, position);
                    // Returning false leaves the long press unconsumed, so the framework can still
                    // deliver the row's click on release, which calls onReplyClick.
                    return false;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == commentViewType) {
            return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pgcdalogitem, parent, false));
        }
        return new NoCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pgc_no_comment, parent, false));
    }


    /**
     * Looks up every child view once per inflated row so that binding does not repeat the
     * searches.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;

        public TextView nameText;

        public TextView authorMarker;

        public TextView contentText;

        public TextView timeText;

        public LinearLayout voteLayout;

        public ImageView voteIcon;

        public TextView voteCount;

        public TextView replyText;

        public ImageView vipIcon;

        public TextView replayText;

        public LinearLayout expandRetractLayout;
        public ImageView flagIcon;

        public LinearLayout expandLayout;
        public LinearLayout retractLayout;


        public LinearLayout bottomLayout;

        public CommentViewHolder(View view) {
            super(view);
            avatar = (ImageView)view.findViewById(R.id.iv_image);
            nameText = (TextView)view.findViewById(R.id.tv_name);
            authorMarker = (TextView) view.findViewById(R.id.tv_author);
            contentText = (TextView)view.findViewById(R.id.tv_title);
            timeText = (TextView)view.findViewById(R.id.tv_time);
            voteLayout = (LinearLayout)view.findViewById(R.id.lin_zan);
            voteIcon = (ImageView)view.findViewById(R.id.iv_zan);
            voteCount = (TextView)view.findViewById(R.id.tv_zan);
            replyText = (TextView)view.findViewById(R.id.tv_reply);
            vipIcon = (ImageView)view.findViewById(R.id.iv_vip);
            replayText = (TextView)view.findViewById(R.id.tv_replay);
            expandRetractLayout = (LinearLayout)view.findViewById(R.id.ll_expand_retract);
            flagIcon = (ImageView)view.findViewById(R.id.iv_flag);

            bottomLayout = (LinearLayout)view.findViewById(R.id.ll_bottom_function);
            retractLayout = (LinearLayout)view.findViewById(R.id.ll_retract);
            expandLayout = (LinearLayout)view.findViewById(R.id.ll_expand);
        }
    }

    /**
     * Holds the empty-state layout; it exposes no views because nothing is bound into it.
     */
    public class NoCommentViewHolder extends RecyclerView.ViewHolder {
        public NoCommentViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }




    /**
     * Only one listener is kept; a later call replaces it for every row, including rows already
     * bound.
     */
    public void setOnSelectListener(PgcCommentListener listener) {
        this.listener = listener;

    }

    /**
     * Callbacks carry the bean plus a position; for top-level rows this is the bind-time adapter
     * position, while reply callbacks pass whatever the nested adapter supplies.
     */
    public interface PgcCommentListener {
        void onVoteClick(PgcCommentBean o, int position);
        void onReplyClick(PgcCommentBean o);
        void onItemLongClick(PgcCommentBean o, int position);

        void onReplyItemClick(PgcCommentBean o, int position);

        void onReplyItemLongClick(PgcCommentBean o, int position);

        void onExpandClick(PgcCommentBean o, int position);

        void onRetractClick(PgcCommentBean o, int position);
    }
}
