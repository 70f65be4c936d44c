/*
 * Binds a live chat message list to a RecyclerView. Each message shows as a text row or an image
 * row; while disconnected, the list shows one full-size row whose button asks the listener to
 * reconnect. The adapter keeps a full list and a host-only list (user type 1) and shows whichever
 * one mDatas points to, and setJustManager switches between them and rebuilds the host list from
 * the full one. Text rows render system notices, plain or emoji text, and tappable "text#link" bet
 * messages, while image rows load the message text as an image with Glide. Taps on bet links or
 * images call the jump listener before navigating.
 */
package com.lanvezo.app.pluginplayer.live.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.TextViewUtils;
import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.live.bean.MessageBean;
import com.lanvezo.app.pluginplayer.live.bean.ReplaceMessageBean;
import com.lanvezo.app.pluginplayer.live.widget.emoji.EmojiHelper;
import com.lanvezo.app.pluginplayer.nbashowbigimage.LoadHTMLActivity;
import com.lanvezo.app.pluginplayer.util.SkinUtil;
import com.lanvezo.app.pluginplayer.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class MessageRecyviewAdapter extends RecyclerView.Adapter {
    /**
     * Full message list; after construction it is the very list object the caller passed in,
     * shared rather than copied.
     */
    private List<MessageBean> mAllDatas = new ArrayList<>();//消息列表
    /**
     * Host-only list: system notices plus messages of user type 1, rebuilt by setJustManager and
     * extended by addJustManMsg.
     */
    private List<MessageBean> mJustManDatas = new ArrayList<>();//消息列表
    /**
     * The list actually displayed; it always refers to either mAllDatas or mJustManDatas, so
     * binding and counting read only this field.
     */
    private List<MessageBean> mDatas = new ArrayList<>();//数据列表
    private boolean isJustManager = false;
    /**
     * Public, so it can be written directly, but only setNotConnect also refreshes the rows.
     */
    public boolean isNotConnect = false;
    private ReConnectListener mReConnectListener;

    private Activity mActivity;
    /**
     * data becomes both the displayed and the full list, so the adapter starts in all-messages
     * mode.
     */
    public MessageRecyviewAdapter(List<MessageBean> data, Activity activity) {
        this.mDatas = data;
        this.mAllDatas = data;
        this.mActivity = activity;
    }

    public void setReConnectListener(ReConnectListener reConnectListener) {
        this.mReConnectListener = reConnectListener;
    }

    public void setNotConnect(boolean notConnect) {
        LogUtil.e("setNotConnect","setNotConnect:"+notConnect);
        // Notifies only on a real change, so repeated reports of the same state do not rebind
        // every row.
        if (this.isNotConnect == notConnect){
            return;
        }else {
            this.isNotConnect = notConnect;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // While disconnected the view type is ignored and every holder is the notice; the layout's
        // root must be a LinearLayout for the cast to succeed.
        if (isNotConnect){
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_textlive_chat_notconnect, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Inflating against the parent gives the root RecyclerView layout params; forcing both
            // sizes to MATCH_PARENT lets the single notice row fill the list.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            return new NoConnectViewHolder(itemView);
        }
        if (viewType ==1){
            // View.inflate with a null root ignores the layout's own width and height attributes,
            // so the layout manager supplies default params for these rows.
            return new MessageImageViewHolder(View.inflate(parent.getContext(), R.layout.view_image_live_message, null));
        }
        return new MessageViewHolder(View.inflate(parent.getContext(), R.layout.view_text_live_message, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A NoConnectViewHolder matches neither branch, since it has no per-position data to bind.
        if (holder instanceof MessageViewHolder){
            ((MessageViewHolder)holder).setMessage(mDatas.get(position));
        }else if (holder instanceof MessageImageViewHolder){
            ((MessageImageViewHolder)holder).setMessage(mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row, the notice, however many messages the lists hold.
        if (isNotConnect){
            return 1;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 3 keeps notice holders in their own recycle pool, apart from image (1) and text (2)
        // holders.
        if (isNotConnect){
            return 3;
        }else {
            MessageBean messageBean = mDatas.get(position);
            //type 为image则显示图片，否则为文字消息
            if (TextUtils.isEmpty(messageBean.getType())|| !messageBean.getType().equals("image")){
                // A null, empty or any other type, for example "bet", falls back to the text row.
                return 2;
            }
            return 1;
        }

    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private final View contentLayout;
        private final TextView userNameView;
        private final TextView userTypeView;
        private final TextView contentView;
        private final TextView cellTimeView;
        private final Context mContext;
        private final TextView tvMessageToast;

        public MessageViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            tvMessageToast = (TextView) itemView.findViewById(R.id.bestv_live_tv_message_toast);
            contentLayout = itemView.findViewById(R.id.content_layout);
            userTypeView = (TextView) itemView.findViewById(R.id.user_type01);
            cellTimeView = (TextView) itemView.findViewById(R.id.cell_time01);
            userNameView = (TextView) itemView.findViewById(R.id.user_name01);
            contentView = (TextView) itemView.findViewById(R.id.content_view01);
        }

        public void setMessage(MessageBean message) {
            // Holders are reused, so a listener left by an earlier bet message is cleared before
            // this message is bound.
            contentView.setOnClickListener(null);
            // Notices hide the whole chat layout and show only the notice text, in the skin's
            // normal user name color.
            if (message.isToast()) {//系统提示消息
                contentLayout.setVisibility(View.GONE);
                tvMessageToast.setVisibility(View.VISIBLE);
                tvMessageToast.setText(message.getMessage());
                tvMessageToast.setTextColor(SkinUtil.getColor(R.color.bestv_live_chat_message_username_normal));
            } else {//正常聊天消息
                int userType = message.getUserType();
                contentLayout.setVisibility(View.VISIBLE);
                tvMessageToast.setVisibility(View.GONE);
                //处理用户名称
                String username = TextViewUtils.formateUserName(message.getUserName());
                userNameView.setText(username);
                //MUST 设置时间
                cellTimeView.setText(TimeUtil.getTime_H_m(message.getTime()));
                contentView.setVisibility(View.VISIBLE);
                final String messageData = message.getMessage();
                // Bet messages become an underlined link; any failure while parsing falls back to
                // plain text in the catch.
                if (!TextUtils.isEmpty(message.getType())&&message.getType().equals("bet")){
                    try {
                        // 格式为 "文字#链接"
                        String[] split = messageData.split("#");
                        // split cuts at every '#' and only the first two parts are used. "Go#a#b"
                        // gives "Go" and "a". With no '#', split[1] throws, and the catch below
                        // shows the raw text with no listener on this bind.
                        final String str =  split[0];
                        // Example: "Go##x" splits into "Go", "" and "x", so url is empty and the
                        // click below does nothing; "Go#" drops its trailing empty part and throws
                        // instead.
                        final String url =  split[1];
                        // The padded text is both displayed and used as the name of the jump
                        // target.
                        final String finalMessageData = str+"  ";
                        // htmlEncode escapes characters such as < and & so message text shows
                        // literally instead of as markup; the font tag becomes a color span that
                        // keeps this text in its fixed color whatever text color the switch below
                        // sets.
                        contentView.setText(Html.fromHtml("<u><font color=\"#c80f2e\">"+TextUtils.htmlEncode(finalMessageData)+"</font></u>"));
                        contentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(url)){
                                    // The jump listener is told before navigation, always with
                                    // false in this adapter.
                                    if (mJumpListener!=null){
                                        mJumpListener.onJump2Page(false);
                                    }
                                    CommonJumpModel jumpModel = new CommonJumpModel();
                                    jumpModel.attr = "100";
                                    jumpModel.url = url;
                                    jumpModel.isShare = false;
                                    jumpModel.name = finalMessageData;

                                    JumpUtil.jumpByAttr(mContext, jumpModel);
                                }
                            }
                        });
                    }catch (Exception e) {
                        // Shows the unparsed text, for example "Go" when the message had no '#'.
                        contentView.setText(messageData);
                    }

                } else {
                    contentView.setText(EmojiHelper.getExpressionString(mContext, messageData));
                }
                // Every branch sets the badge text, background, badge color and content color, so
                // a recycled holder never keeps the previous sender's styling.
                switch (userType) {
                    case 1://主持人
                        userTypeView.setBackgroundResource(R.drawable.bestv_live_chat_type_man);
                        userTypeView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_type_text_man));
                        userTypeView.setText("主持人");
                        contentView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_content_text_man));
                        break;
                    case 2://VIP
                        userTypeView.setText("VIP");
                        userTypeView.setBackgroundResource(R.drawable.bestv_live_chat_type_vip);
                        userTypeView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_type_text_vip));
                        contentView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_content_text_vip));
                        break;
                    default://普通用户
                        userTypeView.setText("会员");
                        userTypeView.setBackgroundResource(R.drawable.bestv_live_chat_type_user);
                        userTypeView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_type_text_user));
                        contentView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_content_text_user));
                        break;
                }
            }
        }
    }

    public class MessageImageViewHolder extends RecyclerView.ViewHolder {

        private final View contentLayout;
        private final TextView userNameView;
        private final TextView userTypeView;
        private final ImageView contentImg;
        private final TextView cellTimeView;
        private final Context mContext;

        public MessageImageViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            contentLayout = itemView.findViewById(R.id.content_layout);
            userTypeView = (TextView) itemView.findViewById(R.id.user_type);
            cellTimeView = (TextView) itemView.findViewById(R.id.cell_time);
            userNameView = (TextView) itemView.findViewById(R.id.user_name);
            contentImg = (ImageView) itemView.findViewById(R.id.content_image);
        }

        public void setMessage(final MessageBean message) {
            int userType = message.getUserType();
            contentLayout.setVisibility(View.VISIBLE);

            //处理用户名称
            String username = TextViewUtils.formateUserName(message.getUserName());
            userNameView.setText(username);

            //MUST 设置时间
            cellTimeView.setText(TimeUtil.getTime_H_m(message.getTime()));
            //清空旧图片
            contentImg.setVisibility(View.VISIBLE);
            // Clears the image this recycled holder showed for an earlier message before the new
            // load starts.
            contentImg.setImageDrawable(null);
            // The message text is the image source. Glide is bound to the adapter's activity, so
            // loads follow that activity's lifecycle; thumbnail(0.3f) first shows a copy at 30% of
            // full size, and DiskCacheStrategy.ALL caches both the source and the cropped result.
            Glide.with(((Activity)mActivity)).load(message.getMessage())
                    .dontAnimate()//加载项的过程中不用渐变过渡图片
                    .placeholder(R.color.lightgray)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.defult_image_land)
                    .centerCrop().thumbnail(0.3f).into(contentImg);
            // A new listener on each bind captures the current message, so a tap always acts on
            // the row shown now.
            contentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mJumpListener!=null){
                        mJumpListener.onJump2Page(false);
                    }
                    // Opens LoadHTMLActivity with the same message text that was loaded as the
                    // image.
                    LoadHTMLActivity.startActivty(mContext,message.getMessage());
                }
            });
            // Only the badge is styled here, since image rows have no text content to color.
            switch (userType) {
                case 1://主持人
                    userTypeView.setBackgroundResource(R.drawable.bestv_live_chat_type_man);
                    userTypeView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_type_text_man));
                    userTypeView.setText("主持人");
                    break;
                case 2://VIP
                    userTypeView.setText("VIP");
                    userTypeView.setBackgroundResource(R.drawable.bestv_live_chat_type_vip);
                    userTypeView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_type_text_vip));
                    break;
                default://普通用户
                    userTypeView.setText("会员");
                    userTypeView.setBackgroundResource(R.drawable.bestv_live_chat_type_user);
                    userTypeView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_chat_type_text_user));
                    break;
            }
        }
    }

    public class NoConnectViewHolder extends RecyclerView.ViewHolder{
        private final TextView connectView;
        public NoConnectViewHolder(View itemView) {
            super(itemView);
            connectView = (TextView) itemView.findViewById(R.id.connect);
            // Set once in the constructor because the notice carries no per-row data; without a
            // reconnect listener the tap does nothing.
            connectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReConnectListener != null){
                        mReConnectListener.onNeedConnect();
                    }
                }
            });
        }
    }



    /**
     * 设置是否是仅显示主持人的评论
     */
    public void setJustManager(boolean justManager) {
        this.isJustManager = justManager;
        if (isJustManager){
            // In host mode mDatas is the host list itself, so this check keeps mAllDatas from
            // being overwritten with it just before that list is cleared.
            if (mDatas != mJustManDatas) {
                mAllDatas = mDatas;
            }
            // The rebuild starts from empty, so messages added only through addJustManMsg and
            // absent from the full list are dropped.
            mJustManDatas.clear();
            // Order is kept; for example [notice, type 2, type 1, type 0] yields [notice, type 1].
            for (MessageBean message : mAllDatas){
                if (message.isToast()){
                    mJustManDatas.add(message);
                }else {
                    if (message.getUserType() == 1){
                        mJustManDatas.add(message);
                    }
                }
            }
            mDatas = mJustManDatas;
        }else {
            // Leaving host mode shows the full list again and leaves the host list as it was.
            mDatas = mAllDatas;
        }
        notifyDataSetChanged();
    }

    /**
     * 替换指定id消息的内容
     */
    public void setReplaceMsg(ReplaceMessageBean replaceMessageBean) {
        // The full list is scanned. Both lists hold the same bean objects, so a
        // replacement is visible in either mode. Every bean with a matching id is replaced, not
        // just the first.
        for (MessageBean messageBean : mAllDatas){
            if (messageBean.getId().equals(replaceMessageBean.id)){
                messageBean.setMessage(replaceMessageBean.replaceWith);
            }
        }
        // A full refresh, because the positions of the changed rows are not tracked.
        notifyDataSetChanged();
    }

    /**
     * 添加到主持人评论列表
     */
    public void addJustManMsg(MessageBean messageBean) {
        // Defaults to inserting at the front.
        addJustManMsg(messageBean, false);
    }

    public void addJustManMsg(MessageBean messageBean, boolean isAdd) {
        // true appends at the end, false inserts at index 0; no notify call is made here, so rows
        // change on screen only after a later notify.
        if (isAdd) {
            mJustManDatas.add(messageBean);
        } else {
            mJustManDatas.add(0, messageBean);
        }
    }

    /**
     * Told before each navigation from a bet link or image tap.
     */
    private JumpListener mJumpListener;

    public void setmJumpListener(JumpListener jumpListener) {
        this.mJumpListener = jumpListener;
    }

    public interface JumpListener{
        void onJump2Page(boolean s);
    }
    /**
     * Called when the button on the not-connected notice is tapped.
     */
    public interface ReConnectListener{
        void onNeedConnect();
    }
}
