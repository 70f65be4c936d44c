// Stand-in for the geek banner library (com.geek.banner, not served by any registry): a ViewPager banner with dot
// indicators, auto play and page/click listeners. Member names follow the roles read from the app's calls.
package com.geek.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.geek.banner.loader.BannerEntry;
import com.geek.banner.loader.BannerLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    public interface OnBannerPagerChangedListener {
        void onPageSelected(int position);
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BannerEntry> mEntries = new ArrayList<>();
    private BannerLoader mLoader;
    private OnBannerPagerChangedListener mPagerChangedListener;
    private OnBannerClickListener mClickListener;
    private int mIndicatorSelectD;
    private int mIndicatorDefaultD;
    private boolean mAutoPlay = true;
    private boolean mLoop = true;
    private boolean mPlaying;
    private int mDelayTime = 5000;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mEntries.size();
            if (!mPlaying || count <= 1) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= count) {
                if (!mLoop) {
                    mPlaying = false;
                    return;
                }
                mViewPager.setCurrentItem(0, false);
            } else {
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp2px(context, 8);
        addView(mIndicatorLayout, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
                if (mPagerChangedListener != null) {
                    mPagerChangedListener.onPageSelected(position);
                }
            }
        });
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public void setBannerLoader(BannerLoader loader) {
        mLoader = loader;
    }

    public void setBannerPagerChangedListener(OnBannerPagerChangedListener listener) {
        mPagerChangedListener = listener;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mClickListener = listener;
    }

    public void setmIndicatorSelectD(int drawableRes) {
        mIndicatorSelectD = drawableRes;
        updateIndicators(mViewPager.getCurrentItem());
    }

    public void setmIndicatorDefaultD(int drawableRes) {
        mIndicatorDefaultD = drawableRes;
        updateIndicators(mViewPager.getCurrentItem());
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(Math.max(1, limit));
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        mPlaying = mAutoPlay && mEntries.size() > 1;
        if (mPlaying) {
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    /** After the last page, auto play stops instead of going back to the first. */
    public void stopLoop() {
        mLoop = false;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /** Shows the given items, one page each, from the first; the first page is reported selected. */
    public void loadImagePaths(List<? extends BannerEntry> entries) {
        stopAutoPlay();
        mEntries.clear();
        if (entries != null) {
            mEntries.addAll(entries);
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        buildIndicators();
        if (!mEntries.isEmpty()) {
            mViewPager.setCurrentItem(0, false);
            updateIndicators(0);
            if (mPagerChangedListener != null) {
                mPagerChangedListener.onPageSelected(0);
            }
        }
        startAutoPlay();
    }

    private void buildIndicators() {
        mIndicatorLayout.removeAllViews();
        if (mEntries.size() <= 1) {
            return;
        }
        int size = dp2px(getContext(), 6);
        for (int i = 0; i < mEntries.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            dot.setMinimumWidth(size);
            dot.setMinimumHeight(size);
            mIndicatorLayout.addView(dot, lp);
        }
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            int res = i == selected ? mIndicatorSelectD : mIndicatorDefaultD;
            ImageView dot = (ImageView) mIndicatorLayout.getChildAt(i);
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageDrawable(null);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mEntries.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = mLoader != null ? mLoader.createView(getContext(), position) : new View(getContext());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mLoader != null) {
                mLoader.bindView(getContext(), mEntries.get(position), position, view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onBannerClick(position);
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
