/*
 * Renders live-room chat entries in portraithdlivecommentitem rows, showing exactly one of six
 * containers per entry. These are an announcement line, a status tip with a coloured dot, a system
 * ban notice, a top comment card, a highlighted admin line, or an ordinary user message. The
 * choice is made first on getId() against fixed ids and then on msgType 12. Every branch sets the
 * visibility of all six containers, so a recycled row shows nothing left over from its previous
 * entry. Text is built as "nickname: comment" and split at its first colon so the name part can be
 * coloured separately; selectMode and showTopView adjust avatars and a top spacer.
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

public class PortraithdLivecommentAdapter extends BaseQuickAdapter<LiveactivityCommentVoList, BaseViewHolder> {
    public List<LiveactivityCommentVoList> items = new ArrayList<>();
    public PortraithdLivecommentAdapter.OnSelectListener onSelectListener;
    /**
     * When true, the avatars of ordinary and top-comment rows are shown. The flag is read on each
     * bind, so changing it only affects rows bound afterwards.
     */
    public boolean selectMode;
    /**
     * When true, v_top is shown above the row at adapter position 0 only.
     */
    public boolean showTopView = false;

    public PortraithdLivecommentAdapter(List<LiveactivityCommentVoList> list) {
        super(R.layout.portraithdlivecommentitem, list);
        items = list;
    }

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

        // A missing nickname or comment becomes an empty string, so allContent always contains ":
        // " and indexItem is at least 1. Only the comment is trimmed.
        String userName = !TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "";
        String content = !TextUtils.isEmpty(item.getComments()) ? item.getComments().trim() : "";
        String allContent = userName + ": " + content;

        // The split point is just after the first colon. For "Li" and "hi", allContent is "Li:
        // hi", indexOf gives 2 and indexItem is 3, so "Li:" is the name part and " hi" the body. A
        // nickname that contains a colon moves the split into the nickname: "a:b" splits after
        // "a:".
        int indexItem = allContent.indexOf(":") + 1;

        if (holder.getAdapterPosition() == 0 && showTopView) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        // Fixed ids are compared first, in the order AnnouncementID, TipsID, Ban, comment; msgType
        // is only checked when none of them matches.
        if ("AnnouncementID".equals(item.getId())) {
            tv_textannouncement.setVisibility(View.VISIBLE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            tv_textannouncement.setTextColor(Color.parseColor("#FFFFFF"));
            tv_textannouncement.setText(content);
        } else {
            if ("TipsID".equals(item.getId())) {
                //运营提示 或者各种通知
                tv_textannouncement.setVisibility(View.GONE);
                lin.setVisibility(View.GONE);
                lin_ban.setVisibility(View.GONE);
                lin_admin.setVisibility(View.GONE);
                lin_topmsg.setVisibility(View.GONE);
                lin_dl.setVisibility(View.VISIBLE);
                // The dot is green only when content is exactly "直播间已连接"; any other tip gets a
                // grey dot.
                if ("直播间已连接".equals(content)) {
                    iv_dl.setBackgroundColor(Color.parseColor("#45F662"));
                } else {
                    iv_dl.setBackgroundColor(Color.parseColor("#747474"));
                }
                tv_dl.setTextColor(Color.parseColor("#FFFFFF"));
                tv_dl.setText(content);
            } else {
                if ("Ban".equals(item.getId())) {
                    tv_textannouncement.setVisibility(View.GONE);
                    lin_dl.setVisibility(View.GONE);
                    lin.setVisibility(View.GONE);
                    lin_admin.setVisibility(View.GONE);
                    lin_topmsg.setVisibility(View.GONE);
                    lin_ban.setVisibility(View.VISIBLE);
                    // With empty content the text is cleared.
                    if (!TextUtils.isEmpty(content)) {
                        setSystemMessage(content, tv_ban);
                    } else {
                        tv_ban.setText("");
                    }
                } else {
                    if ("comment".equals(item.getId())) {
                        tv_textannouncement.setVisibility(View.GONE);
                        lin_dl.setVisibility(View.GONE);
                        lin.setVisibility(View.GONE);
                        lin_admin.setVisibility(View.GONE);
                        lin_ban.setVisibility(View.GONE);
                        lin_topmsg.setVisibility(View.VISIBLE);
                        // The top-comment card uses the untrimmed nickname and comments straight
                        // from the item, not userName and content.
                        ImageLoader.loadWithMyPhoto(getContext(), iv_image_topmsg, item.getAvatar());
                        tv_name_topmsg.setText(item.getNickname());
                        tv_content_topmsg.setText(item.getComments());
                    } else {
                        // msgType 12 hides every container here except lin_admin, which it shows
                        // and fills.
                        if (item.getMsgType() == 12) {
                            tv_textannouncement.setVisibility(View.GONE);
                            lin_dl.setVisibility(View.GONE);
                            lin.setVisibility(View.GONE);
                            lin_ban.setVisibility(View.GONE);
                            lin_topmsg.setVisibility(View.GONE);
                            lin_admin.setVisibility(View.VISIBLE);
                            // The whole "name: text" line goes to the admin view, with the name
                            // part in green.
                            setHighlightMessage(indexItem, allContent, tv_admin);
                        } else {
                            tv_textannouncement.setVisibility(View.GONE);
                            lin_ban.setVisibility(View.GONE);
                            lin_dl.setVisibility(View.GONE);
                            lin_admin.setVisibility(View.GONE);
                            lin_topmsg.setVisibility(View.GONE);
                            lin.setVisibility(View.VISIBLE);
                            ImageLoader.loadWithMyPhoto(getContext(), iv_image, item.getAvatar());
                            // The avatar is loaded first, then the two-colour text, whose name
                            // colour depends on whether the entry comes from the current user.
                            setUserMessage(item, indexItem, allContent, tv_text);

                        }
                    }

                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    // Only the item is passed; this listener receives no position.
                    onSelectListener.onItemClick(item);
                }
            }
        });


        // Set after the branches on every bind. No branch touches these two images, so selectMode
        // alone decides whether they are shown.
        iv_image.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        iv_image_topmsg.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    //系统消息
    private void setSystemMessage(String content, TextView tv_ban) {
        // Builds a two-colour text: the "系统消息：" label in light blue followed by content in white.
        tv_ban.setText(ColoredTextBuilder.create(getContext())
                .append("系统消息：", Color.parseColor("#A4D1FF"))
                .append(content, Color.parseColor("#FFFFFF"))
                .build());
    }

    //用户评论
    private void setUserMessage(LiveactivityCommentVoList item, int indexItem, String allContent, TextView tv_text) {
        String token;
        // Messages from the current user get a pink name and all others a beige one; the body
        // after the colon is white either way.
        if (BesApplication.getInstance().getCurrentUserId().equals(item.getUserId())) {
            token = "<font color=\"#FFB7C1\">";      //海棠花色
        } else {
            token = "<font color=\"#FFEEB2\">";      //米色
        }

        // htmlEncode escapes characters such as < and &, so nickname and comment text show
        // literally instead of being read as tags by Html.fromHtml.
        String name = token + TextUtils.htmlEncode(allContent.substring(0, indexItem)) + "</font>";

        if (BesApplication.getInstance().getCurrentUserId().equals(item.getUserId())) {
            tv_text.setText(Html.fromHtml(name +
                    "<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(allContent.substring(indexItem, allContent.length())) + "</font>"));
        } else {
            tv_text.setText(Html.fromHtml(name +
                    "<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(allContent.substring(indexItem, allContent.length())) + "</font>"));
        }
    }

    //高亮消息
    private void setHighlightMessage(int indexHigh, String contentHight, TextView tv_textlight) {
        // Uses the same split as setUserMessage, with a green name part and a white body.
        // indexHigh must lie between 0 and the string length, or substring throws.
        String name = "<font color=\"#98FFBB\">" + TextUtils.htmlEncode(contentHight.substring(0, indexHigh)) + "</font>";
        tv_textlight.setText(Html.fromHtml(name +
                "<font color=\"#FFFFFF\">" + TextUtils.htmlEncode(contentHight.substring(indexHigh, contentHight.length())) + "</font>"));
    }

    public void updateList(List<LiveactivityCommentVoList> list) {
        items = list;
        setList(list);
    }

    public void setOnSelectListener(PortraithdLivecommentAdapter.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    public interface OnSelectListener {
        void onItemClick(LiveactivityCommentVoList item);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only stores the flag; rows must be rebound, for example with notifyDataSetChanged, before
     * the change shows.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowTopView(boolean showTopView) {
        this.showTopView = showTopView;
        // Rebinds every row so that position 0 picks up the new v_top visibility.
        notifyDataSetChanged();
    }
}
