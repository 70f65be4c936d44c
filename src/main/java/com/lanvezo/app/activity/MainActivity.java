/*
 * Runs the splash screen: the logo scales up and settles back, a worker thread then fetches the
 * start-up data, and the main-thread handler turns it into shared settings and an optional splash
 * ad. When the logo animation ends, LogoAnimationListener either starts the shorter settle-back
 * pass or calls MainListener.startInit. The worker posts its outcome to MainHandler, which calls
 * parseInitData on success or showInitError on failure, and that dialog's retry button starts the
 * load again. On the ad path, AdImageLoadListener starts a one-second MSG_AD_TICK countdown. The
 * countdown reaching zero, a skip tap and an ad tap all end in startNextScreen.
 */
package com.lanvezo.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.ad.AdMplus;
import com.lanvezo.app.ad.AdTool;
import com.lanvezo.app.ad.Mtr;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.upgrade.UpgradeChecker;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.ScreenUtil;
import app.util.ImageLoader;
import com.lanvezo.app.util.JsonUtil;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.NetworkUtil;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.CustomProgressBar;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import android.os.Message;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.loader.CategoryLoader;
import com.lanvezo.app.request.PathRequest;
import com.lanvezo.player.WeakActivityHandler;
import bestv.commonlibs.util.ThrdAdReply;

public class MainActivity extends BaseActivity {
    
    private final String TAG="MainActivity";
    /**
     * Set to this in onCreate and used for toasts and analytics calls.
     */
    Context context;
    private View rootView;
    private ImageView logoView;
    ImageView progressView;
    private CustomProgressBar updateProgress;
    private TextView updateText;
    
    View adLayout;
    ImageView adImageView;
    TextView adTimeView;
    
    /**
     * Frame animation taken from progressView's drawable: started in onCreate while the view is
     * still hidden, stopped in startNextScreen.
     */
    private AnimationDrawable progressAnimation;
    /**
     * Created in onCreate before the logo animation starts, because both the animation's end and
     * the retry button call startInit on it.
     */
    MainListener mainListener=null;
    
    /**
     * Volatile because startInit sets it on the main thread and the worker clears it. While it is
     * true, a second startInit call (for example a double tap on retry) returns without starting
     * another request.
     */
    volatile boolean isRunning=false;
    
    private final int REQUEST_LOGIN=1,REQUEST_INIT=2;
    
    /**
     * Carries the init result and the ad ticks; startNextScreen empties its queue so that no
     * pending tick can open the next screen a second time.
     */
    Handler handler = new MainHandler(this);
    
    final void startLogoAnimation(float from,float to,int duration) {
        // Scales around the view's centre, from `from` to `to` on both axes, over `duration` ms.
        // The listener gets the values as (to, from) to match its constructor's order; the first
        // call is 0.1 to 1.2 over 300 ms, and the settle-back pass is 1.2 to 1.0 over 150 ms.
        ScaleAnimation sa = new ScaleAnimation(from,to,from,to,
                Animation.RELATIVE_TO_SELF, 0.5f, 
                Animation.RELATIVE_TO_SELF,0.5f);
        sa.setDuration(duration);
        sa.setAnimationListener(new LogoAnimationListener(this,to,from,duration));
        logoView.setVisibility(View.VISIBLE);
        logoView.startAnimation(sa);
    }
    
