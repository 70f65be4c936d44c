/*
 * Runs a timed tap game on one screen. The first tap on the bag plays a one-shot countdown GIF.
 * When that GIF ends, it posts a delayed message to the handler, which switches to the playing
 * state and starts a 20-second timer. Each tap while playing spawns a coin GIF and, at tap-count
 * thresholds, launches a red bag along a quadratic Bezier curve toward the counter. When the timer
 * ends, the tap count is reported, the result screen opens with the bags earned, and the activity
 * finishes. CLICK_FLAG is the state shared between the click handler, the handler and the timer.
 */
package com.lanvezo.app.pluginhome.operation.huodong.year2019;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.BaseTranslucentActivity;
import bestv.commonlibs.util.DensityUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;

import java.lang.ref.WeakReference;
import java.util.Random;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Year2019HuodongActivity extends BaseTranslucentActivity {

    @BindView(R.id.view_game_begin_before_bag)
    ImageView viewGameBeginBeforeBag;
    @BindView(R.id.view_game_begin_before_pig)
    GifImageView viewGameBeginBeforePig;
    @BindView(R.id.view_game_begin_before_hand_click)
    GifImageView viewGameBeginBeforeHandClick;
    @BindView(R.id.view_game_count_board)
    ImageView viewGameCountBoard;
    @BindView(R.id.view_down_time_twenty_seconds)
    TextView viewDownTimeTwentySeconds;
    @BindView(R.id.view_red_bag_num)
    ImageView viewRedBagNum;
    @BindView(R.id.view_group_count_board_content)
    FrameLayout viewGroupCountBoardContent;
    @BindView(R.id.view_game_begin_before_introduce)
    ImageView viewGameBeginBeforeIntroduce;
    @BindView(R.id.view_game_coin_fly)
    GifImageView viewGameCoinFly;
    @BindView(R.id.layout_game_begin_before)
    FrameLayout layoutGameBeginBefore;
    @BindView(R.id.layout_coin_parent)
    FrameLayout layoutCoinParent;

    private Context mContext;
    /**
     * Scale factor applied to the fixed sizes and positions below; with a factor of 2.0, for
     * example, 524 becomes a 1048 px wide introduce image.
     */
    private float realDensity = Year2019HuodongHelper.realDensity;
    /**
     * Screen width from the helper, used as the width of every spawned coin view.
     */
    private int width = Year2019HuodongHelper.screenWidth;
    /**
     * Tap-count thresholds: each releases one bag on the first tap whose count exceeds it, that
     * is, taps 21, 61 and 111.
     */
    private int firstHongbaoCount = 20;
    private int secondHongbaoCount = 60;
    private int thirdHongbaoCount = 110;
    /**
     * Created only when message 5 arrives, and cancelled and cleared in onDestroy so it cannot
     * fire after the activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Five coin animations, one chosen at random per tap; the index last used is kept in
     * lastLocation.
     */
    private int[] coinGifs = new int[]{R.drawable.coin_fly_one, R.drawable.coin_fly_two, R.drawable.coin_fly_three,
            R.drawable.coin_fly_four, R.drawable.coin_fly_five};
    /**
     * Game state read by onClick: 1 waits for the first tap, 2 ignores taps (countdown GIF running
     * or round over), and 3 counts taps during the round.
     */
    private int CLICK_FLAG = 1;

    private Random random;
    /**
     * Index into coinGifs of the previous coin; starts at 0.
     */
    private int lastLocation;

    /**
     * Bags earned so far, from 0 to 3; it indexes redBag for the counter image and is passed to
     * the result screen.
     */
    private int redBagNum = 0;
    private int[] redBag = new int[]{R.drawable.img_red_bag_num_zero, R.drawable.img_red_bag_num_one,
            R.drawable.img_red_bag_num_two, R.drawable.img_red_bag_num_three};
    /**
     * Taps made in state 3; compared with the thresholds and reported when the timer ends.
     */
    private int count;
    /**
     * Receives the delayed message 5 that starts the round; onDestroy removes any message still
     * pending.
     */
    private final WeakHandler mHandler = new WeakHandler(Year2019HuodongActivity.this);

    /**
     * Holds the activity through a weak reference and drops messages once it is collected or
     * finishing, so a message still queued after leaving the screen does nothing.
     */
    private class WeakHandler extends Handler{

        private final WeakReference<Year2019HuodongActivity> weakReference;
        public WeakHandler(Year2019HuodongActivity year2019HuodongActivity) {
            weakReference = new WeakReference<Year2019HuodongActivity>(year2019HuodongActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Year2019HuodongActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Message 5 arrives one second after the countdown GIF ends; it enters state 3,
            // restores the still pig image, hides the introduction and shows the timer board.
            if (msg.what == 5) {
                CLICK_FLAG = 3;
                viewGameBeginBeforePig.setImageResource(R.drawable.img_game_begin_before_pig);
                viewGameBeginBeforeIntroduce.setVisibility(View.GONE);
                viewGroupCountBoardContent.setVisibility(View.VISIBLE);
                // 21 seconds with one-second ticks: the first tick sees just under 21000 ms, and
                // 20999 / 1000 shows 20, so the board counts from 20 down before onFinish writes
                // 0.
                countDownTimer = new CountDownTimer(20000 + 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        viewDownTimeTwentySeconds.setText(String.valueOf(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        viewDownTimeTwentySeconds.setText("0");
                        // Back to state 2 with the bag disabled, so no tap during the 300 ms
                        // before finish is counted.
                        CLICK_FLAG = 2;
                        viewGameBeginBeforeBag.setEnabled(false);
                        Year2019HuodongHelper.petChoujiangChoujiangClickCount(count + "");
                        OpenRedBagActivity.showActivity(Year2019HuodongActivity.this, redBagNum);
                        // Finishing is delayed 300 ms after the result screen is started.
                        viewDownTimeTwentySeconds.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);

                    }
                };
                countDownTimer.start();
            }
        }
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, Year2019HuodongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_2019_huodong);
        mContext = this;
        // Binding must come before initView, which reads the bound view fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Resets visibility to the pre-game layout and sizes each view in code, each width, height and
     * margin being a fixed value times realDensity, truncated to int.
     */
    private void initView() {
        viewGameBeginBeforeHandClick.setVisibility(View.VISIBLE);
        viewGameBeginBeforePig.setVisibility(View.VISIBLE);
        viewGameBeginBeforeIntroduce.setVisibility(View.VISIBLE);
        viewGameBeginBeforeBag.setVisibility(View.VISIBLE);
        viewGameBeginBeforeBag.setEnabled(true);
        viewGroupCountBoardContent.setVisibility(View.GONE);
        viewGameCoinFly.setVisibility(View.GONE);

        random = new Random();
        FrameLayout.LayoutParams introduceParams = (FrameLayout.LayoutParams) viewGameBeginBeforeIntroduce.getLayoutParams();
        introduceParams.width = (int) (524 * realDensity);
        introduceParams.height = (int) (283 * realDensity);
        introduceParams.topMargin = (int) (173 * realDensity);
        viewGameBeginBeforeIntroduce.setLayoutParams(introduceParams);

        FrameLayout.LayoutParams redPacketParams = (FrameLayout.LayoutParams) viewGameBeginBeforeBag.getLayoutParams();
        redPacketParams.width = (int) (488 * realDensity);
        redPacketParams.height = (int) (519 * realDensity);
        redPacketParams.topMargin = (int) (478 * realDensity);
        viewGameBeginBeforeBag.setLayoutParams(redPacketParams);

        FrameLayout.LayoutParams pigParams = (FrameLayout.LayoutParams) viewGameBeginBeforePig.getLayoutParams();
        pigParams.width = (int) (229 * realDensity);
        pigParams.height = (int) (186 * realDensity);
        pigParams.topMargin = (int) (703 * realDensity);
        viewGameBeginBeforePig.setPadding(0, 0, (int) (24 * realDensity), 0);
        viewGameBeginBeforePig.setLayoutParams(pigParams);

        FrameLayout.LayoutParams handClickParams = (FrameLayout.LayoutParams) viewGameBeginBeforeHandClick.getLayoutParams();
        handClickParams.width = (int) (321 * realDensity);
        handClickParams.height = (int) (374 * realDensity);
        handClickParams.rightMargin = (int) (106 * realDensity);
        handClickParams.topMargin = (int) (862 * realDensity);
        viewGameBeginBeforeHandClick.setLayoutParams(handClickParams);

        FrameLayout.LayoutParams countBoardParams = (FrameLayout.LayoutParams) viewGroupCountBoardContent.getLayoutParams();
        countBoardParams.rightMargin = (int) (33 * realDensity);
        countBoardParams.topMargin = (int) (136 * realDensity);
        viewGroupCountBoardContent.setLayoutParams(countBoardParams);

        FrameLayout.LayoutParams countBoardImgParams = (FrameLayout.LayoutParams) viewGameCountBoard.getLayoutParams();
        countBoardImgParams.width = (int) (188 * realDensity);
        countBoardImgParams.height = (int) (73 * realDensity);
        viewGameCountBoard.setLayoutParams(countBoardImgParams);

        FrameLayout.LayoutParams downTimeParams = (FrameLayout.LayoutParams) viewDownTimeTwentySeconds.getLayoutParams();
        downTimeParams.leftMargin = (int) (20 * realDensity);
        viewDownTimeTwentySeconds.setLayoutParams(downTimeParams);
        viewDownTimeTwentySeconds.setTextSize(DensityUtil.px2sp(mContext, 58 * realDensity));

        FrameLayout.LayoutParams redPacketNumParams = (FrameLayout.LayoutParams) viewRedBagNum.getLayoutParams();
        redPacketNumParams.width = (int) (27 * realDensity);
        redPacketNumParams.height = (int) (47 * realDensity);
        redPacketNumParams.rightMargin = (int) (24 * realDensity);
        viewRedBagNum.setLayoutParams(redPacketNumParams);

        FrameLayout.LayoutParams flyCoinParams = (FrameLayout.LayoutParams) viewGameCoinFly.getLayoutParams();
        flyCoinParams.height = (int) (340 * realDensity);
        flyCoinParams.topMargin = (int) (220 * realDensity);

    }

    /**
     * Dispatches on CLICK_FLAG; the pointing-hand hint is hidden on any tap, whatever the state.
     */
    @OnClick(R.id.view_game_begin_before_bag)
    public void onClick(View view) {
        if (view.getId() == R.id.view_game_begin_before_bag) {
            viewGameBeginBeforeHandClick.setVisibility(View.GONE);
            Log.e("jun","CLICK_FLAG = " + CLICK_FLAG);
            switch (CLICK_FLAG) {
                case 1:
                    // Set to 2 before the GIF starts, so repeated taps during the countdown fall
                    // into case 2 and do nothing.
                    CLICK_FLAG = 2;
                    try {
                        GifDrawable gifDrawable = new GifDrawable(this.getResources(), R.drawable.three_seconds_down_time);
                        // One loop only: the listener sees loopNumber 0 when that single play ends
                        // and posts message 5 a second later. If the GIF fails to load, the
                        // exception is printed and the state remains 2.
                        gifDrawable.setLoopCount(1);
                        gifDrawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int loopNumber) {
                                if (loopNumber == 0) {
                                    mHandler.sendEmptyMessageDelayed(5, 1000);
                                }
                            }
                        });
                        viewGameBeginBeforePig.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    break;
                case 3:
                    count++;
                    Log.e("jun","count = " + count);
                    // Picks one of the five coins; if it matches the previous one, a second draw
                    // picks index 1, 2 or 3. For example, with last 2 and first draw 2, a second
                    // draw of nextInt(3) = 0 gives index 1.
                    final int random = this.random.nextInt(5);
                    Log.e("jun","random : " + random);
                    int randomGifIndex;
                    if (random == lastLocation) {
                        randomGifIndex = this.random.nextInt(3) + 1;
                    } else {
                        randomGifIndex = random;
                    }
                    // Each tap adds its own coin view; its GIF listener removes it from
                    // layoutCoinParent when a loop completes.
                    final GifImageView coinFly = new GifImageView(mContext);
                    coinFly.setImageResource(coinGifs[randomGifIndex]);
                    try {
                        GifDrawable gifDrawable = new GifDrawable(this.getResources(), coinGifs[randomGifIndex]);
                        gifDrawable.setLoopCount(0);
                        gifDrawable.addAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int loopNumber) {
                                layoutCoinParent.removeView(coinFly);
                            }
                        });
                        coinFly.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Added before reading params so getLayoutParams returns the FrameLayout
                    // params made by addView; the coin then spans the screen width, 340 units tall
                    // and 220 below the top.
                    layoutCoinParent.addView(coinFly);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coinFly.getLayoutParams();
                    params.height = (int) (340 * realDensity);
                    params.width = width;
                    params.topMargin = (int) (220 * realDensity);
                    coinFly.setLayoutParams(params);
                    lastLocation = randomGifIndex;
                    // Else-if chain: once a threshold's bag is out, the next branch is tried. For
                    // example, count 61 with redBagNum 1 skips the first branch and releases the
                    // second bag.
                    if (count > firstHongbaoCount && redBagNum < 1) {
                        jumpOutRedBag();
                    } else if (count > secondHongbaoCount && redBagNum < 2) {
                        jumpOutRedBag();
                    } else if (count > thirdHongbaoCount && redBagNum < 3) {
                        jumpOutRedBag();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Increments redBagNum at once, then flies a bag from the pig area to the counter; the counter
     * image updates only when the flight ends, using redBagNum's value at that moment.
     */
    private void jumpOutRedBag() {
        if (redBagNum > 3) {
            return;
        }
        redBagNum++;
        final ImageView viewRedBagFly = new ImageView(mContext);
        viewRedBagFly.setImageResource(R.drawable.img_red_bag);
        layoutCoinParent.addView(viewRedBagFly);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewRedBagFly.getLayoutParams();
        layoutParams.width = (int) (236 * realDensity);
        layoutParams.height = (int) (162 * realDensity);

        // Start position is the curve start minus half the bag size: 375 − 236/2 = 257 and 560 −
        // 162/2 = 479, times realDensity, matching the first animation update.
        viewRedBagFly.setX(257 * realDensity);
        viewRedBagFly.setY(479 * realDensity);

        viewRedBagFly.setLayoutParams(layoutParams);
        // Flies from (375, 560) to (680, 172) in scaled units, bending toward the control point
        // fixed in BezierEvaluator.
        ValueAnimator bezierAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(375 * realDensity, 560 * realDensity), new PointF(680 * realDensity, 172 * realDensity));
        bezierAnimator.setDuration(3000);
        bezierAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF animatedValue = (PointF) animation.getAnimatedValue();
                // Each curve point is the bag's center, so half its width and height are
                // subtracted to get the top-left corner.
                viewRedBagFly.setX(animatedValue.x - (int) (236 * realDensity) / 2);
                viewRedBagFly.setY(animatedValue.y - (int) (162 * realDensity) / 2);
            }
        });
        bezierAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewRedBagFly.setVisibility(View.GONE);
                // redBagNum is at most 3 here, within the four counter images.
                viewRedBagNum.setImageResource(redBag[redBagNum]);
                layoutCoinParent.removeView(viewRedBagFly);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        bezierAnimator.setTarget(viewRedBagFly);
        bezierAnimator.setRepeatMode(ValueAnimator.RESTART);

        // With a single value each, the bag shrinks from its current scale of 1 to 0.01 while it
        // flies.
        ObjectAnimator redBagZoomX = ObjectAnimator.ofFloat(viewRedBagFly, "scaleX", 0.01f);
        ObjectAnimator redBagZoomY = ObjectAnimator.ofFloat(viewRedBagFly, "scaleY", 0.01f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(redBagZoomX).with(redBagZoomY).with(bezierAnimator);
        // The set's duration is applied to every child, so the 3000 ms given to the curve animator
        // is replaced and both the shrink and the flight take one second.
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Stops the delayed start message and the timer so neither touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Leaving by back press closes the screen without reporting the tap count.
     */
    @Override
    public void onBackPressed() {
        MainApplication.getInstance().showStartYear2019();
        finish();
    }

    /**
     * Quadratic Bezier between the animator's start and end with a control point fixed at (375,
     * 172) scaled: point = (1−t)²·start + 2(1−t)t·control + t²·end. At t = 0.5 with the red bag's
     * points, x = 0.25·375 + 0.5·375 + 0.25·680 = 451.25 and y = 0.25·560 + 0.5·172 + 0.25·172 =
     * 269, both times realDensity.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {

        /**
         * 二阶贝塞尔曲线
         *
         * @param fraction   百分比
         * @param startValue 开始位置
         * @param endValue   结束位置
         * @return 曲线上的点
         */
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {


            float timeLeft = 1.0f - fraction;
            PointF point = new PointF();//结果
            //控制点
            PointF controlPoint = new PointF(375 * realDensity, 172 * realDensity);

            point.x = timeLeft * timeLeft * startValue.x + 2 * timeLeft * fraction * controlPoint.x + fraction * fraction * endValue.x;
            point.y = timeLeft * timeLeft * startValue.y + 2 * timeLeft * fraction * controlPoint.y + fraction * fraction * endValue.y;
            return point;
        }

    }

}
