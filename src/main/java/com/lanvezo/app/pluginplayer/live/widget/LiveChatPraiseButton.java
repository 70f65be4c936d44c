/*
 * A RelativeLayout with a praise image anchored at the bottom centre that sends floating hearts
 * upward. A heart is launched on each release of the image and on each tick of a Timer that fires
 * at once and then every 4000 ms. The Timer thread only posts to a Handler, so hearts are created
 * on the thread that built the view. Each heart is a new ImageView that fades and scales in while
 * following a random cubic Bezier path to the top edge, then removes itself. The timer is started
 * from the constructor and again on attach, guarded by a null check, and cancelled on detach.
 */
package com.lanvezo.app.pluginplayer.live.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LiveChatPraiseButton extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Used as the starting scale factor (0.3) of the enter animation, not as a time.
	 */
	private static final float START_SCALE_DURATION = 0.3f;
	private static final long SCALE_DURATION = 500L;
	private static final long ANIMATION_DURATION = 3000L;
	private static final long AUTO_HEART_DURATION = 4000L;
	private ImageView praiseImageView = null;
	private OnTouchListener onTouchListener;
	/**
	 * Offset from the bottom where hearts start, chosen so a heart is vertically centred on the
	 * praise drawable.
	 */
	private int dMarginBottom;
	private int dWidth;
	private int dHeight;
	private Random random;
	private PraiseImageViewClickListener praiseImageViewClickListener;
	private Timer timer;

	public ImageView getPraiseImageView() {
		return praiseImageView;
	}

	/**
	 * Heart used when doOneAnimation is called with imageOutside true.
	 */
	private static final int redHeart = R.drawable.bestv_live_fav_red;
	private static final Interpolator line = new LinearInterpolator();
	private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private static final Interpolator accdec = new AccelerateDecelerateInterpolator();

	/**
	 * One of these four is picked at random per heart and applied to its whole animator set.
	 */
	private static final Interpolator[] interpolators = new Interpolator[4];
	static {
		interpolators[0] = line;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = decelerateInterpolator;
		interpolators[3] = accdec;
	}

	private final static int[] HEARTS = new int[]{
			R.drawable.bestv_live_fav_red,
			R.drawable.bestv_live_fav_blue,
			R.drawable.bestv_live_fav_blue_green,
			R.drawable.bestv_live_fav_dark_blue,
			R.drawable.bestv_live_fav_green,
			R.drawable.bestv_live_fav_yellow,
			R.drawable.bestv_live_fav_orange,
			R.drawable.bestv_live_fav_pink,
			R.drawable.bestv_live_fav_purple
	};


	/**
	 * 心形路径的贝塞尔函数
	 *
	 */
	private static final class BezierEvaluator implements TypeEvaluator<PointF> {

		/**
		 * Inner control points of the curve; the start and end points come from the animator's own
		 * start and end values.
		 */
		private final PointF point1;
		private final PointF point2;

		public BezierEvaluator(PointF point1, PointF point2) {
			this.point1 = point1;
			this.point2 = point2;
		}

		@Override
		public PointF evaluate(float t, PointF point0, PointF point3) {
			PointF pointF = new PointF();
			// Cubic Bezier: t=0 gives point0 and t=1 gives point3. At t=0.5 the four points are
			// weighted 1/8, 3/8, 3/8, 1/8.
			pointF.x = point0.x * (1 - t) * (1 - t) * (1 - t)
					+ 3 * point1.x * t * (1 - t) * (1 - t) + 3 * point2.x
					* t * t * (1 - t) + point3.x * t * t * t;
			pointF.y = point0.y * (1 - t) * (1 - t) * (1 - t)
					+ 3 * point1.y * t * (1 - t) * (1 - t) + 3 * point2.y
					* t * t * (1 - t) + point3.y * t * t * t;
			return pointF;
		}
	}

	/**
	 * 以下为飘心逻辑
	 */

	private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

		private View target;

		public BezierListenr(View target) {
			this.target = target;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// --- 根据ValueAnimator根据曲线的走向变化坐标，并且赋值给Point,并且改变爱心透明度
			PointF p = (PointF) animation.getAnimatedValue();
			// The absolute x and y replace the position given by the layout rules for every frame
			// of the path.
			target.setX(p.x);
			target.setY(p.y);
			// Opacity falls linearly with progress, reaching 0 at the top.
			target.setAlpha(1 - animation.getAnimatedFraction());
		}
	}

	public interface PraiseImageViewClickListener {
		void onClick(View view);
	}

	public LiveChatPraiseButton(Context context) {
		super(context);
		init();
	}

	public LiveChatPraiseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LiveChatPraiseButton(Context context, AttributeSet attrs,
								int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Overriding dispatchMessage means any message, whatever its what value, launches one
	 * non-red-only heart. It is the bridge from the Timer thread, which must not touch views.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			doOneAnimation(false);
		}
	};

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After a detach has cancelled the timer, re-attaching creates a new one.
		startHearts();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared for startHearts
			// to replace it.
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	private void init() {
		random = new Random();
		if (praiseImageView == null) {
			// Created only once, bottom centre; the layout itself is the touch listener for it.
			praiseImageView = new ImageView(getContext());
			praiseImageView.setImageResource(R.drawable.live_chat_praise_icon);
			praiseImageView.setId(R.id.bestv_live_praise_image_button);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			addView(praiseImageView, lp);
			praiseImageView.setOnTouchListener(this);
		}


		Drawable b = getResources().getDrawable(R.drawable.bestv_live_praise);
		Drawable d = getResources().getDrawable(R.drawable.bestv_live_fav_red);
		dWidth = d.getIntrinsicWidth();
		dHeight = d.getIntrinsicHeight();
		// For example, a praise drawable 60 px high and a heart 40 px high give a margin of 10.
		dMarginBottom = (b.getIntrinsicHeight() - dHeight) / 2;

		// Ticks that arrive before layout find width 0, and doOneAnimation then draws nothing.
		startHearts();
	}

	/**
	 * 发送心形
	 */
	private void startHearts() {
		// Both init and onAttachedToWindow call this method, so an existing timer is kept rather
		// than doubled.
		if (timer != null) {
			return;
		}
		timer = new Timer();
		// The first heart goes at once, then one every AUTO_HEART_DURATION ms, until the button is detached.
		timer.schedule(new SendTimerTask(new SendAction() {

			@Override
			public void sendAction() {
				handler.sendEmptyMessage(0);
			}
		}), 0, AUTO_HEART_DURATION);
	}

	/**
	 * Runs on the Timer's own thread, so its action must only hand work off.
	 */
	private static final class SendTimerTask extends TimerTask {

		final SendAction action;

		public SendTimerTask(SendAction action) {
			this.action = action;
		}

		@Override
		public void run() {
			if (action != null) {
				action.sendAction();
			}
		}
	}

	public interface SendAction {
		void sendAction();
	}

	private AnimatorSet getEnterAnimtor(View target) {

		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0f,
				1f);
		ObjectAnimator xScale = ObjectAnimator.ofFloat(target, View.SCALE_X,
				START_SCALE_DURATION, 1f);
		ObjectAnimator yScale = ObjectAnimator.ofFloat(target, View.SCALE_Y,
				START_SCALE_DURATION, 1f);
		AnimatorSet enterAnimator = new AnimatorSet();
		enterAnimator.setInterpolator(new LinearInterpolator());
		enterAnimator.setDuration(SCALE_DURATION);
		enterAnimator.playTogether(xScale, yScale, alpha);

		return enterAnimator;
	}

	private ValueAnimator getBezierValueAnimator(View target) {
		// The first control point comes from getPointF(2), which keeps it in the upper half. The
		// second comes from getPointF(1) and may lie anywhere vertically.
		BezierEvaluator evaluator = new BezierEvaluator(getPointF(2),
				getPointF(1));

		// Start: horizontally centred, just above the bottom margin. End: a random x across the
		// full width at y 0. nextInt(getWidth()) needs a positive width, which doOneAnimation
		// checks.
		ValueAnimator animator = ObjectAnimator.ofObject(evaluator, new PointF(
						(getWidth() - dWidth) / 2, getHeight() - dHeight - dMarginBottom),
				new PointF(random.nextInt(getWidth()), 0));
		animator.addUpdateListener(new BezierListenr(target));
		animator.setTarget(target);
		animator.setDuration(ANIMATION_DURATION);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Removing the heart on end or cancel keeps finished hearts from piling up as
				// children.
				if (target != null) {
					if (target.getParent() != null)
					{
						removeView(target);
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
				if (target != null)
				{
					if (target.getParent() != null) {
						removeView(target);
					}
				}
			}
		});
		return animator;

	}

	private PointF getPointF(int scale) {
		PointF pointF = new PointF();

		// nextInt needs a positive bound, so a coordinate stays 0 when the view is no larger than
		// a heart. For example, height 500, heart 40 and scale 2 give y between 0 and 229.
		if (getWidth() - dWidth > 0) {
			pointF.x = random.nextInt(getWidth() - dWidth);

		}

		if (getHeight() - dHeight > 0) {
			pointF.y = random.nextInt(getHeight() - dHeight) / scale;
		}
		return pointF;
	}

	private Animator getAnimator(View target) {
		AnimatorSet enter = getEnterAnimtor(target);
		ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
		AnimatorSet finalSet = new AnimatorSet();
		finalSet.playTogether(enter, bezierValueAnimator);
		finalSet.setInterpolator(interpolators[random
				.nextInt(interpolators.length)]);
		finalSet.setTarget(target);
		return finalSet;
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		// The listener is kept so the praise image's release can be forwarded to it, and it is
		// also set on the layout itself.
		this.onTouchListener = listener;
		super.setOnTouchListener(listener);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Pressing shows the pressed icon. Releasing launches a heart, forwards to the stored
		// touch listener and the click listener, then restores the normal icon.
		if (view.equals(praiseImageView)) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					praiseImageView
							.setImageResource(R.drawable.live_chat_praise_icon_press);
					break;
				case MotionEvent.ACTION_UP:
					doOneAnimation(false);
					if (onTouchListener != null) {
						onTouchListener.onTouch(view, event);
					}
					if (praiseImageViewClickListener != null) {
						praiseImageViewClickListener.onClick(view);
					}
					praiseImageView
							.setImageResource(R.drawable.live_chat_praise_icon);
					break;
			}

		}
		// Returning true keeps the event stream, so the image receives the matching ACTION_UP.
		return true;
	}

	public void doOneAnimation(boolean imageOutside) {
		// Before layout the size is 0 and no heart is made.
		if (getWidth() != 0 && getHeight() != 0) {
			ImageView iv = new ImageView(getContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					praiseImageView.getLayoutParams());
			// imageOutside true always gives red; otherwise one of the nine colours in HEARTS is
			// picked at random.
			iv.setImageResource(imageOutside ? redHeart : HEARTS[random
					.nextInt(HEARTS.length)]);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			// Index 0 puts each heart under earlier children, so hearts are drawn behind the
			// praise image.
			addView(iv, 0, lp);
			Animator anim = getAnimator(iv);
			anim.start();
		} else {
			return;
		}
	}

	public void setPraiseImageViewClickListener(PraiseImageViewClickListener praiseImageViewClickListener) {
		this.praiseImageViewClickListener = praiseImageViewClickListener;
	}
}
