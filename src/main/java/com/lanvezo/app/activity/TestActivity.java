/*
 * Runs the splash screen: the logo bounces, startup JSON is fetched in the background, and the
 * JSON decides whether to download and install an APK, whether to download, unzip and load a skin
 * pack, and whether to show an ad image for a few seconds before opening the main or what's-new
 * screen. Each step is an AsyncTask whose onPostExecute starts the next step on the UI thread. The
 * skin download and the ad wait coordinate through two volatile flags, is_async_dealing_skin and
 * is_loaded_adImg, which are written on the UI thread and polled from a background task. Skin
 * results are reported through the shared useskin field and skins array.
 */
package com.lanvezo.app.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import bestv.commonlibs.util.AndroidTool;
import com.lanvezo.app.util.Properties;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.util.T;
import com.lanvezo.app.upgrade.UpgradeUtils;
import bestv.commonlibs.util.WebTool;
import com.lanvezo.app.util.ZipTool;
import com.lanvezo.app.view.CustomProgressBar;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.Vitamio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Every AsyncTask below is an anonymous inner class, so each one holds this activity and updates
 * its views from onPreExecute, onProgressUpdate and onPostExecute on the UI thread.
 */
public class TestActivity extends BaseActivity {
	
	/**
	 * Set to this in onCreate and null before that, so none of the methods below may run before
	 * onCreate.
	 */
	private Context mContext;
	private final static String TAG="TestActivity";
	
	private long exitTime;//捕获返回键时间，在2秒内连续按下两次返回键才会退出应用
	
	//umeng统计分析SDK,页面统计，页面名称自己定义
    private final String mPageName = "MainActivity";
	/**
	 * logo is the large splash image that bounces and then moves onto logo2, the small logo in the
	 * top bar; progressView holds the spinner frame animation.
	 */
	private ImageView logo,logo2,progressView;
	private AnimationDrawable animationDrawable;
	/**
	 * Visible only while a skin or APK download runs; onKeyDown checks it to ignore the back key
	 * during downloads.
	 */
	private CustomProgressBar updateProgressBar;
	private TextView updateText;
	
	private ImageView adImageView;
	private TextView adTimeTxt;
	private final int AD_TIME=5;//广告显示时长：5秒
	/**
	 * Ad image state: -1 means no ad was requested, 0 loading, 1 loaded, 9 failed or cancelled.
	 * ImageLoader callbacks write it and the background wait in waitForShowImage reads it, hence
	 * volatile.
	 */
	private volatile int is_loaded_adImg=-1;
    
    /**
     * Request and result codes for waitForShowImage: a request code (1, 2, 3) is passed to
     * execute, and the result code (11, 22, 23, 33) returned by doInBackground picks the next
     * stage in onPostExecute.
     */
    private final int WAIT_DEALING_SKIN=1;
    private final int FINISH_WAIT_DEALING_SKIN=11;
    private final int WAIT_LOADING_IMAGE=2;
    private final int FINISH_LOADING_IMAGE_OK=22;
    private final int FINISH_LOADING_IMAGE_ERROR=23;
    private final int WAIT_FOR_NEXT=3;
    private final int FINISH_WAIT=33; 
    
    /**
     * True from the moment a skin download is queued until its onPostExecute finishes; the first
     * wait stage spins on it.
     */
    private volatile boolean is_async_dealing_skin=false;

    //升级确认提示框
    private LinearLayout update_confirm_layout;
    private TextView update_confirm_content;
    private Button update_confirm_btn_cancel,update_confirm_btn_ok;
    
    /**
     * Evaluated during construction, before onCreate; it may be null or name a missing directory,
     * which dealSkin checks.
     */
    private final File SKIN_FILE_CACHE_DIR=AndroidTool.GetSkinCacheDir();
    
    private String skin_succ_hint="发现新皮肤,Vidora将使用新皮肤";
    private String skin_load_error_hint="皮肤文件缺失,将使用默认皮肤";
    
	
	/**
	 * Outcome of the skin download task, switched on in its onPostExecute.
	 */
	enum STATE_SKIN {
		STATE_SKIN_NET_SUCC,//下载皮肤包成功
		STATE_SKIN_NET_ERROR,//下载皮肤异常
		STATE_SKIN_UPZIP_SUCC,//解压皮肤成功
		STATE_SKIN_UPZIP_ERROR;//解压皮肤异常
	}
	
