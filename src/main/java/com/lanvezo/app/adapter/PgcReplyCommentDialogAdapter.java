/*
 * Binds a caller-owned list of PgcCommentBean replies into pgc_comment_dialog_item rows, showing
 * nickname, avatar, author badge, content, release date, vote state and count, and a VIP badge.
 * Each row's text collapses to three ellipsized lines unless the bean's expand flag is set.
 * Tapping the expand/retract area flips that flag on the bean and rebinds the row, so the state
 * lives in the data and survives recycling. A pre-draw check decides whether the toggle is needed
 * at all. Row taps, long presses and vote taps are forwarded to the PgcReplyCommentListener given
 * to setOnSelectListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PgcCommentBean;

import app.util.AppUtils;
import app.util.ColoredTextBuilder;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PgcReplyCommentDialogAdapter extends RecyclerView.Adapter<PgcReplyCommentDialogAdapter.PgcReplyCommentViewHolder> {
    /**
     * The caller's list is stored as given, not copied, so changes to it only reach the screen
     * after the caller notifies this adapter.
     */
    public List<PgcCommentBean> comments;
    public Context context;
    public Map<Integer, PgcReplyDalogdapter> replyAdapters = new HashMap<>();

    /**
     * Stays null until setOnSelectListener is called.
     */
    public PgcReplyCommentListener listener;

    public PgcReplyCommentDialogAdapter(List<PgcCommentBean> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    /**
     * Static accessor for the adapter's current listener, which may still be null.
     */
    public static PgcReplyCommentListener listenerOf(PgcReplyCommentDialogAdapter adapter) {
        return adapter.listener;
    }

    public PgcReplyCommentListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PgcReplyCommentViewHolder holder, int position) {
        PgcCommentBean comment = comments.get(position);

        // The last row hides its divider view, so no gap follows the final reply. For example,
        // with 3 comments, position 2 hides it and positions 0 and 1 show it.
        holder.bottomMargin.setVisibility(position == comments.size() - 1 ? View.GONE : View.VISIBLE);
        holder.name.setText(comment.getNickname());
        // PgcReplyDalogdapter inflates the same layout and leaves the avatar at its layout size,
        // while this adapter forces a square of dimen_20 on every bind.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        imageParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        imageParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        holder.image.setLayoutParams(imageParams);
        ImageLoader.loadWithMyPhoto(context, holder.image, comment.getAvatar());
        // The author badge shows only when the marker is exactly 1; any other value hides it.
        if (comment.getAuthorMarker() == 1) {
            holder.author.setVisibility(View.VISIBLE);
        } else {
            holder.author.setVisibility(View.GONE);
        }

        // secondReply is set on the bean before onReplyClick runs, so the receiver sees the flag.
        // It stays set on the bean afterwards. Nothing happens when no listener is registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    comment.setSecondReply(true);
                    getListener().onReplyClick(comment);

                }
            }
        });

        // 第二个回复人的昵称
        if (TextUtils.isEmpty(comment.getReplyNickName())) {
            holder.title.setText(comment.getContent());
        } else {
            // When a reply-to nickname exists, the content is shown after a coloured "reply to
            // nickname:" prefix built by setReplyText.
            setReplyText(comment.getContent(), comment.getReplyNickName(), holder.title);
        }

        // Whether the text is truncated is only known after layout, so the check waits for the
        // next pre-draw pass. The listener removes itself first so it runs once per bind, and
        // returning true lets the draw go ahead.
        holder.title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.title.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout layout = holder.title.getLayout();
                if (layout != null) {
                    // Only the last laid-out line is checked, because end-ellipsizing puts its
                    // ellipsis on the final visible line.
                    int ellipsisCount = layout.getEllipsisCount(layout.getLineCount() - 1);
                    boolean b = ellipsisCount > 0;
                    // The toggle is hidden only when the text fits within three collapsed lines.
                    // For example, a collapsed two-line comment has no ellipsis and maxLines 3, so
                    // it is hidden. A collapsed five-line comment has an ellipsis and is shown. An
                    // expanded comment has maxLines Integer.MAX_VALUE, so the toggle stays visible
                    // for retracting.
                    if (!b && holder.title.getMaxLines() <= 3) {
                        holder.expandRetractLayout.setVisibility(View.GONE);
                    } else {
                        holder.expandRetractLayout.setVisibility(View.VISIBLE);
                    }
                }

                return true;
            }
        });

        // These maxLines and ellipsize values are set before the pre-draw check runs, so that
        // check sees the state chosen here.
        if (comment.isExpand()) {
            holder.flagIcon.setImageResource(R.mipmap.icon_comment_retract);
            holder.title.setMaxLines(Integer.MAX_VALUE);
            holder.title.setEllipsize(null);
        } else {
            holder.flagIcon.setImageResource(R.mipmap.icon_comment_expand);
            holder.title.setMaxLines(3);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
        }

        holder.expandRetractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The flag is flipped on the bean, and notifyItemChanged rebinds the row so the new
               // line limit and icon take effect. The position used is the one captured at bind
               // time.
               if (comment.isExpand()) {
                    comment.setExpand(false);
               }else {
                   comment.setExpand(true);
               }
                notifyItemChanged(position);
            }
        });

        holder.time.setText(comment.getReleaseDate());

        // A vote by the current user switches the icon and colours the count.
        if (comment.isUserVote()) {
            holder.zanIcon.setImageResource(R.mipmap.pgc_comment_parise_select);
            holder.zanCount.setTextColor(Color.parseColor("#FF0C55"));
        } else {
            holder.zanIcon.setImageResource(R.mipmap.pgc_comment_parise_unselect);
            holder.zanCount.setTextColor(Color.parseColor("#666666"));
        }

        // The count appears only when it is above zero; zero or a negative value leaves it empty.
        if (comment.getVote()>0){
            holder.zanCount.setText(AppUtils.formatCountW(comment.getVote() + ""));
        }else {
           holder.zanCount.setText("");
        }


        if (comment.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }


        // The vote tap passes the bean and its bind-time position to onItemClick.
        holder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onItemClick(comment, position);
            }
        });

        // Returning false leaves the long press unconsumed, so a normal click may still follow on
        // release.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getListener().onItemLongClick(comment, position);
                return false;
            }
        });
    }

    @NonNull
    @Override
    public PgcReplyCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new PgcReplyCommentViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.pgc_comment_dialog_item, parent, false));
    }

    public void setOnSelectListener(PgcReplyCommentListener listener) {
        this.listener = listener;
    }

    /**
     * View lookups are done once per holder and reused on every rebind.
     */
    public class PgcReplyCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, zanIcon, flagIcon, vipIcon;
        public LinearLayout zanLayout, expandRetractLayout;
        public TextView name, author, title, time, zanCount, replyText, replayText;
        public View bottomMargin;

        public PgcReplyCommentViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            author = itemView.findViewById(R.id.tv_author);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            zanLayout = itemView.findViewById(R.id.lin_zan);
            zanIcon = itemView.findViewById(R.id.iv_zan);
            zanCount = itemView.findViewById(R.id.tv_zan);
            replyText = itemView.findViewById(R.id.tv_reply);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            replayText = itemView.findViewById(R.id.tv_replay);
            expandRetractLayout = itemView.findViewById(R.id.ll_expand_retract);
            flagIcon = itemView.findViewById(R.id.iv_flag);
            bottomMargin = itemView.findViewById(R.id.bottom_margin);
        }
    }

    /**
     * The line is built as "回复 ", then the nickname in a contrasting colour, then a full-width
     * colon and the content in the base colour.
     */
    private void setReplyText(String content, String replyNickName, TextView replyText) {
        ColoredTextBuilder textBuilder = ColoredTextBuilder.create(context);
        replyText.setText(textBuilder.append("回复 ", Color.parseColor("#1D1D1D")).append(replyNickName,
                Color.parseColor("#999999")).append("：", Color.parseColor("#1D1D1D")).append(content, Color.parseColor("#1D1D1D")).build());

    }

    public interface PgcReplyCommentListener {
        /**
         * @param bean 当前的数据
         */
        void onItemClick(PgcCommentBean bean, int position);

        void onReplyClick(PgcCommentBean bean);

        void onItemLongClick(PgcCommentBean bean, int position);

        void onExpandClick();

        void onRetractClick();
    }
}
