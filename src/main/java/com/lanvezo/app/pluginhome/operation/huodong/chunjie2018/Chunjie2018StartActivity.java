/*
 * Runs the entry screen of the 2018 event. A guide panel fades in on staggered timers. Tapping
 * top1 checks that a user id exists, then asks the server whether that user may take part. Code
 * "0" opens the red packet screen and closes this one; any other code, or an error, swaps the
 * guide for a "next time" panel. Time spent on this screen and time spent paused elsewhere are
 * measured separately and reported in onDestroy.
 */
package com.lanvezo.app.pluginhome.operation.huodong.chunjie2018;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.router.JumpUtil;

import com.lanvezo.app.R;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.huodong.Chunjie2018StatusModel;
import com.lanvezo.app.pluginhome.net.api.ApiHuodong;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Chunjie2018StartActivity extends BaseNewYear2018Activity {
    private ImageView top1;
    private ImageView top2;
    private ImageView top3;
    private FrameLayout top4;
    private ImageView guideClose;
    private View guideDog;
    private View guideView;
    private View nextTimeView;
    private ImageView nextTimeIv;
    private ImageView nextTimeCloseIv;
    private View loginView;
    /**
     * onPauseTime holds the moment of the last onPause, and is reset to -1 once onResume has
     * consumed it.
     */
    long onCreateTime = -1, onPauseTime = -1;
    /**
     * anotherPageTime adds up the milliseconds between each onPause and the following onResume;
     * CurrentPageTime is only filled in onDestroy.
     */
    long CurrentPageTime = -1, anotherPageTime = -1;
    private Activity mActivity;

    /**
     * Launches this screen from the given Context without extras.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, Chunjie2018StartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyear2018_start);
        mActivity = this;
        // The start time is taken before view setup, so setup time counts as time on this page.
        onCreateTime = System.currentTimeMillis();
        // initView must run first, because initData and initClick use the fields it assigns.
        initView();
        initData();
        initClick();
        Chunjie2018Helper.onEventPv();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPauseTime is positive only after a pause, so the first resume after onCreate adds
        // nothing; for example, a pause at 10000 and a resume at 13500 add 3500 ms.
        if (onPauseTime > 0) {
            anotherPageTime += (System.currentTimeMillis() - onPauseTime);
            onPauseTime = -1;
        }
        // The login panel is always hidden on return; a visible next-time panel keeps priority
        // over the guide.
        loginView.setVisibility(View.GONE);
        if (nextTimeView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
            nextTimeView.setVisibility(View.VISIBLE);
        } else {
            guideView.setVisibility(View.VISIBLE);
            nextTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Example: created at 0 and destroyed at 60000 with anotherPageTime at 20000 gives 40000
        // ms, which is reported as "40" because integer division truncates to whole seconds.
        CurrentPageTime = System.currentTimeMillis() - onCreateTime - anotherPageTime;
        Chunjie2018Helper.onEventOpenpageTime(CurrentPageTime / 1000 + "");
        Chunjie2018Helper.onEventRegisterpageTime(anotherPageTime / 1000 + "");
    }

    private void initView() {
        guideView = findViewById(R.id.guideView);

        loginView = findViewById(R.id.loginView);

        top1 = (ImageView) findViewById(R.id.top1);
        top2 = (ImageView) findViewById(R.id.top2);
        top3 = (ImageView) findViewById(R.id.top3);
        top4 = (FrameLayout) findViewById(R.id.top4);
        guideClose = (ImageView) findViewById(R.id.guide_close);
        guideDog = findViewById(R.id.guidedog);

        // Each layout constant is divided by the inherited scalFactor and truncated to int.
        int w_1050 = (int) (1050 / scalFactor);
        int h_600 = (int) (600 / scalFactor);
        FrameLayout.LayoutParams loginViewLayoutParams = new FrameLayout.LayoutParams(w_1050, h_600);
        loginViewLayoutParams.setMargins((int) (66 / scalFactor), (int) (630 / scalFactor), 0, 0);
        loginView.setLayoutParams(loginViewLayoutParams);
        loginView.setVisibility(View.GONE);

        // top1 spans the inherited screenWith minus 154 scaled units, and its height is that width
        // times a fixed ratio; for example, a width of 1000 gives a height of 708.
        int w_822 = (int) (screenWith - 154 / scalFactor);
        int h_822 = (int) (w_822 * 0.7088846880907372);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w_822, h_822);
        layoutParams.setMargins((int) (77 / scalFactor), (int) (559 / scalFactor), 0, 0);
        top1.setLayoutParams(layoutParams);

        int w_166 = (int) (166 / scalFactor);
        // The variable names do not match the values they hold, so read the constants.
        int h_172 = (int) (86 / scalFactor);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(w_166, h_172);
        layoutParams2.setMargins((int) (521 / scalFactor), (int) (6 / scalFactor), 0, 0);
        top2.setLayoutParams(layoutParams2);

        int w_194 = (int) (96 / scalFactor);
        int h_120 = (int) (60 / scalFactor);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(w_194, h_120);
        layoutParams5.setMargins((int) (513 / scalFactor), (int) (32 / scalFactor), 0, 0);
        top3.setLayoutParams(layoutParams5);

        int w_604 = (int) (612 / scalFactor);
        int h_1000 = (int) (500 / scalFactor);
        // top4's inflated params are changed in place and not set again. They take effect because
        // layout first runs after onCreate. The cast needs the parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) top4.getLayoutParams();
        layoutParams4.setMargins((int) (77 / scalFactor), (int) (26 / scalFactor), 0, 0);
        layoutParams4.width = w_604;
        layoutParams4.height = h_1000;

        nextTimeView = (View) findViewById(R.id.nextimeView);
        // Starts hidden; onResume reads this visibility to decide which panel to show.
        nextTimeView.setVisibility(View.GONE);
        nextTimeIv = (ImageView) findViewById(R.id.nextimeViewIv);
        nextTimeCloseIv = (ImageView) findViewById(R.id.nextimeViewCloseIv);
        int w_10501 = (int) (1050 / scalFactor);
        int h_7101 = (int) (710 / scalFactor);
        FrameLayout.LayoutParams nextTimeIvlayoutParams = new FrameLayout.LayoutParams(w_10501, h_7101);
        nextTimeIvlayoutParams.setMargins((int) (63 / scalFactor), (int) (628 / scalFactor), 0, 0);
        nextTimeIv.setLayoutParams(nextTimeIvlayoutParams);

        int w_close = (int) (130 / scalFactor);
        int h_close = (int) (130 / scalFactor);
        FrameLayout.LayoutParams nextTimeCloseIvlayoutParams = new FrameLayout.LayoutParams(w_close, h_close);
        nextTimeCloseIvlayoutParams.setMargins((int) (970 / scalFactor), (int) (718 / scalFactor), 0, 0);
        nextTimeCloseIv.setLayoutParams(nextTimeCloseIvlayoutParams);
    }

    private void initData() {
        // Alpha is zeroed so these views stay invisible until alphaView's delayed animators start.
        guideClose.setAlpha(0);
        top1.setAlpha(0);
        top2.setAlpha(0);
        top3.setAlpha(0);

        // Scales from 0 to full size with the pivot at the left edge and bottom, so the view grows
        // out of its bottom-left corner; fillAfter keeps the final size.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0f
                , ScaleAnimation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        guideDog.startAnimation(animation);

        // Close and top3 fade for 300 ms once the dog's 1000 ms growth ends, then top2 follows at
        // 1300 ms and top1 at 1600 ms over 500 ms.
        alphaView(guideClose, 300, 1000);
        alphaView(top3, 300, 1000);
        alphaView(top2, 300, 1300);
        alphaView(top1, 500, 1600);
    }

    private void initClick() {
        guideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling blocks repeat taps while a request is in flight; every exit except
                // success re-enables it, and success closes the screen.
                top1.setEnabled(false);
                String userId = UserInfo.getUserId();
                // A null or empty user id skips the request and shows the login panel instead.
                if (TextUtils.isEmpty(userId)) {
                    top1.setEnabled(true);
                    showLoginView();
                    return;
                }
                // The request runs on the io scheduler and results arrive on the main thread, so
                // the subscriber can touch views.
                ApiManager.retrofit.create(ApiHuodong.class)
                        .quern2018Enable(Chunjie2018Helper.activty_id, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Chunjie2018StatusModel>() {
                            @Override
                            public void onCompleted() {
                                top1.setEnabled(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                top1.setEnabled(true);
                                showNextTimeView();
                            }

                            @Override
                            public void onNext(Chunjie2018StatusModel statusModel) {
                                // code "0" means the user may take part now
                                if (statusModel.code.equals("0")) {
                                    startDropJitui();
                                } else {
                                    // Any code other than "0" shows the next-time panel.
                                    showNextTimeView();
                                }
                            }
                        });
            }
        });
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the target JumpUtil maps to this attribute; on return, onResume hides the
                // login panel again.
                JumpUtil.jumpByAttr(mActivity, 1008811);
            }
        });
        nextTimeCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Any exception from the analytics events is swallowed, and the finally block always opens the
     * red packet screen and closes this one.
     */
    private void startDropJitui() {
        try {
            Chunjie2018Helper.onEventUser();
            Chunjie2018Helper.onEventIp();
            Chunjie2018Helper.onEventUv();
        } catch (Exception e) {

        } finally {
            Chunjie2018RedPacketActivity.showActivity(mActivity);
            finish();
        }
    }

    private void showNextTimeView() {
        // onResume checks this visibility, so the panel persists across pauses.
        nextTimeView.setVisibility(View.VISIBLE);
        guideView.setVisibility(View.GONE);
    }

    private void showLoginView() {
        guideView.setVisibility(View.GONE);
        // Alpha is set to zero before showing the panel, so it does not flash at full opacity
        // before the animator starts.
        loginView.setAlpha(0);
        loginView.setVisibility(View.VISIBLE);
        alphaView(loginView, 500, 0);
    }

    /**
     * The animation runs from 0.1 to 1, so a view at alpha 0 first jumps to 0.1. Starting is
     * deferred through the view's postDelayed, so even a delay of 0 waits for the message queue.
     */
    private void alphaView(View view, long dur, long delay) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1);
        animator.setDuration(dur);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, delay);
    }

}