    /**
     * Reads the init response: market switch, activity url and the splash ad.
     * Without a usable ad the next screen is opened right away.
     */
    static void parseInitData(MainActivity activity, String json) {
        try {
            // Malformed JSON throws here and lands in the catch below, which shows the same error
            // dialog as a failed request.
            JsonNode root = new ObjectMapper().readTree(json);
            // findValue searches the whole tree, so these keys are found at any depth; the first
            // match wins.
            JsonNode marketSwitcher = root.findValue("market_switcher");
            JsonNode init = root.findValue("init");
            JsonNode adNode = init.findValue("ad_mplus") == null ? null : init.findValue("ad_mplus");
            // A missing or JSON-null switch stores false. MeActivity reads this flag to pick its
            // menu rows and how their positions map to actions.
            boolean showMarket = marketSwitcher != null && !marketSwitcher.isNull() ? marketSwitcher.asBoolean(false) : false;
            SharedData.getInstance().put("IS_SHOW_MARKET", Boolean.valueOf(showMarket));
            String activityUrl = JsonUtil.getString(init, "activityUrl");
            SharedData.getInstance().put("ACTIVITY_URL", activityUrl);
            AdMplus mplus = AdTool.parseAdNode(adNode);
            // A null parse result means there is no ad, so the next screen opens at once.
            if (mplus == null) {
                activity.startNextScreen();
            } else {
                List<Mtr> mtrs = mplus.getMtrs();
                // Only the first material is used; an empty list, or a first entry with an empty
                // url, skips the ad.
                if (mtrs != null && mtrs.size() > 0) {
                    if (StringUtil.isEmpty(mtrs.get(0).getUrl())) {
                        activity.startNextScreen();
                    } else {
                        String url = ((Mtr) mplus.getMtrs().get(0)).getUrl();
                        // The image loads asynchronously. The ad layout stays hidden until
                        // AdImageLoadListener.onSuccess, and a load error goes straight to the
                        // next screen.
                        ImageLoader.loadWithCallback(activity, activity.adImageView, url,
                                new AdImageLoadListener(activity, mplus));
                        // The ad is only clickable when it has a non-empty cu, which
                        // AdClickListener opens in a web page.
                        if (!StringUtil.isEmpty(mplus.getCu())) {
                            activity.adImageView.setOnClickListener(new AdClickListener(activity, mplus));
                        }
                        // The countdown label is also the skip button.
                        activity.adTimeView.setOnClickListener(new SkipAdClickListener(activity));
                    }
                } else {
                    activity.startNextScreen();
                }
            }
        } catch (Exception e) {
            Logger.log("MainActivity", "parseInitData catch exception:" + e.getMessage());
            activity.showInitError();
        }
    }
    
    final void showInitError(){
        // Shows a toast and then a dialog with the same message, whose ok button runs
        // InitRetryListener to load again.
        String error = getResources().getString(R.string.initerror);
        ToastUtil.show(context, error);
        showAlertDlg(error, null, R.string.ok, new InitRetryListener(this), 0, null, true);
    }
    
