/*
 * Binds comment rows in a dialog through BaseQuickAdapter, inflating the same item layout for
 * every bean. Each convert call looks up the row's views and, when the comment has replies, builds
 * a nested reply adapter. That adapter is recorded in replyAdapters under the row's adapter
 * position, so updateReplies can later refresh one row's replies from items. Expansion state lives
 * on the bean: convert applies the line limit from isExpand, and the toggle flips the flag and
 * asks for a rebind. Click handlers read helper.getAdapterPosition() when they fire and report
 * through the single PgcDialogListener.
 */
package com.lanvezo.app.adapter;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PgcCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PgcDalogdapter extends BaseQuickAdapter<PgcCommentBean, BaseViewHolder> {
    /**
     * Points at the same list the base adapter shows; replaceItems updates both, and updateReplies
     * reads replies from it by position.
     */
    public List<PgcCommentBean> items = new ArrayList<>();

    /**
     * Maps an adapter position to the nested reply adapter built for that row in convert; an entry
     * exists only for rows last bound with a non-empty reply list.
     */
    public Map<Integer, PgcReplyDalogdapter> replyAdapters = new HashMap<>();


    public PgcDialogListener listener;
    public PgcDalogdapter(List<PgcCommentBean> items) {
        // Every row inflates pgcdalogitem; this adapter has no separate empty-state type.
        super(R.layout.pgcdalogitem,items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder helper, PgcCommentBean o) {
        // Views are looked up with findViewById on every bind.
        ImageView avatar = helper.itemView.findViewById(R.id.iv_image);
        TextView nameText = helper.itemView.findViewById(R.id.tv_name);
        TextView authorMarker = helper.itemView.findViewById(R.id.tv_author);
        TextView contentText = helper.itemView.findViewById(R.id.tv_title);
        TextView timeText = helper.itemView.findViewById(R.id.tv_time);
        LinearLayout voteLayout = helper.itemView.findViewById(R.id.lin_zan);
        ImageView voteIcon = helper.itemView.findViewById(R.id.iv_zan);
        TextView voteCount = helper.itemView.findViewById(R.id.tv_zan);
        TextView replyText = helper.itemView.findViewById(R.id.tv_reply);
        ImageView vipIcon = helper.itemView.findViewById(R.id.iv_vip);
        TextView replayText = helper.itemView.findViewById(R.id.tv_replay);
        LinearLayout expandRetractLayout = (LinearLayout) helper.itemView.findViewById(R.id.ll_expand_retract);
        ImageView flagIcon = (ImageView) helper.itemView.findViewById(R.id.iv_flag);

        flagIcon.setImageResource( o.isExpand() ? R.mipmap.icon_comment_retract : R.mipmap.icon_comment_expand);
        replayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the tap happens, so it reflects the row's current
                // place in the list.
                o.setParentPosition(helper.getAdapterPosition());
                    if (PgcDalogdapter.this.listener != null) {
                        PgcDalogdapter.this.listener.onReplyClick(o);

                    }

            }
        });
        // For a null or empty reply list, the nested list and its registered adapter are cleared.
        if(!(o.getReplyCommentIdList() == null || CollectionUtils.isEmpty(o.getReplyCommentIdList().getData()))) {
            RecyclerView recyclerView = (RecyclerView) helper.itemView.findViewById(R.id.rv_reply);
            // A new single-column manager and a new reply adapter replace the previous ones on
            // every bind.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            // Each reply gets the parent row's position and reply count before it is displayed.
            for (PgcCommentBean bean:o.getReplyCommentIdList().getData()) {
                bean.setParentPosition(helper.getAdapterPosition());
                bean.setReplyCount(o.getReplyCount());
            }
            PgcReplyDalogdapter replyAdapter = new PgcReplyDalogdapter(o.getReplyCommentIdList().getData());
            recyclerView.setAdapter(replyAdapter);
            replyAdapter.setList(o.getReplyCommentIdList().getData());
            // Registering by position lets updateReplies find this adapter; a later bind at the
            // same position overwrites the entry.
            replyAdapters.put(helper.getAdapterPosition(), replyAdapter);
            replyAdapter.setOnSelectListener(new PgcReplyDalogdapter.PgcReplyDialogListener() {
                @Override
                public void onItemClick(PgcCommentBean o, int position) {
                    if (PgcDalogdapter.this.listener != null) {

                        PgcDalogdapter.this.listener.onReplyItemClick(o, position);
                    }
                }

                @Override
                public void onReplyClick(PgcCommentBean o) {
                    if (PgcDalogdapter.this.listener != null) {
                        PgcDalogdapter.this.listener.onReplyClick(o);
                    }


                }
                @Override
                public void onItemLongClick(PgcCommentBean o, int position) {
                    if (PgcDalogdapter.this.listener != null) {
                        PgcDalogdapter.this.listener.onReplyItemLongClick(o, position);
                    }


                }
                @Override
                public void onExpandClick() {
                    if (PgcDalogdapter.this.listener != null) {
                       // The nested list's expand and retract footers report the parent comment
                       // and its current position.
                       PgcDalogdapter.this.listener.onExpandClick(o,helper.getAdapterPosition());
                    }
                }
                @Override
                public void onRetractClick() {
                    if (PgcDalogdapter.this.listener != null) {
                        PgcDalogdapter.this.listener.onRetractClick(o,helper.getAdapterPosition());
                    }
                }

            });
        } else {
            ((RecyclerView) helper.itemView.findViewById(R.id.rv_reply)).setAdapter(null);
            replyAdapters.remove(helper.getAdapterPosition());
        }
        nameText.setText(o.getNickname());
        ImageLoader.loadWithMyPhoto(getContext(), avatar,o.getAvatar());
        // Only the value 1 shows the author marker.
        if (o.getAuthorMarker() == 1) {
            authorMarker.setVisibility(View.VISIBLE);
        }
        else {
            authorMarker.setVisibility(View.GONE);
        }
        // This runs on every bind so a recycled holder never keeps another comment's expanded
        // state; collapsed means three lines ending in an ellipsis.
        contentText.setMaxLines(o.isExpand() ? Integer.MAX_VALUE : 3);
        contentText.setEllipsize(o.isExpand() ? null : TextUtils.TruncateAt.END);
        contentText.setText(o.getContent());
        // The check runs once, at the next draw, after the limits above are in place; for example,
        // a collapsed five-line comment ellipsizes its third line, so the toggle shows.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
               contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout layout = contentText.getLayout();
                // With no layout yet, the toggle keeps whatever visibility the recycled row had.
                if (layout != null) {
                    // Show the toggle only when the text is cut off or already expanded
                    int lines = layout.getLineCount();
                    if (layout.getEllipsisCount(lines - 1) > 0 || contentText.getMaxLines() > 3) {
                        expandRetractLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                      expandRetractLayout.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });

        // convert sets the line limit from isExpand on every bind. notifyItemChanged then rebinds
        // the rest, including the flag icon from isExpand.
        expandRetractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(o.isExpand())
                {
                    flagIcon.setImageResource(R.mipmap.icon_comment_retract);
                    o.setExpand(false);
                    contentText.setMaxLines(3);
                    contentText.setEllipsize(TextUtils.TruncateAt.END);
                }
                else
                {
                    flagIcon.setImageResource(R.mipmap.icon_comment_expand);
                    o.setExpand(true);
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    contentText.setEllipsize(null);
                }
                // Reads the live position so the rebind targets the row where the bean now sits.
                PgcDalogdapter.this.notifyItemChanged(helper.getAdapterPosition());
            }
        });
        timeText.setText(o.getReleaseDate());

        // Voting state changes only the icon here; the count colour is left as the layout sets it.
        if (o.isUserVote()) {
            voteIcon.setImageResource(R.mipmap.pgc_comment_parise_select);

        }
        else {
            voteIcon.setImageResource(R.mipmap.pgc_comment_parise_unselect);

        }

        // The count is formatted and shown even when it is zero.
        voteCount.setText(AppUtils.formatCountW(o.getVote() + ""));

        if (o.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
        }
        else {
            vipIcon.setVisibility(View.GONE);

        }

        voteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so a listener must be set before rows can be
                // tapped.
                listener.onVoteClick(o, helper.getAdapterPosition());
            }
        });

        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(o, helper.getAdapterPosition());
                // Returning false does not consume the long press.
                return false;
            }
        });

    }
    /**
     * Replaces both the local reference and the base adapter's data, so updateReplies and the
     * displayed rows read the same list.
     */
    public void replaceItems(List<PgcCommentBean> results) {
        items = results;
        setList(results);
    }

    /**
     * Precondition: the row at this position must have been bound with replies, because otherwise
     * get returns null. The new reply list is read from items at the same position.
     */
    public void updateReplies(int position) {
        PgcReplyDalogdapter replyAdapter = replyAdapters.get(position);
        replyAdapter.replaceItems(items.get(position).getReplyCommentIdList().getData());
    }

    /**
     * Holds one listener; nested adapters reach it through this field when their events fire.
     */
    public void setOnSelectListener(PgcDialogListener listener) {
        this.listener = listener;

    }

    public interface PgcDialogListener {
        void onVoteClick(PgcCommentBean o, int position);
        void onReplyClick(PgcCommentBean o);
        void onItemLongClick(PgcCommentBean o, int position);

        void onReplyItemClick(PgcCommentBean o, int position);

        void onReplyItemLongClick(PgcCommentBean o, int position);

        void onExpandClick(PgcCommentBean o, int position);

        void onRetractClick(PgcCommentBean o, int position);
    }
}
