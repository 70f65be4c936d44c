/*
 * Shows a web view full screen inside a dialog, below the status bar, with a close button in the
 * top-right corner. The constructor only stores the context, web view, options and controller.
 * onCreate builds the window and the view tree: mainLayout holds mLayout, which holds the web view
 * and the close button. Methods that touch the close button or the layouts therefore need onCreate
 * to have run. The close button and the Back key both run the options' dismissRunnable instead of
 * dismissing directly, and dismiss restores the saved window attributes and detaches the listener
 * and views.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.listener.MplusOrientationChangeListener;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.util.MLogUtil;

/**
 * 展开的WEBview
 */

public class MplusExpandWebDialog extends Dialog {

    private Context mContext;
    private MplusWebView mWebView;
    private RelativeLayout mainLayout;
    private RelativeLayout mLayout;
    private MplusDialogOptions mOptions;
    private RelativeLayout.LayoutParams webViewLayoutParams;

    /**
     * Minimum close button size in dp until onCreate multiplies it by the truncated density to get
     * pixels.
     */
    private int mCloseButtonMinWidth = 50;
    private int mCloseButtonMinHeight = 50;
    private ImageView mCloseButton;

    /**
     * Screen width and usable height in pixels, with the status bar excluded; layoutWidth and
     * layoutHeight take the option sizes when positive and the screen sizes otherwise.
     */
    private int mScreenWidth, mScreenHeight, layoutWidth, layoutHeight;

    // 回调控制文件
    private MControllerHandler mControllerHandler;

    private DisplayMetrics mDisplay;

    /**
     * Copy of the window attributes as they were before onCreate changed them.
     */
    private WindowManager.LayoutParams oldWinLayoutParam;

    public MplusExpandWebDialog(Context context, MplusWebView webView, MplusDialogOptions options,
                               MControllerHandler controllerHandler) {
        super(context);
        mContext = context;
        mWebView = webView;
        mOptions = options;
        mControllerHandler = controllerHandler;
    }

    public void setDialogOptions(MplusDialogOptions options) {
        mOptions = options;
    }

    /**
     * Replaces the options and, when customClose is set, updates the close button image: false
     * loads the bundled close bitmap and true clears it. Null leaves the image unchanged. Must run
     * after onCreate, since mCloseButton is created there.
     */
    public void expandDialogOptions(MplusDialogOptions options){
        mOptions = options;
        //customClose为false时显示默认关闭按钮，否则清除图片
        if (options != null && options.customClose != null) {
            if (!options.customClose) {
                // 设置一个默认的关闭按钮
                Bitmap close = MplusAssetsManager.loadAssetsBitmap(mContext, "mplus_mraid_close.png");
                mCloseButton.setImageBitmap(close);
                mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }else {
                mCloseButton.setImageBitmap(null);
            }
        }
    }

