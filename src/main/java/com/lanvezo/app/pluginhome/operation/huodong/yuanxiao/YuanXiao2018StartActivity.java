/*
 * Shows an animated entry screen for a lantern-festival event. It lets the user continue into the
 * red-packet screen when the server allows it. Otherwise it shows a login prompt or a
 * come-back-later panel. The screen fades its images in one after another. Tapping the main image
 * checks for a user ID. If there is one, it asks the ApiHuodong service for the event status on a
 * background thread and handles the reply on the main thread. The activity also adds up the time
 * spent away from the page. On destroy, it reports that away time and the time on the page as
 * separate analytics events.
 */
package com.lanvezo.app.pluginhome.operation.huodong.yuanxiao;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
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
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.BaseNewYear2018Activity;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YuanXiao2018StartActivity extends BaseNewYear2018Activity {
    private View guideView, loginView;
    private ImageView top1, top2, top3;
    private FrameLayout top4;
    private View guideDog;
    private Activity mActivity;
    private ImageView guideClose;
    private View nextTimeView;
    private ImageView nextTimeIv;
    private ImageView nextTimeCloseIv;

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, YuanXiao2018StartActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuanxiao2018_start);
        mActivity = this;
        // Start of the stay that onDestroy measures; time spent paused is taken out later through
        // anotherPageTime.
        onCreateTime = System.currentTimeMillis();
        initView();
        initData();
        initClick();
        Chunjie2018Helper.onEventPv();
    }

    long onCreateTime = -1, onPauseTime = -1;
    long CurrentPageTime = -1, anotherPageTime = -1;

    @Override
    protected void onResume() {
        super.onResume();
        if (onPauseTime > 0) {
            // Adds the time just spent away, for example on the login page; pausing at 10,000 ms
            // and resuming at 25,000 ms adds 15,000 ms.
            anotherPageTime = anotherPageTime + (System.currentTimeMillis() - onPauseTime);
            onPauseTime = -1;
        }
        // Coming back, for example from login, hides the login prompt again. The come-back-later
        // panel stays up if it was showing; otherwise the guide comes back.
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
        // Time on the page is the total since onCreate minus the time away. A pause that never
        // reaches onResume is counted as time on the page. Integer division cuts both values to
        // whole seconds; for example, 45,900 ms is reported as "45".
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
        // Sizes and margins are given in design pixels and divided by the inherited scalFactor to
        // get screen pixels.
        int top1width = (int) (1050 / scalFactor);
        int top1height = (int) (600 / scalFactor);
        FrameLayout.LayoutParams loginParam = new FrameLayout.LayoutParams(top1width, top1height);
        loginParam.setMargins((int) (66 / scalFactor), (int) (630 / scalFactor), 0, 0);
        loginView.setLayoutParams(loginParam);
        loginView.setVisibility(View.GONE);
        top1width = (int) (screenWith - 154 / scalFactor);
        // Keeps the image's height-to-width ratio; for example, a width of 1000 px gives a height
        // of 708 px.
        top1height = (int) (top1width * 0.7088846880907372);
        LinearLayout.LayoutParams top1param = new LinearLayout.LayoutParams(top1width, top1height);
        top1param.setMargins((int) (77 / scalFactor), (int) (559 / scalFactor), 0, 0);
        top1.setLayoutParams(top1param);
        top1width = (int) (166 / scalFactor);
        top1height = (int) (86 / scalFactor);
        LinearLayout.LayoutParams top2param = new LinearLayout.LayoutParams(top1width, top1height);
        top2param.setMargins((int) (521 / scalFactor), (int) (6 / scalFactor), 0, 0);
        top2.setLayoutParams(top2param);
        top1width = (int) (96 / scalFactor);
        top1height = (int) (60 / scalFactor);
        LinearLayout.LayoutParams top3param = new LinearLayout.LayoutParams(top1width, top1height);
        top3param.setMargins((int) (513 / scalFactor), (int) (32 / scalFactor), 0, 0);
        top3.setLayoutParams(top3param);
        top1width = (int) (612 / scalFactor);
        top1height = (int) (500 / scalFactor);
        // Changes the params that already exist instead of creating new ones. The cast requires
        // top4's parent to be a LinearLayout.
        LinearLayout.LayoutParams top4param = (LinearLayout.LayoutParams) top4.getLayoutParams();
        top4param.setMargins((int) (77 / scalFactor), (int) (26 / scalFactor), 0, 0);
        top4param.width = top1width;
        top4param.height = top1height;
        //下次再来
        nextTimeView = findViewById(R.id.nextimeView);
        nextTimeView.setVisibility(View.GONE);
        nextTimeIv = (ImageView) findViewById(R.id.nextimeViewIv);
        nextTimeCloseIv = (ImageView) findViewById(R.id.nextimeViewCloseIv);
        int with = (int) (1050 / scalFactor);
        int hight = (int) (710 / scalFactor);
        FrameLayout.LayoutParams nextTimeParams = new FrameLayout.LayoutParams(with, hight);
        nextTimeParams.setMargins((int) (63 / scalFactor), (int) (628 / scalFactor), 0, 0);
        nextTimeIv.setLayoutParams(nextTimeParams);
        int closeWith = (int) (130 / scalFactor);
        int closeHeight = (int) (130 / scalFactor);
        FrameLayout.LayoutParams nextTimeCloseParams = new FrameLayout.LayoutParams(closeWith, closeHeight);
        nextTimeCloseParams.setMargins((int) (970 / scalFactor), (int) (718 / scalFactor), 0, 0);
        nextTimeCloseIv.setLayoutParams(nextTimeCloseParams);
    }

    private void initData() {
        // The faded images start fully transparent, so nothing shows before its delayed fade
        // begins.
        guideClose.setAlpha(0);
        top1.setAlpha(0);
        top2.setAlpha(0);
        top3.setAlpha(0);
        // The pivot at the left and bottom edges of the view makes the figure grow out of its
        // bottom-left corner over one second.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        guideDog.startAnimation(scaleAnimation);
        // The fades start one after another: the close button and top3 at 1000 ms, top2 at 1300
        // ms, then top1 at 1600 ms, the last one lasting 500 ms.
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
                // Disabling the image stops repeated taps from sending more requests while one is
                // pending. It is enabled again when there is no user, on completion or on error.
                top1.setEnabled(false);
                String activeId = UserInfo.getUserId();
                if (TextUtils.isEmpty(activeId)) {
                    top1.setEnabled(true);
                    showLoginView();
                } else {
                    ApiManager.retrofit.create(ApiHuodong.class)
                            .quernYuanxiao2018Enable(YuanXiaoHelper.activty_id, activeId)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                                public void onNext(Chunjie2018StatusModel chunjie2018StatusModel) {
                                    // Code "0" lets the user continue to the red-packet screen;
                                    // any other code, or a failed request, shows the
                                    // come-back-later panel.
                                    if (chunjie2018StatusModel.code.equals("0")) {
                                        startDropJitui();
                                    } else {
                                        showNextTimeView();
                                    }
                                }
                            });
                }
            }
        });
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login destination through the router. When the user returns, onResume
                // hides this prompt and shows the guide again.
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

    private void startDropJitui() {
        // Errors from the analytics calls are swallowed. The finally block still opens the
        // red-packet screen and closes this one, so a tracking failure does not stop the user from
        // moving on.
        try {
            Chunjie2018Helper.onEventUser();
            Chunjie2018Helper.onEventIp();
            Chunjie2018Helper.onEventUv();
        } catch (Exception x) {
        } finally {
            Yuanxiao2018RedPacketActivity.showActivity(mActivity);
            finish();
        }
    }

    private void showNextTimeView() {
        nextTimeView.setVisibility(View.VISIBLE);
        guideView.setVisibility(View.GONE);
    }

    private void showLoginView() {
        guideView.setVisibility(View.GONE);
        loginView.setAlpha(0);
        loginView.setVisibility(View.VISIBLE);
        // A delay of 0 starts the 500 ms fade-in at once; alpha is set to 0 first so the prompt
        // does not flash at full opacity.
        alphaView(loginView, 500, 0);
    }

    private void alphaView(final View v, final long durection, long startTime) {
        // The animation starts at 0.1, so a view that was set to alpha 0 jumps to 0.1 when its
        // delay ends and then fades up to fully opaque.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 0.1f, 1);
        animator.setDuration(durection);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, startTime);
    }
}
