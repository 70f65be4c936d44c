// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, app-side fork; not served by any registry): a ViewPager banner with page dots, a caption line and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum Transformer {
        DefaultTransformer, AccordionTransformer, BackgroundToForegroundTransformer, CubeInTransformer,
        CubeOutTransformer, DepthPageTransformer, FlipHorizontalTransformer, FlipVerticalTransformer,
        ForegroundToBackgroundTransformer, RotateDownTransformer, RotateUpTransformer, StackTransformer,
        ZoomInTransformer, ZoomOutTranformer
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final TextView infoText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int[] indicatorIds;
    private CBPageSelectedListener listener;
    private List<T> datas;
    private long interval;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas == null ? 0 : datas.size();
            if (turning && count > 1) {
                // After the last page this scrolls back to page 0, because the adapter's count is
                // the plain list size; ConvenientBanner's looping mode keeps turning forward
                // through a much larger virtual count.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bottom.setPadding(pad, pad, pad, pad);
        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        infoText.setSingleLine(true);
        bottom.addView(infoText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        indicatorLayout = new LinearLayout(context);
        bottom.addView(indicatorLayout);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas, CBPageSelectedListener listener) {
        this.datas = datas;
        this.listener = listener;
        viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
        buildIndicators();
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] page_indicatorId, CBPageSelectedListener listener) {
        this.indicatorIds = page_indicatorId;
        this.listener = listener;
        buildIndicators();
        return this;
    }

    /**
     * The transformer argument is ignored here and pages always slide with the plain ViewPager
     * motion; ConvenientBanner applies the named page transformer to its pager.
     */
    public ConvenientBanner setPageTransformer(Transformer transformer) {
        return this;
    }

    public void setBannerInfoText(String text) {
        infoText.setText(text);
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        interval = autoTurningTime;
        turning = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        int count = datas == null ? 0 : datas.size();
        if (indicatorIds == null || count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            int pad = (int) (3 * getResources().getDisplayMetrics().density);
            dot.setPadding(pad, 0, pad, 0);
            indicatorLayout.addView(dot);
        }
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int selected) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == selected ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turnTask);
    }
}