	/**
	 * Outcome of the APK download task.
	 */
	enum STATE_APK {
        STATE_APK_NET_SUCC,
        STATE_APK_NET_ERROR;
	}
	
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersive and hide-navigation flags exist from API 19; older versions keep the
        // navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
        	//沉浸模式，隐藏导航栏
        	getWindow().getDecorView().setSystemUiVisibility(
        	       View.SYSTEM_UI_FLAG_IMMERSIVE |
        	       View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        	       );
        	}
        setContentView(R.layout.activity_main);
        this.mContext=this;
        // Started before the views are set up, so the player library initialises while the splash
        // animation runs.
        loadVitamioLibByAsync();//异步加载视频播放器库libarm
        
        // assignViews must run before initViews, which reads the fields it fills.
        assignViews();//关联分配视图控件
        initViews();//第一次进来初始化视图控件
        
        // Pauses the main thread 200 ms before the first logo animation is scheduled.
        try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
        
        // Starts the bounce chain; startScaleAnimation shows how 0.1 to 1.2 over 300 ms settles
        // near full size.
        startScaleAnimation(0.1f,1.2f,300);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//拦截返回键
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
        { 
            // Back is consumed in every case, and it only counts toward exit while no download
            // progress bar is shown.
            if(!updateProgressBar.isShown())
            	ExitApp();
            return true; 
        } 
    	// Other keys return false without calling super, so this activity does not handle them
    	// here.
    	return false;
    }
    
    /**
     * exitTime starts at 0, so the first press always gets the hint toast; a second press within
     * 2000 ms of the recorded time exits.
     */
    private void ExitApp(){//退出app后台操作
		//判断2次点击事件时间 
        if ((System.currentTimeMillis() - exitTime) > 2000) { 
        	T.showShort(mContext, R.string.touch_to_exit);
            exitTime = System.currentTimeMillis();   
        } else {
            MainApplication.getInstance().systemExit();
        }
	}
    
    //umeng统计分析SDK
  	@Override 
      public void onResume() {
          super.onResume(); 
          // The page start is recorded before the session resume, and onPause reverses that order.
          MobclickAgent.onPageStart(mPageName); //统计页面
          MobclickAgent.onResume(mContext);          //统计时长
      }
      
      @Override
      public void onPause() {
          super.onPause();
          MobclickAgent.onPageEnd(mPageName); //保证 onPageEnd 在onPause 之前调用
          MobclickAgent.onPause(mContext);
      }
      
      /**
       * Scales logo about its centre from start to end, then recurses toward 1.0: after growing it
       * shrinks to three quarters of end, after shrinking it grows by 10%, and each step lasts a
       * third as long. Example: 0.1 to 1.2 (300 ms), 1.2 to 0.9 (100 ms), 0.9 to 0.99 (33 ms);
       * 0.99 is within 0.05 of 1, so the chain stops and the init request starts.
       */
      private void startScaleAnimation(final float start,final float end,final int time){
  		ScaleAnimation scaleAnimation=new ScaleAnimation(start,end,start,end,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
  		scaleAnimation.setDuration(time);
  		
  		scaleAnimation.setAnimationListener(new Animation.AnimationListener(){
  			public void onAnimationEnd(Animation animation) {
  				// The 0.05 tolerance is what ends the recursion; with the arguments from onCreate
  				// that happens after three animations.
  				if(Math.abs(1.0f-end)>=0.05){
  					if(start<end){
  						startScaleAnimation(end,end*3/4,time/3);
  					}else{
  						startScaleAnimation(end,end*1.1f,time/3);
  					}
  				}else{
  					// Holds the settled logo for 500 ms on the main thread before requesting
  					// startup data.
  					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
  					getInitDataByAsync();
  				}
  			}
  			public void onAnimationRepeat(Animation animation) {}
  			public void onAnimationStart(Animation animation) {
  				// Hides the spinner while the logo bounces; getInitDataByAsync shows it again.
  				progressView.setVisibility(View.GONE);
  			}
		});
  		logo.setVisibility(View.VISIBLE);
  		logo.startAnimation(scaleAnimation);
      }
      
    /**
     * Moves and shrinks the splash logo onto the top-bar logo, then opens the next screen. It
     * relies on measured sizes, which exist because initViews makes both logos INVISIBLE rather
     * than GONE.
     */
    private void startAnimation2(){
    	animationDrawable.stop();
		progressView.setVisibility(View.GONE);
		float height1=logo.getMeasuredHeight();
		float height2=logo2.getMeasuredHeight();
		// Ratio of the two logo heights, applied to both axes so the logo keeps its aspect ratio.
		float scaleX=height2/height1;
		float width1=logo.getMeasuredWidth();
		float width2=scaleX*width1;
		AnimationSet animationSet= new AnimationSet(true);

		// No pivot is given, so scaling happens about the top-left corner. The translation's x
		// offset of (width1-width2)/2 keeps the logo horizontally centred on its old position.
		// Example: width1 200 and scale 0.5 give width2 100 and an x offset of 50.
		ScaleAnimation sanimation = new ScaleAnimation(1, scaleX, 1, scaleX);
		sanimation.setDuration(800);
		
		// The y offset is the difference between the two views' getTop values.
		Animation animation = new TranslateAnimation(0, (width1-width2)/2, 0,logo2.getTop()-logo.getTop());
		// Keeps the moved position until the listener hides logo and shows logo2.
		animation.setFillAfter(true);//保持动画结束状态
		animation.setDuration(800);
		animation.setAnimationListener(new Animation.AnimationListener() {// 添加监听器
			// Only the translation has a listener; both animations last 800 ms, so this marks the
			// end of the whole set.
			public void onAnimationEnd(Animation animation) {
				logo.setVisibility(View.GONE);
				logo2.setVisibility(View.VISIBLE);
				//根据版本自动判断是否显示新版本介绍
				if(AndroidTool.isShowInstallHint()){
					startActivity(new Intent(TestActivity.this, Whatsnew.class));	
				} else {
					startActivity(new Intent(TestActivity.this, MainTabActivity.class));	
				}
				// Applies the custom enter and exit animations to the activity transition just
				// started.
				TestActivity.this.overridePendingTransition(R.anim.anim_in,R.anim.anim_out);	
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {}
		});
		animationSet.addAnimation(sanimation);
		animationSet.addAnimation(animation);
		logo.startAnimation(animationSet);
	}
    
    
	/**
	 * Fetches startup data in the background. A response that WebTool.IsDataOK rejects ends in
	 * initError; otherwise parseInitData takes over on the UI thread.
	 */
	private void getInitDataByAsync() {
    	AsyncTask<String, Object, String> mAcyncTask=new AsyncTask<String, Object, String>() {
			@Override
			protected void onPreExecute() {
				progressView.setVisibility(View.VISIBLE);
			}

			@Override
			protected String doInBackground(String... params) {
				String data = WebTool.getResponseString(params[0], null);
				return data;
			}

			@Override
			protected void onPostExecute(String data) {
				Log.e(TAG, "onPostExecute data is:" + data);
				progressView.setVisibility(View.GONE);
				if(!WebTool.IsDataOK(data)){
					initError();
				} else {
					parseInitData(data);
				}
			}
		};
		
		mAcyncTask.execute(new String[] { "https://api.example/api/client_init/?app=android" });
	}
    
    /**
     * Parses the startup JSON and picks the next branch: an APK upgrade, or skin and ad handling.
     * findValue searches the whole tree for the first field of that name, so these fields need not
     * be at the top level. Any parse or lookup exception ends in initError.
     */
    private void parseInitData(String data){
    	try{
    		ObjectMapper mapper=new ObjectMapper();
			JsonNode node=mapper.readTree(data);
			
			final JsonNode version=node.findValue("version");
			final JsonNode apkDownAddr=node.findValue("url");
			final JsonNode skinNode=node.findValue("skin");
			final JsonNode configNode=node.findValue("config");
			final JsonNode adNode=node.findValue("ad");
			
			// Both version and download URL are required, even when no upgrade is needed.
			if(version==null||version.asText()==null||apkDownAddr==null||apkDownAddr.asText()==null){
				Log.e(TAG, "version or apkDownAddr is null");
				initError();
				return;
			}else{//apk成功拿到下载地址,走升级逻辑
				boolean is_update_by_force=true;//强制更新
				final String apkDownLoadUrl=apkDownAddr.asText();
				// A positive comparison of the server version against the installed one starts the
				// APK download, and on that path the skin and ad steps never run.
				if(UpgradeUtils.compareVersion(version.asText(),AndroidTool.getVersion())>0){//符合升级条件
					if(is_update_by_force){//强制升级
						updateApkByForce(apkDownLoadUrl);
					} else {//提示是否升级，无强制
						// 区分新旧版本号: 弹出提示框
						update_confirm_content.setText("升级信息");
						update_confirm_layout.setVisibility(View.VISIBLE);
						//取消不升级，直接进入应用主页
						update_confirm_btn_cancel.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								update_confirm_layout.setVisibility(View.GONE);
								TestActivity.this.afterDealUpadeApk(skinNode,configNode,adNode);
							}
						});
						//点确定开始升级
						update_confirm_btn_ok.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								update_confirm_layout.setVisibility(View.GONE);
								updateApkByForce(apkDownLoadUrl);
							}
						});
					}
				} else {
					//版本号一致，不升级
					afterDealUpadeApk(skinNode,configNode,adNode);
				}
			}
		} catch(Exception e){
			Log.e(TAG, "parseInitData catch exception:"+e.getMessage());
			initError();
		}
    }
    
  //在升级apk后 进一步处理皮肤和广告的逻辑
  	private void afterDealUpadeApk(JsonNode ...nodes){
  		//处理皮肤
  		dealSkin(nodes[0]);
  		//处理广告
  		dealAd(nodes[1],nodes[2]);
  	}
    
    /**
     * Stores the ad base URL from config, decides whether to load an ad image, then always starts
     * the wait chain, so the skin wait and the logo transition happen even without an ad. It must
     * run after dealSkin, which sets is_async_dealing_skin before the first wait stage reads it.
     */
    private void dealAd(JsonNode configNode,JsonNode adNode){
    	if (configNode != null && configNode.findValue("adUrl") != null && configNode.findValue("adUrl").asText() != null) {
			// Properties.adBaseUrl is cleared to null when config has no adUrl.
			Properties.adBaseUrl=configNode.findValue("adUrl").asText();
		} else {
			Properties.adBaseUrl=null;
		}
		int showAd = 0;
    	// clientAd must be exactly 1 to show an ad; a missing field, a non-numeric value (asInt(0)
    	// gives 0) or an exception leaves 0.
    	try{if (configNode != null && configNode.findValue("clientAd") != null) {
			showAd = configNode.findValue("clientAd").asInt(0);
		}}catch(Exception e){}
		if (showAd == 1 && adNode != null) {
			JsonNode imgNode=adNode.findValue("img");
			JsonNode clickNode=adNode.findValue("url");
			// Both the image and the click URL must be non-empty; otherwise is_loaded_adImg stays
			// -1 and the wait chain skips the ad.
			if(imgNode!=null&&!StringTool.isEmpty(imgNode.asText())&&clickNode!=null&&!StringTool.isEmpty(clickNode.asText())){
				imageLoad(imgNode.asText(),clickNode.asText());
			}
		}
		//异步等待皮肤处理和广告图片加载
		waitForShowImage(WAIT_DEALING_SKIN);
    }
    
    /**
     * Last step of the wait chain on every path: hides the ad views and starts the logo
     * transition.
     */
    private void finishDealAd(){
		adImageView.setVisibility(View.GONE);
		adTimeTxt.setVisibility(View.GONE);
		startAnimation2();
    }
    
    
    /**
     * Sets up the ad click and starts loading the image into adImageView.
     */
    private void imageLoad(String imgUrl,final String clickUrl){
		// Set before displayImage so the wait stage sees the loading state even if it polls before
		// onLoadingStarted fires.
		is_loaded_adImg=0;
		adImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the click URL with ACTION_VIEW and leaves the choice of app to the system.
				Uri uri=Uri.parse(clickUrl);
				Intent intent=new Intent("android.intent.action.VIEW",uri);
				startActivity(intent);	
			}
		});
		
		ImageLoader.getInstance().displayImage(imgUrl, adImageView, new ImageLoadingListener(){

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				// Cancelled and failed loads share 9, which waitForShowImage treats the same as no
				// ad.
				is_loaded_adImg=9;
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				is_loaded_adImg=1;
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1,
					FailReason arg2) {
				is_loaded_adImg=9;
			}

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				is_loaded_adImg=0;
			}});
	}
    
	/**
	 * Runs one stage of a three-stage wait and chains the next from onPostExecute: stage 1 waits
	 * for the skin task, stage 2 waits for the ad image, and stage 3 counts down AD_TIME seconds
	 * with the ad showing. Any result other than 11 or 22 ends in finishDealAd.
	 */
	private void waitForShowImage(int flag){
		AsyncTask<Object, Object, Integer> mAcyncTask=new AsyncTask<Object, Object, Integer>(){

			@Override
			protected Integer doInBackground(Object... params) {
				// params[0] is the boxed flag passed to execute, and the comparisons unbox it.
				if((Integer)params[0]==WAIT_DEALING_SKIN){
					// Spins until the skin task's onPostExecute clears the flag; the field is
					// volatile, so the change is seen here.
					while(is_async_dealing_skin){}
					return FINISH_WAIT_DEALING_SKIN;
				} else if((Integer)params[0]==WAIT_LOADING_IMAGE){
					// Returns at once when no ad was requested. Example: -1 or 9 gives 23 and the
					// ad is skipped; 1 gives 22.
					while(is_loaded_adImg==0){}
					return is_loaded_adImg==1?FINISH_LOADING_IMAGE_OK:FINISH_LOADING_IMAGE_ERROR;
				} else if((Integer)params[0]==WAIT_FOR_NEXT){
					// Publishes 5, 4, 3, 2, 1, one per second, so the ad stays up for about 5
					// seconds.
					for(int seconds=AD_TIME;seconds>0;seconds--){
						publishProgress(seconds);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					return FINISH_WAIT;
				}
				return FINISH_WAIT;
			}
			@Override
			protected void onProgressUpdate(Object... values) {
				adTimeTxt.setText("广告倒计时："+(Integer)values[0]);
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				// The Integer result unboxes for these int comparisons.
				if(result==FINISH_WAIT_DEALING_SKIN){
					waitForShowImage(WAIT_LOADING_IMAGE);
				}else if(result==FINISH_LOADING_IMAGE_OK){
					adImageView.setVisibility(View.VISIBLE);
			        adTimeTxt.setVisibility(View.VISIBLE);				
					waitForShowImage(WAIT_FOR_NEXT);	
				}else {
					finishDealAd();
				}
			}		
		};
		mAcyncTask.execute(flag);
	}
    
    
    /**
     * Decides the skin: useskin is 0 for the default skin, 1 while a new skin is pending, and
     * loadLocalSkinFile sets 2 on success. An already-cached zip is loaded at once; otherwise the
     * download task starts and marks itself busy.
     */
    private void dealSkin(JsonNode skinNode){
    	useskin=0;
		String skin_download_url=needUseSkin(skinNode);
		if(skin_download_url==null){//直接使用默认皮肤的处理逻辑
		} else {//使用新皮肤的处理逻辑
			useskin=1;
			//1.先判断目录结构是否合法
			if(SKIN_FILE_CACHE_DIR==null||!SKIN_FILE_CACHE_DIR.exists()){
				Log.e(TAG, "skin_file_cache_dir is null. can not use skin.");
				useskin=0;
			} else {//继续下一步判断
				//2.判断皮肤文件是否要已存在
				String new_zip_file_name=skin_download_url.substring(skin_download_url.lastIndexOf("/")+1);
				// A cached file with the same name is taken to mean this skin was already
				// downloaded and unzipped.
				boolean need_download_skin=needDownLoadSkin(SKIN_FILE_CACHE_DIR,new_zip_file_name);
				if(!need_download_skin){
					if(loadLocalSkinFile())
						T.showShort(mContext, skin_succ_hint);
					else
						T.showShort(mContext, skin_load_error_hint);
				}else{//下载新皮肤文件
					beginToDownLoadNetSkinFile(skin_download_url,new_zip_file_name);
				}
			}
		}
    }
    
    //异步下载并解压皮肤文件(形如*.zip)
  	private void beginToDownLoadNetSkinFile(final String skinDownLoadUrl,final String newSkinFileName) {
  		// Set before execute, so the wait stage started later in dealAd sees the download as busy.
  		is_async_dealing_skin=true;
  		new AsyncTask<String, Object, STATE_SKIN>(){
  			
  			protected void onPreExecute() {
  				// Showing the progress bar also makes onKeyDown ignore back until onPostExecute
  				// hides it.
  				updateProgressBar.setVisibility(View.VISIBLE);
  				updateText.setText(R.string.skindownloading);
  				updateText.setVisibility(View.VISIBLE);
  			};
  			@Override
  			protected STATE_SKIN doInBackground(String... params) {
  				URL fileUri = null;
  		    	HttpURLConnection httpConnect = null;
  		    	InputStream inStream = null;
  		    	FileOutputStream fileOutputStream=null;
  		    	int file_size=0;
  		    	try {
  					fileUri = new URL(params[0]);
  			    	httpConnect = (HttpURLConnection) fileUri.openConnection();
  			    	httpConnect.connect();
  			    	inStream = httpConnect.getInputStream();
  			    	// getContentLength gives -1 when the server sends no length, and the check
  			    	// below reports that as an error.
  			    	file_size = httpConnect.getContentLength();//获取文件长度
  			    	if(inStream!=null){
  			    		if(file_size>0){
  			    			String new_zip_file_path=SKIN_FILE_CACHE_DIR.getPath()+File.separator+params[1];
  			    	    	// false overwrites any existing file of the same name.
  			    	    	fileOutputStream = new FileOutputStream(new_zip_file_path,false);
  			    	    	//开始下载
  			    	        byte[] buffer = new byte[1024];
  			    	    	int nRead = 0;
  			    	        int nCount = 0;
  			    	        float fWrited = 0.0f;
  			    	        while(true) {
  		        	            nRead = inStream.read(buffer);
  		        	            // read returns -1 at end of stream; a 0 would also stop the loop
  		        	            // here.
  		        	            if (nRead < 1) {
  		        	                break;
  		        	            }
  		        	            fileOutputStream.write(buffer, 0, nRead);
  		        	            fWrited += (float) nRead;
  		        	            nCount += nRead;
  		        	            // Reports progress about every 1024 bytes and once at the last
  		        	            // byte. Example: for a size of 4096, the update after 2048 bytes
  		        	            // publishes 50.
  		        	            if (nCount >= buffer.length|| file_size == (int) fWrited) {
  		        	                nCount = 0;
  		        	                // A null first value tells onProgressUpdate to keep the
  		        	                // current text.
  		        	                publishProgress(null, (int) ((fWrited / file_size) * 100.0f));
  		        	                Thread.sleep(20);
  		        	            }
  		        	        }
  			    	        // A short or overlong download deletes the partial zip, so
  			    	        // needDownLoadSkin will request it again next time.
  			    	        if((int)fWrited!=file_size){
  		        	     	   Log.e(TAG, "beginToDownLoadNetSkinFile.doInBackground 文件长度不匹配");
  		        	     	   new File(new_zip_file_path).delete();
  		        	     	   return STATE_SKIN.STATE_SKIN_NET_ERROR;
  		        	        }
  			    	        // The streams are closed here before unzipping, and the finally block
  			    	        // closes them again.
  			    	        try{
  			    	        	if(fileOutputStream!=null)
			    	        		fileOutputStream.close();
			    	        	if(inStream!=null)
    		        	    	    inStream.close();
    		        	        if(httpConnect!=null)
    		        	        	httpConnect.disconnect();
  			    	        }catch(Exception e){
  			    	        	Log.e(TAG, "beginToDownLoadNetSkinFile.doInBackground close and release resource catch exception:"+e.getMessage());	
  			    	        }
  			    	     try{
  			    	     publishProgress("新皮肤下载完成,开始解压皮肤包", 100);
	    			    	        Thread.sleep(1000);
	    			    	        //下载完成后，清除旧皮肤包
	    			    	        File[] filelist=SKIN_FILE_CACHE_DIR.listFiles();
	    			    	    	// Deletes every other file in the cache directory, including
	    			    	    	// old zips and any files unzipped from them, and keeps only
	    			    	    	// the new zip.
	    			    	    	for(int i=0;filelist.length>0&&i<filelist.length;i++){
  			    	   	        		File file=filelist[i];
  			    	   	        	    if(file!=null&&!file.getName().equals(params[1])){
  			    	   	        	    	file.delete();
  			    	   	        	    }
  			    	   	        	}
  			    	     }catch(InterruptedException e){
  			    	    	 e.printStackTrace();
  			    	     }
  			    	     //解压zip压缩包
  			    	     try {
  			    	    	 File new_skin_zip_file=new File(new_zip_file_path);
  			    	    	 // Unzips into the same directory so loadLocalSkinFile finds the
  			    	    	 // images there.
  			    	    	 ZipTool.unzipFiles(new_skin_zip_file,SKIN_FILE_CACHE_DIR.getPath());
  			    	    	 return STATE_SKIN.STATE_SKIN_UPZIP_SUCC;
  			    	     } catch(Exception e){
  			    	    	 Log.e(TAG, "beginToDownLoadNetSkinFile.doInBackground 解压缩皮肤文件捕获异常:"+e.getMessage());	
  			    	    	 return STATE_SKIN.STATE_SKIN_UPZIP_ERROR;
  			    	     }
  			    	} else {
    		        	     Log.e(TAG, "beginToDownLoadNetSkinFile.doInBackground 文件长度错误");
    		        	     return STATE_SKIN.STATE_SKIN_NET_ERROR;
    		        	     }
    			    	} else {
	    		        	Log.e(TAG, "beginToDownLoadNetSkinFile.doInBackground 文件流错误");
	    		        	return STATE_SKIN.STATE_SKIN_NET_ERROR;
    		        }
  		    	}catch(Exception kk){
  					Log.e(TAG, "beginToDownLoadNetSkinFile.doInBackground 下载皮肤文件捕获异常:"+kk.getMessage());	
  					return STATE_SKIN.STATE_SKIN_NET_ERROR;
  				}finally{
  		    	     try{
  		    	    	if(fileOutputStream!=null)
		    	        		fileOutputStream.close();
		    	        	if(inStream!=null)
	        		        	inStream.close();
	        	         if(httpConnect!=null)
	        	        		httpConnect.disconnect();
  		    	     }catch(Exception e){
  		    	    	Log.e(TAG, "beginToDownLoadNetSkinFile.doInBackground close and release resource catch exception:"+e.getMessage());	
  		    	     }
  		    	} 
  			}
  			
  			@Override
  			protected void onProgressUpdate(Object... values) {
  				// Values arrive as (text or null, percent).
  				if (values[0]!= null)
					updateText.setText((CharSequence) values[0]);
				updateProgressBar.setProgress((Integer) values[1]);
  			}
  			@Override
  			protected void onPostExecute(STATE_SKIN result_state) {
  				updateProgressBar.setVisibility(View.GONE);
  			    // Reset before loading, because loadLocalSkinFile sets 2 only when every image
  			    // decodes.
  			    useskin=0;
  				switch(result_state){
  				case STATE_SKIN_NET_ERROR:
  					updateText.setText("下载皮肤包失败，将使用默认的皮肤");
  					break;
  				case STATE_SKIN_UPZIP_SUCC:
  					if(loadLocalSkinFile()){
  						T.showShort(mContext, skin_succ_hint);
  						updateText.setVisibility(View.GONE);
  					}else{
  						updateText.setText(skin_load_error_hint);
  					}
  					break;
  				case STATE_SKIN_UPZIP_ERROR:
  					updateText.setText("解压皮肤包失败，将使用默认的皮肤");
  					break;
  				default:
  					T.showShort(mContext, "新皮肤应用失败~");
  					updateText.setVisibility(View.GONE);
  					break;
  				}
  				// Cleared last, after the skin is loaded or rejected, which releases the first
  				// wait stage.
  				is_async_dealing_skin=false;
  				
  			}
  			
  		}.execute(skinDownLoadUrl,newSkinFileName);
  	}
    
    
    
	/**
	 * Decodes the eleven skin images (title, then tabN and tabNf for N from 1 to 5) from the skin
	 * cache directory into skins. decodeFile returns null for a missing or undecodable file. Any
	 * null sets useskin to 0 and returns false; if all eleven are present, useskin becomes 2.
	 */
	private boolean loadLocalSkinFile(){
		boolean loaded=false;
    	skins=new Bitmap[11];
		skins[0]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"title.png");
		skins[1]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab1.png");
		skins[2]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab1f.png");
		skins[3]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab2.png");
		skins[4]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab2f.png");
		skins[5]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab3.png");
		skins[6]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab3f.png");
		skins[7]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab4.png");
		skins[8]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab4f.png");
		skins[9]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab5.png");
		skins[10]=BitmapFactory.decodeFile(AndroidTool.GetSkinCacheDir()+File.separator+"tab5f.png");
		for(int i=0;skins!=null&&i<skins.length;i++){
			if(skins[i]==null){
				useskin=0;
				return loaded;
			}
		}
		useskin=2;
		loaded=true;
		return loaded;
	}
    
    
    
  //返回true代表需要下载新的皮肤文件
  	private boolean needDownLoadSkin(File skinCacheDir,String newZipFileName){
  		// Only an exact name match counts; an empty or unreadable directory (listFiles gives null)
  		// always needs a download.
  		boolean need_download_skin=true;
  		File[] filelist=skinCacheDir.listFiles();
		if(filelist==null||filelist.length<1){//皮肤存储目录为空
			return true;
		}else{
	  		for(File file:filelist){
	  			if(file.getName().equals(newZipFileName)){//已下载了本地皮肤文件,则加载皮肤文件
	  				need_download_skin=false;
	  				break;
	  			}
	  		}
		}
  		return need_download_skin;
}
    
  	//返回null，代表使用默认的皮肤
  	//返回相应非空字符串，代表需要下载新的皮肤文件
  	private String needUseSkin(JsonNode skinNode){
  		// Returns the skin URL only when useskin is non-zero and url is non-empty. A missing
  		// useskin field makes findValue return null, and the resulting exception resets the flag.
  		// Example: useskin 1 with an empty url gives null.
  		int is_use_skin=0;
		String skin_download_url=null;
  		if(skinNode!=null){
  			try{
  				is_use_skin=skinNode.findValue("useskin").asInt(0);
  				skin_download_url=skinNode.findValue("url")==null?null:skinNode.findValue("url").asText();
  			    if(StringTool.isEmpty(skin_download_url)){
  			    	is_use_skin=0;
  			    }
  			}catch(Exception e){
  				Log.e(TAG, "needUseSkin parse skinNode catch exception:"+e.getMessage());
  				is_use_skin=0;
  			}
  		}
  		return is_use_skin==0?null:skin_download_url;
  	}
    
    //强制升级
  	private void updateApkByForce(final String apkDownLoadUrl){
		// From API 24 (N) the APK is saved in internal files and shared through FileProvider;
		// earlier versions use the external files directory and a file URI. The substring keeps
		// the leading '/', so .../app.apk appends /app.apk to the directory.
		final String apk_file_path=(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N?getFilesDir():getExternalFilesDir(null))+apkDownLoadUrl.substring(apkDownLoadUrl.lastIndexOf("/"));
  		new AsyncTask<String, Object, STATE_APK>(){
  			protected void onPreExecute() {
  				// Stops the spinner animation and hides it, putting the download progress bar in
  				// its place.
  				animationDrawable.stop();
  				progressView.setVisibility(View.GONE);
  				updateProgressBar.setVisibility(View.VISIBLE);
  				updateText.setText(R.string.updateing);
  				updateText.setVisibility(View.VISIBLE);
  			};
  			@Override
  			protected STATE_APK doInBackground(String... params) {
  				URL fileUri = null;
  		    	HttpURLConnection httpConnect = null;
  		    	InputStream inStream = null;
  		    	FileOutputStream fileOutputStream=null;
  		    	int file_size=0;
  		    	try {
  					fileUri = new URL(params[0]);
  			    	httpConnect = (HttpURLConnection) fileUri.openConnection();
  			    	httpConnect.connect();
  			    	inStream = httpConnect.getInputStream();
  			    	file_size = httpConnect.getContentLength();//获取文件长度
  			    	if(inStream!=null){
  			    		if(file_size>0){
  			    	    	fileOutputStream = new FileOutputStream(apk_file_path,false);
  			    	    	//开始下载
  			    	        byte[] buffer = new byte[1024];
  			    	    	int nRead = 0;
  			    	        int nCount = 0;
  			    	        float fWrited = 0.0f;
  			    	        while(true) {
  		        	            nRead = inStream.read(buffer);
  		        	            if (nRead < 1) {
  		        	                break;
  		        	            }
  		        	            fileOutputStream.write(buffer, 0, nRead);
  		        	            fWrited += (float) nRead;
  		        	            nCount += nRead;
  		        	            if (nCount >= buffer.length|| file_size == (int) fWrited) {
  		        	                nCount = 0;
  		        	              // Only the percent is published here; the skin task also sends a
  		        	              // text value and pauses after each update.
  		        	              publishProgress((int) ((fWrited / file_size) * 100.0f));
  		        	            }
  		        	        }
  			    	        // A length mismatch returns an error, so no install is started.
  			    	        if((int)fWrited!=file_size){
  		        	     	   Log.e(TAG, "updateApkByForce.doInBackground 文件长度不匹配");
  		        	     	   return STATE_APK.STATE_APK_NET_ERROR;
  		        	        }
  			    	        try{
  			    	        	if(fileOutputStream!=null)
			    	        		fileOutputStream.close();
			    	        	if(inStream!=null)
    		        	    	    inStream.close();
    		        	        if(httpConnect!=null)
    		        	        	httpConnect.disconnect();
  			    	        }catch(Exception e){
  			    	        	Log.e(TAG, "updateApkByForce.doInBackground close and release resource catch exception:"+e.getMessage());	
  			    	        }
  			    	        return STATE_APK.STATE_APK_NET_SUCC;
  			    	} else {
    		        	     Log.e(TAG, "updateApkByForce.doInBackground 文件长度错误");
    		        	     return STATE_APK.STATE_APK_NET_ERROR;
    		        	     }
    			    	} else {
	    		        	Log.e(TAG, "updateApkByForce.doInBackground 文件流错误");
	    		        	return STATE_APK.STATE_APK_NET_ERROR;
    		        }
  		    	}catch(Exception kk){
  					Log.e(TAG, "updateApkByForce.doInBackground 下载皮肤文件捕获异常:"+kk.getMessage());	
  					return STATE_APK.STATE_APK_NET_ERROR;
  				}finally{
  		    	     try{
  		    	    	if(fileOutputStream!=null)
		    	        		fileOutputStream.close();
		    	        	if(inStream!=null)
	        		        	inStream.close();
	        	         if(httpConnect!=null)
	        	        		httpConnect.disconnect();
  		    	     }catch(Exception e){
  		    	    	Log.e(TAG, "updateApkByForce.doInBackground close and release resource catch exception:"+e.getMessage());	
  		    	     }
  		    	} 
  			}
  			
  			@Override
  			protected void onProgressUpdate(Object... values) {
				updateProgressBar.setProgress((Integer) values[0]);
  			}
  			@Override
  			protected void onPostExecute(STATE_APK result_state) {
  				switch(result_state){
  				case STATE_APK_NET_SUCC://获取下载数据成功，立即触发安装apk事件
  					// The authority must match a FileProvider declared as packageName plus
  					// .fileprovider, and the read-permission flag lets the installer open the
  					// content URI.
  					Uri uri = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N?FileProvider.getUriForFile(mContext,getPackageName()+".fileprovider",new File(apk_file_path)):Uri.fromFile(new File(apk_file_path)); 
  			        Intent intent = new Intent(Intent.ACTION_VIEW); 
  			        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
  			        intent.setDataAndType(uri, "application/vnd.android.package-archive");
  			        startActivity(intent);
  			        // Leaves the splash screen once the installer has been started.
  			        TestActivity.this.onBackPressed();
  					break;
  				case STATE_APK_NET_ERROR:
  					//弹出网络异常下载失败，提示关闭
  					showAlertDlg(getResources().getString(R.string.updatefail),
              				null, R.string.ok,
              				new View.OnClickListener() {
              					@Override
              					public void onClick(View arg0) {
              						// Pressing OK after a failed download also leaves through
              						// onBackPressed.
              						TestActivity.this.onBackPressed();
              					}
              				},
              				0, null, false);
  					break;
  				default:
  					break;
  				}
  			}
  		}.execute(apkDownLoadUrl);
  	}
  	
	/**
	 * Shows the init-error text as a toast and as an alert whose only button closes the alert and
	 * exits the app.
	 */
	private void initError(){
  		String errorInfo = getResources().getString(R.string.initerror);
  		T.showShort(mContext, errorInfo);
  		showAlertDlg(errorInfo, null, R.string.ok, new View.OnClickListener(){
			public void onClick(View v) {
				removeAlertDlg();
       			//无条件退出APP
				MainApplication.getInstance().systemExit();
			}
 		}, 0, null, true);
    }
	
	/**
	 * INVISIBLE rather than GONE keeps both logos measured and laid out, which startAnimation2
	 * needs. The spinner's frame animation starts here, but its view stays hidden until the init
	 * request.
	 */
	private void initViews(){
		logo.setVisibility(View.INVISIBLE);
		logo2.setVisibility(View.INVISIBLE);
		animationDrawable=(AnimationDrawable)progressView.getDrawable();
		animationDrawable.start();
		progressView.setVisibility(View.GONE);
		
		adImageView.setVisibility(View.GONE);
		adTimeTxt.setVisibility(View.GONE);
		
		update_confirm_layout.setVisibility(View.GONE);
	}
	
	private void assignViews(){
		// The small logo lives inside the top_bar layout, so the lookup searches there.
		logo2=(ImageView)findViewById(R.id.top_bar).findViewById(R.id.topbar_logo);
		logo=(ImageView)findViewById(R.id.logo);
		progressView=(ImageView)findViewById(R.id.progressView);//菊花转圈效果
		updateProgressBar=(CustomProgressBar)findViewById(R.id.update_progress);
		updateText=(TextView)findViewById(R.id.update_text);
		
		adImageView=(ImageView)findViewById(R.id.adImageView);
		adTimeTxt=(TextView)findViewById(R.id.adTime);
		
		update_confirm_layout = (LinearLayout)findViewById(R.id.update_confirm_layout);
		update_confirm_content = (TextView)update_confirm_layout.findViewById(R.id.update_confirm_content);
		update_confirm_btn_cancel = (Button)update_confirm_layout.findViewById(R.id.update_confirm_btn_cancel);
		update_confirm_btn_ok = (Button)update_confirm_layout.findViewById(R.id.update_confirm_btn_ok);
	}
	
	//异步初始化Vitamio播放器库(raw资源libarm)
	private void loadVitamioLibByAsync(){
		AsyncTask<Object, Object, Boolean> mAcyncTask=new AsyncTask<Object, Object, Boolean>(){

			@Override
			protected Boolean doInBackground(Object... params) {
				// The raw resource is looked up by name; getIdentifier returns 0 if no raw
				// resource named libarm exists.
				boolean iniStatus=Vitamio.initialize(TestActivity.this, getResources().getIdentifier("libarm", "raw", getPackageName()));
				return iniStatus;
			}
			@Override
			protected void onPostExecute(Boolean inited) {
				if(inited){
				}else{
				}
			}
		};
		mAcyncTask.execute();
	}

}
