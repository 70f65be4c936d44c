/*
 * Binds live-room chat rows. Each item shows exactly one of six view groups and hides the other
 * five, so a recycled row never keeps a group from its previous item. The group is chosen by
 * comparing the item id with fixed sentinel strings, then by message type 12, and otherwise falls
 * back to an ordinary avatar-and-text row. The shared fields `isShowTopMsg` and `avatarVisible`
 * are read during binding. A row click passes the bound item to whatever listener is set at the
 * moment of the click.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ColoredTextBuilder;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LivecommentAdapter extends BaseQuickAdapter<LiveactivityCommentVoList, BaseViewHolder> {

    /**
     * Holds the list last given to the constructor or to `setCommentList`, which is the same
     * reference handed to the base adapter.
     */
    public List<LiveactivityCommentVoList> commentList = new ArrayList<>();
    public CommentSelectListener selectListener;
    /**
     * Applied at the end of every bind. `setAvatarVisible` does not refresh rows, so a change only
     * shows as rows are next bound.
     */
    public boolean avatarVisible;

    public boolean isAvatarVisible() {
        return avatarVisible;
    }

    /**
     * Keeps a reference to the same list instance that is passed to setList.
     */
    public void setCommentList(List<LiveactivityCommentVoList> commentList) {
        this.commentList = commentList;
        this.setList(commentList);
    }

    public void setAvatarVisible(boolean isShow) {
        this.avatarVisible = isShow;
    }

    /**
     * When true, only the row at adapter position 0 shows the `v_top` spacer. The setter rebinds
     * every row so the first row picks up the change right away.
     */
    public boolean isShowTopMsg = false;

    // 设置顶部缩进
    public void setShowTopMsg(boolean isShow){
        isShowTopMsg = isShow;
        notifyDataSetChanged();
    }

    /**
     * Sets a fixed label followed by `val` on the given view, each part in its own color, built
     * with `ColoredTextBuilder`.
     */
    private void setSystemMessage(String val, TextView name){
        name.setText(ColoredTextBuilder.create(getContext())
                .append("系统消息：",Color.parseColor("#F3DEBA"))
                .append(val, Color.parseColor("#E3C187"))
                .build());
    }

    /**
     * Splits `text` at `point`: the part up to and including the first colon gets the name color,
     * and the rest gets the message color. Both parts are HTML-escaped so that characters such as
     * `<` or `&` in a nickname or comment appear literally instead of being read as markup by
     * `Html.fromHtml`. For example, `"Ann: hi"` with point 4 gives `"Ann:"` and `" hi"`.
     */
    private void setHighlightedText(LiveactivityCommentVoList m, int point, String text, TextView name) {

        String text1 = TextUtils.htmlEncode(text.substring(0, point));
        String text2 = TextUtils.htmlEncode(text.substring(point, text.length()));

        String color1;
        String color2;

        // 设置名称颜色
        if (BesApplication.getInstance().getCurrentUserId().equals(m.getUserId())){
            color1 = "#F1585B";
            // 设置弹幕颜色
            color2 = "#ED0022";
        }else {
            color1 = "#AFAFAF";
            // 设置弹幕颜色
            color2 = "#E2E3E5";
        }
        name.setText(Html.fromHtml("<font color=" + "\"" + color1 + "\">" +
                text1 + "</font>" +
                "<font color=" + "\"" + color2 + "\">" +
                text2 + "</font>"));
    }

    public void setOnSelectListener(CommentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface CommentSelectListener {
        void onSelect(LiveactivityCommentVoList m);
    }

    public LivecommentAdapter(List<LiveactivityCommentVoList> commentList) {
        super(R.layout.livecommentitem, commentList);
        this.commentList = commentList;
    }

    /**
     * Uses the same split-and-escape scheme as `setHighlightedText`, but with one fixed color pair
     * whatever the sender. It is used for message-type-12 rows.
     */
    private void setTwoColorText(int point, String text, TextView name) {
        String text1 = TextUtils.htmlEncode(text.substring(0, point));
        String text2 = TextUtils.htmlEncode(text.substring(point, text.length()));
        // 设置名称颜色
        String color1 = "#9CE387";
        // 设置弹幕颜色
        String color2 = "#66D047";
        name.setText(Html.fromHtml("<font color=" + "\"" + color1 + "\">" +
                text1 + "</font>" +
                "<font color=" + "\"" + color2 + "\">" +
                text2 + "</font>"));
    }

    /**
     * Looks up every view group on each bind, because each branch below sets the visibility of all
     * six groups.
     */
    @Override
    public void convert(BaseViewHolder holder, LiveactivityCommentVoList item) {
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

        // Null or empty nickname and comment become `""`, and the comment is trimmed. This means
        // `merge` always contains `": "`.
        String nickname = "";
        if (!TextUtils.isEmpty(item.getNickname())) {
            nickname = item.getNickname();
        }
        String comments = "";
        if (!TextUtils.isEmpty(item.getComments())) {
            comments = item.getComments().trim();
        }

        String merge = nickname + ": " + comments;

        // Because `merge` always contains a colon, `indexOf` never returns -1. So `point` is at
        // least 1, and the `substring` calls in the helpers stay in range. With an empty nickname
        // and comment `"hi"`, `merge` is `": hi"` and `point` is 1.
        int point = merge.indexOf(":") + 1;
        if (holder.getAdapterPosition() == 0 && isShowTopMsg) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        // The literal comes first in each `equals`, so a null id matches no sentinel and falls
        // through to the message branch.
        if ("AnnouncementID".equals(item.getId())) {
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);

            tv_textannouncement.setVisibility(View.VISIBLE);
            tv_textannouncement.setTextColor(Color.parseColor("#AFAFAF"));
            tv_textannouncement.setText(comments);
        } else if ("TipsID".equals(item.getId())) {
            tv_textannouncement.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);

            lin_dl.setVisibility(View.VISIBLE);
            // Only an exact match with this status string gets the first indicator color. Any
            // other tips text gets the second color.
            if ("直播间已连接".equals(comments)){
                iv_dl.setBackgroundColor(Color.parseColor("#45F662"));
            }else {
                iv_dl.setBackgroundColor(Color.parseColor("#747474"));
            }
            tv_dl.setTextColor(Color.parseColor("#AFAFAF"));
            tv_dl.setText(comments);
        } else if ("Ban".equals(item.getId())) {
            tv_textannouncement.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);

            lin_ban.setVisibility(View.VISIBLE);
            // Setting an empty string in the else branch clears any text a recycled row kept from
            // an earlier ban message.
            if (!TextUtils.isEmpty(comments)){
                setSystemMessage(comments, tv_ban);
            } else {
                tv_ban.setText("");
            }
        } else if ("comment".equals(item.getId())) {
            tv_textannouncement.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);

            lin_topmsg.setVisibility(View.VISIBLE);
            // This branch uses the raw nickname and comment getters, not the defaulted, trimmed
            // values built above.
            ImageLoader.loadWithMyPhoto(getContext(), iv_image_topmsg, item.getAvatar());
            tv_name_topmsg.setText(item.getNickname());
            tv_content_topmsg.setText(item.getComments());
        } else {
            // Message type 12 hides every group except lin_admin, which it shows and fills.
            if (item.getMsgType() == 12){
                tv_textannouncement.setVisibility(View.GONE);
                lin_dl.setVisibility(View.GONE);
                lin.setVisibility(View.GONE);
                lin_ban.setVisibility(View.GONE);
                lin_topmsg.setVisibility(View.GONE);

                lin_admin.setVisibility(View.VISIBLE);
                // Uses the same `point` and `merge` built above, so the name part ends at the
                // first colon.
                setTwoColorText(point, merge, tv_admin);
            }else {
                tv_textannouncement.setVisibility(View.GONE);
                lin_ban.setVisibility(View.GONE);

                lin_dl.setVisibility(View.GONE);
                lin_admin.setVisibility(View.GONE);
                lin_topmsg.setVisibility(View.GONE);

                lin.setVisibility(View.VISIBLE);
                ImageLoader.loadWithMyPhoto(getContext(), iv_image, item.getAvatar());
                setHighlightedText(item, point, merge, tv_text);
            }
        }
        // The listener is looked up when the click happens, not when the row is bound. A listener
        // set after binding is therefore still called, and a null listener makes the click do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectListener(LivecommentAdapter.this) != null) {
                    getSelectListener(LivecommentAdapter.this).onSelect(item);
                }
            }
        });

        // Applied after the branch, so both avatar views follow `avatarVisible` even when their
        // group is hidden.
        iv_image.setVisibility(avatarVisible ? View.VISIBLE : View.GONE);
        iv_image_topmsg.setVisibility(avatarVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A static accessor for the listener, used by the click handler in `convert`.
     */
    public static CommentSelectListener getSelectListener(LivecommentAdapter adapter) {
        return adapter.selectListener;
    }
}
