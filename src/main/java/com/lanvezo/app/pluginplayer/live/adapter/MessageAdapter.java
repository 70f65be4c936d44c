/*
 * Backs a list view of live chat messages, in which each row shows either a system notice or a
 * single styled line for a user's message. getView reuses convert views and keeps a ViewHolder in
 * each view's tag. The holder builds the line as a spannable: its first character is swapped for a
 * user-type badge and its name part is tinted.
 */
package com.lanvezo.app.pluginplayer.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bestv.commonlibs.util.TextViewUtils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.live.bean.MessageBean;
import com.lanvezo.app.pluginplayer.live.widget.emoji.EmojiHelper;
import com.lanvezo.app.pluginplayer.util.SkinUtil;

import java.util.List;

public class MessageAdapter extends BaseBestvAdapter<MessageBean> {
	public MessageAdapter(List<MessageBean> datas) {
		super(datas);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageBean message = getItem(position);

		final ViewHolder viewHolder;
		// A new row is inflated only when no view is offered for reuse. The holder is stored in
		// the tag so that later calls skip the view lookups.
		if (null == convertView) {
			convertView = View.inflate(parent.getContext(), R.layout.bestv_live_message_view, null);
			viewHolder = new ViewHolder(parent.getContext(), convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.setMessage(message);

		return convertView;
	}

	public static final class ViewHolder {
		private final Context mContext;
		private final TextView tvMessage;
		private final TextView tvMessageToast;

		public ViewHolder(Context context, View itemView) {
			mContext = context;
			tvMessage = (TextView) itemView.findViewById(R.id.bestv_live_tv_message);
			tvMessageToast = (TextView) itemView.findViewById(R.id.bestv_live_tv_message_toast);
		}


		public void setMessage(MessageBean message) {
			int userType = message.getUserType();
			if (message.isToast()) {
				//系统公告
				tvMessage.setVisibility(View.GONE);
				tvMessageToast.setVisibility(View.VISIBLE);
				tvMessageToast.setText(message.getMessage());
				tvMessageToast.setTextColor(SkinUtil.getColor(R.color.bestv_live_chat_message_username_normal));
			} else {
				//就是说普通新消息
				tvMessage.setVisibility(View.VISIBLE);
				tvMessageToast.setVisibility(View.GONE);

				// The message color is reset before the switch, so a reused row that last showed a
				// manager's message loses the manager color.
				tvMessage.setTextColor(SkinUtil.getColor(R.color.bestv_live_chat_message_text));
				int nameTextColor = SkinUtil.getColor(R.color.bestv_live_chat_message_username_normal);
				String userName = " " + TextViewUtils.formateUserName(message.getUserName());
				String content = "：" + message.getMessage();
				// 首字符为用户类型，之后被图片替换
				String messageData = userType + userName + content;
				int end = userName.length() + 1;

				SpannableString span = EmojiHelper.getExpressionString(mContext, messageData);
				Drawable drawable;
				switch (userType) {
					case 1:
						//管理员
						drawable = mContext.getResources().getDrawable(R.drawable.bestv_live_chat_message_usertype_manager);
						tvMessage.setTextColor(SkinUtil.getColor(R.color.bestv_live_chat_message_text_manager));
						break;
					case 2:
						//vip
						drawable = mContext.getResources().getDrawable(R.drawable.bestv_live_chat_message_usertype_vip);
						break;
					// Type 3 and any unknown value share the non-VIP badge, and only type 1
					// changes the message color.
					case 3:
					default:
						//非vip
						drawable = mContext.getResources().getDrawable(R.drawable.bestv_live_chat_message_usertype_notvip);
						break;
				}

				// 设置颜色显示
				ForegroundColorSpan span2 = new ForegroundColorSpan(nameTextColor);
				span.setSpan(span2, 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置图片显示
				drawable.setBounds(0, -3, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + 3);
				ImageSpan span3 = new ImageSpan(drawable);
				span.setSpan(span3, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tvMessage.setText(span);
			}
		}
	}
}