    /**
     * Lock that keeps orientation callbacks from resizing the layouts at the same time.
     */
    private Object oriObject = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable drawable = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(drawable);
        // From API 11 the window is hardware accelerated; Build.VERSION.SDK is parsed here with no
        // fallback, so a non-numeric value would throw.
        if (Integer.valueOf(Build.VERSION.SDK) >= 11) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // With cancelable false, Back and outside touches do not close the dialog by themselves,
        // so closing goes through dismissRunnable.
        setCancelable(false);
        mDisplay = mContext.getResources().getDisplayMetrics();
        //获取状态栏高度
        Rect frame = new Rect();
        if (mContext instanceof Activity)
            ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        mScreenWidth = mDisplay.widthPixels;
        // Subtracts the top of the visible frame, which is the status bar height; for example,
        // 1920 px with a 72 px status bar gives 1848. With a non-Activity context the frame stays
        // empty and top is 0.
        mScreenHeight = mDisplay.heightPixels - frame.top;
        // Density is truncated to an int, so 1.5 becomes 1 and 2.75 becomes 2, which turns the 50
        // dp minimum into 50 px and 100 px.
        int density = (int) mDisplay.density;
        mCloseButtonMinWidth = mCloseButtonMinWidth * density;
        mCloseButtonMinHeight = mCloseButtonMinHeight * density;
        // mOptions must be non-null here, since it is read without a check; a width of 0 or less
        // counts as unset.
        if (mOptions.width != null && mOptions.width > 0) {
            layoutWidth = mOptions.width;
        } else {
            layoutWidth = mScreenWidth;
        }
        if (mOptions.height != null && mOptions.height > 0) {
            layoutHeight = mOptions.height;
        } else {
            layoutHeight = mScreenHeight;
        }
        mainLayout = new RelativeLayout(mContext);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight));
        setContentView(mainLayout);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams m = dialogWindow.getAttributes();
        oldWinLayoutParam = new WindowManager.LayoutParams();
        // Copied before dimAmount is changed, so dismiss can restore the original attributes.
        oldWinLayoutParam.copyFrom(dialogWindow.getAttributes());
        m.dimAmount = 0.0f;
        dialogWindow.setAttributes(m);
        getWindow().setLayout(mScreenWidth, mScreenHeight);
        mLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenWidth,
                mScreenHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.setLayoutParams(layoutParams);
        mainLayout.addView(mLayout);

        mContext.getResources().getConfiguration();

        if (mWebView == null) {
            mWebView = new MplusWebView(mContext, mControllerHandler);
        }
        // The background is made transparent only when the web view reports isServerTransparent;
        // otherwise its default background stays.
        if (mWebView.isServerTransparent()){
            mWebView.setBackgroundColor(0x00000000);// 设置透明
        }

        webViewLayoutParams = new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight);
        // -1 is the value of RelativeLayout.TRUE.
        webViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mWebView.setLayoutParams(webViewLayoutParams);
        mLayout.addView(mWebView);

        // add close button
        mCloseButton = new ImageView(mContext);
        mCloseButton.setMinimumHeight(mCloseButtonMinWidth);
        mCloseButton.setMinimumWidth(mCloseButtonMinHeight);
        mCloseButton.setBackgroundColor(Color.TRANSPARENT);

        //customClose为false时显示默认关闭按钮
        if (mOptions != null && mOptions.customClose != null) {
            if (!mOptions.customClose) {
                // 设置一个默认的关闭按钮
                Bitmap close = MplusAssetsManager.loadAssetsBitmap(mContext, "mplus_mraid_close.png");
                mCloseButton.setImageBitmap(close);
                mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        // The button does not dismiss the dialog itself; with no dismissRunnable, a click does
        // nothing.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions != null && mOptions.dismissRunnable != null) {
                    mOptions.dismissRunnable.run();
                }
            }
        });

        if (mCloseButton != null) {
            mCloseButton.setLayoutParams(createCloseLayoutParameters());
            mLayout.addView(mCloseButton);
        }
        // On rotation, recomputes the usable screen size from mDisplay and the visible frame. It
        // then writes that size into the existing layout params of all three views and into the
        // window, so they stay the same size.
        mWebView.setAdOrientationChangeListener(new MplusOrientationChangeListener() {
            @Override
            public void onOrientationChanged(int orientation) {
                synchronized (oriObject) {
                    MLogUtil.addLog("expandDialog onOrientationChanged");
                    if (mainLayout != null && mLayout != null && mWebView != null) {
                        //获取状态栏高度
                        Rect frame = new Rect();
                        if (mContext instanceof Activity)
                            ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                        mScreenWidth = mDisplay.widthPixels;
                        mScreenHeight = mDisplay.heightPixels - frame.top;

                        mainLayout.getLayoutParams().width = mScreenWidth;
                        mainLayout.getLayoutParams().height = mScreenHeight;
                        mLayout.getLayoutParams().width = mScreenWidth;
                        mLayout.getLayoutParams().height = mScreenHeight;
                        mWebView.getLayoutParams().width = mScreenWidth;
                        mWebView.getLayoutParams().height = mScreenHeight;
                        getWindow().setLayout(mScreenWidth, mScreenHeight);
                    }
                }
            }
        });
    }

    /**
     * 创建关闭按钮布局规则
     */
    protected RelativeLayout.LayoutParams createCloseLayoutParameters() {
        // Wraps the button to its content and pins it to the top-right of mLayout; it draws over
        // the web view because it is added after it.
        RelativeLayout.LayoutParams customCloseLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        customCloseLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        customCloseLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        return customCloseLayout;
    }


    @Override
    public void dismiss() {
        // Restores the attributes saved in onCreate, then removes the orientation listener and
        // empties mLayout, so the web view no longer has a parent here. mLayout is built in
        // onCreate, so this expects onCreate to have run.
        if (oldWinLayoutParam != null) getWindow().setAttributes(oldWinLayoutParam);
        mWebView.setAdOrientationChangeListener(null);
        mLayout.removeAllViews();
        super.dismiss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs dismissRunnable and still passes the event to the dialog, which does not
        // cancel itself because it is not cancelable.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mOptions != null && mOptions.dismissRunnable != null) {
                mOptions.dismissRunnable.run();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
