/*
 * Shows a banner ad in a WebView that is sized to fit its parent, with a translucent confirmation
 * overlay for image ads. setContent chooses the html or image path. Both paths run setWebView for
 * sizing, scale and the optional software layer, then setConfirmLayout, then load the markup, add
 * the ad label and start the animation. Touches on the WebView go to the banner touch listener;
 * for an image ad with a hot area, a tap outside it opens the overlay, and the overlay's next
 * press either confirms or cancels. Tracking indices come from the base-class fields mAdEntity,
 * mAdPod and mAdMaterial, so these should be set before touches arrive.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.animations.MplusAnimationManager;
import cn.com.qualezo.sdk.show.base.MplusRecordThread;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MplusManager;

import java.lang.reflect.Method;

/**
 * 横幅广告容器
 * 
 */
public final class MplusAdBannerView extends MplusAdBaseView {

	/**
	 * The setLayerType method is looked up by reflection only when MplusManager allows hardware
	 * and the SDK is 11 or higher; otherwise it stays null and setWebView skips the software-layer
	 * call.
	 */
	private Method MethodsetLayerType;

	private RelativeLayout mConfirmLayout;
	private ImageView mConfirmButton;
	/**
	 * Fraction of the content height used for the confirm button's height; its width is twice
	 * that, so a content height of 100 gives a 70 by 140 button.
	 */
	private float mConfirmButtonH = (float) 0.7;

	/**
	 * Created lazily by startblow and cleared by endblow.
	 */
	private MplusRecordThread recordThread;
	private MplusWebView mWebView;

	public MplusAdBannerView(Context context,
			MControllerHandler mControllerHandler) {
		super(context, mControllerHandler);

		// The WebView is added before the confirm layout, so the overlay, as a later FrameLayout
		// child, draws on top of it; the ad label is only added later by addAdTextView.
		initWebView();
		initConfirmLayout();
		initAdTextView();// 广告标签
	}

	private void initWebView() {
		mWebView = new MplusWebView(mContext, mControllerHandler);
		// The WebView stays 0 by 0 until setWebView gives it the computed content size.
		LayoutParams lp = new LayoutParams(0, 0);
		mWebView.setLayoutParams(lp);

		try {
			if (MplusManager.isCanHardWare()
					&& android.os.Build.VERSION.SDK_INT >= 11) {
				// If the lookup throws NoSuchMethodException, the field stays null and nothing
				// else happens.
				MethodsetLayerType = mWebView.getClass().getMethod(
						"setLayerType",
						new Class[] { int.class, Paint.class });
			}
		} catch (NoSuchMethodException e) {

		}
		addView(mWebView);
	}

