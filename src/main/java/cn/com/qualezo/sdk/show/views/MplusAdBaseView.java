/*
 * FrameLayout base for ad views that holds the display size, the current ad entity, pod and
 * material, and a computed content size. setContentLayoutParams fits the material's aspect ratio
 * into the smallest of the screen, this view's own layout params and the given maximums. getScale
 * turns the resulting width into a percentage, and addAdTextView sizes the "ad" label and the
 * optional countdown from the smaller content side. Subclasses should run setContentLayoutParams
 * before getScale or addAdTextView so these read computed sizes rather than WRAP_CONTENT.
 * fillOnTouchEvent hands each forwarded touch to the listener together with the current pod and
 * material.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.qualezo.sdk.base.entity.MAdEntity;
import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusAdPlayQueueListener;
import cn.com.qualezo.sdk.show.util.MplusSizeUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MplusManager;

import com.lanvezo.app.util.ScreenUtil;

import java.util.Locale;

/**
 * 视图基类
 * 
 * 
 */
public class MplusAdBaseView extends FrameLayout {

	/**
	 * 上下文
	 */
	protected Context mContext;

	protected TextView mAdTextView;// 广告标识
	public TextView mTimeTextView;// 倒计时或者跳过

	protected MControllerHandler mControllerHandler;

	protected Display mDisplay;

	protected int screenWidth;

	protected int screenHeight;

	/**
	 * WRAP_CONTENT, which is negative, until a fit is computed; getScale ignores values that are
	 * not positive.
	 */
	protected int mContentLayoutWidth = LayoutParams.WRAP_CONTENT;
	protected int mContentLayoutHeight = LayoutParams.WRAP_CONTENT;

	protected MAdEntity mAdEntity;
	protected MAdPod mAdPod;			// 当前第几个广告位
	protected MMaterial mAdMaterial;	// 当前第几个素材
	protected int mAdPodIndex;			// ad_pod列表中的索引
	
	protected MplusAdPlayQueueListener mplusAdPlayQueueListener;

	protected boolean isSendStart = false;

	protected int oldScale = 100;

	public MplusAdBaseView(Context context, MControllerHandler mControllerHandler) {
		super(context);
		// The application context is stored, and every child view built here uses it.
		this.mContext = context.getApplicationContext();
		this.mControllerHandler = mControllerHandler;
		init();
	}

	public void setmAdEntity(MAdEntity mAdEntity) {
		this.mAdEntity = mAdEntity;
	}
	
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void init() {
		mDisplay = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = mDisplay.getWidth();
		screenHeight = mDisplay.getHeight();
	}

	/**
	 * 设置屏幕的高宽
	 */
	protected void setScreenWH(boolean isRelateScreen) {
		// 判断是否需要考虑手机的旋转
		if (MplusManager.isRelateScreenRotate()) {
			// The branch is chosen by MplusManager.isRelateScreenRotate(), not by the parameter.
			// When rotation counts, the current display size is used; otherwise the shorter side
			// becomes the width, so a 1920 by 1080 display gives screenWidth 1080 and screenHeight
			// 1920.
			screenWidth = mDisplay.getWidth();
			screenHeight = mDisplay.getHeight();
		} else {
			// 若不考虑手机的旋转
			if (mDisplay.getWidth() >= mDisplay.getHeight()) {
				// 横屏的情况下，getWidth拿到的是手机的高
				screenWidth = mDisplay.getHeight();
				screenHeight = mDisplay.getWidth();
			} else {
				screenWidth = mDisplay.getWidth();
				screenHeight = mDisplay.getHeight();
			}
		}
	}

	/**
	 * 获取比例
	 */
	protected int getScale() {
		// 100 percent is returned when there is no material, its width is zero, or the content
		// width is not yet positive.
		int scale = 100;
		try {
			if (mAdMaterial == null)
				return 100;

			if (mAdMaterial.getWidth() != 0) {
				int mCompWidth = mAdMaterial.getWidth();
				if (mContentLayoutWidth > 0 && mCompWidth > 0) {
					// A two-decimal ratio times 100 gives a percentage: content width 540 over
					// material width 720 gives 0.75 and a scale of 75. Locale.US keeps a dot as
					// the decimal mark so Double.valueOf can parse it.
					double nScaleX = Double
							.valueOf(String.format(Locale.US,
									"%.2f",
									(double) mContentLayoutWidth
											/ mCompWidth));
					scale = (int) (nScaleX * 100);
				}
			}
		} catch (NumberFormatException e) {
			// A parse failure is logged and the scale stays at 100.
			MLogUtil.addErrorLog("scale error =" + e.getMessage());
		}
		return scale;
	}
	