    protected final void startNextScreen(){
        // Stores the measured root height under AD_SCREEN_HEIGHT only when it exceeds the height
        // ScreenUtil reports. For example, 1920 measured against 1800 reported stores 1920;
        // otherwise the stored value is left unchanged.
        int h = rootView.getMeasuredHeight();
        if(h>ScreenUtil.getScreenHeight(this.context)){
            SharedData.getInstance().put("AD_SCREEN_HEIGHT", h);
        }
        
        // Drops pending countdown ticks. Without this, tapping skip at 2 seconds left would let a
        // later tick reach zero and call this method again.
        handler.removeCallbacksAndMessages(null);
        
        adLayout.setVisibility(View.GONE);
        progressAnimation.stop();
        progressView.setVisibility(View.GONE);
        
        // A first launch shows Whatsnew before the tabs; later launches go straight to
        // MainTabActivity.
        if(AppNavigator.isFirstLaunch())
        	startActivity(new Intent(this, Whatsnew.class));
        else
        	startActivity(new Intent(this, MainTabActivity.class));
        
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersive flags exist from API 19, the KITKAT level that @TargetApi names.
        if(Build.VERSION.SDK_INT>=19){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setContentView(R.layout.activity_main);
        context = this;
        mainListener = new MainListener(this);
        // The upgrade check runs only when a network is connected, and it runs independently of
        // the start-up load.
        if(NetworkUtil.isConnected(context)){
            UpgradeChecker upgradeChecker = new UpgradeChecker(context);
            upgradeChecker.check();
        }
        
        rootView=findViewById(R.id.rootview);
        logoView=(ImageView)findViewById(R.id.logo);
        progressView=(ImageView)findViewById(R.id.progressView);
        updateProgress=(CustomProgressBar)findViewById(R.id.update_progress);
        updateText=(TextView)findViewById(R.id.update_text);
        adLayout=findViewById(R.id.layout_ad);
        
        adImageView=(ImageView)findViewById(R.id.adImageView);
        adTimeView=(TextView)findViewById(R.id.ad_time_textview);
        
        // The logo stays hidden until startLogoAnimation makes it visible, so it never shows
        // unscaled before the animation begins.
        logoView.setVisibility(View.INVISIBLE);
        
        // The cast requires the layout's drawable to be an AnimationDrawable. It starts while
        // hidden, so it is already animating when startInit shows the view.
        progressAnimation=(AnimationDrawable)progressView.getDrawable();
        progressAnimation.start();
        progressView.setVisibility(View.GONE);
        
        adLayout.setVisibility(View.GONE);
        
        startLogoAnimation(0.1f,1.2f,300);
    }

    @Override
    protected void prepareTopbar() {
        // 界面不需要TopBar
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret=false;
        // Back exits the app unless the update progress bar is showing, in which case the key is
        // swallowed. Back always returns true; other keys return false without reaching super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(!updateProgress.isShown()){
                AppNavigator.exit(this);
            }
            ret=true;
        }
        return ret;
    }
    
    @Override
    public void onPause() {
        // Ends the analytics page and session for this screen; onResume starts them again.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(context);
        super.onResume();
    }

	/** Seconds the start-up ad shows when its material gives no duration. */
	static final int AD_SECONDS = 3;
	/**
	 * MainHandler message codes: a tick carries the seconds left in arg1, and an init-done message
	 * carries the response text in obj.
	 */
	static final int MSG_AD_TICK = 1;
	static final int MSG_INIT_DONE = 2;
	static final int MSG_INIT_FAILED = 3;

	/** Loads the start-up data (market switch, activity page, start-up ad) off the main thread. */
	static final class MainListener {
		private final MainActivity activity;

		MainListener(MainActivity activity) {
			this.activity = activity;
		}

		void startInit() {
			// Ignores the call while a load is still in flight.
			if (activity.isRunning) {
				return;
			}
			activity.isRunning = true;
			activity.progressView.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					TaskResult result = new TaskResult();
					// Requests /app/init on the worker thread. On success, the result's text holds
					// the JSON that parseInitData reads.
					String rsp = CategoryLoader.request(activity, new PathRequest(activity, "/app/init", false), result);
					// Cleared before posting the result, so that the retry dialog shown on failure
					// can start a new load.
					activity.isRunning = false;
					// Success needs both the SUCCESS status and non-null text; anything else is
					// reported as a failure.
					if (CategoryLoader.SUCCESS.equals(rsp) && result.getText() != null) {
						activity.handler.sendMessage(Message.obtain(activity.handler, MSG_INIT_DONE, result.getText()));
					} else {
						activity.handler.sendEmptyMessage(MSG_INIT_FAILED);
					}
				}
			}).start();
		}
	}

	/** Start-up data on the main thread, and the ad countdown (arg1 = seconds left). */
	static final class MainHandler extends WeakActivityHandler<MainActivity> {
		MainHandler(MainActivity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// getOwner returns null once the activity has been collected, and the isFinishing
			// check stops any UI work after the screen is leaving.
			MainActivity activity = getOwner();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
				case MSG_INIT_DONE:
					activity.progressView.setVisibility(View.GONE);
					parseInitData(activity, (String) msg.obj);
					break;
				case MSG_INIT_FAILED:
					activity.progressView.setVisibility(View.GONE);
					activity.showInitError();
					break;
				case MSG_AD_TICK:
					// Counting down from 3: ticks show 3, 2 and 1 one second apart, and the tick
					// carrying 0 opens the next screen, about 3 seconds after the first tick.
					if (msg.arg1 <= 0) {
						activity.startNextScreen();
					} else {
						activity.adTimeView.setText("跳过 " + msg.arg1);
						sendMessageDelayed(obtainMessage(MSG_AD_TICK, msg.arg1 - 1, 0), 1000L);
					}
					break;
				default:
					break;
			}
		}
	}

	/** The logo grows past its size, settles back, then the start-up data loads. */
	static final class LogoAnimationListener implements Animation.AnimationListener {
		private final MainActivity activity;
		private final float to;
		private final float from;
		private final int duration;

		LogoAnimationListener(MainActivity activity, float to, float from, int duration) {
			this.activity = activity;
			this.to = to;
			this.from = from;
			this.duration = duration;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A finishing activity starts neither another pass nor the load.
			if (activity.isFinishing()) {
				return;
			}
			// Only the enlarging pass, with to greater than 1, schedules the settle-back pass at
			// half the duration (at least 1 ms). That pass ends at exactly 1.0 and so starts the
			// data load.
			if (to > 1.0f) {
				activity.startLogoAnimation(to, 1.0f, Math.max(duration / 2, 1));
			} else {
				activity.mainListener.startInit();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/** The ad image arrived: show it with its countdown; without it the app goes on at once. */
	static final class AdImageLoadListener implements ImageLoader.LoadCallback {
		private final MainActivity activity;
		private final AdMplus mplus;

		AdImageLoadListener(MainActivity activity, AdMplus mplus) {
			this.activity = activity;
			this.mplus = mplus;
		}

		@Override
		public void onSuccess() {
			if (activity.isFinishing()) {
				return;
			}
			// The ad is shown only after its image has arrived.
			activity.adLayout.setVisibility(View.VISIBLE);
			// Impression URLs are reported on a separate thread before the countdown starts.
			List<String> urls = AdTool.getAdPubUrls(mplus);
			if (urls != null && urls.size() > 0) {
				new ThrdAdReply(urls).start();
			}
			// Uses the first material's duration; zero or negative falls back to AD_SECONDS. The
			// first tick is sent without delay.
			int seconds = mplus.getMtrs().get(0).getDuration();
			if (seconds <= 0) {
				seconds = AD_SECONDS;
			}
			activity.handler.sendMessage(activity.handler.obtainMessage(MSG_AD_TICK, seconds, 0));
		}

		@Override
		public void onError() {
			// If the image fails to load, the ad is skipped.
			if (!activity.isFinishing()) {
				activity.startNextScreen();
			}
		}
	}

	/** A tap on the ad reports it, goes on to the main tabs and opens the ad's page above them. */
	static final class AdClickListener implements View.OnClickListener {
		private final MainActivity activity;
		private final AdMplus mplus;

		AdClickListener(MainActivity activity, AdMplus mplus) {
			this.activity = activity;
			this.mplus = mplus;
		}

		@Override
		public void onClick(View v) {
			// Reports the click URLs, then opens the next screen, then the ad page. Started last,
			// the ad page sits above the tabs or the first-launch screen.
			List<String> urls = AdTool.getAdClickUrls(mplus);
			if (urls != null && urls.size() > 0) {
				new ThrdAdReply(urls).start();
			}
			activity.startNextScreen();
			Intent intent = new Intent(activity, WebPageActivity.class);
			intent.putExtra("EXTRA_URL", mplus.getCu());
			activity.startActivity(intent);
		}
	}

	/**
	 * The countdown label's tap handler: it skips the rest of the ad at once.
	 */
	static final class SkipAdClickListener implements View.OnClickListener {
		private final MainActivity activity;

		SkipAdClickListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startNextScreen();
		}
	}

	/**
	 * The init-error dialog's button; startInit's running guard makes repeated taps during a load
	 * harmless.
	 */
	static final class InitRetryListener implements View.OnClickListener {
		private final MainActivity activity;

		InitRetryListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.mainListener.startInit();
		}
	}
}
