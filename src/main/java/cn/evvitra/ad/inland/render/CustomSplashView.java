/*
 * Builds its whole tree in code at construction, giving the parts ids from the base module's R so
 * callers can find them with findViewById. Taps and shakes both go through reportClick to the
 * callback set by setConfig, while skip goes separately to the SkipInterface. Order matters:
 * setConfig sets shakeOpen and initShake sets the threshold, and both must run before
 * setShakeAnimator, which reads them. The shake detector follows window attachment: it starts when
 * the view is attached and stops when it is detached.
 */
package cn.evvitra.ad.inland.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evvitra.ad.inland.ad.splash.model.EvvitraCustomSplashEventCallback;
import cn.evvitra.ad.inland.ad.utils.sensor.ShakeDetector;
import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.javabean.EvvitraADClickType;
import cn.evvitra.ad.inland.base.util.bluriview.BlurTarget;
import cn.evvitra.ad.inland.base.util.bluriview.BlurView;

/**
 * Full-screen view of a self-rendered splash: a blurred background, the ad's poster (or its three
 * images), an action button, the ad mark and a skip button. Adapters look its parts up by id and
 * fill them; a tap on the action button (or the whole view when "hot") or a shake, when on,
 * reports a click.
 */
public class CustomSplashView extends FrameLayout {

    /** The skip button was pressed. */
    public interface SkipInterface {
        /**
         * Called on each skip tap. The view neither hides itself nor stops its detector here.
         */
        void skip();
    }

    /**
     * Starts with the action button. setConfig and setHotView add or remove entries, skipping
     * duplicates, and getClickViews returns this same list.
     */
    private final List<View> clickViews = new ArrayList<>();
    private TextView actionView;
    private TextView skipView;
    private ImageView logoView;
    private EvvitraCustomSplashEventCallback eventCallback;
    private SkipInterface skipInterface;
    /**
     * Set only through setConfig. initActionText takes its own flag instead of reading this one.
     */
    private boolean shakeOpen;
    private boolean hotView;
    /**
     * Replaced by initShake and copied into the detector on each startShake. A later initShake
     * reaches a running detector only when setShakeAnimator is called again.
     */
    private float shakeThreshold = ShakeDetector.DEFAULT_THRESHOLD;
    private ShakeDetector shakeDetector;

    public CustomSplashView(Context context) {
        super(context);
        build(context);
    }

    public CustomSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    /**
     * Converts dp to pixels and truncates; for example, 260dp at density 3 gives 780px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void build(Context context) {
        // Black shows wherever the images leave gaps.
        setBackgroundColor(Color.BLACK);

        // The background image sits inside a BlurTarget, beneath a full-size BlurView. Both are
        // found by id.
        BlurTarget target = new BlurTarget(context);
        target.setId(R.id.target);
        ImageView background = new ImageView(context);
        background.setId(R.id.iv_bg);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        target.addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        BlurView blurView = new BlurView(context);
        blurView.setId(R.id.topBlurView);
        addView(blurView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The base is centred vertically and wraps its content. The poster and the three-image row
        // overlap in it, and the row stays hidden until a caller shows it.
        FrameLayout base = new FrameLayout(context);
        base.setId(R.id.view_base);
        LayoutParams baseParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(base, baseParams);

        ImageView poster = new ImageView(context);
        poster.setId(R.id.img_poster);
        poster.setAdjustViewBounds(true);
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        base.addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout threeImages = new LinearLayout(context);
        threeImages.setId(R.id.native_3img_ad_container);
        threeImages.setOrientation(LinearLayout.HORIZONTAL);
        threeImages.setVisibility(GONE);
        int[] ids = {R.id.img_1, R.id.img_2, R.id.img_3};
        for (int id : ids) {
            ImageView img = new ImageView(context);
            img.setId(id);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 splits the row into three equal cells. At density 3 on a
            // 1080px row, each cell is (1080 − 6 margins × 6px) / 3 = 348px wide and 360px high.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(120), 1f);
            lp.setMargins(dp(2), 0, dp(2), 0);
            threeImages.addView(img, lp);
        }
        base.addView(threeImages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        actionView = new TextView(context);
        actionView.setTextColor(Color.WHITE);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionView.setGravity(Gravity.CENTER);
        GradientDrawable pill = new GradientDrawable();
        // An alpha of 0x99 gives roughly 60% opaque black behind the white border.
        pill.setColor(Color.argb(0x99, 0, 0, 0));
        pill.setStroke(dp(1), Color.WHITE);
        pill.setCornerRadius(dp(24));
        actionView.setBackground(pill);
        actionView.setText(context.getString(R.string.evvitra_custom_ad_click_look));
        // A fixed 260×48dp pill, centred at the bottom and 80dp above the bottom edge.
        LayoutParams actionParams = new LayoutParams(dp(260), dp(48), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        actionParams.bottomMargin = dp(80);
        addView(actionView, actionParams);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick(EvvitraADClickType.CLICK);
            }
        });
        // The action button is always the first click view.
        clickViews.add(actionView);

        logoView = new ImageView(context);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        logoParams.setMargins(dp(12), 0, 0, dp(12));
        addView(logoView, logoParams);

        skipView = new TextView(context);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.setGravity(Gravity.CENTER);
        GradientDrawable skipBg = new GradientDrawable();
        skipBg.setColor(Color.argb(0x80, 0, 0, 0));
        skipBg.setCornerRadius(dp(14));
        skipView.setBackground(skipBg);
        // A 64×28dp pill, 36dp from the top and 16dp from the end.
        LayoutParams skipParams = new LayoutParams(dp(64), dp(28), Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, dp(36), dp(16), 0);
        addView(skipView, skipParams);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no SkipInterface set, the skip tap does nothing.
                if (skipInterface != null) {
                    skipInterface.skip();
                }
            }
        });
    }

    /**
     * The single route for taps and shakes; with no callback, the click is dropped.
     */
    private void reportClick(EvvitraADClickType type) {
        if (eventCallback != null) {
            eventCallback.onAdClick(type);
        }
    }