	/**
	 * 数据变化后，重新计算布局宽高
	 * 
	 * @param maxWidth
	 * @param maxHeight
	 */
	protected void setContentLayoutParams(int maxWidth, int maxHeight) {
		//获取当前最新的屏幕宽高值
		this.screenWidth = mDisplay.getWidth();
		// The screen size is re-read from the display on every call, which replaces any portrait
		// swap made earlier by setScreenWH.
		this.screenHeight = mDisplay.getHeight();
		
		if (mAdMaterial == null)
			return;

		// 素材原始尺寸
		int compOriginWidth = 0;
		int compOriginHeight = 0;
		if (mAdMaterial.getWidth() != 0)
			compOriginWidth = mAdMaterial.getWidth();

		if (mAdMaterial.getHeight() != 0)
			compOriginHeight = mAdMaterial.getHeight();

		// 容错
		if (compOriginWidth == 0 || compOriginHeight == 0) {
			// A material without both dimensions leaves the previous content size in place.
			return;
		}
		// 容器尺寸
		int containerWidth = screenWidth;
		int containerHeight = screenHeight;
		
		// This view's own width and height cap the container only when they are positive pixel
		// sizes; MATCH_PARENT and WRAP_CONTENT are negative and so ignored.
		if (this.getLayoutParams().width > 0) {
			containerWidth = Math.min(this.getLayoutParams().width, containerWidth);
		}
		if (this.getLayoutParams().height > 0) {
			containerHeight = Math.min(this.getLayoutParams().height, containerHeight);
		}
			
		if (maxWidth > 0) {
			containerWidth = Math.min(maxWidth, containerWidth);
		}
		if (maxHeight > 0) {
			containerHeight = Math.min(maxHeight, containerHeight);
		}

		

		// 先按照最大宽展示
		mContentLayoutWidth = containerWidth;
		// Material 720 by 120 in a 1080 by 1920 container gives showHeight 120*1080/720 = 180, so
		// the content is 1080 by 180; with a container height of 150, 180 is not below 150, so the
		// width becomes 720*150/120 = 900 and the content is 900 by 150. Integer division
		// truncates.
		mContentLayoutHeight = containerHeight;
		// 按照最大宽时的高
		int showHeight = compOriginHeight * containerWidth / compOriginWidth;
		// 判断，是否按照最大宽能展示全
		if (showHeight < containerHeight) {
			// 如果高在界面内，则显示这个宽高
			mContentLayoutHeight = showHeight;
		} else {
			// 如果高由于界面高的限制，只能按照最大高进行显示了
			mContentLayoutWidth = compOriginWidth * containerHeight
					/ compOriginHeight;
		}
	}

