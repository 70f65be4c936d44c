/*
 * Shows a full-screen guide in which a pig image slides in from the right edge to the centre. A
 * one-shot introduction GIF then plays, and when it ends the close, start-game and rules buttons
 * appear. Every view is sized and placed by multiplying fixed pixel figures by the helper's
 * density, so the layout scales with the screen. Two overlay layouts share the screen: layoutLogin
 * holds the guide, and layoutNotLogin holds a prompt shown when start is tapped with no user id.
 * Tapping that prompt opens another page, then swaps back to layoutLogin. All click handlers share
 * one timestamp, so any accepted tap blocks every other tap for one second.
 */
package com.lanvezo.app.pluginhome.operation.huodong.year2019;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bestv.commonlibs.BaseTranslucentActivity;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/*
 * 根据屏幕密度动态设置尺寸大小
 *
 */
public class Year2019HuodongGuideActivity extends BaseTranslucentActivity {
    @BindView(R.id.view_game_introduce)
    GifImageView viewGameIntroduce;
    @BindView(R.id.view_huodong_close)
    ImageView viewHuodongClose;
    @BindView(R.id.view_pig)
    GifImageView viewPig;
    @BindView(R.id.view_begin_game)
    GifImageView viewBeginGame;
    @BindView(R.id.view_game_desc)
    GifImageView viewGameDesc;
    @BindView(R.id.layout_login)
    FrameLayout layoutLogin;
    @BindView(R.id.view_not_login_introduce)
    ImageView viewNotLoginIntroduce;
    @BindView(R.id.view_not_login_to_login)
    ImageView viewNotLoginToLogin;
    @BindView(R.id.view_pig_not_login_dengtui)
    GifImageView viewPigNotLoginDengtui;
    @BindView(R.id.layout_not_login)
    FrameLayout layoutNotLogin;

    /**
     * Set to this in onCreate and used by the anonymous click listener, where this would refer to
     * the listener.
     */
    private Context mContext;
    /**
     * Read once from the helper's static fields when the activity object is built, so the helper
     * must have set them before this activity starts; later changes to the helper are not seen
     * here.
     */
    private float realDensity = Year2019HuodongHelper.realDensity;
    private int width = Year2019HuodongHelper.screenWidth;

    public static void showActivity(Activity from) {
        Intent intent = new Intent(from, Year2019HuodongGuideActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, unlike putStartTime in onCreate, which runs once
        // per instance.
        Year2019HuodongHelper.putRecodeDay();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_2019_huodong_guide);
        mContext = this;
        // Must come before the init methods, which read the bound view fields.
        ButterKnife.bind(this);
        Year2019HuodongHelper.putStartTime();

        // 初始化未登录去的界面
        initViewForNotLogin();

        // Makes the guide layout visible and hides the prompt layout before the guide animation
        // starts.
        hideLoginView();

        // 设置登录的界面
        initViewForLogin();
    }