    /** The views a tap on which counts as an ad click. */
    public List<View> getClickViews() {
        // The caller gets the live list, so its changes affect the duplicate checks in setConfig
        // and setHotView.
        return clickViews;
    }

    /**
     * Sets the click handling: whether shaking clicks the ad and who hears clicks. The first and
     * last arguments (extra views of the caller) are added to the click views when given.
     */
    public void setConfig(View extraClickView, boolean shakeOpen, boolean hotView, EvvitraCustomSplashEventCallback callback, View extraView) {
        // The fields are set before setHotView, so a hot tap already reaches the new callback.
        this.shakeOpen = shakeOpen;
        this.eventCallback = callback;
        setHotView(hotView);
        // The contains checks keep each view once, even when setConfig is called repeatedly.
        if (extraClickView != null && !clickViews.contains(extraClickView)) {
            clickViews.add(extraClickView);
        }
        if (extraView != null && !clickViews.contains(extraView)) {
            clickViews.add(extraView);
        }
    }

    /** A "hot" view counts a tap anywhere as a click. */
    public void setHotView(boolean hot) {
        this.hotView = hot;
        if (hot) {
            // The root view joins the click views at most once.
            if (!clickViews.contains(this)) {
                clickViews.add(this);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(EvvitraADClickType.CLICK);
                }
            });
        } else {
            // setOnClickListener had made the root clickable, and clearing the listener does not
            // undo that. Clickable is reset so the root stops taking taps.
            clickViews.remove(this);
            setOnClickListener(null);
            setClickable(false);
        }
    }

    /** The action button's text: "shake" wording when shaking is on for a shake-type ad. */
    public void initActionText(boolean shakeOpen, int interactiveType, boolean download) {
        // Only types 2 and 9 with shake on get the shake wording. For example, type 9 shows the
        // shake text and type 3 shows the plain text.
        boolean shake = shakeOpen && (interactiveType == 2 || interactiveType == 9);
        actionView.setText(getContext().getString(shake ? R.string.evvitra_custom_ad_click_now_shake_look : R.string.evvitra_custom_ad_click_look));
    }

    /** Shake parameters: the threshold in m/s², when the text holds a number. */
    public void initShake(String shakeParams) {
        // Null keeps the previous threshold. Text like " 12.5 " becomes 12.5 after the trim, and
        // non-numeric text resets to the default.
        if (shakeParams == null) {
            return;
        }
        try {
            shakeThreshold = Float.parseFloat(shakeParams.trim());
        } catch (NumberFormatException ignored) {
            shakeThreshold = ShakeDetector.DEFAULT_THRESHOLD;
        }
    }

    /** Shake types (2 and 9) listen to the accelerometer while the view is shown. */
    public void setShakeAnimator(int interactiveType) {
        // Any other type, or shake off, stops the detector and discards it.
        if (shakeOpen && (interactiveType == 2 || interactiveType == 9)) {
            startShake();
        } else {
            stopShake();
        }
    }

    public void setAdLogo(Bitmap logo) {
        logoView.setImageBitmap(logo);
        // A null logo hides the corner instead of leaving an empty view there.
        logoView.setVisibility(logo == null ? GONE : VISIBLE);
    }

    public void setSkipInterface(SkipInterface skipInterface) {
        this.skipInterface = skipInterface;
    }

    private void startShake() {
        // The detector is created once and reused until stopShake discards it.
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(getContext(), new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake(cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara para) {
                    reportClick(EvvitraADClickType.SHAKE);
                }
            });
        }
        shakeDetector.setThreshold(shakeThreshold);
        // If the view is not attached yet, onAttachedToWindow starts the detector later.
        if (isAttachedToWindow()) {
            shakeDetector.start();
        }
    }

    private void stopShake() {
        if (shakeDetector != null) {
            shakeDetector.stop();
            // The detector is nulled so that a later attach does not restart it.
            shakeDetector = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sensor runs only while the view is attached.
        if (shakeDetector != null) {
            shakeDetector.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach stops the detector but keeps it, so re-attaching resumes listening.
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        super.onDetachedFromWindow();
    }
}