	/**
	 * 在没有视图布局时,调用此方法,传入view的最大宽高用于获取显示的布局参数
	 * 
	 * @param maxWidth
	 * @param maxHeight
	 */
	protected void setContentLayoutParams(MMaterial mMaterial, int maxWidth,
			int maxHeight) {
		// Same fitting for a material passed in directly, but it checks for missing layout params
		// and uses the stored screen size without re-reading the display.
		if (mMaterial == null)
			return;

		
		// 素材原始尺寸
		int compOriginWidth = 0;
		int compOriginHeight = 0;
		if (mMaterial.getWidth() != 0)
			compOriginWidth = mMaterial.getWidth();

		if (mMaterial.getHeight() != 0)
			compOriginHeight = mMaterial.getHeight();

		// 容错
		if (compOriginWidth == 0 || compOriginHeight == 0) {
			return;
		}
		// 容器尺寸
		int containerWidth = screenWidth;
		int containerHeight = screenHeight;
		
		if (this.getLayoutParams() != null && this.getLayoutParams().width > 0) {
			containerWidth = Math.min(this.getLayoutParams().width, containerWidth);
		}
		if (this.getLayoutParams() != null && this.getLayoutParams().height > 0) {
			containerHeight = Math.min(this.getLayoutParams().height, containerHeight);
		}
			
		if (maxWidth > 0) {
			containerWidth = Math.min(maxWidth, containerWidth);
		}
		if (maxHeight > 0) {
			containerHeight = Math.min(maxHeight, containerHeight);
		}

		// 先按照最大宽展示
		mContentLayoutWidth = containerWidth;
		mContentLayoutHeight = containerHeight;
		// 按照最大宽时的高
		int showHeight = compOriginHeight * containerWidth / compOriginWidth;
		// 判断，是否按照最大宽能展示全
		if (showHeight < containerHeight) {
			// 如果高在界面内，则显示这个宽高
			mContentLayoutHeight = showHeight;
		} else {
			// 如果高由于界面高的限制，只能按照最大高进行显示了
			mContentLayoutWidth = compOriginWidth * containerHeight
					/ compOriginHeight;
		}
	}

	
	/**
	 * 关闭自己
	 */
	protected void closeSelf(View view) {
		// Removes the view only when its parent is a ViewGroup; otherwise nothing happens.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	protected void initAdTextView() {
		mAdTextView = new TextView(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The label sits bottom-left, 30 px in from each edge.
		lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		lp.leftMargin = 30;
		lp.bottomMargin = 30;
		mAdTextView.setLayoutParams(lp);

		// The label is drawn as a rounded, translucent black pill with white text.
		int nStrokColor = Color.parseColor("#90000000");
		int nFillColor = Color.parseColor("#90000000");
		int nTextColor = Color.parseColor("#FFFFFF");

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(nFillColor);
		gd.setCornerRadius(40);
		gd.setStroke(1, nStrokColor);

		mAdTextView.setTextColor(nTextColor);
		mAdTextView.setBackgroundDrawable(gd);
		mAdTextView.setText("  " + "广告" + "  ");
	}

	protected void initTimeTextView() {
		mTimeTextView = new TextView(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT | Gravity.TOP;
		lp.rightMargin = 30;
		// The top margin is the status bar height, so the countdown sits just below the status
		// bar.
		lp.topMargin = ScreenUtil
				.getStatusBarHeight(mContext);
		mTimeTextView.setLayoutParams(lp);

		int nStrokColor = Color.parseColor("#90000000");
		int nFillColor = Color.parseColor("#90000000");
		int nTextColor = Color.parseColor("#FFFFFF");

		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(nFillColor);
		gd.setCornerRadius(40);
		gd.setStroke(1, nStrokColor);

		mTimeTextView.setTextColor(nTextColor);
		mTimeTextView.setBackgroundDrawable(gd);
		// The countdown stays hidden until setViewText gives it text.
		mTimeTextView.setVisibility(View.INVISIBLE);
	}
	
	public void setClickListener(OnClickListener listener) {
		if (mTimeTextView != null) {
			mTimeTextView.setOnClickListener(listener);
		}
	}
	
	public void setViewText(String text) {
		// This does nothing unless initTimeTextView has created the view.
		if (mTimeTextView != null) {
			String tempstr = "  " + text + "  ";
			mTimeTextView.setText(tempstr);
			mTimeTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 添加广告图标
	 * 
	 */
	protected void addAdTextView() {
		// The parent check lets only the first call add the label and countdown, since a view that
		// already has a parent cannot be added again.
		if (mAdTextView.getParent() == null) {
			// Padding and text size scale with the smaller content side.
			int tempVal = Math.min(mContentLayoutWidth, mContentLayoutHeight);
			mAdTextView.setPadding(MplusSizeUtil.getmAdTextPading(tempVal),
					MplusSizeUtil.getmAdTextPading(tempVal) / 2,
					MplusSizeUtil.getmAdTextPading(tempVal),
					MplusSizeUtil.getmAdTextPading(tempVal) / 2);
			mAdTextView.setTextSize(MplusSizeUtil.getmAdTextSize(tempVal));
			addView(mAdTextView);

			// 倒计时和跳过按钮
			if (mTimeTextView != null) {
				mTimeTextView.setPadding(MplusSizeUtil.getmAdTextPading(tempVal),
						MplusSizeUtil.getmAdTextPading(tempVal) / 2,
						MplusSizeUtil.getmAdTextPading(tempVal),
						MplusSizeUtil.getmAdTextPading(tempVal) / 2);
				mTimeTextView.setTextSize(MplusSizeUtil.getmAdTextSize(tempVal));
				addView(mTimeTextView);
			}
		}
	}

	/**
	 * 赋值的时候调用此方法
	 * @param mAdMaterial
	 */
	public void setmAdMaterial(MMaterial mAdMaterial) {
		this.mAdMaterial = mAdMaterial;
	}

	/**
	 * 赋值的时候调用此方法
	 * @param mAdPod
	 */
	public void setmAdPod(MAdPod mAdPod) {
		this.mAdPod = mAdPod;
	}
	
	/**
	 * 设置广告队列监听器
	 * @param mplusAdPlayQueueListener
	 */
	public void setMplusAdPlayQueueListener(
			MplusAdPlayQueueListener mplusAdPlayQueueListener) {
		this.mplusAdPlayQueueListener = mplusAdPlayQueueListener;
	}


	/**
	 * 将当前广告位和素材随触摸事件交给监听器
	 * 
	 * @param mplusTouchListener 事件监听
	 * @param mView 监听的对象view
	 * @param motionEvent 事件
	 * @return 是否使用
	 */
	protected boolean fillOnTouchEvent(MplusOnTouchListener mplusTouchListener, View mView, MotionEvent motionEvent) {
		// Any null argument means nothing is forwarded and false is returned.
		if(mplusTouchListener == null || mView == null || motionEvent == null) {
			return false;
		}
		return mplusTouchListener.onTouch(
				mView, 
				motionEvent, 
				mAdPod, 
				mAdMaterial);
	}
}