    private void initViewForLogin(){
        layoutLogin.setVisibility(View.VISIBLE);
        //加载开始走路猪
        viewPig.setImageResource(R.drawable.pig_walk);
        FrameLayout.LayoutParams layoutParamsPig = (FrameLayout.LayoutParams) viewPig.getLayoutParams();
        // Example: with realDensity 1.5, width is (int) 651.0 = 651 and height is (int) 661.5 =
        // 661; the cast truncates and never rounds.
        layoutParamsPig.width = (int) (434 * realDensity);
        layoutParamsPig.height = (int) (441 * realDensity);
        layoutParamsPig.topMargin = (int) (739 * realDensity);
        LogUtil.e("jun", "layoutParams.width = " + layoutParamsPig.width);
        LogUtil.e("jun", "layoutParams.height = " + layoutParamsPig.height);
        viewPig.setLayoutParams(layoutParamsPig);

        //设置游戏介绍，播放一次后暂停，并显示开始游戏和游戏规则按钮
        FrameLayout.LayoutParams layoutParamsGameIntroduce = (FrameLayout.LayoutParams) viewGameIntroduce.getLayoutParams();
        layoutParamsGameIntroduce.width = (int) (400 * realDensity);
        layoutParamsGameIntroduce.height = (int) (785 * realDensity);
        viewGameIntroduce.setLayoutParams(layoutParamsGameIntroduce);

        //设置 huodong 关闭按钮
        viewHuodongClose.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParamsHuodongClose = (FrameLayout.LayoutParams) viewHuodongClose.getLayoutParams();
        layoutParamsHuodongClose.width = (int) (71 * realDensity);
        layoutParamsHuodongClose.height = (int) (73 * realDensity);
        layoutParamsHuodongClose.topMargin = (int) (134 * realDensity);
        layoutParamsHuodongClose.rightMargin = (int) (77 * realDensity);
        viewHuodongClose.setLayoutParams(layoutParamsHuodongClose);

        //设置 开始游戏的界面
        FrameLayout.LayoutParams layoutParamsBeginGame = (FrameLayout.LayoutParams) viewBeginGame.getLayoutParams();
        layoutParamsBeginGame.height = (int) (102 * realDensity);
        layoutParamsBeginGame.width = (int) (280 * realDensity);
        layoutParamsBeginGame.topMargin = (int) (646 * realDensity);
        viewBeginGame.setLayoutParams(layoutParamsBeginGame);
        viewBeginGame.setVisibility(View.GONE);

        //设置游戏规则的界面
        FrameLayout.LayoutParams layoutParamsGameDesc = (FrameLayout.LayoutParams) viewGameDesc.getLayoutParams();
        layoutParamsGameDesc.height = (int) (56 * realDensity);
        layoutParamsGameDesc.width = (int) (195 * realDensity);
        layoutParamsGameDesc.topMargin = (int) (590 * realDensity);
        viewGameDesc.setLayoutParams(layoutParamsGameDesc);
        viewGameDesc.setVisibility(View.GONE);

        //猪从屏幕右侧走到屏幕中间
        float viewWidth = (434 * realDensity);
        LogUtil.e("jun", "viewWidth = " + viewWidth);
        LogUtil.e("jun", "width = " + width);
        // Example: screen width 1080 and density 1.5 give (1080 - 651) / 2 = 214.5, the left edge
        // that centres a 651-pixel view.
        final float translateX = (width - viewWidth) / 2;
        LogUtil.e("jun", "translateX = " + translateX);

        // Animates the pig's x from the right screen edge, where it starts fully off-screen, to
        // the centred position over 4 seconds, playing once.
        ValueAnimator va = ValueAnimator.ofFloat(width, translateX);
        va.setRepeatCount(0);
        va.setDuration(4000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                viewPig.setX(f);
                viewPig.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the pig image when the slide ends, then after 10 ms swaps it again and
                // starts the introduction GIF.
                viewPig.setImageResource(R.drawable.img_pig_animation_end1);
                viewPig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            viewPig.setImageResource(R.drawable.img_pig_animation_end2);
                            // Decoding the GIF can throw; the catch only prints the trace, and
                            // then no completion callback is registered, so the buttons stay
                            // hidden.
                            final GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.game_introduce);
                            // With one loop, onAnimationCompleted fires with loopNumber 0, and the
                            // check below acts only on that call.
                            gifFromResource.setLoopCount(1);
                            gifFromResource.addAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationCompleted(int loopNumber) {
                                    LogUtil.e("jun", "loopNumber = " + loopNumber);
                                    if (loopNumber == 0) {
                                        // Seeks to the full duration so the introduction stays on
                                        // its final frame once the loop is done.
                                        gifFromResource.seekTo(gifFromResource.getDuration());
                                        //显示开始游戏按钮
                                        viewHuodongClose.setVisibility(View.VISIBLE);
                                        viewBeginGame.setImageResource(R.drawable.begin_game);
                                        viewBeginGame.setVisibility(View.VISIBLE);
                                        viewGameDesc.setVisibility(View.VISIBLE);
                                        viewGameDesc.setImageResource(R.drawable.year_2019_game_guize);
                                    }
                                }
                            });
                            viewGameIntroduce.setImageDrawable(gifFromResource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        va.start();
    }

    private void initViewForNotLogin() {
        // Applies the same density scaling as the guide layout to the prompt that appears when
        // start is tapped without a user id.
        FrameLayout.LayoutParams layoutParamsIntroduce = (FrameLayout.LayoutParams) viewNotLoginIntroduce.getLayoutParams();
        layoutParamsIntroduce.width = (int) (646 * realDensity);
        layoutParamsIntroduce.height = (int) (646 * realDensity);

        layoutParamsIntroduce.topMargin = (int) (278 * realDensity);
        viewNotLoginIntroduce.setLayoutParams(layoutParamsIntroduce);

        FrameLayout.LayoutParams layoutParamsToLogin = (FrameLayout.LayoutParams) viewNotLoginToLogin.getLayoutParams();
        layoutParamsToLogin.width = (int) (220 * realDensity);
        layoutParamsToLogin.height = (int) (78 * realDensity);
        layoutParamsToLogin.rightMargin = (int) (158 * realDensity);
        layoutParamsToLogin.topMargin = (int) (597 * realDensity);
        viewNotLoginToLogin.setLayoutParams(layoutParamsToLogin);

        FrameLayout.LayoutParams layoutParamsPigDengTui = (FrameLayout.LayoutParams) viewPigNotLoginDengtui.getLayoutParams();
        layoutParamsPigDengTui.width = (int) (345 * realDensity);
        layoutParamsPigDengTui.height = (int) (425 * realDensity);
        layoutParamsPigDengTui.leftMargin = (int) (52 * realDensity);
        layoutParamsPigDengTui.topMargin = (int) (619 * realDensity);
        viewPigNotLoginDengtui.setLayoutParams(layoutParamsPigDengTui);

        viewNotLoginIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares mLastClickPubTS with onClick, so a tap here also blocks the guide buttons
                // for one second, and the reverse.
                if (System.currentTimeMillis() - mLastClickPubTS > 1000) {
                    mLastClickPubTS = System.currentTimeMillis();
                    // Opens a page chosen by the numeric attr code, followed by the page
                    // transition animation.
                    JumpUtil.jumpByAttr(mContext, 1008811);
                    PageUtil.doPageAnimStartActivity(mContext);
                    // After 300 ms the guide layout is made visible again and the prompt hidden,
                    // so returning from the opened page shows the guide.
                    layoutLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoginView();
                        }
                    }, 300);
                }
            }
        });
    }

    /**
     * Hides the guide layout and shows the not-logged-in prompt layout.
     */
    private void showLoginView() {
        layoutLogin.setVisibility(View.GONE);
        layoutNotLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the guide layout and hides the prompt layout; it is called in onCreate and after the
     * prompt is tapped.
     */
    private void hideLoginView() {
        layoutLogin.setVisibility(View.VISIBLE);
        layoutNotLogin.setVisibility(View.GONE);
    }

    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first tap through.
     */
    private long mLastClickPubTS = 0;

    @OnClick({R.id.view_huodong_close, R.id.view_begin_game, R.id.view_game_desc})
    public void onClick(View view) {
        // Example: a tap at 5000 ms is accepted, one at 5800 ms is ignored, and one at 6001 ms is
        // accepted, because the gap must exceed 1000 ms.
        if (System.currentTimeMillis() - mLastClickPubTS > 1000) {
            mLastClickPubTS = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.view_huodong_close:
                    // Calls showStartYear2019 on the application before finishing, the same path
                    // the back key takes.
                    MainApplication.getInstance().showStartYear2019();
                    year2019Finish();
                    break;
                case R.id.view_begin_game:
                    // 开始游戏
                    layoutLogin.setVisibility(View.GONE);
                    layoutNotLogin.setVisibility(View.GONE);
                    // isEmpty is true for both a null and an empty id, so either case shows the
                    // prompt instead of starting the game.
                    if (TextUtils.isEmpty(UserInfo.getUserId())) {
                        showLoginView();
                    } else {
                        // Starts the game activity and finishes this one, so back does not return
                        // to the guide.
                        Year2019HuodongActivity.showActivity(this);
                        finish();
                    }
                    break;
                case R.id.view_game_desc:
                    // 游戏规则
                    CommonJumpModel commonJumpModel = new CommonJumpModel();
                    // Opens the rules page through the jump router with attr code 6 and caching
                    // turned off.
                    commonJumpModel.attr = "6";
                    commonJumpModel.name = "游戏规则";
                    commonJumpModel.url = "http://qr28.cn/BCTxGp";
                    commonJumpModel.needCache = false;
                    JumpUtil.jumpByAttr(this, commonJumpModel);
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        MainApplication.getInstance().showStartYear2019();
        finish();
    }

    /**
     * Only finishes the activity; the close button calls showStartYear2019 itself before calling
     * this.
     */
    public void year2019Finish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