	private void initConfirmLayout() {
		mConfirmLayout = new RelativeLayout(mContext);
		mConfirmLayout.setBackgroundColor(Color.BLACK);
		// An alpha of 80 out of 255 on black gives a dimmed, see-through overlay.
		mConfirmLayout.getBackground().setAlpha(80);

		mConfirmButton = new ImageView(mContext);
		// 默认为assets中的图
		Bitmap bitmap = MplusAssetsManager.loadAssetsBitmap(mContext,
				"mplus_btnconfirm.png");
		mConfirmButton.setImageBitmap(bitmap);
		mConfirmButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The button is not clickable, so the press reaches the layout's listener, which hit-tests
		// the button by its screen rectangle.
		mConfirmButton.setClickable(false);
		mConfirmLayout.addView(mConfirmButton);
		mConfirmLayout.setVisibility(View.GONE);

		mConfirmLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
				if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// 点中确认按钮
					int[] paramArrayOfInt = new int[2];
					mConfirmButton.getLocationOnScreen(paramArrayOfInt);
					// The rectangle is in screen coordinates, matching the raw coordinates of the
					// event.
					Rect localrect = new Rect(paramArrayOfInt[0],
							paramArrayOfInt[1], paramArrayOfInt[0]
									+ mConfirmButton.getWidth(),
							paramArrayOfInt[1] + mConfirmButton.getHeight());
					if (localrect.contains((int) paramMotionEvent.getRawX(),
							(int) paramMotionEvent.getRawY())) {
						// With no ad entity the press is consumed and returns before the overlay
						// is hidden, so it stays visible.
						if (mAdEntity == null) {
							return true;
						} else {
							// 发送ET曝光，进入确认区域
							if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
									.getmAdPodList())) {
								// The indices come from indexOf and are -1 when the current pod or
								// material is not in its list.
								MControllerHandler.sendTrackMessage(
										mControllerHandler,
										EtType.AreaClickConfirm.getValue(),
										mAdEntity.getmAdPodList().indexOf(
												mAdPod),
										mAdPod.getMaterialList().indexOf(
												mAdMaterial));
								// 填充数据
								fillOnTouchEvent(mBannerTouchListener,
										paramView, paramMotionEvent);
							}
						}
					} else {
						// 没点中，发送ET，取消确认按钮
						if (mAdEntity == null) {
							return true;
						} else {
							// 发送ET曝光，取消确认
							if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
									.getmAdPodList())) {
								MControllerHandler
										.sendTrackMessage(
												mControllerHandler,
												EtType.AreaClickCancle
														.getValue(),
												mAdEntity.getmAdPodList()
														.indexOf(mAdPod),
												mAdPod.getMaterialList()
														.indexOf(mAdMaterial));
							}
						}
					}
					// 消失确认、隐藏确认按钮
					mConfirmLayout.setVisibility(View.GONE);
					// Hiding the overlay changes the children that take space, so a new layout
					// pass is requested.
					requestLayout();
				}
				// Every event is consumed, so no touch passes through the overlay to the WebView
				// beneath it.
				return true;
			}
		});

		addView(mConfirmLayout);
	}

	/**
	 * 设置内容
	 * 
	 * @param mMaterial
	 * @param maxWidth
	 * @param maxHeight
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setContent(final MMaterial mMaterial, int maxWidth,
			int maxHeight, int x, int y, int width, int height) {
		// 设置webview
		mWebView.setIssupportMraid(mMaterial.ismMraid());
		// 设置是否透明
		mWebView.setIsTransparent(mMaterial.ismTransparent());
		// 设置广告类型
		mWebView.setPlacementType(MplusEnumUtil.PLACEMENT_TYPES.inline);

		// Any type other than "html", case ignored, takes the image path, and both paths load the
		// string from getcHtmlData.
		if (mMaterial.getType().equalsIgnoreCase("html")) {// html
			setContent_html5(mMaterial.getcHtmlData(), mMaterial.getUrl());
		} else {// 图片
			setContent_image(mMaterial.getcHtmlData());
		}

		// The listener captures the material and the hot-area numbers, so a later setContent call
		// replaces it with new values.
		mWebView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
					if (mMaterial.getType().equalsIgnoreCase("html")) {
						mWebView.requestFocus();
						fillOnTouchEvent(mBannerTouchListener, v, event);
					} else {
						// 图片广告
						if (width <= 0 || height <= 0) {
							fillOnTouchEvent(mBannerTouchListener, v, event);
						} else {
							// The area is computed at touch time, so it follows the WebView's
							// current size and position on screen.
							Rect TouchRect = calcBtnClickArea(x, y, width,
									height);
							MLogUtil.addLog("webview onTouch down");
							return onAdTouchEvent(v, event, TouchRect);
						}
					}
				}
				// Returning false lets the WebView handle the event as well; only the hot-area
				// branch returns a different result.
				return false;
			}

		});
	}

	/**
	 * A press inside the area sends InAreaClick and returns the listener's result; a press outside
	 * shows the overlay, sends OutAreaClick and returns false, so the next press is judged by the
	 * overlay's listener.
	 */
	private boolean onAdTouchEvent(View paramView,
			MotionEvent paramMotionEvent, Rect paramRect) {
		// 落在该区域里面，计算活动区域
		if (paramRect.contains((int) paramMotionEvent.getRawX(),
				(int) paramMotionEvent.getRawY())) {
			// 发送ET,点击在活动区域
			if (mAdEntity == null) {
				return true;
			} else {
				// 发送ET曝光，进入区域
				if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {
					MControllerHandler.sendTrackMessage(mControllerHandler,
							EtType.InAreaClick.getValue(), mAdEntity
									.getmAdPodList().indexOf(mAdPod),
							mAdPod.getMaterialList().indexOf(mAdMaterial));
				}
			}
			return fillOnTouchEvent(mBannerTouchListener, paramView,
					paramMotionEvent);
		} else {
			// 没落在该区域里面
			// 发送ET，点击在活动区域外,显示确认
			mConfirmLayout.setVisibility(View.VISIBLE);
			if (mAdEntity == null) {
				return true;
			} else {
				// 发送ET曝光，点出区域
				if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {
					MControllerHandler.sendTrackMessage(mControllerHandler,
							EtType.OutAreaClick.getValue(), mAdEntity
									.getmAdPodList().indexOf(mAdPod),
							mAdPod.getMaterialList().indexOf(mAdMaterial));
				}
			}
			return false;
		}
	}

	/**
	 * 营销文图点击区域的计算，需要先将原始坐标除以100
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @return
	 */
	private Rect calcBtnClickArea(int x, int y, int width, int height) {
		// Inputs are hundredths of the WebView size; x 10, y 20, width 50 and height 40 on a 600
		// by 100 WebView at screen (0, 200) give Rect(60, 220, 360, 260).
		float tempX = Float.valueOf(x) / 100;
		float tempY = Float.valueOf(y) / 100;
		float tempW = Float.valueOf(width) / 100;
		float tempH = Float.valueOf(height) / 100;
		int w = mWebView.getWidth();
		int h = mWebView.getHeight();
		int relativeW = Math.round(w * tempX);
		int relativeH = Math.round(h * tempY);
		int relativeW1 = Math.round(w * tempW);
		int relativeH1 = Math.round(h * tempH);
		int[] retPos = new int[2];
		mWebView.getLocationOnScreen(retPos);
		Rect rect = new Rect(retPos[0] + relativeW, retPos[1] + relativeH,
				retPos[0] + relativeW + relativeW1, retPos[1] + relativeH
						+ relativeH1);
		return rect;
	}

	/**
	 * 设置wedview自身属性
	 */
	private void setWebView() {
		// The loaded flag is reset before new content is loaded.
		mWebView.setLoaded(false);// 设置loaded状态为false
		// Sizing runs only when the parent is a ViewGroup; otherwise the WebView keeps its earlier
		// layout params, which start at 0 by 0.
		if (getParent() instanceof ViewGroup) {
			int maxWidth = ((ViewGroup) getParent()).getWidth();
			int maxHeight = ((ViewGroup) getParent()).getHeight();

			setScreenWH(MplusManager.isRelateScreenRotate());
			setContentLayoutParams(maxWidth, maxHeight);

			// getScale reads the mContentLayoutWidth that setContentLayoutParams has just
			// computed.
			int scale = getScale();// 设置缩放比例

			// 缩放处理
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				try {
					MLogUtil.addLog("scale = " + scale);
					mWebView.setInitialScale(scale);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			LayoutParams layouParams = (LayoutParams) mWebView
					.getLayoutParams();
			layouParams.width = mContentLayoutWidth;
			layouParams.height = mContentLayoutHeight;
			// Centers the fitted content inside this frame.
			layouParams.gravity = Gravity.CENTER;

			mWebView.setLayoutParams(layouParams);
		}

		if (MethodsetLayerType != null) {
			try {
				// A failing call is ignored.
				MethodsetLayerType.invoke(mWebView, new Object[] { View.LAYER_TYPE_SOFTWARE, null });
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置确认界面对象
	 * 
	 */
	private void setConfirmLayout() {
		// The overlay is given the WebView's own LayoutParams object, so it covers the same
		// centered area.
		LayoutParams layouParams = (LayoutParams) mWebView.getLayoutParams();

		mConfirmLayout.setVisibility(View.GONE);
		mConfirmLayout.setLayoutParams(layouParams);

		// 设置确认按钮的布局参数
		int h = (int) (mContentLayoutHeight * mConfirmButtonH);
		int w = h * 2;
		RelativeLayout.LayoutParams rllayoutparams = new RelativeLayout.LayoutParams(
				w, h);
		// The button is held 5 px from the right edge and centered vertically.
		rllayoutparams.setMargins(0, 0, 5, 0);
		rllayoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
		rllayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		mConfirmButton.setLayoutParams(rllayoutparams);
	}

	/**
	 * 设置html5广告
	 * 
	 * @param html
	 * @param url
	 */
	private void setContent_html5(String html, String url) {
		// 设置webview自身属性
		setWebView();
		// 设置确认按钮
		setConfirmLayout();

		mWebView.setcUrl(url);
		// HTML is loaded with a null base URL as UTF-8 text/html; the URL is only passed to the
		// WebView through setcUrl.
		mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);// 设置html代码
		addAdTextView();

		applyAnimation();
	}

	/**
	 * 设置image广告
	 * 
	 * @param imageUrl
	 */
	private void setContent_image(final String imageUrl) {
		// 设置webview自身属性
		setWebView();
		// 设置确认按钮
		setConfirmLayout();

		// Image ads are also loaded as HTML markup, not as a bitmap.
		String mdata = imageUrl;
		mWebView.loadDataWithBaseURL(null, mdata, "text/html", "utf-8", null);
		addAdTextView();

		applyAnimation();
	}

	protected void applyAnimation(Bitmap bitmap) {

		// This overload starts the animation only when a bitmap is given.
		if (bitmap == null) {
			return;
		}
		MplusAnimationManager.startAnimation(this);
	}
	
	protected void applyAnimation() {

		MplusAnimationManager.startAnimation(this);
	}

	/**
	 * May be null, in which case fillOnTouchEvent returns false and presses are not forwarded.
	 */
	private MplusOnTouchListener mBannerTouchListener;

	public void setAdOnTouchListener(MplusOnTouchListener listener) {
		this.mBannerTouchListener = listener;
	}

	public void setAdWebViewLoadedListener(MplusWebViewLoadedListener listener) {
		if (mWebView != null)
			this.mWebView.setAdWebLoadedListener(listener);
	}
	
	public void setAdWebOldSdkListener(MplusWebOldSdkListener onlinkListener) {
		if (mWebView != null)
			this.mWebView.setAdWebOldSdkListener(onlinkListener);
	}

	public void openSensor() {
		if (mWebView != null) {
			mWebView.openSensor();
		}
	}

	public void closeSensor() {
		if (mWebView != null) {
			mWebView.closeSensor();
		}		
	}

	public void loadSupportSensor() {
		if (mWebView != null)
			mWebView.loadSupportSensor();
	}
		
	public void setMdata(MAdPod adpod) {
		if (mWebView != null)
			mWebView.setmAdPod(adpod);
	}


	public void loadSdkInfo() {
		if (mWebView != null)
			mWebView.loadSdkInfo();
	}
	
	public void startblow() {
		MLogUtil.addLog("browserView startblow");
		if (recordThread == null) {
			// getRecordUtil may return null, in which case the next check skips starting.
			recordThread = MplusActionUtil.getRecordUtil(mContext, mWebView);
		}
		if (recordThread != null) {
			recordThread.startBlow();
		}
	}

	public void endblow() {
		// endRecord
		if (recordThread != null) {
			recordThread.stopBlow();
			// Cleared so the next startblow builds a new record thread.
			recordThread = null;
		}
	}
	
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void stop() {
		if (mWebView != null) {
			mWebView.stop();
		}
	}
}
