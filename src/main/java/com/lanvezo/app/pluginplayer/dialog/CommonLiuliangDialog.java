/*
 * Checks the network state and two user settings, then either shows a prompt or reports continue
 * at once through IDialogResult. At most one instance lives in a static field; it is cleared on
 * dismiss, on the no-prompt path, or when the context cannot host a dialog. show picks the prompt
 * in a fixed order: no network first, then the wifi-only setting, then the 3G reminder.
 * mDialogType must be set before super.show, because onCreate builds the text and buttons from it.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvezo.app.R;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.pluginplayer.util.SharedData;

public class CommonLiuliangDialog extends Dialog {

	private IDialogResult mDialogResult;
	private int mDialogType = 0;
	private final int TYPE_NO_NET = 1;
	private final int TYPE_ONLY_WIFI = 2;
	private final int TYPE_3G4G = 3;
	private  Context mContext;

	private TextView mHintTitle;
	private TextView mHintInfo;
	private Button mBtnCancel;
	private Button mBtnContinue;

	/**
	 * Shared singleton. It is volatile so the unlocked null check in getInstance sees a fully
	 * built object.
	 */
	private static volatile CommonLiuliangDialog instance =null;

	private CommonLiuliangDialog(Context _context, IDialogResult _dialogResult) {
		super(_context, R.style.USER_TRANSDIALOG);
		mContext = _context;
		mDialogResult = _dialogResult;
		
		// Clearing instance here lets the next getInstance build a new dialog. onCreate runs once
		// per dialog, so a reused dialog would keep the first prompt's layout.
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				mContext=null;
				instance = null;
			}
		});


	}


	/**
	 * The arguments are used only when no instance exists. While one is alive, a later caller's
	 * context and callback are ignored.
	 */
	public static CommonLiuliangDialog getInstance(Context _context, IDialogResult _dialogResult) {
		if (instance == null) {
			synchronized (CommonLiuliangDialog.class) {
				if (instance == null) {
					instance = new CommonLiuliangDialog(_context,_dialogResult);
				}
			}
		}
		return instance;
	}

	public void show(){
		// A second show while the dialog is visible does nothing, so no second result is reported.
		if(isShowing()) {
			return;
		}

		// context 为空或 Activity 已结束时不显示
		if(mContext == null || (mContext instanceof Activity && ((Activity)mContext).isFinishing())) {
			instance = null;
			return ;
		}


		// 1. 未检查到网络
		boolean isConnected = NetWorkUtil.isNetWorkConnected(mContext);
		if (!isConnected) {
			mDialogType = TYPE_NO_NET;
			super.show();
			return;
		}

		// 2. 仅Wifi可用
		boolean bWifiWatch = SharedData.getInstance().getWifiWatch();
		// Example: with wifi-only on and the device on mobile data, isNetWorkConnected is true and
		// isWifiConnected is false, so TYPE_ONLY_WIFI is shown.
		if (bWifiWatch) {
			isConnected = NetWorkUtil.isWifiConnected(mContext);
			if (!isConnected) {
				// 弹出流量提示
				mDialogType = TYPE_ONLY_WIFI;
				super.show();
				return;
			}
		}

		// 3. 3G4G切换提醒
		boolean bNotify = SharedData.getInstance().get3g4gNotify();
		if (bNotify) {
			isConnected = NetWorkUtil.is3gConnected(mContext);
			if (isConnected) {
				mDialogType = TYPE_3G4G;
				super.show();
				return;
			}
		}

		// 4. OK
		onContinue();
		// No prompt was needed, so the dialog is never shown. The instance is dropped here because
		// no dismiss will clear it.
		instance = null;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_liuliang_hint_dialog);
		// The framework cancels on neither back nor outside touch. Back is instead routed through
		// onKeyDown, so the callback still gets onCancel.
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		initView();
		prepareView();
	}

	private void initView(){
		mHintTitle = (TextView)findViewById(R.id.textview_liuliang_hint_title);
		mHintInfo = (TextView)findViewById(R.id.textview_liuliang_hint_info);
		mBtnCancel = (Button)findViewById(R.id.btn_cancel);
		mBtnContinue = (Button)findViewById(R.id.btn_continue);
	}


	private void prepareView(){

		switch (mDialogType){
		case TYPE_NO_NET:
			buildNoNet();
			break;
		case TYPE_ONLY_WIFI:
			buildOnlyWifi();
			break;
		// TYPE_3G4G lands here. Type 0 cannot reach onCreate, because show sets a type before
		// every super.show.
		default:
			build3G4G();
			break;
		}

	}


	private void buildOnlyWifi(){
		mHintTitle.setText(R.string.common_liuliang_hint_title);
		mHintInfo.setText(R.string.common_liuliang_hint_info_only_wifi);

		// Only one button is shown, and pressing it reports onCancel, not onContinue.
		mBtnCancel.setVisibility(View.GONE);
		mBtnContinue.setText(R.string.common_liuliang_ok);
		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelThenDismiss();
			}
		});
	}

	private void buildNoNet(){
		mHintTitle.setText(R.string.common_liuliang_hint_net);
		mHintInfo.setText(R.string.common_liuliang_hint_info_no_net);

		mBtnCancel.setVisibility(View.GONE);
		mBtnContinue.setText(R.string.common_liuliang_ok);
		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelThenDismiss();
			}
		});
	}

	private void build3G4G(){
		mHintTitle.setText(R.string.common_liuliang_hint_title);
		mHintInfo.setText(R.string.common_liuliang_hint_info_3g4g);

		// Only this prompt shows both buttons. Cancel reports onCancel, continue reports
		// onContinue, and each then dismisses.
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelThenDismiss();
			}
		});
		mBtnContinue.setText(R.string.common_liuliang_continue);
		mBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onContinueThenDismiss();
			}
		});
	}

	private void onContinue() {
		if (mDialogResult != null) {
			mDialogResult.onContinue();
		}
	}

	private void onContinueThenDismiss() {
		if (mDialogResult != null) {
			mDialogResult.onContinue();
		}

		dismiss();
	}

	private void onCancelThenDismiss() {
		if (mDialogResult != null) {
			mDialogResult.onCancel();
		}

		dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back takes the cancel path and consumes the key. Other keys return false and skip
		  // Dialog's default handling.
		  if(keyCode == KeyEvent.KEYCODE_BACK) {
			  onCancelThenDismiss();
		      return true;
		    } 
		return false;
		
	}

	public static interface IDialogResult {
		public void onContinue();
		public void onCancel();
	}
}
