// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served by any registry): holds one content
// child; pulling it down past the header height (or calling startRefresh) refreshes, pulling up at the end loads more.
// The header view is shown above the content and told how far it is pulled.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

public class TwinklingRefreshLayout extends RelativeLayout {

    private final FrameLayout mHeadLayout;
    private IHeaderView mHeaderView;
    private View mChildView;
    private RefreshListenerAdapter refreshListener;

    private float mHeadHeight;
    private float mMaxHeadHeight;
    private float mBottomHeight;
    private boolean enableLoadmore = true;
    private boolean enableRefresh = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;

    private final int mTouchSlop;
    private float mTouchY;
    private int mDragMode; // 0 none, 1 down, -1 up
    private float mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadHeight = DensityUtil.dp2px(context, 80);
        mMaxHeadHeight = DensityUtil.dp2px(context, 120);
        mBottomHeight = DensityUtil.dp2px(context, 60);
        mHeadLayout = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(mHeadLayout, lp);
        // This stub's default header is a plain TextView that only changes its text, whereas the
        // library installs its own animated header when none is set.
        setHeaderView(new TextHeaderView(context));
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != mHeadLayout && mChildView == null) {
            mChildView = child;
        }
    }

    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) {
            return;
        }
        mHeadLayout.removeAllViews();
        mHeaderView = headerView;
        mHeadLayout.addView(headerView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
    }

    /** Header height in dp. */
    public void setHeaderHeight(float headHeightDp) {
        mHeadHeight = DensityUtil.dp2px(getContext(), headHeightDp);
    }

    /** Largest pull distance in dp. */
    public void setMaxHeadHeight(float maxHeightDp) {
        mMaxHeadHeight = DensityUtil.dp2px(getContext(), maxHeightDp);
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void startRefresh() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        animateOffset(mHeadHeight);
        mHeaderView.startAnim(mMaxHeadHeight, mHeadHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (!isRefreshing) {
            return;
        }
        isRefreshing = false;
        mHeaderView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                animateOffset(0);
                mHeaderView.reset();
            }
        });
        if (refreshListener != null) {
            refreshListener.onFinishRefresh();
        }
    }

    public void startLoadMore() {
        if (isLoadingMore || !enableLoadmore) {
            return;
        }
        isLoadingMore = true;
        // No footer view exists in this stub, so loading more only shifts the content up by the
        // bottom height with nothing drawn in the gap, unlike the library, which shows a load-more
        // footer there.
        animateOffset(-mBottomHeight);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public void finishLoadmore() {
        if (!isLoadingMore) {
            return;
        }
        isLoadingMore = false;
        animateOffset(0);
        if (refreshListener != null) {
            refreshListener.onFinishLoadMore();
        }
    }

    private void setOffset(float offset) {
        mOffset = offset;
        LayoutParams lp = (LayoutParams) mHeadLayout.getLayoutParams();
        if (lp != null) {
            lp.height = (int) Math.max(0, offset);
            mHeadLayout.setLayoutParams(lp);
        }
        if (mChildView != null) {
            mChildView.setTranslationY(offset);
        }
    }

    private void animateOffset(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(mOffset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadingMore || mChildView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (enableRefresh && dy > mTouchSlop && !mChildView.canScrollVertically(-1)) {
                    mDragMode = 1;
                    return true;
                }
                if (enableLoadmore && dy < -mTouchSlop && !mChildView.canScrollVertically(1)) {
                    mDragMode = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mDragMode == 0 || isRefreshing || isLoadingMore) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = (e.getY() - mTouchY) / 2f;
                if (mDragMode == 1) {
                    float offset = Math.max(0, Math.min(dy, mMaxHeadHeight));
                    setOffset(offset);
                    float fraction = offset / mHeadHeight;
                    mHeaderView.onPullingDown(fraction, mMaxHeadHeight, mHeadHeight);
                    if (refreshListener != null) refreshListener.onPullingDown(this, fraction);
                } else {
                    float offset = Math.min(0, Math.max(dy, -mBottomHeight * 2));
                    setOffset(offset);
                    if (refreshListener != null) refreshListener.onPullingUp(this, -offset / mBottomHeight);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int mode = mDragMode;
                mDragMode = 0;
                if (mode == 1) {
                    float fraction = mOffset / mHeadHeight;
                    mHeaderView.onPullReleasing(fraction, mMaxHeadHeight, mHeadHeight);
                    if (refreshListener != null) refreshListener.onPullDownReleasing(this, fraction);
                    if (mOffset >= mHeadHeight) {
                        startRefresh();
                    } else {
                        animateOffset(0);
                        if (refreshListener != null) refreshListener.onRefreshCanceled();
                    }
                } else {
                    float fraction = -mOffset / mBottomHeight;
                    if (refreshListener != null) refreshListener.onPullUpReleasing(this, fraction);
                    if (-mOffset >= mBottomHeight) {
                        startLoadMore();
                    } else {
                        animateOffset(0);
                        if (refreshListener != null) refreshListener.onLoadmoreCanceled();
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    /** The header used until setHeaderView: a line of text that follows the pull. */
    private static class TextHeaderView extends TextView implements IHeaderView {
        TextHeaderView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            reset();
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
            setText(fraction < 1f ? "下拉刷新" : "释放立即刷新");
        }

        @Override
        public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
            if (fraction < 1f) setText("下拉刷新");
        }

        @Override
        public void startAnim(float maxHeadHeight, float headHeight) {
            setText("正在刷新...");
        }

        @Override
        public void onFinish(OnAnimEndListener animEndListener) {
            setText("刷新完成");
            animEndListener.onAnimEnd();
        }

        @Override
        public void reset() {
            setText("下拉刷新");
        }
    }
}
