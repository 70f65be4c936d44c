/*
 * Shows a full-screen HTML ad in a dialog with a black background and a top-right skip label that
 * counts down. onCreate measures the screen, sizes an MplusWebView to the material's aspect ratio,
 * loads the material's HTML and adds the label. The countdown starts only when a page finishes
 * loading; when it ends, the dialog reports an automatic close and dismisses itself. Leaving the
 * window before the countdown has finished reports a custom close instead. Sensor, SDK-info and
 * blow calls are forwarded to the web view, the first two through a handler.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Locale;

import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.ClickType;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.base.MplusRecordThread;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.util.MCountdownTimer;
import cn.com.qualezo.sdk.util.MLogUtil;

public class MplusFsDialog extends MplusBaseDialog {
	private RelativeLayout mLayout;
	private RelativeLayout.LayoutParams params;
	private MplusRecordThread recordThread;
	/**
	 * Countdown length in seconds. onCreate reads it to build the timer and the label, then each
	 * tick overwrites it, so while showing it holds the seconds left and is 0 once the countdown
	 * has finished.
	 */
	private int mNumber = 5;
	private TextView mTxtTimer;
	private MCountdownTimer countDowntimer;
	
	/**
	 * Web view size chosen by setParams and applied in initWebView.
	 */
	private int layoutWidth;
	private int layoutHeight;
	
	private MplusWebViewLoadedListener mAdWebLoadedListener;
	private MplusOnTouchListener mAdOnTouchListener;
	/**
	 * Bound to the looper of the thread that creates the dialog, so loadSupportSensor and
	 * loadSdkInfo can be called from any thread and the web view calls still run on that one.
	 * Message 0 loads sensor support, 1 loads SDK info, and other codes do nothing.
	 */
	private Handler fsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if(msg.what==0){
        		if (mWebView != null) {
        			mWebView.loadSupportSensor();
    			}
        	}else if(msg.what==1){
        		if (mWebView != null) {
        			mWebView.loadSdkInfo();
    			}
        	}
            super.handleMessage(msg);
        }
    };
    private MControllerHandler mControllerHandler;

    public MplusFsDialog(Context context, MMaterial pMaterial,MControllerHandler  mHandler) {
        super(context, pMaterial);
        this.mControllerHandler = mHandler;
        // Created up front so listeners and sensor calls reach it before the dialog is shown;
        // initWebView builds another only if this one has been cleared.
        mWebView = new MplusWebView(context,mControllerHandler);
    }
    
    public void setAdWebViewLoadedListener(MplusWebViewLoadedListener mAdWebViewListener) {
		this.mAdWebLoadedListener = mAdWebViewListener;
	}
    
    public void setAdOnTouchListener(MplusOnTouchListener mAdOnTouchListener){
    	this.mAdOnTouchListener = mAdOnTouchListener;
    }
    
	/**
	 * Has effect only while the web view exists, that is before dismiss destroys and clears it.
	 */
	public void setAdWebOldSdkListener(MplusWebOldSdkListener mAdWebOldListener) {
		if (mWebView != null) {
			mWebView.setAdWebOldSdkListener(mAdWebOldListener);
		}
	}
    
    public void openSensor(){
    	if(mWebView!=null){
    		mWebView.openSensor();
    	}
    }
    
    public void closeSensor(){
    	if(mWebView!=null){
    		mWebView.closeSensor();
    	}
    }
    
    public void loadSupportSensor() {
		if (fsHandler != null) {
			fsHandler.sendEmptyMessage(0);
		}
	}
    
    public void loadSdkInfo() {
		if (fsHandler != null) {
			fsHandler.sendEmptyMessage(1);
		}
	}
    
    /**
     * The record thread is fetched lazily for the current web view and reused until endblow, which
     * stops it and drops the reference, so the next start fetches a fresh one.
     */
    public void startblow(){
    	if(recordThread == null){
    		recordThread = MplusActionUtil.getRecordUtil(mContext, mWebView);
    	}
    	if (recordThread != null) {
    		recordThread.startBlow();
		}
    }
    public void endblow(){
    	if (recordThread != null) {
    		recordThread.stopBlow();
    		recordThread = null;
		}
    }

    /**
     * Takes effect only before the dialog is first shown, because onCreate reads the value once to
     * size the timer and the label.
     */
    public void setTimeNumber(int mNumber) {
		this.mNumber = mNumber;
	}
    
    public void stopTimer(){
    	if(countDowntimer!=null){
    		countDowntimer.cancel();
    		countDowntimer = null;
    	}
    }
    
    public void parseTimer(){
    	if(countDowntimer!=null){
    		MLogUtil.addLog("fs parse");
    		countDowntimer.pause();
    	}
    }
    
    public void resumeTimer(){
    	if(countDowntimer!=null){
    		MLogUtil.addLog("fs resume");
    		countDowntimer.resume();
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	ColorDrawable colorDrawable = new ColorDrawable(0xFF000000);// 全屏背景色为黑
		this.getWindow().setBackgroundDrawable(colorDrawable);
		// Built once per dialog from mNumber seconds with one-second ticks, for example 5 gives
		// 5000 ms; it is started in onPageFinished, not here.
		if(countDowntimer == null){
			int tempNum = mNumber * 1000;
            countDowntimer = new LocalCountDownTimer(tempNum, 1 * 1000);
		}
		
    	mDisplay = mContext.getResources().getDisplayMetrics();
        
        Rect rectgle= new Rect();
        if(mContext instanceof Activity){
        	Window window= ((Activity)mContext).getWindow();  
       	 	window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        }else{
        	this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectgle); 
        }
        // 计算屏幕高宽
        mScreenWidth = mDisplay.widthPixels;
        // Subtracts the top of the visible display frame, taken from the host activity or from
        // this window when the context is no activity, so the area above that frame is not
        // counted.
        mScreenHeight = mDisplay.heightPixels - rectgle.top;
        
        mLayout = new RelativeLayout(mContext);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(mLayout);
        
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Snapshot taken before dimAmount is set to 0, so dismiss can put the original attributes
        // back.
        oldWinLayoutParam = new WindowManager.LayoutParams();
        oldWinLayoutParam.copyFrom(p);
        p.dimAmount = 0;
        window.setAttributes(p);
        // Order matters: initWebView needs the screen size for setParams and mLayout to add into,
        // and initTimer adds the label after the web view so the label is drawn on top.
        initWebView();
        initTimer();
    }
    
    private void initWebView() {
        if (mWebView == null) {
        	mWebView = new MplusWebView(mContext, mControllerHandler);
		}
		// 不使用GPU加速
        if(Integer.valueOf(Build.VERSION.SDK).intValue()>=11){
        	try {
                Method method = mWebView.getClass().getMethod("setLayerType",new Class[] { int.class, Paint.class });
                method.invoke(mWebView, new Object[] {View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class),null });
            } catch (Exception e) {
            }
        }
		if(mAdMaterial!=null){
        	if(mAdMaterial.ismTransparent()){
        		mWebView.setBackgroundColor(Color.TRANSPARENT);
        	}
            mWebView.setIssupportMraid(mAdMaterial.ismMraid());
            mWebView.setIsTransparent(mAdMaterial.ismTransparent());
        }
        // setParams also fills layoutWidth and layoutHeight used below; the returned percent is
        // applied as initial scale only below API 19.
        int wvScale = setParams();
        try {
        		if(Integer.valueOf(Build.VERSION.SDK).intValue()<19){
            		mWebView.setInitialScale(wvScale);
            	}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
        mWebView.setLoaded(false);
        // Each finished page load notifies the listener and starts the countdown, so the skip
        // timer runs only once content has loaded.
        mWebView.setWebViewClient(new WebViewClient() {
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		
        		if(mAdWebLoadedListener!=null){
        			mAdWebLoadedListener.onWebViewLoadFinished();
        		}
        		countDowntimer.start();
        	}
        	
        });
        // With no touch listener set, returning false leaves the touch to the web view.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mAdOnTouchListener!=null){
					return fillOnTouchEvent(mAdOnTouchListener, v,event);
				}
				return false;
			}
		});
        
        params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWebView.setLayoutParams(params);
        mLayout.addView(mWebView);
        String cHtmlData = mAdMaterial.getcHtmlData();
        // Null base and history URLs; the HTML comes straight from the material.
        mWebView.loadDataWithBaseURL(null, cHtmlData, "text/html", "utf-8", null);
    }
    
    
    private void initTimer(){
    	mTxtTimer = new TextView(mContext);
    	setBg(mTxtTimer);
    	mTxtTimer.setPadding(4, 4, 4, 4);
    	mTxtTimer.setTextColor(Color.WHITE);
    	mTxtTimer.setText(" 跳过广告 ");
    	mTxtTimer.append(mNumber+" ");
    	// Tapping the label dismisses at once while mNumber is still above 0, so
    	// onDetachedFromWindow reports it as a custom close.
    	mTxtTimer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	// -1 is RelativeLayout.TRUE, which pins the label to the top-right corner.
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
    	params.rightMargin = 20;
    	mTxtTimer.setLayoutParams(params);
    	mLayout.addView(mTxtTimer);
    }
    
    /**
     * 填充广告点击事件
     * 
     * @param mAdOnTouchListener
     * @param v
     * @param event
     */
    protected boolean fillOnTouchEvent(MplusOnTouchListener mAdOnTouchListener, View v, MotionEvent event) {
    	// Returns false, leaving the touch unconsumed, when any input or the current pod or
    	// material is missing.
    	if (v == null || event == null || mAdOnTouchListener == null || mAdMaterial == null || mAdPod == null) {
			return false;
		}

    	// 判断是否有物料落地页 Url
		String materialLanding = mAdMaterial.getClickUrl();
		ClickType materialClickType = ClickType.cover((mAdMaterial.getCta()));
		// Click target falls back from material to pod: the material's click URL unless null or
		// empty, and its CTA click type unless it maps to none.
		final String matchedClickUrl = (MStringUtil.isNullOrEmpty(materialLanding) ? mAdPod.getClickUrl() : materialLanding);
		final ClickType matchedClickType = materialClickType == null ? ClickType
				.cover(mAdPod.getCta()) : materialClickType;
				
		// The listener's return value decides whether the web view's touch event is consumed.
		return mAdOnTouchListener.onTouch(v, event, mAdPod, mAdMaterial);
    }
    
    private void setBg(View view){
    	// Fill and 1px border share one half-transparent light grey (alpha 127 of 255), with 16px
    	// rounded corners.
    	int strokeColor = Color.argb(127, 220, 220, 220);
    	int fillColor = Color.argb(127, 220, 220, 220);
    	GradientDrawable gd = new GradientDrawable();
    	gd.setColor(fillColor);
    	gd.setCornerRadius(16);
    	gd.setStroke(1, strokeColor);
    	view.setBackgroundDrawable(gd);
    }
    
    /**
     * Sizes the web view to keep the material's aspect ratio within mScreenWidth x mScreenHeight,
     * and returns the initial scale as a percent. Returns 100 when the material has no width or
     * height, and then the layout takes the whole screen. Example: on a 1080x1800 screen with a
     * 720x1080 material, the height is 1080*1080/720 = 1620, which fits. The layout is then
     * 1080x1620 and the scale is 1080/720 = 1.50, giving 150.
     */
    private int setParams(){
    	// 转换屏幕为元素大小
		int materialWidth = 0;
		int materialHeight = 0;
		if (mAdMaterial.getWidth() != 0) {
			materialWidth = mAdMaterial.getWidth();
		}
		if (mAdMaterial.getHeight() != 0) {
			materialHeight = mAdMaterial.getHeight();
		}
		// Also keeps the divisions below from dividing by a zero width or height.
		if (materialWidth == 0 || materialHeight == 0) {
			layoutWidth = mScreenWidth;
			layoutHeight = mScreenHeight;
			return 100;
		}
		
		int tempWidth = mScreenWidth;
    	// Fits to the screen width first, keeping the aspect ratio, then clamps to the screen
    	// height.
    	int tempHeight = mScreenWidth * materialHeight / materialWidth;
    	if(tempWidth > mScreenWidth){
			tempWidth = mScreenWidth;
		}
    	if(tempHeight > mScreenHeight){
    		tempHeight = mScreenHeight;
    	}
    	layoutWidth = tempWidth;
    	layoutHeight = tempHeight;
    	int viewtempWidth = tempWidth;
    	int viewtempHeight = tempWidth * materialHeight / materialWidth;
    	// If the full-width height fits, full width stays; otherwise the height was clamped and
    	// the width shrinks to match. Example: on a 1080x1800 screen, a 600x1200 material gives
    	// height 2160, clamped to 1800, so the width becomes 1800*600/1200 = 900 and the scale is
    	// 900/600 = 1.50, giving 150.
    	if(viewtempHeight < tempHeight){
    		layoutHeight = viewtempHeight;
    	}else{
    		viewtempWidth = tempHeight * materialWidth / materialHeight;
    		layoutWidth = viewtempWidth;
    	}
    	
    	int scale = 100;
    	try {
			// Locale.US makes the two-decimal string use a dot, which Double.valueOf parses; the
			// product with 100 is truncated to int.
			scale = (int)(Double.valueOf(String.format(Locale.US, "%.2f",((double)layoutWidth/(double)materialWidth))) * 100);
		} catch (NumberFormatException e) {
			MLogUtil.addErrorLog("scale error ="+e.getMessage());
		}
    	return scale;
    }
    
    @Override
    public void onDetachedFromWindow() {
    	// Runs whenever the dialog leaves the window. onFinish sets mNumber to 0 before
    	// dismissing, so only an earlier close is reported as CustomClose, with the pod's index in
    	// the pod list and the material's index in the pod's material list.
    	if(!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())){
    		stopTimer();
    		if(mNumber>0){
    			MControllerHandler.sendTrackMessage(mControllerHandler, EtType.CustomClose.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mAdMaterial));
    		}
    	}
    	super.onDetachedFromWindow();
    }
    
    @Override
    public void dismiss() {
    	// Teardown order: stop blow recording, detach the children, destroy and clear the web
    	// view, restore the window attributes saved in onCreate, then run the base dismiss.
    	endblow();
    	mLayout.removeAllViews();
        if (mWebView != null) {
        	mWebView.destroy(); 
        	mWebView = null;
        }
        if (oldWinLayoutParam != null) {
            getWindow().setAttributes(oldWinLayoutParam);
        }
    	super.dismiss();
    }
    
    
    class LocalCountDownTimer extends MCountdownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时长
         */
        public LocalCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        	MLogUtil.addLog("AdCountDownTimer onFinish");
            // Acts only while shown, so a finish after the dialog is gone sends nothing.
            if (isShowing()) {
            	if(!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())){
            		MControllerHandler.sendTrackMessage(mControllerHandler, EtType.AutoClose.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mAdMaterial));
            	}
            	mNumber = 0;
                dismiss();
            }
        }

		@Override
		public void onTick(long millisUntilFinished, int tick) {
			// Whole seconds left, rounded down: 3400 ms left shows 3.
			mNumber = (int)(millisUntilFinished / 1000);
			if(mTxtTimer!=null){
				mTxtTimer.setText(" 跳过广告 ");
	        	mTxtTimer.append(mNumber+" ");
			}
			MLogUtil.addLog("倒计时 onTick = "+mNumber);
		}

       

    }

}
