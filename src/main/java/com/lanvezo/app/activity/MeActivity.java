/*
 * Builds the personal page: a header with an avatar and a login button, shortcut buttons, and a
 * menu list whose rows depend on the IS_SHOW_MARKET flag stored at start-up. On resume it either
 * shows the logged-out header or starts a refresh of the user's info. ProfileHandler, which is
 * handed to that refresh task, receives its start, result and failure messages and redraws the
 * header through updateUserInfo. Taps on the header, the account button and settings open other
 * screens for a result, and onActivityResult handles login, profile edits, the settings return and
 * the VIP screen. The static isLoading flag keeps fetchUserInfo from starting a second refresh
 * while one is in flight.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.MenuAdapter;
import com.lanvezo.app.bean.UserInfo;
import com.jalletia.movi.widget.RoundImageView;
import bestv.commonlibs.router.ShareUtil;
import com.lanvezo.app.token.ThrdLogout;
import com.lanvezo.app.token.ThrdRefreshUserInfo;
import com.lanvezo.app.user.UserSession;
import app.util.ImageLoader;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.pluginhome.util.SharedData;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.player.WeakActivityHandler;
import com.umeng.analytics.MobclickAgent;
import com.fenvelio.knowall.appstore.ui.activity.AppStoreActivity;
import bestv.plugin.personal.setting.help.HelpActivity;
import bestv.plugin.personal.setting.feedback.FeedbackActivity;
import android.view.View;
import android.widget.AdapterView;

public class MeActivity extends BaseActivity{
	/**
	 * TAG names the page for analytics; logTag labels Logger output.
	 */
	private final String TAG="MeActivity", logTag="MeActivity";
	Button loginButton;
	private RoundImageView headImage;

	private Button accountButton;
	private Button downloadButton;
	private Button favButton;
	private Button historyButton;
	/**
	 * Parallel arrays of equal length, filled in onCreate in the same order as the positions
	 * onMenuItemClick handles.
	 */
	private int[] iconIds = null;
	private int[] titleIds = null;
	
	/**
	 * Static: it holds the most recently created instance until that instance is destroyed.
	 */
	static Context context;
	/**
	 * The most recently started refresh task.
	 */
	private ThrdRefreshUserInfo userInfoTask=null;
	
	/**
	 * Static, so every instance shares it; ProfileHandler sets it on message 10 and clears it on
	 * 11 or 12, and onPause also clears it.
	 */
	static boolean isLoading=false;
	
	/**
	 * Read once in onCreate; it decides both the menu rows and how a row position maps to an
	 * action.
	 */
	boolean showMarket=false;
	
	private final Handler handler=new ProfileHandler(this);
	
	/**
	 * REQUEST_VIP is used both by the account button and after a successful basketball result from
	 * the profile screen.
	 */
	private final int REQUEST_LOGIN=1,REQUEST_EDIT_PROFILE=2,REQUEST_SETTINGS=3,
			REQUEST_VIP=4;
	
	/**
	 * Dispatches a menu row; with the market shown the first row is the app store.
	 */
	static void onMenuItemClick(MeActivity activity, int position) {
		// With the market shown, every action moves down one row, e.g. position 2 opens help with
		// the market and feedback without it. Positions beyond the last row do nothing.
		if (activity.showMarket) {
			if (position == 0) {
				activity.startActivity(new Intent(activity, AppStoreActivity.class));
				MobclickAgent.onEvent(context, "app_store_click");
			} else if (position == 1) {
				activity.openMyPackets();
			} else if (position == 2) {
				activity.openHelp();
			} else if (position == 3) {
				activity.openFeedback();
			} else if (position == 4) {
				activity.shareApp();
			} else if (position == 5) {
				activity.openAbout();
			}
		} else if (position == 0) {
			activity.openMyPackets();
		} else if (position == 1) {
			activity.openHelp();
		} else if (position == 2) {
			activity.openFeedback();
		} else if (position == 3) {
			activity.shareApp();
		} else if (position == 4) {
			activity.openAbout();
		}
	}
	
	private void updateUserInfo(UserInfo info){
		// An empty nickname falls back to the cellphone number. user_icon2 is set first, so it
		// stays if there is no avatar url or the load fails; a failure is only printed.
		if(info!=null){
			String nick=info.getNickname();
			if(StringUtil.isEmpty(nick))nick=info.getCellphone();
			loginButton.setText(nick);
			headImage.setImageResource(R.drawable.user_icon2);
			
			try{
				String url=info.getAvatar();
				if(!StringUtil.isEmpty(url))ImageLoader.load(url, headImage);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			// A null info resets the header to the logged-out text and icon.
			loginButton.setText(R.string.touchtologin);
			headImage.setImageResource(R.drawable.user_icon);
		}
	}
	
	final void openMyPackets(){
		// Opens a fixed page in WebPageActivity, titled with the mypackets string.
		Intent intent=new Intent(this, WebPageActivity.class);
		intent.putExtra("EXTRA_TITLE", this.getResources().getString(R.string.mypackets));
		intent.putExtra("EXTRA_URL", "http://app.example/activity/gd.html");
		startActivity(intent);
	}
	
	final void openHelp() {
		startActivity(new Intent(this, HelpActivity.class));
		MobclickAgent.onEvent(context, "click_help");

	}
	
	final void openFeedback() {
		startActivity(new Intent(this, FeedbackActivity.class));
		MobclickAgent.onEvent(context, "click_feedback");
	}
	
	final void shareApp() {
		// Title, text, image and link are fixed values handed to ShareUtil in a ShareBean.
		String title="下载VidBox客户端",
				content="VidBox－你想看的全都有!畅享高清流畅视频",
				image="http://app.example/share.png", link="http://a.app.qq.com/o/simple.jsp?pkgname=com.lanvezo.app";
		bestv.commonlibs.model.ShareBean shareBean = new bestv.commonlibs.model.ShareBean();
		shareBean.title = title;
		shareBean.title2 = content;
		shareBean.img_url = image;
		shareBean.target_url = link;
		ShareUtil.share(this, shareBean);
		MobclickAgent.onEvent(context, "click_share");
	}
	
	final void openAbout() {
		startActivity(new Intent(this, AboutActivity.class));
		MobclickAgent.onEvent(context, "click_about");
	}
	
	private void fetchUserInfo(){
		
		// Skips the refresh while one is loading, or when the user id or the token is empty.
		if(isLoading || StringUtil.isEmpty(UserSession.getUserId())
				|| StringUtil.isEmpty(UserSession.getToken()))
			return;
		
		// The handler is passed so that the task's messages reach ProfileHandler; the task gets
		// the static context.
		userInfoTask=new ThrdRefreshUserInfo(context, handler);
		userInfoTask.start();
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);       
        switch (requestCode) {
        case REQUEST_LOGIN:
        	// A completed login refreshes the header.
        	if (resultCode == RESULT_OK) {
				Logger.log(logTag, "REQUEST_CODE_LoginActivity，user_token received");
				fetchUserInfo();
			}
        	break;
        
        case REQUEST_EDIT_PROFILE:
        	if (resultCode == RESULT_OK) {
				Logger.log(logTag,"onActivityResult from MeDetailActivity and resultCode == RESULT_OK");
				// Each flag defaults to false. Each read is wrapped because data may be null, and
				// the exception it would throw leaves the flag false.
				boolean isChangePwd = false;
				boolean isEditUserinfo = false;
				boolean isBasketBallOk = false;
				try{
					isChangePwd=data.getBooleanExtra("IS_CHANGED_PWD",false);
				}catch(Exception e){}
				// A changed password clears the session, logs the old token out on a background
				// thread and resets the header. performClick then opens LoginActivity, since the
				// token is now empty. With no old token, break also skips the edit and basketball
				// checks below.
				if (isChangePwd) {
					String oldToken=UserSession.getToken();
					UserSession.clear();
					if(StringUtil.isEmpty(oldToken)){
						break;
					}
					new ThrdLogout(context, oldToken,null).start();
					loginButton.setText(R.string.touchtologin);
					headImage.setImageResource(R.drawable.user_icon);
					loginButton.performClick();
				}
				try{
					isEditUserinfo=data.getBooleanExtra("IS_EDIT_USERINFO",false);
				}catch(Exception e){}
				// An edited profile refreshes the header.
				if(isEditUserinfo){
					fetchUserInfo();
				}
                try{
                	isBasketBallOk=data.getBooleanExtra("IS_BASKETBALL_SUCCESS",false);
                }catch(Exception e){
                }
                if(isBasketBallOk){
                	// With no token, a toast is shown and the VIP screen is not opened. Otherwise
                	// the info refreshes unless a refresh is already running, and VipActivity
                	// opens for a result.
                	if(StringUtil.isEmpty(UserSession.getToken())){
                		ToastUtil.show(context, "用户token为空");
                		break;
                	}
                	if(!isLoading)fetchUserInfo();
					Intent vipIntent = new Intent(this,VipActivity.class);
					startActivityForResult(vipIntent,REQUEST_VIP);
                	
                }
			}
        	break;
        	
        case REQUEST_SETTINGS:
        	// Settings returning OK resets only the header to the logged-out state; the session is
        	// not touched here.
        	if (resultCode == RESULT_OK) {
				Logger.log(logTag,"onActivityResult from SettingActivity and resultCode == RESULT_OK");
				loginButton.setText(R.string.touchtologin);
				headImage.setImageResource(R.drawable.user_icon);
			}
        	break;
        	
        case REQUEST_VIP:
        	// A VIP result is only logged.
        	if (resultCode == RESULT_OK) {
				Logger.log(logTag,"onActivityResult from VipActivity and resultCode == RESULT_OK");
			}
	        break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_me);
		context = this;
		
		// Stored by the start-up screen from the init response's market switch.
		showMarket=SharedData.getInstance().getBoolean("IS_SHOW_MARKET");
		
		// With the market shown there are six rows, starting with games; without it there are
		// five.
		if(showMarket){
			iconIds = new int[] { R.drawable.mygames, R.drawable.mypackets,
					R.drawable.help, R.drawable.feedback,
					R.drawable.me_share, R.drawable.about };
			
			titleIds = new int[] { R.string.mygames,R.string.mypackets,
					R.string.help, R.string.feedback, R.string.share,
					R.string.about };
		}else{
			iconIds = new int[] { R.drawable.mypackets,
					R.drawable.help, R.drawable.feedback,
					R.drawable.me_share, R.drawable.about };
			
			titleIds = new int[] { R.string.mypackets,
					R.string.help, R.string.feedback, R.string.share,
					R.string.about };
		}
			
		ListView listView = (ListView) findViewById(R.id.listview1);
		MenuAdapter adapter = new MenuAdapter(this, iconIds,titleIds);
		listView.setAdapter(adapter);
		// A row tap goes to onMenuItemClick with its position.
		listView.setOnItemClickListener(new MenuItemClickListener(this));

		headImage = (RoundImageView) findViewById(R.id.head);
		// The avatar and the login button act the same: LoginActivity when there is no token,
		// otherwise the profile screen.
		headImage.setOnClickListener(new HeadClickListener(this));
		loginButton = (Button) findViewById(R.id.loginbtn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		historyButton = (Button) findViewById(R.id.historybtn);
		historyButton.setOnClickListener(new HistoryClickListener(this));
		favButton = (Button) findViewById(R.id.favbtn);
		favButton.setOnClickListener(new FavClickListener(this));
		accountButton = (Button) findViewById(R.id.accountbtn);
		accountButton.setOnClickListener(new AccountClickListener(this));
		downloadButton = (Button) findViewById(R.id.downloadbtn);
		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}

	/**
	 * 顶部条右侧为设置按钮
	 */
	@Override
	protected void prepareTopbar() {
		// The top bar's right button opens settings for a result.
		setTopbarRightbtn(R.drawable.setting, 0, new SettingClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is left unhandled here; every other key goes on to the default handling.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(context);
		// Queued handler messages are dropped, and isLoading is cleared so that the next onResume
		// can start a fresh refresh.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			isLoading=false;
		}
	}

	@Override
	public void onDestroy() {
		// Clears the static only while it still holds this instance, so destroying an older page
		// leaves a newer page's reference in place.
		if (context == this)
			context = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(context);
		// Runs each time the page is shown: logged out resets the header, otherwise the user info
		// is fetched again.
		if(StringUtil.isEmpty(UserSession.getUserId())
				|| StringUtil.isEmpty(UserSession.getToken())){
			updateUserInfo(null);
		}else{
		    fetchUserInfo();
		}
		
	}
	
	private static final class ProfileHandler extends WeakActivityHandler<MeActivity>{

		public ProfileHandler(MeActivity owner) {
			super(owner);
		}

		@Override
		public final void handleMessage(Message msg) {
			// Messages that arrive after the activity has been collected are ignored.
			final MeActivity act=getOwner();
			if(act!=null){
				switch(msg.what){
				
				// user info request started
				case 10:
					isLoading=true;
					break;
				
				// user info loaded
				case 11:
					isLoading=false;
					// A null obj falls through to updateUserInfo(null) and shows the logged-out
					// header.
					act.updateUserInfo((UserInfo)msg.obj);
					break;
					
				// user info request failed
				case 12:
					isLoading=false;
					// String.valueOf turns a null obj into the text null instead of throwing.
					// After a failure the header shows the logged-out state, while the session is
					// left as it is.
					String error=String.valueOf(msg.obj);
					ToastUtil.show(act, "刷新用户信息失败["+error+"]");
					act.updateUserInfo(null);
					break;
				}
			}
		}
		
	}

	/**
	 * Forwards the tapped row's position to onMenuItemClick, which maps it according to
	 * showMarket.
	 */
	static final class MenuItemClickListener implements AdapterView.OnItemClickListener {
		private final MeActivity activity;

		MenuItemClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onMenuItemClick(activity, position);
		}
	}

	/**
	 * Opens LoginActivity when there is no token, otherwise MeDetailActivity; both results come
	 * back to onActivityResult.
	 */
	static final class HeadClickListener implements View.OnClickListener {
		private final MeActivity activity;

		HeadClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (StringUtil.isEmpty(UserSession.getToken())) {
				activity.startActivityForResult(new Intent(activity, LoginActivity.class), activity.REQUEST_LOGIN);
			} else {
				activity.startActivityForResult(new Intent(activity, MeDetailActivity.class), activity.REQUEST_EDIT_PROFILE);
			}
		}
	}

	/**
	 * Same routing as the avatar. performClick on this button after a password change lands on
	 * LoginActivity.
	 */
	static final class LoginClickListener implements View.OnClickListener {
		private final MeActivity activity;

		LoginClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (StringUtil.isEmpty(UserSession.getToken())) {
				activity.startActivityForResult(new Intent(activity, LoginActivity.class), activity.REQUEST_LOGIN);
			} else {
				activity.startActivityForResult(new Intent(activity, MeDetailActivity.class), activity.REQUEST_EDIT_PROFILE);
			}
		}
	}

	/**
	 * Opens viewing history through HistoryActivity's static start helper.
	 */
	static final class HistoryClickListener implements View.OnClickListener {
		private final MeActivity activity;

		HistoryClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			com.lanvezo.app.ui.HistoryActivity.start(activity);
		}
	}

	/**
	 * Opens the favourites screen; no result is expected.
	 */
	static final class FavClickListener implements View.OnClickListener {
		private final MeActivity activity;

		FavClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, com.lanvezo.app.ui.MyCollectionActivity.class));
		}
	}

	/**
	 * Opens LoginActivity when there is no token, otherwise VipActivity with REQUEST_VIP.
	 */
	static final class AccountClickListener implements View.OnClickListener {
		private final MeActivity activity;

		AccountClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (StringUtil.isEmpty(UserSession.getToken())) {
				activity.startActivityForResult(new Intent(activity, LoginActivity.class), activity.REQUEST_LOGIN);
			} else {
				activity.startActivityForResult(new Intent(activity, VipActivity.class), activity.REQUEST_VIP);
			}
		}
	}

	/**
	 * Opens the downloads screen; no result is expected.
	 */
	static final class DownloadClickListener implements View.OnClickListener {
		private final MeActivity activity;

		DownloadClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, DownloadActivity.class));
		}
	}

	/**
	 * An OK result from settings resets the header in onActivityResult.
	 */
	static final class SettingClickListener implements View.OnClickListener {
		private final MeActivity activity;

		SettingClickListener(MeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(new Intent(activity, SettingActivity.class), activity.REQUEST_SETTINGS);
		}
	}
}
