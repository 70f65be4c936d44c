/*
 * Shows live-room chat rows. Each row layout holds several alternative blocks, and bindComment
 * shows exactly one of them according to the comment's id marker or message type: announcement,
 * connection tip, ban notice, pinned comment, admin message or ordinary comment. Two flags shape
 * every row: pinnedTopVisible adds a spacer above the first row, and avatarVisible shows or hides
 * the avatar images. Row attachment is reported through OnPositionAttachedListener, and row taps
 * through OnCommentClickListener, which is set with setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;

import app.util.ColoredTextBuilder;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarouseLiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Replaced by the list passed to the constructor, so setComments later clears and refills the
     * caller's own list object.
     */
    public List<LiveactivityCommentVoList> comments = new ArrayList<>();
    public LayoutInflater inflater;
    public OnPositionAttachedListener attachListener;
    /**
     * Read only during bind; setAvatarVisible does not notify, so a change shows on each row at
     * its next bind.
     */
    public boolean avatarVisible;
    public boolean pinnedTopVisible = false;

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(View view) {
            super(view);
        }
    }

    public CarouseLiveCommentAdapter(Context context, List<LiveactivityCommentVoList> comments, OnPositionAttachedListener attachListener) {
        this.attachListener = attachListener;
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Prefixes the message with a fixed system-message label in one colour and shows the message
     * itself in a second colour.
     */
    private void setSystemMessage(String s, TextView tv) {
        tv.setText(ColoredTextBuilder
                .create(context)
                .append("系统消息：", Color.parseColor("#F3DEBA"))
                .append(s, Color.parseColor("#E3C187"))
                .build());
    }

    /**
     * Splits content at index: the characters before it (the name and its colon) take the name
     * colour, and the rest takes the body colour. Rows from the current user use a separate pair
     * of colours. Each part is HTML-escaped before being wrapped in font tags, so characters such
     * as < in a nickname or comment show as text.
     */
    private void setCommentText(LiveactivityCommentVoList obj, int index, String content, TextView tv) {
        tv.setText(Html.fromHtml((BesApplication.getInstance().getCurrentUserId().equals(obj.getUserId()) ? "<font color=\"#FF0C55\">" : "<font color=\"#FFEEB2\">") + TextUtils.htmlEncode(content.substring(0, index)) + "</font>" +
                (BesApplication.getInstance().getCurrentUserId().equals(obj.getUserId()) ? "<font color=\"#F5F5F5\">" : "<font color=\"#FFFFFF\">") + TextUtils.htmlEncode(content.substring(index, content.length())) + "</font>"));
    }

    private void setTipText(int index, String content, TextView tv) {
        tv.setText(Html.fromHtml("<font color=\"#9CE387\">" + TextUtils.htmlEncode(content.substring(0, index)) + "</font>" +
                "<font color=\"#66D047\">" + TextUtils.htmlEncode(content.substring(index, content.length())) + "</font>"));
    }

    public void bindComment(RecyclerView.ViewHolder holder, final LiveactivityCommentVoList obj) {
        View v_top = holder.itemView.findViewById(R.id.v_top);
        LinearLayout lin_dl = holder.itemView.findViewById(R.id.lin_dl);
        ImageView iv_dl = holder.itemView.findViewById(R.id.iv_dl);
        TextView tv_dl = holder.itemView.findViewById(R.id.tv_dl);
        TextView tv_text = holder.itemView.findViewById(R.id.tv_text);
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        TextView tv_textannouncement = holder.itemView.findViewById(R.id.tv_textannouncement);
        TextView tv_ban = holder.itemView.findViewById(R.id.tv_ban);
        LinearLayout lin_ban = holder.itemView.findViewById(R.id.lin_ban);
        LinearLayout lin = holder.itemView.findViewById(R.id.lin);
        LinearLayout lin_admin = holder.itemView.findViewById(R.id.lin_admin);
        TextView tv_admin = holder.itemView.findViewById(R.id.tv_admin);
        LinearLayout lin_topmsg = holder.itemView.findViewById(R.id.lin_topmsg);
        ImageView iv_image_topmsg = holder.itemView.findViewById(R.id.iv_image_topmsg);
        TextView tv_name_topmsg = holder.itemView.findViewById(R.id.tv_name_topmsg);
        TextView tv_content_topmsg = holder.itemView.findViewById(R.id.tv_content_topmsg);
        String name = !TextUtils.isEmpty(obj.getNickname()) ? obj.getNickname() : "";
        // A null or empty nickname or comment becomes an empty string, so nameContent always
        // contains ": " and the index below is never zero.
        String comment = !TextUtils.isEmpty(obj.getComments()) ? obj.getComments().trim() : "";
        String nameContent = name + ": " + comment;
        // For nickname "Ann" and comment "hi", nameContent is "Ann: hi" and index is 4, so "Ann:"
        // takes the name colour and " hi" the body colour. A colon inside the nickname moves the
        // split to that earlier colon.
        int index = nameContent.indexOf(":") + 1;

        // Only the row at adapter position 0 gets the top spacer, and only while pinnedTopVisible
        // is on. Every other row hides it, because all rows share one view type and holders are
        // reused across positions.
        if (holder.getAdapterPosition() == 0 && pinnedTopVisible) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }

        // The id is checked against fixed markers first. Each branch shows its own block and hides
        // all the others, since a reused holder may still show the block from its previous
        // comment.
        if ("AnnouncementID".equals(obj.getId())) {
            tv_textannouncement.setVisibility(View.VISIBLE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            tv_textannouncement.setTextColor(Color.parseColor("#AFAFAF"));
            tv_textannouncement.setText(comment);
        } else if ("TipsID".equals(obj.getId())) {
            tv_textannouncement.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            lin_dl.setVisibility(View.VISIBLE);
            // The status dot turns green only when the text exactly equals the connected message;
            // any other tip text gets a grey dot.
            if ("直播间已连接".equals(comment))
                iv_dl.setBackgroundColor(Color.parseColor("#45F662"));
            else
                iv_dl.setBackgroundColor(Color.parseColor("#747474"));
            tv_dl.setTextColor(Color.parseColor("#FFFFFF"));
            tv_dl.setText(comment);
        } else if ("Ban".equals(obj.getId())) {
            tv_textannouncement.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            lin_ban.setVisibility(View.VISIBLE);
            // An empty ban text skips setSystemMessage, so tv_ban is not updated for this row.
            if (!TextUtils.isEmpty(comment)) {
                setSystemMessage(comment, tv_ban);
            }
        } else if ("comment".equals(obj.getId())) {
            tv_textannouncement.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.VISIBLE);
            // The pinned-comment block shows the nickname and comment as they arrive, without the
            // trimming and null-to-empty handling used by the other blocks.
            ImageLoader.loadWithMyPhoto(context, iv_image_topmsg, obj.getAvatar());
            tv_name_topmsg.setText(obj.getNickname());
            tv_content_topmsg.setText(obj.getComments());
        } else {
            // Outside the marker ids, message type 12 uses the admin block, and every other type
            // uses the ordinary avatar-and-text block.
            if (obj.getMsgType() == 12) {
                tv_textannouncement.setVisibility(View.GONE);
                lin_dl.setVisibility(View.GONE);
                lin.setVisibility(View.GONE);
                lin_ban.setVisibility(View.GONE);
                lin_topmsg.setVisibility(View.GONE);
                lin_admin.setVisibility(View.VISIBLE);
                tv_admin.setText(comment);
            } else {
                tv_textannouncement.setVisibility(View.GONE);
                lin_ban.setVisibility(View.GONE);
                lin_dl.setVisibility(View.GONE);
                lin_admin.setVisibility(View.GONE);
                lin_topmsg.setVisibility(View.GONE);
                lin.setVisibility(View.VISIBLE);
                ImageLoader.loadWithMyPhoto(context, iv_image, obj.getAvatar());
                setCommentText(obj, index, nameContent, tv_text);
            }
        }

        // The listener is read at tap time, so one set after binding still receives taps; each tap
        // passes the comment bound to the row at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(obj);
                }
            }
        });

        // Both avatar views are set after the branch, whichever block is shown, so avatarVisible
        // applies to ordinary and pinned rows alike.
        iv_image.setVisibility(avatarVisible ? View.VISIBLE : View.GONE);
        iv_image_topmsg.setVisibility(avatarVisible ? View.VISIBLE : View.GONE);
    }

    public boolean isAvatarVisible() {
        return avatarVisible;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, so the row keeps whatever was set
        // before the failure and the list does not crash.
        try {
            bindComment(holder, comments.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(inflater.inflate(R.layout.carouse_live_comment_item, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (attachListener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION when the holder's position is
            // not yet known after a data change, so listeners can receive that value as well as
            // real positions.
            attachListener.onPositionAttached(holder.getAdapterPosition());
        }
    }

    public void setComments(List<LiveactivityCommentVoList> list) {
        // Clears before copying so the list holds exactly the new comments, then rebinds every
        // row.
        comments.clear();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void setAvatarVisible(boolean visible) {
        avatarVisible = visible;
    }

    public void setPinnedTopVisible(boolean visible) {
        pinnedTopVisible = visible;
        // Unlike setAvatarVisible, this notifies, so the spacer on the first row updates at once.
        notifyDataSetChanged();
    }

    public interface OnPositionAttachedListener {
        void onPositionAttached(int position);
    }

    public OnCommentClickListener commentClickListener;

    /**
     * Despite its name, this sets the comment tap listener.
     */
    public void setOnSelectListener(OnCommentClickListener listener) {
        commentClickListener = listener;
    }

    public interface OnCommentClickListener {
        void onCommentClick(LiveactivityCommentVoList obj);
    }
}
