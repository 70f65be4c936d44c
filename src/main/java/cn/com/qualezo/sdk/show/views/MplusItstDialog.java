/*
 * Shows an HTML ad material full screen in a dialog. onCreate measures the visible screen, builds
 * a black, undimmed RelativeLayout, then initWebView sizes and loads a web view centred in it, and
 * initCloseButton adds a hidden close image at the top right. When the page reports it has loaded,
 * getOptions turns MRAID expand properties (or display defaults) into options whose
 * dismissRunnable drives both the close button and the back key. dismiss stops blow recording,
 * destroys the web view and restores the window attributes saved in onCreate.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Locale;

import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.ClickType;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.base.MplusRecordThread;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusWebViewLoadedListener;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusMraidInterface;
import cn.com.qualezo.sdk.show.listener.MplusWebOldSdkListener;
import cn.com.qualezo.sdk.show.util.MplusActionUtil;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.show.util.MplusEnumUtil;
import cn.com.qualezo.sdk.util.MLogUtil;

@SuppressWarnings("deprecation")
public class MplusItstDialog extends MplusBaseDialog {
    private RelativeLayout mLayout;
    @SuppressWarnings("deprecation")
    private MplusDialogOptions mOptions;

    /**
     * Pixel size of the centred web view, written by setParams and read when initWebView builds
     * its layout params; both stay 0 until setParams assigns them.
     */
    private int layoutWidth = 0;
    private int layoutHeight = 0;
    private MplusWebViewLoadedListener mAdWebLoadedListener;
    private MplusOnTouchListener mAdOnTouchListener;
    private ImageView mCloseButton;
    /**
     * Minimum close-button size in density-independent units, multiplied by the truncated density
     * in onCreate to become pixels.
     */
    private int mCloseButtonMinWidth = 50;
    private int mCloseButtonMinHeight = 50;
    private RelativeLayout.LayoutParams closeLayoutParams;
    private RelativeLayout.LayoutParams params;
    private MplusRecordThread recordThread;
    private MControllerHandler mControllerHandler;
    /**
     * Created with no explicit looper, so it runs its messages on the thread that built the
     * dialog; what 0 asks the page for sensor support and what 1 for SDK info, and both are
     * skipped once dismiss has nulled mWebView.
     */
    private Handler videoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mWebView != null) {
                    mWebView.loadSupportSensor();
                }
            } else if (msg.what == 1) {
                if (mWebView != null) {
                    mWebView.loadSdkInfo();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The web view is created here, before onCreate, so listeners and sensor calls can reach it
     * early; initWebView only builds a new one if this one is gone.
     */
    public MplusItstDialog(Context context, MMaterial material,MControllerHandler controllerHandler) {
        super(context, material);
        this.mControllerHandler = controllerHandler;
        mWebView = new MplusWebView(context, this.mControllerHandler);

    }

    public void setAdWebViewLoadedListener(MplusWebViewLoadedListener loadListener) {
        this.mAdWebLoadedListener = loadListener;
    }

    public void setAdOnTouchListener(MplusOnTouchListener touchListener) {
        this.mAdOnTouchListener = touchListener;
    }

    /**
     * Does nothing after dismiss, because dismiss sets mWebView to null.
     */
    public void setAdWebOldSdkListener(MplusWebOldSdkListener oldListener) {
        if (mWebView != null) {
            this.mWebView.setAdWebOldSdkListener(oldListener);
        }
    }

    public void openSensor() {
        if (mWebView != null) {
            this.mWebView.openSensor();
        }
    }

    public void closeSensor() {
        if (mWebView != null) {
            this.mWebView.closeSensor();
        }
    }

    /**
     * Posts message 0 instead of calling the web view directly, so the call is deferred to
     * videoHandler's thread.
     */
    public void loadSupportSensor() {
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
     * Lazily gets a record thread from MplusActionUtil; if that returns null, nothing starts.
     */
    public void startblow() {
        if (recordThread == null) {
            recordThread = MplusActionUtil.getRecordUtil(mContext, mWebView);
        }

        if (recordThread != null) {
            recordThread.startBlow();
        }
    }

    /**
     * Clearing the reference makes the next startblow obtain a fresh record thread instead of
     * restarting a stopped one.
     */
    public void endblow() {
        if (recordThread != null) {
            recordThread.stopBlow();
            recordThread = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is added, so this has to come before
        // setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final ColorDrawable background = new ColorDrawable(0xff000000);
        this.getWindow().setBackgroundDrawable(background);

        // Build.VERSION.SDK is the API level as a string; the hardware-acceleration flag exists
        // from API 11.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 11) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        mDisplay = mContext.getResources().getDisplayMetrics();

        // The visible frame's top gives the height covered above the app content, which is
        // subtracted from the screen height below.
        Rect rainRect = new Rect();
        if (mContext instanceof Activity) {
            ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rainRect);
        } else {
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rainRect);
        }

        // The cast truncates, e.g. density 1.5 becomes 1 and 2.75 becomes 2, so a 50-unit button
        // gets 50 or 100 pixels.
        int mDensityDpi = (int) mDisplay.density;

        mCloseButtonMinWidth = mCloseButtonMinWidth * mDensityDpi;
        mCloseButtonMinHeight = mCloseButtonMinHeight * mDensityDpi;

        mScreenWidth = mDisplay.widthPixels;
        // For example, heightPixels 1920 with rainRect.top 72 gives an mScreenHeight of 1848.
        mScreenHeight = (mDisplay.heightPixels - rainRect.top);

        MLogUtil.addLog("rect.top = " + rainRect.top + " mScreenWidth = " + this.mScreenWidth + "mScreenHeight = "
                + this.mScreenHeight);

        mLayout = new RelativeLayout(mContext);
        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        mLayout.setLayoutParams(rlp);
        setContentView(mLayout);

        Window window = this.getWindow();
        WindowManager.LayoutParams winLayoutParam = window.getAttributes();
        // Keeps a copy of the attributes before dimAmount is zeroed, so dismiss can put them back.
        oldWinLayoutParam = new WindowManager.LayoutParams();
        oldWinLayoutParam.copyFrom(winLayoutParam);
        winLayoutParam.dimAmount = 0.0f;
        window.setAttributes(winLayoutParam);

        // Order matters: mLayout and the screen sizes must exist before initWebView, and the close
        // button is added last so it is drawn above the web view.
        initWebView();
        initCloseButton();
    }

    private void initWebView() {
        if (mWebView == null) {
            mWebView = new MplusWebView(mContext, this.mControllerHandler);

        }
        // Besides returning the scale, setParams fills layoutWidth and layoutHeight, which are
        // used for the layout params further down.
        int initialScale = setParams();
        try {
            // The initial scale is applied only below API 19; a non-numeric SDK string is caught
            // and leaves the default scale.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() < 19) {
                mWebView.setInitialScale(initialScale);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mWebView.setLoaded(false);
        MLogUtil.addLog("scale ==" + initialScale);

        if (this.mAdMaterial != null) {
            if (this.mAdMaterial.ismTransparent()) {
                // 0XFF000000 & 0 is 0, i.e. fully transparent, so the page's own transparency
                // shows through.
                mWebView.setBackgroundColor(0XFF000000 & 0);
            }

            mWebView.setIssupportMraid(this.mAdMaterial.ismMraid());
            mWebView.setIsTransparent(this.mAdMaterial.ismTransparent());
            mWebView.setPlacementType(MplusEnumUtil.PLACEMENT_TYPES.interstitial);
        }
        // For non-MRAID materials the bundle stays null, so getOptions falls back to display
        // defaults with customClose false, and the SDK close button is shown.
        mWebView.setAdWebLoadedListener(new MplusWebViewLoadedListener() {
            @Override
            public void onWebViewLoadFinished() {
                if (mAdWebLoadedListener != null) {
                    mAdWebLoadedListener.onWebViewLoadFinished();
                }

                Bundle bundle = null;
                if (mAdMaterial.ismMraid()) {
                    bundle = mWebView.getJavascriptInterface().getItstBundler();
                }
                mOptions = getOptions(bundle);
                // The SDK's own close image is shown only when the ad has not asked to draw its
                // own close control.
                if (mOptions != null && mOptions.customClose != null && !mOptions.customClose) {
                    String imageName = "mplus_mraid_close.png";
                    Bitmap bitmap = MplusAssetsManager.loadAssetsBitmap(mContext, imageName);
                    mCloseButton.setVisibility(View.VISIBLE);
                    mCloseButton.setImageBitmap(bitmap);
                    mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mCloseButton.requestLayout();
                }

            }
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mAdOnTouchListener != null) {
                    // Returning the listener's result lets it consume the touch; with no listener,
                    // false leaves the touch to the web view.
                    return fillOnTouchEvent(mAdOnTouchListener, v, event);
                }
                return false;
            }
        });
        if (mAdMaterial.ismMraid()) {
            mWebView.getMessageHandler().setItstDialog(this);
        }
        params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWebView.setLayoutParams(params);
        mLayout.addView(mWebView);
        String htmlString = mAdMaterial.getcHtmlData();
        // The HTML comes from the material and is loaded with a null base URL as UTF-8 text/html.
        mWebView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }

    /**
     * Returns false unless view, event, listener, material and pod are all non-null; otherwise the
     * listener's return value decides whether the touch is consumed.
     */
    protected boolean fillOnTouchEvent(MplusOnTouchListener touchListener, View view, MotionEvent event) {
        if (view != null && event != null && touchListener != null && mAdMaterial != null && mAdPod != null) {
            String actionUrl = mAdMaterial.getClickUrl();
            ClickType ctaType = ClickType.cover(mAdMaterial.getCta());

            if (MStringUtil.isNullOrEmpty(actionUrl))
                actionUrl = mAdPod.getClickUrl();

            if (ctaType == null)
                ctaType = ClickType.cover(mAdPod.getCta());

            return touchListener.onTouch(view, event, mAdPod, mAdMaterial);

        }
        return false;

    }

    private void initCloseButton() {
        mCloseButton = new ImageView(mContext);
        createCloseLayoutParameters();
        mCloseButton.setMinimumHeight(mCloseButtonMinWidth);
        mCloseButton.setMinimumWidth(mCloseButtonMinHeight);

        mCloseButton.setBackgroundColor(0XFF000000 & 0);
        // dismissRunnable exists only after the page-load callback has built mOptions, so earlier
        // clicks do nothing.
        mCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOptions != null && mOptions.dismissRunnable != null) {
                    mOptions.dismissRunnable.run();
                }
            }
        });

        if (mCloseButton != null) {
            mCloseButton.setLayoutParams(closeLayoutParams);
            // Starts hidden; only the page-load callback makes it visible, when customClose is
            // false.
            mCloseButton.setVisibility(View.GONE);
            mLayout.addView(mCloseButton);
        }
    }

    /**
     * Pins the wrap-content close button to the parent's top-right corner.
     */
    protected void createCloseLayoutParameters() {
        closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    // Fits the material into the screen keeping its aspect ratio and returns the initial scale in percent.
    private int setParams() {
        // Without a material, the scale is 100 and layoutWidth and layoutHeight keep their earlier
        // values.
        if (mAdMaterial == null) {
            return 100;
        }
        int materialWidth = 0;
        int materialHeight = 0;
        if (mAdMaterial.getWidth() != 0) {
            materialWidth = mAdMaterial.getWidth();
        } else {
            materialWidth = 0;
        }
        if (mAdMaterial.getHeight() != 0) {
            materialHeight = mAdMaterial.getHeight();
        } else {
            materialHeight = 0;
        }
        double flowScale = 1;
        // If either dimension is unknown, the web view fills the usable screen at 100% scale.
        if (materialWidth == 0 || materialHeight == 0) {
            layoutWidth = mScreenWidth;
            layoutHeight = mScreenHeight;
            return 100;
        }

        // Example: on a 1080x1848 screen, a 320x640 material gives a layoutHeight of 2160, which
        // is capped to 1848 below.
        layoutWidth = mScreenWidth;
        layoutHeight = (mScreenWidth * materialHeight) / materialWidth;
        if (layoutWidth > mScreenWidth) {
            layoutWidth = mScreenWidth;
        }
        if (layoutHeight > mScreenHeight) {
            layoutHeight = mScreenHeight;
        }

        int tempWidth = (layoutHeight * materialWidth) / materialHeight;
        int tempHeight = (layoutWidth * materialHeight) / materialWidth;
        // Keeps whichever box fits the screen: in the example, tempHeight 2160 is not below 1848,
        // so the width becomes 1848*320/640 = 924.
        if (tempHeight < layoutHeight) {
            layoutHeight = tempHeight;
        } else {
            layoutWidth = tempWidth;
        }

        // Example: 924/320 = 2.8875, formatted as "2.89", then multiplied by 100 and truncated to
        // an int.
        double scale = (layoutWidth * 1.0) / (materialWidth * 1.0);
        try {
            // Locale.US makes the decimal separator a dot so Double.valueOf can parse it; on
            // failure flowScale stays 1, giving 100.
            flowScale = Double.valueOf(String.format(Locale.US, "%.2f", scale));
        } catch (NumberFormatException e) {
            MLogUtil.addErrorLog("scale error =" + e.getMessage());
        }
        int initialScale = (int) (100 * flowScale);
        return initialScale;
    }

    @SuppressWarnings("deprecation")
    public synchronized MplusDialogOptions getOptions(Bundle uri) {
        if (this.mDisplay == null)
            return null;

        Integer width = this.mDisplay.widthPixels;
        Integer height = this.mDisplay.heightPixels;

        Boolean customClose = false;

        try {
            String strWidth = uri.getString(MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.width));
            if (strWidth != null) {
                width = Integer.parseInt(strWidth);
            }
            String strHeight = uri.getString(MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.height));
            if (strHeight != null) {
                height = Integer.parseInt(strHeight);
            }

            String strCustomClose = (uri
                    .getString(MplusMraidInterface.get_expandProperties_name(MplusEnumUtil.EXPAND_PROPERTIES.useCustomClose)));
            if (strCustomClose != null && strCustomClose.equalsIgnoreCase("true")) {
                customClose = true;
            }
        } catch (Exception ex) {
            MLogUtil.addErrorLog("itst 未取到properties");
        }

        // Out-of-range sizes, whether negative or wider or taller than the display, fall back to
        // the display size.
        if (width.intValue() < 0 || width.intValue() > this.mDisplay.widthPixels) {
            width = this.mDisplay.widthPixels;
        }

        if (height.intValue() < 0 || height.intValue() > this.mDisplay.heightPixels) {
            height = this.mDisplay.heightPixels;
        }

        MplusDialogOptions options = new MplusDialogOptions();
        options.customClose = customClose;
        options.height = height;
        options.width = width;
        // MRAID ads close through the page's MRAID interface; other ads dismiss the dialog
        // directly.
        if (mAdMaterial.ismMraid()) {
            options.dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    mWebView.getMraidInterface().close();
                }
            };
        } else {
            options.dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    MplusItstDialog.this.dismiss();
                }
            };
        }

        return options;
    }

    @Override
    public void onDetachedFromWindow() {
        // Reports a close event with the pod's index in the pod list and the material's index in
        // the pod; indexOf yields -1 when either is absent.
        if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
            MControllerHandler.sendTrackMessage(mControllerHandler, EtType.CustomClose.getValue(), mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod.getMaterialList().indexOf(mAdMaterial));
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        // Recording stops and the views are removed before the web view is destroyed; nulling
        // mWebView afterwards turns later handler messages and sensor calls into no-ops.
        this.endblow();
        mLayout.removeAllViews();
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
        // Restores the attributes copied in onCreate, undoing the zeroed dimAmount.
        if (oldWinLayoutParam != null) {
            this.getWindow().setAttributes(oldWinLayoutParam);
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same dismissRunnable as the close button, and the key is still passed to
        // the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.mOptions != null && this.mOptions.dismissRunnable != null) {
                mOptions.dismissRunnable.run();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
