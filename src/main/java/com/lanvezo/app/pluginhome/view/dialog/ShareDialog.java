/*
 * Offers four share targets, reports the chosen one as a code from 1 to 4 through the IShareType
 * callback, and then dismisses. ButterKnife.bind in onCreate fills the four layout fields and
 * routes clicks on them to onClick, so the fields stay null until the dialog has been created.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;

public class ShareDialog extends Dialog {
	private IShareType shareType;

	public interface IShareType {
		//type==1是QQ好友
		//type==2是QQ空间
		//type==3是微信好友
		//type==4是微信朋友圈
		public void getShareType(int type);
	}

	@BindView(R.id.ll_qq_share_friends)
	LinearLayout llQqShareFriends;
	@BindView(R.id.ll_qq_share_zone)
	LinearLayout llQqShareZone;
	@BindView(R.id.ll_wx_share_friends)
	LinearLayout llWxShareFriends;
	@BindView(R.id.ll_wx_share_zone)
	LinearLayout llWxShareZone;

	public ShareDialog(Context context, IShareType shareType) {
		super(context, R.style.USER_TRANSDIALOG);
		this.shareType = shareType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
		// Must follow setContentView, because binding looks up the views in the content that was
		// just set.
		ButterKnife.bind(this);
	}

	/**
	 * Each case calls the callback before dismiss. Any other id matches no case, so nothing
	 * happens and the dialog stays open.
	 */
	@OnClick({R.id.ll_qq_share_friends, R.id.ll_qq_share_zone, R.id.ll_wx_share_friends, R.id.ll_wx_share_zone})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_qq_share_friends:
				shareType.getShareType(1);
				dismiss();
				break;
			case R.id.ll_qq_share_zone:
				shareType.getShareType(2);
				dismiss();
				break;
			case R.id.ll_wx_share_friends:
				shareType.getShareType(3);
				dismiss();
				break;
			case R.id.ll_wx_share_zone:
				shareType.getShareType(4);
				dismiss();
				break;
		}
	}
}
