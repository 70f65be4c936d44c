/*
 * Shows an interstitial ad whose HTML creative runs in an MplusWebView, with a close button in the
 * top-right corner. The constructor only builds the child views. Sizing, the load callback and the
 * HTML load wait for onAttachedToWindow, because they read the parent's width and height. When the
 * page finishes loading, getOptions turns the MRAID expand properties, or defaults, into dialog
 * options that decide whether the close button appears. The view is closed by the button, by
 * closeItst or by the options' dismissRunnable, and onDetachedFromWindow stops the blow recorder
 * and reports onCloseItst to the controller listener.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.base.MplusRecordThread;
import cn.com.qualezo.sdk.show.conListener.MplusItstControllerListener;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusMraidInterface;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil;
import cn.com.qualezo.sdk.show.util.MplusSizeUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

public class MplusAdItstView extends MplusAdBaseView {

	/**
	 * Touches on the web view are forwarded through fillOnTouchEvent only while this is set; when
	 * it is null the web view handles them itself.
	 */
	protected MplusOnTouchListener mAdOnTouchListener;// 触摸回调接口

	private MplusWebView mWebView;
	private ImageView mCloseButton;

	private MplusWebViewLoadedListener mAdWebLoadedListener;

	private MplusItstControllerListener mplusItstControllerListener;
	private MplusDialogOptions mOptions;
	/**
	 * Created lazily by startblow and dropped by endblow, so null means no recording is running.
	 */
	private MplusRecordThread recordThread;

	/**
	 * Order matters here: initBase must create the handler before any loadSupportSensor or
	 * loadSdkInfo call can post to it. The web view is added before the close button, so the
	 * FrameLayout draws the button above the web view.
	 */
	public MplusAdItstView(Context context, MControllerHandler controllerHandler) {
		super(context, controllerHandler);
		initBase();
		initContentView();// 初始化mWebView
		initCloseButton();// 初始化关闭按钮
		initAdTextView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Runs on every attach, so the web view is resized to the current parent and the HTML is
		// loaded again each time.
		addWebView();// 设置mWebView的尺寸和加载回调
		addCloseButton(this);// 添加关闭按钮
		loadContent();// 加载html数据

		addAdTextView();
	}

	@Override
	public void onDetachedFromWindow() {
		// The recorder is stopped first so it does not keep running once the view has left the
		// window.
		endblow();

		if (mplusItstControllerListener != null) {
			mplusItstControllerListener.onCloseItst();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs this view. The web view's sensor and SDK-info loads therefore run on that thread,
	 * whoever asks for them.
	 */
	private Handler videoHandler;

	private void initBase() {

		videoHandler = new Handler() {
			@Override
			public void handleMessage(Message msg1) {
				// 0 is posted by loadSupportSensor and 1 by loadSdkInfo; any other code is
				// ignored.
				if (msg1.what == 0) {
					if (mWebView != null)
						mWebView.loadSupportSensor();
				} else if (msg1.what == 1) {
					if (mWebView != null) {
						mWebView.loadSdkInfo();
					}
				}

				super.handleMessage(msg1);

			}
		};
	}

	private void initContentView() {
		mWebView = new MplusWebView(mContext, mControllerHandler);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mWebView.setLayoutParams(layoutParams);
		mWebView.setLoaded(false);
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false when no listener is set leaves the touch to the web view's own
				// handling.
				if (mAdOnTouchListener != null) {
					return fillOnTouchEvent(mAdOnTouchListener, v, event);
				}
				return false;
			}
		});
		addView(mWebView);
	}

	/**
	 * 初始化关闭按钮
	 */
	protected void initCloseButton() {

		mCloseButton = new ImageView(mContext);

		FrameLayout.LayoutParams mCloseButtonLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mCloseButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		mCloseButton.setBackgroundColor(Color.TRANSPARENT);
		mCloseButton.setLayoutParams(mCloseButtonLayoutParams);
		mCloseButton.setVisibility(View.VISIBLE);
		Bitmap bitmap = MplusAssetsManager.loadAssetsBitmap(mContext, "mplus_mraid_close.png");
		mCloseButton.setImageBitmap(bitmap);

		mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// It ends hidden and stays hidden until onWebViewLoadFinished finds that the ad does not
		// use its own close control.
		mCloseButton.setVisibility(View.GONE);
		addView(mCloseButton);
	}

	/**
	 * 设置mWebView的尺寸和加载完成回调
	 */
	private void addWebView() {
		// Without a ViewGroup parent the size and scale steps are skipped, and the web view keeps
		// its centred WRAP_CONTENT layout.
		if (getParent() instanceof ViewGroup) {
			setContentLayoutParams(((ViewGroup) getParent()).getWidth(), ((ViewGroup) getParent()).getHeight());
			int scale = getScale();
			// The initial scale is applied only below API 19, and it is kept in oldScale so
			// changeSize can convert later sizes against it.
			if (Build.VERSION.SDK_INT < 19) {
				try {
					MLogUtil.addLog("scale = " + scale);
					oldScale = scale;
					mWebView.setInitialScale(scale);// 设置原始缩放比例
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			FrameLayout.LayoutParams mWebViewLayoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
			mWebViewLayoutParams.width = mContentLayoutWidth;
			mWebViewLayoutParams.height = mContentLayoutHeight;
			mWebViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			mWebView.setLayoutParams(mWebViewLayoutParams);
		}
		mWebView.setAdWebLoadedListener(new MplusWebViewLoadedListener() {

			@Override
			public void onWebViewLoadFinished() {
				if (mAdWebLoadedListener != null) {
					mAdWebLoadedListener.onWebViewLoadFinished();
				}
				// For non-MRAID material the bundle stays null, which getOptions treats as having
				// no properties, so defaults apply and customClose is false.
				Bundle a = null;
				if (mAdMaterial.ismMraid()) {
					a = mWebView.getJavascriptInterface().getItstBundler();
				}
				mOptions = getOptions(a);
				// The SDK close button is shown only when the ad declares it does not use a custom
				// close. A null options result, when there is no display, leaves the button
				// hidden.
				if (mOptions != null && mOptions.customClose != null && !mOptions.customClose) {
					Bitmap bitmap = MplusAssetsManager.loadAssetsBitmap(mContext, "mplus_mraid_close.png");
					mCloseButton.setVisibility(View.VISIBLE);
					mCloseButton.setImageBitmap(bitmap);
					mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
					mCloseButton.requestLayout();
				}
			}
		});
		// Only MRAID ads register this view with the web view's message handler.
		if (mAdMaterial.ismMraid()) {
			mWebView.getMessageHandler().setItstView(MplusAdItstView.this);
		}
	}

	/**
	 * 设置关闭按钮尺寸并添加点击事件
	 */
	protected void addCloseButton(final View view) {

		// The content size can still be zero here, in which case the button keeps WRAP_CONTENT;
		// otherwise its square side comes from the smaller content dimension.
		if (mContentLayoutWidth > 0 && mContentLayoutHeight > 0) {
			FrameLayout.LayoutParams mCloseButtonLayoutParams = (FrameLayout.LayoutParams) mCloseButton
					.getLayoutParams();
			mCloseButtonLayoutParams.height = mCloseButtonLayoutParams.width = MplusSizeUtil
					.getmCloseButton_Min_wh(Math.min(mContentLayoutWidth, mContentLayoutHeight));
		}

		mCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no ad entity, or with an empty pod list, the click does nothing at all.
				// Otherwise it sends the pod's index in the entity and the material's index in the
				// pod, each -1 if not found, then notifies the listener and closes.
				if (mAdEntity == null) {
					return;
				}

				if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
					MControllerHandler.sendTrackMessage(mControllerHandler, EtType.CustomClose.getValue(),
							mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mAdMaterial));
					if (mplusItstControllerListener != null) {
						mplusItstControllerListener.onCloseByClickCloseButton();
					}
					closeSelf(view);
				}
			}
		});

	}

	private void loadContent() {
		// With no material nothing is loaded and the web view stays blank.
		if (mAdMaterial == null) {
			return;
		}
		if (mAdMaterial.ismTransparent()) {
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		}
		mWebView.setIsTransparent(mAdMaterial.ismTransparent());
		mWebView.setIssupportMraid(mAdMaterial.ismMraid());
		mWebView.setPlacementType(MplusEnumUtil.PLACEMENT_TYPES.interstitial);
		String mraidCode = mAdMaterial.getcHtmlData();
		// With a null base URL the WebView resolves relative references in the HTML against
		// about:blank.
		mWebView.loadDataWithBaseURL(null, mraidCode, "text/html", "utf-8", null);

	}

	public void setAdOnTouchListener(MplusOnTouchListener adOnTouchListener) {
		this.mAdOnTouchListener = adOnTouchListener;
	}

	public void setAdWebViewLoadedListener(MplusWebViewLoadedListener adWebViewLoadedListener) {
		this.mAdWebLoadedListener = adWebViewLoadedListener;
	}

	public void setMplusItstControllerListener(MplusItstControllerListener mplusItstControllerListener) {
		this.mplusItstControllerListener = mplusItstControllerListener;
	}

	public void setAdWebOldSdkListener(MplusWebOldSdkListener mplusWebOldSdkListener) {
		if (mWebView != null) {
			mWebView.setAdWebOldSdkListener(mplusWebOldSdkListener);
		}
	}

	public void setMdata(MAdPod m) {
		if (mWebView != null)
			mWebView.setmAdPod(m);
	}

	/**
	 * 关闭广告界面
	 */
	public void closeItst() {
		// Unlike the close-button path, this closes the view even when the pod list is empty; only
		// the tracking message depends on the list.
		if (mAdEntity == null) {
			return;
		}
		if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
			MControllerHandler.sendTrackMessage(mControllerHandler, EtType.CustomClose.getValue(),
					mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mAdMaterial));
		}
		if (mplusItstControllerListener != null) {
			mplusItstControllerListener.onCloseByCallCloseApi();
		}
		closeSelf(this);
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
		// The request is posted to videoHandler, so the web view call runs on the handler's thread
		// rather than the caller's.
		if (videoHandler != null) {
			videoHandler.sendEmptyMessage(0);
		}
	}

	public void loadSdkInfo() {
		if (videoHandler != null) {
			videoHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * An existing recorder is reused. If MplusActionUtil gives back null, nothing starts.
	 */
	public void startblow() {
		if (recordThread == null) {
			recordThread = MplusActionUtil.getRecordUtil(mContext, mWebView);
		}
		if (recordThread != null)
			recordThread.startBlow();
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			// Clearing the field makes the next startblow fetch a fresh recorder.
			recordThread = null;
		}
	}

	/**
	 * 根据expandProperties生成对话框参数，宽高限制在屏幕范围内
	 */
	public synchronized MplusDialogOptions getOptions(Bundle a) {
		// With no display info no options are built, and the close button stays hidden.
		if (mDisplay == null)
			return null;
		Integer width = mDisplay.getWidth();
		Integer height = mDisplay.getHeight();
		// Defaults are the full display size and customClose false.
		Boolean customClose = false;
		// A null bundle makes the first getString throw, and a non-numeric size throws from
		// parseInt. The catch keeps whatever was set before the failure, so a parsed width
		// survives a bad height.
		try {
			String xx = a.getString(
					MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.width));
			if (xx != null) {
				width = Integer.parseInt(xx);
			}
			xx = a.getString(MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.height));

			if (xx != null) {
				height = Integer.parseInt(xx);
			}
			xx = a.getString(
					MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.useCustomClose));

			if (xx != null) {
				// Any value other than "true", in any letter case, means false.
				if (xx.equalsIgnoreCase("true")) {
					customClose = true;
				} else {
					customClose = false;
				}
			}
		} catch (Exception e) {
			MLogUtil.addErrorLog("itst 未取到properties");
		}
		// Out-of-range sizes fall back to the display size. On a display 1080 wide, "2000" and
		// "-5" both give 1080, while "600" stays 600.
		if (width < 0 || width > mDisplay.getWidth()) {
			width = mDisplay.getWidth();
		}
		if (height < 0 || height > mDisplay.getHeight()) {
			height = mDisplay.getHeight();
		}

		MplusDialogOptions options = new MplusDialogOptions();
		options.customClose = customClose;
		options.height = height;
		options.width = width;
		// MRAID ads close through the MRAID interface's close; all others close this view
		// directly.
		if (mAdMaterial.ismMraid()) {
			options.dismissRunnable = new Runnable() {

				@Override
				public void run() {
					MplusAdItstView.this.mWebView.getMraidInterface().close();
				}
			};
		} else {
			options.dismissRunnable = new Runnable() {

				@Override
				public void run() {
					closeSelf(MplusAdItstView.this);
				}
			};
		}
		return options;
	}

	public void changeSize(int mWidth, int mHeight) {
		// Nothing happens unless the view is attached to a ViewGroup parent.
		if (getParent() instanceof ViewGroup) {
			if (getParent() != null && getParent() instanceof ViewGroup) {
				// A size of zero or less stands for the parent's matching dimension.
				if (mWidth <= 0)
					mWidth = ((ViewGroup) getParent()).getWidth();
				if (mHeight <= 0)
					mHeight = ((ViewGroup) getParent()).getHeight();
			}
			setContentLayoutParams(mWidth, mHeight);

			FrameLayout.LayoutParams mWebViewLayoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
			mWebViewLayoutParams.width = mContentLayoutWidth;
			mWebViewLayoutParams.height = mContentLayoutHeight;
			mWebViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			mWebView.setLayoutParams(mWebViewLayoutParams);
			int scale = getScale();
			// Below API 19 the page is told the new size in units of the first scale, using
			// integer division. With content 300 wide and oldScale 150, resizeImg receives
			// 300*100/150 = 200.
			if (Build.VERSION.SDK_INT < 19) {
				MLogUtil.addLog("scale = " + scale);
				mWebView.setInitialScale(scale);// 设置原始缩放比例
				mWebView.loadUrl("javascript:resizeImg(" + mContentLayoutWidth * 100 / oldScale + ","
						+ mContentLayoutHeight * 100 / oldScale + ")");
			}

			// This view itself is also resized to the content size.
			ViewGroup.LayoutParams ss = getLayoutParams();
			ss.width = mContentLayoutWidth;
			ss.height = mContentLayoutHeight;
			// The close button and the ad label are rescaled from the smaller content side, and
			// the label's vertical padding is half its horizontal padding.
			int min = Math.min(mContentLayoutWidth, mContentLayoutHeight);
			FrameLayout.LayoutParams mCloseButtonLayoutParams = (FrameLayout.LayoutParams) mCloseButton
					.getLayoutParams();
			mCloseButtonLayoutParams.height = mCloseButtonLayoutParams.width = MplusSizeUtil.getmCloseButton_Min_wh(min);

			mAdTextView.setPadding(MplusSizeUtil.getmAdTextPading(min), MplusSizeUtil.getmAdTextPading(min) / 2,
					MplusSizeUtil.getmAdTextPading(min), MplusSizeUtil.getmAdTextPading(min) / 2);
			mAdTextView.setTextSize(MplusSizeUtil.getmAdTextSize(min));
		}
	}

}
