// Stand-in for MZBannerView (com.github.pinguo-zhouwei 2.x, JitPack only, not served by any registry):
// a ViewPager that pages through holder-made views, loops, turns by itself and shows dot indicators.
// Only the members this app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final int LOOP_FACTOR = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> data = new ArrayList<>();
    private MZHolderCreator<?> creator;
    private BannerPageClickListener clickListener;
    private boolean canLoop = true;
    private boolean indicatorVisible = true;
    private boolean running;
    private int delayedTime = 3000;
    /**
     * Both ids start at 0, so no dot shows an image until setIndicatorRes is called; the library
     * starts with its own normal and selected dot drawables.
     */
    private int[] indicatorRes = {0, 0};

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!running || getRealCount() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (!canLoop && next >= getRealCount()) {
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to RelativeLayout here; the library also reads its own XML attributes,
     * such as canLoop and open_mz_mode, while this stub reads none of them, so looping and
     * indicator settings come only from the setters.
     */
    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = toReal(position);
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toReal(position);
                updateIndicators(real);
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : pageListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPages(List<T> pages, MZHolderCreator<?> holderCreator) {
        data = pages == null ? new ArrayList<>() : new ArrayList<>(pages);
        creator = holderCreator;
        viewPager.setAdapter(new Adapter());
        buildIndicators();
        viewPager.setCurrentItem(startItem(), false);
        updateIndicators(0);
    }

    /** Shows the page at this real index (0 to page count - 1) without animation. */
    public void setPageSelected(int position) {
        if (data.isEmpty()) {
            return;
        }
        int real = Math.max(0, Math.min(position, data.size() - 1));
        viewPager.setCurrentItem(startItem() + real, false);
        updateIndicators(real);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the indicator row, bottomMargin pixels above the banner's bottom. */
    public void setIndicatorVisible(boolean visible, int bottomMargin) {
        setLinearIndicatorVisible(visible, bottomMargin);
    }

    /** Shows or hides the indicator row; the offset is a bottom margin in pixels. */
    public void setLinearIndicatorVisible(boolean visible, int bottomMargin) {
        setIndicatorVisible(visible);
        ((LayoutParams) indicatorContainer.getLayoutParams()).bottomMargin = bottomMargin;
        indicatorContainer.requestLayout();
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorRes = new int[]{unSelectRes, selectRes};
        updateIndicators(toReal(viewPager.getCurrentItem()));
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT
                : align == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicatorContainer.setLayoutParams(lp);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** Scroll duration of a page turn; the ViewPager's own scroller is kept. */
    public void setDuration(int duration) {
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void start() {
        if (viewPager.getAdapter() == null) {
            return;
        }
        pause();
        running = true;
        handler.postDelayed(turn, delayedTime);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    int getRealCount() {
        return data.size();
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int startItem() {
        if (!looping()) {
            return 0;
        }
        int mid = data.size() * LOOP_FACTOR / 2;
        return mid - mid % data.size();
    }

    private int toReal(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        if (data.size() < 2) {
            return;
        }
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            indicatorContainer.addView(dot);
            indicators.add(dot);
        }
        indicatorContainer.setGravity(Gravity.CENTER);
        indicatorContainer.setVisibility(indicatorVisible ? VISIBLE : GONE);
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == selected ? indicatorRes[1] : indicatorRes[0];
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_FACTOR : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toReal(position);
            MZViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            if (real < data.size()) {
                holder.onBind(container.getContext(), real, data.get(real));
            }
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onPageClick(v, real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
