/*
 * Feeds a live chat RecyclerView with two row kinds. Messages whose type is "image" get a
 * thumbnail row loaded by Glide. All other messages get a text row, which shows a notice, plain
 * text with emoji, or an underlined link for "bet" messages. The adapter keeps a full list and a
 * manager-only list, and points the displayed list at one of them; setJustManager switches between
 * the two and rebuilds the filtered list from the full one. Both row kinds call the optional
 * JumpListener before they navigate away on a tap.
 */
package com.lanvezo.app.pluginplayer.live.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.TextViewUtils;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.live.bean.MessageBean;
import com.lanvezo.app.pluginplayer.live.bean.ReplaceMessageBean;
import com.lanvezo.app.pluginplayer.live.widget.emoji.EmojiHelper;
import com.lanvezo.app.pluginplayer.nbashowbigimage.LoadHTMLActivity;
import com.lanvezo.app.pluginplayer.util.SkinUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class LiveChatMessageRecyviewAdapter extends RecyclerView.Adapter {

    // 正常消息
    private List<MessageBean> mAllDatas = new ArrayList<>();

    //仅管理员消息
    private List<MessageBean> mJustManDatas = new ArrayList<>();

    // 展示的消息
    private List<MessageBean> mDatas = new ArrayList<>();

    private boolean isJustManager = false;

    /**
     * Used as the Glide request scope by the image rows, so their loads follow this activity's
     * lifecycle.
     */
    private Activity mActivity;

    /**
     * The caller's list is not copied: it becomes both the displayed and the full list. Messages
     * the caller adds to it appear once the caller notifies the adapter, as long as the full list
     * is shown.
     */
    public LiveChatMessageRecyviewAdapter(List<MessageBean> mDatas, Activity mActivity) {
        this.mDatas = mDatas;
        this.mAllDatas = mDatas;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // View type 1 comes from getItemViewType for image messages. Every other value, which in
        // practice is 2, gets the text row.
        switch (viewType) {
            case 1:
                viewHolder = new MessageImageViewHolder(View.inflate(parent.getContext(), R.layout.view_image_live_chat_message, null));
                break;
            default:
                viewHolder = new MessageViewHolder(View.inflate(parent.getContext(), R.layout.view_text_live_chat_message, null));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared raw, so the holder's class, which follows the view type chosen
        // in onCreateViewHolder, decides which setMessage runs. A holder of any other class is
        // left unbound.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).setMessage(mDatas.get(position));
        } else if (holder instanceof MessageImageViewHolder) {
            ((MessageImageViewHolder) holder).setMessage(mDatas.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A message whose type is null, empty or not exactly "image" (case matters) stays a text
        // row. For example, type "bet" yields 2 and type "image" yields 1.
        int result = 2;

        MessageBean message = mDatas.get(position);
        if (!TextUtils.isEmpty(message.getType()) && message.getType().equals("image")) {
            result = 1;
        }

        return result;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // 图片视图回收时，清除Glide加载的内容
        if (holder != null) {
            // Clearing the request stops a load that is still in flight from landing in a view now
            // bound to another message, and releases the old image.
            if (holder instanceof MessageImageViewHolder) {
                ImageView imageView = ((MessageImageViewHolder) holder).contentImg;
                if (imageView != null) {
                    Glide.with(imageView).clear(imageView);
                }
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * 设置是否只显示管理员信息，true，只显示，反之全部显示
     *
     * @param isJustManager
     */
    public void setJustManager(boolean isJustManager) {
        this.isJustManager = isJustManager;
        // Manager-only mode keeps notices (toasts) and messages from user type 1, in their
        // original order. For example, [toast, user 2, user 1] filters to [toast, user 1]. The
        // filtered list is rebuilt from scratch here, so anything added through addJustManMsg
        // before this call is dropped.
        if (isJustManager) {
            // The list on show is saved as the full list so that turning the mode off can restore
            // it.
            mAllDatas = mDatas;
            mJustManDatas.clear();
            for (MessageBean messageBean : mAllDatas) {
                if (messageBean.isToast()) {
                    mJustManDatas.add(messageBean);
                } else if (messageBean.getUserType() == 1) {
                    mJustManDatas.add(messageBean);
                }
            }
            mDatas = mJustManDatas;
        } else {
            mDatas = mAllDatas;
        }
        // The two lists differ in size and order, so the whole data set is redrawn rather than
        // item ranges.
        this.notifyDataSetChanged();
    }

    /**
     * 更新消息内容的方法
     */
    public void setReplaceMsg(ReplaceMessageBean replaceMessage) {
        // The full list is searched, and every matching id is replaced, not just the first. In
        // manager-only mode the beans are shared with the filtered list, so a match changes there
        // too.
        for (MessageBean messageBean : mAllDatas) {
            if (messageBean.getId().equals(replaceMessage.id)) {
                messageBean.setMessage(replaceMessage.replaceWith);
            }
        }
        // Only message text changes, and it changes in place, so row positions stay valid; the
        // full redraw picks up the new text in whichever list is shown.
        this.notifyDataSetChanged();
    }

    /**
     * 向仅管理员集合中增加对应的消息的方法，会添加到集合首位
     */
    public void addJustManMsg(MessageBean addMessage) {
        addJustManMsg(addMessage, false);
    }


    /**
     * 向仅管理员集合中增加消息，isHistory为true时添加到集合的最后，否则添加到首位
     *
     * @param addMessage
     * @param isHistory
     */
    public void addJustManMsg(MessageBean addMessage, boolean isHistory) {
        // Only the manager-only list changes, and the adapter is not notified. In manager-only
        // mode the item appears on the caller's next notify; outside that mode, the next
        // setJustManager(true) clears it away.
        if (isHistory) {
            mJustManDatas.add(addMessage);
        } else {
            mJustManDatas.add(0, addMessage);
        }
    }


    /**
     * The same holder is rebound to many messages, so setMessage resets every view state that an
     * earlier bind may have changed.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private final Context mContext;

        private final TextView tvMessageToast;
        private final View contentLayout;
        private final ImageView userIconView;
        private final TextView userNameView;
        private final TextView contentView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();

            tvMessageToast = (TextView) itemView.findViewById(R.id.bestv_live_tv_message_toast);
            contentLayout = itemView.findViewById(R.id.content_layout);
            userIconView = (ImageView) itemView.findViewById(R.id.user_icon);
            userNameView = (TextView) itemView.findViewById(R.id.user_name01);
            contentView = (TextView) itemView.findViewById(R.id.content_view01);

        }

        public void setMessage(MessageBean message) {
            contentView.setOnClickListener(null);//清除之前设置的点击事件
            // Notices hide the user layout and show only the toast text. The content listener was
            // already cleared above, so a notice row never keeps a link tap.
            if (message.isToast()) {
                //系统公告
                contentLayout.setVisibility(View.GONE);
                tvMessageToast.setVisibility(View.VISIBLE);
                tvMessageToast.setText(message.getMessage());
                tvMessageToast.setTextColor(SkinUtil.getColor(R.color.bestv_live_chat_message_username_normal));
            } else {
                //就是说普通新消息
                int userType = message.getUserType();
                contentLayout.setVisibility(View.VISIBLE);
                tvMessageToast.setVisibility(View.GONE);

                String userName = TextViewUtils.formateUserName(message.getUserName());
                userNameView.setText(userName);
                contentView.setVisibility(View.VISIBLE);

                //截取内容
                String messageData = message.getMessage();
                // Bet messages carry the visible text before the first '#' and the target after
                // it. For example, "Join#p1" shows "Join  " and opens p1 on tap. Text with no '#',
                // or with nothing after it such as "Join#", splits to one element, so datas[1]
                // throws and the catch shows messageData, which by then holds the text before any
                // '#'. Parts after a second '#' are ignored.
                if (!TextUtils.isEmpty(message.getType()) && message.getType().equals("bet")) {
                    try {
                        String[] datas = messageData.split("#");
                        messageData = datas[0];
                        final String url = datas[1];
                        messageData += "  ";
                        final String finalMessageData = messageData;
                        // The text is HTML-escaped before it is wrapped in the underline and color
                        // tags, so a character such as < shows as typed instead of being read as
                        // markup. Bet text gets no emoji conversion.
                        contentView.setText(Html.fromHtml("<u>" + "<font color=\"#c80f2e\">" +
                                TextUtils.htmlEncode(finalMessageData) + "</font>" + "</u>"));
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "Join##x" splits to an empty target, so tapping that row does
                                // nothing.
                                if (!TextUtils.isEmpty(url)) {
                                    // The listener hears of the jump, with false, before
                                    // navigation starts.
                                    if (mJumpListener != null) {
                                        mJumpListener.onJump2Page(false);
                                    }
                                    CommonJumpModel model = new CommonJumpModel();
                                    // JumpUtil receives attr "100", the bet target as url, and the
                                    // visible text as name, with sharing off.
                                    model.attr = "100";
                                    model.url = url;
                                    model.isShare = false;
                                    model.name = finalMessageData;
                                    JumpUtil.jumpByAttr(mContext, model);
                                }
                            }
                        });
                    } catch (Exception e) {
                        contentView.setText(messageData);
                    }
                } else {
                    contentView.setText(EmojiHelper.getExpressionString(mContext, messageData));
                }

                // Every branch sets the icon visibility and both text colors, so a holder rebound
                // from a manager's message doesn't keep the manager colors. Type 1 colors both
                // name and content, type 2 colors only the name, and any other value, including 0,
                // hides the icon.
                switch (userType) {
                    case 1:
                        //管理员
                        userIconView.setVisibility(View.VISIBLE);
                        userIconView.setImageResource(R.drawable.live_chat_message_icon_manager);
                        userNameView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_manager_all));
                        //同时内容为特殊颜色
                        contentView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_manager_all));
                        break;
                    case 2:
                        //vip
                        userIconView.setVisibility(View.VISIBLE);
                        userIconView.setImageResource(R.drawable.live_chat_message_icon_vip);
                        userNameView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_vip_name));
                        //内容颜色不变
                        contentView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_normal));
                        break;
                    default:

                        //非vip
                        userIconView.setVisibility(View.GONE);
                        userNameView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_name_normal));
                        //内容颜色不变
                        contentView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_normal));

                        break;
                }
            }
        }
    }

    /**
     * The message text serves as the image address, both for the thumbnail and for the preview
     * opened on tap. There is no notice branch, because only messages typed "image" reach this
     * holder.
     */
    public class MessageImageViewHolder extends RecyclerView.ViewHolder {
        private final Context mContext;
        private final View contentLayout;
        private final ImageView userIconView;
        private final TextView userNameView;
        private final ImageView contentImg;

        public MessageImageViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();

            contentLayout = itemView.findViewById(R.id.content_layout);
            userIconView = (ImageView) itemView.findViewById(R.id.user_icon);
            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            contentImg = (ImageView) itemView.findViewById(R.id.content_image);
        }

        public void setMessage(MessageBean message) {
            //就是说普通新消息
            int userType = message.getUserType();
            contentLayout.setVisibility(View.VISIBLE);

            String userName = TextViewUtils.formateUserName(message.getUserName());
            userNameView.setText(userName);

            //加载图片
            contentImg.setVisibility(View.VISIBLE);
            // Removing the previous drawable first keeps another message's picture from lingering
            // in a recycled row.
            contentImg.setImageDrawable(null);
            // Glide caches both the source and the transformed image on disk, shows a light gray
            // placeholder while loading, and shows defult_image_land if the load fails.
            Glide.with(mActivity).load(message.getMessage())
                    .dontAnimate().placeholder(R.color.lightgray)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.defult_image_land)
                    .centerCrop()
                    .into(contentImg);

            // A new listener replaces the previous message's listener on every bind, so a tap
            // always opens the image that was bound last.
            contentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJumpListener != null) {
                        mJumpListener.onJump2Page(false);
                    }
                    // 在此处点击跳转图片预览
                    LoadHTMLActivity.startActivty(mContext, message.getMessage());
                }
            });

            // The user-type styling matches the text row, without the content color, since this
            // row has no text content.
            switch (userType) {
                case 1:
                    //管理员
                    userIconView.setVisibility(View.VISIBLE);
                    userIconView.setImageResource(R.drawable.live_chat_message_icon_manager);
                    userNameView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_manager_all));
                    break;
                case 2:
                    //vip
                    userIconView.setVisibility(View.VISIBLE);
                    userIconView.setImageResource(R.drawable.live_chat_message_icon_vip);
                    userNameView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_vip_name));
                    break;
                default:

                    //非vip
                    userIconView.setVisibility(View.GONE);
                    userNameView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_live_chat_content_name_normal));
                    break;
            }


        }
    }

    /**
     * Optional; both row kinds check it for null before calling it.
     */
    private JumpListener mJumpListener;

    public interface JumpListener {
        /**
         * This adapter always passes false.
         */
        void onJump2Page(boolean isAttention);
    }

    public void setmJumpListener(JumpListener jumpListener) {
        mJumpListener = jumpListener;
    }
}
