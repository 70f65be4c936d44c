/*
 * Renders a live-room comment feed in which each item's id picks a row kind: announcement,
 * connection tip, system ban message, board message with an embedded star badge, or top message.
 * Items with any other id become an admin message (msgType 12) or a plain user comment. All kinds
 * share one layout, and bindCommentItem shows the container for the chosen kind and hides the
 * rest. Board rows are filled by a delayed runnable that captures the star label as a bitmap; the
 * runnable is tracked on the row view so that a rebind cancels it. Attach events and row taps go
 * to two listeners, and setComments and setShowTopMessage refresh the whole list.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.blankj.utilcode.util.ImageUtils;

import app.util.ColoredTextBuilder;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PortraitLiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so setComments clears and refills that
     * same caller-owned list.
     */
    public List<LiveactivityCommentVoList> comments = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * When true, only position 0 shows the top spacer view.
     */
    public boolean isShowTop = false;
    /**
     * Read only during binding; setShowAvatars does not notify, so a change appears as rows
     * rebind.
     */
    public boolean showAvatars;

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Any exception during binding is caught and printed, so a failing row is left partly bound,
     * with views keeping whatever earlier steps or a previous row set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            bindCommentItem(holder, comments.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All row kinds share one inflated layout; the kind is chosen at bind time from the item's
        // id and msgType.
        return new CommentViewHolder(inflater.inflate(R.layout.carouse_live_comment_item, parent, false));
    }

    public AttachListener attachListener;

    public PortraitLiveCommentAdapter(Context context, List<LiveactivityCommentVoList> comments, AttachListener listener) {
        this.attachListener = listener;
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reports the holder's position from getAdapterPosition, which is RecyclerView.NO_POSITION
     * (-1) when that position is not known at that moment.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (attachListener != null) {
            attachListener.onAttached(holder.getAdapterPosition());
        }
    }

    public void bindCommentItem(RecyclerView.ViewHolder holder, LiveactivityCommentVoList clientCarouselCommentVo) {
        View topView = holder.itemView.findViewById(R.id.v_top);
        LinearLayout linDl = holder.itemView.findViewById(R.id.lin_dl);
        ImageView ivDl = holder.itemView.findViewById(R.id.iv_dl);
        TextView tvdl = holder.itemView.findViewById(R.id.tv_dl);
        TextView textView = holder.itemView.findViewById(R.id.tv_text);
        ImageView imageView = holder.itemView.findViewById(R.id.iv_image);
        TextView tvAnnouncement = holder.itemView.findViewById(R.id.tv_textannouncement);
        TextView tvBan = holder.itemView.findViewById(R.id.tv_ban);
        LinearLayout linBan = holder.itemView.findViewById(R.id.lin_ban);
        LinearLayout linText = holder.itemView.findViewById(R.id.lin);
        LinearLayout linAdmin = holder.itemView.findViewById(R.id.lin_admin);
        TextView tvAdmin = holder.itemView.findViewById(R.id.tv_admin);
        LinearLayout linTopMsg = holder.itemView.findViewById(R.id.lin_topmsg);
        ImageView ivTopMsgAvatar = holder.itemView.findViewById(R.id.iv_image_topmsg);
        TextView tvTopMsgName = holder.itemView.findViewById(R.id.tv_name_topmsg);
        TextView tvTopMsgContent = holder.itemView.findViewById(R.id.tv_content_topmsg);
        TextView tv_star = holder.itemView.findViewById(R.id.tv_star);
        RelativeLayout linBoard = holder.itemView.findViewById(R.id.lin_board);
        TextView tvBoard = holder.itemView.findViewById(R.id.tv_board);
        TextView tvBoardStar = holder.itemView.findViewById(R.id.tv_star_board);
        // A board runnable posted by an earlier bind of this reused view is cancelled first;
        // otherwise it would fire later and write the old board text into this row.
        Object pendingBoard = holder.itemView.getTag(R.id.tv_board);
        if (pendingBoard instanceof Runnable) {
            holder.itemView.removeCallbacks((Runnable) pendingBoard);
            holder.itemView.setTag(R.id.tv_board, null);
        }
        // A null or empty nickname or comment becomes an empty string, and the comment is trimmed.
        String name = "";
        String comm = "";
        if (!TextUtils.isEmpty(clientCarouselCommentVo.getNickname())) {
            name = clientCarouselCommentVo.getNickname();
        }
        if (!TextUtils.isEmpty(clientCarouselCommentVo.getComments())) {
            comm = clientCarouselCommentVo.getComments().trim();
        }

        // index is the offset just past the first colon and splits the name part from the text.
        // For nickname "Ann" and comment "hi", s is "Ann: hi" and index is 4, giving "Ann:" and "
        // hi"; a colon inside the nickname moves the split there.
        String s = name + ": " + comm;
        int index = s.indexOf(":") + 1;
        if (holder.getAdapterPosition() == 0 && isShowTop) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        // Every branch sets the visibility of all seven containers, so a recycled view never keeps
        // one visible from its previous row kind.
        if ("AnnouncementID".equals(clientCarouselCommentVo.getId())) {
            tvAnnouncement.setVisibility(View.VISIBLE);
            linBoard.setVisibility(View.GONE);
            linDl.setVisibility(View.GONE);
            linText.setVisibility(View.GONE);
            linBan.setVisibility(View.GONE);
            linAdmin.setVisibility(View.GONE);
            linTopMsg.setVisibility(View.GONE);
            tvAnnouncement.setTextColor(Color.parseColor("#FFFFFF"));
            tvAnnouncement.setText(comm);

        } else if ("TipsID".equals(clientCarouselCommentVo.getId())) {
            linBoard.setVisibility(View.GONE);
            tvAnnouncement.setVisibility(View.GONE);
            linText.setVisibility(View.GONE);
            linBan.setVisibility(View.GONE);
            linAdmin.setVisibility(View.GONE);
            linTopMsg.setVisibility(View.GONE);
            linDl.setVisibility(View.VISIBLE);
            // Only an exact match with this literal gives the dot the #45F662 colour; any other
            // tip text gets #747474.
            if ("直播间已连接".equals(comm)) {
                ivDl.setBackgroundColor(Color.parseColor("#45F662"));
            } else {
                ivDl.setBackgroundColor(Color.parseColor("#747474"));
            }
            tvdl.setTextColor(Color.parseColor("#FFFFFF"));
            tvdl.setText(comm);

        } else if ("Ban".equals(clientCarouselCommentVo.getId())) {
            linBoard.setVisibility(View.GONE);
            tvAnnouncement.setVisibility(View.GONE);
            linDl.setVisibility(View.GONE);
            linText.setVisibility(View.GONE);
            linAdmin.setVisibility(View.GONE);
            linTopMsg.setVisibility(View.GONE);
            linBan.setVisibility(View.VISIBLE);
            // An empty ban text clears the view so that a reused row does not show old text.
            if (!TextUtils.isEmpty(comm)) {
                setSystemMessage(comm, tvBan);
            } else {
                tvBan.setText("");
            }

        } else if ("Board".equals(clientCarouselCommentVo.getId())) {
            linBoard.setVisibility(View.VISIBLE);
            tvAnnouncement.setVisibility(View.GONE);
            linDl.setVisibility(View.GONE);
            linText.setVisibility(View.GONE);
            linAdmin.setVisibility(View.GONE);
            linTopMsg.setVisibility(View.GONE);
            linBan.setVisibility(View.GONE);
            // The star label is set before the runnable is posted, so it holds the new name when
            // it is captured; tvBoard is cleared so old text does not show during the delay.
            tvBoardStar.setText(clientCarouselCommentVo.getStarName());
            tvBoard.setText("");
            if (!TextUtils.isEmpty(comm)) {
                final String content = comm;
                // Delayed so the star label is laid out before it is rendered into a bitmap
                Runnable boardTask = new Runnable() {
                    @Override
                    public void run() {
                        setSystemMessageWithImage(content, tvBoardStar, tvBoard, clientCarouselCommentVo.getStarName());
                    }
                };
                // Stored under the tv_board tag so the next bind of this view can remove it before
                // it runs; with an empty comment nothing is posted and tvBoard stays blank.
                holder.itemView.setTag(R.id.tv_board, boardTask);
                holder.itemView.postDelayed(boardTask, 300);
            }

        } else if ("comment".equals(clientCarouselCommentVo.getId())) {
            linBoard.setVisibility(View.GONE);
            tvAnnouncement.setVisibility(View.GONE);
            linDl.setVisibility(View.GONE);
            linText.setVisibility(View.GONE);
            linAdmin.setVisibility(View.GONE);
            linBan.setVisibility(View.GONE);
            linTopMsg.setVisibility(View.VISIBLE);
            // This kind shows getComments untrimmed, unlike the other kinds, which use comm.
            ImageLoader.loadWithMyPhoto(context, ivTopMsgAvatar, clientCarouselCommentVo.getAvatar());
            tvTopMsgName.setText(clientCarouselCommentVo.getNickname());
            tvTopMsgContent.setText(clientCarouselCommentVo.getComments());

        } else {
            linBoard.setVisibility(View.GONE);
            // msgType 12 rows hide the text containers handled here, and show and fill linAdmin.
            if (clientCarouselCommentVo.getMsgType() == 12) {
                tvAnnouncement.setVisibility(View.GONE);
                linDl.setVisibility(View.GONE);
                linText.setVisibility(View.GONE);
                linBan.setVisibility(View.GONE);
                linTopMsg.setVisibility(View.GONE);
                linAdmin.setVisibility(View.VISIBLE);
                // Admin text uses the same name-and-colon split as user comments, drawn in two
                // fixed colours.
                setSplitColorText(index, s, tvAdmin);
            } else {
                tvAnnouncement.setVisibility(View.GONE);
                linBan.setVisibility(View.GONE);
                linDl.setVisibility(View.GONE);
                linAdmin.setVisibility(View.GONE);
                linTopMsg.setVisibility(View.GONE);
                linText.setVisibility(View.VISIBLE);
                ImageLoader.loadWithMyPhoto(context, imageView, clientCarouselCommentVo.getAvatar());
                setHighlightedComment(clientCarouselCommentVo, index, s, textView);
                // The star badge appears only when the star name is non-empty.
                if (!TextUtils.isEmpty(clientCarouselCommentVo.getStarName())) {
                    tv_star.setVisibility(View.VISIBLE);
                    tv_star.setText("" + clientCarouselCommentVo.getStarName());
                } else {
                    tv_star.setVisibility(View.GONE);
                }
            }


        }

        // The tap listener is attached for every row kind and is read at tap time, so rows bound
        // before setOnSelectListener still report taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onCommentClick(clientCarouselCommentVo);
                }
            }
        });
        // Applied to both avatar views on every bind, whichever kind the row is.
        imageView.setVisibility(showAvatars ? View.VISIBLE : View.GONE);
        ivTopMsgAvatar.setVisibility(showAvatars ? View.VISIBLE : View.GONE);
    }


    /**
     * The name part is coloured #FFB7C1 when the comment's user id equals the current user's and
     * #FFEEB2 otherwise; the text part is #FFFFFF either way. Both parts go through htmlEncode, so
     * markup in names or comments is shown as text rather than parsed by Html.fromHtml.
     */
    private void setHighlightedComment(LiveactivityCommentVoList clientCarouselCommentVo, int index, String s, TextView textView) {
        StringBuilder commentBuilder = new StringBuilder();
        String commentColor;
        int colonPosition = index;
        if (BesApplication.getInstance().getCurrentUserId().equals(clientCarouselCommentVo.getUserId())) {
            commentColor = "<font color=\"#FFB7C1\">";
        } else {
            commentColor = "<font color=\"#FFEEB2\">";
        }
        commentBuilder.append(commentColor)
                .append(TextUtils.htmlEncode(s.substring(0, colonPosition)))
                .append("</font>");
        String contentColor;
        if (BesApplication.getInstance().getCurrentUserId().equals(clientCarouselCommentVo.getUserId())) {
            contentColor = "<font color=\"#FFFFFF\">";
        } else {
            contentColor = "<font color=\"#FFFFFF\">";
        }
        commentBuilder.append(contentColor)
                .append(TextUtils.htmlEncode(s.substring(colonPosition, s.length())))
                .append("</font>");
        textView.setText(Html.fromHtml(commentBuilder.toString()));
    }

    /**
     * Shows the system label in #A4D1FF followed by the message in #FFFFFF.
     */
    private void setSystemMessage(String message, TextView tvMessage) {
        tvMessage.setText(ColoredTextBuilder.create(context).append("系统消息：", Color.parseColor("#A4D1FF")).append(message, Color.parseColor("#FFFFFF")).build());
    }

    /**
     * Captures the star label view as a bitmap and places it as an image span after the message;
     * the whole string is superscript and the label prefix is coloured. It appends
     * starName.length() + 1 spaces and puts the image on the second one. With a 10-char text and a
     * 3-char star name, 4 spaces make the length 14, start is 11, and the image covers index 11.
     * An empty star name puts start at the string end, so setSpan throws. That case, a null name
     * and a null bitmap all end in the plain two-colour text.
     */
    private void setSystemMessageWithImage(String message, TextView tvBoardStar, TextView tvBoard, String starName) {

        try {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("系统消息：").append(message);
            Bitmap drawableToBitmap = ImageUtils.view2Bitmap(tvBoardStar);
            if (drawableToBitmap != null) {
                ImageSpan imageSpan = new ImageSpan(context, drawableToBitmap, ImageSpan.ALIGN_BASELINE);
                for (int i = 0; i <= starName.length(); i++) {
                    messageBuilder.append(" ");
                }
                int start = messageBuilder.length() - starName.length();
                SpannableString spannableString = new SpannableString(messageBuilder.toString());
                spannableString.setSpan(imageSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new SuperscriptSpan(), 0, messageBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour span ends just after the full-width colon of the label, which is
                // always the first match because the label starts the string.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A4D1FF")), 0, messageBuilder.indexOf("：") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvBoard.setText(spannableString);
            } else {
                tvBoard.setText(ColoredTextBuilder.create(context).append("系统消息：", Color.parseColor("#A4D1FF")).append(message, Color.parseColor("#FFFFFF")).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvBoard.setText(ColoredTextBuilder.create(context).append("系统消息：", Color.parseColor("#A4D1FF")).append(message, Color.parseColor("#FFFFFF")).build());
        }

    }

    /**
     * Uses the same split as setHighlightedComment, with fixed colours #9CE387 for the name part
     * and #66D047 for the rest. index stays within message because it comes from the ": " that s
     * always contains.
     */
    private void setSplitColorText(int index, String message, TextView textView) {
        StringBuilder commentBuilder = new StringBuilder();
        String commentColor = "<font color=\"#9CE387\">";
        int colonPosition = index;
        commentBuilder.append(commentColor)
                .append(TextUtils.htmlEncode(message.substring(0, colonPosition)))
                .append("</font>");
        String contentColor = "<font color=\"#66D047\">";
        commentBuilder.append(contentColor)
                .append(TextUtils.htmlEncode(message.substring(colonPosition, message.length())))
                .append("</font>");

        textView.setText(Html.fromHtml(commentBuilder.toString()));
    }

    public boolean isShowAvatars() {
        return showAvatars;
    }

    /**
     * Clears and refills the constructor's list in place; if list is that same instance, clear()
     * empties it first and the adapter ends up with no rows.
     */
    public void setComments(List<LiveactivityCommentVoList> list) {
        comments.clear();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void setShowAvatars(boolean showAvatars) {
        this.showAvatars = showAvatars;
    }

    public void setOnSelectListener(CommentClickListener listener) {
        this.commentListener = listener;
    }

    public CommentClickListener commentListener;

    public interface CommentClickListener {
        public void onCommentClick(LiveactivityCommentVoList comment);
    }

    public interface AttachListener {
        public void onAttached(int position);
    }

    /**
     * A full refresh is needed because the spacer depends on a row being at position 0 at bind
     * time.
     */
    public void setShowTopMessage(boolean showTopMessage) {
        isShowTop = showTopMessage;
        notifyDataSetChanged();
    }
}
